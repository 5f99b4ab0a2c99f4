/*
 * Wraps the network calls for the ErKai game screens. Each public method launches a coroutine in
 * viewModelScope, sends uid, t, sign (from the uid), member_id and language plus its own
 * arguments, and awaits the reply parsed into a bean. A reply with code 1 goes to the caller's
 * callback, and any other code toasts its message. Results reach callers only through these
 * callbacks, and nothing is kept between calls.
 */
package com.tellerel.core.erkai.game

import androidx.lifecycle.viewModelScope

import com.elvonex.core.ToastUtil
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.ErKaiHome
import com.elvonex.core.beans.ErKaiQunSettingBean
import com.elvonex.core.beans.ErKaiQunUserBean
import com.elvonex.core.beans.HomeOtherBean
import com.elvonex.core.beans.UserCenterBean
import com.elvonex.core.beans.WealBean
import com.elvonex.core.common.url.Base
import com.elvonex.core.common.viewmodel.SortViewModel
import com.elvonex.core.consts.MMKVConsts
import com.elvonex.core.consts.url.ApiUrls

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

class ErKaiViewModel:SortViewModel() {
    // A request that fails (no connection, a timeout, an unreadable reply) toasts its error instead of crashing.
    private val onFail = CoroutineExceptionHandler { _, e -> ToastUtil.toast(e.message ?: e.toString()) }

    fun fetchUserCenter( listener: (UserCenterBean) -> Unit) {
        // The callback runs on the main thread, and it is dropped if the ViewModel is cleared
        // before the reply arrives.
        viewModelScope.launch(onFail) {
            // The t and sign values are computed again on every call, so no request reuses an
            // earlier one.
            val code = RxHttp.postForm("${Base.baseUrl()}/?ct=app2024&ac=account")
                .add("uid", MMKVConsts.uid)
                .add("t", ToastUtil.time())
                .add("sign", ToastUtil.sign(MMKVConsts.uid))
                .add("member_id", MMKVConsts.memberId)
                .add("language", MMKVConsts.language)
                .toClass<Code<UserCenterBean>>()
                .await()
            // Only code 1 counts as success. If data is null on success, the listener is not
            // called and no toast appears.
            if (code.code == 1) {
                code.data?.run(listener)
            } else {
                ToastUtil.toast(code.message)
            }
        }
    }

    /**
     * Here the reply is parsed straight into ErKaiQunSettingBean, which holds code and message
     * itself, and the whole bean becomes the listener's receiver.
     */
    fun fetchQunSetting(id:String,type:String, listener: ErKaiQunSettingBean.() -> Unit) {
        viewModelScope.launch(onFail) {
            // As a GET request, all fields go into the query string rather than a form body.
            val code = RxHttp.get("${Base.baseUrl()}/?ct=app2024&ac=qun_user")
                .add("uid", MMKVConsts.uid)
                .add("t", ToastUtil.time())
                .add("sign", ToastUtil.sign(MMKVConsts.uid))
                .add("member_id", MMKVConsts.memberId)
                .add("language", MMKVConsts.language)
                .add("id",id)
                .add("type",type)
                .toClass<ErKaiQunSettingBean>()
                .await()
            if (code.code == 1) {
                code.run(listener)
            } else {
                ToastUtil.toast(code.message)
            }
        }
    }


    /**
     * The listener takes a nullable bean. On code 1 it is called even when data is missing, so
     * callers must handle null.
     */
    fun fetchQunUser( qun_uid:String, listener: (ErKaiQunUserBean?) -> Unit) {
        viewModelScope.launch(onFail) {
            val code = RxHttp.get("${Base.baseUrl()}/?ct=app2024&ac=quanuser_info")
                .add("uid", MMKVConsts.uid)
                .add("t", ToastUtil.time())
                .add("sign", ToastUtil.sign(MMKVConsts.uid))
                .add("member_id", MMKVConsts.memberId)
                .add("language", MMKVConsts.language)
                .add("qun_uid",qun_uid)
                .toClass<Code<ErKaiQunUserBean>>()
                .await()
            if (code.code == 1) {
                listener(code.data)
            } else {
                ToastUtil.toast(code.message)
            }
        }
    }
    /**
     * Follows the same flow as fetchUserCenter against the huodong action, with the WealBean as
     * the listener's receiver.
     */
    fun fetchWeal(listener: WealBean.() -> Unit) {
        viewModelScope.launch(onFail) {
            val code = RxHttp.postForm("${Base.baseUrl()}/?ct=app2024&ac=huodong")
                .add("uid", MMKVConsts.uid)
                .add("t", ToastUtil.time())
                .add("sign", ToastUtil.sign(MMKVConsts.uid))
                .add("member_id", MMKVConsts.memberId)
                .add("language", MMKVConsts.language)
                .toClass<Code<WealBean>>()
                .await()
            if (code.code == 1) {
                code.data?.run(listener)
            } else {
                ToastUtil.toast(code.message)
            }
        }
    }

    /**
     * Same flow, but a GET against the index action.
     */
    fun fetchHome( listener: ErKaiHome.() -> Unit) {
        viewModelScope.launch(onFail) {
            val code = RxHttp.get("${Base.baseUrl()}/?ct=app2024&ac=index")
                .add("uid", MMKVConsts.uid)
                .add("t", ToastUtil.time())
                .add("sign", ToastUtil.sign(MMKVConsts.uid))
                .add("member_id", MMKVConsts.memberId)
                .add("language", MMKVConsts.language)
                .toClass<Code<ErKaiHome>>()
                .await()
            if (code.code == 1) {
                code.data?.run(listener)
            } else {
                ToastUtil.toast(code.message)
            }
        }
    }

    /**
     * p, type and gameType are sent as the p, type and games_type form fields. The URL comes from
     * ApiUrls.homeOtherUrl() rather than Base.baseUrl().
     */
    fun fetchHomeOther(p:Int,type:Int,gameType:String, callBack: (HomeOtherBean) -> Unit) {
        viewModelScope.launch(onFail) {
            val code = RxHttp.postForm(ApiUrls.homeOtherUrl())
                .add("uid", MMKVConsts.uid)
                .add("t", ToastUtil.time())
                .add("p", p)
                .add("games_type",gameType)
                .add("sign", ToastUtil.sign(MMKVConsts.uid))
                .add("type", type)
                .add("member_id", MMKVConsts.memberId)
                .add("language", MMKVConsts.language)
                .toClass<Code<HomeOtherBean>>()
                .await()
            if (code.code == 1) {
                code.data?.run(callBack)
            } else {
                ToastUtil.toast(code.message)
            }
        }
    }
}
