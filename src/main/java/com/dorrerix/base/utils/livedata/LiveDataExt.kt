package com.dorrerix.base.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Read-only view of a MutableLiveData */
fun <T> MutableLiveData<T>.toLiveData(): LiveData<T> = this
