/*
 * Binds a list of prime members to rows taken from the login library's layout. The adapter keeps
 * the list it is given, so callers that change it must notify the adapter.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.config.R
import com.login.model.LibPrimeActivatedUser
import com.login.util.LoginUtil

/**
 * Rows of the prime members list: photo, name and the date the member joined.
 */
class PrimeUsersAdapter(private val users: List<LibPrimeActivatedUser>) :
    RecyclerView.Adapter<PrimeUsersAdapter.ViewHolder>() {

    /**
     * Finds the photo, name and date views once per row, so binding does not search the layout
     * again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPhoto: ImageView = itemView.findViewById(R.id.lib_prime_iv_user_image)
        val tvName: TextView = itemView.findViewById(R.id.lib_prime_tv_user_name)
        val tvDate: TextView = itemView.findViewById(R.id.lib_prime_tv_user_date)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_lib_prime_user_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = users[position]
        holder.tvName.text = user.name
        // created_at is shown exactly as received, with no date formatting.
        holder.tvDate.text = user.created_at
        // Loading the photo into the row is left to LoginUtil.loadUserImage.
        LoginUtil.loadUserImage(user.photo_url, holder.ivPhoto)
    }

    override fun getItemCount(): Int = users.size
}
