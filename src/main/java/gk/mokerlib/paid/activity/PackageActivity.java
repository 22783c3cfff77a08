/*
 * Shows one package's header (title, gradient card, logo) above two tabs: mock content and
 * details. The data comes from a Package passed in the intent and from details fetched over the
 * network. onCreate reads the intent extras, sets up the collapsing toolbar and the shared-element
 * transition, and draws any passed package at once. After a one-second delay it binds the body
 * views and calls fetchData, whose callback stores the parsed PackageInfo, redraws the header and
 * builds the pager. Buy and free-mock clicks pass through Login.handleLogin, and onResume fetches
 * again once the mock fragment exists.
 */
package gk.mokerlib.paid.activity;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.config.config.ConfigManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonSyntaxException;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.squareup.picasso.Picasso;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.ViewPagerAdapter;
import gk.mokerlib.paid.fragment.BaseFragment;
import gk.mokerlib.paid.fragment.PackageDetailFragment;
import gk.mokerlib.paid.fragment.PackageMockFragment;
import gk.mokerlib.paid.model.Package;
import gk.mokerlib.paid.model.PackageInfo;
import gk.mokerlib.paid.util.DynamicUrlGenerate;
import gk.mokerlib.paid.util.Login;
import gk.mokerlib.paid.util.SupportUtil;
import gk.mokerlib.paid.util.UrlHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

