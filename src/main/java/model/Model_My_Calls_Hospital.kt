/*
 * Immutable value holder whose fields are all strings, so generated equality, hashing and copy
 * treat times and durations as unparsed text.
 */
package model

data class Model_My_Calls_Hospital(val appoinmentIDP: String, val appoinmentStatusIDF: String, val FromTime: String, val ToTime: String, val Duration: String, val DoctorName: String, val PatientName: String, val Backcolor: String, val Fontcolor: String,
                                   val PACStatus:String,
                                   val RecordStatus:String,
                                   val DoctorNameInReal:String,val DoctorAssigned:String
)
