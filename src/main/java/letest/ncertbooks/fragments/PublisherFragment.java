/*
 * Reads a language id, breadcrumb, image URL and host from the arguments. It then looks up that
 * id's publishers in the map returned by HomeListData.getChapterWiseData, which is called through
 * reflection. The first three publishers are bound to the card views in order, and an optional
 * sub-category title is copied onto every card. A card click takes the publisher at the card's
 * index and passes its server id and name to openByType, which picks the target screen from this
 * fragment's language id rather than from the publisher. The breadcrumb extended with the
 * publisher name goes to every target screen.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.helper.util.BaseUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.PublisherModel;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

/**
 * Shows up to three publisher cards for a language id and opens the matching screen
 * when a card is clicked.
 */
public class PublisherFragment extends Fragment implements View.OnClickListener {


    private View rootView;
    private Activity activity;
    /**
     * Publishers for langId in card order; stays null until a non-empty entry is found.
     */
    ArrayList<PublisherModel> publishers;
    /**
     * Zero when the argument is missing; zero or negative ids skip the publisher lookup.
     */
    private int langId;
    private String downloadTag;
    private String imageUrl;
    private String hostType;
    /**
     * Last property built for the mcq list; buildPublisherProperty overwrites it on every call.
     */
    CategoryProperty property;


