/*
 * Hosts the blacklist screen as the activity's whole content.
 */
package io.mdp43140.ltecleaner

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import io.mdp43140.ltecleaner.fragment.BlacklistFragment

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so adding again
        // would duplicate it.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().add(android.R.id.content, BlacklistFragment()).commit()
    }
}
