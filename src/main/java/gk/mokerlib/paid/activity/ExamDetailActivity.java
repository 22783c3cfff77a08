/*
 * Loads one exam's sections, or one category's packages, from the paid content service and shows
 * them in a list fragment; when there is nothing to show it closes itself with an error toast.
 * onCreate reads the id, title and mode from the intent, opens a progress popup and starts the
 * request, then sets up the toolbar. The response callback dismisses the popup, parses the "data"
 * field according to the mode and hands the result to loadData. loadData adds the matching
 * fragment to the frame layout. The mode flag and the image path are shared fields that the posted
 * fragment transaction reads later.
 */
package gk.mokerlib.paid.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.widget.PopupProgress;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.fragment.PackageListFragment;
import gk.mokerlib.paid.fragment.PaidHomeListFragment;
import gk.mokerlib.paid.model.Child;
import gk.mokerlib.paid.model.Package;
import gk.mokerlib.paid.model.SectionData;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamDetailActivity extends BaseAdAppCompatActivity {

    /**
     * Read from the "data" intent extra; it is 0 when the extra is missing, which stops any
     * request.
     */
    private int examId;
    /**
     * imagePath comes from the response's "image_path" field and is passed to the fragment under
     * the "image" key.
     */
    private String title, imagePath;
    private AlertDialog popupProgress;

    /**
     * True selects the exam endpoint and PaidHomeListFragment; false selects the package endpoint
     * and PackageListFragment. Both the request and the fragment choice read it, so it must be set
     * before fetchData runs.
     */
    private boolean isTypeExam = true;

    private void fetchData() {
        Map<String, String> params = new HashMap<>(1);
        params.put("id", "" + examId);
        MockerPaidSdk.getInstance(this).getConfigManager().
                getData(0, "gk_paid", isTypeExam ? "get-exam-data-by-id" : "get-packages-by-category-id",
                        params, new ConfigManager.OnNetworkCall() {
                            @Override
                            public void onComplete(boolean success, String str) {
                                // The popup is dismissed first so that it closes on every outcome,
                                // failures included.
                                hideDialog();
                                if (success) {
                                    if (!SupportUtil.isEmptyOrNull(str)) {
                                        try {
                                            JSONObject o = new JSONObject(str);
                                            imagePath = o.optString("image_path");
                                            // A missing or empty "data" field counts as no data,
                                            // whatever "image_path" holds.
                                            if (!SupportUtil.isEmptyOrNull(o.optString("data"))) {
                                                if (isTypeExam) {
                                                    SectionData data = ConfigManager.getGson().fromJson(o.optString("data"), SectionData.class);
                                                    // At least one child section is required; exam data
                                                    // that parses but has no children is treated as an
                                                    // error.
                                                    if (data != null && data.getChildren() != null && data.getChildren().size() > 0) {
                                                        loadData(data, null);
                                                    } else {
                                                        showNoData();
                                                    }
                                                } else {
                                                    // In package mode the packages are wrapped in a new
                                                    // Child, so the fragment receives the same argument
                                                    // type a child section would carry; for example, a
                                                    // list of three packages becomes one Child holding
                                                    // those three.
                                                    List<Package> data = ConfigManager.getGson().fromJson(o.optString("data"), new TypeToken<List<Package>>() {
                                                    }.getType());
                                                    if (data != null && data.size() > 0) {
                                                        Child child = new Child();
                                                        child.setPackages(data);
                                                        loadData(null, child);
                                                    } else {
                                                        showNoData();
                                                    }
                                                }
                                            } else {
                                                showNoData();
                                            }
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                            showNoData();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            showNoData();
                                        }
                                    } else {
                                        showNoData();
                                    }
                                } else {
                                    showNoData();
                                }
                            }
                        });
    }

    private void getDataFromIntent() {
        if (getIntent() != null) {
            examId = getIntent().getIntExtra("data", 0);
            title = getIntent().getStringExtra("Title");
            isTypeExam = getIntent().getBooleanExtra("type", true);
            // Ids of 0 or below never reach the network; the activity shows the error and finishes
            // at once.
            if (examId > 0) {
                showDialog();
                fetchData();
            } else {
                showNoData();
            }
        }
    }

    private void hideDialog() {
        if (popupProgress != null) {
            popupProgress.dismiss();
        }
    }

    /**
     * Only the argument that matches isTypeExam is put into the bundle; the other is ignored.
     */
    private void loadData(final SectionData sectionData, final Child child) {
        if (sectionData != null) {
            if (!SupportUtil.isEmptyOrNull(sectionData.getTitle())) {
                // Only exam data can carry a title; package mode keeps the title from the intent.
                getSupportActionBar().setTitle(sectionData.getTitle());
            }
        }
        // The fragment add is posted to run on a later pass of the current thread's message loop
        // rather than inside the network callback.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Fragment currentFragment;
                if (isTypeExam) {
                    currentFragment = new PaidHomeListFragment();
                } else {
                    currentFragment = new PackageListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", isTypeExam ? sectionData : child);
                bundle.putSerializable("image", imagePath);
                currentFragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // commitAllowingStateLoss lets the add go through even if the activity's state has
                // already been saved by the time the response arrives.
                fragmentTransaction.add(R.id.frameLayout, currentFragment).commitAllowingStateLoss();
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Falls back to the app name when the intent had no title or an empty one.
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.app_name);
            }
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void showDialog() {
        try {
            // Any exception while building the popup is swallowed; popupProgress then stays null
            // and hideDialog does nothing.
            popupProgress = PopupProgress.newInstance(this, "Fetching Data....").setCancelable(false).show(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every failure path ends here, so an error closes the screen rather than leaving it empty.
     */
    private void showNoData() {
        SupportUtil.showToastCentre(ExamDetailActivity.this, "Error, please try later.");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_sub_cat);

        // Both catch blocks only log, and onCreate goes on to the toolbar setup either way.
        try {
            getDataFromIntent();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the intent is read because it uses the title taken from the "Title" extra.
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
