/*
 * Binds a list of class entries into RecyclerView rows, each showing either a loaded image or a
 * coloured tile with a short label, plus a title and an optional view count. getItemViewType picks
 * the layout: a filtered list forces every row to type 1002, and otherwise each row uses its
 * model's own type. onBindViewHolder then picks between image and letter tile from that type, the
 * filtered flag and the image URL. In the state-board design it also rewrites roman-numeral titles
 * into "Class N" labels. Taps go through each holder's saved position to the supplied listener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import java.util.ArrayList;
import java.util.Random;

import letest.ncertbooks.NcertBooksApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.SupportUtil;

public class ClassListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so the title rewrite in onBindViewHolder changes the caller's models.
     */
    private ArrayList<ClassModel> classes;
    private final int variant;
    private Response.OnClickListener<Integer> listener;
    /**
     * Starts false; once set, every row uses type 1002 and the letter-tile branch.
     */
    private boolean filtered;
    private final boolean statsEnabled;
    private Context context;
    /**
     * Tile background colours, chosen by index from getRandomNum on each bind.
     */
    private String[] colors = new String[]{"#13c4a5", "#10a4b8", "#8a63b3", "#3b5295", "#fdbd57", "#f6624e", "#e7486b", "#9c4274"};
    private final boolean stateBoardDesign;
    public ClassListAdapter2(Context context, int variant, ArrayList<ClassModel> classes, Response.OnClickListener<Integer> listener, int viewType) {
        this.variant = variant;
        this.classes = classes;
        this.context = context;
        this.listener = listener;
        this.statsEnabled = SupportUtil.isEnableStatsInCurrentFlavour(context);
        this.stateBoardDesign = AppStyle.isStateBoardResultDesign();
    }

    // Maps a roman numeral title to a "Class N" label
    private String toClassName(String title) {
        // Titles that are already mapped fall to default and come back unchanged, so binding the
        // same row again after the title rewrite is harmless.
        switch (title) {
            case "I": return "Class 1";
            case "II": return "Class 2";
            case "III": return "Class 3";
            case "IV": return "Class 4";
            case "V": return "Class 5";
            case "VI": return "Class 6";
            case "VII": return "Class 7";

            case "VIII": return "Class 8";
            case "IX": return "Class 9";
            case "X": return "Class 10";
            case "XI": return "Class 11";
            case "XII": return "Class 12";

            default: return title;
        }
    }
    /**
     * Chooses the text stripPrefix removes, testing the "D.T. ED - " marker before "th"; e.g.
     * "10th" gives "th", so the label becomes "10", and "Class 5" gives "Class " and becomes "5".
     */
    private String prefixFor(String title) {
        String prefix = "Class ";
        if (null != title) {
            if (title.contains("D.T. ED - ")) {
                prefix = "D.T. ED - ";
            }

            else if (title.contains("th")) {
                prefix = "th";
            }
        }

        return prefix;
    }

    private String stripPrefix(String title, String prefix) {
        // Removes every occurrence of prefix, not only a leading one.
        return title.replace(prefix, "");
    }

    /**
     * Returns 0 to 6, so a tile's colour can change each time the row is rebound.
     */
    private int getRandomNum(){
        Random rand = new Random();
        return rand.nextInt(7);
    }
    /**
     * Does not notify the adapter, so rows already on screen keep their old type and layout until
     * a refresh.
     */
    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        if(filtered) return 1002;
        return classes.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        if(viewHolder instanceof ClassViewHolder){
            ClassViewHolder holder = (ClassViewHolder)viewHolder;
            // Saved so onClick can report this row's index without a lookup.
            holder.position=position;
            ClassModel c = classes.get(position);
            if(c.getType()==1002||filtered) {
                // Only unfiltered 1002 rows with a URL load an image; filtered rows always take
                // the letter path below.
                if(!TextUtils.isEmpty(c.getImageUrl()) && !filtered){
                    NcertBooksApplication.requireInstance().getPicasso().load(c.getImageUrl()).into(holder.imageView);
                    ((GradientDrawable) holder.tileView.getBackground()).setColor(0);
                }
                else{
                    // Listed variants, all-digit titles and filtered rows show the title minus its
                    // prefix; other rows show only its first character, or "I" when the title is
                    // empty.
                    if(variant == 10268 || variant==10312|| variant == 10749|| TextUtils.isDigitsOnly(c.getTitle()) || filtered)
                    holder.letterView.setText(stripPrefix(c.getTitle(), prefixFor(c.getTitle())));
                else {
                    String title = TextUtils.isEmpty(c.getTitle()) ? "I" : c.getTitle().charAt(0) + "";
                    holder.letterView.setText(title);
                }

                ((GradientDrawable) holder.tileView.getBackground()).setColor(Color.parseColor(colors[getRandomNum()]));
            }
                // Filtered rows always hide the image and rely on the letter tile.
                if (filtered) {
                    // Filtered rows draw the label on the coloured tile, so the image is hidden
                    // and the text colour follows the design.
                    holder.imageView.setVisibility(View.GONE);

                    if (stateBoardDesign) holder.letterView.setTextColor(Color.BLACK);
                    else holder.letterView.setTextColor(Color.WHITE);
                }

            } else {
                // Visibility is set in both branches because holders are recycled and may still
                // carry the previous row's state.
                if(!TextUtils.isEmpty(c.getImageUrl())){
                    holder.imageView.setVisibility(View.VISIBLE);
                    NcertBooksApplication.requireInstance().getPicasso().load(c.getImageUrl()).into(holder.imageView);
                    ((GradientDrawable) holder.tileView.getBackground()).setColor(Color.TRANSPARENT);
                }
                else{
                    ((GradientDrawable) holder.tileView.getBackground())
                            .setColor(Color.parseColor(colors[getRandomNum()]));
                    // Rows without a URL hide the image; rows with a URL set it visible above.
                    holder.imageView.setVisibility(View.GONE);
                    if (stateBoardDesign) holder.letterView.setTextColor(Color.BLACK);
                    else holder.letterView.setTextColor(Color.WHITE);

                    // Non-empty titles are cut to their first letter.
                    if (c.getTitle().length()>0)
                        holder.letterView.setText(c.getTitle().substring(0, 1));
                }
            }
            // Runs after the tile label is chosen, so the label still sees the original roman
            // title; e.g. "IX" becomes "Class 9" in the title only.
            if (stateBoardDesign) {
                c.setTitle(toClassName(c.getTitle()));
            }
            holder.titleView.setText(c.getTitle());

            // The count shows only when stats are on for this build and the count is positive, and
            // is hidden otherwise so recycled rows do not keep an old value.
            if (statsEnabled && c.getViewCount() > 0) {
                holder.countView.setText(context.getString(R.string.thousand_views, c.getViewCountFormatted()));
                holder.countView.setVisibility(View.VISIBLE);
            } else holder.countView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 1002 uses the square or state-board layout; every other type uses the standard
        // class row.
        switch (i){
            case 1002:
                if (stateBoardDesign) return new ClassViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_class_sb, viewGroup, false));
                return new ClassViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_book_square, viewGroup, false));
            default:
                return new ClassViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_class, viewGroup, false));
        }
    }

    public class ClassViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView letterView;
        private TextView titleView;
        private View tileView;
        public int position;
        ImageView imageView;
        private TextView countView;
        ClassViewHolder(View view) {
            super(view);
            letterView = view.findViewById(R.id.letter_tv);
            titleView = view.findViewById(R.id.title_tv);
            tileView = view.findViewById(R.id.back_tile);
            imageView = view.findViewById(R.id.imageView);
            countView = view.findViewById(R.id.count_tv);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the position from the last bind, which can be stale if the list changed
            // without a rebind.
            if(listener!=null)
                listener.onItemClicked(view, position);
        }

    }
}
