/*
 * Keeps a pool of draw candidates for the selected keyboard, hands out a random one, and fetches
 * GIF bytes for GIF candidates. On construction and in useKeyboard, populateData rebuilds the pool
 * from the keyboard's card packages and GIF packages. draw first runs updateIfNeeded, which
 * rebuilds the pool again whenever the keyboard_data_need_update_key flag in MMKV is set. The
 * chosen keyboard id and a server-issued random id are kept in the default MMKV store across
 * instances. fetchGif asks StickerApi for a GIF in a coroutine, then hands off to download, which
 * reads the file's bytes on the IO dispatcher and returns them, or null on failure, through the
 * callback on the main dispatcher.
 */
package com.calnolix.foolkeyboard.ime.viewmodel

import android.util.Log
import com.tencent.mmkv.MMKV
import com.calnolix.foolkeyboard.DataManager
import com.calnolix.foolkeyboard.event.SelectKeyboardEvent
import com.calnolix.foolkeyboard.ime.model.AugmentedCard
import com.calnolix.foolkeyboard.ime.model.Gif
import com.calnolix.foolkeyboard.ime.model.GifKeyword
import com.calnolix.foolkeyboard.ime.model.GifRequest
import com.calnolix.foolkeyboard.ime.model.IMEDrawResult
import com.calnolix.foolkeyboard.ime.network.StickerApi
import com.calnolix.foolkeyboard.keyboard_data_need_update_key
import com.calnolix.foolkeyboard.model.Keyboard
import com.calnolix.foolkeyboard.retrofitApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.net.URL

class IMEViewModel {
    /**
     * Each entry holds either a card or a GIF keyword, and draw picks among entries uniformly, so
     * a package with more cards or keywords is drawn more often.
     */
    private val candidates = mutableListOf<IMEDrawResult>()
    var currentKeyboard: Keyboard? = null
    private val lastKeyboardIdKey = "last_keyboard"
    private val lastRandomIdKey = "last_random_id"
    private val stickerApi: StickerApi by lazy {
        retrofitApiService(StickerApi::class.java)
    }

    /**
     * Sent with every GIF request; it stays null until the server returns a non-empty id, so each
     * fetch retries obtaining it until then.
     */
    private var randomId: String? = null

    init {
        // -1 marks "nothing saved", because only ids of 0 or more are looked up.
        val lastKeyboardId = MMKV.defaultMMKV().getInt(lastKeyboardIdKey, -1)
        if (lastKeyboardId >= 0) {
            currentKeyboard = DataManager.getKeyboard(lastKeyboardId)
        }

        randomId = MMKV.defaultMMKV().getString(lastRandomIdKey, null)

        // Covers both a missing saved id and a saved id whose keyboard no longer exists; with no
        // keyboards at all, currentKeyboard stays null and the pool stays empty.
        if (currentKeyboard == null) {
            val keyboards = DataManager.getKeyboards()
            if (keyboards.isNotEmpty()) {
                currentKeyboard = keyboards[0]
            }
        }

        currentKeyboard?.let {
            populateData(it)
        }
    }

    /**
     * Clears and refills candidates. Card ids are deduplicated across all of the keyboard's
     * packages, so a card shared by two packages is listed once, tied to the first package that
     * lists it.
     */
    private fun populateData(keyboard: Keyboard) {
        candidates.clear()
        // Custom ids are stored offset by 1000000, so custom card 5 is 1000005 and does not block
        // built-in card 5.
        val cardIds = HashSet<Int>()
        keyboard.packages.forEach { packageId ->
            val actionPackage = if (packageId >= DataManager.CustomPackageIdOffset) {
                DataManager.getCustomPackage(packageId)
            } else {
                DataManager.getPackage(packageId)
            }

            actionPackage ?: return@forEach

            if (actionPackage.isCustomPackage()) {
                actionPackage.cardIds.forEach out@{ cardId ->
                    // custom card ids are offset so they don't collide with built-in ones
                    val customCardId = 1000000 + cardId
                    if (cardIds.contains(customCardId)) {
                        return@out
                    }

                    cardIds.add(customCardId)

                    // The id is marked as seen before the lookup, so a later duplicate of a
                    // missing card is skipped without another lookup.
                    val customCard = DataManager.getCustomCard(cardId) ?: return@out
                    candidates += IMEDrawResult(
                        AugmentedCard(
                            card = customCard,
                            actionPackage = actionPackage
                        ),
                        null
                    )
                }
            } else {
                actionPackage.cardIds.forEach out@{ cardId ->
                    if (cardIds.contains(cardId)) {
                        return@out
                    }

                    cardIds.add(cardId)

                    val card = DataManager.getCard(cardId) ?: return@out
                    candidates += IMEDrawResult(
                        AugmentedCard(
                            card = card,
                            actionPackage = actionPackage
                        ),
                        null
                    )
                }
            }
        }

        // gifPackages may be null, in which case the pool holds only cards.
        keyboard.gifPackages?.forEach { packageId ->
            val gifPackage = DataManager.getGifPackage(packageId)
            if (gifPackage == null) {
                return@forEach
            }

            // A special package adds a single entry with an empty keyword and no per-keyword
            // entries.
            if (gifPackage.isSpecial()) {
                candidates += IMEDrawResult(
                    null,
                    GifKeyword(
                        keyword = "",
                        gifPackage = gifPackage
                    )
                )
                return@forEach
            }

            gifPackage.keywords.forEach { gifKeyword ->
                candidates += IMEDrawResult(
                    null,
                    GifKeyword(
                        keyword = gifKeyword,
                        gifPackage = gifPackage
                    )
                )
            }
        }
    }

