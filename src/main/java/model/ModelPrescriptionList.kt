/*
 * Prescription line of eight strings and a flag marking whether it came from the server, with
 * value equality and Parcelable transfer. writeToParcel emits nine values in constructor order,
 * and the nested Creator reads them back in that same order, so adding or reordering a field means
 * changing both places together. equals, hashCode and toString all cover all nine fields.
 */
package model

import android.os.Parcel
import android.os.Parcelable

/**
 * adviceIDP is private yet still parceled, compared and printed, so it round-trips even though
 * callers cannot read it.
 */
class ModelPrescriptionList(val drugIDP: String, val drugName: String, val dosageIDP: String, val dosageName: String, val duration: String, private val adviceIDP: String, val adviceName: String, val appoinmentPrescriptionIDP: String, val isFromServer: Boolean): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(drugIDP)
        parcel.writeString(drugName)
        parcel.writeString(dosageIDP)
        parcel.writeString(dosageName)
        parcel.writeString(duration)
        parcel.writeString(adviceIDP)
        parcel.writeString(adviceName)
        parcel.writeString(appoinmentPrescriptionIDP)
        // The flag is written as an int, 1 for true and 0 for false, and createFromParcel treats
        // any nonzero int as true.
        parcel.writeInt(if(isFromServer) 1 else 0)
    }

    class Creator : Parcelable.Creator<ModelPrescriptionList> {
        override fun createFromParcel(parcel: Parcel): ModelPrescriptionList {
            // Reads must follow writeToParcel's order exactly; each readString()!! throws if that
            // slot held null.
            return ModelPrescriptionList(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ModelPrescriptionList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelPrescriptionList> = Creator()
    }

    /**
     * Because isFromServer is compared too, an item with the flag false never equals one with the
     * flag true, even if every string matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ModelPrescriptionList) return false

        if (drugIDP != other.drugIDP) return false
        if (drugName != other.drugName) return false
        if (dosageIDP != other.dosageIDP) return false
        if (dosageName != other.dosageName) return false
        if (duration != other.duration) return false
        if (adviceIDP != other.adviceIDP) return false
        if (adviceName != other.adviceName) return false
        if (appoinmentPrescriptionIDP != other.appoinmentPrescriptionIDP) return false
        if (isFromServer != other.isFromServer) return false

        return true
    }

    override fun hashCode(): Int {
        var result = drugIDP.hashCode()
        result = 31 * result + drugName.hashCode()
        result = 31 * result + dosageIDP.hashCode()
        result = 31 * result + dosageName.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + adviceIDP.hashCode()
        result = 31 * result + adviceName.hashCode()
        result = 31 * result + appoinmentPrescriptionIDP.hashCode()
        // The flag adds 1 or 0 last, so two otherwise identical items that differ only in
        // isFromServer have hashes exactly 1 apart.
        result = 31 * result + (if (isFromServer) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ModelPrescriptionList(drugIDP=$drugIDP, drugName=$drugName, dosageIDP=$dosageIDP, dosageName=$dosageName, duration=$duration, adviceIDP=$adviceIDP, adviceName=$adviceName, appoinmentPrescriptionIDP=$appoinmentPrescriptionIDP, isFromServer=$isFromServer)"
    }
}
