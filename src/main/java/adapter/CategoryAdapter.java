/*
 * Shows the MCQ categories as rows with a title, an icon and a tick. The icon comes from the first
 * source that is present: the bean's own image URL, then the adapter-wide URL, then the bean's
 * resource id, then the default drawable. The selected array is only read here. The caller owns
 * it, changes it, and then refreshes the adapter so each row rebinds its tick.
 */
package adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.bean.MCQCategoryBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import letest.ncertbooks.R;

/**
 * MCQ sub-categories to choose from before a test. In multi-select mode each row shows a tick
 * bound to the shared selected array; a tap is handed to the listener by position.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * The position comes from getAdapterPosition, so it can be RecyclerView.NO_POSITION (-1) if
     * the row is tapped while a layout update is pending.
     */
    public interface CategoryClickListener {
        void onCustomItemClick(int position);
    }

    private final ArrayList<MCQCategoryBean> categories;
    private final CategoryClickListener clickListener;
    /**
     * Indexed by adapter position. A null array, or one shorter than the list, leaves the extra
     * rows unticked.
     */
    private final boolean[] selected;
    /**
     * Fallback image URL used for every bean that has no image URL of its own.
     */
    private final String imageUrl;
    private boolean multiSelect;

    public CategoryAdapter(ArrayList<MCQCategoryBean> categories, CategoryClickListener clickListener, boolean[] selected, String imageUrl) {
        this.categories = categories;
        this.clickListener = clickListener;
        this.selected = selected;
        this.imageUrl = imageUrl;
    }

    /**
     * Only stores the flag. Rows already on screen show or hide their tick only when they are
     * bound again, so the caller must notify the adapter.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MCQCategoryBean bean = categories.get(position);
        holder.title.setText(bean.getCategoryName());
        // Example: the bean's URL is empty and imageUrl is set, so imageUrl is loaded. If both are
        // empty, the code falls through to the resource id.
        String url = !TextUtils.isEmpty(bean.getImageUrl()) ? bean.getImageUrl() : imageUrl;
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url).placeholder(R.drawable.ic_category_default).into(holder.icon);
        } else if (bean.getCategoryImage() != 0) {
            holder.icon.setImageResource(bean.getCategoryImage());
        } else {
            holder.icon.setImageResource(R.drawable.ic_category_default);
        }
        holder.tick.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        // Example: position 5 with an array of length 3 stays unchecked instead of throwing.
        holder.tick.setChecked(selected != null && position < selected.length && selected[position]);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return categories == null ? 0 : categories.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final TextView title;
        final CheckBox tick;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_category_icon);
            title = itemView.findViewById(R.id.tv_category_title);
            tick = itemView.findViewById(R.id.cb_category_selected);
            // The tick does not take clicks, so a tap anywhere on the row reaches the row's own
            // listener. The checkbox changes only through binding.
            tick.setClickable(false);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) clickListener.onCustomItemClick(getAdapterPosition());
        }
    }
}
