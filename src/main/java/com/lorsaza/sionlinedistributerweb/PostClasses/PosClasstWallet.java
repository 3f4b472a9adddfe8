/*
 * Submits a wallet deposit record with an attached image file to the server as a multipart form,
 * then shows the server's reply message as a toast. The constructor captures nine strings.
 * onPreExecute shows a progress dialog on the UI thread. doInBackground checks connectivity,
 * builds and sends the POST with the stored bearer token, and parses the nested "results" object.
 * Every outcome branch dismisses the dialog created in onPreExecute, so the task must be started
 * with execute(), which runs onPreExecute first. The context is cast to Activity to post UI work,
 * so callers must pass an Activity.
 */
package com.lorsaza.sionlinedistributerweb.PostClasses;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.lorsaza.sionlinedistributerweb.Activity.MainActivity;
import com.lorsaza.sionlinedistributerweb.Utility.Constant;
import com.lorsaza.sionlinedistributerweb.Utility.TransparentProgressDialog;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All inputs come through the constructor; any params passed to execute() are not read by
 * doInBackground.
 */
public class PosClasstWallet extends AsyncTask<String, Void, Void>{
    /**
     * Holds the parsed reply body; it is assigned on each run before the success check.
     */
    JSONObject jObject;
    /**
     * Created in onPreExecute; each branch of doInBackground dismisses it, either directly or
     * inside a UI runnable.
     */
    TransparentProgressDialog progress;
    private final Context context ;
    /**
     * Each value is sent unchanged as one form part. Image_upload is opened as a File, so it must
     * be a file path rather than a bare name.
     */
    String DepositBank = "" ,Date = "", PaymentMod= "" ,Transaction_id= "" ,Amount= "" ,From_AccNo= "" ,FromAcc_Name= "", From_Bank ="" , Image_upload ="";
    public PosClasstWallet(Context c ,String deposit_bank, String date, String payment_mode, String t_id,
                           String amount, String from_accno, String accname, String from_bank, String image_name) {
        this.context = c;
        this.DepositBank = deposit_bank;
        this.Date = date;
        this.PaymentMod = payment_mode;
        this.Transaction_id = t_id;
        this.Amount = amount;
        this.From_AccNo = from_accno;
        this.FromAcc_Name = accname;
        this.From_Bank = from_bank;
        this.Image_upload = image_name;
    }

    @Override
    protected void onPreExecute() {
        progress = new TransparentProgressDialog(context, "");
        progress.show();
    }

    @Override
    protected Void doInBackground(String... params) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // first. Either failing condition skips the request and goes to the snackbar branch.
        if (netInfo != null && netInfo.isConnected()) {

            try {
                // Only getName() is sent as the part's file name. For example, the path
                // "/sdcard/x/receipt.png" is uploaded as "receipt.png".
                File uploadFile = new File(Image_upload);
                Log.d("uploadFile :", " FILE ========" + uploadFile.getAbsolutePath());
                // The same media type is used whatever the file's extension; it only labels the
                // image part.
                MediaType MEDIA_TYPE_PNG = MediaType.parse("application/image");
                Log.d("uploadFile :", " FILE ===name==MEDIA_TYPE_PNG===" + RequestBody.create(MEDIA_TYPE_PNG, uploadFile));

                // Deposit-side values go under "benf_*" keys and paying-account values under
                // "sender_*" keys. getCanonicalFile can throw IOException, and a file that cannot
                // be read fails when the body is written. Both cases land in the outer IOException
                // catch.
                RequestBody requestBody = new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("benf_bank", DepositBank)
                        .addFormDataPart("benf_date", Date)
                        .addFormDataPart("benf_mode", PaymentMod)
                        .addFormDataPart("benf_transid", Transaction_id)
                        .addFormDataPart("benf_amount", Amount)
                        .addFormDataPart("sender_accno", From_AccNo)
                        .addFormDataPart("sender_name", FromAcc_Name)
                        .addFormDataPart("sender_bank", From_Bank)
                        .addFormDataPart("image_upload", uploadFile.getName(), RequestBody.create(MEDIA_TYPE_PNG, uploadFile.getCanonicalFile()))
                        .build();
                System.out.println("body===============" + requestBody.toString());

                // Constant.Token must already hold a token, normally set by login. If it is null,
                // string concatenation sends "Bearer null".
                Request request = new Request.Builder()
                        .url(Constant.WalletUrl)
                        .post(requestBody)
                        .addHeader("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
                        .addHeader("authorization", "Bearer "+ Constant.Token)
                        .addHeader("cache-control", "no-cache")
                        .addHeader("postman-token", "c218bd78-cc83-1079-f6f6-8b170bab5d72")
                        .build();
                OkHttpClient client = new OkHttpClient();
                // execute() blocks this background thread until the reply arrives. Connection
                // failures throw IOException.
                Response response = client.newCall(request).execute();
                // string() consumes the whole response body, so the text is kept in this local for
                // logging and parsing.
                final String reqBody = response.body().string();

                System.out.println("response===============" + reqBody);
                try {

                    jObject = new JSONObject(reqBody);


                    // This endpoint nests the outcome under "results". If that key is missing,
                    // getJSONObject throws JSONException, which is shown.
                    JSONObject jsonResult = jObject.getJSONObject("results");
                    System.out.println("jsonResult===============" + jsonResult.toString());

                    // getString converts non-string JSON values to text, so a numeric error_code
                    // of 1 also matches "1".
                    if(jsonResult.getString("error_code").equals("1")){

                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {

                                progress.dismiss();
                                try {

                                    Constant.showToastMessage(context,jsonResult.getString("msg"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                    else {

                        ((Activity) context).runOnUiThread(new Runnable() {
                            // The failure path mirrors the success path. The only difference is
                            // that a missing "msg" key also shows the exception text as a toast.
                            public void run() {

                                progress.dismiss();
                                try {

                                    Constant.showToastMessage(context,jsonResult.getString("msg"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Constant.showToastMessage(context,e.toString());
                                }

                            }
                        });


                    }

                } catch (JSONException e) {
                    // Reached when the body is not valid JSON, or when "results" or "error_code"
                    // is missing.
                    progress.dismiss();
                    e.printStackTrace();
                    Constant.showToastMessage(context, e.toString());
                }
            } catch (IOException ie) {
                progress.dismiss();
                ie.printStackTrace();
                Constant.showToastMessage(context, ie.toString());
            }
        } else {
            ((Activity)context).runOnUiThread(new Runnable() {
                // No request is made without a connection. The dialog is closed and MainActivity's
                // snackbar is shown instead.
                public void run() {
                    progress.dismiss();
                    MainActivity.snakBar();
                }
            });
        }
        // onPostExecute is not overridden, so all user feedback happens inside doInBackground
        // through the UI runnables.
        return null;
    }
}
