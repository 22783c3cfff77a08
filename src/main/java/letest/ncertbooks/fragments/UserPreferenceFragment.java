/*
 * Shows a flexbox grid of categories fetched from the server, lets the user select them, and
 * uploads the selection. onCreate reads is_first_open from the arguments. onCreateView then uses
 * the flag to pick the layout, and initView uses it to hide the back button. Fetched items are
 * marked selected when their id matches a stored preference. Each click brightens or dims the save
 * button depending on whether any item is selected. Saving builds a JSON array of the selected
 * items and posts it with the user's id. On success, a first-open screen notifies its host and
 * pops itself; otherwise it triggers back.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ClassListAdapter3;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.McqApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.UserPreferencesEntity;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.UserPreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Item clicks come back through Response.OnClickListener; the fragment then only re-reads the
 * selection state.
 */
public class UserPreferenceFragment extends Fragment implements Response.OnClickListener<ClassModel> {

    private Button saveButton;
    private Activity activity;
    private NetworkUtil networkUtil;
    /**
     * Final, so the list object handed to the adapter in initView is the same one loadList clears
     * and refills in place before notifying.
     */
    private final List<ClassModel> classModels = new ArrayList<>();
    private View emptyView;
    private ClassListAdapter3 adapter;
    private ProgressBar progressBar;
    private boolean isFirstOpen;
    /**
     * Sent as the host field of every saved entity and JSON object.
     */
    private final String host = "translater_host";

    private View backButton;
    /**
     * Set only when the attached context implements the interface; otherwise it stays null and a
     * save skips the callback.
     */
    private OnPreferencesSavedListener listener;

    @Override
    public void onItemClicked(View view, ClassModel model) {
        updateSaveButton(hasSelection());
    }

