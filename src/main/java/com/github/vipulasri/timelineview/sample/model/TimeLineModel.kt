/*
 * Immutable timeline entry of four strings that can cross Android process or bundle boundaries as
 * a Parcelable: writeToParcel flattens the fields and the nested Creator rebuilds them in the same
 * order.
 */
package com.github.vipulasri.timelineview.sample.model

import android.os.Parcel
import android.os.Parcelable

class TimeLineModel(val appoinmentIDP: String, val message: String, val operation: String, val date: String): Parcelable {
    /**
     * Write order must mirror the constructor argument order that createFromParcel reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appoinmentIDP)
        parcel.writeString(message)
        parcel.writeString(operation)
        parcel.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TimeLineModel> {
        override fun createFromParcel(parcel: Parcel): TimeLineModel {
            return TimeLineModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TimeLineModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeLineModel> = Creator()
    }

}
