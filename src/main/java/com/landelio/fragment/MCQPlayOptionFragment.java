/*
 * Shows the play-mode menu for one category and starts the screen matching the tapped option.
 * onCreateView reads the serialized category property from the arguments, closing the host
 * activity when it is absent. It then wires the option views to onClick and may restyle them from
 * resource arrays. onStart loads the saved play level for the category, which later sets the test
 * time. Tapping play downloads twenty random questions through the SDK handler and, on success,
 * opens a mock test and finishes the host activity.
 */
package com.landelio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.activity.play.MCQIntermediateActivity;
import com.landelio.activity.play.MCQSelectCategoryActivity;
import com.landelio.activity.play.MCQSpeedTestActivity;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.MCQPreferences;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.PlayData;

import java.util.List;

public class MCQPlayOptionFragment extends Fragment implements View.OnClickListener {

    /**
     * view is the inflated root set in onCreateView; initView and onStart look up children in it,
     * so both need onCreateView to have run first.
     */
    private View view, mainLayout;
    private MCQCategoryProperty categoryProperty;
    /**
     * level starts at 1 and is replaced in onStart by the stored level for catId; getMockHomeBean
     * turns it into the test time.
     */
    private int catId, level = 1;
    /**
     * query is rebuilt on each play tap, e.g. "cat_id=12" for catId 12.
     */
    private String title, query;
    private Activity activity;

    /**
     * Passes only the category property as an extra, unlike the overload at the end that also
     * passes id, title and mode.
     */
    private void callNextAct(Class classOpen) {
        Intent intent = new Intent(activity, classOpen);
        intent.putExtra("cat_property", categoryProperty);
        startActivity(intent);
    }

    /**
     * Play-mode settings: no negative marking, one mark per question, answers viewable, time from
     * the current level. downloadQue is stored as the fetch-from-cache flag; openMCQActivity
     * passes true only when no question list was handed over.
     */
    private MCQMockHomeBean getMockHomeBean(boolean downloadQue) {
        MCQMockHomeBean mockHomeBean = new MCQMockHomeBean();
        mockHomeBean.setNegativeMarking(0.0);
        mockHomeBean.setTestMarks(0.0);
        mockHomeBean.setSeeAnswer(true);
        mockHomeBean.setTestTime(MCQUtil.getTimeForPlayLevel(level));
        mockHomeBean.setQuestMarks(1.0);
        mockHomeBean.setTitle(title);
        mockHomeBean.setId(catId);
        mockHomeBean.setFetchFromCache(downloadQue);
        return mockHomeBean;
    }

    private void handleMCQ() {
        query = "cat_id=" + catId;
        // True only for a host equal to "gk_main_host" ignoring case; a null host gives false
        // without calling equalsIgnoreCase.
        boolean isGkMainApi = (categoryProperty.getHost() != null && categoryProperty.getHost().equalsIgnoreCase("gk_main_host"));
        MCQCallback.OnDownload onDownload = new MCQCallback.OnDownload() {
            @Override
            public void onDownload(List<MCQBaseMockTestBean> mBeen, MCQResultDataBean resultDataBean) {
                // A null list is ignored, so no screen opens and no message is shown.
                if (mBeen != null) {
                    openMCQActivity(mBeen, query);
                }
            }

            @Override
            public void onError(Exception e) {
                // Skips the toast when the fragment has no activity, e.g. after it detached while
                // the download ran.
                if (activity != null){
                    MCQUtil.showToastCentre(activity,e.getMessage());
                }
            }

            @Override
            public void openMCQ(boolean fetchFromCACHE, String query) {
                // On this path the list is null, which makes getMockHomeBean set the
                // fetch-from-cache flag; the query used is the callback's own argument, not the
                // field.
                if (fetchFromCACHE){
                    openMCQActivity(null,query);
                }
            }
        };
        // Asks for 20 random questions for catId; results come back only through the three
        // callbacks above.
        MCQSdk.getInstance().getMcqTestHandler(activity).downloadRandomMcqQue(categoryProperty.getHost(), isGkMainApi, "" + catId, query, 20, onDownload);
    }

    private void initDataFromArg() {
        // A missing bundle and a missing property are treated the same. Either one shows a toast
        // and finishes the activity, and initView is then skipped.
        if (getArguments() == null || getArguments().getSerializable("cat_property") == null) {
            invalidProperty();
            return;
        }
        // setSubCat(true) marks the property before it is copied into any intent this fragment
        // starts.
        categoryProperty = (MCQCategoryProperty) getArguments().getSerializable("cat_property");
        if (categoryProperty != null) {
            categoryProperty.setSubCat(true);
            initObjects();
        } else
            invalidProperty();
    }

    private void initObjects() {
        catId = categoryProperty.getCatId();
        title = categoryProperty.getTitle();
    }