    fun draw(): IMEDrawResult? {
        updateIfNeeded()
        // Checked after updateIfNeeded, which can fill an empty list or clear it when no keyboard
        // is left.
        if (candidates.isEmpty()) {
            return null
        }
        // Picks an index in 0 to size-1; with 2 cards and 3 keywords, a GIF keyword comes up 3
        // times in 5.
        val idx = (0..candidates.size - 1).random()
        return candidates[idx]
    }

    /**
     * Persists the id first so the next instance restores this keyboard, then rebuilds the pool.
     */
    fun useKeyboard(keyboard: Keyboard) {
        MMKV.defaultMMKV().putInt(lastKeyboardIdKey, keyboard.id)
        currentKeyboard = keyboard
        currentKeyboard?.let { populateData(it) }
    }

    // Reloads the keyboard data when it is flagged as changed. If the current
    // keyboard is no longer available, it posts SelectKeyboardEvent with the replacement.
    fun updateIfNeeded() {
        val dataNeedToUpdate =
            MMKV.defaultMMKV().getBoolean(keyboard_data_need_update_key, false)
        if (!dataNeedToUpdate) {
            return
        }

        // check whether current keyboard is still valid
        currentKeyboard?.let {
            // Re-reads the keyboard by id so edits to it are picked up; a null result means it was
            // removed.
            currentKeyboard = DataManager.getKeyboard(it.id)
        }

        if (currentKeyboard == null) {
            val keyboards = DataManager.getKeyboards()
            if (keyboards.isNotEmpty()) {
                currentKeyboard = keyboards[0]
            }
            currentKeyboard?.let {
                MMKV.defaultMMKV().putInt(lastKeyboardIdKey, it.id)
            }

            // Posted even when no replacement exists, in which case the event carries null.
            EventBus.getDefault().post(SelectKeyboardEvent(currentKeyboard))
            candidates.clear()
        }

        currentKeyboard?.let {
            populateData(it)
        }

        // Cleared only after the rebuild, so later draws skip the reload until the flag is set
        // again.
        MMKV.defaultMMKV().putBoolean(keyboard_data_need_update_key, false)
    }

    /**
     * Runs the request off the caller; the outcome arrives later through complete, never as a
     * return value.
     */
    fun fetchGif(keyword: GifKeyword, complete: (ByteArray?) -> Unit) {
        GlobalScope.launch {
            try {
                if (randomId == null) {
                    val randomResp = stickerApi.fetchRandomId()
                    if (randomResp.randomId.isNotEmpty()) {
                        randomId = randomResp.randomId
                        MMKV.defaultMMKV().putString(lastRandomIdKey, randomResp.randomId)
                    }
                }
                // meta 0: trending, 1: random, otherwise keyword search
                val data = when (keyword.gifPackage.meta) {
                    0 -> stickerApi.trending(
                        GifRequest(
                            randomId = randomId,
                            keyword = null
                        )
                    )
                    1 -> stickerApi.random(
                        GifRequest(
                            randomId = randomId,
                            keyword = null
                        )
                    )
                    else -> stickerApi.search(
                        GifRequest(
                            randomId = randomId,
                            keyword = keyword.keyword
                        )
                    )
                }

                // Switches to main before calling download, which starts its own IO coroutine, so
                // the network read does not run on the main thread.
                withContext(Dispatchers.Main) {
                    data.gif?.let {
                        download(it, complete)
                    } ?: run {
                        complete(null)
                    }
                }
            } catch (e: Exception) {
                Log.e("Fetch GIf", "fetchGif: error ${e.message}")
                withContext(Dispatchers.Main) {
                    complete(null)
                }
            }
        }
    }

    var gifData: ByteArray? = null
    /**
     * Opens the URL, reads the whole body into memory, then delivers it on the main dispatcher; an
     * exception while connecting or reading yields null.
     */
    fun download(gif: Gif, complete: (ByteArray?) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val url = URL(gif.url)
                val conn = url.openConnection()
                conn.doInput = true
                conn.connect()
                val data = conn.getInputStream().use { it.readBytes() }
                withContext(Dispatchers.Main) {
                    // Keeps the last downloaded bytes on the instance, overwriting the previous
                    // GIF.
                    gifData = data
                    complete(data)
                }
            } catch (e: Exception) {
                Log.e("Download GIf", "download: error ${e.message}")
                withContext(Dispatchers.Main) {
                    complete(null)
                }
            }
        }
    }
}
