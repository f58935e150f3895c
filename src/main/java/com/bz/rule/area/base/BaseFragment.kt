package com.bz.rule.area.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

/**
 * Base of every page: inflates [getLayoutId], then calls [initView] once the view exists.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    open fun initView() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before afterViewCreated, so the hook sees the views already set up.
        initView()
        afterViewCreated()
    }

    /** Runs once the view is set up, and again whenever the page's ad closes. */
    open fun afterViewCreated() {
    }

    /** Runs when the page's tool ad closes. */
    open fun lazyLoad() {
    }

    fun showErrorTip(view: View, msg: String) {
        // requireContext throws if the page is not attached.
        showTipDialog(requireContext(), view, QMUITipDialog.Builder.ICON_TYPE_FAIL, msg)
    }
}
