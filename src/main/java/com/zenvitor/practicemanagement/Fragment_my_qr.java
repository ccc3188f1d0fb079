/*
 * Asks the server to generate the user's QR code and then shows it. onActivityCreated looks up the
 * views and posts the user's id, Base64-encoded, with request code 32. A successful reply with
 * Status "OK" hides the progress bar, shows the image and loads a PNG named after the user id
 * through Glide; any other status toasts the server's Message. Failed requests are not reported,
 * so the progress bar stays up.
 */
package com.zenvitor.practicemanagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import interfaces.WebserviceCallback;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.WebserviseCall;

public class Fragment_my_qr extends Fragment implements WebserviceCallback {

    WebserviseCall webserviceCall = new WebserviseCall();
    ImageView iv_qr;
    ProgressBar pb_progress;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_qr, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initialize();
        generateQRcode();
    }

    private void initialize() {

        // Both views are looked up in the activity's view tree, not this fragment's view.
        iv_qr = getActivity().findViewById(R.id.iv_qr);
        pb_progress = getActivity().findViewById(R.id.pb_progress);

    }

    private void generateQRcode() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("UserIDP",Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jsonObject);

        // 32 is the code WebserviceResponse checks; the body holds only UserIDP.
        webserviceCall.withBodyParameter(Global_variable.URL_geneate_qr,32,this,Global_variable.encodeBase64(jsonObject.toString()),true);
    }

    @Override
    public void WebserviceResponse(String respo, Boolean isSuccessful, String message, int requestCode) {

        Global_variable.PrintData("Request Code...." + requestCode);

        // Failed requests get no message or change, leaving the progress bar visible.
        if (isSuccessful){
            if (requestCode == 32){

                ProcessResponseGerate(respo);

            }
        }
    }

    private void ProcessResponseGerate(String responce) {

        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(responce));
            String status = jsonObject.getString("Status");

            if (status.equals("OK")){

                ProcessQRGeneratedSuccessfully();
            }
            else
            {
                // The toast shows the server's own Message text for the non-OK status.
                Toast.makeText(getActivity(), jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void ProcessQRGeneratedSuccessfully() {
        pb_progress.setVisibility(View.GONE);
        iv_qr.setVisibility(View.VISIBLE);

        // The image path is QR_IMAGE_PATH followed by the user id and ".png";
        // DiskCacheStrategy.ALL keeps both the original and the resized image in Glide's disk
        // cache.
        Glide.with(getActivity())
                .load(Global_variable.QR_IMAGE_PATH + Global_variable.getIDP()+".png")
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(iv_qr);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any request still in progress through this fragment's helper.
        webserviceCall.cancelRequest();
    }
}
