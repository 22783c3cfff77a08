/*
 * Shows a three-column grid of classes and opens MCQSubjectActivity for the tapped one.
 * onCreateView first runs applyCategoryFilter, which records a statistics level and may swap the
 * parallel id and name arrays according to the cat_id extra of the host activity's intent.
 * setupRecyclerView then turns those arrays into ClassModel items and builds the adapter, so the
 * filter must run before it, as the arrays are read only at that point. Clicks index into the same
 * classModels list the adapter was given.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ClassListAdapter;

import com.config.statistics.BaseStatsFragment;
import com.config.statistics.model.StatisticsLevel;

import java.util.ArrayList;

import letest.ncertbooks.MCQSubjectActivity;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.SupportUtil;

public class ClassListFragment extends BaseStatsFragment implements ClassListAdapter.ClassClickListener {
    private Activity activity;
    ClassListAdapter adapter;
    private ArrayList<ClassModel> classModels;
    /**
     * classIds and classNames are parallel: the id at each index belongs to the name at the same
     * index, so any replacement must keep both arrays the same length.
     */
    private int[] classIds = {1013, 1104, 1150, 1258, 1275, 1322, 1494, 36214, 40686, 40687};
    private String[] classNames = {"Class XII", "Class XI", "Class X", "Class IX", "Class VIII", "Class VII", "Class VI", "Class V", "Class IV", "Class III"};

    /**
     * A statistics level is recorded even when cat_id is missing (then 0); ids matching no branch
     * keep the ten-class default, while cat_id 9999 for example leaves only Class XII and Class
     * XI.
     */
    private void applyCategoryFilter() {
        if (this.activity != null) {
            BaseBundle extras = this.activity.getIntent().getExtras();
            if (extras != null) {
                int i = extras.getInt("cat_id", 0);
                String string = extras.getString("title");
                addStatistics(new StatisticsLevel(i, string));
                if (i == 9999) {
                    classIds = new int[]{1013, 1104};
                    classNames = new String[]{"Class XII", "Class XI"};
                }
                if (i == 966555999) {
                    classIds = new int[]{1013, 1150};
                    classNames = new String[]{"Class XII", "Class X"};
                }
                if (i == 967555999) {
                    this.classIds = new int[]{1150};
                    classNames = new String[]{"Class X"};
                }
                if (i == 968555999) {
                    this.classIds = new int[]{1013};
                    classNames = new String[]{"Class XII"};
                }
                if (i == 15798) {
                    // This branch keeps the ten class names but replaces every id, so the same
                    // labels open other categories.
                    classIds = new int[]{15799, 15800, 15801, 15802, 15803, 15804, 15805, 39153, 39988, 39989};
                    classNames = new String[]{"Class XII", "Class XI", "Class X", "Class IX", "Class VIII", "Class VII", "Class VI", "Class V", "Class IV", "Class III"};
                }
            }
        }
    }

    private void setupRecyclerView(View view) {
        if (this.activity != null) {
            RecyclerView recyclerView = (RecyclerView) view.findViewById(2131296504);
            recyclerView.setHasFixedSize(true);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // View type 1 takes one column, view type 2 the whole row of three.
                @Override
                public int getSpanSize(int i) {
                    // Until the adapter exists every position takes one column.
                    ClassListAdapter classListAdapter = ClassListFragment.this.adapter;
                    if (classListAdapter != null) {
                        int itemViewType = classListAdapter.getItemViewType(i);
                        if (itemViewType != 1) {
                            if (itemViewType != 2) {
                                return -1;
                            }
                            return 3;
                        }
                    }
                    return 1;
                }
            });
            // Built only here, after the filter, so the list follows whichever arrays were chosen.
            this.classModels = SupportUtil.getClassModels(classNames, classIds);
            recyclerView.setLayoutManager(gridLayoutManager);
            // The two adapters differ only in the last flag, false for the NCERT English app and
            // true otherwise.
            if (SupportUtil.isAppNCERTEnglish(this.activity)) {
                ClassListAdapter classListAdapter = new ClassListAdapter(this.classModels, this.activity, this, 2, false);
                this.adapter = classListAdapter;
                recyclerView.setAdapter(classListAdapter);
            } else {
                ClassListAdapter classListAdapter2 = new ClassListAdapter(this.classModels, this.activity, this, 2, true);
                this.adapter = classListAdapter2;
                recyclerView.setAdapter(classListAdapter2);
            }
        }
    }

    public static ClassListFragment newInstance() {
        return new ClassListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131493044, viewGroup, false);
        this.activity = getActivity();
        applyCategoryFilter();
        setupRecyclerView(inflate);
        return inflate;
    }

    /**
     * The position indexes classModels directly, so the adapter must list the same items in the
     * same order.
     */
    @Override
    public void onCustomClick(int i) {
        Intent intent = new Intent(this.activity, MCQSubjectActivity.class);
        intent.putExtra("title", this.classModels.get(i).getTitle());
        intent.putExtra("cat_id", this.classModels.get(i).getId());
        this.activity.startActivity(intent);
    }
}
