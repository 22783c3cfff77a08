/*
 * Shows class titles as selectable boxes and recolors each row from its model's selected flag. A
 * tap goes from the view holder's click handler into updateSelection, which flips the flag on the
 * shared model and rebinds every row. The handler then passes the tapped model to the caller's
 * listener. Selection state lives in the models themselves, so the caller's list sees the change,
 * and several items can be selected at once.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import java.util.List;

import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;

public class ClassListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final Response.OnClickListener<ClassModel> clickListener;
    private final List<ClassModel> classes;

    public ClassListAdapter3(Context context, List<ClassModel> subjects, Response.OnClickListener<ClassModel> clickListener) {
        this.context = context;
        this.classes = subjects;
        this.clickListener = clickListener;
    }

    /**
     * Flips the flag instead of setting it, so a second tap on the same row deselects it, and
     * other rows are left as they are. Out-of-range positions are ignored. notifyDataSetChanged
     * rebinds all rows so onBindViewHolder repaints them from the new flags.
     */
    private void updateSelection(int position) {
        if (position >= 0 && classes.size() > position) {
            classes.get(position).setSelected(!classes.get(position).isSelected());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return classes == null ? 0 : classes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ClassViewHolder classViewHolder = (ClassViewHolder) holder;
        classViewHolder.titleView.setText(classes.get(position).getTitle());

        // Both branches set the text color and the background, because a recycled holder would
        // otherwise keep the previous row's look.
        if(classes.get(position).isSelected()) {
            classViewHolder.titleView.setTextColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.white));
            classViewHolder.containerView.setBackgroundResource(R.drawable.view_selected_background);
        }
        else {
            classViewHolder.titleView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent));
            classViewHolder.containerView.setBackgroundResource(R.drawable.view_default_background);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClassViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_box, parent, false));
    }

    private class ClassViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView titleView;
        private final View containerView;

        private ClassViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.txt_title);
            containerView = itemView.findViewById(R.id.container);

            // Without a listener, rows get no click handler, so taps neither change the selection
            // nor report anything.
            if(clickListener != null) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();

            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder has no
            // current position, and the range check drops such taps. The selection is updated
            // before the listener runs, so the model it receives already carries its new flag.
            if(position >= 0 && position < classes.size()) {
                updateSelection(position);
                if (clickListener != null) {
                    clickListener.onItemClicked(v, classes.get(position));
                }
            }
        }
    }
}
