/*
 * Shows section names as a RecyclerView list, highlights the entry matching the section number
 * given to the constructor, and reports each tap with the name and index to the callback.
 */
package gk.mokerlib.paid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.dialog.AdapterCallback;

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.MyViewHolder> {

    private Context context;

    private final String[] list;
    private LayoutInflater inflater;
    private final AdapterCallback<String> callback;
    private final int secPosition;

    public SectionAdapter(Context context, String[] list, int secPosition, AdapterCallback<String> callback) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.callback = callback;
        // Callers pass a 1-based section number; it is stored 0-based to match adapter positions,
        // so 1 highlights item 0 and 0 highlights nothing.
        this.secPosition = secPosition - 1;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tvSection.setText(list[position]);
        // Both branches set background and text color because a recycled holder may still carry
        // the other style from an earlier bind.
        if (position == secPosition) {
            holder.tvSection.setBackgroundResource(R.drawable.bg_mcq_paid_slot_section_selected);
            holder.tvSection.setTextColor(ContextCompat.getColor(context, android.R.color.black));
        } else {
            holder.tvSection.setBackgroundResource(R.drawable.bg_mcq_paid_slot_section_normal);
            holder.tvSection.setTextColor(ContextCompat.getColor(context, R.color.themeTextColorLite));
        }
        // The listener captures the position from this bind; each rebind replaces it with a
        // listener for the new position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onItemClick(list[position], position);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.paid_slot_section, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvSection;

        public MyViewHolder(View view) {
            super(view);
            tvSection = view.findViewById(R.id.tv_section);
        }
    }
}
