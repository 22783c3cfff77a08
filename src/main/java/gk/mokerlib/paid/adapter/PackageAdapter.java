/*
 * Lists packages in a RecyclerView on top of NativeAdsListAdapter, inflating a horizontal or
 * vertical row layout chosen at construction. Binding fills the title, description and new-test
 * badge. It then builds an image URL from the adapter's base path and the package's image name,
 * loads it through Picasso, and tints the row with a gradient from the image's Palette swatch,
 * also saving that gradient and the swatch color onto the Package. Tapping a row records the click
 * with PaidHomeFragment when an instance exists. If the device is connected, it then opens
 * PackageActivity with the image path and the Package as extras, using a shared-element transition
 * from the logo and title.
 */
package gk.mokerlib.paid.adapter;

import androidx.palette.graphics.Palette;


import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;
import com.helper.util.BaseUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.PackageActivity;
import gk.mokerlib.paid.fragment.PaidHomeFragment;
import gk.mokerlib.paid.model.Package;
import gk.mokerlib.paid.util.SupportUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

public class PackageAdapter extends NativeAdsListAdapter {
    /**
     * Two arrays of eight hex color strings each.
     */
    private final String[] colorPrimary = new String[]{"#8E2DE2", "#396afc", "#C33764", "#43C6AC", "#71B280", "#c94b4b", "#C33764", "#44A08D"};
    private final String[] colorSecondary = new String[]{"#4A00E0", "#2948ff", "#1D2671", "#191654", "#134E5E", "#4b134f", "#1D2671", "#093637"};
    private final List<Package> children;

    /**
     * Base path put in front of each package's image name when building the image URL, and sent to
     * PackageActivity under the "image" extra.
     */
    private String imagePath;

    /**
     * Used by row clicks to check connectivity and start PackageActivity; clicks do nothing while
     * it is null.
     */
    private Activity activity;

    /**
     * Row layout chosen once in the constructor and inflated for every ViewHolder.
     */
    private int layoutRes;

    public PackageAdapter(Activity activity, List<Package> children, String imagePath, boolean isHorizontal) {
        // Passes the native ad card layout as the fifth argument, which the full constructor
        // forwards to the base class.
        this(activity, children, imagePath, isHorizontal, R.layout.ads_native_unified_card);
    }

    public PackageAdapter(Activity activity, List<Package> children, String imagePath, boolean isHorizontal, int color) {
        // The int parameter named color goes to the base constructor in the slot where the other
        // adapters pass a layout resource.
        super(activity, children, color, null);
        this.activity = activity;
        this.children = children;
        this.imagePath = imagePath;
        // isHorizontal true selects paid_adapter_package and false selects
        // paid_adapter_package_vertical.
        layoutRes = isHorizontal ? R.layout.paid_adapter_package : R.layout.paid_adapter_package_vertical;
    }


