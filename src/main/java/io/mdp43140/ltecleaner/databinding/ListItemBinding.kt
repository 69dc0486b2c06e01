/*
 * Binds one list row, finding its checkbox and button by id once at construction.
 */
package io.mdp43140.ltecleaner.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox

import io.mdp43140.ltecleaner.R

class ListItemBinding(val root: View) {
    val checkbox: CheckBox = root.findViewById(R.id.checkbox)
    val btn: Button = root.findViewById(R.id.btn)

    companion object {
        // Inflates without a parent, so layout params from the XML root are dropped.
        fun inflate(inflater: LayoutInflater) = ListItemBinding(inflater.inflate(R.layout.list_item, null))
    }
}
