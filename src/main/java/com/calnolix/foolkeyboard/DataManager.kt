/*
 * Stores keyboards, action packages, cards, actions, GIF packages and the custom packages, cards
 * and actions as one JSON file per item, named by the item's decimal id, in subdirectories of the
 * app's files directory, and reads them back with Gson. Readers load one id or list a whole
 * directory newest-first, and they log and skip unreadable files instead of throwing. Writers
 * overwrite the file for an id. Changes to keyboards and installed packages, and additions of GIF
 * packages, are posted on the default EventBus. Those changes and custom-package changes also set
 * an MMKV flag saying keyboard data needs an update. New ids come from the highest numeric file
 * name in a directory, and a one-time seeding step copies bundled raw resources into the packages,
 * keyboards, actions and cards directories.
 */
package com.calnolix.foolkeyboard

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.core.content.FileProvider

import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.calnolix.foolkeyboard.event.InstallGifPackagesChangedEvent
import com.calnolix.foolkeyboard.event.InstallPackagesChangedEvent
import com.calnolix.foolkeyboard.event.KeyboardChangedEvent
import com.calnolix.foolkeyboard.model.Action
import com.calnolix.foolkeyboard.model.ActionCard
import com.calnolix.foolkeyboard.model.ActionPackage
import com.calnolix.foolkeyboard.model.GifPackage
import com.calnolix.foolkeyboard.model.Keyboard

import java.io.File
import java.io.InputStreamReader
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.ArrayList
import java.util.UUID

import org.greenrobot.eventbus.EventBus

/**
 * The fields below read Global.appCtx while the object initializes, so it must be usable by the
 * time any member of DataManager is first touched.
 */
object DataManager {
    private const val packages_dir = "packages"
    private const val cards_dir = "cards"
    private const val actions_dir = "actions"
    private const val keyboards_dir = "keyboards"
    private const val custom_packages_dir = "custom_packages_dir"
    private const val custom_card_dir = "custom_card_dir"
    private const val custom_action_dir = "custom_action_dir"

    /**
     * MMKV key, not a directory name: it is set to true once loadLocalData has run to the end.
     */
    private const val local_data_read = "local_data_read"

    private const val gif_packages_dir = "gif_packages"
    private const val shared_gif_dir = "gifs"

    /**
     * nextCustomPackageId adds this to any computed id below it, so the first custom package gets
     * 1000001.
     */
    const val CustomPackageIdOffset = 1000000

    private val packagesDir = File(Global.appCtx.filesDir, packages_dir)
    private val cardsDir = File(Global.appCtx.filesDir, cards_dir)
    private val actionsDir = File(Global.appCtx.filesDir, actions_dir)
    private val keyboardsDir = File(Global.appCtx.filesDir, keyboards_dir)
    private val customPackagesDir = File(Global.appCtx.filesDir, custom_packages_dir)
    private val customCardsDir = File(Global.appCtx.filesDir, custom_card_dir)
    private val customActionsDir = File(Global.appCtx.filesDir, custom_action_dir)
    private val gifPackagesDir = File(Global.appCtx.filesDir, gif_packages_dir)
    private val sharedGifsDir = File(Global.appCtx.filesDir, shared_gif_dir)

    /**
     * mkdirs leaves existing directories alone and returns false instead of throwing, so this runs
     * on every start, and later reads and writes can assume their directory exists.
     */
    init {
        for (dir in listOf(packagesDir, cardsDir, actionsDir, keyboardsDir, customActionsDir, customPackagesDir, customCardsDir, gifPackagesDir, sharedGifsDir)) {
            dir.mkdirs()
        }
    }

    /**
     * Loads one item from the file named by its id. A missing file gives null without a log entry,
     * while a file that cannot be read or parsed is logged and also gives null.
     */
    private inline fun <reified T> get(id: Int, dir: File): T? {
        var instance: T? = null
        try {
            val file = dir.resolve("$id")
            if (file.exists()) {
                // The reified T lets T::class.java name the concrete class at runtime for Gson.
                instance = InputStreamReader(file.inputStream(), Charsets.UTF_8).use { Gson().fromJson(it, T::class.java) }
            }
        } catch (e: Exception) {
            Log.e("DataManager", "$e")
        }

        return instance
    }

