/*
 * Shows NotificationItem entries as cards with a title, an optional body and a date, using the
 * accent colour for unread cards and white for read ones. Tapping a row passes the item's JSON
 * data through the app's config notification util to SupportUtil.handleInHouseNotificationClick.
 * For an unread item, it also marks the item read both through that util and in the list. The
 * delete control asks for confirmation, then removes the item from the util and the list and
 * reports the removed position to the optional listener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import java.util.ArrayList;

import letest.ncertbooks.NcertBooksApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.NotificationItem;
import letest.ncertbooks.utils.SupportUtil;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    private Activity activity;
    private ArrayList<NotificationItem> notifications;
    private Response.OnClickListener<Integer> itemClickListener;

    public NotificationAdapter(Activity activity, ArrayList<NotificationItem> notifications, Response.OnClickListener<Integer> itemClickListener) {
        this.notifications = notifications;
        this.activity = activity;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Confirmation dialog for deleting the item at position; nothing changes unless OK is pressed.
     */
    private void showDeleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog);
        builder.setTitle("Are you Sure");
        builder.setMessage("Do you to want delete it ?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The stored notification is deleted by id before the list entry is removed,
                // because the id is read from the list.
                NcertBooksApplication.requireInstance().getNotificationManager().getConfigNotificationUtil().deleteNotification(notifications.get(position).getId());
                // Removing shifts every later item down one index. notifyDataSetChanged rebinds
                // all rows so their captured positions are refreshed.
                notifications.remove(position);
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    // The listener gets a null view and the position of the item just removed,
                    // which tells the caller a deletion happened rather than a row tap.
                    itemClickListener.onItemClicked(null, position);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onBindViewHolder(final NotificationViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.titleView.setText(notifications.get(position).getTitle());
        // An empty or null body hides the body view. Visibility is reset in both branches because
        // a recycled holder keeps the state of its previous item.
        if (!TextUtils.isEmpty(notifications.get(position).getBody())) {
            holder.bodyView.setText(notifications.get(position).getBody());
            holder.bodyView.setVisibility(View.VISIBLE);
        } else {
            holder.bodyView.setVisibility(View.GONE);
        }
        holder.dateView.setText(notifications.get(position).getUpdatedAt());

        // The card colour is the only read/unread indicator in the row.
        if (notifications.get(position).isRead()) {
            holder.cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {
            holder.cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
        }
        holder.rowLayout.setOnClickListener((view) -> {
            // activity is assigned only in the constructor, so this check covers the case where it
            // was passed as null.
            if (activity != null) {
                SupportUtil.handleInHouseNotificationClick(NcertBooksApplication.requireInstance().getNotificationManager().getConfigNotificationUtil().getNotificationData(notifications.get(position).getJsonData()));
                // Marking as read and rebinding happen only for unread items. Reopening a read
                // notification still runs the click handler but changes nothing else.
                if (!notifications.get(position).isRead()) {
                    NcertBooksApplication.requireInstance().getNotificationManager().getConfigNotificationUtil().handleNotificationClick(notifications.get(position).getId());
                    // Updates the in-memory item so the rebind below paints the card white without
                    // reloading the list.
                    notifications.get(position).setRead(true);
                    this.notifyDataSetChanged();
                }
            }
        });

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notification_item, parent, false);
        return new NotificationViewHolder(view);
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, bodyView, dateView;
        private RelativeLayout deleteView;
        private LinearLayout rowLayout;
        private CardView cardView;

        public NotificationViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.titleView);
            bodyView = view.findViewById(R.id.bodyView);
            dateView = view.findViewById(R.id.dateView);
            deleteView = view.findViewById(R.id.deleteView);
            rowLayout = view.findViewById(R.id.rowLayout);
            cardView = view.findViewById(R.id.cardView);
        }
    }

}
