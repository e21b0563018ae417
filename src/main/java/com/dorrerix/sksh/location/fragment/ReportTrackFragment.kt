/*
 * Shows a bottom sheet where the user picks one of two track types and submits the choice through
 * the report callback given to the constructor. Tapping a type card stores it in type and restyles
 * both cards, so the chosen card is highlighted and the other is reset. Submit passes the stored
 * type to report and closes the sheet, while cancel only closes it. The window size, animation,
 * dim and peek height are set up the same way as in the panorama sheet.
 */
package com.dorrerix.sksh.location.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorrerix.base.utils.getScreenH
import com.dorrerix.sksh.R
import com.dorrerix.sksh.api.ReportExceptionTrack
import com.dorrerix.sksh.api.ReportExceptionTrack.TrackType.Type1
import com.dorrerix.sksh.api.ReportExceptionTrack.TrackType.Type2
import com.dorrerix.sksh.databinding.FragmentReportTrackBinding
import com.dorrerix.sksh.util.setSafeOnClickListener

class ReportTrackFragment(val report: (ReportExceptionTrack.TrackType) -> Unit) :
    BottomSheetDialogFragment() {
    private lateinit var binding: FragmentReportTrackBinding
    /**
     * Caches dialog?.window on the first read, which happens in onViewCreated once the dialog
     * exists; an earlier read would keep null.
     */
    private val window: Window? by lazy {
        dialog?.window
    }
    /**
     * Defaults to Type1, so submitting without tapping a card reports Type1.
     */
    private var type = Type1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        val behavior = bottomSheetDialog.behavior
        // Setting the peek height to the screen height stops the sheet from opening part-way
        // collapsed.
        behavior.peekHeight = getScreenH(requireContext())
        return bottomSheetDialog
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        inflater.inflate(R.layout.fragment_panorama, container)
        binding = FragmentReportTrackBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the window full width with the height of its content, anchored at the bottom with
        // a light dim; the attributes are written back last so the changes take effect.
        val params = window?.attributes as WindowManager.LayoutParams
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.setWindowAnimations(R.style.dialog_animation_from_bottom)
        window?.setDimAmount(0.2f)
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes = params
        initView()
    }

    private fun initView() {
        // Builds a vertical gradient that goes from the first color at the top to the second at
        // the bottom; it is applied to viewGradient below.
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.parseColor("#2636CBA0"), Color.parseColor("#0036CBA0"))
        )
        // Gives this card the highlight background, stroke and text colors and gives the other
        // card the neutral ones. The second handler mirrors this one, so change both together to
        // keep exactly one card highlighted.
        binding.llTrackType1.setSafeOnClickListener {
            type = Type1
            binding.shadowTrackType1.setLayoutBackground(
                Color.parseColor("#0F36CBA0")
            )
            binding.shadowTrackType1.setStrokeColor(Color.parseColor("#36CBA0"))
            binding.tvTrackType1.setTextColor(Color.parseColor("#36CBA0"))
            binding.shadowTrackType2.setLayoutBackground(
                Color.parseColor("#FFFFFFFF")
            )
            binding.shadowTrackType2.setStrokeColor(Color.parseColor("#E3E3E3"))
            binding.tvTrackType2.setTextColor(Color.parseColor("#999999"))
        }
        binding.llTrackType2.setSafeOnClickListener {
            type = Type2
            binding.shadowTrackType2.setLayoutBackground(
                Color.parseColor("#0F36CBA0")
            )
            binding.shadowTrackType2.setStrokeColor(Color.parseColor("#36CBA0"))
            binding.tvTrackType2.setTextColor(Color.parseColor("#36CBA0"))
            binding.shadowTrackType1.setLayoutBackground(
                Color.parseColor("#FFFFFFFF")
            )
            binding.shadowTrackType1.setStrokeColor(Color.parseColor("#E3E3E3"))
            binding.tvTrackType1.setTextColor(Color.parseColor("#999999"))
        }
        binding.viewGradient.background = gradientDrawable
        // Closes the sheet without calling report, so nothing is submitted.
        binding.cancel.setSafeOnClickListener {
            dismiss()
        }
        binding.submitReport.setSafeOnClickListener {
            // Passes the most recently selected type to the caller before closing, so report runs
            // once for each submit tap.
            report.invoke(type)
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
