/*
 * Checks a mobile number with the server as the first step of adding a user. When the number is
 * accepted, it starts AddUser_Fragment.PostClass_Check_Email with all the collected fields. Only
 * "type" and the mobile number are sent in this request; name, shop, e-mail and address are
 * carried along for the next task. A reply "error_code" of "1" means the number is accepted; any
 * other code shows the server's "msg". The progress dialog and Activity-context handling follow
 * the same pattern as the other post tasks.
 */
package com.lorsaza.sionlinedistributerweb.PostClasses;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.lorsaza.sionlinedistributerweb.Activity.MainActivity;
import com.lorsaza.sionlinedistributerweb.Fragment.AddUser_Fragment;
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
public class PostClass_MobileValidation extends AsyncTask<String, Void, Void> {
    JSONObject jObject;
    TransparentProgressDialog progress;
    private final Context context;
    /**
     * Type is sent as given by the caller and is then overwritten with "email" before the chained
     * task starts.
     */
    String Type = "", Name = "", ShopName = "", Mobile = "", Email = "", City = "", State = "", Pincode = "";


    /**
     * State comes before city in the parameter list, and the same order is passed on to the e-mail
     * check.
     */
    public PostClass_MobileValidation(Context c, String type, String name, String shopname, String mobile,
                                      String mail, String state, String city, String pincode) {
        this.context = c;
        this.Type = type;
        this.Name = name;
        this.ShopName = shopname;
        this.Mobile = mobile;
        this.Email = mail;
        this.State = state;
        this.City = city;
        this.Pincode = pincode;

    }

    @Override
    protected void onPreExecute() {
        progress = new TransparentProgressDialog(context, "Checking");
        progress.show();
    }

    @Override
    protected Void doInBackground(String... params) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {

            try {
                OkHttpClient client = new OkHttpClient();
                // Only Mobile is sent, under the key "data". The remaining fields are not part of
                // this request.
                RequestBody formBody = new FormEncodingBuilder()
                        .add("type", Type)
                        .add("data", Mobile)
                        .build();

                Request request = new Request.Builder()
                        .url(Constant.CheckEmailMobileUrl)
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

                    // getString turns a numeric error_code into text, so both 1 and "1" mean the
                    // number was accepted.
                    if(jObject.getString("error_code").equals("1")){

                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {

                                progress.dismiss();
                                // Mobile number accepted, go on with checking the e-mail
                                Type = "email";
                                Log.d("email","============================"+Email);
                                // The next task is created and executed inside the UI runnable,
                                // since AsyncTask.execute expects to be called from the main
                                // thread.
                                new AddUser_Fragment.PostClass_Check_Email(context, Type,Name,ShopName,Mobile,Email,
                                        State, City, Pincode).execute();

                            }
                        });

                    }
                    else {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {

                                progress.dismiss();
                                try {
                                    // If the reply lacks "msg", the JSONException is only logged,
                                    // and no message appears once the dialog closes.
                                    Toast.makeText(context,jObject.getString("msg"),Toast.LENGTH_SHORT).show();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }


                } catch (JSONException e) {
                    // Reached when the body is not JSON or has no "error_code". The e-mail check
                    // is then never started.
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
                // Without a connection the chain stops here, and MainActivity's snackbar is shown.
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
