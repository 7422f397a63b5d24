/*
 * Shows one tool row and handles taps on it. configure stores the tool, fills title, description
 * and action, hides the empty ones, then loads the cover through a presign request or from a fixed
 * URL, depending on a stored flag. A tap on a free tool opens WebViewActivity with its link and
 * title; other tools show BuyDialogFragment over the main activity.
 */
package com.calnolix.foolkeyboard.tool.view

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tencent.mmkv.MMKV
import com.calnolix.foolkeyboard.Global
import com.calnolix.foolkeyboard.databinding.CellToolBinding
import com.calnolix.foolkeyboard.extension.singleClick
import com.calnolix.foolkeyboard.pool.view.BuyDialogFragment
import com.calnolix.foolkeyboard.retrofitApiService
import com.calnolix.foolkeyboard.scheme
import com.calnolix.foolkeyboard.tool.model.Tool
import com.calnolix.foolkeyboard.use_s3_directly
import com.calnolix.foolkeyboard.web.api.WebApi
import com.calnolix.foolkeyboard.web.view.WebViewActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ToolCell(view: View): RecyclerView.ViewHolder(view) {
    /**
     * Bound lazily to itemView, so the click handler and configure share one binding.
     */
    private val binding by lazy {
        CellToolBinding.bind(itemView)
    }

    init {
        binding.root.singleClick {
            // The tool is read at click time, not at init, so the handler acts on the tool from
            // the latest configure call.
            tool?.also { nonNullTool ->
                if (nonNullTool.free) {
                    val intent = Intent(itemView.context, WebViewActivity::class.java)
                    intent.putExtra("link", nonNullTool.link)
                    intent.putExtra("title", nonNullTool.title)
                    itemView.context.startActivity(intent)
                } else {
                    // Without the main activity the click shows nothing.
                    val activity = Global.mainActivity ?: return@also
                    val bottomSheetFragment = BuyDialogFragment.newInstance(nonNullTool)
                    bottomSheetFragment.show(
                        activity.supportFragmentManager,
                        "buy_dialog"
                    )
                }
            }
        }
    }

    /**
     * Stays null until configure runs, so a click before any binding does nothing.
     */
    private var tool: Tool? = null

    fun configure(tool: Tool) {
        this.tool = tool
        binding.titleTextView.text = tool.title
        if (tool.desc.isNotEmpty()) {
            binding.descTextView.visibility = View.VISIBLE
            binding.descTextView.text = tool.desc
        } else {
            binding.descTextView.visibility = View.GONE
        }

        if (tool.action.isNotEmpty()) {
            binding.actionCard.visibility = View.VISIBLE
            binding.actionTextView.text = tool.action
        } else {
            binding.actionCard.visibility = View.GONE
        }

        // The flag is read from the default MMKV store; when it is missing it counts as false, so
        // covers come from the fixed URL unless the flag was set.
        val useDirect = MMKV.defaultMMKV().getBoolean(use_s3_directly, false)
        if (useDirect) {
            val webApi = retrofitApiService(WebApi::class.java)
            // The presign request sends the cover key and expects a map whose url entry is a
            // string.
            val req = hashMapOf("key" to tool.cover)
            webApi.presign(req).enqueue(object: Callback<MutableMap<String, Any>> {
                override fun onResponse(
                    call: Call<MutableMap<String, Any>>,
                    response: Response<MutableMap<String, Any>>
                ) {
                    val respData = response.body()
                    // A failed, empty or non-string response leaves whatever image the view
                    // already shows.
                    val url = respData?.get("url") as? String ?: return
                    // A row rebound to another tool meanwhile keeps that tool's cover.
                    if (this@ToolCell.tool != tool) return
                    // The check above uses Tool.equals, so a row rebound to a tool with the same
                    // link and title still loads this cover.
                    Glide.with(itemView).load(url)
                        .into(binding.coverImageView)
                }

                override fun onFailure(call: Call<MutableMap<String, Any>>, t: Throwable) {
                    // do nothing
                }
            })
        } else {
            // The host comes from the system property when it is set, or else the default; the
            // cover key goes into the query without encoding.
            val url = "${scheme}://${System.getProperty("foolkeyboard.cover.host", "api.app-backend.example")}/keyboard/other/cover?key=${tool.cover}"
            Glide.with(itemView).load(url).into(binding.coverImageView)
        }
    }
}
