/*
 * Five-string record made Parcelable so it can be passed in a Bundle or Intent; writeToParcel and
 * createFromParcel must keep the same field order.
 */
package model

import android.os.Parcel
import android.os.Parcelable

data class Model_References(val preAnaesthesiaReferenceIDP: String,
                            val referenceType: String,
                            val referenceFor: String,
                            val referenceDetails: String,
                            val timeStamp: String
) : Parcelable {
    /**
     * Writes fields in constructor order; createFromParcel reads them back by position, so
     * reordering either side silently swaps values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(preAnaesthesiaReferenceIDP)
        parcel.writeString(referenceType)
        parcel.writeString(referenceFor)
        parcel.writeString(referenceDetails)
        parcel.writeString(timeStamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Model_References> {
        /**
         * Each readString is asserted non-null, so a null string in the parcel throws
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): Model_References {
            return Model_References(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<Model_References?> {
            return arrayOfNulls(size)
        }
    }
}
