/*
 * Lists help topics by their CatBean titles and reports the tapped row's position through
 * OnCustomClick, leaving what happens next to the caller.
 */
package gk.mokerlib.paid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.CatBean;

import java.util.List;

public class HelpSupportAdapter extends RecyclerView.Adapter<HelpSupportAdapter.ViewHolder> {

    private OnCustomClick onCustomClick;
    private List<CatBean> children;

    public HelpSupportAdapter(List<CatBean> list, OnCustomClick onCustomClick) {
        children = list;
        this.onCustomClick = onCustomClick;
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is stored so the click handler can report it. A null bean leaves the
        // recycled title unchanged.
        holder.position = position;
        CatBean bean = children.get(position);
        if (bean != null) {
            holder.tvTitle.setText(bean.getTitle());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_help_support, parent, false);
        return new ViewHolder(view);
    }

    public interface OnCustomClick {
        void onCustomClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Sends the position from the last bind to the listener given in the constructor.
            onCustomClick.onCustomClick(position);
        }
    }
}
