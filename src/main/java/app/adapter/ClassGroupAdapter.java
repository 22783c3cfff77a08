/*
 * Shows each ClassModel group as a titled card that holds its own three-column grid of tab items.
 * Each bind builds a new ClassListAdapter for the group's tab list, in layout mode 2 and without
 * badges. That inner adapter's tab clicks go to the Response.OnClickListener given here, with null
 * as the view and the tapped tab's model as the item.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import java.util.ArrayList;

import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;

public class ClassGroupAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<ClassModel> groups;
    private final Activity activity;
    private final Response.OnClickListener<ClassModel>  clickListener;


    private class GroupViewHolder extends RecyclerView.ViewHolder{

        private TextView titleText;
        private final RecyclerView tabRecycler;

        private GroupViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.recycler_view_title_tv);
            tabRecycler = itemView.findViewById(R.id.tab_recycler);
        }

    }

    public ClassGroupAdapter(ArrayList<ClassModel> groups, Activity activity, Response.OnClickListener<ClassModel> clickListener) {
        this.groups = groups;
        this.activity = activity;
        this.clickListener = clickListener;
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        if(groups == null) {
            return 0;
        }else{
            return groups.size();
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        GroupViewHolder viewHolder = (GroupViewHolder) holder;
        viewHolder.titleText.setText(groups.get(pos).getTitle());
        // A null or empty tab list hides the inner grid; the else branch makes it visible again,
        // which matters because holders are recycled between groups.
        if(groups.get(pos).getTabList() == null || groups.get(pos).getTabList().size() <= 0) {
            viewHolder.tabRecycler.setVisibility(View.GONE);
        }else {
            ClassListAdapter adapterTab = new ClassListAdapter(groups.get(pos).getTabList(), activity, null, 2,false);
            // The group id becomes the tab count, and ClassListAdapter forwards tab clicks only
            // when that value is above zero, so groups with an id of zero or less produce no
            // callbacks.
            adapterTab.setTabCount(groups.get(pos).getId());
            adapterTab.setTabClickListener(new ClassListAdapter.TabClickListener() {
                @Override
                public void onTabClick(int position, int tabPosition) {
                    // position indexes this group's tab list, while pos is the outer group index
                    // captured at bind time.
                    clickListener.onItemClicked(null,groups.get(pos).getTabList().get(position));
                }
            });
            viewHolder.tabRecycler.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity,3);
            viewHolder.tabRecycler.setLayoutManager(layoutManager);
            viewHolder.tabRecycler.setAdapter(adapterTab);
            viewHolder.tabRecycler.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_class_group_card_item, parent, false));
    }

}
