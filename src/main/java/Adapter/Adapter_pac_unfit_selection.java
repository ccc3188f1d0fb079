package Adapter;

import android.app.Activity;

import java.util.List;

import model.Model_patient;

/**
 * The unfit-PAC list uses the same patient rows as Adapter_patient_selection. Its own ClickListener
 * exists because Kotlin callers name it through this class.
 */
public class Adapter_pac_unfit_selection extends Adapter_patient_selection {

    /**
     * Adds nothing to the parent interface, so an implementation of it can be passed to
     * setOnItemClickListener.
     */
    public interface ClickListener extends Adapter_patient_selection.ClickListener {
    }

    public Adapter_pac_unfit_selection(List<Model_patient> list_patient, Activity mActivity, String from) {
        super(list_patient, mActivity, from);
    }
}
