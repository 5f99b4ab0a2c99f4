// Stand-in for RxHttp's coroutine calls (rxhttp.toClass, await): the reply's JSON parsed by gson.
package rxhttp

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.RxHttp

inline fun <reified T> RxHttp.toClass() = Await<T>(this, object : TypeToken<T>() {}.type)

class Await<T>(private val http: RxHttp, private val type: Type) {
    suspend fun await(): T = withContext(Dispatchers.IO) {
        RxHttp.client.newCall(http.request()).execute().use { Gson().fromJson<T>(it.body!!.string(), type) }
    }
}
