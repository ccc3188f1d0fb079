/*
 * Groups the inputs of one request: target URL, file type, list of file paths, header map, request
 * code and the callback to report to. Nothing in this class changes the fields after the
 * constructor sets them, and outside code reads them through the getters. The list and map are
 * kept by reference, so changes the caller makes to them later show through.
 */
package model.DiscussionForum;

import java.util.List;
import java.util.Map;

import interfaces.WebserviceCallback;

public class Model_image_upload {
    String url, fileType;
    List<String> listFilePath;
    Map<String, String> headerParams;
    int requestCode;
    WebserviceCallback webserviceCallback;

    public Model_image_upload(String url, String fileType, List<String> listFilePath, Map<String, String> headerParams, int requestCode, WebserviceCallback webserviceCallback) {
        this.url = url;
        this.fileType = fileType;
        this.listFilePath = listFilePath;
        this.headerParams = headerParams;
        this.requestCode = requestCode;
        this.webserviceCallback = webserviceCallback;
    }

    public String getUrl() {
        return url;
    }

    public String getFileType() {
        return fileType;
    }

    public List<String> getListFilePath() {
        return listFilePath;
    }

    public Map<String, String> getHeaderParams() {
        return headerParams;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public WebserviceCallback getWebserviceCallback() {
        return webserviceCallback;
    }
}
