/*
 * Holds the tool list as LiveData and fills it from ToolApi's toolList call. The call runs in
 * viewModelScope, so it ends with the ViewModel, and postValue lets the result be set from any
 * thread.
 */
package com.calnolix.foolkeyboard.tool.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calnolix.foolkeyboard.retrofitApiService
import com.calnolix.foolkeyboard.tool.api.ToolApi
import com.calnolix.foolkeyboard.tool.model.Tool
import kotlinx.coroutines.launch

class ToolViewModel : ViewModel() {
    val tools = MutableLiveData<List<Tool>>()

    /**
     * A failed fetch leaves the list as it was.
     */
    fun fetchTools() {
        viewModelScope.launch {
            try {
                tools.postValue(retrofitApiService(ToolApi::class.java).toolList())
            } catch (e: Exception) {
                // Errors only go to standard output.
                print(e.message)
            }
        }
    }
}
