/*
 * Shows a category's detail screen: action rows that open notes, DPP or book screens, the MCQ
 * list, training and challenge modes or a downloaded MCQ game, plus an embedded play-options
 * fragment. onCreateView inflates the layout, keeps the host activity and calls loadData, which
 * reads the arguments (category id, download tag, first-row flag and a serialized
 * CategoryProperty) before initView wires the clicks and shows rows by category id. The arguments
 * must be read first, because row visibility and every click branch depend on catId and
 * categoryProperty. showPlayOptions posts the child fragment transaction to run later, and
 * onResume refreshes the shown play level.
 */
package letest.ncertbooks.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.helper.util.BaseUtil;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.fragment.MCQPlayOptionFragment;
import com.landelio.listeners.MCQTest;

import gk.mokerlib.paid.util.DbHelper;

import java.util.HashMap;

import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ChemstryDPPActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.mcq.activity.MCQIntermediateActivity;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.PublisherModel;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

public class CategoryDetailFragment extends Fragment implements View.OnClickListener {
    private Activity activity;
    private CategoryProperty categoryProperty;
    private int catId = 0;
    private View rootView;
    private String tagDownload;
    private boolean isFirstRowDisabled = false;

    /**
     * Starts MCQIntermediateActivity with the mode flag under "data" (onClick passes true for
     * Training and false for Challenge), the category id, the whole CategoryProperty and a title.
     */
    private void callNextAct(boolean z, String str, int i) {
        Intent intent = new Intent(this.activity, MCQIntermediateActivity.class);
        intent.putExtra("data", z);
        intent.putExtra("cat_id", i);
        intent.putExtra("cat_property", this.categoryProperty);
        intent.putExtra("title", str);
        startActivity(intent);
    }

    private void handleMCQ() {
        // Builds a filter of the category id column name, "=" and the id, so an id of 42 ends in
        // "=42"; the same string goes to the download and later to the mock test.
        String str = DbHelper.COLUMN_CAT_ID + "=" + this.categoryProperty.getId();
        Activity activity2 = this.activity;
        // The dialog is only shown while the fragment still has an activity, but the callback
        // hides it in either case.
        if (activity2 != null) {
            BaseUtil.showDialog(activity2, "Downloading...", true);
        }
        // The category id fills both id parameters of the download helper, and the result comes
        // back in openMCQ.
        SupportUtil.downloadMCQWithGrandCatID(this.categoryProperty.getHost(), str, this.categoryProperty.getId(), this.categoryProperty.getId(), new MCQTest.DownloadWithQuery() {
            @Override
            public void openMCQ(boolean z, String result) {
                BaseUtil.hideDialog();
                // On success the game opens with the same filter used for the download; on failure
                // only a centred toast is shown.
                if (z) {
                    startMcqGame(str);
                } else {
                    SupportUtil.showToastCentre(activity, "Error , Please try later");
                }
            }
        });
    }

    /**
     * Every action row routes to this fragment's onClick, where the switch tells the rows apart by
     * view id.
     */
    private void initView(View view) {
        view.findViewById(2131297043).setOnClickListener(this);
        view.findViewById(2131297044).setOnClickListener(this);
        view.findViewById(2131297045).setOnClickListener(this);
        view.findViewById(2131297046).setOnClickListener(this);
        view.findViewById(2131297047).setOnClickListener(this);
        view.findViewById(2131297049).setOnClickListener(this);
        view.findViewById(2131297048).setOnClickListener(this);
        // With the first row disabled its container is hidden (8 is View.GONE) and no
        // category-specific row is made visible; otherwise only the listed category ids reveal
        // extra rows.
        if (this.isFirstRowDisabled) {
            view.findViewById(2131296574).setVisibility(8);
        } else {
            int i = this.catId;
            // These six ids are exactly the cases openPrimaryAction handles, so the primary row
            // turns visible (0 is View.VISIBLE) only where a click on it opens a screen.
            if (i == 4518 || i == 4549 || i == 4542 || i == 4615 || i == 4668 || i == 4556) {
                view.findViewById(2131297044).setVisibility(0);
            }
            int i2 = this.catId;
            // These three ids are exactly the cases openSecondaryAction handles, so the secondary
            // row and its companion view appear only for them.
            if (i2 == 4615 || i2 == 4668 || i2 == 4556) {
                view.findViewById(2131297045).setVisibility(0);
                view.findViewById(2131297984).setVisibility(0);
            }
        }
        showPlayOptions();
    }

