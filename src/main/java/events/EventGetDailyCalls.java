/*
 * Bundles an int position, a Date and a selected name string with two CharSequence arrays, one of
 * names and one of ids. All five are public fields assigned as given. The Date and both arrays are
 * shared with whoever built the event, so changes on either side show through.
 */
package events;

import java.util.Date;

public class EventGetDailyCalls {
    public int selectedPosition;
    public Date currentDate;
    public String str_selected_careprovider_company;
    public CharSequence[] CareProvider_Company_Array;
    public CharSequence[] CareProvider_CompanyID_Array;

    public EventGetDailyCalls(int selectedPosition, Date currentDate, String str_selected_careprovider_company, CharSequence[] CareProvider_Company_Array, CharSequence[] CareProvider_CompanyID_Array) {
        this.selectedPosition = selectedPosition;
        this.currentDate = currentDate;
        this.str_selected_careprovider_company = str_selected_careprovider_company;
        this.CareProvider_Company_Array = CareProvider_Company_Array;
        this.CareProvider_CompanyID_Array = CareProvider_CompanyID_Array;
    }
}
