/*
 * Binds a list of CategoryBeanData into rows built from a layout the caller supplies, on top of
 * NativeAdsListAdapter. The parent receives the same list, an ad row layout and no load-more
 * callback. onAbstractCreateViewHolder inflates a row and gives it the click listener.
 * onAbstractBindViewHolder fills in the title and then either a colored initial-letter tile or an
 * icon image. Each holder keeps the index it was last bound to, and a tap reports that index to
 * ItemClickListener.onCustomItemClick.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryBeanData;
import letest.ncertbooks.utils.SupportUtil;

public class CategoryAdapter extends NativeAdsListAdapter {

  private  ArrayList<CategoryBeanData> categories;
  private  ItemClickListener itemClickListener;

  static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * When true, rows show a colored initial letter instead of the icon image; it starts false.
   */
  private boolean showTextIcons = false;
  private int itemLayout;
  /**
   * Hex colors read by Color.parseColor during bind; getRandomNum picks the index.
   */
  private String[] colorPalette = {"#add68a","#64c195","#73bd40","#03a45e","#569834","#00864b","#417729","#006c3b","#7dcf51","#00c26e"};

  class CategoryViewHolder extends PlaceholderViewHolder implements View.OnClickListener {

    TextView titleText;
    TextView initialText;
    ImageView iconView;
    ItemClickListener listener;
    /**
     * Rewritten on every bind, so a recycled holder reports the item it currently shows, not the
     * one it was created for.
     */
    int position;

    public CategoryViewHolder(View itemView, ItemClickListener listener) {
      super(itemView);
      this.listener = listener;
      titleText = itemView.findViewById(R.id.title_tv);
      initialText = itemView.findViewById(R.id.initial_tv);
      iconView = itemView.findViewById(R.id.icon_view);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      listener.onCustomItemClick(position);
    }
  }


  public interface ItemClickListener {
    void onCustomItemClick(int position);
  }


  public CategoryAdapter(ArrayList<CategoryBeanData> categories,  ItemClickListener itemClickListener, int itemLayout, Activity activity) {
    super(activity, categories, R.layout.default_native_ad_list_item, null);
    this.categories = categories;
    this.itemClickListener = itemClickListener;
    this.itemLayout = itemLayout;
  }

  /**
   * Takes the first character of the first space-separated word, e.g. "Social Science" gives "S";
   * the input must be non-empty or charAt(0) throws.
   */
  private String getFilterString(String str) {
    String s = str;
    if (str.contains(" ")) {
      s = str.split(" ")[0];
    }
    return s.charAt(0)+"";
  }

  private int getRandomNum(){
    // nextInt(9) yields 0 to 8, so the index always falls inside colorPalette; a new Random is
    // made per call, so a tile's color can change on every rebind.
    return new Random().nextInt(10 - 1);
  }

  @Override
  protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
    if (holder instanceof CategoryViewHolder) {
      CategoryViewHolder myHolder = (CategoryViewHolder) holder;
      CategoryBeanData categoryData = categories.get(pos);
      myHolder.position = pos;
      // An empty or null name leaves the holder's previous text in place, because nothing clears
      // it on recycle.
      if (!SupportUtil.isEmptyOrNull(categoryData.getCategoryName()))
        myHolder.titleText.setText(categoryData.getCategoryName().trim());
      if (showTextIcons) {
        myHolder.iconView.setVisibility(View.GONE);
        myHolder.initialText.setVisibility(View.VISIBLE);
        myHolder.initialText.setBackgroundColor(Color.parseColor(colorPalette[getRandomNum()]));
        myHolder.initialText.setText(getFilterString(categoryData.getCategoryName().trim()));
      } else {

        // A non-empty URL makes Picasso load the remote image, showing ic_drawer until it arrives;
        // otherwise the bundled resource id from getCategoryImage is used.
        if (!SupportUtil.isEmptyOrNull(categoryData.getImageUrl())) {
          Picasso.get()
              .load(categoryData.getImageUrl())
              .placeholder(R.drawable.ic_drawer)
              .into(myHolder.iconView);
        } else
          myHolder.iconView.setImageResource(categoryData.getCategoryImage());
      }
    }
  }


  @Override
  protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int pos) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(itemLayout, parent, false);
    return new CategoryViewHolder(v, itemClickListener);
  }
}
