/*
 * Presents one offered item (an action package, a GIF package or a tool) in a bottom sheet and
 * unlocks it after a rewarded ad shown through AdManager. The item travels as Gson JSON in the
 * fragment arguments: a newInstance factory writes it, onCreate decodes it, and setupUI fills the
 * views from it once onCreateView has inflated the binding. Tapping the button calls showAd. A
 * successful ad either runs download for packages or sets rewarded for a tool, which onResume then
 * turns into opening the tool's link. Cancelling stays off while an ad or a package download is in
 * progress and is switched back on when either fails.
 */
package com.calnolix.foolkeyboard.pool.view

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.microsoft.appcenter.analytics.Analytics
import com.calnolix.foolkeyboard.AdManager
import com.calnolix.foolkeyboard.DataManager
import com.calnolix.foolkeyboard.Downloader
import com.calnolix.foolkeyboard.Global
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.databinding.DialogBuyBinding
import com.calnolix.foolkeyboard.extension.singleClick
import com.calnolix.foolkeyboard.model.ActionPackage
import com.calnolix.foolkeyboard.model.GifPackage
import com.calnolix.foolkeyboard.tool.model.Tool
import com.calnolix.foolkeyboard.web.view.WebViewActivity

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BuyDialogFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView. It stays nullable, so every later use goes through a safe call.
     */
    var binding: DialogBuyBinding? = null

    private var actionPackage: ActionPackage? = null
    private var gifPackage: GifPackage? = null
    private var tool: Tool? = null
    /**
     * Set only by the ad callback for a tool. onResume clears it before acting, so a later resume
     * does not open the link a second time.
     */
    private var rewarded = false
    /**
     * Stops download from running twice. It is reset only after a failed action package download;
     * on success the dialog is dismissed instead.
     */
    var isDownloading = false

    companion object {
        const val packageKey = "package"
        const val gifPackageKey = "gif_package"
        const val toolKey = "tool"

        /**
         * Each factory stores its item under its own key. onCreate checks all three keys, so an
         * instance built here ends up with exactly one item field set.
         */
        fun newInstance(actionPackage: ActionPackage): BuyDialogFragment {
            val fragment = BuyDialogFragment()
            val args = Bundle()
            args.putString(packageKey, Gson().toJson(actionPackage))
            fragment.arguments = args
            return fragment
        }

        fun newInstance(gifPackage: GifPackage): BuyDialogFragment {
            val fragment = BuyDialogFragment()
            val args = Bundle()
            args.putString(gifPackageKey, Gson().toJson(gifPackage))
            fragment.arguments = args
            return fragment
        }

        fun newInstance(tool: Tool): BuyDialogFragment {
            val fragment = BuyDialogFragment()
            val args = Bundle()
            args.putString(toolKey, Gson().toJson(tool))
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * If the framework throws IllegalStateException, the dialog is simply not shown and the caller
     * gets no error.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val packageJSON = arguments?.getString(packageKey)
        if (packageJSON != null) {
            actionPackage = Gson().fromJson<ActionPackage>(packageJSON, ActionPackage::class.java)
        }

        val gifPackageJSON = arguments?.getString(gifPackageKey)
        if (gifPackageJSON != null) {
            gifPackage = Gson().fromJson<GifPackage>(gifPackageJSON, GifPackage::class.java)
        }

        val toolJson = arguments?.getString(toolKey)
        if (toolJson != null) {
            tool = Gson().fromJson<Tool>(toolJson, Tool::class.java)
        }

        // This must run before onCreateDialog builds the dialog, or the BuyDialog theme is not
        // applied.
        setStyle(STYLE_NORMAL, R.style.BuyDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // semi-transparent black background
        val color = ColorDrawable(Color.BLACK)
        // An alpha of 0x63 is 99 out of 255, so the black backdrop is about 39% opaque.
        color.alpha = 0x63
        dialog.window?.setBackgroundDrawable(color)

        // Cancel dialog when touching outside
        dialog.setCanceledOnTouchOutside(true)

        (dialog as? BottomSheetDialog)?.behavior?.also {
            // With collapsing skipped, the sheet opening fully expanded and dragging disabled, the
            // sheet can only be closed by an outside touch, by Back while it is cancelable, or
            // from code.
            it.skipCollapsed = true
            it.isDraggable = false
            it.state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogBuyBinding.inflate(inflater, container, false)
        setupUI()
        return binding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Runs when the screen returns after the ad. Global.mainActivity must be non-null here,
        // because the `!!` throws otherwise.
        if (rewarded) {
            rewarded = false
            tool?.also {
                val intent = Intent(Global.appCtx, WebViewActivity::class.java)
                intent.putExtra("link", it.link)
                intent.putExtra("title", it.title)
                Global.mainActivity!!.startActivity(intent)
            }
            // The state-loss variant lets the dismiss happen even if state has already been saved
            // during the resume.
            dismissAllowingStateLoss()
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Only one of the three blocks runs for an instance built by newInstance. The name or title
     * must be non-empty, because first() throws on an empty string.
     */
    private fun setupUI() {
        binding?.also {
            actionPackage?.also { pkg ->
                it.initialTextView.text = pkg.name.first().toString()
                it.nameTextView.text = pkg.name
                it.countTextView.text =
                    resources.getString(R.string.buy_card_unit, pkg.cardIds.size)
                // modifiedDate is read as epoch milliseconds. For example, 0 is formatted as
                // 1970-01-01, or a nearby day depending on the device time zone.
                val cal = Calendar.getInstance()
                cal.timeInMillis = pkg.modifiedDate
                it.metaTextView.text = DateFormat.format("yyyy-MM-dd", cal).toString()
            }
            gifPackage?.also { pkg ->
                it.initialTextView.text = pkg.name.first().toString()
                it.nameTextView.text = pkg.name
                it.countTextView.text =
                    resources.getString(R.string.buy_word_unit, pkg.keywords.size)
                // Special GIF packages hide the keyword count entirely.
                it.countTextView.visibility = if (pkg.isSpecial()) View.GONE else View.VISIBLE
                val cal = Calendar.getInstance()
                cal.timeInMillis = pkg.modifiedDate
                it.metaTextView.text = DateFormat.format("yyyy-MM-dd", cal).toString()
            }

            tool?.also { tool ->
                it.initialTextView.text = tool.title.first().toString()
                it.nameTextView.text = tool.title
                it.metaTextView.text = tool.desc
                it.metaTextView.visibility = if (tool.desc.isNotEmpty()) View.VISIBLE else View.GONE
                // The tool's action is passed as the format argument of the unlock label.
                it.buyTextView.text = resources.getString(R.string.buy_unlock_prefix, tool.action)
            }

            it.buyTextView.singleClick(block = { showAd() })
        }
    }

    private fun showAd() {

        // With no main activity the tap does nothing at all, and the label is left unchanged.
        val act = Global.mainActivity ?: return
        binding?.buyTextView?.also { it.text = resources.getString(R.string.buy_ad_loading) }

        // An action package is logged in preference to a GIF package. Tools send no event.
        val pkg = actionPackage
        if (pkg != null) {
            Analytics.trackEvent("install_package", mapOf("id" to pkg.id.toString()))
        } else {
            gifPackage?.also {
                Analytics.trackEvent("install_gif_package", mapOf("id" to it.id.toString()))
            }
        }

        // The sheet cannot be cancelled while the ad runs. On error the label and cancelability
        // are restored and a toast is shown; on success a tool only sets rewarded, and packages go
        // on to download.
        isCancelable = false
        AdManager.showAd(act) { error ->
            if (error != null) {
                binding?.also {
                    it.buyTextView.text =
                        resources.getString(R.string.buy_ad_title)
                }
                isCancelable = true
                Toast.makeText(Global.appCtx, R.string.buy_ad_load_failed, Toast.LENGTH_LONG)
                    .show()
            } else {
                if (tool != null) {
                    rewarded = true
                } else {
                    download()
                }
            }
        }
    }

    /**
     * A GIF package is added synchronously and the dialog is dismissed at once. An action package
     * is fetched on a background coroutine, and the result is handled back on the main thread.
     */
    private fun download() {
        if (isDownloading) {
            return
        }

        isDownloading = true
        binding?.also { it.buyTextView.text = resources.getString(R.string.buy_downloading) }

        gifPackage?.also {
            DataManager.addGifPackage(it)
            Analytics.trackEvent("download_success")
            Toast.makeText(
                Global.appCtx,
                R.string.buy_download_success,
                Toast.LENGTH_LONG
            )
                .show()
            dismiss()
        }

        actionPackage?.also { pkg ->
            isCancelable = false
            // GlobalScope is not tied to this fragment, so the download keeps running after the
            // fragment is dismissed. The later UI updates therefore go through the nullable
            // binding.
            GlobalScope.launch {
                val success = Downloader.download(pkg)
                // Toasts and view updates must run on the main thread, so the coroutine switches
                // back before handling the result.
                withContext(Dispatchers.Main) {
                    if (success) {
                        Analytics.trackEvent("download_success")
                        Toast.makeText(
                            Global.appCtx,
                            R.string.buy_download_success,
                            Toast.LENGTH_LONG
                        )
                            .show()
                        dismiss()
                    } else {
                        Analytics.trackEvent("download_failed")
                        binding?.buyTextView?.text = resources.getString(R.string.buy_ad_title)
                        // Clearing the flag and restoring cancelability lets the user retry the
                        // download or close the sheet.
                        isDownloading = false
                        isCancelable = true
                        Toast.makeText(
                            Global.appCtx,
                            R.string.buy_download_failed,
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }
                }
            }
        }
    }

}
