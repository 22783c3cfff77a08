/*
 * Binds a list of boards, each with a title and a remotely loaded image, into rows of a list whose
 * base class also receives a native-ad row layout. Tapping a row opens ContentActivity for that
 * board's id, but only when a network connection is available; otherwise a toast appears.
 */
package letest.ncertbooks.result.adapter;

import letest.ncertbooks.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

import letest.ncertbooks.result.ContentActivity;
import letest.ncertbooks.result.model.Boards;
import letest.ncertbooks.result.utils.NetworkUtils;
import letest.ncertbooks.result.utils.SharedPrefUtil;
import letest.ncertbooks.utils.Logger;

public class BoardsAdapter extends NativeAdsListAdapter {
    private Context mContext;
    private String TAG="BoardsAdapter";
    private List<Boards> arrayList;

    /**
     * The same list is handed to the base class and kept here for binding and clicks, so both read
     * one set of boards.
     */
    public BoardsAdapter(Activity mContext, List<Boards> boards) {
        super(mContext, boards, R.layout.native_row_ad_layout, null);
        this.mContext = mContext;
        this.arrayList = boards;
    }

    private void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders built by onAbstractCreateViewHolder are filled here; any other holder type
        // is left to the base class.
        if(holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Stored so the click handler can look up the board later; it is refreshed on every
            // bind because recycled holders are reused for other rows.
            viewHolder.position=position;
            viewHolder.title.setText(arrayList.get(position).getTitle());
            Logger.e(TAG,"==>"+SharedPrefUtil.getBoardImageUrl(arrayList.get(position).getImage()));
            // SharedPrefUtil turns the board's image field into a full URL, which Picasso loads
            // asynchronously into the row's image.
            Picasso.get().load(SharedPrefUtil.getBoardImageUrl(arrayList.get(position).getImage())).into(viewHolder.mainImage);
            Logger.e(TAG,position+"==>"+arrayList.get(position).getId());
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_board_item, parent, false);
        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        ImageView mainImage;
        int position;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            mainImage = view.findViewById(R.id.iv_main_image);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                Intent intent = new Intent(mContext, ContentActivity.class);
                // ContentActivity reads this key with getIntExtra and treats 0 as missing, closing
                // itself.
                intent.putExtra("board_category_id", arrayList.get(position).getId());
                mContext.startActivity(intent);
            } else {
                showToast("No internet connection.");
            }
        }
    }

}
