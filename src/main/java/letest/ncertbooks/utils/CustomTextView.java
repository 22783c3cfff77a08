/*
 * Draws the text twice in onDraw, first as a black outline six pixels wide, then as a fill in the
 * view's own text color on top. This gives the text an outlined look. The paint's color, stroke
 * width and style are changed for the first pass and put back before the second.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

public class CustomTextView extends AppCompatTextView {
    /**
     * Color of the outline
     */
    private final int mOutlineColor;

    /**
     * Thickness of the outline
     */
    private static final float mStrokeWidth = 6f;


    /**
     * The only constructor takes an AttributeSet, the form used when a layout inflates the view.
     * The outline color is read once here from the platform's black.
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOutlineColor = ContextCompat.getColor(context, android.R
                .color.black);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The default color is saved before the outline pass overwrites it, so the fill pass can
        // restore it.
        final int currentTextColor = getTextColors().getDefaultColor();
        setTextColor(mOutlineColor);
        getPaint().setStrokeWidth(mStrokeWidth);
        getPaint().setStyle(Paint.Style.STROKE);
        // The stroke pass draws first so the fill pass covers the inner half of the stroke,
        // leaving the outline visible around each glyph.
        super.onDraw(canvas);

        setTextColor(currentTextColor);
        // The width is reset to 0 and the style to FILL so the second pass draws solid glyphs in
        // the saved color.
        getPaint().setStrokeWidth(0);
        getPaint().setStyle(Paint.Style.FILL);
        super.onDraw(canvas);
    }
}
