/*
 * Lists selectable models with a search filter, highlights the matched text in each title, marks
 * the selected model and passes a tapped model to a callback. Two lists are kept: items is the
 * full source, and filteredItems is what the RecyclerView shows, rebuilt by the filter or by
 * refreshList. The selection is stored as selectedPosition, an index into items rather than
 * filteredItems. Rows are matched to it by id, so a selected row stays marked after filtering
 * shrinks or shifts the visible list.
 */
package com.login.adapter

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.config.R
import com.login.model.LoginUserDataSelectModel
import com.payment.util.UserDataSelectCallback

class LoginUserDataSelectAdapter(
    private val activity: Activity,
    private var items: List<LoginUserDataSelectModel>,
    private val callback: UserDataSelectCallback,
) : RecyclerView.Adapter<LoginUserDataSelectAdapter.ViewHolder>(), Filterable {

    private var filteredItems: MutableList<LoginUserDataSelectModel> = items.toMutableList()

    /**
     * Replaces both lists and recomputes selectedPosition against the new items by id. If the
     * selected id is absent, it becomes -1 and no row is marked. The filter is not run again, so
     * the full new list is shown.
     */
    fun refreshList(items: List<LoginUserDataSelectModel>) {
        this.items = items
        selectedModel?.let { model -> selectedPosition = items.indexOfFirst { it.id == model.id } }
        this.filteredItems.clear()
        this.filteredItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Setting a model finds its index in items by id: for example, ids [5, 7, 9] with model id 7
     * give selectedPosition 1. Setting null leaves the previous index in place.
     */
    var selectedModel: LoginUserDataSelectModel? = null
        set(value) {
            field = value
            if (value != null) {
                selectedPosition = items.indexOfFirst { it.id == value.id }
            }
        }

    private var searchQuery: String = ""
    private var selectedPosition = -1
    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A blank query restores the full list and clears searchQuery. Otherwise the trimmed,
            // lower-cased query is kept for highlighting, and titles are matched by
            // case-insensitive substring.
            val filteredList = if (constraint.isNullOrBlank()) {
                searchQuery = ""
                items.toMutableList()
            } else {
                val lowerCaseQuery = constraint.toString().lowercase().trim()
                searchQuery = lowerCaseQuery
                items.filter {
                    it.title.lowercase().contains(lowerCaseQuery)
                }
            }

            val results = FilterResults()
            results.values = filteredList
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            filteredItems = (results?.values as List<LoginUserDataSelectModel>).toMutableList()
            notifyDataSetChanged()
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.login_tv_user_select)
        val ivSelect: ImageView = itemView.findViewById(R.id.login_iv_user_select)
        val view: View = itemView
        fun setTitle(title: String) {
            if (searchQuery.isNotEmpty()) {
                // Only the first case-insensitive occurrence is colored. For example, the title
                // "New Delhi" with the query "del" gives startIndex 4 and a span over 4..7, which
                // colors "Del".
                val startIndex = title.indexOf(searchQuery, 0, true)

                if (startIndex != -1) {
                    val highlightedTitle = SpannableString(title)
                    val highlightColor = Color.parseColor("#E8970F") // orange

                    highlightedTitle.setSpan(
                        ForegroundColorSpan(highlightColor),
                        startIndex,
                        startIndex + searchQuery.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    tvTitle.text = highlightedTitle
                } else {
                    tvTitle.text = title
                }

            } else {
                tvTitle.text = title
            }
        }

        init {
            itemView.setOnClickListener { v: View? ->
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // The tapped model is read from filteredItems, because adapter positions index
                    // the visible list. The adapter does not change selectedModel itself.
                    callback.onUserDataSelect(filteredItems[position])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_login_dlg_user_data_select_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setTitle(filteredItems[position].title)
        // Because selectedPosition indexes items, the row's id is compared with the id at that
        // index in items. getOrNull turns an out-of-range index such as -1 into null instead of
        // throwing.
        if (filteredItems[position].id == items.getOrNull(selectedPosition)?.id) {
            holder.ivSelect.visibility = View.VISIBLE
            holder.view.setBackgroundColor(
                ContextCompat.getColor(
                    activity, R.color.pmt_gray_bg
                )
            )
        } else {
            holder.ivSelect.visibility = View.GONE
            holder.view.setBackgroundColor(
                Color.WHITE
            )
        }
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }
}
