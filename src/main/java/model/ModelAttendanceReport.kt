/*
 * Value holder for one attendance row of four strings, with field-wise equality, a matching hash
 * and a readable string form.
 */
package model

class ModelAttendanceReport(val date: String, val inTime: String, val outTime: String, val hours: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ModelAttendanceReport) return false

        if (date != other.date) return false
        if (inTime != other.inTime) return false
        if (outTime != other.outTime) return false
        if (hours != other.hours) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash folds in the same four fields that equals checks, multiplying by 31 at each
        // step, so equal reports always hash equally.
        var result = date.hashCode()
        result = 31 * result + inTime.hashCode()
        result = 31 * result + outTime.hashCode()
        result = 31 * result + hours.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModelAttendanceReport(date=$date, inTime=$inTime, outTime=$outTime, hours=$hours)"
    }
}
