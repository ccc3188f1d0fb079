/*
 * Patient summary of three strings that supports value equality and Parcelable transfer;
 * writeToParcel and the nested Creator must agree on field order, and equals, hashCode and
 * toString all cover the same three fields.
 */
package model

import android.os.Parcel
import android.os.Parcelable

/**
 * picUrl is mutable and feeds equals and hashCode, so reassigning it changes the object's hash;
 * take it out of any hash-based set or map key first.
 */
class ModelPatientInfo(var picUrl: String, val patientNameAgeGenderWeight: String, val operation: String):
    Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ModelPatientInfo) return false

        if (picUrl != other.picUrl) return false
        if (patientNameAgeGenderWeight != other.patientNameAgeGenderWeight) return false
        if (operation != other.operation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = picUrl.hashCode()
        result = 31 * result + patientNameAgeGenderWeight.hashCode()
        result = 31 * result + operation.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModelPatientInfo(picUrl=$picUrl, patientNameAgeGenderWeight=$patientNameAgeGenderWeight, operation=$operation)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(picUrl)
        parcel.writeString(patientNameAgeGenderWeight)
        parcel.writeString(operation)
    }

    class Creator : Parcelable.Creator<ModelPatientInfo> {
        override fun createFromParcel(parcel: Parcel): ModelPatientInfo {
            // Each readString()!! throws a NullPointerException if a null string sat in that slot,
            // and the reads must follow writeToParcel's order.
            return ModelPatientInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ModelPatientInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelPatientInfo> = Creator()
    }

}
