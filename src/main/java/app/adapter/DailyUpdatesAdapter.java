/*
 * Lists DailyUpdatesModel items as cards with a title, date, thumbnail, optional view count, a
 * favorite toggle and share buttons, on top of NativeAdsListAdapter with an ad row layout. The
 * parent's load-more callback is forwarded to LoadMoreListener. EndReachedListener fires from bind
 * when an item's id is below paginationId. The favorite and delete actions change rows through
 * NcertDatabaseHelper.callDBFunction, then edit the shared updates list and call
 * notifyDataSetChanged so the rows rebind. Tapping a card opens DailyUpdateFullDesActivity for
 * that item, animates the thumbnail as a shared element and logs the click.
 */
package app.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.db.NcertDatabaseHelper;

import com.midanix.OnCustomLoadMore;
import com.midanix.adapter.NativeAdsListAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import letest.ncertbooks.DailyUpdateFullDesActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.utils.DynamicUrlCreator;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;
import letest.ncertbooks.AppManager;

public class DailyUpdatesAdapter extends NativeAdsListAdapter {

  public interface LoadMoreListener {
	void onCustomLoadMore();
  }

  public interface EndReachedListener {
	void onEndReached();
  }

  /**
   * Threshold compared with item ids during bind; it starts at 0.
   */
  private int paginationId = 0;
  private final ArrayList<DailyUpdatesModel> updates;
  private int itemLayout;
  private final Activity activity;
  private final LoadMoreListener loadMoreListener;
  private final EndReachedListener endReachedListener;
  private final DynamicUrlCreator urlCreator;
  private final boolean statsEnabled;

  public DailyUpdatesAdapter(Activity activity, ArrayList<DailyUpdatesModel> updates,
	  int itemLayout, final LoadMoreListener loadMoreListener, final EndReachedListener endReachedListener) {
    // The anonymous OnCustomLoadMore reads the constructor parameter, so a null LoadMoreListener
    // just makes load-more do nothing.
    super(activity, updates, R.layout.daily_update_ad_item, new OnCustomLoadMore() {
      @Override public void onLoadMore() {
        if (loadMoreListener != null) {
          loadMoreListener.onCustomLoadMore();
        }
      }
    });
    this.loadMoreListener = loadMoreListener;
    this.endReachedListener = endReachedListener;
    this.updates = updates;
    this.itemLayout = itemLayout;
    this.activity = activity;
    // Read once; a view count shows only when stats are enabled for the current flavor and the
    // count is above zero.
    this.statsEnabled = SupportUtil.isEnableStatsInCurrentFlavour(activity);
    urlCreator = new DynamicUrlCreator(activity);
  }

