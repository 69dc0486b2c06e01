/*
 * Robolectric tests that drive the real activity, fragments, preferences, a boot broadcast and
 * CleanupService against emulated external storage.
 */
package io.mdp43140.ltecleaner

import android.content.Intent
import android.os.Environment.getExternalStorageDirectory
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import io.mdp43140.ltecleaner.fragment.ListItemAdapter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val root = getExternalStorageDirectory()
    private val prefs get() = App.prefs!!
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    /**
     * Reads the first fragment in the manager, whose view is the RecyclerView built by
     * BlacklistFragment.
     */
    private val list get() = activity.supportFragmentManager.fragments[0].view as RecyclerView
    private fun row(i: Int) = list.findViewHolderForAdapterPosition(i) as ListItemAdapter.ListViewHolder

    @Test fun showsEntriesAndSavesMarks() {
        // Forty folders make the list taller than the screen, so scrolling recycles rows.
        repeat(40) { File(root, "f$it").mkdir() }
        prefs.blacklistOn = setOf("$root/f1")
        // String sort puts f0 then f1 first; only f1 starts marked.
        assertEquals(listOf("$root/f0" to false, "$root/f1" to true), (0..1).map { row(it).btn.text.toString() to row(it).checkbox.isChecked })
        row(0).checkbox.performClick()
        row(1).checkbox.performClick()
        // Scrolling away and back rebinds row 0, so its mark must come from saved state, not
        // leftover view state.
        list.scrollBy(0, 9999)
        list.scrollBy(0, -9999)
        assertEquals(true, row(0).checkbox.isChecked)
        // f0 clicked on and f1 clicked off leave only f0 saved.
        assertEquals(setOf("$root/f0"), prefs.blacklistOn)
    }

    @Test fun opensFolderAndBackReturns() {
        File(root, "a/c").mkdirs()
        row(0).btn.performClick()
        // Fragment transactions commit on the main looper, so it must be idled before checking the
        // new list.
        idleMainLooper()
        assertEquals(listOf("$root/a/c"), (list.adapter as ListItemAdapter).list)
        activity.onBackPressedDispatcher.onBackPressed()
        idleMainLooper()
        assertEquals(listOf("$root/a"), (list.adapter as ListItemAdapter).list)
    }

    @Test fun bootQueuesCleanupsThatStartTheService() {
        val app = RuntimeEnvironment.getApplication()
        val queued = {
            app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
            idleMainLooper()
            WorkManager.getInstance(app).getWorkInfosByTag("cleanup_work_tag").get().size
        }
        assertEquals(0, queued())
        // Polls up to 250 times at 20 ms, about five seconds, for the service start.
        repeat(250) { if (shadowOf(app).peekNextStartedService() == null) { idleMainLooper(); Thread.sleep(20) } }
        assertEquals(CleanupService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // With boot_cleanup set, the next boot queues exactly one tagged work item.
        prefs.prefs.edit().putBoolean("boot_cleanup", true).apply()
        assertEquals(1, queued())
    }

    @Test fun cleanupDeletesMarkedPaths() {
        File(root, "d/e").mkdirs()
        File(root, "f").writeText("")
        File(root, "k").writeText("")
        prefs.blacklistOn = setOf("$root/d", "$root/f")
        val service = Robolectric.buildService(CleanupService::class.java).create().get()
        // 2 is the value of START_NOT_STICKY.
        assertEquals(2 /* START_NOT_STICKY */, service.onStartCommand(null, 0, 1))
        // Waits up to about five seconds for the service to stop itself before checking files.
        repeat(250) { if (!shadowOf(service).isStoppedBySelf) Thread.sleep(20) }
        // d is a non-empty folder and f a file; both were marked and deleted, while unmarked k
        // stays.
        assertEquals(listOf(false, false, true), listOf("d", "f", "k").map { File(root, it).exists() })
        assertEquals(1, shadowOf(service).lastForegroundNotificationId)
    }
}
