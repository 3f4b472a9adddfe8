/*
 * Shows one block of terms text fetched when the screen opens. onCreate sets up the header and
 * back button and starts PostClass_Terms. That task makes the request off the UI thread and writes
 * the terms into tvTerms on the UI thread, following the same steps as PostClass_Faq in
 * Question_Answer_Actvity.
 */
package com.lorsaza.sionlinedistributerweb.Activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorsaza.sionlinedistributerweb.R;
import com.lorsaza.sionlinedistributerweb.Utility.Constant;
import com.lorsaza.sionlinedistributerweb.Utility.TransparentProgressDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the terms and conditions fetched from Constant.TermsUrl.
 */
public class TermsConditions_Actvity extends Activity {
    Button btn_back;
    /**
     * tvTerms stays empty until a fetch succeeds; an error reply or a missing network leaves it
     * unchanged.
     */
    TextView tvTitle, tvTerms;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        tvTitle = (TextView) findViewById(R.id.header_title);
        tvTerms = (TextView) findViewById(R.id.tv_terms);
        btn_back = (Button) findViewById(R.id.btn_back);

        tvTitle.setText("Terms & Conditions");
        btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Started on every onCreate, so a recreated screen asks the server again.
        new PostClass_Terms(TermsConditions_Actvity.this).execute();
    }

    /**
     * The Context given must be an Activity, because results return through runOnUiThread; the
     * task writes straight into the outer tvTerms.
     */
    public class PostClass_Terms extends AsyncTask<String, Void, Void> {
        private final Context context;
        TransparentProgressDialog progress;
        JSONObject jObject;

        public PostClass_Terms(Context c) {
            this.context = c;
        }

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before doInBackground starts; every branch below calls
            // dismiss.
            progress = new TransparentProgressDialog(context, "Please wait...");
            progress.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // With no active, connected network nothing is sent; the dialog is closed and
            // MainActivity.snakBar shows the message on the front screen.
            if (netInfo != null && netInfo.isConnected()) {
                try {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(Constant.TermsUrl)
                            .get()
                            .addHeader("authorization", "Bearer " + Constant.Token)
                            .addHeader("cache-control", "no-cache")
                            .build();
                    Response response = client.newCall(request).execute();
                    String reqBody = response.body().string();
                    System.out.println("response=====terms==========" + reqBody);
                    try {
                        jObject = new JSONObject(reqBody);
                        final JSONObject jsonResults = jObject.getJSONObject("results");
                        // On isError "0" the whole text comes from results.terms as one string;
                        // otherwise results.msg is shown as a toast. A results object missing the
                        // needed key throws JSONException, handled below.
                        if (jsonResults.getString("isError").equals("0")) {
                            // Read on the background thread and made final so the UI-thread
                            // Runnable can use it.
                            final String terms = jsonResults.getString("terms");
                            ((Activity) context).runOnUiThread(new Runnable() {
                                public void run() {
                                    progress.dismiss();
                                    tvTerms.setText(terms);
                                }
                            });
                        } else {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                public void run() {
                                    progress.dismiss();
                                    try {
                                        Constant.showToastMessage(context, jsonResults.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON, or has no results object, lands here: the
                        // dialog is closed and only the stack trace is printed.
                        progress.dismiss();
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    progress.dismiss();
                    e.printStackTrace();
                }
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        progress.dismiss();
                        MainActivity.snakBar();
                    }
                });
            }
            return null;
        }
    }
}
