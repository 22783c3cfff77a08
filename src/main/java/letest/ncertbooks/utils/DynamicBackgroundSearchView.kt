/*
 * SearchView that swaps its background drawable and recolours its built-in search, close and voice
 * icons when it opens or closes. Each change is also reported to an optional listener, together
 * with a caller-set position. The search-click and close listeners set isExpanded, call
 * updateAppearance and then notify onCustomScroll, so the new appearance is already applied when
 * the callback runs.
 */
package letest.ncertbooks.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat

import letest.ncertbooks.R

class DynamicBackgroundSearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SearchView(context, attrs, defStyleAttr) {
    private var isExpanded = false
    private val collapsedBackground = R.drawable.search_normal
    private val expandedBackground = R.drawable.search_focused

    private val collapsedIconTint = R.color.white
    private val expandedIconTint = R.color.white
    var onCustomScroll: OnCustomScroll? = null
    /**
     * Passed back unchanged as the first argument of every onCustomScroll call.
     */
    var position: Int = 0
    init {
        setOnSearchClickListener {
            isExpanded = true
            updateAppearance()
            onCustomScroll?.onCustomScroll(position, true)
        }


        // Toggle back when search collapses
        setOnCloseListener {
            isExpanded = false
            updateAppearance()
            onCustomScroll?.onCustomScroll(position, false)
            // Returning false lets SearchView continue its default close handling instead of
            // overriding it.
            false
        }

        // Applied once at construction, so the collapsed look shows before any click.
        updateAppearance()
    }

    private fun updateAppearance() {
        val backgroundRes =
            if (isExpanded) expandedBackground else collapsedBackground
        setBackgroundResource(backgroundRes)

        // Apply color to search icon, close icon, and voice icon
        val icon = findViewById<ImageView>(R.id.search_button)
        val closeIcon = findViewById<ImageView>(R.id.search_close_btn)
        val voiceIcon = findViewById<ImageView>(R.id.search_voice_btn)
        val color = ContextCompat.getColor(
            context,
            if (isExpanded) expandedIconTint else collapsedIconTint
        )

        icon.setColorFilter(color)
        closeIcon.setColorFilter(color)
        voiceIcon.setColorFilter(color)
    }

    interface OnCustomScroll {
        fun onCustomScroll(root: Int, isClick: Boolean)
    }

}
