package com.github.vipulasri.timelineview.sample.model

import kotlin.properties.Delegates

/**
 * Marker and line settings shared by every row of a timeline. Assigning orientation reports the
 * old and new value to onOrientationChanged; it starts as HORIZONTAL, so the first assignment of
 * VERTICAL counts as a change.
 */
class TimelineAttributes(
    val markerSize: Int,
    val markerColor: Int,
    val markerInCenter: Boolean,
    val linePadding: Int,
    val lineWidth: Int,
    val startLineColor: Int,
    val endLineColor: Int,
    val lineStyle: Int,
    val lineDashWidth: Int,
    val lineDashGap: Int
) {
    /**
     * The default does nothing, so the observer can fire before a callback is set. Set this before
     * assigning orientation, or that first change goes unreported.
     */
    var onOrientationChanged: (Orientation, Orientation) -> Unit = { _, _ -> }

    /**
     * Fires after the new value is stored, and also when the new value equals the old.
     */
    var orientation: Orientation by Delegates.observable(Orientation.HORIZONTAL) { _, old, new ->
        onOrientationChanged(old, new)
    }
}
