/*
 * Feeds a RecyclerView with ClassModel rows in one of three styles, chosen by the layoutId passed
 * to the constructor: 1 gives a two-line row, 2 a row with an initial badge, and any other value a
 * single title line. Each bind takes row tints, text colours and badge drawables from a cycle of
 * seven keyed by position, so rows 0, 7 and 14 share a look. The view holders are inner classes
 * that read the adapter's list and click listener, and hand the tapped ClassModel back through
 * that listener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import java.util.ArrayList;

import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;

public class ClassListAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * The caller's list itself is stored, not a copy, so after changing it the caller must notify
     * the adapter to keep counts and positions in step.
     */
    private ArrayList<ClassModel> classes;
    private final Response.OnClickListener<ClassModel> clickListener;
    /**
     * Never inflated directly: it is returned as the view type of every row, and
     * onCreateViewHolder maps 1 and 2 to specific layouts.
     */
    private final int layoutId;

    public ClassListAdapter4(Context context, int layoutId, ArrayList<ClassModel> classes, Response.OnClickListener<ClassModel> clickListener) {
        super();
        this.context = context;
        this.layoutId = layoutId;
        this.classes = classes;
        this.clickListener = clickListener;
    }

    /**
     * Cycles through seven row colours by position modulo 7. For position 9, 9 % 7 is 2 and (9 -
     * 1) % 7 is 1, but (9 - 2) % 7 is 0, so row3 is returned.
     */
    private @ColorInt
    int getRowColor(int position) {

        if (position % 7 == 0) {
            return context.getResources().getColor(R.color.row1);
        } else if (position == 1 || (position - 1) % 7 == 0){
            return context.getResources().getColor(R.color.row2);
        } else if (position == 2 || (position - 2) % 7 == 0){
            return context.getResources().getColor(R.color.row3);
        } else if (position == 3 || (position - 3) % 7 == 0){
            return context.getResources().getColor(R.color.row4);
        } else if (position == 4 || (position - 4) % 7 == 0){
            return context.getResources().getColor(R.color.row5);
        } else if (position == 5 || (position - 5) % 7 == 0){
            return context.getResources().getColor(R.color.row6);
        } else if (position == 6 || (position - 6) % 7 == 0){
            return context.getResources().getColor(R.color.row7);
        } else {
            return context.getResources().getColor(R.color.row1);
        }
    }

    /**
     * Uses the same seven-step cycle as getRowColor but returns drawable resource ids for the
     * initial badge; position 14 gives row1 because 14 % 7 is 0.
     */
    private int getRowBackground(int position) {

        int background = R.drawable.row1;

        if (position % 7 == 0) {
            return R.drawable.row1;
        } else if (position == 1 || (position - 1) % 7 == 0){
            return R.drawable.row2;
        } else if (position == 2 || (position - 2) % 7 == 0){
            return R.drawable.row3;
        } else if (position == 3 || (position - 3) % 7 == 0){
            return R.drawable.row4;
        } else if (position == 4 || (position - 4) % 7 == 0){
            return R.drawable.row5;
        } else if (position == 5 || (position - 5) % 7 == 0){
            return R.drawable.row6;
        } else if (position == 6 || (position - 6) % 7 == 0){
            return R.drawable.row7;
        } else {
            return background;
        }
    }

    // Short ordinals such as "10th" show their number, other titles their first letter
    private String getInitial(String title) {
        // A null or empty title keeps this default.
        String initialText = "X";
        if (!TextUtils.isEmpty(title)) {
            // The under-five-characters limit keeps longer titles ending in th out of this branch.
            // "10th" passes all three tests and becomes "10", while "Class 10" falls through to
            // "C".
            if (title.length() < 5 && title.toLowerCase().endsWith("th") && containsDigit(title)) {
                initialText = title.replace("th", "");
            } else {
                initialText = title.substring(0, 1);
            }
        }
        return initialText;
    }

    /**
     * Text colours follow the same modulo-7 cycle, so each position's text colour pairs with its
     * getRowColor and getRowBackground picks.
     */
    private @ColorInt
    int getRowTextColor(int position) {

        if (position % 7 == 0) {
            return context.getResources().getColor(R.color.text1);
        } else if (position == 1 || (position - 1) % 7 == 0){
            return context.getResources().getColor(R.color.text2);
        } else if (position == 2 || (position - 2) % 7 == 0){
            return context.getResources().getColor(R.color.text3);
        } else if (position == 3 || (position - 3) % 7 == 0){
            return context.getResources().getColor(R.color.text4);
        } else if (position == 4 || (position - 4) % 7 == 0){
            return context.getResources().getColor(R.color.text5);
        } else if (position == 5 || (position - 5) % 7 == 0){
            return context.getResources().getColor(R.color.text6);
        } else if (position == 6 || (position - 6) % 7 == 0){
            return context.getResources().getColor(R.color.text7);
        } else {
            return context.getResources().getColor(R.color.text1);
        }
    }

    /**
     * SRC_ATOP tints only the drawable's painted pixels and keeps its shape. API 29 and later use
     * BlendModeColorFilter; older versions use the PorterDuff overload.
     */
    public static void setColorFilter(Drawable drawable, @ColorInt int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            drawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_ATOP));
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Stops at the first digit found. A null or empty string, or one with no digits, returns
     * false.
     */
    public boolean containsDigit(String s) {
        boolean isDigit = false;
        if (s != null && !s.isEmpty()) {
            for (char c : s.toCharArray()) {
                isDigit = Character.isDigit(c);
                if (isDigit) break;
            }
        }
        return isDigit;
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        return layoutId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The holder's class, not the position, decides how the row is bound; every branch reads
        // the same ClassModel.
        ClassModel classModel = classes.get(position);

        if (holder instanceof SingleLineViewHolder) {
            SingleLineViewHolder singleLineViewHolder = (SingleLineViewHolder) holder;
            singleLineViewHolder.getTitleText().setText(classModel.getTitle());
            // The row view's own background is tinted, so item_class must give the row a
            // background or this call fails on null.
            setColorFilter(singleLineViewHolder.itemView.getBackground(), getRowColor(position));

        } else if (holder instanceof TwoLineViewHolder) {
            TwoLineViewHolder twoLineViewHolder = (TwoLineViewHolder) holder;
            // Failures in this branch, such as a null title, are printed and leave the row partly
            // bound rather than stopping the list.
            try {
                // Only the first two space-separated words are shown; "Class 10 Science" drops
                // "Science". A title with no space clears the first line.
                if (classModel.getTitle().contains(" ")) {
                    String[] titles = classModel.getTitle().split(" ");
                    twoLineViewHolder.getFirstText().setText(titles[0]);
                    twoLineViewHolder.getSecondText().setText(titles[1]);
                } else {
                    twoLineViewHolder.getFirstText().setText("");
                    twoLineViewHolder.getSecondText().setText(classModel.getTitle());
                }
                // Only the second line takes the cycle's text colour; the first keeps the colour
                // from its layout.
                twoLineViewHolder.getSecondText().setTextColor(getRowTextColor(position));
                setColorFilter(twoLineViewHolder.getContainer().getBackground(), getRowColor(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof InitialViewHolder) {
            InitialViewHolder initialViewHolder = (InitialViewHolder) holder;
            try {
                // Non-empty titles set the initial.
                if (classModel.getTitle().length() > 0) {
                    initialViewHolder.getInitialText().setText(getInitial(classModel.getTitle()));
                    initialViewHolder.getTitleText().setText(classModel.getTitle());
                } else {
                    initialViewHolder.getTitleText().setText(classModel.getTitle());
                }
                // Badge background and badge text colour follow the same cycle, so position 3 gets
                // drawable row4 with colour text4.
                initialViewHolder.getInitialText().setBackgroundResource(getRowBackground(position));
                initialViewHolder.getInitialText().setTextColor(getRowTextColor(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is the layoutId returned by getItemViewType, so this single value picks the
        // layout for every row.
        if (viewType == 1) {
            return new TwoLineViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_two_line, parent, false));
        } else if (viewType == 2) {
            return new InitialViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_one_line_initial, parent, false));
        } else {
            return new SingleLineViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_class, parent, false));
        }
    }

    /**
     * An inner rather than static class, so its click handler can reach the adapter's current list
     * and listener.
     */
    public class SingleLineViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;

        SingleLineViewHolder(final View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.class_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // getAdapterPosition() is NO_POSITION (-1) while an update is pending, so
                        // such taps are ignored.
                        clickListener.onItemClicked(view, classes.get(getAdapterPosition()));
                    }
                }
            });
        }

        public TextView getTitleText() {
            return titleText;
        }
    }

    public class TwoLineViewHolder extends RecyclerView.ViewHolder {

        private TextView firstText, secondText;
        private final LinearLayout container;

        /**
         * first_text and container are looked up in item_two_line; the second line uses
         * class_title, the same id the single-line row uses for its title.
         */
        TwoLineViewHolder(final View itemView) {
            super(itemView);

            firstText = itemView.findViewById(R.id.first_text);
            secondText = itemView.findViewById(R.id.class_title);
            container = itemView.findViewById(R.id.container);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is read at tap time, so the model passed is the one now at that
                    // position, not necessarily the one bound earlier.
                    if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        clickListener.onItemClicked(view, classes.get(getAdapterPosition()));
                    }
                }
            });
        }
        public LinearLayout getContainer() {
            return container;
        }

        public TextView getFirstText() {
            return firstText;
        }

        public TextView getSecondText() {
            return secondText;
        }
    }

    /**
     * first_text shows the badge text from getInitial, and class_title shows the full title.
     */
    public class InitialViewHolder extends RecyclerView.ViewHolder {

        private TextView initialText, titleText;

        InitialViewHolder(final View itemView) {
            super(itemView);

            initialText = itemView.findViewById(R.id.first_text);
            titleText = itemView.findViewById(R.id.class_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        clickListener.onItemClicked(view, classes.get(getAdapterPosition()));
                    }
                }
            });
        }

        public TextView getInitialText() {
            return initialText;
        }

        public TextView getTitleText() {
            return titleText;
        }
    }
}