    /**
     * Parallel arrays: index i holds the text view, card and title view of card i+1.
     */
    private int[] publisherNameIds = {R.id.pub1, R.id.pub2, R.id.pub3},
            cardIds = {R.id.card1, R.id.card2, R.id.card3},
            titleIds = {R.id.txt_title_card1, R.id.txt_title_card2, R.id.txt_title_card3};



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_publisher, container, false);
        activity = getActivity();

        // Read arguments and initialize data
        initDataFromArg();
        // Runs after initDataFromArg, so the click listeners are set even when no publishers were
        // found.
        initView();

        return rootView;
    }

    /**
     * Reads the arguments and loads the publishers registered for the language id
     * from HomeListData.
     */
    private void initDataFromArg() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            langId = bundle.getInt("langids", 0);
            downloadTag = bundle.getString("tag_download", "");
            imageUrl = bundle.getString("image_url", null);
            hostType = bundle.getString("host_type", null);

            // Has to run after the layout is inflated because it writes into rootView.
            setTitleText(bundle.getString("title_sub_cat", null));

            if (langId > 0) {

                HashMap<Integer, ArrayList<PublisherModel>> publisherModelHashMap = getChapterWiseMap();

                if (publisherModelHashMap != null && publisherModelHashMap.size() > 0) {


                    // get model according to ids
                    publishers = publisherModelHashMap.get(langId);
                    // initView may run here and again from onCreateView; the second pass sets the
                    // same texts and listeners.
                    if (publishers != null && publishers.size() > 0)
                        initView();

                }
            }

        }
    }

    private void initView() {
        if (rootView == null) {
            return;
        }

        if (publishers != null && publishers.size() > 0) {

            // Binds at most as many publishers as there are cards
            for (int i = 0; i < publishers.size(); i++) {

                // Guards the card arrays: with five publishers only indices 0 to 2 are bound and
                // the rest are ignored.
                if (publisherNameIds.length > i) {
                    bindPublisher(publisherNameIds[i], publishers.get(i).getPublisherName(), cardIds[i]);
                }
            }
        }

        // set click listener to cards
        rootView.findViewById(R.id.card1).setOnClickListener(PublisherFragment.this);
        rootView.findViewById(R.id.card2).setOnClickListener(PublisherFragment.this);
        rootView.findViewById(R.id.card3).setOnClickListener(PublisherFragment.this);

    }

    /**
     * Opens the mcq list, the class list, the book list or the subject list, depending on
     * the language id of this fragment.
     *
     * @param langid     server id of the selected publisher.
     * @param titleToAdd title of the selected publisher.
     */
    private void openByType(int langid, String titleToAdd) {

        // Branches on the field langId, the list this fragment shows; langid is the tapped
        // publisher's server id and is only passed on. An unmatched langId opens books.
        if (langId == 43164) {

            openMcqList(langid, titleToAdd);

        } else if (langId == 4549) {

            openClasses(langid, titleToAdd);

        } else if (langId == 10849
                || langId == 10850) {

            openBooks(langid, titleToAdd);

        } else if (langId == 18565
                || langId == 42441
                || langId == 42445
        ) {

            openSubjects(langid, titleToAdd);

        } else {

            openBooks(langid, titleToAdd);
        }

    }

    /**
     * Opens BooksActivity so the user can download or open a book.
     *
     * @param subjectId    server id of the selected publisher.
     * @param subjectTitle title of the selected publisher.
     */
    private void openBooks(int subjectId, String subjectTitle) {

        // No screen opens when the fragment has no activity.
        if (activity != null) {

            Intent intent = new Intent(activity, BooksActivity.class);
            intent.putExtra("subjectId", subjectId);
            intent.putExtra("subjectName", subjectTitle);
            intent.putExtra("miscellaneous", false);
            intent.putExtra("isShowRecentDownloaded", false);
            intent.putExtra("tag_download", downloadTag + "->" + subjectTitle);
            intent.putExtra("IS_CONTENT_ARTICLE", false);
            activity.startActivity(intent);
        }
    }

    private void openClasses(int classId, String title) {
        Intent intent = new Intent(activity, ClassesActivity.class);
        intent.putExtra("langids", classId);
        // classId must be a key in HomeListData.getFullHomedata(), since its tabs flag is read
        // straight from that entry.
        intent.putExtra("tabs_show", HomeListData.getFullHomedata().get(classId).getIsTabsShow());
        intent.putExtra("tag_download", downloadTag + "->" + title);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    private void openMcqList(int subCatId, String title) {

        // The property takes the argument image URL when it is valid, otherwise the books
        // drawable.
        property = buildPublisherProperty(subCatId, title);

        if (BaseUtil.isValidUrl(property.getImageUrl())) {
            property.setImageUrl(property.getImageUrl());
            property.setImageResId(0);
            property.setUseImageResId(false);
        }

        SupportUtil.callMcqListActivity(activity, property);

    }

    private void openSubjects(int classId, String title) {

        if (activity != null) {

            Intent intent = new Intent(activity, NewSubjectsActivity.class);
            intent.putExtra("classid", classId);
            intent.putExtra("IS_CONTENT_ARTICLE", false);
            intent.putExtra("title", title);
            intent.putExtra("tag_download", downloadTag + "->" + title);
            activity.startActivity(intent);
        }

    }

    /**
     * Calls HomeListData.getChapterWiseData by reflection. Returns null when the method
     * is missing, fails or does not return a HashMap.
     */
    private HashMap<Integer, ArrayList<PublisherModel>> getChapterWiseMap() {

        HashMap<Integer, ArrayList<PublisherModel>> hashMap = null;
        try {
            Method method = HomeListData.class.getMethod("getChapterWiseData", null);
            // A null receiver and a null argument list invoke it as a static method with no
            // parameters.
            Object clazzData = method.invoke(null, null);
            // The instanceof check confirms only the map class; because of erasure, the key and
            // list element types are not checked at runtime.
            if (clazzData instanceof HashMap) {
                hashMap = (HashMap<Integer, ArrayList<PublisherModel>>) clazzData;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return hashMap;


    }

    private CategoryProperty buildPublisherProperty(int subCatId, String title) {
        // Also stores the new property in the field before returning it.
        property = new CategoryProperty();

        if (BaseUtil.isValidUrl(imageUrl)) {
            property.setImageUrl(imageUrl);
            property.setImageResId(0);
            property.setUseImageResId(false);
        } else {
            // Falls back to the bundled books image when the argument URL is not valid.
            property.setImageResId(R.drawable.books);
        }
        property.setTitle(title);
        property.setId(subCatId);
        property.setMockWithDirection(true);
        property.setSubCat(true);
        property.setSeeAnswer(false);
        // Host comes from the host_type argument and is null when that argument is absent.
        property.setHost(hostType);
        return property;
    }

    private void setTitleText(String titleText) {
        // A null or empty title leaves the layout's own titles; otherwise every card title view
        // present gets the same text.
        if (!TextUtils.isEmpty(titleText)) {

            if (titleIds != null && titleIds.length > 0) {

                for (int titleId : titleIds) {

                    if (rootView.findViewById(titleId) != null) {
                        ((TextView) rootView.findViewById(titleId)).setText(titleText);

                    }

                }
            }
        }

    }

    /**
     * An empty name hides the card; a non-empty one sets the name and makes the card visible. Once
     * the card view exists, the text view txtId is expected in the layout as well.
     */
    private void bindPublisher(int txtId, String publisherName, int cardId) {
        if (rootView.findViewById(cardId) != null) {

            if (TextUtils.isEmpty(publisherName)) {
                rootView.findViewById(cardId).setVisibility(View.GONE);
            } else {
                ((TextView) rootView.findViewById(txtId)).setText(publisherName);
                rootView.findViewById(cardId).setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each card reads the publisher at its own index, card1 at index 0 through card3 at index
        // 2.
        int id = v.getId();

        if (id == R.id.card1) {

            openByType(publishers.get(0).getServerId(), publishers.get(0).getPublisherName());


        } else if (id == R.id.card2) {

            openByType(publishers.get(1).getServerId(), publishers.get(1).getPublisherName());

        } else if (id == R.id.card3) {
            openByType(publishers.get(2).getServerId(), publishers.get(2).getPublisherName());

        }
    }
}
