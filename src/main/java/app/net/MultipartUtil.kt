/*
 * Wraps OkHttp's form-part builder: a named part holding body, with an optional filename.
 */
package app.net

import okhttp3.MultipartBody
import okhttp3.RequestBody

object MultipartUtil {
    fun createFormData(key: String, filename: String?, body: RequestBody): MultipartBody.Part =
        MultipartBody.Part.createFormData(key, filename, body)
}