    /**
     * Loads every file in dir as a T. A null listing or a listing error gives an empty list, and a
     * file that fails to parse is logged and left out while the rest are still returned.
     */
    private inline fun <reified T> getAll(dir: File): List<T> {
        val l = ArrayList<T>()
        val files = try {
            dir.listFiles() ?: return l
        } catch (e: Exception) {
            Log.e("DataManager", "$e")
            return l
        }.toMutableList()
        // Newest modification time comes first, so re-saving an item moves it to the front of the
        // list.
        files.sortByDescending { it.lastModified() }
        for (file in files) {
            try {
                val obj = InputStreamReader(file.inputStream(), Charsets.UTF_8).use { Gson().fromJson(it, T::class.java) }
                l.add(obj)
            } catch (e: Exception) {
                Log.e("DataManager", "$e")
            }
        }

        return l
    }

    /**
     * Serializes item with Gson and replaces any file already stored under the same id. Errors are
     * only logged, so callers cannot tell whether the write happened.
     */
    private fun <T> add(id: Int, item: T, dir: File) {
        try {
            val file = dir.resolve("$id")
            val json = Gson().toJson(item)
            file.writeText(json)
        } catch (e: Exception) {
            Log.e("DataManager add", "$e")
        }
    }

    private fun delete(id: Int, dir: File) {
        try {
            val file = dir.resolve("$id")
            // File.delete returns false rather than throwing when nothing is there, so deleting an
            // unknown id has no effect.
            file.delete()
        } catch (e: Exception) {
            Log.e("DataManager add", "$e")
        }
    }

    /**
     * Only checks that the file is present, not that its contents parse.
     */
    private fun isExists(id: Int, dir: File): Boolean {
        val file = dir.resolve("$id")
        return file.exists()
    }

    /**
     * Returns one more than the largest numeric file name in dir. The directory is read at call
     * time, so an id is taken only once a file with it is written.
     */
    private fun nextId(dir: File) : Int {
        var id = 1
        try {
            val files = dir.listFiles()
            if (files != null) {
                // Names are compared as numbers, and non-numeric names count as -1 so they sort
                // first. For files 1, 2 and 10 the order is 1, 2, 10, and the result is 11; a
                // plain string sort would put 2 last and give 3.
                files.sortBy { it.name.toIntOrNull() ?: -1 }

                // On an empty directory last() throws NoSuchElementException, which the catch
                // below absorbs, so the id stays 1. A null listing also leaves 1.
                val lastId = files.last().name.toInt()
                id = lastId + 1
            }
        } catch (e: NoSuchElementException) {
            // empty directory: ids start at 1
        }

        return id
    }

    /**
     * Sets the MMKV flag under keyboard_data_need_update_key to true. Nothing in this object reads
     * or clears it.
     */
    private fun markIMENeedUpdate() {
        MMKV.defaultMMKV().putBoolean(keyboard_data_need_update_key, true)
    }

    /**
     * Same lookup as get, fixed to the keyboards directory and Keyboard.
     */
    fun getKeyboard(id: Int): Keyboard? {
        var instance: Keyboard? = null
        try {
            val file = keyboardsDir.resolve("$id")
            if (file.exists()) {
                instance = InputStreamReader(file.inputStream(), Charsets.UTF_8).use { Gson().fromJson(it, Keyboard::class.java) }
            }
        } catch (e: Exception) {
            Log.e("DataManager", "$e")
        }

        return instance
    }

    /**
     * Same as getAll for keyboards: newest first, unreadable files logged and skipped.
     */
    fun getKeyboards(): List<Keyboard> {
        val l = ArrayList<Keyboard>()
        val files = try {
            keyboardsDir.listFiles() ?: return l
        } catch (e: Exception) {
            Log.e("DataManager", "$e")
            return l
        }.toMutableList()
        files.sortByDescending { it.lastModified() }
        for (file in files) {
            try {
                val obj = InputStreamReader(file.inputStream(), Charsets.UTF_8).use { Gson().fromJson(it, Keyboard::class.java) }
                l.add(obj)
            } catch (e: Exception) {
                Log.e("DataManager", "$e")
            }
        }

        return l
    }

