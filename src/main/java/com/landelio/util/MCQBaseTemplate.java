/*
 * Picks theme-specific colours, drawables and layouts and applies them to views. Every lookup goes
 * through getResource, which maps the design type in selectedTheme to one MCQTheme getter and
 * falls back to the default entry when that getter returns 0 or the type is not listed. The
 * setters skip values of 0 or IGNORE_DESIGN so the view keeps its current look, while the two
 * colour-filter paths apply colour 0 in that case.
 */
package com.landelio.util;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.landelio.MCQTheme;

public class MCQBaseTemplate {
    /**
     * Design type read once when the instance is created; every lookup below switches on it.
     */
    public int selectedTheme = MCQClassUtil.getMCQDesignType(7);
    /**
     * Marker a theme entry can hold to mean leave the view unchanged; being negative, it differs
     * from any real resource ID.
     */
    public static final int IGNORE_DESIGN = -99999999;

    public int getColor(Context context, MCQTheme mcqDesign) {
        int color = getColor(mcqDesign);

        // Both 0 and the marker return 0 before ContextCompat is called, so callers need to check
        // only for 0.
        if (color == 0 || color == IGNORE_DESIGN) return 0;

        return ContextCompat.getColor(context, color);
    }

    public int getColor(MCQTheme mcqDesign) {
        return getResource(mcqDesign);
    }


    public int getDrawable(MCQTheme mcqDesign) {
        return getResource(mcqDesign);
    }

    public int getResource(MCQTheme mcqDesign) {

        // Example: with selectedTheme 10002 and getMockDesignGk() returning 0, the default entry
        // is used; an unlisted type such as 5 also gets the default.
        switch (selectedTheme) {
            case 1009:
                return mcqDesign.getMockHeader() == 0 ?
                        mcqDesign.getMockDefault() :
                        mcqDesign.getMockHeader();
            case 10002:
                return mcqDesign.getMockDesignGk() == 0 ?
                        mcqDesign.getMockDefault() :
                        mcqDesign.getMockDesignGk();
            case 10003:
                return mcqDesign.getMockDesignSelfStudy() == 0 ?
                        mcqDesign.getMockDefault() :
                        mcqDesign.getMockDesignSelfStudy();
            case 191:
                return mcqDesign.getMockEnglishVocub() == 0 ?
                        mcqDesign.getMockDefault() :
                        mcqDesign.getMockEnglishVocub();
        }
        return mcqDesign.getMockDefault();
    }

    public int getLayout(MCQTheme mcqDesign) {
        return getResource(mcqDesign);
    }

    public void setBackgroundColor(View view, MCQTheme mcqDesign) {
        if (view == null) return;

        int color = getColor(view.getContext(), mcqDesign);

        // getColor has already turned the marker into 0, so this single check covers both.
        if (color != 0) {
            view.setBackgroundColor(color);
        }
    }


    public void setBackgroundResource(View view, MCQTheme mcqDesign) {
        if (view == null) return;
        int drawable = getDrawable(mcqDesign);
        if (drawable != 0 && drawable != IGNORE_DESIGN) {
            view.setBackgroundResource(drawable);
        }
    }

    public void setColorFilter(ImageView view, MCQTheme mcqDesign) {
        if (view == null) return;

        setColorFilter(view, getColor(view.getContext(), mcqDesign));
    }

    public void setColorFilter(ImageView view, int color) {
        if (view == null) return;

        if (color == 0 || color == IGNORE_DESIGN) {
            // A colour of 0 applied through the one-argument overload gives a fully transparent
            // SRC_ATOP tint.
            view.setColorFilter(0);
        } else {
            // From Android Q, BlendModeColorFilter is used; older versions take the PorterDuff
            // overload with the same SRC_ATOP mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                view.setColorFilter(new BlendModeColorFilter(
                        color, BlendMode.SRC_ATOP));
            } else {
                view.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    public void setImageResource(ImageView view, MCQTheme mcqDesign) {
        if (view == null) return;

        int drawable = getDrawable(mcqDesign);

        if (drawable != 0 && drawable != IGNORE_DESIGN) {
            view.setImageResource(drawable);
        }
    }

    public void setTextColor(TextView view, MCQTheme mcqDesign) {
        if (view == null) return;

        setTextColor(view, getColor(view.getContext(), mcqDesign));
    }

    public void setTextColor(TextView view, int color) {
        if (view == null) return;

        if (color != 0 && color != IGNORE_DESIGN) {
            view.setTextColor(color);
        }
    }

    /**
     * Tints the existing background drawable; the view must already have a background, since
     * getBackground is used without a check.
     */
    public void setColorFilterBackground(View view,
                                         MCQTheme mcqDesign) {
        if (view == null) return;

        int color = getColor(view.getContext(), mcqDesign);

        // Because getColor maps both 0 and the marker to 0, this branch applies colour 0 in either
        // case.
        if (color == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                view.getBackground().setColorFilter(
                        new BlendModeColorFilter(
                                0, BlendMode.SRC_ATOP));
            } else {
                view.getBackground().setColorFilter(0, PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                view.getBackground().setColorFilter(
                        new BlendModeColorFilter(
                                color, BlendMode.SRC_ATOP));
            } else {
                view.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

}
