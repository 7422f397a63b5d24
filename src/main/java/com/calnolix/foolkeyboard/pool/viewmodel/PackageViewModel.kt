/*
 * Builds the ordered list for the pool screen: packages with an upgrade first, then installed
 * ones, then the rest, each group newest modifiedDate first. fetchPackagesList shows the list
 * cached in MMKV, or the bundled raw resource when the cache is blank, then replaces it with the
 * server list and caches that. populateData splits a loaded list into three groups against
 * DataManager's installed packages, and statusOfPackage answers from those groups, so it reflects
 * the latest populateData call. The view model is registered with EventBus from creation until
 * onCleared. At start it posts the server version as an UpgradeEvent, and it rebuilds the list on
 * installed-package changes.
 */
package com.calnolix.foolkeyboard.pool.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.calnolix.foolkeyboard.DataManager
import com.calnolix.foolkeyboard.Global
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.event.InstallPackagesChangedEvent
import com.calnolix.foolkeyboard.event.UpgradeEvent
import com.calnolix.foolkeyboard.model.ActionPackage
import com.calnolix.foolkeyboard.model.ActionPackageStatus
import com.calnolix.foolkeyboard.pool.network.PackagesApi
import com.calnolix.foolkeyboard.retrofitApiService
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PackageViewModel : ViewModel() {

    /**
     * MMKV key under which the last server list is stored as JSON.
     */
    private val cache_packages_list = "cache_packages_list"
    val packages = MutableLiveData<List<ActionPackage>>()
    private var customPackages = listOf<ActionPackage>()

    /**
     * Rebuilt together on every populateData call. This group holds DataManager's copies, not the
     * loaded ones.
     */
    private val installedPackages = ArrayList<ActionPackage>()
    private val upgradePackages = ArrayList<ActionPackage>()
    private val uninstalledPackages = ArrayList<ActionPackage>()
    /**
     * Kept so the event handler can regroup without fetching again.
     */
    private var lastLoadedPackages: List<ActionPackage> = ArrayList()

    init {
        EventBus.getDefault().register(this)
        fetchVersionInfo()
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    fun statusOfPackage(actionPackage: ActionPackage): ActionPackageStatus {
        // Membership uses ActionPackage equality, not id, and upgrade is checked first. A loaded
        // package counts as installed only if it equals DataManager's copy.
        return if (upgradePackages.contains(actionPackage)) {
            ActionPackageStatus.Upgrade
        } else if (installedPackages.contains(actionPackage)) {
            ActionPackageStatus.Installed
        } else {
            ActionPackageStatus.Normal
        }
    }

    private fun fetchVersionInfo() {
        viewModelScope.launch {
            try {
                val api = retrofitApiService(PackagesApi::class.java)
                val version = api.getVersion()
                EventBus.getDefault().post(UpgradeEvent(version))
            } catch (e: Exception) {
                print(e.message)
            }
        }
    }

    fun fetchPackagesList() {
        // Show the cached list (or the bundled one) first, then refresh from the server
        val currentPackages = MMKV.defaultMMKV().getString(cache_packages_list, null)
        // A null or blank cache falls back to the bundled list.
        if (!currentPackages.isNullOrBlank()) {
            val type = object : TypeToken<List<ActionPackage>>() {}.type
            val list = Gson().fromJson<List<ActionPackage>>(currentPackages, type)
            populateData(list)
        } else {
            loadLocalPackagesList()
        }

        // The request runs in viewModelScope, so clearing the view model cancels it.
        viewModelScope.launch {
            try {
                val api = retrofitApiService(PackagesApi::class.java)
                val remotePackages = api.packagesList()
                if (remotePackages.isEmpty()) {
                    loadLocalPackagesList()
                } else {
                    populateData(remotePackages)
                }
                // The server response is cached as returned, even when it was empty.
                val cachePackagesList = Gson().toJson(remotePackages)
                MMKV.defaultMMKV().putString(cache_packages_list, cachePackagesList)
            } catch (e: Exception) {
                print(e.message)
                // A cached list already shown is kept.
                if (currentPackages.isNullOrBlank()) loadLocalPackagesList()
            }
        }
    }

    private fun loadLocalPackagesList() {
        val inputStream = Global.appCtx.resources.openRawResource(R.raw.packages_list)
        try {
            val type = object : TypeToken<List<ActionPackage>>() {}.type
            val list = Gson().fromJson<List<ActionPackage>>(inputStream.reader(), type)
            populateData(list)
        } catch (e: Exception) {
            print(e.message)
        } finally {
            // Closed in finally, so the stream is released even when parsing fails.
            inputStream.close()
        }
    }

    /**
     * Example: loaded A(date 5), B(3), C(9) and installed A(5), B(1). A is not newer, so it stays
     * installed. B has 3 > 1, so it moves to upgrade. C is uninstalled. The result is B, A, C.
     * Installed packages missing from the loaded list still stay in the installed group and are
     * shown.
     */
    private fun populateData(loadedPackages: List<ActionPackage>) {
        lastLoadedPackages = loadedPackages
        installedPackages.clear()
        uninstalledPackages.clear()
        upgradePackages.clear()

        installedPackages.addAll(DataManager.getPackages())
        customPackages = DataManager.getCustomPackages()
        for (nPack in loadedPackages) {
            val index = installedPackages.indexOfFirst { nPack.id == it.id }
            val installed = index >= 0
            // getOrNull(-1) gives null, so installedPk is null exactly when the package is not
            // installed.
            val installedPk = installedPackages.getOrNull(index)
            if (installed) {
                installedPk?.let {
                    // An equal date counts as up to date. Removing at index is safe because the
                    // index was just found in this same list.
                    if (nPack.modifiedDate > it.modifiedDate) {
                        upgradePackages.add(nPack)
                        installedPackages.removeAt(index)
                    }
                }
            } else {
                uninstalledPackages.add(nPack)
            }
        }
        if (upgradePackages.size > 1) {
            upgradePackages.sortByDescending { it.modifiedDate }
        }
        if (installedPackages.size > 1) {
            installedPackages.sortByDescending { it.modifiedDate }
        }
        if (uninstalledPackages.size > 1) {
            uninstalledPackages.sortByDescending { it.modifiedDate }
        }

        val orderPackages = ArrayList<ActionPackage>()
        orderPackages.addAll(upgradePackages)
        orderPackages.addAll(installedPackages)
        orderPackages.addAll(uninstalledPackages)
        // postValue can be called from any thread. Several posts before the main thread runs
        // deliver only the last list.
        packages.postValue(orderPackages)
    }

    /**
     * Rebuilds from the last loaded list on the main thread, where the rows read the groups, with
     * no network call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInstalledPackagesChanged(event: InstallPackagesChangedEvent) {
        // DataManager is read again inside populateData, so the install change shows up in the
        // groups.
        populateData(lastLoadedPackages)
    }
}
