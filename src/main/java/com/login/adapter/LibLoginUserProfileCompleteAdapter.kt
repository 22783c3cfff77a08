/*
 * Shows a list of profile fields, each row with its title and an added or missing status, and
 * sends a tap on a missing field to the profile edit screen. The adapter reads an item list fixed
 * at construction. onBindViewHolder styles each row from isFilled, and the holder's click listener
 * looks the item up again by its current adapter position.
 */
package com.login.adapter

import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.config.R
import com.login.model.LIBLoginProfileMetadataUserField
import com.login.util.LoginClassUtil

class LibLoginUserProfileCompleteAdapter(
    private val activity: Activity,
    private val items: List<LIBLoginProfileMetadataUserField>
) : RecyclerView.Adapter<LibLoginUserProfileCompleteAdapter.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_login_profile_complete_status_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Filled rows get the text Added and a green check tint. Unfilled rows get Add, a gray tint, a
     * dark text color and an underline that marks them as tappable.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvTitle.text = item.title
        if (item.isFilled) {
            holder.tvStatus.text = "Added"
            holder.ivCheck.setColorFilter(ContextCompat.getColor(activity, R.color.lib_login_profile_status_green))
        } else {
            holder.tvStatus.text = "Add"
            holder.ivCheck.setColorFilter(ContextCompat.getColor(activity, R.color.lib_login_profile_gray_tint))
            holder.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.pmt_black_title_2))
            holder.tvStatus.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.lib_login_tv_title)
        val tvStatus: TextView = itemView.findViewById(R.id.lib_login_tv_status)
        val ivCheck: ImageView = itemView.findViewById(R.id.lib_login_iv_check)
        val view: View = itemView

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is being removed or rebound, so
                // this guard keeps items from being indexed with -1. Taps on filled fields do
                // nothing.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val item = items[position]
                    if (!item.isFilled) {
                        LoginClassUtil.openUserProfileEdit(activity)
                    }
                }
            }
        }
    }
}
