/*
 * Drives a user center page. initView offsets the scroll container below the status bar and hands
 * the binding a MenuActions object for click handling. loadUserInfo and refreshData both ask the
 * view model for user center data, passing a UserInfoCallback that forwards the result to
 * bindUserData. bindUserData stops the refresh indicator and fills the labels, the sign icon and
 * three NavAdapter lists. Every MenuActions method except doNothing runs checkLogin first and
 * opens its screen only when that returns true.
 */
package com.tellerel.core.mine.ui

import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.elvonex.atools.util.ViewSizeUtil
import com.elvonex.core.base.fragment.BaseBindingFragment
import com.elvonex.core.beans.Nav
import com.elvonex.core.beans.UserCenterBean
import com.elvonex.core.config.IntentKeys
import com.elvonex.core.config.UserConfig
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.tellerel.core.R
import com.tellerel.core.activities.BaseFragmentActivity
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.MyCouponActivity
import com.tellerel.core.activities.NoticeActivity
import com.tellerel.core.activities.PointsMallActivity
import com.tellerel.core.databinding.MeBinding
import com.tellerel.core.erkai.game.ErKaiViewModel
import com.tellerel.core.pager.home.ScanActivity
import com.tellerel.core.pager.me.user.UserDataActivity
import com.tellerel.core.pager.weal.sign.SignActivity
import com.tellerel.core.pager.weal.vip.VipActivity
import com.tellerel.core.uis.showConfirmDialog
import com.tellerel.core.utils.checkLogin
import com.tellerel.core.utils.coinRechargeUrl
import org.jetbrains.anko.support.v4.startActivity

class MeFragment : BaseBindingFragment<ErKaiViewModel, MeBinding>(R.layout.erkai_fragment_me) {

    override fun initView(savedInstanceState: Bundle?) {
        // The top margin equals the status bar height, so db.nest starts below the status bar; the
        // left, right and bottom margins are set to 0.
        ViewSizeUtil.setMargins(db.nest, 0, ViewSizeUtil.getStatusBarHeight(requireActivity()), 0, 0)
        // Assigned to the binding's actions variable so that bound click expressions can reach the
        // MenuActions methods.
        db.actions = MenuActions()
    }

    override fun onPause() {
        super.onPause()
        // Every pause calls setNeedRefresh(true), so leaving the page always sets the flag again.
        setNeedRefresh(true)
    }


    override fun onResume() {
        super.onResume()
    }

    override fun loadUserInfo() {
        // Each call passes a new UserInfoCallback; when the view model invokes it with a
        // UserCenterBean, that data goes to bindUserData.
        vm.fetchUserCenter(UserInfoCallback())
    }

    override fun refreshData() {
        // A refresh reruns the same fetch as loadUserInfo, so both paths end in bindUserData.
        loadUserInfo()
    }

    /**
     * An inner class that implements the function type (UserCenterBean) -> Unit, so it can call
     * bindUserData on this fragment instance.
     */
    private inner class UserInfoCallback : (UserCenterBean) -> Unit {
        override fun invoke(bean: UserCenterBean) {
            bindUserData(bean)
        }
    }

