/*
 * Fetches the activation price ranges from the server and lists them. onCreate starts
 * PostClass_Pricing and then builds Pricing_item_adapter over Bean_Pricelist. The task sends a GET
 * with the bearer token and parses results.pricing into its own TempPricingList off the UI thread.
 * It then copies that list into Bean_Pricelist on the UI thread. As an inner class, the task uses
 * the activity's Bean_Pricelist, pricing_item_adapter and recyclerView directly, and a progress
 * dialog covers the screen while the request runs.
 */
package com.lorsaza.sionlinedistributerweb.Activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorsaza.sionlinedistributerweb.Adapter.Pricing_item_adapter;
import com.lorsaza.sionlinedistributerweb.ModelClasses.Bean_Price_item;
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

public class Pricing_list_Actvity extends Activity {


    TextView tvTitle;
    Button btn_back;
    RecyclerView recyclerView;
    String token;
    private Pricing_item_adapter pricing_item_adapter;
    List<Bean_Price_item> Bean_Pricelist;
    SwipeRefreshLayout swipeRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_priceview);

        tvTitle=(TextView)findViewById(R.id.header_title);
        btn_back=(Button)findViewById(R.id.btn_back);
        recyclerView= (RecyclerView) findViewById(R.id.recyclerView);

        // Permissions are requested only when one is missing. Loading goes on without waiting for
        // the user's answer.
        if (!Constant.hasPermissions(this, Constant.PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, Constant.PERMISSIONS, Constant.PERMISSION_ALL);
        }


        /* on back button */
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvTitle.setText("Pricing Range List");

        // Starting the task before the list and adapter exist works because onPreExecute does not
        // touch them. The parsed rows are posted to the UI thread, which is busy with onCreate
        // until both are set.
        new PostClass_Pricing(this).execute();

        Bean_Pricelist = new ArrayList<>();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        pricing_item_adapter = new Pricing_item_adapter(this, Bean_Pricelist);
        recyclerView.setAdapter(pricing_item_adapter);




    }
    /**
     * One load of the price list. An AsyncTask instance runs only once, so each load needs a new
     * one.
     */
    class PostClass_Pricing extends AsyncTask<String, Void,Void> {

        private final Context context;
        JSONObject jObject;
        TransparentProgressDialog progress;
        /**
         * Filled on the background thread and copied into Bean_Pricelist only on the UI thread.
         * The shown list therefore never changes mid-bind.
         */
        List<Bean_Price_item> TempPricingList= new ArrayList<>();


        public PostClass_Pricing(Context c) {
            this.context = c;
        }


        @Override
        protected void onPreExecute() {

            // The dialog appears before the request starts. It stays up until one of the handled
            // outcomes in doInBackground dismisses it.
            progress= new TransparentProgressDialog(context, "Please wait..");
            progress.show();
        }

        @Override
        protected Void doInBackground(String... param) {

            ConnectivityManager cm = (ConnectivityManager)

                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // With no active connection, no request is made. The dialog is closed,
            // MainActivity.snakBar() is called, and Bean_Pricelist keeps whatever it held.
            if (networkInfo != null && networkInfo.isConnected()) {
                try {

                    OkHttpClient client = new OkHttpClient();

                    // A plain GET with no body. The only credential is Constant.Token, sent as a
                    // bearer authorization header.
                    Request request = new Request.Builder()
                            .url(Constant.ActivationPricingUrl)
                            .get()
                            .addHeader("authorization", "Bearer "+Constant.Token)
                            .addHeader("cache-control", "no-cache")
                            .addHeader("postman-token", "eaec07fe-7117-b32b-bd46-fc4b04d01d94")
                            .build();


                    // This is a blocking call, which is allowed here because doInBackground runs
                    // off the UI thread. Failures surface as the IOException handled below.
                    Response response = client.newCall(request).execute();

                    final String reqBody = response.body().string();
                    System.out.println("response===============" + reqBody);
                    System.out.println("message===============" +response.message());
                    try {
                        jObject = new JSONObject(reqBody);
                        final JSONObject jsonObjectResunt = jObject.getJSONObject("results");

                        // Only an "error_code" of "1" loads rows; any other value leaves the list
                        // unchanged and shows the server's "msg".
                        if (jsonObjectResunt.getString("error_code").equals("1")) {

                            System.out.println("jObject===============" +jObject.toString());

                            JSONArray jsonArray = null;
                            try {
                                // Each entry needs range_from, range_to, default_price and
                                // activation_days. A missing pricing array or key is caught below,
                                // but the UI update still runs. The rows parsed so far then
                                // replace the old list, and if none were parsed the list is
                                // emptied.
                                jsonArray = jsonObjectResunt.getJSONArray("pricing");
                                System.out.println("jsonArray===============" +jsonArray.toString());
                                for (int i=0;i<jsonArray.length();i++) {


                                    JSONObject jsonObject =jsonArray.getJSONObject(i);
                                    System.out.println("jsonObject=====final=========="+jsonObject);
                                    TempPricingList.add(new Bean_Price_item(
                                                    jsonObject.getString("range_from"),
                                                    jsonObject.getString("range_to"),
                                                    jsonObject.getString("default_price"),
                                                    jsonObject.getString("activation_days")
                                            )
                                    );

                                }

                                System.out.println("TempPricingList.size()==============" +TempPricingList.size());


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                                public void run() {

                                    // The same list object is refilled in place rather than
                                    // replaced with a new one. This keeps the list first passed to
                                    // the adapter current, and updateData receives that same
                                    // object.
                                    Bean_Pricelist.clear();
                                    Bean_Pricelist.addAll(TempPricingList);
                                    pricing_item_adapter.updateData(Bean_Pricelist);
                                    pricing_item_adapter.notifyDataSetChanged();
                                    recyclerView.refreshDrawableState();
                                    recyclerView.invalidate();
                                    progress.dismiss();
                                }

                            });
                        } else {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                public void run() {
                                    progress.dismiss();
                                    try {
                                        Constant.showToastMessage(context, jsonObjectResunt.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }  catch (JSONException e) {
                        progress.dismiss();
                        e.printStackTrace();
                        Constant.showToastMessage(context, e.toString());
                    }
                } catch (IOException e) {
                    progress.dismiss();
                    e.printStackTrace();
                    Constant.showToastMessage(context, e.toString());
                }
            }else {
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
