package com.elvonex.core.config

/** The extras' keys that the screens read. */
object IntentKeys {
    const val title = "title"
    const val url = "url"
    const val type = "type"
}

/** The one stored user. */
typealias UserConfig = com.elvonex.core.consts.MMKVConsts
