/*
 * Lists one folder's entries and lets the user walk into subfolders. Each instance reads its
 * folder from the "path" argument, falling back to the external storage root, and shows full paths
 * sorted. Tapping a directory pushes a new instance on the back stack, so Back returns to the
 * parent listing.
 */
package io.mdp43140.ltecleaner.fragment

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.mdp43140.ltecleaner.App

import java.io.File

class BlacklistFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): RecyclerView {
        // Copied from Prefs into a shared companion list each time a view is built.
        blackListOn = App.prefs!!.blacklistOn.sorted().toMutableList()
        val listAdapter = ListItemAdapter(activity as AppCompatActivity)
        val dir = arguments?.getString("path")?.let(::File) ?: Environment.getExternalStorageDirectory()
        // listFiles gives null for a missing or unreadable folder; orEmpty turns that into an
        // empty list.
        listAdapter.list = dir.listFiles().orEmpty().map { it.path }.sorted()
        listAdapter.onItemClick = { path ->
            if (File(path).isDirectory) parentFragmentManager.beginTransaction().addToBackStack(null)
                .replace(id, BlacklistFragment().apply { arguments = Bundle().apply { putString("path", path) } }).commit()
        }
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
        }
    }

    companion object {
        var blackListOn = mutableListOf<String>()
    }
}