    private void updateSaveButton(boolean z) {
        View view = saveButton;
        if (view != null) {
            // This changes the background drawable's alpha, not the view's, so only the background
            // dims: 255 for a saveable selection, 100 otherwise.
            view.getBackground().setAlpha(z ? 255 : 100);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnPreferencesSavedListener) {
            listener = (OnPreferencesSavedListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the save callback's activity null check can tell that the fragment has been
        // detached.
        activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the first-open screen uses its own layout
        View view = inflater.inflate(isFirstOpen ? 2131493054 : 2131493053, container, false);
        // Captured before initView, which passes it to the layout manager, the adapter and the
        // click listeners.
        activity = getActivity();
        networkUtil = new NetworkUtil(activity);
        initView(view);
        startLoading();
        return view;
    }

    private void initView(View view) {

        emptyView = view.findViewById(R.id.empty);
        backButton = view.findViewById(R.id.re_4);
        saveButton = view.findViewById(R.id.btn);
        progressBar = view.findViewById(R.id.prog);
        RecyclerView recyclerView = view.findViewById(R.id.re_c_v);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter = new ClassListAdapter3(activity, classModels, this));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the host activity's back handling, which may refuse to leave.
                activity.onBackPressed();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasSelection()) {
                    savePreferences();
                } else {
                    BaseUtil.showToast(activity, "Please select at least one category.");
                }
            }
        });
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        backButton.setVisibility(isFirstOpen ? View.INVISIBLE : View.VISIBLE);
    }

    private boolean hasSelection() {
        if (classModels.size() <= 0) {
            return false;
        }
        for (ClassModel classModel : classModels) {
            if (classModel.isSelected()) {
                return true;
            }
        }
        return false;
    }

    private void startLoading() {
        loadData();
    }

    private void loadData() {
        // The callback branches drive the empty, retry and list states.
        networkUtil.getSubCategoriesTree("host_preferences", getResources().getInteger(R.integer.Translater), new AppCallback.SubCatCallback() {
            @Override
            public void onDataRefreshFromServer(boolean z) {
            }

            @Override
            public void onFailure(Exception e) {
                showEmptyState();
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // The retry view appears only when nothing has loaded, so an already populated
                // list stays visible.
                if (classModels.size() <= 0) {
                    BaseUtil.showNoDataRetry(emptyView, retry);
                }
            }

            @Override
            public void onSuccess(ArrayList<ClassModel> arrayList, ClassModel model) {
                loadList(arrayList);
            }
        });
    }

    private void loadList(List<ClassModel> list) {
        // The empty view is hidden first and shown again below only when the new list is null or
        // empty.
        BaseUtil.showNoData(emptyView, View.GONE);
        classModels.clear();
        if (list != null && list.size() > 0) {
            classModels.addAll(list);
            // Selection is restored before the save button update, so a user with saved
            // preferences sees the button at full strength at once.
            markSelected(classModels);
            boolean hasSelection = hasSelection();
            updateSaveButton(hasSelection);
        }

        if (list == null || list.size() <= 0) {
            BaseUtil.showNoData(emptyView, View.VISIBLE);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void markSelected(List<ClassModel> list) {
        // Nested scan in which each stored entry marks at most the first fetched model with the
        // same id. With 3 stored and 20 fetched, that is up to 60 comparisons. Stored ids with no
        // match are ignored.
        List<UserPreferencesEntity> selectionList = UserPreferenceManager.getSelectionList(activity);
        if (selectionList != null) {
            for (UserPreferencesEntity entity : selectionList) {
                for (ClassModel classModel : list) {
                    if (entity.getCategoryId() == classModel.getId()) {
                        classModel.setSelected(true);
                        break;
                    }
                }
            }
        }
    }

    private void showEmptyState() {
        // A failure after a successful load leaves the existing list on screen.
        if (classModels.size() <= 0) {
            BaseUtil.showNoData(emptyView, View.VISIBLE);
        }
    }

    private void savePreferences() {
        List<UserPreferencesEntity> list = new ArrayList<>();

        try {
            // Each selected model adds one object holding category_id, parent_id and host. Two
            // selected models give a two-element array.
            final JSONArray jsonArray = new JSONArray();
            for (ClassModel classModel : classModels) {
                if (classModel.isSelected()) {
                    list.add(new UserPreferencesEntity(classModel.getId(),
                            classModel.getParentId(), host));

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("category_id", classModel.getId());
                    jsonObject.put("parent_id", classModel.getParentId());
                    jsonObject.put("host", host);

                    jsonArray.put(jsonObject);
                }
            }

            // An exception thrown before setProgressLoading is only printed by the catch below, so
            // the save button stays visible.
            String userId = McqApplication.getInstance2().getLoginSdk().getUserFirebaseId();
            GsonParser.toJson(list, new TypeToken<List<UserPreferencesEntity>>() {
            });
            // Swaps the save button for the progress bar until the request returns, so it cannot
            // be tapped twice.
            setProgressLoading(true);
            networkUtil.saveUserPreferences(userId, jsonArray.toString(), classModels, new Response.Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // Once detached, activity is null and the result is ignored.
                    if (activity != null) {
                        setProgressLoading(false);
                        BaseUtil.showToast(activity, "Preferences saved successful.");
                        if (isFirstOpen) {
                            if (listener != null) {
                                listener.onPreferencesSaved();
                            }
                            // Pops the back-stack entry that the first-open path of
                            // UserPreferenceActivity.launch adds.
                            getParentFragmentManager().popBackStack();
                        } else {
                            // In UserPreferenceActivity with the flag false, back is allowed and
                            // closes the screen.
                            activity.onBackPressed();
                        }
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // Brings the save button back so the user can retry; the exception's message
                    // becomes the toast text.
                    setProgressLoading(false);
                    BaseUtil.showToast(activity, e.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setProgressLoading(boolean z) {
        // INVISIBLE keeps both views in place while they swap.
        progressBar.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
        saveButton.setVisibility(z ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Implemented by the host context to learn that a first-time save has finished, just before
     * the fragment pops itself.
     */
    public interface OnPreferencesSavedListener {
        void onPreferencesSaved();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so isFirstOpen is known when the layout is chosen and the back
        // button shown or hidden.
        getIntentData();
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments the flag stays false, giving the normal layout with a visible back
            // button.
            isFirstOpen = bundle.getBoolean("is_first_open");
        }
    }
}
