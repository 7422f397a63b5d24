package com.calnolix.foolkeyboard.gif.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.calnolix.foolkeyboard.DataManager
import com.calnolix.foolkeyboard.Global
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.retrofitApiService
import com.calnolix.foolkeyboard.event.InstallGifPackagesChangedEvent
import com.calnolix.foolkeyboard.gif.network.GifApi
import com.calnolix.foolkeyboard.model.ActionPackageStatus
import com.calnolix.foolkeyboard.model.GifPackage

import java.io.InputStreamReader

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds the gif package list grouped for display, and stays registered with EventBus for its whole
 * lifetime so that install changes regroup it.
 */
class GifViewModel: ViewModel() {
    /**
     * MMKV key under which the last server response is stored as JSON.
     */
    private val cacheGifPackagesList = "cache_gif_packages_list"

    val packages = MutableLiveData<List<GifPackage>>()

    /**
     * The three groups are rebuilt on every populateData call and read by statusOfPackage;
     * packages shows them joined in the order upgrade, installed, uninstalled.
     */
    private val installedPackages = ArrayList<GifPackage>()
    private val upgradePackages = ArrayList<GifPackage>()
    private val uninstalledPackages = ArrayList<GifPackage>()

    /**
     * Kept so that an install change can regroup the list without loading it again.
     */
    private var lastLoadedPackages: List<GifPackage> = ArrayList()

    init {
        // Paired with the unregister in onCleared; without that, EventBus would keep a reference
        // to this ViewModel after it is cleared.
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Get the status of the specific package
     *
     * @param gifPackage the Gif package
     * @return the status
     */
    fun statusOfPackage(gifPackage: GifPackage): ActionPackageStatus {
        // Packages in uninstalledPackages, and packages in no group at all, fall through to
        // Normal.
        return if (upgradePackages.contains(gifPackage)) {
            ActionPackageStatus.Upgrade
        } else if (installedPackages.contains(gifPackage)) {
            ActionPackageStatus.Installed
        } else {
            ActionPackageStatus.Normal
        }
    }

    /**
     * Fetch packages list from the server.
     * Load local data if network is not available.
     */
    fun fetchPackagesList() {
        // The cached or bundled data is grouped synchronously, so the list is filled before the
        // network call returns.
        val cachedList = MMKV.defaultMMKV().getString(cacheGifPackagesList, null)
        if (cachedList.isNullOrBlank()) {
            loadLocalPackagesList()
        } else {
            val type = object : TypeToken<List<GifPackage>>() {}.type
            val list = Gson().fromJson<List<GifPackage>>(cachedList, type)
            populateData(list)
        }

        // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val api = retrofitApiService(GifApi::class.java)
                val list = api.packagesList()
                // An empty server list falls back to the bundled raw resource rather than showing
                // nothing.
                if (list.isEmpty()) {
                    loadLocalPackagesList()
                } else {
                    populateData(list)
                }
                // Stored after grouping so that the next call can show this list at once.
                MMKV.defaultMMKV().putString(cacheGifPackagesList, Gson().toJson(list))
            } catch (e: Exception) {
                System.out.print(e.message)
                // A cached list already shown is kept.
                if (cachedList.isNullOrBlank()) loadLocalPackagesList()
            }
        }
    }

    private fun loadLocalPackagesList() {
        // The bundled list from res/raw; a parse failure is only printed and leaves packages
        // unchanged.
        val json = Global.appCtx.resources.openRawResource(R.raw.gif_packages_list)
        try {
            val type = object : TypeToken<List<GifPackage>>() {}.type
            val list = Gson().fromJson<List<GifPackage>>(InputStreamReader(json, Charsets.UTF_8), type)
            populateData(list)
        } catch(e: Exception) {
            System.out.print(e.message)
        } finally {
            json.close()
        }
    }

    private fun populateData(loadedPackages: List<GifPackage>) {
        lastLoadedPackages = loadedPackages

        installedPackages.clear()
        uninstalledPackages.clear()
        upgradePackages.clear()

        // Starts from every installed package, including ones absent from the loaded list, so
        // those still show as installed.
        installedPackages.addAll(DataManager.getGifPackages())
        loadedPackages.forEach {
            // Matched by id only. For example, installed A(date 5) and B(3) with loaded A(7), B(3)
            // and C(4) give upgrade [A], installed [B] and uninstalled [C].
            val index = installedPackages.indexOfFirst { installed -> installed.id == it.id }
            if (index >= 0) {
                // The loaded date must be strictly newer; with an equal date the installed copy is
                // kept and the loaded entry is dropped.
                if (it.modifiedDate > installedPackages[index].modifiedDate) {
                    upgradePackages.add(it)
                    installedPackages.removeAt(index)
                }
            } else {
                uninstalledPackages.add(it)
            }
        }

        // Each group is sorted newest first by modifiedDate.
        if (upgradePackages.size > 1) {
            upgradePackages.sortByDescending { it.modifiedDate }
        }

        if (installedPackages.size > 1) {
            installedPackages.sortByDescending { it.modifiedDate }
        }

        if (uninstalledPackages.size > 1) {
            uninstalledPackages.sortByDescending { it.modifiedDate }
        }

        val list = ArrayList<GifPackage>()
        list.addAll(upgradePackages)
        list.addAll(installedPackages)
        list.addAll(uninstalledPackages)
        // postValue works from any thread; the list posted is a new list, not one of the groups
        // themselves.
        packages.postValue(list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInstalledPackagesChanged(event: InstallGifPackagesChangedEvent) {
        // Regroups the last loaded list against the current installed set without fetching again,
        // on the main thread, where the rows read the groups.
        populateData(lastLoadedPackages)
    }
}
