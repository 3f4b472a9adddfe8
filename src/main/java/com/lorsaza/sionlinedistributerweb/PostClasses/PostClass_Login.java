/*
 * Logs in by posting a username and password as a form, then routes the app by HTTP status and
 * JSON reply. On status 200 it sets Constant.Token, stores the token, expiry and a logged-in flag
 * in preferences, starts a profile fetch, and replaces the screen with MainActivity. For other
 * statuses it checks "error_msg": missing documents lead to document registration, an unverified
 * mobile only shows a toast, and anything else shows the raw JSON. A 401 shows the raw body.
 * Network and preference writes happen on the background thread; dialog, toasts and navigation are
 * posted to the UI thread. The context must be an Activity.
 */
package com.lorsaza.sionlinedistributerweb.PostClasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.lorsaza.sionlinedistributerweb.Activity.DocumentRegistration_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.LoginActivity;
import com.lorsaza.sionlinedistributerweb.Activity.MainActivity;
import com.lorsaza.sionlinedistributerweb.Utility.Constant;
import com.lorsaza.sionlinedistributerweb.Utility.StorePrefs;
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
public class PostClass_Login extends AsyncTask<String, Void, Void> {
    JSONObject jObject;
    TransparentProgressDialog progress;
    private final Context context;

    /**
     * The credentials live only in these fields and are used for this single request.
     */
    String Username = "", Password = "";

    public PostClass_Login(Context c, String userName, String password) {
        context = c;
        Username = userName;
        Password = password;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is shown on the UI thread before doInBackground starts, and every branch
        // below dismisses it.
        progress = new TransparentProgressDialog(context, "Logging.....");
        progress.show();
    }

    @Override
    protected Void doInBackground(String... params) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {

            try {
                OkHttpClient client = new OkHttpClient();
                System.out.println("Username===============" + Username);
                // No authorization header is added, because login is the step that obtains the
                // token.
                RequestBody formBody = new FormEncodingBuilder()
                        .add("username", Username)
                        .add("password", Password)
                        .build();

                Request request = new Request.Builder()
                        .url(Constant.LoginlUrl)
                        .post(formBody)
                        .addHeader("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
                        .addHeader("cache-control", "no-cache")
                        .addHeader("postman-token", "5adbeb23-60d3-1d28-fb78-76739816cf15")
                        .build();

                // This is a synchronous call; failures to connect throw IOException into the outer
                // catch.
                Response response = client.newCall(request).execute();
                // string() consumes the body once. The same text is used both for the 401 toast
                // and for JSON parsing.
                final String reqBody = response.body().string();

                // The branch is chosen by the HTTP status code, since the reason phrase may be empty
                // or different (HTTP/2). 401 shows the raw body as a toast without parsing it as JSON.
                try {
                    if (response.code() == 401) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {

                                progress.dismiss();
                                Constant.showToastMessage(context, reqBody);

                            }
                        });

                    } else {

                        // Parsing happens only for non-401 replies. A non-JSON body jumps to the
                        // JSONException catch without any navigation.
                        jObject = new JSONObject(reqBody);

                        // Only status 200 counts as success. Any other status falls to the
                        // error_msg checks, and a reply without error_msg throws JSONException
                        // into the catch below.
                        if (response.code() == 200) {

                            // Constant.Token is assigned before "expires" is read. If "expires" is
                            // missing, the JSONException leaves the in-memory token set while no
                            // preference is written.
                            Constant.Token = jObject.getString("token");
                            String expires = jObject.getString("expires");
                            StorePrefs.setDefaults("token", Constant.Token, context);
                            StorePrefs.setDefaults("expires", expires, context);
                            // The "yes" value is the last write, so it is stored only after both
                            // token and expiry have been saved.
                            StorePrefs.setDefaults("LogIn", "yes", context);
                            ((Activity) context).runOnUiThread(new Runnable() {
                                public void run() {

                                    progress.dismiss();
                                    Constant.showToastMessage(context, "Login Successful");
                                    // Reloads the token from preferences on the UI thread before
                                    // the profile request uses it.
                                    Constant.Token = StorePrefs.getDefaults("token", context);
                                    // This task never writes "uname", so the dealer id must
                                    // already be in preferences from an earlier step.
                                    String dealerid = StorePrefs.getDefaults("uname", context);
                                    // The profile fetch starts before the screen switch and runs
                                    // as its own task. It does not delay opening MainActivity.
                                    new PostClass_UserProfileDetails(context, dealerid).execute();

                                    context.startActivity(new Intent(context, MainActivity.class));
                                    ((Activity) context).finish();

                                }
                            });

                        } else if (jObject.getString("error_msg").equals("Distributor Documents Not Uploaded")) {

                            ((Activity) context).runOnUiThread(new Runnable() {
                                // The server flagged missing documents, so the login screen is
                                // replaced by document registration, and finish() keeps Back from
                                // returning here.
                                public void run() {

                                    progress.dismiss();
                                    try {
                                        Constant.showToastMessage(context, jObject.getString("error_msg"));
                                        context.startActivity(new Intent(context, DocumentRegistration_Actvity.class));
                                        ((Activity) context).finish();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Constant.showToastMessage(context, e.toString());
                                    }

                                }
                            });

                        } else if (jObject.getString("error_msg").equals("Distributor Mobile Not Veryfied")) {

                            ((Activity) context).runOnUiThread(new Runnable() {
                                // An unverified mobile only shows the message; the user stays on
                                // the login screen.
                                public void run() {

                                    progress.dismiss();
                                    try {

                                        Constant.showToastMessage(context, jObject.getString("error_msg"));


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Constant.showToastMessage(context, e.toString());
                                    }

                                }
                            });

                        } else {

                            ((Activity) context).runOnUiThread(new Runnable() {
                                // Any other error reply shows the whole JSON object as text,
                                // because the message is not known in advance.
                                public void run() {

                                    progress.dismiss();
                                    Constant.showToastMessage(context, jObject.toString());


                                }
                            });

                        }

                    }


                } catch (JSONException e) {
                    // Also reached when a non-200 reply has no "error_msg" key.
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
            ((Activity) context).runOnUiThread(new Runnable() {
                // Without a connection no request is made, and LoginActivity's snackbar is shown
                // instead of MainActivity's.
                public void run() {
                    progress.dismiss();
                    LoginActivity.RegsnakBar();
                }
            });
        }
        // Return value unused; onPostExecute is not overridden.
        return null;
    }

}
