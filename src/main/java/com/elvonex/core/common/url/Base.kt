package com.elvonex.core.common.url

import com.tellerel.core.App
import com.tellerel.core.R

/** The API's base URL: the base_url string resource, unless url is set (the start and the tests set the local server's). */
object Base {
    var url: String? = null

    fun baseUrl() = url ?: App.app.getString(R.string.base_url)
}
