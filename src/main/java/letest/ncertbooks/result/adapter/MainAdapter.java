/*
 * Lists fixed entries, each with a title and a bundled drawable, using the same row layout as the
 * boards list, and opens ContentActivity with the tapped entry's id. Unlike BoardsAdapter, it does
 * not check for a network connection before starting the activity.
 */
package letest.ncertbooks.result.adapter;

import letest.ncertbooks.R;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import letest.ncertbooks.result.ContentActivity;
import letest.ncertbooks.result.model.MainBean;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<MainBean> arrayList;

    public MainAdapter(Context mContext,ArrayList<MainBean> list) {
        this.mContext = mContext;
        this.arrayList = list;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ViewHolder holder = viewHolder;
        // Kept so onClick can find the entry; updated on each bind because holders are recycled.
        holder.position=i;
        holder.title.setText(arrayList.get(i).getTitle());
        holder.mainImage.setImageResource(arrayList.get(i).getImgRes());
        // setPadding takes pixels, so even positions get a 5-pixel right gap and odd positions
        // none. The odd branch resets padding explicitly because a recycled holder may still carry
        // the gap from an even row.
        if(i%2==0){
            holder.llBoardMainBox.setPadding(0,0,5,0);
        }else{
            holder.llBoardMainBox.setPadding(0,0,0,0);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_board_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        ImageView mainImage;
        int position;
        LinearLayout llBoardMainBox;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_title);
            mainImage = (ImageView) view.findViewById(R.id.iv_main_image);
            llBoardMainBox = (LinearLayout) view.findViewById(R.id.ll_boardMainBox);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, ContentActivity.class);
            // Read back by ContentActivity with getIntExtra; a value of 0 makes it close
            // immediately.
            intent.putExtra("board_category_id", arrayList.get(position).getId());
            mContext.startActivity(intent);
        }
    }

}
