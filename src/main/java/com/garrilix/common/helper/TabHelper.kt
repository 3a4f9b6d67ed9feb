package com.garrilix.common.helper

/** Positions of the main screen's bottom tabs. */
object TabHelper {
    /** The entry tab's position: the fifth, whose item is navigation_fifth (ids go by position). */
    fun getEntryIndex(): Int = 4
}