    /**
     * Writes the keyboard under its id, replacing an existing one with the same id.
     */
    fun addKeyboard(keyboard: Keyboard) {
        try {
            val file = keyboardsDir.resolve("${keyboard.id}")
            val json = Gson().toJson(keyboard)
            file.writeText(json)
        } catch (e: Exception) {
            Log.e("DataManager add", "$e")
        }
        // The catch above only logs, so listeners are notified and the flag is set whether or not
        // the file was written. The false argument marks a save, where deleteKeyboard passes true.
        EventBus.getDefault().post(KeyboardChangedEvent(keyboard, false))
        markIMENeedUpdate()
    }

    /**
     * Removes the file, then posts the same event type with true, then sets the update flag.
     */
    fun deleteKeyboard(keyboard: Keyboard) {
        delete(keyboard.id, keyboardsDir)
        EventBus.getDefault().post(KeyboardChangedEvent(keyboard, true))
        markIMENeedUpdate()
    }

    /**
     * Right after seeding, with only keyboards 1 and 2 stored, this returns 3. Two calls made
     * before addKeyboard return the same value.
     */
    fun nextKeyboardId() : Int {
        return nextId(keyboardsDir)
    }

    /**
     * Lists installed GIF packages newest first, skipping and logging files that fail to parse.
     */
    fun getGifPackages(): List<GifPackage> {
        val l = ArrayList<GifPackage>()
        val files = try {
            gifPackagesDir.listFiles() ?: return l
        } catch (e: Exception) {
            Log.e("DataManager", "$e")
            return l
        }.toMutableList()
        files.sortByDescending { it.lastModified() }
        for (file in files) {
            try {
                val obj = InputStreamReader(file.inputStream(), Charsets.UTF_8).use { Gson().fromJson(it, GifPackage::class.java) }
                l.add(obj)
            } catch (e: Exception) {
                Log.e("DataManager", "$e")
            }
        }

        return l
    }

    fun getGifPackage(packageId: Int): GifPackage? {
        var instance: GifPackage? = null
        try {
            val file = gifPackagesDir.resolve("$packageId")
            if (file.exists()) {
                instance = InputStreamReader(file.inputStream(), Charsets.UTF_8).use { Gson().fromJson(it, GifPackage::class.java) }
            }
        } catch (e: Exception) {
            Log.e("DataManager", "$e")
        }

        return instance
    }

    /**
     * Replaces any GIF package with the same id, then notifies listeners and sets the update flag
     * even if the write failed.
     */
    fun addGifPackage(gifPackage: GifPackage) {
        try {
            val file = gifPackagesDir.resolve("${gifPackage.id}")
            val json = Gson().toJson(gifPackage)
            file.writeText(json)
        } catch (e: Exception) {
            Log.e("DataManager add", "$e")
        }
        EventBus.getDefault().post(InstallGifPackagesChangedEvent(gifPackage))
        markIMENeedUpdate()
    }

    /**
     * Saves raw GIF bytes under a fresh random name in the shared gifs directory and returns a
     * content Uri for it, or null on any failure.
     */
    fun addGifToSharedDir(ctx: Context, gifData: ByteArray): Uri? {
        try {
            // A random UUID name keeps each call from overwriting an earlier GIF. Nothing here
            // removes these files.
            val filename = UUID.randomUUID().toString()
            val file = sharedGifsDir.resolve("$filename.gif")
            file.writeBytes(gifData)

            // FileProvider only issues a Uri for this authority when the authority is declared for
            // the app and the file lies under one of its configured paths. Otherwise it throws,
            // and the catch turns that into null.
            val uri = FileProvider.getUriForFile(ctx, "com.calnolix.foolkeyboard.fileprovider", file)
            return uri
        } catch (e: Exception) {
            // Failures here return null without logging, unlike the other writers.
            return null
        }
    }

