/*
 * Lists ResultBean test results. Each row shows the title and the header text with the date,
 * followed by a score and time for completed tests or a pending view otherwise. Every row uses
 * ResultViewHolder, which keeps the position set during binding. It reports clicks to the
 * ResultItemClickListener as that position plus an action code chosen by which view was tapped.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import letest.ncertbooks.R;
import letest.ncertbooks.model.ResultBean;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultBaseViewHolder> {
    private ArrayList<ResultBean> results;
    private ResultItemClickListener itemClickListener;
    /**
     * Prefix shown before each item's date; headerText "Mock" with date value d displays as "Mock
     * | d".
     */
    private String headerText;

    public ResultAdapter(ArrayList<ResultBean> results, ResultItemClickListener itemClickListener, String headerText) {
        this.results = results;
        this.itemClickListener = itemClickListener;
        this.headerText = headerText;
    }

    @Override
    public void onBindViewHolder(ResultAdapter.ResultBaseViewHolder viewHolder, int position) {
        if (viewHolder instanceof ResultViewHolder) {
            ResultAdapter.ResultViewHolder holder = (ResultAdapter.ResultViewHolder) viewHolder;
            ResultBean bean = results.get(position);

            // Kept on the holder so onClick knows which result the tapped row shows.
            holder.position = position;
            holder.titleView.setText(bean.getTitle().trim());
            holder.dateView.setText(headerText + " | " + bean.getDate());

            // Completed results show the score as correct answers over question count (7 correct
            // of 10 gives "7/10"), along with the time taken and the solution button. Pending
            // results hide both, so a recycled holder does not keep the previous item's score.
            if (bean.isCompleted()) {
                holder.scoreView.setText(bean.getCorrectAns() + "/" + bean.getNumberQue());
                holder.timeView.setText(bean.getTimeTaken());
                holder.completedView.setVisibility(View.VISIBLE);
                holder.pendingView.setVisibility(View.GONE);
                holder.solutionButton.setVisibility(View.VISIBLE);
            } else {
                holder.completedView.setVisibility(View.GONE);
                holder.solutionButton.setVisibility(View.GONE);
                holder.pendingView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public ResultAdapter.ResultBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_result_item, parent, false);
        return new ResultViewHolder(view, itemClickListener);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public interface ResultItemClickListener {
        void onCustomItemClick(int position, int action);
    }

    /**
     * Base type used as the adapter's holder type; the only concrete holder extends it.
     */
    static class ResultBaseViewHolder extends RecyclerView.ViewHolder {

        public ResultBaseViewHolder(View view) {
            super(view);
        }
    }

    class ResultViewHolder extends ResultBaseViewHolder implements View.OnClickListener {
        TextView titleView, dateView, scoreView, timeView;
        View completedView, pendingView, solutionButton;
        int position;
        ResultAdapter.ResultItemClickListener listener;

        /**
         * One holder listens for three kinds of click: the whole row, the solution button and the
         * open-exam button.
         */
        public ResultViewHolder(View view, ResultAdapter.ResultItemClickListener listener) {
            super(view);
            this.listener = listener;
            titleView = view.findViewById(R.id.titleView);
            dateView = view.findViewById(R.id.dateView);
            scoreView = view.findViewById(R.id.scoreView);
            timeView = view.findViewById(R.id.timeView);

            pendingView = view.findViewById(R.id.pendingView);
            completedView = view.findViewById(R.id.completedView);

            view.setOnClickListener(this);
            solutionButton = view.findViewById(R.id.solutionButton);
            solutionButton.setOnClickListener(this);

            // The layout must contain openExamButton, or this call fails on a null view.
            view.findViewById(R.id.openExamButton).setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Action codes sent to the listener: 0 for the open-exam button, 2 for the solution
            // button, and 1 for a tap elsewhere on the row.
            if (view.getId() == R.id.openExamButton) {
                listener.onCustomItemClick(position, 0);
            } else if (view.getId() == R.id.solutionButton) {
                listener.onCustomItemClick(position, 2);
            } else {
                // A row tap on a pending result is ignored; only completed results send action 1.
                if (results.get(position).isCompleted()) {
                    listener.onCustomItemClick(position, 1);
                }
            }
        }
    }
}
