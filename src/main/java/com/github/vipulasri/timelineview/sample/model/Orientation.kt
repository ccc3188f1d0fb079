/*
 * Enum naming the two layout directions, vertical and horizontal.
 */
package com.github.vipulasri.timelineview.sample.model

enum class Orientation {

    VERTICAL,
    HORIZONTAL

}
