/*
 * Gson-read ledger entry with getters only, pairing a ledger name and id with the group it belongs
 * to.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelLedgerList {
    @SerializedName("LedgerIDP")
    @Expose
    private String ledgerIDP;

    /**
     * This key is held as a String here, so a JSON number under it keeps its text instead of being
     * parsed, unlike the Integer in ModelLedgerGroup.
     */
    @SerializedName("LedgerGroupIDP")
    @Expose
    private String ledgerGroupIDP;

    @SerializedName("LedgerGroup")
    @Expose
    private String ledgerGroup;

    @SerializedName("LedgerName")
    @Expose
    private String ledgerName;

    public String getLedgerIDP() {
        return ledgerIDP;
    }


    public String getLedgerGroupIDP() {
        return ledgerGroupIDP;
    }


    public String getLedgerGroup() {
        return ledgerGroup;
    }

    public String getLedgerName() {
        return ledgerName;
    }
}
