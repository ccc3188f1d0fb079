/*
 * Receives a request's response text, success flag, error text and the caller's request code.
 */
package interfaces;

public interface WebserviceCallback {
    void WebserviceResponse(String response, Boolean isSuccessful, String error, int requestCode);
}
