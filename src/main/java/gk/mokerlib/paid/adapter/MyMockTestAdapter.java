/*
 * Shows a user's mock tests in a RecyclerView on top of NativeAdsListAdapter, handing the native
 * ad card layout to the base class. Each bound row shows the test's title, update date and package
 * title, loads an image through Picasso into a Target, and then builds a light two-stop gradient
 * from the image's Palette swatch to paint the row background. Each holder records the position it
 * was last bound to. Clicks report that position to the OnCustomClick callback, with a type that
 * says whether the result button or the row itself was tapped.
 */
package gk.mokerlib.paid.adapter;

import androidx.palette.graphics.Palette;


import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.ServerMockTestList;

import java.util.List;

public class MyMockTestAdapter extends NativeAdsListAdapter {
    /**
     * Same list handed to the base constructor; rows are looked up in it by the position the
     * binder receives, and null entries are skipped when binding.
     */
    private final List<ServerMockTestList> children;
    private final String imagePath;
    private final OnCustomClick onCustomClick;

    public interface OnCustomClick {
        /**
         * The two click types passed to onCustomClick: a tap on the row reports CLICK_TYPE_MOCK
         * and a tap on the result button reports CLICK_TYPE_GLOBAL_RESULT.
         */
        int CLICK_TYPE_MOCK = 0;
        int CLICK_TYPE_GLOBAL_RESULT = 1;

        void onCustomClick(int position, int clickType);
    }

    public MyMockTestAdapter(Activity activity, List<ServerMockTestList> children, OnCustomClick onCustomClick) {
        // The native ad card layout and null go to the base adapter along with the same list this
        // class reads rows from.
        super(activity, children, R.layout.ads_native_unified_card, null);
        this.children = children;
        this.onCustomClick = onCustomClick;
        imagePath = "";
    }

    /**
     * Builds a top-to-bottom gradient over the given colors with square corners; with the
     * two-element arrays from getGradientColorValue it fades from the first color to the second.
     */
    private Drawable getGradDrawable(int[] colorz) {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorz);
        gd.setCornerRadius(0f);
        return gd;
    }

    /**
     * Turns a palette color into two translucent variants of the same RGB, the first more opaque
     * than the second; any exception while building them falls back to the fixed default pair
     * below.
     */
    public int[] getGradientColorValue(int paletteColor) {
        try {
            // Masking with 0xffffff drops the alpha byte, and toHexString writes no leading zeros,
            // so 0xFF00ABCD gives "abcd".
            String hexColor = Integer.toHexString(paletteColor & 0xffffff);
            // Results of three to five digits are left-padded to six, so "abcd" becomes "00abcd"
            // and then yields "#2000abcd" and "#0500abcd".
            if (hexColor.length() < 6) {
                switch (hexColor.length()) {
                    case 3:
                        hexColor = "000" + hexColor;
                        break;
                    case 4:
                        hexColor = "00" + hexColor;
                        break;
                    case 5:
                        hexColor = "0" + hexColor;
                        break;
                }
            }
            // Prefixing an alpha byte gives #AARRGGBB strings: 0x20 is 32 of 255 and 0x05 is 5 of
            // 255, so both stops are faint tints of the swatch color.
            return new int[]{Color.parseColor("#20" + hexColor),
                    Color.parseColor("#05" + hexColor)};
        } catch (Exception e) {
            e.printStackTrace();
        }
        // returning the default colors
        return new int[]{Color.parseColor("#E9EDF8"),
                Color.parseColor("#F9FAFD")};
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders of any other type are left untouched by this method.
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Stored so the holder's click handler can report which row was tapped.
            holder.position = position;
            ServerMockTestList mockTest = children.get(position);
            if (mockTest != null) {
                holder.tvTitle.setText(mockTest.getTitle());
                // The date text is produced by the model, which is given the row's context.
                holder.tvDate.setText(mockTest.getUpdatedAt(holder.itemView.getContext()));
                holder.tvPackage.setText(mockTest.getPackageTitle());

                String url = null;
                try {
                    // Image
                    Target iconTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            try {
                                if (holder.ivImage != null) {
                                    holder.ivImage.setImageBitmap(bitmap);
                                    // Palette analysis runs asynchronously; its listener later
                                    // picks a swatch and repaints this holder's background.
                                    Palette.from(bitmap)
                                            .generate(new Palette.PaletteAsyncListener() {
                                                public void onGenerated(Palette palette) {
                                                    // Swatch preference is vibrant, then muted, then
                                                    // dominant; if the bitmap yields none of them, the
                                                    // background is left as it was.
                                                    Palette.Swatch swatch = palette.getVibrantSwatch();
                                                    if (swatch == null) {
                                                        swatch = palette.getMutedSwatch();
                                                    }

                                                    if (swatch == null) {
                                                        swatch = palette.getDominantSwatch();
                                                    }

                                                    if (swatch == null) {
                                                        return;
                                                    }

                                                    // The swatch RGB becomes both gradient stops; a
                                                    // swatch of 0x3366CC gives #203366CC over #053366CC.
                                                    int[] gradientColor = getGradientColorValue(swatch.getRgb());

                                                    holder.layoutMain
                                                            .setBackground(getGradDrawable(gradientColor));
                                                }
                                            });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            Log.e(PackageAdapter.class.getSimpleName(), e.getMessage());
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };

                    // A non-empty url is loaded with the placeholder shown while loading and on
                    // error; otherwise the bundled placeholder drawable itself is loaded, so the
                    // Target still gets a bitmap and the palette step still runs.
                    if (!TextUtils.isEmpty(url)) {
                        Picasso.get()
                                .load(url)
                                .placeholder(R.drawable.ic_paid_mcq_placeholder)
                                .error(R.drawable.ic_paid_mcq_placeholder)
                                .into(iconTarget);
                    } else {
                        Picasso.get()
                                .load(R.drawable.ic_paid_mcq_placeholder)
                                .into(iconTarget);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_my_mock_test, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the row's views, looked up once per inflated layout, and forwards both row and
     * result-button clicks to the adapter's callback.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView ivImage;
        private final TextView tvTitle;
        private final View layoutMain;
        private final TextView tvDate;
        private final TextView tvPackage;
        /**
         * Overwritten on every bind, so it tracks the row the holder currently shows.
         */
        private int position;

        public ViewHolder(View view) {
            super(view);
            layoutMain = view.findViewById(R.id.layout_main);
            ivImage = view.findViewById(R.id.iv_image);
            tvTitle = view.findViewById(R.id.tv_title);
            tvDate = view.findViewById(R.id.tv_date);
            tvPackage = view.findViewById(R.id.tv_package);


            // The result button and the whole row share this listener; onClick tells them apart by
            // view id.
            view.findViewById(R.id.bt_result) .setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap on the bt_result view maps to CLICK_TYPE_GLOBAL_RESULT and any other tap to
            // CLICK_TYPE_MOCK, always paired with the last bound position.
            onCustomClick.onCustomClick(position, v.getId() == R.id.bt_result ? OnCustomClick.CLICK_TYPE_GLOBAL_RESULT : OnCustomClick.CLICK_TYPE_MOCK);
        }
    }
}
