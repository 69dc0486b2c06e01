/*
 * Shows a list of path strings as rows, each with the path on a button and a checkbox that is
 * ticked when the path is in BlacklistFragment.blackListOn. Toggling a checkbox edits that shared
 * list and saves a copy of it to App.prefs.blacklistOn. Tapping the button passes the row's path
 * to onItemClick. list must be assigned before the adapter is asked for its size.
 */
package io.mdp43140.ltecleaner.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import io.mdp43140.ltecleaner.App
import io.mdp43140.ltecleaner.databinding.ListItemBinding

class ListItemAdapter(val ctx: AppCompatActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var list: List<String>
    val fullWidthLP = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    var onItemClick: ((String) -> Unit)? = null

    init {
        setHasStableIds(true)
    }

    override fun getItemCount() = list.size
    /**
     * Stable ids come from the string's hash, so equal paths share one id.
     */
    override fun getItemId(position: Int): Long = list[position].hashCode().toLong()
    override fun getItemViewType(position: Int) = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ListViewHolder).let {
            val path = list[position]
            it.path = path
            it.checkbox.setOnCheckedChangeListener(null)
            it.checkbox.isChecked = BlacklistFragment.blackListOn.contains(path)

            // The old listener is removed before the box is set, and the new one acts on the path
            // this row currently shows.
            it.checkbox.setOnCheckedChangeListener { _, isChecked ->
                val prefs = App.prefs
                val blackListOn = BlacklistFragment.blackListOn
                if (blackListOn.isNullOrEmpty()) prefs?.blacklistOn
                when (isChecked) {
                    true -> {
                        // The contains check keeps a path from being added twice, and the list is
                        // then kept sorted.
                        if (!blackListOn.contains(path)) blackListOn.add(path)
                        blackListOn.distinct()
                        blackListOn.sort()
                    }
                    false -> blackListOn.remove(path)
                }
                // Preferences receive a fresh HashSet copy, so later edits to the shared list do
                // not alter the saved set.
                prefs!!.blacklistOn = HashSet(BlacklistFragment.blackListOn)
                it.checkbox.isChecked = BlacklistFragment.blackListOn.contains(path)
            }

            it.btn.text = path
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ListViewHolder(ListItemBinding.inflate(ctx.layoutInflater).apply {
            // Inflating without a parent leaves the root without useful layout params, so full
            // width is set here.
            root.layoutParams = fullWidthLP
        })
    }

    inner class ListViewHolder(binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val checkbox = binding.checkbox
        val btn = binding.btn
        /**
         * Stays at this placeholder until the first bind, so a click before binding would pass it
         * to onItemClick.
         */
        var path: String = "[empty]"

        init {
            btn.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            onItemClick?.invoke(path)
        }
    }
}
