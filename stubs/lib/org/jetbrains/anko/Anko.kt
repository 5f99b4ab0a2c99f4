// Stand-in for Anko (org.jetbrains.anko), which Maven Central does not serve: the members this app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import java.io.Serializable

fun Context.dip(value: Int) = (value * resources.displayMetrics.density).toInt()

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(intentWith(Intent(this, T::class.java), params))

/**
 * Unlike Anko, intentWith casts every extra to Serializable, so Parcelable or Bundle extras throw.
 */
@PublishedApi
internal fun intentWith(intent: Intent, params: Array<out Pair<String, Any?>>) =
    intent.apply { params.forEach { putExtra(it.first, it.second as Serializable?) } }

var TextView.textColorResource: Int
    get() = error("textColorResource can only be set")
    set(value) = setTextColor(context.getColor(value))
