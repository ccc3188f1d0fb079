package utils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenvitor.practicemanagement.PracticeManager;

import interfaces.WebserviceCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.DiscussionForum.Model_image_upload;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WebserviseCall {

    RequestQueue requestqueue = Volley.newRequestQueue(PracticeManager.mContext);
    String CANCEL_TAG = "";
    long totalSize = 0;

    public void cancelRequest() {
        requestqueue.cancelAll(CANCEL_TAG);
    }

    public void withParameter(String URL, int method, final int Res_code, final WebserviceCallback webserviceCallback,
                              final Map<String, String> headerParams,
                              final String encodeData, boolean skipTag){
        final PrefManager prefManager=new PrefManager(PracticeManager.mContext);
        cancelRequest();
        CANCEL_TAG = String.valueOf(Res_code);

        Global_variable.PrintData("URL :  " + URL);

        StringRequest strReq = new StringRequest(method,
                URL, new  Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Global_variable.PrintData("RESPONSE :  " + response);
                try {
                    JSONObject obj=new JSONObject(String.valueOf(response));
                    prefManager.setCurrentDate(obj.getString("ServerDateTime"));
                    prefManager.setAPIVersion(obj.getString("apiversion"));
                    Global_variable.UpdateApp();
                    webserviceCallback.WebserviceResponse(response, true, "", Res_code);

                } catch (JSONException e) {
                    e.printStackTrace();
                    webserviceCallback.WebserviceResponse("", false, e.toString(), Res_code);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Global_variable.PrintData("RESPONSE :  " + error);
                webserviceCallback.WebserviceResponse("", false, error.toString(), Res_code);
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headerParams;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("getjson", encodeData);
                return params;
            }
        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1f));

        if (Global_variable.isConnectingToInternet())
        {
            if (!skipTag) {
                strReq.setTag(CANCEL_TAG);
            }
            requestqueue.add(strReq);
        }
        else
            webserviceCallback.WebserviceResponse("", false, "internet unavailable", Res_code);
    }


    public void withBodyParameter(String URL, final int Res_code, final WebserviceCallback webserviceCallback,
                                  final String encodeData, boolean skipTag) {
        final PrefManager prefManager=new PrefManager(PracticeManager.mContext);
        cancelRequest();
        CANCEL_TAG = String.valueOf(Res_code);

        Global_variable.PrintData("URL :  " + URL);
        Global_variable.PrintData("Encoded Object.." + encodeData);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Global_variable.PrintData("RESPONSE :  " + response);
                try {
                    JSONObject obj=new JSONObject(String.valueOf(response));
                    prefManager.setCurrentDate(obj.getString("ServerDateTime"));
                    prefManager.setAPIVersion(obj.getString("apiversion"));
                    Global_variable.UpdateApp();
                    webserviceCallback.WebserviceResponse(response, true, "", Res_code);
                } catch (JSONException e) {
                    e.printStackTrace();
                    webserviceCallback.WebserviceResponse("", false, e.toString(), Res_code);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Global_variable.PrintData("RESPONSE :  " + error.getMessage());
                webserviceCallback.WebserviceResponse("", false, error.toString(), Res_code);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("u", Global_variable.getUserName());
                params.put("p", Global_variable.getPassword());
                params.put("type", Global_variable.getUserType() );
                params.put("appcode", "0");
                return params;
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("getjson", encodeData);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1f));
        if (Global_variable.isConnectingToInternet()) {
            if (!skipTag) {
                strReq.setTag(CANCEL_TAG);
            }
            requestqueue.add(strReq);
        } else
            webserviceCallback.WebserviceResponse("", false, "internet unavailable", Res_code);
    }


    public void UploadFileswithBodyParameter(Model_image_upload model_image_upload){
        new UploadImagesAsync(model_image_upload).execute();
    }

    @SuppressLint("StaticFieldLeak")
    class UploadImagesAsync extends AsyncTask<Void, Integer, List<String>> {

        private Model_image_upload obj_Upload;
        UploadImagesAsync(Model_image_upload model_image_upload) {
            this.obj_Upload=model_image_upload;
        }


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List<String> doInBackground(Void... voids) {

            return uploadFile(obj_Upload);
        }

        /**
         * Hands the upload's outcome to the caller on the main thread: result holds "true" and the
         * reply, or "false" and the error.
         */
        @Override
        protected void onPostExecute(List<String> result) {
            boolean success = result.get(0).equals("true");
            obj_Upload.getWebserviceCallback().WebserviceResponse(success ? result.get(1) : "", success, success ? "" : result.get(1), obj_Upload.getRequestCode());
        }


        @Override
        protected void onProgressUpdate(Integer... progress) {

                progressListener.onProgressUpdate(Integer.parseInt(progress[0].toString()));

        }


        private List<String> uploadFile(Model_image_upload model_image_upload) {
            List<String> response_data=new ArrayList<>();
            final PrefManager prefManager=new PrefManager(PracticeManager.mContext);
            Global_variable.PrintData("headers.." + model_image_upload.getHeaderParams().keySet());
            Global_variable.PrintData("URL :  " + model_image_upload.getUrl());

            BasicHttpParams httpParameters = new BasicHttpParams(); // Set timeout in milliseconds until a connection is established.
            int timeoutConnection = 300000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

            HttpClient client = new DefaultHttpClient(httpParameters);
            HttpPost httppost = new HttpPost(model_image_upload.getUrl());
            for (Map.Entry<String, String> header : model_image_upload.getHeaderParams().entrySet()) {
                httppost.addHeader(header.getKey(),header.getValue());
            }
            try {
                MultipartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                publishProgress((int) ((num / (float)totalSize) * 100));
                            }
                        });
                for (int i = 0; i < model_image_upload.getListFilePath().size(); i++) {
                    File sourceFile = new File(model_image_upload.getListFilePath().get(i));
                    entity.addPart(model_image_upload.getFileType()+(i+1), new FileBody(sourceFile));
                    Global_variable.PrintData("Filename" +model_image_upload.getFileType()+(i+1));
                }


                totalSize = entity.getContentLength();
                httppost.setEntity(entity);

                if (Global_variable.isConnectingToInternet()) {
                    // Making server call
                    HttpResponse response = client.execute(httppost);
                    HttpEntity r_entity = response.getEntity();

                    int statusCode = response.getStatusLine().getStatusCode();
                    if (statusCode == 200) {
                        // Server response
                        response_data = new ArrayList<String>();
                        response_data.add("true");
                        response_data.add(EntityUtils.toString(r_entity));
                        Global_variable.PrintData("response....data....." + response_data.get(1));
                        JSONObject obj=new JSONObject(String.valueOf(response_data.get(1)));
                        prefManager.setCurrentDate(obj.getString("ServerDateTime"));
                        prefManager.setAPIVersion(obj.getString("apiversion"));
                        Global_variable.UpdateApp();
                    } else {
                        Global_variable.PrintData("Serverresponse....." + statusCode);
                        response_data = new ArrayList<String>();
                        response_data.add("false");
                        response_data.add("Error occurred! Status Code: " + statusCode);
                    }
                }
                else {

                    response_data = new ArrayList<String>();
                    response_data.add("false");
                    response_data.add("internet unavailable");

                }

            } catch (ClientProtocolException e) {
                Global_variable.PrintData("Serverresponse....." + e.toString());
                response_data = new ArrayList<String>();
                response_data.add("false");
                response_data.add(e.toString());
            } catch (IOException e) {
                response_data = new ArrayList<String>();
                response_data.add("false");
                response_data.add(e.toString());
                Global_variable.PrintData("Serverresponse....." + e.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                response_data = new ArrayList<String>();
                response_data.add("false");
                response_data.add(e.toString());
            }

            return response_data;
        }
    }


    public static WebserviseCall.ProgressUpdateListener progressListener;
    public interface ProgressUpdateListener {
        void onProgressUpdate(int progress);
    }

    public void setOnProgressUpdateListener(WebserviseCall.ProgressUpdateListener progressListener) {
        WebserviseCall.progressListener = progressListener;
    }

}
