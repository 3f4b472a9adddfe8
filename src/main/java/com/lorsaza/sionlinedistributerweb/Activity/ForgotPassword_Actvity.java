/*
 * Sends a login id to the password reset endpoint and reports the server's answer. The reset
 * button accepts an id of three or more characters and starts PostClass_ResetPassword. That task
 * shows a progress dialog, checks for a network connection, and posts the id as a form field. It
 * then parses the JSON reply and acts on its isError flag, posting its screen updates through
 * runOnUiThread.
 */
package com.lorsaza.sionlinedistributerweb.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsaza.sionlinedistributerweb.R;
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

public class ForgotPassword_Actvity extends Activity {
    Button btn_back, btnResetPass;
    EditText etloginId;
    TextView tvTitle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);

        // Permissions are requested only when Constant.hasPermissions reports that they are not
        // granted.
        if(!Constant.hasPermissions(ForgotPassword_Actvity.this, Constant.PERMISSIONS)){
            ActivityCompat.requestPermissions(ForgotPassword_Actvity.this, Constant.PERMISSIONS, Constant.PERMISSION_ALL);
        }
        btn_back = (Button) findViewById(R.id.btn_back);
        btnResetPass = (Button) findViewById(R.id.btnreserPassword);
        etloginId = (EditText) findViewById(R.id.et_loginid);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back through the normal back handling instead of opening LoginActivity
                // directly.
                onBackPressed();
            }
        });
        btnResetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Loginid=etloginId.getText().toString();
                // Any text shorter than three characters, such as "ab", gets the toast; "abc" is
                // sent, and spaces count toward the length.
                if(etloginId.getText().toString().length()<3){
                    Toast.makeText(ForgotPassword_Actvity.this,"please enter login id",Toast.LENGTH_SHORT).show();
                }else {
                    new PostClass_ResetPassword(ForgotPassword_Actvity.this,Loginid).execute();
                }
            }
        });
    }
    /**
     * The execute parameters are not read; all user feedback is produced inside doInBackground by
     * posting to the UI thread, not through onPostExecute.
     */
    public class PostClass_ResetPassword extends AsyncTask<String, Void, Void> {

        JSONObject jObject;
        String Loginid = "";
        private final Context context;
        /**
         * Created in onPreExecute and dismissed in each outcome branch of doInBackground.
         */
        TransparentProgressDialog progress;
        /**
         * The context is later cast to Activity for runOnUiThread and finish, so an Activity must
         * be passed.
         */
        public PostClass_ResetPassword(Context c, String loginid) {
            this.context = c;
            Loginid = loginid;
        }
        @Override
        protected void onPreExecute() {

            progress = new TransparentProgressDialog(context, "Resetting Password");
            progress.show();
        }
        @Override
        protected Void doInBackground(String... params) {
            // Without an active, connected network no request is made and the else branch shows a
            // connection toast.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                try {
                    Log.d("Loginid", "==============" + Loginid);
                    OkHttpClient client = new OkHttpClient();
                    // The body carries one form field, loginId, with the text the user entered.
                    RequestBody formBody = new FormEncodingBuilder()
                            .add("loginId", Loginid)
                            .build();

                    Request request = new Request.Builder()
                            .url(Constant.ForgotPassUrl)
                            .post(formBody)
                            .addHeader("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
                            .addHeader("cache-control", "no-cache")
                            .addHeader("postman-token", "1c28ead7-4f3b-c26d-2d79-e4655226e269")
                            .build();
                    // The call runs synchronously, which works here because it is on the task's
                    // background thread.
                    final Response response = client.newCall(request).execute();
                    final String reqBody = response.body().string();
                    System.out.println("response===============" + reqBody);
                    try {
                        // The reply must be a JSON object holding a "results" object with string
                        // fields "isError" and "msg".
                        jObject = new JSONObject(reqBody);
                        final JSONObject jsonResult = jObject.getJSONObject("results");
                        // Only "0" counts as success; any other value shows the server message and
                        // leaves the user on this screen.
                        if (jsonResult.getString("isError").equals("0")) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                public void run() {
                                    progress.dismiss();
                                    try {
                                        // On success the field is cleared, the message is shown,
                                        // and LoginActivity starts while this activity finishes,
                                        // so back does not return here.
                                        etloginId.setText("");
                                        Constant.showToastMessage(context, jsonResult.getString("msg"));
                                        context.startActivity(new Intent(context, LoginActivity.class));
                                        ((Activity) context).finish();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                public void run() {
                                    progress.dismiss();
                                    try {
                                        // The server's error message is shown as a short toast,
                                        // and the entered id is kept so it can be corrected.
                                        Toast.makeText(context, jsonResult.getString("msg"), Toast.LENGTH_SHORT).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // If the JSON is malformed or a key is missing, the dialog is dismissed
                        // and the error is shown.
                        progress.dismiss();
                        e.printStackTrace();
                        Constant.showToastMessage(context, e.toString());
                    }
                } catch (final IOException e) {
                    progress.dismiss();
                    e.printStackTrace();
                    Constant.showToastMessage(context, e.toString());
                }
            }
            else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        progress.dismiss();
                        Toast.makeText(context, "please check Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // The task type is Void, so there is no result to hand to onPostExecute.
            return null;
        }
    }
}
