package com.zenvitor.practicemanagement;

/**
 * Fragment under Activity_pm_leave that lists rejected leave (ApproveStatus "2", tab 3).
 */
public class Fragment_rejected_leave extends Fragment_pending_leave {

    public Fragment_rejected_leave() {
        // Only these three fields differ; the request, parsing and display are inherited.
        approveStatus = "2";
        tabIndex = 3;
        tabTitle = "Rejected leave";
    }
}
