/*
 * Fetches an action package's cards, then the actions those cards list, taking each item from
 * DataManager when it is already stored and otherwise downloading and storing it. Downloads go
 * through downloadObject, which picks one of two routes from an MMKV flag and turns any failure
 * into null. The package is registered with DataManager only if nothing was lost along the way.
 */
package com.calnolix.foolkeyboard

import android.util.Log
import com.google.gson.Gson
import com.microsoft.appcenter.analytics.Analytics
import com.tencent.mmkv.MMKV
import com.calnolix.foolkeyboard.main.network.MainApi
import com.calnolix.foolkeyboard.model.Action
import com.calnolix.foolkeyboard.model.ActionCard
import com.calnolix.foolkeyboard.model.ActionPackage
import com.calnolix.foolkeyboard.web.api.WebApi
import java.io.InputStreamReader
import kotlin.text.Charsets
import okhttp3.Request

object Downloader {
    fun download(actionPackage: ActionPackage): Boolean {
        val cards = downloadCards(actionPackage.cardIds)
        // Action ids come from the cards actually obtained, in card order, with duplicates kept;
        // cards holding [1,2] and [3] give [1,2,3].
        val actions = downloadActions(cards.let {
            val allActionIds = mutableListOf<Int>()
            it.forEach { card ->
                allActionIds.addAll(card.actionIds)
            }
            allActionIds
        })

        // Installed only when every card and every action was had, so a failed one fails the
        // package.
        return if (actions.isNotEmpty() && cards.size == actionPackage.cardIds.size &&
            actions.size == cards.sumOf { it.actionIds.size }) {
            DataManager.addPackage(actionPackage)
            true
        } else {
            false
        }
    }

    /**
     * Items that could not be had are dropped rather than kept as nulls, which is what lets
     * download detect a failure by comparing sizes. Cards fetched here stay added to DataManager
     * even when the package later fails.
     */
    private fun downloadCards(cards: List<Int>): List<ActionCard> {
        val ret = mutableListOf<ActionCard>()

        for (card in cards) {
            if (DataManager.isCardExists(card)) {
                DataManager.getCard(card)?.let {
                    ret.add(it)
                }
                continue
            }

            val s = downloadObject<ActionCard>("${cardsDir}$card")
            s?.let {
                DataManager.addCard(it)
                ret.add(it)
            }
        }

        return ret
    }

    private const val actionsDir = "actions/"
    private const val cardsDir = "cards/"

    private fun downloadActions(actions: List<Int>): List<Action> {
        val ret = mutableListOf<Action>()
        for (action in actions) {
            if (DataManager.isActionExists(action)) {
                DataManager.getAction(action)?.let {
                    ret.add(it)
                }
                continue
            }

            val s = downloadObject<Action>("${actionsDir}${action}")
            s?.let {
                DataManager.addAction(it)
                ret.add(it)
            }
        }

        return ret
    }

    /**
     * Inline and reified so that T::class.java is available to Gson. Both routes block on
     * execute(), so this must run off the main thread.
     */
    private inline fun <reified T : Any> downloadObject(key: String): T? {
        val downloadSource = MMKV.defaultMMKV().getBoolean(use_s3_directly, false)
        if (downloadSource) {
            try {
                val mapper = mapOf(
                    "key" to key,
                )
                // A missing body or a url that is not a string ends the download with null.
                val url = retrofitApiService(WebApi::class.java).presign(mapper).execute().body()?.get("url") as? String ?: return null
                val req = Request.Builder().url(url).build()
                val s3Resp = okHttpClient.newCall(req).execute()
                return s3Resp.use { resp ->
                    resp.body?.source()?.let {
                        Gson().fromJson(InputStreamReader(it.inputStream(), Charsets.UTF_8), T::class.java)
                    }
                }
            } catch (e: java.lang.Exception) {
                Analytics.trackEvent(
                    "s3_download_failed", mapOf(
                        "error" to e.toString()
                    )
                )
                Log.e("Downloader", e.toString())
            }
        } else {
            try {
                val mapper = mapOf(
                    "key" to key,
                )
                val resp = retrofitApiService(MainApi::class.java).s3(mapper).execute()
                // The body arrives as a generic structure, so it is written back to JSON and
                // parsed again as T; a null body yields null.
                return Gson().fromJson(Gson().toJson(resp.body()), T::class.java)
            } catch (e: java.lang.Exception) {
                Analytics.trackEvent(
                    "s3_download_failed", mapOf(
                        "error" to e.toString()
                    )
                )
            }
        }
        return null
    }
}
