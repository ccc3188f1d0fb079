/*
 * Holds one user document entry. Three fields come from JSON through Gson, while documentType and
 * docDeleteIDP have no SerializedName and are normally set through the constructor.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_My_Documents {

    @SerializedName("UserDocumentIDP")
    @Expose
    private String userDocumentIDP;

    @SerializedName("DocumentName")
    @Expose
    private String documentName;

    @SerializedName("FileName")
    @Expose
    private String fileName;

    /**
     * Without SerializedName, Gson looks for a key named documentType, unless it is built to
     * exclude unexposed fields. In that case the field stays unset for Gson-built instances.
     */
    private String documentType;

    private String docDeleteIDP;


    public Model_My_Documents(String userDocumentIDP, String documentName, String fileName, String documentType, String docDeleteIDP) {
        this.userDocumentIDP = userDocumentIDP;
        this.documentName = documentName;
        this.fileName = fileName;
        this.documentType = documentType;
        this.docDeleteIDP = docDeleteIDP;
    }

    public String getUserDocumentIDP() {
        return userDocumentIDP;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getDocDeleteIDP() {
        return docDeleteIDP;
    }


}
