/*
 * Keeps a LiveData list of custom action packages in step with DataManager. It loads the list once
 * on creation and reloads it whenever a CustomPackageChangedEvent arrives. Registering in init and
 * unregistering in onCleared ties the subscription to the view model's lifetime.
 */
package com.calnolix.foolkeyboard.pooledit.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.calnolix.foolkeyboard.DataManager
import com.calnolix.foolkeyboard.event.CustomPackageChangedEvent
import com.calnolix.foolkeyboard.model.ActionPackage

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomPoolViewModel : ViewModel() {
    val packages = MutableLiveData<List<ActionPackage>>()

    init {
        packages.postValue(DataManager.getCustomPackages())
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * BACKGROUND mode may run this off the main thread, so the result must go out with postValue.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onPackageCreated(event: CustomPackageChangedEvent) {
        val list = DataManager.getCustomPackages()
        packages.postValue(list)
    }
}