    private void initView() {
        mainLayout = view.findViewById(R.id.layout_main);
        view.findViewById(R.id.ll_study).setOnClickListener(this);
        view.findViewById(R.id.ll_play_by_cat).setOnClickListener(this);
        view.findViewById(R.id.ll_training).setOnClickListener(this);
        view.findViewById(R.id.ll_challenge).setOnClickListener(this);
        view.findViewById(R.id.ll_play).setOnClickListener(this);
        view.findViewById(R.id.ll_speed_test).setOnClickListener(this);

        // Entry 6 of the image and title resources, when present, restyles the options; the int
        // array replaces icons and the string array replaces labels.
        if (categoryProperty.getImageRes() != null && categoryProperty.getImageRes().get(6) != null) {
            updateViews((int[]) categoryProperty.getImageRes().get(6));
        }

        if (categoryProperty.getTitleRes() != null && categoryProperty.getTitleRes().get(6) != null) {
            updateViews((String[]) categoryProperty.getTitleRes().get(6));
        }
    }

    /**
     * The toast is shown even when activity is null; only finish is guarded.
     */
    private void invalidProperty() {
        MCQUtil.showToastCentre(activity, "Invalid category property");
        if (activity != null)
            activity.finish();
    }

    /**
     * isCat picks the category picker, otherwise the speed test; both get the same extras, with
     * is_multiple false and is_play true.
     */
    private void openCategory(String title, boolean isCat) {
        Intent intent;
        if (isCat)
            intent = new Intent(activity, MCQSelectCategoryActivity.class);
        else
            intent = new Intent(activity, MCQSpeedTestActivity.class);
        intent.putExtra("cat_id", catId);
        intent.putExtra("is_multiple", false);
        intent.putExtra("is_play", true);
        intent.putExtra("cat_property", categoryProperty);
        intent.putExtra("Title", title);
        startActivity(intent);
    }

    /**
     * The list goes to PlayData rather than the intent, and the host activity is finished after
     * the test is opened, so this menu leaves the back stack.
     */
    private void openMCQActivity(List<MCQBaseMockTestBean> mBeen, String query) {
        PlayData.setList(mBeen);
        MCQCategoryProperty catProperty = MCQUtil.getCatProperty(categoryProperty, catId, query);
        MCQSdk.getInstance().openMockTest(activity, getMockHomeBean(mBeen == null), catProperty, false, true);
        if (activity != null)
            activity.finish();
    }

    private void updateViews(int[] id) {
        // Slots are found by tag, numbered from 1: an array of length 3 sets iv_play_option_1 to
        // id[0] through iv_play_option_3 to id[2]. The layout needs a tagged view for each index.
        if (id != null && mainLayout != null) {
            for (int i = 1; i <= id.length; i++) {
                ((ImageView) mainLayout.findViewWithTag("iv_play_option_" + i)).setImageResource(id[i - 1]);
            }
        }
    }

    private void updateViews(String[] id) {
        // Same numbering as the image version, using tv_play_option_ tags and text.
        if (id != null && mainLayout != null) {
            for (int i = 1; i <= id.length; i++) {
                ((TextView) mainLayout.findViewWithTag("tv_play_option_" + i)).setText(id[i - 1]);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Nothing can be launched without a category property, so taps do nothing until one was
        // read.
        if (categoryProperty == null)
            return;

        int id = view.getId();
        if (id == R.id.ll_play_by_cat) {
            openCategory("Play By Category", true);
        } else if (id == R.id.ll_study) {
            callNextAct(MCQClassUtil.getMockCategoryActivityClass(activity));
        } else if (id == R.id.ll_training) {
            // Training and challenge share MCQIntermediateActivity and differ only by the boolean
            // "data" extra and the title.
            callNextAct(true, "Training", categoryProperty.getCatId());
        } else if (id == R.id.ll_challenge) {
            callNextAct(false, "Challenge", categoryProperty.getCatId());
        } else if (id == R.id.ll_play) {
            handleMCQ();
        } else if (id == R.id.ll_speed_test) {
            openCategory("Speed Test", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(MCQTemplate.get().getFragmentPlayOption(), container, false);
        activity = getActivity();
        // initView runs only when a property was read; otherwise the options stay unwired and the
        // host is already finishing.
        initDataFromArg();
        if (categoryProperty != null)
            initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-read on every start, so a level stored while another screen was in front is picked up
        // on return.
        TextView tvPlay = (TextView) view.findViewById(R.id.play_game);
        level = MCQPreferences.getPlayLevel(activity, catId);
        tvPlay.setText("Current level : " + level);
    }

    /**
     * Puts isTraining under "data" and passes the catId argument, which both callers take from the
     * property.
     */
    private void callNextAct(boolean isTraining, String title, int catId) {
        Intent intent = new Intent(activity, MCQIntermediateActivity.class);
        intent.putExtra("data", isTraining);
        intent.putExtra("cat_id", catId);
        intent.putExtra("cat_property", categoryProperty);
        intent.putExtra("Title", title);
        startActivity(intent);
    }
}