public class PackageActivity extends BaseAdAppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Holds the package from the intent's "data" extra, or, when none came, the first fetched
     * PackageInfo; the assignment in fetchData works because PackageInfo is a Package.
     */
    private Package mPackage;
    private TextView tvBuyNow, tvGetFreeMock, tvHeadTitle;
    private LinearLayout llBody;
    private View llNoData;
    private ImageView ivLogo;
    private CollapsingToolbarLayout collapsingToolbarLayout = null;
    /**
     * Holds the last successfully parsed response and stays null until the first success;
     * showNoData uses that null to decide whether to close the screen.
     */
    private PackageInfo packageInfo;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * mImageUrl is only built when imagePath is a valid URL and image is non-empty; otherwise it
     * keeps its earlier value, null at first.
     */
    private String title, image, mImageUrl = null, imagePath;
    /**
     * Starts from the "cat_id" extra (0 when missing) and is overwritten by the package id
     * whenever setData runs with a package.
     */
    private int packageId;
    private String[] colorPrimary = {"#8E2DE2", "#396afc", "#C33764", "#43C6AC", "#71B280", "#c94b4b", "#C33764", "#44A08D"},
            colorSecondary = {"#4A00E0", "#2948ff", "#1D2671", "#191654", "#134E5E", "#4b134f", "#1D2671", "#093637"};
    private MenuItem menuShare;
    private View cardView;
    /**
     * Created in setupViewPager, so it stays null until a fetch succeeds; refreshFragment relies
     * on that null to skip refetching.
     */
    private PackageMockFragment packageMockFragment;

    /**
     * Opens the shared subscription-plan screen; no package id is passed to it.
     */
    private void buyPackage() {
        SupportUtil.openSubscriptionPlan(PackageActivity.this);
    }

    private void buyPackage1() {
    }

    /**
     * The request sends the package id, this app's package name, the SDK parent id and the user
     * id, which is an empty string when login details are not valid.
     */
    private void fetchData() {
        showDialog();
        Map<String, String> map = new HashMap<>(1);
        map.put("id", "" + packageId);
        map.put("application_id", getPackageName());
        map.put("parent_id", "" + MockerPaidSdk.getInstance().getParentId());
        map.put("user_id", MockerPaidSdk.isValidLoginDetails() ? LoginSdk.getInstance().getUserId() : "");

        MockerPaidSdk.getInstance(this)
                .getConfigManager()
                .getData(0, "gk_paid", "get-package-details-v3", map
                        , new ConfigManager.OnNetworkCall() {
                            @Override
                            public void onComplete(boolean success, String response) {
                                hideDialog();
                                // A failed call, an empty body, a null parse result and a JSON
                                // syntax error all go to showNoData, which closes the screen only
                                // if no earlier response was stored.
                                if (success && !SupportUtil.isEmptyOrNull(response)) {
                                    try {
                                        PackageInfo result1 = ConfigManager.getGson().fromJson(response, PackageInfo.class);
                                        if (result1 == null) {
                                            showNoData();
                                        } else {
                                            packageInfo = result1;
                                            title = packageInfo.getTitle();
                                            image = packageInfo.getImage();
                                            // With no intent package, the fetched info becomes
                                            // mPackage and setData copies title, image and id from
                                            // it; otherwise the intent package keeps supplying the
                                            // gradient and palette colour while title and image
                                            // come from the response.
                                            if (mPackage == null) {
                                                mPackage = result1;
                                                setData();
                                            } else {
                                                setDataInView(mPackage.getGradientColor());
                                            }
                                            showData();
                                        }
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                        showNoData();
                                    }
                                } else {
                                    showNoData();
                                }
                            }

                            @Override
                            public void onRetry(NetworkListener.Retry retry, Throwable t) {
                                // The retry view is offered only when there is no package to show
                                // at all.
                                if (mPackage == null)
                                    BaseUtil.showNoDataRetry(llNoData, retry);
                            }
                        });
    }

    private void getFreeMock() {
        packageMockFragment.handleFreeMock();
    }

    /**
     * Builds a vertical top-to-bottom gradient with square corners for the header card.
     */
    private Drawable getGradDrawable(int[] colors) {
        GradientDrawable gradientDrawable =
                new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradientDrawable.setCornerRadius(0f);
        return gradientDrawable;
    }

    /**
     * Returns a pseudo-random number between min and max, inclusive.
     * The difference between min and max can be at most
     * <code>Integer.MAX_VALUE - 1</code>.
     *
     * @param min Minimim value
     * @param max Maximim value.  Must be greater than min.
     * @return Integer between min and max, inclusive.
     * @see java.util.Random#nextInt(int)
     */
    private int getRandomNumberInRange(int min, int max) {

        // Worked example: min 2 and max 5 give nextInt(4), which returns 0 to 3, and adding 2
        // gives 2 to 5.
        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }

        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    /**
     * Runs first in the network callback, so the body becomes visible again whatever the outcome.
     */
    private void hideDialog() {
        llBody.setVisibility(View.VISIBLE);
        llNoData.setVisibility(View.GONE);
    }

    private void initDataFromArg() {
        // Any extra that is not a Package is ignored, which leaves mPackage null so the header
        // waits for the fetch.
        if (getIntent().getSerializableExtra("data") != null && getIntent().getSerializableExtra("data") instanceof Package) {
            mPackage = (Package) getIntent().getSerializableExtra("data");
        }
        imagePath = getIntent().getStringExtra("image");
        packageId = getIntent().getIntExtra("cat_id", 0);
    }

    /**
     * Runs inside the delayed runnable, so llBody and llNoData stay null until then; fetchData,
     * showDialog and hideDialog need them bound.
     */
    private void initView() {
        llNoData = findViewById(R.id.ll_no_data);
        llBody = findViewById(R.id.ll_body);
        tvBuyNow = findViewById(R.id.tv_buy_now);
        tvGetFreeMock = findViewById(R.id.tv_get_free_mock);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);

        tvBuyNow.setOnClickListener(this);
        tvGetFreeMock.setOnClickListener(this);
    }

    private void refreshFragment() {
        // Refetches only once the pager has been built, so the first onResume, which comes before
        // the delayed fetch, does nothing and later resumes reload the details.
        if (packageMockFragment != null && packageMockFragment instanceof BaseFragment) {
            Log.e("Track", "refreshFragment");
            fetchData();
        }

    }

    /**
     * This methods offers help in working with Colors.
     *
     * <p>
     * Filter the Color, according to Android Version.
     * On API 29 and above use BlendMode to filter the color of drawable.
     * Below API 29 use,
     * PorterDuff Mode to Filter the Color.
     * </p>
     */
    public static void setColorFilter(Drawable drawable, int color) {
        // BlendModeColorFilter exists only from API 29, so older devices fall back to the
        // PorterDuff overload with the same SRC_ATOP mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BlendModeColorFilter filter = new BlendModeColorFilter(color, BlendMode.SRC_ATOP);
            drawable.setColorFilter(filter);
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Does nothing while mPackage is null; otherwise it refreshes title, image and id before
     * drawing.
     */
    private void setData() {
        if (mPackage != null) {
            title = mPackage.getTitle();
            image = mPackage.getImage();
            packageId = mPackage.getId();
            setDataInView(mPackage.getGradientColor());
        }
    }

    /**
     * Requires mPackage to be non-null for the palette colour, and requires the header views bound
     * in toolbarTextAppearnce.
     */
    private void setDataInView(final int[] gradient) {
        collapsingToolbarLayout.setTitle(title);
        collapsingToolbarLayout.setContentScrimColor(mPackage.getPaletteRgb());
        tvHeadTitle.setText(title);
        cardView.setBackground(getGradDrawable(gradient));

        // imagePath and image are joined directly with no separator, so imagePath must already end
        // where the file name begins.
        if (!TextUtils.isEmpty(imagePath) && BaseUtil.isValidUrl(imagePath) && !TextUtils.isEmpty(image))
            mImageUrl = imagePath + image;

        if (!TextUtils.isEmpty(mImageUrl))
            Picasso.get().load(mImageUrl).placeholder(R.drawable.ic_paid_mcq_placeholder).error(R.drawable.ic_paid_mcq_placeholder).into(ivLogo);
        else
            Picasso.get().load(R.drawable.ic_paid_mcq_placeholder).into(ivLogo);
    }

    private void setUpToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Collapsing Toolbar Layout
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapsed means the absolute offset equals the full scroll range; with a range
                // of 300 an offset of -300 gives 0 and white icons, and any other offset uses the
                // theme colour.
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    //  Collapsed
                    if (toolbar != null)
                        colorizeToolbar(toolbar, Color.WHITE);

                } else {
                    //Expanded
                    if (toolbar != null) {
                        colorizeToolbar(toolbar, ContextCompat.getColor(PackageActivity.this, R.color.themeColorBlackWhite));
                    }
                }
            }
        });
    }

    /**
     * Fragments are added to the adapter before it is set on the pager; TabLayout, already linked
     * to the pager, picks up the adapter when it is set.
     */
    private void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), 2);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(adapter);
        viewPager.setAdapter(adapter);
    }

    private void sharePackageUrl() {

        // The deep link carries type=package and the current packageId, along with the minimum app
        // version from resources; the share sheet opens only when link generation succeeds.
        new DynamicUrlGenerate(this, UrlHandler.getPrefixUrl(this) + "?type=package&packageId=" + packageId
                , getResources().getInteger(R.integer.url_min_app_version), new DynamicUrlGenerate.DynamicUrlGenerateCallBack() {
            @Override
            public void onDynamicUrlGenerated(boolean isSuccess, String dynamicUrl) {
                if (isSuccess)
                    SupportUtil.sharePackage(dynamicUrl, PackageActivity.this, title);
            }
        });
    }

    private void showData() {
        setupViewPager();
    }

    /**
     * Hides the body and shows the no-data view while a request is in flight.
     */
    private void showDialog() {
        llBody.setVisibility(View.GONE);
        llNoData.setVisibility(View.VISIBLE);
    }

    private void showNoData() {
        // Closes the screen only when nothing has ever loaded; a failed refresh after an earlier
        // success leaves the current content in place.
        if (packageInfo == null) {
            Toast.makeText(this, "Error, Please try Again", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Binds the header views as well as styling the title, so it must run before setData, which
     * draws into those views.
     */
    private void toolbarTextAppearnce() {
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.expandedappbar_transparent);
        cardView = findViewById(R.id.card_view);
        ivLogo = findViewById(R.id.iv_logo);
        tvHeadTitle = findViewById(R.id.tv_title_head);

        if (mPackage != null) {
            // Transition names are suffixed with the package title, which makes them unique per
            // package; the 400 ms ChangeBounds animates the shared image and title into place.
            String transitionImageName = getString(R.string.transition_actionbar_image) + mPackage.getTitle();
            String transitionTitleName = getString(R.string.transition_actionbar_title) + mPackage.getTitle();
            ivLogo.setTransitionName(transitionImageName);
            tvHeadTitle.setTransitionName(transitionTitleName);

            android.transition.TransitionSet sharedTransition = new android.transition.TransitionSet();
            sharedTransition.addTransition(new ChangeBounds());
            sharedTransition.setDuration(400);
            getWindow().setSharedElementEnterTransition(sharedTransition);
        }
    }

    public void colorizeToolbar(Toolbar toolbarView, int toolbarIconsColor) {
        try {
            final PorterDuffColorFilter colorFilter = new
                    PorterDuffColorFilter(toolbarIconsColor, PorterDuff.Mode.MULTIPLY);

            // Applies a MULTIPLY filter to each ImageButton child of the toolbar, which includes
            // the navigation icon.
            for (int i = 0; i < toolbarView.getChildCount(); i++) {
                final View v = toolbarView.getChildAt(i);

                if (v instanceof ImageButton) {
                    ((ImageButton) v).getDrawable().setColorFilter(colorFilter);
                }

            }

            toolbarView.setTitleTextColor(toolbarIconsColor);
            toolbarView.setSubtitleTextColor(toolbarIconsColor);
            // menuShare stays null until the options menu is inflated, so early offset callbacks
            // skip the share icon.
            if (menuShare != null)
                setColorFilter(menuShare.getIcon(), toolbarIconsColor);

            if (collapsingToolbarLayout != null)
                collapsingToolbarLayout.setCollapsedTitleTextColor(toolbarIconsColor);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing after the transition lets the shared image and title animate back; the
        // toolbar's navigation click also comes here.
        finishAfterTransition();
    }

    @Override
    public void onClick(final View v) {
        // The click is handled inside the callable given to Login.handleLogin, which dispatches on
        // the view id to buying or the free mock.
        Login.handleLogin(this, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                int id = v.getId();
                if (id == R.id.tv_buy_now) {
                    buyPackage();
                } else if (id == R.id.tv_get_free_mock) {
                    getFreeMock();
                }
                return null;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SupportUtil.setTranslucentStatus(getWindow());
        setContentView(R.layout.paid_activity_package);
        initDataFromArg();
        setUpToolbar();
        toolbarTextAppearnce();
        // Draws the header straight away from the intent package, before any network data arrives.
        setData();
        // Binding the body views and fetching are deferred by 1000 ms; any exception during them
        // is caught and only logged.
        final int initDelay = 1000; // ms
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    initView();
                    fetchData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, initDelay);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.paid_mcq_share_menu, menu);
        // Kept so colorizeToolbar can tint the share icon along with the other toolbar icons.
        menuShare = menu.findItem(R.id.mcq_action_share);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The options-menu home item finishes directly, without the shared-element exit used
            // by onBackPressed.
            finish();
        } else if (id == R.id.mcq_action_share) {
            sharePackageUrl();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super discards all saved state, fragment state included, so a recreated
        // activity rebuilds from its intent.
        outState.clear();
    }

    private void setupViewPager(ViewPagerAdapter adapter) {
        // Both fragments receive the same bundle of image path, image name and fetched package
        // info; the mock tab comes first as "Content" and details second.
        Bundle bundle = new Bundle();
        bundle.putString("image", imagePath);
        bundle.putString("image_name", image);
        bundle.putSerializable("data", packageInfo);

        Fragment packageDetailFragment = new PackageDetailFragment();
        packageDetailFragment.setArguments(bundle);
        packageMockFragment = new PackageMockFragment();
        packageMockFragment.setArguments(bundle);
        adapter.addFrag(packageMockFragment, "Content");
        adapter.addFrag(packageDetailFragment, "Details");
        // Sends an analytics category event with the package's category id and title each time the
        // pager is built.
        if (mPackage != null)
            MockerPaidSdk.getInstance(this).getAnalyticsUtil().setCategoryEvent(String.valueOf(mPackage.getCategoryId()), mPackage.getTitle());
    }
}