    /**
     * Lists installed action packages newest first, skipping and logging files that fail to parse.
     */
    fun getPackages(): List<ActionPackage> {
        val l = ArrayList<ActionPackage>()
        val files = try {
            packagesDir.listFiles() ?: return l
        } catch (e: Exception) {
            Log.e("DataManager", "$e")
            return l
        }.toMutableList()
        files.sortByDescending { it.lastModified() }
        for (file in files) {
            try {
                val obj = InputStreamReader(file.inputStream(), Charsets.UTF_8).use { Gson().fromJson(it, ActionPackage::class.java) }
                l.add(obj)
            } catch (e: Exception) {
                Log.e("DataManager", "$e")
            }
        }

        return l
    }

    fun getPackage(packageId: Int): ActionPackage? {
        var instance: ActionPackage? = null
        try {
            val file = packagesDir.resolve("$packageId")
            if (file.exists()) {
                instance = InputStreamReader(file.inputStream(), Charsets.UTF_8).use { Gson().fromJson(it, ActionPackage::class.java) }
            }
        } catch (e: Exception) {
            Log.e("DataManager", "$e")
        }

        return instance
    }

    /**
     * Installs a package by writing it under its id, replacing any earlier copy.
     */
    fun addPackage(actionPackage: ActionPackage) {
        try {
            val file = packagesDir.resolve("${actionPackage.id}")
            val json = Gson().toJson(actionPackage)
            file.writeText(json)
        } catch (e: Exception) {
            Log.e("DataManager add", "$e")
        }
        // Saving and deletePackage post the same event type, so listeners cannot tell from the
        // event alone whether the package was added or removed and may need to call
        // isPackageInstalled.
        EventBus.getDefault().post(InstallPackagesChangedEvent(actionPackage))
        markIMENeedUpdate()
    }

    /**
     * Removes the installed package file, then posts the same event as addPackage and sets the
     * update flag.
     */
    fun deletePackage(actionPackage: ActionPackage) {
        delete(actionPackage.id, packagesDir)
        EventBus.getDefault().post(InstallPackagesChangedEvent(actionPackage))
        markIMENeedUpdate()
    }

    /**
     * Counts a package as installed when a file with its id exists in the packages directory,
     * whatever that file contains.
     */
    fun isPackageInstalled(actionPackage: ActionPackage) : Boolean {
        return isExists(actionPackage.id, packagesDir)
    }

    /**
     * Cards and actions are saved with no event and no update flag, unlike keyboards and packages.
     */
    fun addCard(card: ActionCard) {
        try {
            val file = cardsDir.resolve("${card.id}")
            val json = Gson().toJson(card)
            file.writeText(json)
        } catch (e: Exception) {
            Log.e("DataManager add", "$e")
        }
    }

    /**
     * Same lookup as get, fixed to the cards directory.
     */
    fun getCard(id: Int): ActionCard? {
        var instance: ActionCard? = null
        try {
            val file = cardsDir.resolve("$id")
            if (file.exists()) {
                instance = InputStreamReader(file.inputStream(), Charsets.UTF_8).use { Gson().fromJson(it, ActionCard::class.java) }
            }
        } catch (e: Exception) {
            Log.e("DataManager", "$e")
        }

        return instance
    }

    /**
     * Lists cards newest first, skipping and logging files that fail to parse.
     */
    fun getCards(): List<ActionCard> {
        val l = ArrayList<ActionCard>()
        val files = try {
            cardsDir.listFiles() ?: return l
        } catch (e: Exception) {
            Log.e("DataManager", "$e")
            return l
        }.toMutableList()
        files.sortByDescending { it.lastModified() }
        for (file in files) {
            try {
                val obj = InputStreamReader(file.inputStream(), Charsets.UTF_8).use { Gson().fromJson(it, ActionCard::class.java) }
                l.add(obj)
            } catch (e: Exception) {
                Log.e("DataManager", "$e")
            }
        }

        return l
    }

    /**
     * Deletes the file only, with no event or update flag.
     */
    fun deleteCard(card: ActionCard) {
        delete(card.id, cardsDir)
    }

    /**
     * True when a card file with this id is present, whether or not it parses.
     */
    fun isCardExists(id: Int) : Boolean {
        return isExists(id, cardsDir)
    }

    /**
     * Replaces any action file with the same id and notifies no one.
     */
    fun addAction(action: Action) {
        try {
            val file = actionsDir.resolve("${action.id}")
            val json = Gson().toJson(action)
            file.writeText(json)
        } catch (e: Exception) {
            Log.e("DataManager add", "$e")
        }
    }

