/*
 * Shows a list of MockInfo tests as RecyclerView rows with title, release date, download and
 * attempt status, a logo and an optional attempt count, built on NativeAdsListAdapter, which is
 * given the same list and a native ad card layout. While binding, each row's view gets the tag "0"
 * if the test's release time is still in the future and "1" otherwise. The not-attempted styling
 * and the ViewHolder click handler both read that tag back. Clicks pass the MockInfo's own
 * getPosition() value, not the row index, to the OnCustomClick callback.
 */
package gk.mokerlib.paid.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;
import com.helper.util.BaseUtil;
import com.squareup.picasso.Picasso;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.MockInfo;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.SupportUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PaidMockAdapter extends NativeAdsListAdapter {

    private final DbHelper dbHelper;
    /**
     * Parses release-date strings in "yyyy-MM-dd HH:mm:ss" form in the default locale. Binding and
     * the click toast both use it.
     */
    private final SimpleDateFormat sdf;
    private List<MockInfo> children;
    private final Activity activity;
    private final String mImage, mImageUrl;
    private OnCustomClick onCustomClick;
    /**
     * Single Calendar reused by getDate; each call overwrites its time, so the value is only valid
     * until the next call.
     */
    private final Calendar cal;

    /**
     * Read once from the MockerPaidSdk singleton at construction. A later change to the setting
     * has no effect on this adapter instance.
     */
    private final boolean isViewsCountEnabled;

    public PaidMockAdapter(Activity activity, String imageUrl, String image, DbHelper dbHelper, List<MockInfo> children, OnCustomClick onCustomClick) {
        // The base adapter gets the same list instance as children, so both index the same data.
        super(activity, children, R.layout.ads_native_unified_card, null);
        this.activity = activity;
        this.mImageUrl = imageUrl;
        this.mImage = image;
        this.children = children;
        this.dbHelper = dbHelper;
        this.sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        this.cal = Calendar.getInstance(Locale.ENGLISH);
        this.onCustomClick = onCustomClick;
        this.isViewsCountEnabled = MockerPaidSdk.getInstance().isViewsCountEnabled();
    }

    /**
     * In the shown code shouldStartFlow is always false, and pos is the item's getPosition()
     * value.
     */
    public interface OnCustomClick {
        void onCustomClick(int pos, boolean shouldStartFlow);
    }

    /**
     * Turns a millisecond timestamp back into "dd-MM-yyyy HH:mm:ss". A release date read with sdf
     * is therefore shown with day and year swapped in order compared with its stored form.
     */
    private String getDate(long timeStamp) {
        cal.setTimeInMillis(timeStamp);
        return DateFormat.format("dd-MM-yyyy HH:mm:ss", cal).toString();
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only rows built by onAbstractCreateViewHolder are bound here; other holder types are
        // left untouched.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setPosition(position);
            MockInfo mockInfo = children.get(position);
            if (mockInfo != null) {
                ((ViewHolder) holder).getTvTitle().setText(mockInfo.getTitle());
                ((ViewHolder) holder).getIvStatus().setBackgroundResource(R.drawable.bg_mcq_paid_circle_hint);

                // Item tag "0" marks a test that is not released yet, "1" a released one
                if (!TextUtils.isEmpty(mockInfo.getReleaseDate())) {
                    // Both times are in milliseconds. The release time is parsed from the item's
                    // string with sdf, so its format must match "yyyy-MM-dd HH:mm:ss".
                    long nowTime = SupportUtil.currentTimeMillis();
                    long releaseTime = SupportUtil.currentTimeMillis(sdf, mockInfo.getReleaseDate());
                    if (releaseTime > nowTime) {
                        ((ViewHolder) holder).getTvDate().setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).getTvDate().setText("Live on - " + getDate(releaseTime));
                        // Every branch sets the tag. A recycled row therefore never keeps the tag
                        // of a previous item, and the check further down in this bind reads the
                        // current value.
                        holder.itemView.setTag("0");
                    } else {
                        ((ViewHolder) holder).getTvDate().setVisibility(View.GONE);
                        // A released test is marked "1"; an item with no release date is marked
                        // the same way below.
                        holder.itemView.setTag("1");
                    }
                } else {
                    ((ViewHolder) holder).getTvDate().setVisibility(View.GONE);
                    holder.itemView.setTag("1");
                }

                // Only the icon changes here. The circle background set above stays unless the
                // attempted or resume branch replaces it.
                if (mockInfo.isDownloaded()) {
                    ((ViewHolder) holder).getIvStatus().setImageResource(R.drawable.ic_action_tick);
                } else {
                    ((ViewHolder) holder).getIvStatus().setImageResource(R.drawable.ic_paid_mocker_download);
                }

                // Precedence is attempted, then resume, then not attempted. Only one of the
                // result, resume and not-attempted panels ends up visible, and none of them for an
                // unreleased, unattempted test.
                if (mockInfo.isAttempted()) {
                    ((ViewHolder) holder).getIvStatus().setBackgroundResource(R.drawable.bg_mcq_paid_circle_green);
                    ((ViewHolder) holder).getIvStatus().setColorFilter(ContextCompat.getColor(activity, R.color.themeColorWhiteBlack));
                    ((ViewHolder) holder).getIvStatus().setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).getLlResult().setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).getLlResume().setVisibility(View.GONE);
                    ((ViewHolder) holder).getLlNotAttempted().setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).getLlResult().setVisibility(View.GONE);

                    if (mockInfo.isResume()) {
                        ((ViewHolder) holder).getIvStatus().setBackgroundResource(R.drawable.bg_mcq_paid_circle_orange);
                        ((ViewHolder) holder).getIvStatus().setColorFilter(ContextCompat.getColor(activity, R.color.themeColorWhiteBlack));
                        ((ViewHolder) holder).getIvStatus().setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).getLlResume().setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).getLlNotAttempted().setVisibility(View.GONE);

                    } else {
                        ((ViewHolder) holder).getIvStatus().setColorFilter(Color.BLACK);
                        ((ViewHolder) holder).getLlResume().setVisibility(View.GONE);
                        // For an unreleased test (tag "0") the not-attempted panel and the status
                        // icon are both hidden, leaving only the title and the "Live on" date.
                        if (holder.itemView.getTag() != null && holder.itemView.getTag().equals("1")) {
                            ((ViewHolder) holder).getLlNotAttempted().setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).getIvStatus().setVisibility(View.VISIBLE);
                        } else {
                            ((ViewHolder) holder).getLlNotAttempted().setVisibility(View.GONE);
                            ((ViewHolder) holder).getIvStatus().setVisibility(View.GONE);
                        }
                    }
                }
                // This local shadows the field of the same name. The URL is the base URL followed
                // by the image name, both fixed at construction, so every row loads the same logo.
                String mImage = null;
                if (!TextUtils.isEmpty(mImageUrl) && BaseUtil.isValidUrl(mImageUrl) && !TextUtils.isEmpty(this.mImage))
                    mImage = (mImageUrl + this.mImage);


                if (!TextUtils.isEmpty(mImage)) {
                    // The placeholder shows while the image loads and again if loading fails.
                    Picasso.get()
                            .load(mImage)
                            .placeholder(R.drawable.ic_paid_mcq_placeholder)
                            .error(R.drawable.ic_paid_mcq_placeholder)
                            .into(((ViewHolder) holder).getIvLogo());
                } else {
                    // Loading the placeholder through Picasso, rather than setting it directly,
                    // lets Picasso replace any request still pending for this recycled ImageView.
                    Picasso.get()
                            .load(R.drawable.ic_paid_mcq_placeholder)
                            .into(((ViewHolder) holder).getIvLogo());
                }

                // A count of zero or below, or the feature being off, hides the count row. The
                // count is formatted by convertNumberUSFormat and inserted into the
                // mcq_paid_attempts string.
                if (isViewsCountEnabled && mockInfo.getViewCount() > 0) {
                    ((ViewHolder) holder).getTvViewCount().setText(holder.itemView.getContext().getString(R.string.mcq_paid_attempts, BaseUtil.convertNumberUSFormat(mockInfo.getViewCount())));
                    // The layout may lack ll_view_count, so visibility is only changed when the
                    // view exists.
                    if (((ViewHolder) holder).getLlViewCount() != null)
                        ((ViewHolder) holder).getLlViewCount().setVisibility(View.VISIBLE);
                } else {
                    if (((ViewHolder) holder).getLlViewCount() != null)
                        ((ViewHolder) holder).getLlViewCount().setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row this method creates uses one layout; the base adapter supplies the ad card
        // layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_paid_mock, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds one row's views. The position stored at bind time is the index onClick later uses into
     * children.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final View llViewCount;
        private final TextView tvViewCount;
        private final TextView tvDate;
        private final LinearLayout llResult, llResume, llNotAttempted;
        private final ImageView ivStatus;
        private final TextView tvTitle;
        private final ImageView ivLogo;
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            llResult = itemView.findViewById(R.id.ll_global);
            llResume = itemView.findViewById(R.id.ll_resume);
            llNotAttempted = itemView.findViewById(R.id.ll_not_attempted);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            ivStatus = itemView.findViewById(R.id.iv_status);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            llViewCount = itemView.findViewById(R.id.ll_view_count);
            tvViewCount = itemView.findViewById(R.id.tv_view_count);

            // The resume panel and the whole row share this listener. onClick tells them apart by
            // view id.
            llResume.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }


        void setPosition(int position) {
            this.position = position;
        }


        ImageView getIvStatus() {
            return ivStatus;
        }

        LinearLayout getLlResult() {
            return llResult;
        }

        LinearLayout getLlResume() {
            return llResume;
        }

        LinearLayout getLlNotAttempted() {
            return llNotAttempted;
        }

        public ImageView getIvLogo() {
            return ivLogo;
        }

        @Override
        public void onClick(View view) {
            // Skips the click if the list has shrunk so the stored position no longer exists.
            if (children != null && children.size() > position) {
                // A resume click always reaches the callback, even for an unreleased test.
                if (view.getId() == R.id.ll_resume) {
                    onCustomClick.onCustomClick(children.get(position).getPosition(), false);
                } else {
                    // Row clicks on a test tagged "0" only show a toast. Its date is parsed again
                    // from the item's release string rather than taken from the bound row.
                    if (view.getTag() != null && view.getTag().equals("0")) {
                        SupportUtil.showToastCentre(activity, "Test will be Active on " + getDate(SupportUtil.currentTimeMillis(sdf, children.get(position).getReleaseDate())));
                    } else {
                        onCustomClick.onCustomClick(children.get(position).getPosition(), false);
                    }
                }
            }
        }

        public TextView getTvTitle() {
            return tvTitle;
        }

        public TextView getTvDate() {
            return tvDate;
        }

        public View getLlViewCount() {
            return llViewCount;
        }

        public TextView getTvViewCount() {
            return tvViewCount;
        }
    }
}
