/*
 * Holds one bank account record read from JSON by Gson, with each field filled from the key named
 * in its SerializedName annotation. It has no setters and no constructor, so values come only from
 * deserialization.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelBankList {
    /**
     * Expose has an effect only when Gson is built to exclude fields without the annotation.
     */
    @SerializedName("BankIDP")
    @Expose
    private String bankIDP;

    @SerializedName("UserIDF")
    @Expose
    private String userIDF;

    @SerializedName("BankName")
    @Expose
    private String bankName;

    @SerializedName("AccountNumber")
    @Expose
    private String accountNumber;

    @SerializedName("AccountType")
    @Expose
    private String accountType;

    public String getBankIDP() {
        return bankIDP;
    }

    public String getUserIDF() {
        return userIDF;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountType() {
        return accountType;
    }
}
