// Stand-in for RxHttp (rxhttp.wrapper.param.RxHttp), which Maven Central does not serve: a GET with query
// parameters or a form POST, sent through okhttp.
package rxhttp.wrapper.param

import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class RxHttp private constructor(private val url: String, private val form: Boolean) {
    private val params = ArrayList<Pair<String, String>>()

    fun add(key: String, value: Any?) = apply { params += key to value.toString() }

    fun request(): Request = if (form) {
        val body = FormBody.Builder()
        params.forEach { body.add(it.first, it.second) }
        Request.Builder().url(url).post(body.build()).build()
    } else {
        val query = url.toHttpUrl().newBuilder()
        params.forEach { query.addQueryParameter(it.first, it.second) }
        Request.Builder().url(query.build()).build()
    }

    companion object {
        val client = OkHttpClient()

        fun get(url: String) = RxHttp(url, false)

        fun postForm(url: String) = RxHttp(url, true)
    }
}
