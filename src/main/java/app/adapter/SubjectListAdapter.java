/*
 * Binds a searchable list of subject cards, or header rows, onto an ad-capable list adapter, and
 * turns taps into listener calls or a PDF download screen. subjects is the displayed list and is
 * also passed to the parent constructor. filteredSubjects is a separate full copy that
 * setFilteredList must fill, because SubjectFilter filters from that copy and then rewrites
 * subjects in place. Binding reads the course mode, the purchase flag and style flags read at
 * construction to choose the layout, colors, download icon and option buttons. The option buttons
 * build download URLs in openPdfDownload and open the download screen through SupportUtil.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.OnCustomLoadMore;
import com.midanix.adapter.NativeAdsListAdapter;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import letest.ncertbooks.ImportantInfoDesActivity;
import letest.ncertbooks.NcertBooksApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

public class SubjectListAdapter extends NativeAdsListAdapter {

    private SubjectFilter filter;
    /**
     * Displayed list, indexed by position during binding and clicks. publishResults clears and
     * refills it.
     */
    private ArrayList<SubjectModel> subjects;
    /**
     * Source list for filtering. It stays empty until setFilteredList is called, so a filter pass
     * before then publishes an empty list.
     */
    private ArrayList<SubjectModel> filteredSubjects;
    private Activity activity;
    /**
     * Compared with 3 during binding and view creation to choose the layout, the download icon and
     * the option buttons.
     */
    private int courseMode;
    private String downloadPath;
    private SubjectClickListener itemClickListener;
    /**
     * Lower-cased by setSearchQuery and split on spaces to pick the words highlighted in titles.
     * It is separate from the filter constraint, so it has to be set as well for highlighting to
     * appear.
     */
    private String searchQuery = "";
    private String classLevel;
    /**
     * When true, mode-3 cards hide the option buttons, and a default-button tap opens the info
     * screen instead of the download.
     */
    boolean hasPurchased = false;
    private SubjectActionListener downloadListener;
    private Response.Status<Boolean> statusCallback;

    /**
     * These three flags are read once in the constructor, so a flavour or design change applies
     * only to a newly created adapter.
     */
    private final boolean showViewCount;
    private final boolean isSelfStudy;
    private final boolean isJeeNeet;
    private boolean showHeader = false;

    /**
     * Card accent colors. getRandomNum picks among indices 0 to 6, so rebinding the same card can
     * give it a different color.
     */
    private String[] cardColors = new String[]{
            "#13c4a5",
            "#10a4b8",
            "#8a63b3",
            "#3b5295",
            "#fdbd57",
            "#f6624e",
            "#e7486b",
            "#9c4274"
    };

    public class SubjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Adapter position copied in at bind time. The click handler uses it to index subjects.
         */
        public int position;
        private final TextView titleView;
        private final TextView subtitleView;
        private final View classRow;
        private final TextView classNameView;
        private final View colorView;
        private final View optionsLayout;
        private final View defaultButton;
        private final View advanceButton;
        private final View basicButton;
        private final ImageView downloadIcon;
        private final View infoView;
        private final TextView viewCountView;
        private final CardView cardView;

        public SubjectViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id._title);
            subtitleView = itemView.findViewById(R.id._subtitle);
            classRow = itemView.findViewById(R.id.class_row);
            classNameView = itemView.findViewById(R.id.txt_class);
            colorView = itemView.findViewById(R.id.color);
            optionsLayout = itemView.findViewById(R.id.layout_action);
            defaultButton = itemView.findViewById(R.id.btnDef);
            advanceButton = itemView.findViewById(R.id.btnAd);
            basicButton = itemView.findViewById(R.id.btnBasic);
            downloadIcon = itemView.findViewById(R.id.icon_download);
            infoView = itemView.findViewById(R.id.layout_info);
            viewCountView = itemView.findViewById(R.id.txt_view_count);
            downloadIcon.setOnClickListener(this);
            cardView = itemView.findViewById(R.id.card_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Download-icon taps go only to downloadListener and return early, so they never also
            // trigger the row click. The bounds check skips positions no longer present in
            // subjects.
            if (v.getId() == R.id.icon_download && subjects != null && subjects.size() > position && position >= 0) {
                if (downloadListener != null) {
                    downloadListener.onSubjectAction(subjects.get(position));
                }
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.onSubjectClick(subjects.get(position));
            }
        }
    }

    /**
     * Header row. Its tap is reported through the same SubjectClickListener as a subject card.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView subtitleView;
        private View container;

        public int position;
        public ImageView icon;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id._title);
            subtitleView = itemView.findViewById(R.id._subtitle);
            container = itemView.findViewById(R.id.color);
            icon = itemView.findViewById(R.id.icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null)
                itemClickListener.onSubjectClick(subjects.get(position));
        }
    }

    public interface SubjectClickListener {
        void onSubjectClick(SubjectModel subject);
    }

    public interface SubjectActionListener {
        void onSubjectAction(SubjectModel subject);
    }

    public void setHasPurchased(boolean hasPurchased) {
        this.hasPurchased = hasPurchased;
    }

    /**
     * Creates a new Random on every call and returns a value from 0 to 6.
     */
    private int getRandomNum() {
        Random r = new Random();
        return r.nextInt(7);
    }


    /**
     * Returns the first prefix found in the title, checked in this order, or "Class " when none
     * matches or the title is null.
     */
    private String getClassPrefix(String title) {
        if (title != null) {
            if (title.contains("D.T. ED - ")) {
                return "D.T. ED - ";
            } else if (title.contains("कक्षा ")) {
                return "कक्षा ";
            }
        }
        return "Class ";
    }

    /**
     * Per android.widget.Filter, performFiltering runs on a worker thread and publishResults on
     * the main thread. Titles are matched case-insensitively as substrings.
     */
    private class SubjectFilter extends android.widget.Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            String charString = constraint.toString().toLowerCase();

            FilterResults filterResults = new FilterResults();

            int size = filteredSubjects.size();
            final ArrayList<SubjectModel> results = new ArrayList<>(size);
            // An empty query skips matching and republishes the whole source list.
            if (!charString.equals("")) {
                SubjectModel dailyUpdateModel = null;
                for (SubjectModel subject : filteredSubjects) {
                    // The model with id 1 is never tested against the query. It is held aside and
                    // added to every non-empty-query result, and if several models have that id,
                    // only the last one is kept.
                    if (subject.getModelId() != 1) {
                        if (subject.getTitle().toLowerCase().contains(charString)) {
                            results.add(subject);
                        }
                    } else {
                        dailyUpdateModel = subject;
                    }
                }

                // For example, matches [A, B] become [A, model 1, B].
                if (dailyUpdateModel != null) {
                    // Inserts at index 1, or at index 0 when no other subject matched the query.
                    results.add(Math.min(1, results.size()), dailyUpdateModel);
                }

                filterResults.values = results;
                filterResults.count = results.size();

            } else {

                // The source list itself is handed over, but publishResults copies its items into
                // subjects, so the two lists remain distinct objects.
                filterResults.values = filteredSubjects;
                filterResults.count = filteredSubjects.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // subjects is cleared before the new items are added, so it ends up exactly equal to
            // the result, and each notifyDataSetChanged refreshes the rows.
            subjects.clear();
            notifyDataSetChanged();
            if (results.values != null) {
                subjects.addAll((ArrayList<SubjectModel>) results.values);
                notifyDataSetChanged();
            }
        }
    }

    public SubjectListAdapter(Activity activity,
                              ArrayList<SubjectModel> subjects,
                              int courseMode,
                              SubjectClickListener itemClickListener,
                              String classLevel,
                              String downloadPath) {
        // Delegates with no load-more callback.
        this(activity, subjects, courseMode, itemClickListener, classLevel, downloadPath, null);
    }

    public SubjectListAdapter(Activity activity,
                              ArrayList<SubjectModel> subjects,
                              int courseMode,
                              SubjectClickListener itemClickListener,
                              String classLevel,
                              String downloadPath,
                              OnCustomLoadMore loadMore) {
        // The same list reference goes to the parent and into this.subjects, so both index the
        // list that the filter rewrites.
        super(activity, subjects, R.layout.item_native_ad, loadMore);
        this.subjects = subjects;
        this.filteredSubjects = new ArrayList<>();
        this.activity = activity;
        this.courseMode = courseMode;
        this.downloadPath = downloadPath;
        this.itemClickListener = itemClickListener;
        this.classLevel = classLevel;
        this.showViewCount = SupportUtil.isEnableStatsInCurrentFlavour(activity);
        this.isSelfStudy = AppStyle.isApplySelfStudyDesign(activity);
        this.isJeeNeet = AppStyle.isJeeNeetDesign(activity);
    }

    /**
     * Created lazily and cached, so every call returns the same filter instance.
     */
    public android.widget.Filter getFilter() {
        if (filter == null)
            filter = new SubjectFilter();
        return filter;
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, so a filter pass changes the number of rows.
        return subjects.size();
    }

    /**
     * Read in onAbstractCreateViewHolder, so it must be set before rows are created. When true,
     * every row uses the header layout.
     */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setStatusCallback(Response.Status<Boolean> statusCallback) {
        this.statusCallback = statusCallback;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (subjects == null) {
            return;
        }

        if (holder instanceof SubjectViewHolder) {
            SubjectViewHolder myItemViewHolder = (SubjectViewHolder) holder;
            // Saved so the holder's click handler can find this row's model.
            myItemViewHolder.position = position;

            if (subjects.get(position).getCounter() != null) {
                myItemViewHolder.titleView.setText(subjects.get(position).getCounter() + "");
            }

            myItemViewHolder.subtitleView.setText(subjects.get(position).getTitle());

            // Runs after the plain title is set, because the highlighter builds its spans from the
            // text already in subtitleView.
            highlightSearchTerms(myItemViewHolder, subjects.get(position).getTitle());

            // When no class is assigned, hide the class section.
            if (subjects.get(position).getClassName().equalsIgnoreCase("")) {
                if (myItemViewHolder.classNameView != null) {
                    myItemViewHolder.classNameView.setVisibility(View.GONE);
                    myItemViewHolder.classRow.setVisibility(View.GONE);
                }
            } else {
                myItemViewHolder.classNameView.setText(subjects.get(position).getClassName() + " . " + subjects.get(position).getSubjectName());
                myItemViewHolder.classNameView.setVisibility(View.VISIBLE);
                myItemViewHolder.classRow.setVisibility(View.VISIBLE);
            }

            // The cast to GradientDrawable fails if a layout's background is another drawable
            // type, and parseColor throws on a bad color string. The catch lets binding continue
            // in those cases.
            try {
                if (isSelfStudy) {
                    if (isJeeNeet) {
                        myItemViewHolder.colorView.setBackgroundColor(Color.parseColor(cardColors[getRandomNum()]));
                    } else {
                        ((GradientDrawable) myItemViewHolder.colorView.getBackground()).setColor(androidx.core.content.ContextCompat.getColor(activity, R.color.green));
                    }
                } else {
                    ((GradientDrawable) myItemViewHolder.colorView.getBackground()).setColor(Color.parseColor(cardColors[getRandomNum()]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Downloaded cards turn gold and others grey. A downloaded mode-3 card without a
            // purchase shows the icon, which in self-study gets the download image and becomes
            // clickable. Self-study mode-3 cards that are purchased, or not downloaded, show the
            // downloaded image and ignore taps. In every other case the icon is hidden.
            if (subjects.get(position).getisDownloaded()) {

                myItemViewHolder.cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.gold));

                if (!hasPurchased && courseMode == 3) {
                    myItemViewHolder.downloadIcon.setVisibility(View.VISIBLE);
                    if (isSelfStudy) {
                        myItemViewHolder.downloadIcon.setImageResource(R.drawable.ic_download);
                        myItemViewHolder.downloadIcon.setClickable(true);
                    }
                } else if (isSelfStudy && courseMode == 3) {
                    myItemViewHolder.downloadIcon.setVisibility(View.VISIBLE);
                    myItemViewHolder.downloadIcon.setImageResource(R.drawable.ic_downloaded);
                    myItemViewHolder.downloadIcon.setClickable(false);
                } else {
                    myItemViewHolder.downloadIcon.setVisibility(View.GONE);
                }

            } else {

                myItemViewHolder.cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.grey));

                if (isSelfStudy && courseMode == 3) {
                    myItemViewHolder.downloadIcon.setVisibility(View.VISIBLE);
                    myItemViewHolder.downloadIcon.setImageResource(R.drawable.ic_downloaded);
                    myItemViewHolder.downloadIcon.setClickable(false);
                } else {
                    myItemViewHolder.downloadIcon.setVisibility(View.GONE);
                }
            }

            // The view-count row appears only when the flavour enables stats and the count is
            // above zero.
            if (showViewCount && subjects.get(position).getViewCount() > 0) {
                myItemViewHolder.viewCountView.setText(activity.getString(R.string._view_count,
                        subjects.get(position).getViewCountFormatted()));
                myItemViewHolder.infoView.setVisibility(View.VISIBLE);
            } else {
                myItemViewHolder.infoView.setVisibility(View.GONE);
            }

            // The listeners are created again on every bind and capture this bind's position.
            if (courseMode == 3 && !hasPurchased) {
                myItemViewHolder.optionsLayout.setVisibility(View.VISIBLE);

                myItemViewHolder.advanceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NcertBooksApplication.requireInstance().getSdkHelper().logChapterButtonClick("Advance");
                        // Advance passes showAnsPdf false, which reaches the download screen as
                        // true. Basic passes true, which reaches it as false.
                        openPdfDownload(position, false);
                        if (statusCallback != null) {
                            statusCallback.onSuccess(true);
                        }
                    }
                });

                myItemViewHolder.basicButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NcertBooksApplication.requireInstance().getSdkHelper().logChapterButtonClick("Basic");
                        openPdfDownload(position, true);
                        if (statusCallback != null) {
                            statusCallback.onSuccess(true);
                        }
                    }
                });

                myItemViewHolder.defaultButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The buttons are only shown while unpurchased, but hasPurchased is read
                        // again at tap time. If setHasPurchased(true) runs after binding, this tap
                        // opens the info screen instead.
                        if (!hasPurchased) {
                            NcertBooksApplication.requireInstance().getSdkHelper().logChapterButtonClick("Default");
                            openPdfDownload(position, false);
                        } else {
                            openInfoActivity(position);
                        }
                        if (statusCallback != null) {
                            statusCallback.onSuccess(true);
                        }
                    }
                });

            } else {
                myItemViewHolder.optionsLayout.setVisibility(View.GONE);
                myItemViewHolder.optionsLayout.setVisibility(View.GONE);
            }

        } else if (holder instanceof HeaderViewHolder) {

            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.position = position;
            viewHolder.icon.setVisibility(View.GONE);
            viewHolder.titleView.setTextColor(Color.parseColor("#FFFFFF"));
            // The header title is the item title with its class prefix removed, so "Class 10"
            // becomes "10", while the subtitle keeps the full title.
            viewHolder.titleView.setText(removeText(subjects.get(position).getTitle(), getClassPrefix(subjects.get(position).getTitle())));
            ((GradientDrawable) viewHolder.container.getBackground()).setColor(Color.parseColor(cardColors[getRandomNum()]));
            viewHolder.subtitleView.setText(subjects.get(position).getTitle());
        }
    }

    /**
     * Removes every occurrence of remove, not only a leading one.
     */
    private String removeText(String text, String remove) {
        return text.replace(remove, "");
    }

    /**
     * Each space-separated word of searchQuery gets an orange color span over its first match in
     * the lower-cased title. Those indices are applied to the displayed text. An empty query
     * produces a zero-length span, and any exception is printed and binding continues.
     */
    private void highlightSearchTerms(SubjectViewHolder viewHolder, String title) {
        try {
            title = title.toLowerCase(Locale.getDefault());
            String[] queries = searchQuery.split(" ");

            Spannable wordToSpan = Spannable.Factory.getInstance().newSpannable(viewHolder.subtitleView.getText());

            for (String query : queries) {

                if (title.contains(query)) {

                    int start = title.indexOf(query);
                    int end = start + query.length();

                    wordToSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#E8970F")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // One Spannable collects all the spans, and setText is called again after each
                    // one is added.
                    viewHolder.subtitleView.setText(wordToSpan, TextView.BufferType.SPANNABLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing when there is no activity or list, or when the position is past the end.
     */
    private void openInfoActivity(int position) {
        if (activity != null && subjects != null && subjects.size() > position) {
            Intent infoIntent = new Intent(activity, ImportantInfoDesActivity.class);
            infoIntent.putExtra("des", subjects.get(position).getPdf());
            infoIntent.putExtra("title", subjects.get(position).getTitle());
            infoIntent.putExtra("id", subjects.get(position).getId());
            activity.startActivity(infoIntent);
        }
    }

    private void openPdfDownload(int position, boolean showAnsPdf) {

        //pre-check
        if (activity == null || subjects == null || subjects.size() <= position) {
            return;
        }

        // An empty PDF name shows a toast instead of opening anything.
        if (!TextUtils.isEmpty(subjects.get(position).getPdf())) {

            String filePath = "";

            // Items without their own path fall back to the stored base URL plus "download-pdf/".
            if (TextUtils.isEmpty(subjects.get(position).getPdfPath())) {
                filePath = AppPreferences.getBaseUrl(NcertBooksApplication.getInstance()) + "download-pdf/";
            } else {
                filePath = subjects.get(position).getPdfPath();
            }

            if (NcertBooksApplication.getInstance().isDebugMode()) {
                filePath = filePath.replace("8082", "8083");
            }

            // With the default base path, id 12 and pdf "a.pdf", firstUrl ends in
            // "download-pdf/12/a.pdf" and secondUrl is the base path alone. SupportUtil receives
            // them in the order second, then first.
            String firstUrl = filePath.concat(subjects.get(position).getId() + "/" + subjects.get(position).getPdf());
            String secondUrl = filePath;
            SupportUtil.openPdfDownloadActivity(activity,
                    subjects.get(position).getId(),
                    subjects.get(position).getTitle(),
                    subjects.get(position).getPdf(),
                    secondUrl,
                    firstUrl,
                    downloadPath,
                    false,
                    !showAnsPdf,
                    subjects.get(position).getViewCount());

            // The subject click is logged only after the download screen has been requested.
            NcertBooksApplication.requireInstance().getSdkHelper().logSubjectClick(subjects.get(position).getId() + "", subjects.get(position).getTitle());
        } else {
            BaseUtil.showToastCentre(activity, "No PDF File");
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so the flags choose one layout for every row. That is the header
        // layout when showHeader is set, otherwise item_subject for self-study mode 3,
        // item_subject_self_study for other self-study modes, and item_subject_2 outside
        // self-study.
        if (showHeader) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_header, parent, false));
        } else if (isSelfStudy) {
            if (courseMode == 3) {
                return new SubjectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject, parent, false));
            } else {
                return new SubjectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject_self_study, parent, false));
            }
        } else {
            return new SubjectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject_2, parent, false));
        }
    }

    public void setDownloadListener(SubjectActionListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Replaces the filter source with a shallow copy of list. The model objects are shared, so
     * changing a model shows up in both lists.
     */
    public void setFilteredList(ArrayList<SubjectModel> list) {
        filteredSubjects.clear();
        filteredSubjects.addAll((ArrayList<SubjectModel>) list.clone());
    }

    public void setSearchQuery(String query) {
        // Lower-cases with the default locale, the same way highlightSearchTerms lower-cases
        // titles before matching.
        searchQuery = query.toLowerCase(Locale.getDefault());
    }

    public void setClassLevel(String classLevel) {
        this.classLevel = classLevel;
    }

}