    /**
     * Deletes the action file only, with no event or update flag.
     */
    fun deleteAction(action: Action) {
        delete(action.id, actionsDir)
    }

    /**
     * Same lookup as get, fixed to the actions directory.
     */
    fun getAction(id: Int): Action? {
        var instance: Action? = null
        try {
            val file = actionsDir.resolve("$id")
            if (file.exists()) {
                instance = InputStreamReader(file.inputStream(), Charsets.UTF_8).use { Gson().fromJson(it, Action::class.java) }
            }
        } catch (e: Exception) {
            Log.e("DataManager", "$e")
        }

        return instance
    }

    /**
     * Lists actions newest first, skipping and logging files that fail to parse.
     */
    fun getActions(): List<Action> {
        val l = ArrayList<Action>()
        val files = try {
            actionsDir.listFiles() ?: return l
        } catch (e: Exception) {
            Log.e("DataManager", "$e")
            return l
        }.toMutableList()
        files.sortByDescending { it.lastModified() }
        for (file in files) {
            try {
                val obj = InputStreamReader(file.inputStream(), Charsets.UTF_8).use { Gson().fromJson(it, Action::class.java) }
                l.add(obj)
            } catch (e: Exception) {
                Log.e("DataManager", "$e")
            }
        }

        return l
    }

    /**
     * True when an action file with this id is present, whether or not it parses.
     */
    fun isActionExists(id: Int) : Boolean {
        return isExists(id, actionsDir)
    }

    /**
     * Custom packages live in their own directory, separate from installed ones, and are listed
     * newest first in the same way.
     */
    fun getCustomPackages(): List<ActionPackage> {
        val l = ArrayList<ActionPackage>()
        val files = try {
            customPackagesDir.listFiles() ?: return l
        } catch (e: Exception) {
            Log.e("DataManager", "$e")
            return l
        }.toMutableList()
        files.sortByDescending { it.lastModified() }
        for (file in files) {
            try {
                val obj = InputStreamReader(file.inputStream(), Charsets.UTF_8).use { Gson().fromJson(it, ActionPackage::class.java) }
                l.add(obj)
            } catch (e: Exception) {
                Log.e("DataManager", "$e")
            }
        }

        return l
    }

    /**
     * Looks only in the custom packages directory, never among installed packages.
     */
    fun getCustomPackage(id: Int): ActionPackage? {
        var instance: ActionPackage? = null
        try {
            val file = customPackagesDir.resolve("$id")
            if (file.exists()) {
                instance = InputStreamReader(file.inputStream(), Charsets.UTF_8).use { Gson().fromJson(it, ActionPackage::class.java) }
            }
        } catch (e: Exception) {
            Log.e("DataManager", "$e")
        }

        return instance
    }

    /**
     * Removing a custom package sets the update flag but posts no event.
     */
    fun deleteCustomPackage(id: Int) {
        delete(id, customPackagesDir)
        markIMENeedUpdate()
    }

    /**
     * Looks only in the custom cards directory.
     */
    fun getCustomCard(id: Int): ActionCard? {
        var instance: ActionCard? = null
        try {
            val file = customCardsDir.resolve("$id")
            if (file.exists()) {
                instance = InputStreamReader(file.inputStream(), Charsets.UTF_8).use { Gson().fromJson(it, ActionCard::class.java) }
            }
        } catch (e: Exception) {
            Log.e("DataManager", "$e")
        }

        return instance
    }

    /**
     * Deletes the custom card file only, with no event or update flag.
     */
    fun deleteCustomCard(id: Int) {
        delete(id, customCardsDir)
    }

    /**
     * Looks only in the custom actions directory.
     */
    fun getCustomAction(id: Int): Action? {
        var instance: Action? = null
        try {
            val file = customActionsDir.resolve("$id")
            if (file.exists()) {
                instance = InputStreamReader(file.inputStream(), Charsets.UTF_8).use { Gson().fromJson(it, Action::class.java) }
            }
        } catch (e: Exception) {
            Log.e("DataManager", "$e")
        }

        return instance
    }

    /**
     * Deletes the custom action file only, with no event or update flag.
     */
    fun deleteCustomAction(id: Int) {
        delete(id, customActionsDir)
    }

