/*
 * Shows a list of MCQResultBean test attempts, each row inflated from the single result layout
 * MCQTemplate supplies. onBindViewHolder fills the title and the category with date, then either
 * the score block or a not-completed marker, and stores the row's position in its holder. Taps on
 * the row and its buttons become an OnCustomClick type code sent with that stored position.
 */
package com.landelio.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.util.SocialUtil;
import com.landelio.R;
import com.landelio.bean.MCQResultBean;
import com.landelio.util.MCQTemplate;

import java.util.ArrayList;

public class MCQResultAdapter extends RecyclerView.Adapter<MCQResultAdapter.ViewHolder> {

    private OnCustomClick onCustomClick;

    private ArrayList<MCQResultBean> resultBeen;
    /**
     * Prefixed to every row's date; when empty, only the date shows.
     */
    private String catName;
    private final int resourceLayout;

    public MCQResultAdapter(Activity context, ArrayList<MCQResultBean> resultBeen, OnCustomClick onCustomClick, String catName) {
        this.resultBeen = resultBeen;
        this.onCustomClick = onCustomClick;
        this.catName = catName;
        resourceLayout = MCQTemplate.get().getAdapterLayoutResult();
    }


    @Override
    public int getItemCount() {
        // The list is read without a null check, so the adapter must be given one.
        return resultBeen.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ArticleViewHolder vh;
        if (holder instanceof ArticleViewHolder) {
            vh = (ArticleViewHolder) holder;
            MCQResultBean bean = resultBeen.get(position);
            // Stored so the click handler reports the position of the most recent bind.
            vh.position = position;
            vh.title.setText(bean.getTitle().trim());
            if (!TextUtils.isEmpty(catName)) {
                vh.category.setText(getValidString(catName + " | " + bean.getDate()));
            } else {
                vh.category.setText(bean.getDate());
            }
            // Completed attempts show score, time and the solution button, others hide them and
            // show the not-completed view; both branches set every visibility so a recycled row
            // drops its previous state.
            if (bean.isCompleted()) {
                // For 8 correct answers of 10 questions this reads 8/10.
                vh.score.setText(getValidString(bean.getCorrectAns() + "/" + bean.getNumberQue()));
                vh.time.setText(bean.getTimeTaken());
                vh.resultData.setVisibility(View.VISIBLE);
                vh.notCompleted.setVisibility(View.GONE);
                vh.btSolution.setVisibility(View.VISIBLE);
            } else {
                vh.resultData.setVisibility(View.GONE);
                vh.btSolution.setVisibility(View.GONE);
                vh.notCompleted.setVisibility(View.VISIBLE);
            }

        }

    }

    private static String getValidString(String str) {
        return str;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(resourceLayout, parent, false);
        return new ArticleViewHolder(v, onCustomClick);
    }


    public interface OnCustomClick {
        /**
         * Type codes sent to the listener: TYPE_TEST for the retake button, TYPE_SOLUTION for the
         * solution button and TYPE_RESULT for a tap on a completed row.
         */
        int TYPE_TEST = 0;
        int TYPE_RESULT = 1;
        int TYPE_SOLUTION = 2;

        void onCustomItemClick(int position, int type);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Non-static so a row tap can check completion in resultBeen.
     */
    private class ArticleViewHolder extends ViewHolder implements View.OnClickListener {
        private int position;
        private OnCustomClick onClick;
        private TextView title, category, score, time;
        private View notCompleted, resultData, btSolution;

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.bt_retake) {
                onClick.onCustomItemClick(position, OnCustomClick.TYPE_TEST);
            } else if (view.getId() == R.id.bt_solution) {
                onClick.onCustomItemClick(position, OnCustomClick.TYPE_SOLUTION);
            } else if (view.getId() == R.id.iv_update_share) {
                // The share icon passes an empty string to SocialUtil.share.
                SocialUtil.share(view.getContext(),"");
            } else {
                // Row taps on attempts that are not completed send nothing.
                if (resultBeen.get(position).isCompleted()) {
                    onClick.onCustomItemClick(position, OnCustomClick.TYPE_RESULT);
                }
            }
        }

        private ArticleViewHolder(View itemView, OnCustomClick click) {
            super(itemView);
            onClick = click;
            title = itemView.findViewById(R.id.item_tv_title);
            category = itemView.findViewById(R.id.item_tv_cat);
            score = itemView.findViewById(R.id.item_tv_score);
            time = itemView.findViewById(R.id.item_tv_time);
            notCompleted = itemView.findViewById(R.id.item_tv_not_complete);
            resultData = itemView.findViewById(R.id.ll_result_data);
            itemView.setOnClickListener(this);
            btSolution = itemView.findViewById(R.id.bt_solution);
            btSolution.setOnClickListener(this);
            // The share icon is optional in the template layout, so its listener is attached only
            // when the view exists.
            if (itemView.findViewById(R.id.iv_update_share) != null) {
                itemView.findViewById(R.id.iv_update_share).setOnClickListener(this);
            }
            // Unlike the share icon, the retake and solution buttons are looked up without a null
            // check and must exist in the layout.
            itemView.findViewById(R.id.bt_retake).setOnClickListener(this);
        }

    }
}
