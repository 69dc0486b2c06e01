package io.mdp43140.ltecleaner

import android.os.Environment
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.mdp43140.ltecleaner.fragment.ListItemAdapter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper.idleMainLooper

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val prefs get() = App.prefs!!
    private val root = Environment.getExternalStorageDirectory()
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val list get() = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
    private fun row(i: Int) = list.findViewHolderForAdapterPosition(i) as ListItemAdapter.ListViewHolder
    private fun path(name: String) = File(root, name).path

    @Test fun showsEntriesAndSavesMarks() {
        File(root, "a").mkdir()
        File(root, "b").writeText("")
        prefs.blacklistOn = setOf(path("b"))
        assertEquals(listOf(path("a") to false, path("b") to true), (0..1).map { row(it).btn.text.toString() to row(it).checkbox.isChecked })
        row(0).checkbox.performClick()
        assertEquals(setOf(path("a"), path("b")), prefs.blacklistOn)
        row(1).checkbox.performClick()
        assertEquals(setOf(path("a")), prefs.blacklistOn)
    }

    @Test fun opensFolderAndBackReturns() {
        File(root, "a/c").mkdirs()
        row(0).btn.performClick()
        idleMainLooper()
        assertEquals(listOf(path("a/c")), (list.adapter as ListItemAdapter).list)
        activity.onBackPressedDispatcher.onBackPressed()
        idleMainLooper()
        assertEquals(listOf(path("a")), (list.adapter as ListItemAdapter).list)
    }

    @Test fun scrollingKeepsMarks() {
        repeat(40) { File(root, "f$it").writeText("") }
        prefs.blacklistOn = setOf(path("f0"))
        list.scrollBy(0, 9999)
        list.scrollBy(0, -9999)
        assertEquals(true, row(0).checkbox.isChecked)
        assertEquals(setOf(path("f0")), prefs.blacklistOn)
    }
}
