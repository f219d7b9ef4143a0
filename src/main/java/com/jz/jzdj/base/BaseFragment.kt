/*
 * Base Fragment that gives subclasses layout inflation, status-bar spacing, one reusable progress
 * dialog, soft keyboard control, click throttling and several confirm-dialog variants. A subclass
 * supplies its layout through layoutRes, which onCreateView inflates, and can override
 * initImmersionBar, which onViewCreated calls once the view exists. The progress dialog is a
 * single instance kept per fragment and shown in childFragmentManager. Each confirm dialog is
 * built fresh from BaseDialogFragment.newInstance with a Bundle of flags, shown in
 * parentFragmentManager, and only then given its click listeners.
 */
package com.jz.jzdj.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ktx.statusBarHeight
import com.jz.jzdj.R
import com.jz.jzdj.common.ProgressDialogFragment
import com.jz.jzdj.view.dialog.BaseDialogFragment
import com.jz.jzdj.view.dialog.ConfirmDialog

open class BaseFragment : Fragment() {
    /**
     * Null until the first showProgressDialog call, then reused by every later show and dismiss on
     * this fragment.
     */
    private var progressDialogFragment: ProgressDialogFragment? = null

    /**
     * The new params replace any existing ones, so width and height from XML become MATCH_PARENT
     * and WRAP_CONTENT. The params type must match a RelativeLayout parent.
     */
    open fun setMarginTopForRl(view: View){
        // 计算状态栏高度并设置为view的顶部外边距
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, statusBarHeight, 0, 0)
        view.layoutParams=params
    }

    /**
     * Same as setMarginTopForRl, but for a view whose parent is a LinearLayout.
     */
    open fun setMarginTopForLll(view: View){
        // 计算状态栏高度并设置为view的顶部外边距
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, statusBarHeight, 0, 0)
        view.layoutParams=params
    }

    /**
     * 0 is not a valid layout resource, so a subclass that relies on this onCreateView must
     * override it.
     */
    open fun layoutRes(): Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // container only supplies layout params.
        return inflater.inflate(layoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view is created, so overrides of initImmersionBar can reach views in the
        // inflated layout.
        initImmersionBar()
    }

    open fun initImmersionBar() {

    }

    /**
     *  显示进度条
     */
    fun showProgressDialog(@StringRes message: Int) {
        // The first call creates the dialog. Later calls remove the existing instance
        // synchronously first, so isAdded is false below and the dialog is shown again with the
        // new message.
        if (progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogFragment.newInstance()
        } else {
            // commitNowAllowingStateLoss lets the removal run even after the fragment's state has
            // been saved.
            childFragmentManager.beginTransaction().remove(progressDialogFragment!!)
                .commitNowAllowingStateLoss()
        }
        progressDialogFragment?.let {
            if (!it.isAdded) {
                it.show(childFragmentManager, message, true)
            }
        }
    }

    fun dismissProgressDialog() {
        progressDialogFragment?.let {
            // The isAdded guard makes a dismiss with no dialog showing do nothing.
            if (it.isAdded) {
                it.dismissAllowingStateLoss()
            }
        }
    }

    fun showSoftKeyboard(view: View) {
        // requestFocus returns false when the view cannot take focus, and then no keyboard is
        // requested.
        if (!view.requestFocus()){
            return
        }
        val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideSoftKeyboard() {
        val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (inputManager != null && inputManager.isActive) {
            // Hiding needs the window token of the currently focused view, so nothing is hidden
            // when the activity has no focus.
            activity?.currentFocus?.windowToken?.let {
                inputManager.hideSoftInputFromWindow(it, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    private var lastClickTime: Long = 0L
    fun canClickable(): Boolean {
        val curTime = System.currentTimeMillis()
        val time = curTime - lastClickTime
        // Example: a call accepted at 1000 ms followed by a call at 1300 ms gives a difference of
        // 300, which is inside 1..500, so the call is rejected and lastClickTime stays 1000. A
        // call at 1600 gives 600 and is accepted. A difference of 0 is outside the range and is
        // accepted. On the first call, lastClickTime is 0, so the difference is the full clock
        // value and the call is accepted.
        return if (time in 1..500) {
            // 在0.5秒以内，不可点击
            false
        } else {
            // 已经超过0.5秒，可点击
            lastClickTime = curTime
            true
        }
    }

    /**
     * Title-only variant: an empty string goes in the message slot. Both Bundle flags are false
     * here, while the update dialogs set dialog_back to true.
     */
    fun showConfirmDialog(title: String, confirmText: String = "确定", confirmFn: (() -> Unit)? = null) {
        val data = Bundle()
        data.putBoolean("dialog_back", false)
        data.putBoolean("dialog_cancelable_touch_out_side", false)
        // The result is cast to ConfirmDialog?, and every later step uses safe calls, so a null
        // instance shows nothing and sets no listeners.
        val dialog = BaseDialogFragment.newInstance(
            ConfirmDialog::class.java,
            data
        )
        (dialog as ConfirmDialog?)?.setText(
            title,
            "",
            confirmText)
        // Listeners are attached after show. The tag "confirm_dialog" is shared by the confirm
        // variants.
        dialog?.show(parentFragmentManager, "confirm_dialog")
        dialog?.setOnConfirmClick(object : ConfirmDialog.OnIconClick {
            override fun onClick() {
                confirmFn?.invoke()
            }
        })
    }

    /**
     * Like the title-only variant, but with a message, and an empty string goes in the cancel-text
     * slot.
     */
    fun showMessageConfirmDialog(title: String, message: String, confirmText: String = "确定", confirmFn: (() -> Unit)? = null) {
        val data = Bundle()
        data.putBoolean("dialog_back", false)
        data.putBoolean("dialog_cancelable_touch_out_side", false)
        val dialog = BaseDialogFragment.newInstance(
            ConfirmDialog::class.java,
            data
        )
        (dialog as ConfirmDialog?)?.setText(
            title,
            message,
            "",
            confirmText)
        dialog?.show(parentFragmentManager, "confirm_dialog")
        dialog?.setOnConfirmClick(object : ConfirmDialog.OnIconClick {
            override fun onClick() {
                confirmFn?.invoke()
            }
        })
    }

    /**
     * Two-button variant. Cancel is optional, and confirm is required and always invoked on
     * confirm click.
     */
    fun showConfirmDialog(title: String, messageText: String, cancelText: String, confirmText: String, cancelFn: (() -> Unit)? = null, confirmFn: () -> Unit) {
        val data = Bundle()
        data.putBoolean("dialog_back", false)
        data.putBoolean("dialog_cancelable_touch_out_side", false)
        val dialog = BaseDialogFragment.newInstance(
            ConfirmDialog::class.java,
            data
        )
        (dialog as ConfirmDialog?)?.setText(
            title,
            messageText,
            cancelText,
            confirmText)
        dialog?.show(parentFragmentManager, "confirm_dialog")
        dialog?.setOnCancelClick(object : ConfirmDialog.OnIconClick {
            override fun onClick() {
                cancelFn?.invoke()
            }
        })
        dialog?.setOnConfirmClick(object : ConfirmDialog.OnIconClick {
            override fun onClick() {
                confirmFn.invoke()
            }
        })
    }

    /**
     * Two-button variant without a message. It calls the same three-argument setText as the
     * title-only overload.
     */
    fun showConfirmDialog(title: String, cancelText: String, confirmText: String, cancelFn: (() -> Unit)? = null, confirmFn: () -> Unit) {
        val data = Bundle()
        data.putBoolean("dialog_back", false)
        data.putBoolean("dialog_cancelable_touch_out_side", false)
        val dialog = BaseDialogFragment.newInstance(
            ConfirmDialog::class.java,
            data
        )
        (dialog as ConfirmDialog?)?.setText(
            title,
            cancelText,
            confirmText)
        dialog?.show(parentFragmentManager, "confirm_dialog")
        dialog?.setOnCancelClick(object : ConfirmDialog.OnIconClick {
            override fun onClick() {
                cancelFn?.invoke()
            }
        })
        dialog?.setOnConfirmClick(object : ConfirmDialog.OnIconClick {
            override fun onClick() {
                confirmFn.invoke()
            }
        })
    }

    /**
     * 显示更新弹窗
     * */
    fun showUpdateDialog(version: String, cancelFn: () -> Unit, confirmFn: () -> Unit) {
        // dialog_back is true here, unlike the confirm dialogs. Example: version "2.1" gives the
        // title "检测到新版本V2.1", and an empty version leaves just "检测到新版本".
        val data = Bundle()
        data.putBoolean("dialog_back", true)
        data.putBoolean("dialog_cancelable_touch_out_side", false)
        val dialog = BaseDialogFragment.newInstance(
            ConfirmDialog::class.java,
            data
        )
        (dialog as ConfirmDialog?)?.setText(
            "检测到新版本" + (if (version.isNotEmpty()){
                "V${version}"
            }else{
                ""
            }),
            "是否立即更新?",
            "暂不更新",
            "立即更新",
            "text_style_same"
        )
        // Tagged with the class's simple name rather than "confirm_dialog".
        dialog?.show(parentFragmentManager, BaseFragment::class.simpleName)
        dialog?.setOnCancelClick(object : ConfirmDialog.OnIconClick {
            override fun onClick() {
                cancelFn()
            }
        })
        dialog?.setOnConfirmClick(object : ConfirmDialog.OnIconClick {
            override fun onClick() {
                confirmFn()
            }
        })
    }

    /**
     * 显示通知弹窗
     * */
    fun showUpdateNotice(version: String, cancelFn: () -> Unit, confirmFn: () -> Unit) {
        // Example: version "2.1" gives the title "最新版本V2.1已发布", and an empty version gives
        // "最新版本已发布". The extra fifth setText argument is the same as in showUpdateDialog.
        val data = Bundle()
        data.putBoolean("dialog_back", true)
        data.putBoolean("dialog_cancelable_touch_out_side", false)
        val dialog = BaseDialogFragment.newInstance(
            ConfirmDialog::class.java,
            data
        )
        (dialog as ConfirmDialog?)?.setText(
            "最新版本" + (if (version.isNotEmpty()){
                "V${version}"
            }else{
                ""
            }) + "已发布",
            "是否更新?",
            "查看更新",
            "立即更新",
            "text_style_same"
        )
        dialog?.show(parentFragmentManager, BaseFragment::class.simpleName)
        dialog?.setOnCancelClick(object : ConfirmDialog.OnIconClick {
            override fun onClick() {
                cancelFn()
            }
        })
        dialog?.setOnConfirmClick(object : ConfirmDialog.OnIconClick {
            override fun onClick() {
                confirmFn()
            }
        })
    }

    fun showTitle(title: String) {
        // requireView throws if the view is not created yet or already destroyed. The layout must
        // contain tv_title, otherwise the lookup yields null and setting text throws.
        requireView().findViewById<TextView>(R.id.tv_title).text = title
    }
}
