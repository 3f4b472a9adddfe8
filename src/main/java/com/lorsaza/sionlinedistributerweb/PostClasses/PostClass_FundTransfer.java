/*
 * Runs one fund transfer as an AsyncTask. onPreExecute shows a dialog on the UI thread.
 * doInBackground checks the network, posts retailer_id and amount as a form to FundTransferUrl
 * with the stored bearer token, and sends the reply's msg back to the UI thread. Nothing is handed
 * back to the caller, so the outcome reaches only the user.
 */
package com.lorsaza.sionlinedistributerweb.PostClasses;

import android.app.Activity;
import android.content.Context;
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
 * Transfers an amount from the dealer's wallet to one of its retailers. The server's msg is shown
 * whether the transfer is made or refused.
 */
public class PostClass_FundTransfer extends AsyncTask<String, Void, Void> {
    JSONObject jObject;
    TransparentProgressDialog progress;
    /**
     * Must be an Activity, because every result comes back through runOnUiThread on it.
     */
    private final Context context;
    /**
     * Sent exactly as given; the caller's strings reach the server unchanged.
     */
    String RetailerId = "", Amount = "";

    public PostClass_FundTransfer(Context c, String retailerId, String amount) {
        context = c;
        RetailerId = retailerId;
        Amount = amount;
    }

    @Override
    protected void onPreExecute() {
        progress = new TransparentProgressDialog(context, "Transferring...");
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
                // The form encoder URL-encodes each value; for example retailer id 17 and amount
                // 250 go as retailer_id=17&amount=250.
                RequestBody formBody = new FormEncodingBuilder()
                        .add("retailer_id", RetailerId)
                        .add("amount", Amount)
                        .build();

                Request request = new Request.Builder()
                        .url(Constant.FundTransferUrl)
                        .post(formBody)
                        .addHeader("authorization", "Bearer " + Constant.Token)
                        .addHeader("cache-control", "no-cache")
                        .build();

                // execute blocks this background thread until the reply arrives; a failed
                // connection throws IOException, handled at the end.
                Response response = client.newCall(request).execute();
                final String reqBody = response.body().string();
                System.out.println("response=====transfer==========" + reqBody);
                try {
                    jObject = new JSONObject(reqBody);
                    // isError "0" means the money was moved; either way the server's msg tells
                    // the user what happened.
                    final JSONObject jsonResult = jObject.getJSONObject("results");
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            progress.dismiss();
                            try {
                                Constant.showToastMessage(context, jsonResult.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    // A body that is not JSON, or has no results object, lands here: the dialog
                    // closes and only the stack trace is printed.
                    progress.dismiss();
                    e.printStackTrace();
                }
            } catch (IOException ie) {
                progress.dismiss();
                ie.printStackTrace();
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
