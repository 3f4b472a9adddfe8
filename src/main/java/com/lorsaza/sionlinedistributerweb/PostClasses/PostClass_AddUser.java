/*
 * Registers a new user by posting name, shop, contact and address fields as a URL-encoded form
 * with the stored bearer token, then acts on the JSON reply. onPreExecute shows a progress dialog.
 * doInBackground checks connectivity, sends the request synchronously, and reads the top-level
 * "error_code". When the code is "1", the success runnable toasts the message, opens MainActivity
 * and finishes the calling Activity. Any other code only shows the server's "msg". The context
 * must be an Activity because it is cast to post UI work and to finish it.
 */
package com.lorsaza.sionlinedistributerweb.PostClasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.lorsaza.sionlinedistributerweb.Activity.MainActivity;
import com.lorsaza.sionlinedistributerweb.Utility.Constant;
import com.lorsaza.sionlinedistributerweb.Utility.TransparentProgressDialog;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inputs come only through the constructor; params passed to execute() are not read.
 */
public class PostClass_AddUser extends AsyncTask<String, Void, Void> {
    /**
     * Kept as a field because the UI runnables read it after doInBackground assigns it.
     */
    JSONObject jObject;
    TransparentProgressDialog progress;
    private final Context context;

    String Name = "", ShopName = "", Mobile = "", Email = "", City = "", State = "", Pincode = "";


    /**
     * State comes before city in the parameter list. Callers that swap them send each value under
     * the other's key without any error.
     */
    public PostClass_AddUser(Context c, String name, String shopName, String mobile,
                             String email, String state, String city,
                             String pincode) {
        context = c;
        Name = name;
        ShopName = shopName;
        Mobile = mobile;
        Email = email;
        State = state;
        City = city;
        Pincode = pincode;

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
        if (netInfo != null && netInfo.isConnected()) {

            try {
                OkHttpClient client = new OkHttpClient();
                // FormEncodingBuilder URL-encodes each value. The keys are the field names the
                // add-user endpoint reads.
                RequestBody formBody = new FormEncodingBuilder()
                        .add("user_name", Name)
                        .add("shop_name", ShopName)
                        .add("mobile", Mobile)
                        .add("email", Email)
                        .add("state", State)
                        .add("city", City)
                        .add("pincode", Pincode)
                        .build();
                System.out.println("body===============" + formBody.toString());

                // The request relies on Constant.Token having been set by login before this task
                // runs.
                Request request = new Request.Builder()
                        .url(Constant.AddUserUrl)
                        .post(formBody)
                        .addHeader("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
                        .addHeader("authorization", "Bearer "+ Constant.Token)
                        .addHeader("cache-control", "no-cache")
                        .addHeader("postman-token", "1c28ead7-4f3b-c26d-2d79-e4655226e269")
                        .build();

                // This is a synchronous call on the background thread; network failures throw
                // IOException into the outer catch.
                Response response = client.newCall(request).execute();
                final String reqBody = response.body().string();

                System.out.println("response===============" + reqBody);
                try {

                    jObject = new JSONObject(reqBody);


                    // getString turns a numeric error_code into text, so both 1 and "1" count as
                    // success.
                    if(jObject.getString("error_code").equals("1")){

                        System.out.println("jObject===============" + jObject.toString());
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {

                                progress.dismiss();
                                try {
                                    // If "msg" is missing, the JSONException is only logged, and
                                    // the navigation after it is skipped.
                                    Constant.showToastMessage(context,jObject.getString("msg"));
                                    // finish() runs after startActivity so that Back from
                                    // MainActivity does not return to the completed form.
                                    context.startActivity(new Intent(context,MainActivity.class));
                                    ((Activity)context).finish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                    }
                    else {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {

                                // On rejection the user stays on the current screen with the
                                // server's message and can correct the input.
                                progress.dismiss();
                                try {

                                    Constant.showToastMessage(context,jObject.getString("msg"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Constant.showToastMessage(context,e.toString());
                                }

                            }
                        });
                    }


                } catch (JSONException e) {
                    // Reached when the body is not JSON or has no "error_code".
                    progress.dismiss();
                    e.printStackTrace();
                    Constant.showToastMessage(context,e.toString());
                }
            } catch (IOException ie) {
                progress.dismiss();
                ie.printStackTrace();
                Constant.showToastMessage(context,ie.toString());
            }
        } else {
            ((Activity)context).runOnUiThread(new Runnable() {
                // No request is sent without a connection; only the dialog is closed and the
                // snackbar is shown.
                public void run() {
                    progress.dismiss();
                    MainActivity.snakBar();
                }
            });
        }
        // Return value unused; onPostExecute is not overridden.
        return null;
    }
}
