/*
 * Shows the distributor's fee schedule: it loads the layout, starts a background fetch of the
 * charges, and wires the back button and three buttons that each open another charges screen.
 * PostClass_ChargesDetails does a GET on Constant.ChargesUrl with the bearer token and parses the
 * `results` object. It fills three static lists (gateway rows from two arrays, plus deposit rows
 * per bank) and writes the SMS and monthly figures into this activity's static TextViews. Those
 * static views and lists are the only state the task and the activity share. onCreate must assign
 * the views before any task run reaches its UI callback.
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
import android.widget.TextView;

import com.lorsaza.sionlinedistributerweb.ModelClasses.Bean_BankCharges_item;
import com.lorsaza.sionlinedistributerweb.ModelClasses.Bean_PaymentGetway_item;
import com.lorsaza.sionlinedistributerweb.R;
import com.lorsaza.sionlinedistributerweb.Utility.Constant;
import com.lorsaza.sionlinedistributerweb.Utility.TransparentProgressDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleCharges_Activity extends Activity {

    /**
     * Static so the static nested task can reach them without an activity reference; each onCreate
     * overwrites them, so the task writes into whichever instance was created last.
     */
    public static TextView tvTitle, tvSMSCharges, tvMonthlycharges;
    Button btnDeposite, btnPayUcharge, btnCCAvn, btn_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_charges);

        tvTitle = (TextView) findViewById(R.id.header_title);
        tvSMSCharges = (TextView) findViewById(R.id.tvsmsCharges);
        tvMonthlycharges = (TextView) findViewById(R.id.tvmonthly);
        btn_back = (Button) findViewById(R.id.btn_back);

        btnCCAvn = (Button) findViewById(R.id.btnCCAvenue);
        btnPayUcharge = (Button) findViewById(R.id.btnPayUcharge);
        btnDeposite = (Button) findViewById(R.id.btndeposite);

        // Starts the fetch before the title and listeners are set; that is fine because the work
        // runs off the main thread and only touches the views later, on the UI thread.
        new PostClass_ChargesDetails(ScheduleCharges_Activity.this).execute();

        tvTitle.setText("Schedule of Charges");

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Asks for the whole Constant.PERMISSIONS set only when Constant.hasPermissions returns
        // false; the result callback is not handled here, so the screen carries on either way.
        if (!Constant.hasPermissions(this, Constant.PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, Constant.PERMISSIONS, Constant.PERMISSION_ALL);
        }

        btnPayUcharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ScheduleCharges_Activity.this, PayU_Charges_activity.class);
                startActivity(i);
            }
        });
        btnCCAvn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ScheduleCharges_Activity.this, CCAven_Charges_activity.class);
                startActivity(i);
            }
        });
        btnDeposite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ScheduleCharges_Activity.this, Deposite_Charges_activity.class);
                startActivity(i);
            }
        });

    }

    /**
     * Fetches and parses the charges. No onPostExecute is overridden, so every UI change is posted
     * from doInBackground with runOnUiThread.
     */
    public static class PostClass_ChargesDetails extends AsyncTask<String, Void, Void> {
        private final Context context;
        String dealerId = "";
        TransparentProgressDialog progress;
        JSONObject jObject;

        /**
         * These lists are static, so they are shared by every task instance and outlive the
         * activity; each run clears and refills them.
         */
        public static List<Bean_BankCharges_item> Depositelist = new ArrayList<Bean_BankCharges_item>();
        public static List<Bean_PaymentGetway_item> PayUlist = new ArrayList<Bean_PaymentGetway_item>();
        public static List<Bean_PaymentGetway_item> CCAvenueList = new ArrayList<Bean_PaymentGetway_item>();

        /**
         * The context is later cast to Activity for runOnUiThread, so it must be an Activity or
         * those calls throw ClassCastException.
         */
        public PostClass_ChargesDetails(Context c) {
            this.context = c;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background work; clearing here makes a repeated
            // fetch replace the previous rows instead of appending to them.
            progress = new TransparentProgressDialog(context, "");
            progress.show();
            Depositelist.clear();
            PayUlist.clear();
            CCAvenueList.clear();
        }

        /**
         * The urls varargs are ignored; the address always comes from Constant.ChargesUrl, and
         * execute() is called with no arguments.
         */
        @Override
        protected Void doInBackground(String... urls) {
            final ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // With no active connected network, no request is made and only the no-network branch
            // below runs.
            if (netInfo != null && netInfo.isConnected()) {
                try {
                    OkHttpClient client = new OkHttpClient();

                    // The Authorization header is built as "Bearer " followed by Constant.Token,
                    // so the token must be set before this task runs.
                    Request request = new Request.Builder()
                            .url(Constant.ChargesUrl)
                            .get()
                            .addHeader("authorization", "Bearer " + Constant.Token)
                            .addHeader("cache-control", "no-cache")
                            .addHeader("postman-token", "76ef8b1a-3ea7-e76d-0a4c-1706e708d6ab")
                            .build();

                    Response response = client.newCall(request).execute();

                    // string() reads the whole body in one go; the body can be consumed only once,
                    // so reqBody is the single copy used for parsing.
                    String reqBody = response.body().string();

                    System.out.println("response======charges=========" + reqBody);


                    try {
                        jObject = new JSONObject(reqBody);
                        // Expected shape: {"results":{"error_code":..., "msg":...,
                        // "charges":{...}}}; a missing key makes getJSONObject or getString throw
                        // JSONException, which lands in the catch below.
                        final JSONObject jsonObjectResult = jObject.getJSONObject("results");
                        final String errorCode = jsonObjectResult.getString("error_code");
                        // Only the exact string "0" counts as success; any other code, including a
                        // numeric 0 that getString turns into "0", follows the same rule, and
                        // anything else shows the server's msg instead.
                        if (errorCode.equals("0")) {
                            System.out.println("jObject=======charges=========" + jsonObjectResult.toString());
                            JSONObject charges = jsonObjectResult.getJSONObject("charges");
                            JSONObject paymentGatewayCharges = charges.getJSONObject("paymentGatewayCharges");
                            final String SmsCharge = charges.getString("smsCharges");
                            final String monthcharge = charges.getString("monthlyCharges");
                            JSONArray PAYU = paymentGatewayCharges.getJSONArray("PAYU");
                            System.out.println("PAYU=============" + PAYU.toString());
                            JSONArray CCAvenue = paymentGatewayCharges.getJSONArray("CCAvenue");
                            System.out.println("CCAvenue=============" + CCAvenue.toString());

                            // Each array element becomes one row built from mode, charges,
                            // minimumamt, type, payment_type and available, all read as strings;
                            // one bad element aborts the rest of the parse, leaving the lists
                            // partly filled.
                            for (int i = 0; i < PAYU.length(); i++) {
                                JSONObject payu = PAYU.getJSONObject(i);
                                PayUlist.add(new Bean_PaymentGetway_item(payu.getString("mode"),
                                        payu.getString("charges"),
                                        payu.getString("minimumamt"),
                                        payu.getString("type"),
                                        payu.getString("payment_type"),
                                        payu.getString("available")));
                            }
                            for (int j = 0; j < CCAvenue.length(); j++) {
                                JSONObject ccAven = CCAvenue.getJSONObject(j);
                                CCAvenueList.add(new Bean_PaymentGetway_item(ccAven.getString("mode"),
                                        ccAven.getString("charges"),
                                        ccAven.getString("minimumamt"),
                                        ccAven.getString("type"),
                                        ccAven.getString("payment_type"),
                                        ccAven.getString("available")));
                            }

                            // Each deposit entry carries bank_name plus cash_charges and
                            // cheque_charges objects, each holding minCharges and maxCharges; for
                            // example a bank with cash 10/50 and cheque 0/0 becomes a single row
                            // with those four values.
                            JSONArray jsonArray = charges.getJSONArray("depositeCharges");
                            System.out.println("jsonArray===============" + jsonArray.toString());
                            for (int k = 0; k < jsonArray.length(); k++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(k);
                                String Bank = jsonObject.getString("bank_name");
                                JSONObject CashCharges = jsonObject.getJSONObject("cash_charges");
                                JSONObject ChequeCharges = jsonObject.getJSONObject("cheque_charges");

                                Depositelist.add(new Bean_BankCharges_item(Bank,
                                        CashCharges.getString("minCharges"),
                                        CashCharges.getString("maxCharges"),
                                        ChequeCharges.getString("minCharges"),
                                        ChequeCharges.getString("maxCharges")));
                            }

                            Log.d("userProfilelist", "=======size====" + Depositelist.size());
                            ((Activity) context).runOnUiThread(new Runnable() {
                                // Runs only after all three lists are filled, so the progress
                                // dialog stays up until parsing is finished.
                                public void run() {
                                    progress.dismiss();
                                    // For example smsCharges "10" and monthlyCharges "99" display
                                    // as "SMS Charges:  Rs.10/PM" and "Monthly Charges:
                                    // Rs.99/PM".
                                    tvSMSCharges.setText("SMS Charges:  Rs." + SmsCharge + "/PM");
                                    tvMonthlycharges.setText("Monthly Charges:  Rs." + monthcharge + "/PM");
                                }
                            });
                        } else {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                // Failure reported by the server: the dialog is closed and the
                                // `msg` text is toasted; jsonObjectResult is final so this
                                // runnable can read it.
                                public void run() {
                                    progress.dismiss();
                                    try {
                                        Constant.showToastMessage(context, jsonObjectResult.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }


                    } catch (JSONException e) {
                        // Malformed JSON or a missing key ends up here; the exception text is
                        // shown as the toast.
                        progress.dismiss();
                        e.printStackTrace();
                        Constant.showToastMessage(context, e.toString());
                    }

                } catch (IOException e) {
                    // Network or HTTP call failures such as a timeout end up here, and the
                    // exception text is shown to the user.
                    progress.dismiss();
                    e.printStackTrace();
                    Constant.showToastMessage(context, e.toString());
                }

            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    // No-network case: closes the dialog and defers to MainActivity.snakBar() for
                    // the message.
                    public void run() {
                        progress.dismiss();
                        MainActivity.snakBar();
                    }
                });
            }
            // Void result; results reach the rest of the app only through the static lists and the
            // TextViews.
            return null;
        }
    }
}
