/*
 * Sends the API's form posts and routes their replies to callbacks. post adds the stored uid, a
 * timestamp, the uid's sign, the member id and the language to each request. It then adds the
 * action's own params and awaits the reply as a Code of the expected type on the main scope.
 * GameRequest, QunRequest and GiftApi each name one action and its params.
 */
package com.elvonex.core.requests

import com.elvonex.core.ToastUtil
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.GameListBean
import com.elvonex.core.beans.Sort
import com.elvonex.core.common.url.Base
import com.elvonex.core.consts.MMKVConsts
import com.elvonex.core.listeners.ApiCallback
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

/** Posts to the API's action ac as the stored user; a reply of code 1 hands on its data, any other its message, a failed request its error. */
internal inline fun <reified T> post(
    ac: String,
    vararg params: Pair<String, Any>,
    crossinline onError: (String) -> Unit = { ToastUtil.toast(it) },
    crossinline onData: (T) -> Unit
) {
    // Catches any failure in the request, the parsing or onData, and passes on its message or,
    // when it has none, its text.
    MainScope().launch(CoroutineExceptionHandler { _, e -> onError(e.message ?: e.toString()) }) {
        val http = RxHttp.postForm("${Base.baseUrl()}/?ct=app2024&ac=$ac")
            .add("uid", MMKVConsts.uid)
            .add("t", ToastUtil.time())
            .add("sign", ToastUtil.sign(MMKVConsts.uid))
            .add("member_id", MMKVConsts.memberId)
            .add("language", MMKVConsts.language)
        params.forEach { http.add(it.first, it.second) }
        val code = http.toClass<Code<T>>().await()
        // A code-1 reply with null data calls neither callback.
        if (code.code == 1) code.data?.let { onData(it) } else onError(code.message)
    }
}

object GameRequest {
    fun sortTypes(listener: (ArrayList<Sort>) -> Unit) = post("sort_type", onData = listener)

    fun sortGames(page: Int, id: Int, listener: GameListBean.() -> Unit) = post("sort_game", "p" to page, "id" to id, onData = listener)

    fun chosen(page: Int, listener: GameListBean.() -> Unit) = post("chosen", "p" to page, onData = listener)
}

object QunRequest {
    /**
     * Typed Any, so any non-null data counts as success; the listener gets no data.
     */
    fun quitQun(id: String, listener: () -> Unit) = post<Any>("quit_qun", "id" to id) { listener() }
}

object GiftApi {
    /**
     * Errors go to the callback instead of the default toast.
     */
    fun exchange(id: String, callback: ApiCallback) = post<String>("lingqu", "id" to id, onError = callback::onError, onData = callback::onCopyCode)
}