    /**
     * Writes to the custom actions directory, replacing any action already stored there with the
     * same id.
     */
    fun addCustomAction(action: Action) {
        try {
            val file = customActionsDir.resolve("${action.id}")
            val json = Gson().toJson(action)
            file.writeText(json)
        } catch (e: Exception) {
            Log.e("DataManager add", "$e")
        }
    }

    /**
     * Writes to the custom cards directory, replacing any card already stored there with the same
     * id.
     */
    fun addCustomCard(card: ActionCard) {
        try {
            val file = customCardsDir.resolve("${card.id}")
            val json = Gson().toJson(card)
            file.writeText(json)
        } catch (e: Exception) {
            Log.e("DataManager add", "$e")
        }
    }

    /**
     * Replaces any custom package with the same id, then sets the update flag without posting an
     * event.
     */
    fun addCustomPackage(p: ActionPackage) {
        try {
            val file = customPackagesDir.resolve("${p.id}")
            val json = Gson().toJson(p)
            file.writeText(json)
        } catch (e: Exception) {
            Log.e("DataManager add", "$e")
        }

        markIMENeedUpdate()
    }

    /**
     * Next id among custom cards only, starting at 1 when there are none.
     */
    fun nextCustomCardId() : Int {
        return nextId(customCardsDir)
    }

    /**
     * Next id among custom actions only, starting at 1 when there are none.
     */
    fun nextCustomActionId() : Int {
        return nextId(customActionsDir)
    }

    /**
     * Next custom package id, shifted up by CustomPackageIdOffset while the computed value is
     * still below it.
     */
    fun nextCustomPackageId() : Int {
        var nextId = nextId(customPackagesDir)
        // For an empty directory 1 becomes 1000001. If an id 5 is stored, 6 becomes 1000006. Once
        // the highest stored id is 1000001, the result is 1000002 and no offset is added.
        if (nextId < CustomPackageIdOffset) {
            nextId += CustomPackageIdOffset
        }
        return nextId
    }

    /**
     * Seeds the bundled data on the first successful run and does nothing on later calls.
     */
    fun loadLocalDataIfNeeded() {
        val localDataRead = MMKV.defaultMMKV().getBoolean(local_data_read, false)
        // The flag lives in MMKV storage, so it persists across process restarts.
        if (localDataRead) return

        try {
            loadLocalData()

            // The flag is set only after every copy has succeeded. If a copy throws, this line is
            // skipped and the next call seeds again.
            MMKV.defaultMMKV().putBoolean(local_data_read, true)
        } catch (e : Exception) {
            // The error is only printed, so callers get no sign that seeding failed.
            System.out.print(e.message)
        }
    }

