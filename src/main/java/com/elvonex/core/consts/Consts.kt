/*
 * Keeps the user's uid, member id and language in a private preferences file, and builds the game
 * activity URL from the current base URL.
 */
package com.elvonex.core.consts

import android.content.Context
import com.elvonex.core.common.url.Base
import com.elvonex.core.config.IntentKeys
import com.tellerel.core.App

/** The stored user, kept in the app's preferences. */
object MMKVConsts {
    /**
     * Looked up on each access, so App.app must already be set.
     */
    private val prefs get() = App.app.getSharedPreferences("user", Context.MODE_PRIVATE)

    /**
     * Empty when no user is stored; apply() updates memory at once and writes to disk in the
     * background.
     */
    var uid: String
        get() = prefs.getString("uid", "")!!
        set(value) = prefs.edit().putString("uid", value).apply()
    var memberId: String
        get() = prefs.getString("member_id", "")!!
        set(value) = prefs.edit().putString("member_id", value).apply()
    /**
     * Defaults to "zh" until one is stored.
     */
    var language: String
        get() = prefs.getString("language", "zh")!!
        set(value) = prefs.edit().putString("language", value).apply()
}

object GlobalConsts {
    /**
     * Rebuilt on each read, so a changed Base.url applies; callers append the game id.
     */
    val gameActivityUrl get() = "${Base.baseUrl()}/?ct=app2024&ac=game_huodong&gid="
}

object GlobalKeys {
    const val titleKey = IntentKeys.title
    const val urlKey = IntentKeys.url
}
