/*
 * Keeps the list of saved keyboards in LiveData, loading it from DataManager at creation and then
 * patching it from KeyboardChangedEvent on the main thread. The event bus registration made in
 * init is released in onCleared.
 */
package com.calnolix.foolkeyboard.keyboard.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calnolix.foolkeyboard.DataManager
import com.calnolix.foolkeyboard.event.KeyboardChangedEvent
import com.calnolix.foolkeyboard.model.Keyboard
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KeyboardViewModel : ViewModel() {

    val keyboards = MutableLiveData<List<Keyboard>>()

    init {
        populateData()
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    private fun populateData() {
        val keyboards = DataManager.getKeyboards()
        // postValue applies the list later on the main thread, so value may still be null right
        // after creation.
        this.keyboards.postValue(keyboards)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKeyboardChanged(event: KeyboardChangedEvent) {
        val data = mutableListOf<Keyboard>()
        val current = keyboards.value
        if (current != null) {
            data.addAll(current)
        }

        var i = 0
        var idx = -1
        for (keyboard in data) {
            if (keyboard.id == event.keyboard.id) {
                idx = i
                break
            }
            i++
        }

        // A deleted id that is not in the list is ignored. An unknown id that is not deleted is
        // added at the front, and a known one is replaced in place.
        if (event.deleted) {
            if (idx >= 0) {
                data.removeAt(idx)
            }
        } else {
            if (idx >= 0) {
                data[idx] = event.keyboard
            } else {
                data.add(0, event.keyboard)
            }
        }

        keyboards.value = data
    }
}
