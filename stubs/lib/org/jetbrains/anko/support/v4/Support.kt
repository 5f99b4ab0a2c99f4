// Stand-in for Anko's Fragment helpers (org.jetbrains.anko.support.v4), which Maven Central does not serve.
package org.jetbrains.anko.support.v4

import android.app.Activity
import androidx.fragment.app.Fragment
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

fun Fragment.dip(value: Int) = requireContext().dip(value)

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    requireContext().startActivity<T>(*params)
