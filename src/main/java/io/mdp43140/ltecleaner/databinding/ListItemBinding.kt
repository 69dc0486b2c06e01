package io.mdp43140.ltecleaner.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout

import io.mdp43140.ltecleaner.R

class ListItemBinding(val root: LinearLayout) {
    val checkbox: CheckBox = root.findViewById(R.id.checkbox)
    val btn: Button = root.findViewById(R.id.btn)

    companion object {
        fun inflate(inflater: LayoutInflater) = ListItemBinding(inflater.inflate(R.layout.list_item, null) as LinearLayout)
    }
}