    /**
     * Copies bundled raw resources byte for byte into the packages, keyboards, actions and cards
     * directories. It posts no events and does not set the update flag.
     */
    private fun loadLocalData() {
        val packages = arrayOf(R.raw.p_88, R.raw.p_120, R.raw.p_153)
        // Pairs by index with packages, so each resource is saved under the file name at the same
        // position, such as R.raw.p_88 under "88". Both arrays must keep the same length and
        // order.
        val packageIds = arrayOf("88", "120", "153")
        for ((idx, packageRes) in packages.withIndex()) {
            val ips = Global.appCtx.resources.openRawResource(packageRes)
            // REPLACE_EXISTING lets a seeding cut short by an error run again over the files it
            // already copied.
            ips.use { Files.copy(it, packagesDir.resolve("${packageIds[idx]}").toPath(), StandardCopyOption.REPLACE_EXISTING) }
        }
        
        // Seeds keyboards 1 and 2, so nextKeyboardId counts on from them.
        val keyboardRes = arrayOf(R.raw.k_1, R.raw.k_2)
        val keyboardIds = arrayOf("1", "2")
        for ((idx, packageRes) in keyboardRes.withIndex()) {
            val ips = Global.appCtx.resources.openRawResource(packageRes)
            ips.use { Files.copy(it, keyboardsDir.resolve("${keyboardIds[idx]}").toPath(), StandardCopyOption.REPLACE_EXISTING) }
        }

        val actionRes = arrayOf(
            R.raw.a_10, R.raw.a_101, R.raw.a_106, R.raw.a_113, R.raw.a_116, R.raw.a_119,
            R.raw.a_122, R.raw.a_130, R.raw.a_140, R.raw.a_141, R.raw.a_142, R.raw.a_145,
            R.raw.a_146, R.raw.a_165, R.raw.a_170, R.raw.a_176, R.raw.a_18, R.raw.a_192,
            R.raw.a_2, R.raw.a_22, R.raw.a_23, R.raw.a_236, R.raw.a_25, R.raw.a_26,
            R.raw.a_263, R.raw.a_266, R.raw.a_268, R.raw.a_30, R.raw.a_32, R.raw.a_4,
            R.raw.a_46, R.raw.a_47, R.raw.a_49, R.raw.a_50, R.raw.a_58, R.raw.a_61,
            R.raw.a_62, R.raw.a_63, R.raw.a_64, R.raw.a_65, R.raw.a_68, R.raw.a_69,
            R.raw.a_70, R.raw.a_71, R.raw.a_73, R.raw.a_74, R.raw.a_75, R.raw.a_76,
            R.raw.a_78, R.raw.a_86, R.raw.a_87, R.raw.a_93, R.raw.a_96, R.raw.a_99
        )
        // Holds one file name per entry of actionRes, at the same index. A resource added to
        // actionRes needs its id at the matching position here, or a file is misnamed or indexing
        // runs past the end.
        val actionIds = arrayOf(
            "10", "101", "106", "113", "116", "119",
            "122", "130", "140", "141", "142", "145",
            "146", "165", "170", "176", "18", "192",
            "2", "22", "23", "236", "25", "26",
            "263", "266", "268", "30", "32", "4",
            "46", "47", "49", "50", "58", "61",
            "62", "63", "64", "65", "68", "69",
            "70", "71", "73", "74", "75", "76",
            "78", "86", "87", "93", "96", "99"
        )
        // Throws out of loadLocalData on the first failed copy, leaving the seeded flag unset.
        for ((idx, packageRes) in actionRes.withIndex()) {
            val ips = Global.appCtx.resources.openRawResource(packageRes)
            ips.use { Files.copy(it, actionsDir.resolve("${actionIds[idx]}").toPath(), StandardCopyOption.REPLACE_EXISTING) }
        }

        val cardRes = arrayOf(
            R.raw.c_100, R.raw.c_102, R.raw.c_117, R.raw.c_121, R.raw.c_123, R.raw.c_124,
            R.raw.c_125, R.raw.c_126, R.raw.c_127, R.raw.c_129, R.raw.c_131, R.raw.c_132,
            R.raw.c_133, R.raw.c_134, R.raw.c_135, R.raw.c_136, R.raw.c_137, R.raw.c_138,
            R.raw.c_143, R.raw.c_144, R.raw.c_147, R.raw.c_151, R.raw.c_155, R.raw.c_157,
            R.raw.c_158, R.raw.c_159, R.raw.c_160, R.raw.c_161, R.raw.c_162, R.raw.c_163,
            R.raw.c_164, R.raw.c_166, R.raw.c_167, R.raw.c_168, R.raw.c_171, R.raw.c_172,
            R.raw.c_173, R.raw.c_174, R.raw.c_175, R.raw.c_177
        )
        // Holds one file name per entry of cardRes, at the same index, with the same pairing rule
        // as the action ids.
        val cardIds = arrayOf(
            "100", "102", "117", "121", "123", "124",
            "125", "126", "127", "129", "131", "132",
            "133", "134", "135", "136", "137", "138",
            "143", "144", "147", "151", "155", "157",
            "158", "159", "160", "161", "162", "163",
            "164", "166", "167", "168", "171", "172",
            "173", "174", "175", "177"
        )
        // Cards seeded here appear in getCards like any card saved with addCard.
        for ((idx, packageRes) in cardRes.withIndex()) {
            val ips = Global.appCtx.resources.openRawResource(packageRes)
            ips.use { Files.copy(it, cardsDir.resolve("${cardIds[idx]}").toPath(), StandardCopyOption.REPLACE_EXISTING) }
        }
    }
}
