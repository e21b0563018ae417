/*
 * Shows a confirmation dialog with a title, optional content, a confirm button and an optional
 * cancel button. Each button's callback returns a Boolean that decides whether the dialog
 * dismisses. closeAble controls whether back presses, outside touches and cancel requests can
 * close it.
 */
package com.dorrerix.sdk.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.dorrerix.base.utils.gone
import com.dorrerix.base.utils.setVisible
import com.dorrerix.base.utils.setWidth
import com.dorrerix.base.utils.visible
import com.dorrerix.sdk.common.R
import com.dorrerix.sdk.common.databinding.DialogPopupBinding

/**
 * @features 消息确认框
 */

class PopupDialog(
    context: Context,
    private val title: String,
    private val content: String = "",
    private val confirmStr: String = "确定",
    private val cancelStr: String = "取消",
    private val hasCancel: Boolean = true,
    private val closeAble: Boolean = true,
    private val clickCancel: () -> Boolean = { true },
    private val clickConfirm: () -> Boolean = { true }
) : Dialog(context, R.style.tips_dialog) {

    private lateinit var binding: DialogPopupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Sets a fixed width from the dp280 dimension resource after the content view is in place.
        setWidth(context.resources.getDimension(R.dimen.dp280))
        setCancelable(closeAble)
        setCanceledOnTouchOutside(closeAble)

        // 标题
        binding.tvTitle.text = title

        // 内容
        binding.tvContent.text = content
        // The content view is hidden when no content text was given.
        binding.tvContent.setVisible(content.isNotEmpty())

        // 确认按钮
        binding.tvConfirm.text = confirmStr
        binding.tvConfirm.setOnClickListener {
            // A callback that returns false keeps the dialog open, for example while its input is
            // still not accepted.
            if (clickConfirm()) this.dismiss()
        }

        // 取消按钮
        binding.tvCancel.text = cancelStr
        binding.tvCancel.setOnClickListener {
            if (clickCancel()) this.dismiss()
        }
        // 是否展示取消按钮
        if (hasCancel) {
            binding.tvCancel.visible()
            binding.splitLineVertical.visible()
            // Uses the right-side button background when the cancel button shares the row, and the
            // full-width background when confirm is alone.
            binding.tvConfirm.setBackgroundResource(R.drawable.dialog_right_btn_bg)
        } else {
            binding.tvCancel.gone()
            binding.splitLineVertical.gone()
            binding.tvConfirm.setBackgroundResource(R.drawable.dialog_full_btn_bg)
        }
    }

    override fun onBackPressed() {
        // When closeAble is false, the back press is ignored and the dialog stays open.
        if (closeAble) super.onBackPressed()
    }

}
