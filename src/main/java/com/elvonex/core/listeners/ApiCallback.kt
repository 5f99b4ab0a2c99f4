/*
 * Receives an API call's data on success or its error message.
 */
package com.elvonex.core.listeners

interface ApiCallback {
    fun onCopyCode(bean: Any)

    fun onError(error: String)
}
