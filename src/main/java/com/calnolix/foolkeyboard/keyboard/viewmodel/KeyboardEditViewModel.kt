/*
 * Builds the list of packages a keyboard can use and tracks which of them are selected while the
 * keyboard is edited. The installed, custom and gif packages are read once at creation. configure
 * seeds the selection from an existing keyboard, bus events toggle it, and statusChanged reports
 * the row position to redraw. isPackagesChanged compares the selection with the keyboard, and save
 * writes it back through DataManager. The bus registration made in init is released in onCleared.
 */
package com.calnolix.foolkeyboard.keyboard.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calnolix.foolkeyboard.DataManager
import com.calnolix.foolkeyboard.event.KeyboardSelectedActionPackageEvent
import com.calnolix.foolkeyboard.keyboard.model.CombinedPackage
import com.calnolix.foolkeyboard.model.ActionPackage
import com.calnolix.foolkeyboard.model.GifPackage
import com.calnolix.foolkeyboard.model.Keyboard
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds the packages chosen for one keyboard. The choices are toggled by events delivered on the
 * main thread, where the rows and save read them.
 */
class KeyboardEditViewModel : ViewModel() {

    private var keyboard: Keyboard? = null

    val statusChanged = MutableLiveData<Int>()

    private var installedActionPackages = listOf<ActionPackage>()
    private var customPackages = listOf<ActionPackage>()
    private var installedGifPackages = listOf<GifPackage>()

    /**
     * Set membership relies on CombinedPackage equality, so a toggled package is removed only if
     * it compares equal to the one added by configure.
     */
    val selectedPackages = mutableSetOf<CombinedPackage>()

    init {
        installedActionPackages = DataManager.getPackages()
        customPackages = DataManager.getCustomPackages()
        installedGifPackages = DataManager.getGifPackages()
        EventBus.getDefault().register(this)
    }

    /**
     * Row order is installed action packages, then gif packages. Only if custom packages exist
     * does it add an entry with id -1 followed by the custom packages. onPackagesChanged computes
     * row positions from this same order.
     */
    fun getData(): List<CombinedPackage> {
        val result = mutableListOf<CombinedPackage>()
        result.addAll(installedActionPackages.map { CombinedPackage(it, null) })
        result.addAll(installedGifPackages.map { CombinedPackage(null, it) })
        if (customPackages.isNotEmpty()) {
            result.add(
                CombinedPackage(
                    ActionPackage(-1, "", listOf(), 0.0, 0L, 0),
                    null
                )
            )
            result.addAll(customPackages.map { CombinedPackage(it, null) })
        }
        return result
    }

    fun configure(keyboard: Keyboard?) {
        this.keyboard = keyboard

        if (keyboard != null) {
            keyboard.packages.forEach {
                // Ids at or above CustomPackageIdOffset are looked up as custom packages. Ids that
                // no longer resolve are skipped, so they drop out of the keyboard on the next
                // save.
                val p = (if (it >= DataManager.CustomPackageIdOffset) DataManager.getCustomPackage(it) else DataManager.getPackage(it)) ?: return@forEach
                selectedPackages.add(CombinedPackage(p, null))
            }

            keyboard.gifPackages?.forEach {
                val p = DataManager.getGifPackage(it) ?: return@forEach
                selectedPackages.add(CombinedPackage(null, p))
            }
        }
    }

    fun isPackageInstalled(pack: CombinedPackage): Boolean {
        return selectedPackages.contains(pack)
    }

    /**
     * With no keyboard, any selection counts as a change. Otherwise a different count is a change.
     * With equal counts, the first selected id missing from the keyboard's action or gif ids ends
     * the scan with true.
     */
    fun isPackagesChanged(): Boolean {
        val keyboard = keyboard
        if (keyboard == null) {
            return selectedPackages.isNotEmpty()
        }

        if (keyboard.getAllPackagesCount() != selectedPackages.size) {
            return true
        }

        var changed = false
        for (p in selectedPackages) {
            val actionPackage = p.actionPackage
            if (actionPackage != null) {
                if (!keyboard.packages.contains(actionPackage.id)) {
                    changed = true
                }
            }

            val gifPackage = p.gifPackage
            if (gifPackage != null) {
                if (keyboard.gifPackages?.contains(gifPackage.id) != true) {
                    changed = true
                }
            }

            if (changed) {
                break
            }
        }

        return changed
    }

    fun save(name: String) {
        val actionPackages = mutableListOf<Int>()
        val gifPackages = mutableListOf<Int>()
        selectedPackages.forEach {
            val a = it.actionPackage
            if (a != null) {
                actionPackages.add(a.id)
            }

            val b = it.gifPackage
            if (b != null) {
                gifPackages.add(b.id)
            }
        }

        // An existing keyboard is updated in place and handed back to addKeyboard. Otherwise a new
        // one gets the next id and the current time in milliseconds as a Double.
        val keyboard = keyboard
        if (keyboard != null) {
            keyboard.name = name
            keyboard.packages = actionPackages
            keyboard.gifPackages = gifPackages

            DataManager.addKeyboard(keyboard)
        } else {
            DataManager.addKeyboard(
                Keyboard(
                    DataManager.nextKeyboardId(),
                    name,
                    Date().time.toDouble(),
                    actionPackages, gifPackages
                )
            )
        }

    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPackagesChanged(event: KeyboardSelectedActionPackageEvent) {
        val pack = CombinedPackage(event.actionPackage, event.gifPackage)

        val index = selectedPackages.indexOf(pack)
        if (index >= 0) {
            selectedPackages.remove(pack)
        } else {
            selectedPackages.add(pack)
        }

        // Maps the toggled package to its row in getData's order. Example: with 3 installed action
        // packages and 2 gif packages, gif index 1 posts 4. Custom index 0 posts 6, because row 5
        // is the id -1 entry.
        var idx =
            if (event.actionPackage != null) {
                installedActionPackages.indexOf(event.actionPackage)
            } else if (event.gifPackage != null) {
                installedGifPackages.indexOf(event.gifPackage) + installedActionPackages.size
            } else -1

        if (idx >= 0) {
            statusChanged.postValue(idx)
        } else {
            idx = customPackages.indexOf(event.actionPackage)
            if (idx >= 0) {
                statusChanged.postValue(idx + installedActionPackages.size + installedGifPackages.size + 1)
            }
        }

    }
}
