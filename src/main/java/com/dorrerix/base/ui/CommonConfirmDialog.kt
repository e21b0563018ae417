/*
 * Shows a modal confirm dialog whose text, button labels and callbacks all come from the
 * constructor. onCreate inflates the layout, fills in the texts and colors, and wires each button
 * to dismiss the dialog and then run its callback. hasCancel switches between a two-button row and
 * a single full-width confirm button. Taps outside the dialog do not close it.
 */
package com.dorrerix.base.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import com.dorrerix.base.BaseColor
import com.dorrerix.base.R
import com.dorrerix.base.databinding.DialogCommonConfirmBinding
import com.dorrerix.base.utils.setWidth
import com.dorrerix.base.utils.gone
import com.dorrerix.base.utils.visible

/**
 * 通用的确认框
 */
class CommonConfirmDialog(
    context: Context,
    private val title: String,
    private val confirmStr: String = "确定",
    private val cancelStr: String = "取消",
    private val hasCancel: Boolean = true,
    private val gravity: Int = Gravity.CENTER,
    private val clickCancel: () -> Unit = {},
    private val clickConfirm: () -> Unit = {}
) :
    Dialog(context, R.style.tips_dialog) {
    // Assigned in onCreate, so reading it before the dialog is first created throws
    // UninitializedPropertyAccessException.
    private lateinit var binding: DialogCommonConfirmBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCommonConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCanceledOnTouchOutside(false)
        setWidth(context.resources.getDimension(R.dimen.dp280))

        binding.tvContent.text = title
        binding.tvContent.gravity = gravity
        binding.tvConfirm.text = confirmStr
        binding.tvConfirm.setTextColor(BaseColor.colorAccent)
        // When BaseColor.cancelTextColor is null, the cancel label keeps the color set in the
        // layout.
        BaseColor.cancelTextColor?.let {
            binding.tvCancel.setTextColor(it)
        }
        binding.tvCancel.text = cancelStr
        // Both buttons dismiss the dialog before invoking their callback, so the callback runs
        // with this dialog already closed.
        binding.tvCancel.setOnClickListener {
            dismiss()
            clickCancel.invoke()
        }
        binding.tvConfirm.setOnClickListener {
            dismiss()
            clickConfirm.invoke()
        }
        // With a cancel button, confirm takes half of the 280dp width (dp140) with a right-side
        // background; without one, it spans the full dp280 with a full-width background.
        if (hasCancel) {
            binding.tvCancel.visible()
            binding.splitLineVertical.visible()
            binding.tvConfirm.setWidth(context.resources.getDimension(R.dimen.dp140))
            binding.tvConfirm.setBackgroundResource(R.drawable.dialog_right_btn_bg)
        } else {
            binding.tvCancel.gone()
            binding.splitLineVertical.gone()
            binding.tvConfirm.setWidth(context.resources.getDimension(R.dimen.dp280))
            binding.tvConfirm.setBackgroundResource(R.drawable.dialog_full_btn_bg)
        }
    }
}
