/*
 * Builds the home_other action URL from the base URL at call time.
 */
package com.elvonex.core.consts.url

import com.elvonex.core.common.url.Base

object ApiUrls {
    fun homeOtherUrl() = "${Base.baseUrl()}/?ct=app2024&ac=home_other"
}
