/*
 * Gson-read ledger group pair with getters only. The id is an Integer, so an absent or JSON-null
 * LedgerGroupIDP stays null rather than 0.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelLedgerGroup {
    @SerializedName("LedgerGroupIDP")
    @Expose
    private Integer ledgerGroupIDP;

    @SerializedName("LedgerGroup")
    @Expose
    private String ledgerGroup;


    public Integer getLedgerGroupIDP() {
        return ledgerGroupIDP;
    }


    public String getLedgerGroup() {
        return ledgerGroup;
    }
}
