package com.tellerel.core

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.pager.home.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.settle

/** Starts MainActivity and shows its main page at position. */
@Suppress("UNCHECKED_CAST")
fun <T : Fragment> mainPage(position: Int): T {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(position)!!.select()
    settle()
    return activity.supportFragmentManager.fragments.single { it.isResumed } as T
}

/** The view under this one that shows text. */
fun View.find(text: String): TextView? = when (this) {
    is TextView -> takeIf { it.text.toString() == text }
    is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
    else -> null
}

/** Taps the clickable view around the text, and lets what it starts happen. */
fun View.tap(text: String) {
    var view: View = find(text) ?: error("no $text")
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
    settle()
}

/** The next screen that the app started, if any. */
fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