  @Override
  protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof UpdateViewHolder) {
      UpdateViewHolder updateViewHolder = (UpdateViewHolder) holder;
      // The holder keeps this index for its share buttons, while the click listeners below capture
      // the final position parameter instead.
      updateViewHolder.position = position;
      updateViewHolder.titleText.setText(updates.get(position).getTitle());
      updateViewHolder.dateText.setText(updates.get(position).getUpdatedAt());
      if (statsEnabled && updates.get(position).getViewCount() > 0) {
        updateViewHolder.viewCountContainer.setVisibility(View.VISIBLE);
        updateViewHolder.viewCountText.setText(activity.getString(R.string.views_format, updates.get(position).getViewCountFormatted()));
      } else {
        updateViewHolder.viewCountContainer.setVisibility(View.GONE);
      }

      // A fav value of 1 shows the filled icon, and any other value shows the outline.
      int resourceFavID =  updates.get(position).getFav() == 1 ? R.drawable.saved_content_filled_large : R.drawable.saved_content_large;
      updateViewHolder.favIcon.setImageResource(resourceFavID);

      // The image path is built from the API base URL: the "api/v7/" segment is removed, then
      // "uploads/images/" and the item's image name are appended; the placeholder also shows if
      // loading fails.
      String url = AppPreferences.getBaseUrl(AppManager.getInstance()).replace("api/v7/", "") + "uploads/images/" + updates.get(position).getImage();
      Picasso.get()
              .load(url)
              .placeholder(R.drawable.ic_placeholder)
              .error(R.drawable.ic_placeholder)
              .into(updateViewHolder.thumbnail);


      updateViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent i=new Intent(activity, DailyUpdateFullDesActivity.class);
          i.putExtra("id", updates.get(position).getId());
          i.putExtra("cat_id", updates.get(position).getCategory_id());
          // The thumbnail is the shared element, matched by the transition name string resource.
          ActivityOptions options = ActivityOptions
              .makeSceneTransitionAnimation(activity, updateViewHolder.thumbnail, activity.getString(R.string.transition_images_list));
          activity.startActivity(i, options.toBundle());

          AppManager.requireInstance().getSdkHelper().logUpdatePageArticleClick(""+updates.get(position).getId(), updates.get(position).getTitle());
        }
      });
      updateViewHolder.favIcon.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Flips between 1 and 0; any value other than 1 counts as not favorite and becomes 1.
          int fav = updates.get(position).getFav() == 1 ? 0 : 1;

          NcertDatabaseHelper databaseHelper = AppManager.requireInstance().getDatabase();
          databaseHelper.callDBFunction(new Callable<Void>() {
            @Override public Void call() {
              databaseHelper.setDailyUpdateFav(fav, updates.get(position).getId());
              return null;
            }
          });
          // A new model copies the id, category, title, description, date and image with the
          // flipped flag, and it replaces the old one at the same index so the rebind draws the
          // new icon; fields not copied here are not carried over.
          DailyUpdatesModel model2 = new DailyUpdatesModel();
          model2.setId(updates.get(position).getId());
          model2.setCategory_id(updates.get(position).getCategory_id());
          model2.setIsFav(fav);
          model2.setTitle(updates.get(position).getTitle());
          model2.setDescription(updates.get(position).getDescription());
          model2.setUpdatedAt(updates.get(position).getUpdatedAt());
          model2.setImage(updates.get(position).getImage());
          updates.remove(position);
          updates.add(position, model2);
          notifyDataSetChanged();

        }
      });
      updateViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          showDeleteDialog(position);
        }
      });

      // Checked on every bind, so each qualifying row that scrolls into view calls onEndReached
      // again.
      if (paginationId > updates.get(position).getId() && endReachedListener != null) {
        endReachedListener.onEndReached();
      }
    }

  }



  private void showDeleteDialog(int position) {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.DefaultAlertDialog);
    alertDialogBuilder.setTitle("Are you Sure");
    alertDialogBuilder.setMessage("Do you to want delete it ?");
    alertDialogBuilder.setPositiveButton("OK",
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface arg0, int arg1) {
            NcertDatabaseHelper databaseHelper = AppManager.requireInstance().getDatabase();
            databaseHelper.callDBFunction(new Callable<Void>() {
              @Override public Void call() {
                // The item leaves the list only when the database reports that the delete
                // succeeded; position is the index captured when the row was bound.
                if (databaseHelper.deleteNotificationForItem(updates.get(position).getId())) {
                  updates.remove(position);
                  notifyDataSetChanged();
                }
                return null;
              }
            });

            arg0.dismiss();
          }
        });

    alertDialogBuilder.setNegativeButton("Cancel",
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface arg0, int arg1) {
            arg0.dismiss();
          }
        });
    AlertDialog alertDialog = alertDialogBuilder.create();
    alertDialog.show();
  }



  @Override
  protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int pos) {
    View v = LayoutInflater.from(parent.getContext())
            .inflate(itemLayout, parent, false);
    return new UpdateViewHolder(v);
  }

  public class UpdateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView titleText;
    private TextView dateText;
    private ImageView thumbnail;
    private ImageView favIcon;
    private ImageView shareIcon;
    private CardView cardView;
    private ImageView deleteIcon;
    private TextView extraText;
    private TextView viewCountText;
    private final View viewCountContainer;
    public int position;

    public UpdateViewHolder(View itemView) {
      super(itemView);
      titleText = itemView.findViewById(R.id.title);
      dateText = itemView.findViewById(R.id.date_text);
      extraText = itemView.findViewById(R.id.urma_extra_text);
      thumbnail = itemView.findViewById(R.id.thumbnail);
      favIcon = itemView.findViewById(R.id.action_fav);
      shareIcon = itemView.findViewById(R.id.action_share);
      // Both share buttons route to this holder's onClick, which tells them apart by view id.
      itemView.findViewById(R.id.action_share_wp).setOnClickListener(this);
      itemView.findViewById(R.id.action_share).setOnClickListener(this);
      deleteIcon = itemView.findViewById(R.id.del);
      deleteIcon.setVisibility(View.GONE);
      viewCountContainer = itemView.findViewById(R.id.view_count_container);
      viewCountText = itemView.findViewById(R.id.view_count_text);
      cardView = itemView.findViewById(R.id.card_view);
    }

    @Override
    public void onClick(View view) {
      // The bounds check guards against a stale index after the list has shrunk.
      if (updates != null && position < updates.size()) {
        DailyUpdatesModel model = updates.get(position);
        if (model != null) {
          switch (view.getId()) {
            case R.id.action_share_wp:
              // Html.fromHtml strips markup so the shared title is plain text; the last argument
              // is true for action_share_wp and false for action_share.
              urlCreator.shareUpdatesArticleV1(activity, model.getId(), model.getCategory_id(), Html.fromHtml(model.getTitle()).toString(), true);
              break;
            case R.id.action_share:
              urlCreator.shareUpdatesArticleV1(activity, model.getId(), model.getCategory_id(), Html.fromHtml(model.getTitle()).toString(), false);
              break;
          }
        }
      }
    }
  }
}
