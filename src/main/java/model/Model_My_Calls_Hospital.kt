package model

/**
 * Plain value holder for one appointment row; every field, including times and colours, is kept as
 * a String.
 */
data class Model_My_Calls_Hospital(val appoinmentIDP: String, val appoinmentStatusIDF: String, val fromTime: String, val toTime: String, val duration: String, val doctorName: String, val patientName: String, val backcolor: String, val fontcolor: String,
                                   val PACStatus:String,
                                   val RecordStatus:String,
                                   val doctorNameInReal:String,val doctorAssigned:String
)
