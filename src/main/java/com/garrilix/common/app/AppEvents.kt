package com.garrilix.common.app

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

/** Events the app's pages send each other. */
class AppEvents {
    /** The tab position the main screen should switch to. */
    val tabSwitchEvent = MutableLiveData<Int>()

    /** A page position for the main screen to select. */
    val tabSelectEvent = EventLiveData<Int>()

    /** The number of tasks to show as a badge on the task tab. */
    val redPointCountEvent = EventLiveData<Int>()

    /** Set when the fifth tab is selected. */
    val fifthTabEvent = EventLiveData<Int>()
}

private val events = AppEvents()

/** The app-wide events. */
fun appEvents(): AppEvents = events
