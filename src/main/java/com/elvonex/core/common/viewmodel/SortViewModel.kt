package com.elvonex.core.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class SortViewModel : ViewModel() {
    /** The page's loading state: on until its data has come. */
    val loading = MutableLiveData(true)

    fun finishLoading() {
        loading.value = false
    }
}