    private void showPlayOptions() {
        // Posting to the current looper runs the transaction after the ongoing view setup returns;
        // the isAdded and getView checks drop it if the fragment was detached or lost its view in
        // between.
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (CategoryDetailFragment.this.isAdded() && CategoryDetailFragment.this.getView() != null) {
                    MCQPlayOptionFragment mCQPlayOptionFragment = new MCQPlayOptionFragment();
                    mCQPlayOptionFragment.setArguments(buildCategoryBundle());
                    FragmentTransaction transaction = CategoryDetailFragment.this.getChildFragmentManager().beginTransaction();
                    transaction.replace(2131296546, mCQPlayOptionFragment);
                    // commitAllowingStateLoss lets the replace run even after the state has been
                    // saved, at the cost of that change not being restored.
                    transaction.commitAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Does nothing without an activity; the download tag gets the subject name appended, so tag
     * "Home" and name "Physics" give "Home->Physics".
     */
    private void openBooks(int i, String str) {
        if (this.activity != null) {
            Intent intent = new Intent(this.activity, BooksActivity.class);
            intent.putExtra("subjectId", i);
            intent.putExtra("subjectName", str);
            intent.putExtra("miscellaneous", false);
            intent.putExtra("tag_download", this.tagDownload + "->" + str);
            intent.putExtra("isShowRecentDownloaded", false);
            intent.putExtra("IS_CONTENT_ARTICLE", false);
            this.activity.startActivity(intent);
        }
    }

    private void openClasses(int i) {
        Intent intent = new Intent(this.activity, ClassesActivity.class);
        intent.putExtra("langids", i);
        intent.putExtra("tag_download", this.tagDownload + "->DPP");
        intent.putExtra("title", "DPP");
        // The tabs flag comes from the home data map keyed by the same id, so that map must hold a
        // PublisherModel for it or the call throws.
        intent.putExtra("tabs_show", ((PublisherModel) HomeListData.getFullHomedata().get(Integer.valueOf(i))).getIsTabsShow());
        startActivity(intent);
    }

    /**
     * Defaults stay in place when there are no arguments, and categoryProperty is set only when
     * "data" is present, so it can stay null; onResume checks for that.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.catId = arguments.getInt("cat_id", 0);
            this.tagDownload = arguments.getString("tag_download");
            this.isFirstRowDisabled = arguments.getBoolean("isDisableFirstRow", false);
            if (arguments.getSerializable("data") != null) {
                this.categoryProperty = (CategoryProperty) arguments.getSerializable("data");
            }
        }
    }

    /**
     * Both maps use the key 6, and their six images and six titles pair up by index, so the first
     * image goes with "Practice Mode".
     */
    private HashMap<Integer, int[]> getImageResMap() {
        HashMap<Integer, int[]> hashMap = new HashMap<>();
        hashMap.put(6, new int[]{2131231890, 2131231986, 2131231209, 2131231875, 2131231874, 2131231964});
        return hashMap;
    }

    private HashMap<Integer, String[]> getTitleMap() {
        HashMap<Integer, String[]> hashMap = new HashMap<>();
        hashMap.put(6, new String[]{"Practice Mode", "Training Mode", "Challenge Mode", "Play Game", "Play By Category", "Speed Test"});
        return hashMap;
    }

    /**
     * Test time drops by one per level: level 0 gives 37, level 10 gives 27, level 34 gives 3, and
     * every level from 35 up also gives 3.
     */
    private MCQMockHomeBean buildPlayBean() {
        int playLevel = AppPreferences.getPlayLevel(this.activity, this.categoryProperty.getId());
        MCQMockHomeBean mCQMockHomeBean = new MCQMockHomeBean();
        mCQMockHomeBean.setNegativeMarking(0.0d);
        mCQMockHomeBean.setTestMarks(0.0d);
        mCQMockHomeBean.setSeeAnswer(true);
        mCQMockHomeBean.setTestTime(37 > playLevel + 2 ? 37 - playLevel : 3);
        mCQMockHomeBean.setQuestMarks(1.0d);
        // The title reads the stored level a second time, giving for example "Level 5".
        mCQMockHomeBean.setTitle("Level " + AppPreferences.getPlayLevel(this.activity, this.categoryProperty.getId()));
        mCQMockHomeBean.setId(this.categoryProperty.getId());
        return mCQMockHomeBean;
    }

    private Bundle buildCategoryBundle() {
        MCQCategoryProperty clone = this.categoryProperty.getClone();
        int id = this.categoryProperty.getId();
        // A missing image id falls back to a default resource, but a valid image URL then sets the
        // id to 0 whatever it was.
        if (clone.getImageResId() == 0) {
            clone.setImageResId(2131231748);
        }
        if (BaseUtil.isValidUrl(clone.getImageUrl())) {
            clone.setImageResId(0);
        }
        // Attaches the six-mode image and title maps, takes the category id from categoryProperty,
        // and stores the result under "cat_property" for MCQPlayOptionFragment.
        clone.setImageRes(getImageResMap()).setTitleRes(getTitleMap()).setUseImageResId(true).setSeeAnswer(false).setCatId(id);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cat_property", clone);
        return bundle;
    }

    public static CategoryDetailFragment newInstance() {
        return new CategoryDetailFragment();
    }

    /**
     * Each of the six handled ids opens one screen: 4518 and 4542 open the class list with fixed
     * ids, 4549, 4615 and 4668 open the chemistry DPP screen, and 4556 opens books; any other id
     * does nothing.
     */
    private void openPrimaryAction(int i) {
        if (i != 4518) {
            if (i != 4542) {
                if (i != 4549) {
                    if (i != 4556) {
                        if (i != 4615) {
                            if (i == 4668) {
                                openChemistryDpp(10850, this.categoryProperty.getTitle());
                                return;
                            }
                            return;
                        }
                        openChemistryDpp(10849, this.categoryProperty.getTitle());
                        return;
                    }
                    openBooks(10851, this.categoryProperty.getTitle());
                    return;
                }
                openChemistryDpp(4549, this.categoryProperty.getTitle());
                return;
            }
            openClasses(6070);
            return;
        }
        openClasses(6099);
    }

    /**
     * Appends "->Note" to the download tag, whereas openClasses appends "->DPP".
     */
    private void openChemistryDpp(int i, String str) {
        Intent intent = new Intent(this.activity, ChemstryDPPActivity.class);
        intent.putExtra("langids", i);
        intent.putExtra("title", str);
        intent.putExtra("tag_download", this.tagDownload + "->Note");
        startActivity(intent);
    }

    private void startMcqGame(String str) {
        // Hands the category, its id, the download filter and a freshly built play bean to the
        // application-level opener.
        McqApplication.getInstance2().openMockTestWithCategory(this.categoryProperty, this.categoryProperty.getId(), str, buildPlayBean(), false, true);
    }

    /**
     * Each of the three handled ids opens books with its own subject id; any other id does
     * nothing.
     */
    private void openSecondaryAction(int i) {
        if (i != 4556) {
            if (i != 4615) {
                if (i == 4668) {
                    openBooks(43320, this.categoryProperty.getTitle());
                    return;
                }
                return;
            }
            openBooks(43319, this.categoryProperty.getTitle());
            return;
        }
        openBooks(43318, this.categoryProperty.getTitle());
    }

    /**
     * Called from onCreateView once rootView and activity are set; initView is skipped when there
     * is no activity.
     */
    public void loadData() {
        readArguments();
        if (this.activity != null) {
            initView(this.rootView);
        }
    }

    @Override
    public void onClick(View view) {
        // Offline only adds a toast; the switch below runs either way.
        if (SupportUtil.isNotConnected(this.activity)) {
            SupportUtil.showToastInternet(this.activity);
        }
        switch (view.getId()) {
            case 2131297043:
                // A zero category id, the default when no argument was given, finishes the host
                // activity before the notes screen is started.
                if (this.catId == 0) {
                    requireActivity().finish();
                }
                Intent intent = new Intent(this.activity, NewSubjectsActivity.class);
                intent.putExtra("classid", this.catId);
                intent.putExtra("title", "Note");
                intent.putExtra("tag_download", this.tagDownload + "->Note");
                startActivity(intent);
                return;
            case 2131297044:
                openPrimaryAction(this.catId);
                return;
            case 2131297045:
                openSecondaryAction(this.catId);
                return;
            case 2131297046:
                // Gives the category a default image if it has none before opening the MCQ list;
                // this changes the fragment's own property, so later clicks see it too.
                if (this.categoryProperty.getImageResId() == 0) {
                    this.categoryProperty.setImageResId(2131231890);
                }
                SupportUtil.callMcqListActivity(this.activity, this.categoryProperty);
                return;
            case 2131297047:
                callNextAct(true, "Training", this.categoryProperty.getId());
                return;
            case 2131297048:
                callNextAct(false, "Challenge", this.categoryProperty.getId());
                return;
            case 2131297049:
                // Questions are downloaded first, and the game opens only from the download
                // callback.
                handleMCQ();
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // rootView and activity are set before loadData because both are used there.
        this.rootView = layoutInflater.inflate(2131493050, viewGroup, false);
        this.activity = getActivity();
        loadData();
        return this.rootView;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onResume() {
        super.onResume();
        // The level text is rewritten on each resume so a changed stored level shows when the user
        // comes back; it is skipped when no category was passed.
        if (this.categoryProperty != null) {
            ((TextView) this.rootView.findViewById(2131297423)).setText("Current level : " + AppPreferences.getPlayLevel(this.activity, this.categoryProperty.getId()));
        }
    }
}