    /**
     * Top-to-bottom gradient with square corners, used for the row background once a palette
     * swatch is found.
     */
    private Drawable getGradDrawable(int[] colorz) {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorz);
        gd.setCornerRadius(0f);
        return gd;
    }

    //method to give you a random number in given range
    private int getRandomNumberInRange(int min, int max) {

        // An inverted range and a range with min equal to max both throw before any number is
        // drawn.
        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }

        Random r = new Random();
        // nextInt(max - min + 1) yields 0 to max - min, so both bounds are inclusive; min 0 and
        // max 7 give nextInt(8), a value from 0 to 7.
        return r.nextInt((max - min) + 1) + min;
    }

    /**
     * Strips paragraph tags before the text is rendered as HTML; null is returned unchanged.
     */
    private String removePadding(String str) {
        if (str != null) {
            // Both tags are removed only when an opening <p> is present, so "<p>Hi</p>" becomes
            // "Hi", while a string holding only "</p>" keeps it.
            if (str.contains("<p>")) {
                str = str.replaceAll("<p>", "");
                str = str.replaceAll("</p>", "");
            }
        }
        return str;
    }

    /**
     * Returns two translucent tints of the palette color's RGB for the row gradient, or the fixed
     * default pair below if building them throws.
     */
    public int[] getGradientColorValue(int paletteColor) {
        try {
            // The alpha byte is masked off, and the hex string carries no leading zeros, so
            // 0xFF0012AB gives "12ab".
            String hexColor = Integer.toHexString(paletteColor & 0xffffff);
            // Pads three- to five-digit results to six digits, so "12ab" becomes "0012ab".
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
            // Alpha prefixes 0x20 and 0x05 give a stronger and a fainter stop of the same color,
            // such as "#200012ab" and "#050012ab".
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
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Recorded so the holder's click handler can look the package up again in children.
            holder.position = position;
            Package aPackage = children.get(position);

            if (aPackage != null) {
                // Title and description are set only when non-empty; otherwise the views keep
                // whatever text they already show.
                if (!SupportUtil.isEmptyOrNull(aPackage.getTitle())) {
                    holder.tvHeadTitle.setText(aPackage.getTitle());
                }
                // The "new" badge is shown for packages flagged as new tests and removed from
                // layout for all others.
                holder.tvNew.setVisibility(aPackage.isNewTest() ? View.VISIBLE : View.GONE);
                // The description has its <p> tags stripped and is then parsed as HTML by
                // BaseUtil.fromHtml.
                if (!SupportUtil.isEmptyOrNull(aPackage.getShortDescription()))
                    holder.tvDesc.setText(BaseUtil.fromHtml(removePadding(aPackage.getShortDescription())));

                String url = null;
                // A URL is built only when imagePath is non-empty, passes BaseUtil.isValidUrl, and
                // the package names an image; the two are joined with no separator, so a base path
                // ending in "/" plus "a.png" gives the full address.
                if (!TextUtils.isEmpty(imagePath) && BaseUtil.isValidUrl(imagePath) && !TextUtils.isEmpty(aPackage.getImage())) {
                    url = imagePath + aPackage.getImage();
                }
                try {
                    // Image
                    Target iconTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            try {
                                if (holder.ivImage != null) {
                                    holder.ivImage.setImageBitmap(bitmap);
                                    // Palette generation is asynchronous; its listener later
                                    // stores the colors on the package and repaints this holder's
                                    // background.
                                    Palette.from(bitmap)
                                            .generate(new Palette.PaletteAsyncListener() {
                                                public void onGenerated(Palette palette) {
                                                    // Swatch preference is vibrant, then muted, then
                                                    // dominant; with none of them the package and
                                                    // background stay unchanged.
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

                                                    int[] gradientColor = getGradientColorValue(swatch.getRgb());
                                                    // The gradient and swatch RGB are stored on the
                                                    // Package itself, the same object onClick later puts
                                                    // into the intent.
                                                    aPackage.setGradientColor(gradientColor);
                                                    aPackage.setPaletteRgb(swatch.getRgb());

                                                    holder.relativeLayout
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

                    // Picasso holds Targets only through weak references, so keeping this one on
                    // the holder keeps it reachable until the load finishes.
                    holder.iconTarget = iconTarget;
                    // A usable URL loads the remote image with the placeholder during loading and
                    // on error; otherwise the placeholder drawable is loaded so the palette step
                    // still runs.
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
        // Inflates whichever row layout the constructor picked.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Starts the given intent, with a shared-element transition from fromView and firstTransView
     * when the latter is given, or as a plain start otherwise.
     */
    public void startTransitionActivity(final Activity activity, Intent intent, final ImageView fromView, final View firstTransView) {
        if (firstTransView != null) {
            String str = activity.getString(R.string.transition_actionbar_image);
            String str_title = activity.getString(R.string.transition_actionbar_title);
            // firstTransView is cast to TextView, so it must be a TextView here, and fromView must
            // be non-null on this path.
            TextView titleTV = (TextView) firstTransView;

            // Appending the title text to both resource strings gives each row its own transition
            // names, e.g. a title "Maths" yields the image prefix followed by "Maths".
            str = str + titleTV.getText().toString();
            str_title = str_title + titleTV.getText().toString();

            fromView.setTransitionName(str);
            firstTransView.setTransitionName(str_title);

            // Each view is paired with the name just assigned to it, and the resulting bundle
            // carries both shared elements into the started activity.
            Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                    Pair.create(fromView, fromView.getTransitionName()),
                    Pair.create(firstTransView, firstTransView.getTransitionName())
            ).toBundle();

            // Now we can start the Activity, providing the activity options as a bundle
            activity.startActivity(intent, bundle);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Holds one package row's views and the Picasso Target for its image, and handles taps on the
     * whole row.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView ivImage;
        private final TextView tvHeadTitle;
        private final TextView tvDesc;
        private final TextView tvNew;
        private final View relativeLayout;
        int position;
        /**
         * Strong reference to the current Picasso Target for this row.
         */
        Target iconTarget;

        public ViewHolder(View view) {
            super(view);
            relativeLayout = view.findViewById(R.id.relative_layout);
            ivImage = view.findViewById(R.id.iv_logo);
            tvHeadTitle = view.findViewById(R.id.tv_title_head);
            tvDesc = view.findViewById(R.id.tv_desc);
            tvNew = view.findViewById(R.id.tv_title_new);

            // Only the whole row is clickable; this layout has no separate button.
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (activity != null) {
                if (PaidHomeFragment.getInstance() != null) {
                    // The click time is recorded whenever the fragment instance exists, even when
                    // the device is offline and nothing opens.
                    PaidHomeFragment.getInstance().updateUserPackageClickTime(children.get(position).getId());
                }
                // Offline taps only show the internet toast.
                if (SupportUtil.isConnected(activity)) {
                    Intent intent = new Intent(activity, PackageActivity.class);
                    intent.putExtra("image", imagePath);
                    // The Package goes in as a Serializable extra under "data", next to the base
                    // image path under "image".
                    intent.putExtra("data", (Serializable) children.get(position));
                    // v is the row view, so this finds the title inside the tapped row; if the
                    // layout has no such view, the result is null and startTransitionActivity
                    // starts the activity without a transition.
                    TextView tvTitle = v.findViewById(R.id.tv_title_head);
                    startTransitionActivity(activity, intent, ivImage, tvTitle);
                } else {
                    SupportUtil.showToastInternet(activity);
                }
            }
        }
    }
}