    private fun bindUserData(bean: UserCenterBean) {
        // The refresh indicator is stopped before any binding work, so it ends as soon as a result
        // arrives.
        refresh.finishRefresh()
        db.user = bean.user
        
        // The VIP label text depends only on isHuiyuan.
        if (bean.user.isHuiyuan) {
            db.tvVip.text = "VIP已开通"
        } else {
            db.tvVip.text = "VIP未开通"
        }
        // Only isQiandao equal to 1 selects the signed icon; 0 or any other value shows the
        // unsigned icon.
        if (bean.user.isQiandao == 1) {
            db.signIcon.setImageResource(R.drawable.erkai_bg_me_sign)
        } else {
            db.signIcon.setImageResource(R.drawable.erkai_bg_me_unsign)
        }
        
        val itemsCoin = arrayListOf<Nav>()
        // With an empty UserConfig.uid the list stays empty and revcoin gets an adapter with no
        // items; otherwise it holds these four entries in this order.
        if (UserConfig.uid.isNotEmpty()) {
            // Each Nav keeps its type value (101, 102, 329, 103), and NavAdapter passes the whole
            // Nav to NavJumper.jump when it is tapped.
            itemsCoin.add(
                Nav(
                    title = "平台币",
                    icon_local = R.drawable.erkai_ptb,
                    num = bean.user.coin,
                    type = 101
                )
            )
            itemsCoin.add(
                Nav(
                    title = "卡劵",
                    icon_local = R.drawable.erkai_quan,
                    num = bean.user.coupon,
                    type = 102
                )
            )
            itemsCoin.add(
                Nav(
                    title = "平台积分",
                    icon_local = R.drawable.erkai_ptjf,
                    num = bean.user.point,
                    type = 329
                )
            )
            itemsCoin.add(
                Nav(
                    title = "预约游戏",
                    icon_local = R.drawable.erkai_yyyx,
                    num = bean.user.yuyue,
                    type = 103
                )
            )
        }

        db.tv11.text = bean.shengqianka.text
        db.tv12.text = bean.huiyuan.text
        // Each bind builds new adapters, replacing the previous ones rather than updating them.
        db.revcoin.adapter = NavAdapter(itemsCoin)
        // bean.nav must hold at least two groups: index 0 fills revMe and index 1 fills
        // revService. With fewer groups, the lookup throws IndexOutOfBoundsException.
        db.revMe.adapter = NavAdapter(bean.nav[0].data)
        db.revService.adapter = NavAdapter(bean.nav[1].data)
    }

    /**
     * An inner class, so its methods can use the fragment's context, activity and startActivity,
     * and can pass this@MeFragment to checkLogin.
     */
    inner class MenuActions {
        fun openSign() {
            if (checkLogin(this@MeFragment)) {
                startActivity<SignActivity>()
            }
        }

        /**
         * It has an empty body, so calling it does nothing and skips the login check.
         */
        fun doNothing() {}

        fun openCoupon() {
            if (checkLogin(this@MeFragment)) {
                startActivity<MyCouponActivity>()
            }
        }

        fun openScan() {
            if (checkLogin(this@MeFragment)) {
                // Both permissions are passed in one call and asked for in one request. When isGranted
                // returns true the scanner opens with no request.
                if (!XXPermissions.isGranted(
                        requireContext(),
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA"
                    )
                ) {
                    XXPermissions.with(requireActivity())
                        .permission(
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.CAMERA"
                        )
                        .request(object : OnPermissionCallback {
                            override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                                super.onDenied(permissions, never)
                                // The confirm button opens the app's settings page; cancel does nothing and the
                                // scanner is not opened.
                                showConfirmDialog(
                                    requireActivity(),
                                    "申请权限",
                                    "需要摄像头及存储权限才能使用此功能",
                                    "去设置",
                                    "取消",
                                    { AppUtils.launchAppDetailsSettings() },
                                    {}
                                )
                            }

                            // The scanner opens on any onGranted call, whatever the value of all.
                            override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                                ScanActivity.start(requireContext())
                            }
                        })
                } else {
                    ScanActivity.start(requireContext())
                }
            }
        }

        fun openNotice() {
            if (checkLogin(this@MeFragment)) {
                startActivity<NoticeActivity>()
            }
        }

        fun openPointsMall() {
            if (checkLogin(this@MeFragment)) {
                startActivity<PointsMallActivity>()
            }
        }

        fun openBrowser() {
            if (checkLogin(this@MeFragment)) {
                // The title and URL extras go under the IntentKeys title and url keys; the URL
                // comes from coinRechargeUrl.
                startActivity<BrowserActivity>(
                    IntentKeys.title to getString(R.string.ptbRecharge),
                    IntentKeys.url to coinRechargeUrl()
                )
            }
        }

        fun openVip() {
            if (checkLogin(this@MeFragment)) {
                VipActivity.start(requireContext())
            }
        }

        fun openUserData() {
            if (checkLogin(this@MeFragment)) {
                startActivity<UserDataActivity>()
            }
        }

        fun openBaseFragment() {
            if (checkLogin(this@MeFragment)) {
                // The only extra is IntentKeys.type, set to 337.
                startActivity<BaseFragmentActivity>(
                    IntentKeys.type to 337
                )
            }
        }
    }
}
