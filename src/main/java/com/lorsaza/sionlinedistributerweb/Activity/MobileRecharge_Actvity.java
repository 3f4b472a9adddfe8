/*
 * Shows the SMS recharge format and a list of operator codes fetched from the server. onCreate
 * fills the static labels, starts PostClass_MobileRecharge with the type "prepaid", and then
 * builds Mobile_item_adapter over BeanMobilelist. The task parses the reply off the UI thread into
 * its own TempMobileList. It then copies that list into BeanMobilelist on the UI thread, where the
 * adapter reads it. Both helper classes are inner classes, so they share BeanMobilelist,
 * mobile_item_adapter and recyclerView with the activity. A swipe on the list starts a fresh task
 * with the same type.
 */
package com.lorsaza.sionlinedistributerweb.Activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorsaza.sionlinedistributerweb.ModelClasses.BeanRecharge_item;
import com.lorsaza.sionlinedistributerweb.R;
import com.lorsaza.sionlinedistributerweb.Utility.Constant;
import com.lorsaza.sionlinedistributerweb.Utility.TransparentProgressDialog;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileRecharge_Actvity extends Activity {


    TextView tvTitle, tvServerNo, tvSMSFormat, tv_Example;
    Button btnBack;
    RecyclerView recyclerView;
    /**
     * Rows the adapter shows. It is only changed on the UI thread: in onCreate, in onPreExecute
     * and in the posted update. The background work fills a separate list and hands it over in one
     * step.
     */
    List<BeanRecharge_item> BeanMobilelist = new ArrayList<>();
    Mobile_item_adapter mobile_item_adapter;
    SwipeRefreshLayout swipeRefreshLayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mobile);

        tvTitle = (TextView) findViewById(R.id.header_title);
        tvServerNo = (TextView) findViewById(R.id.tv_serverNo);
        tvSMSFormat = (TextView) findViewById(R.id.tvSmsformat);
        tv_Example = (TextView) findViewById(R.id.tv_example);
        btnBack = (Button) findViewById(R.id.btn_back);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Constant.PERMISSIONS are requested only when one is missing. The screen goes on loading
        // without waiting for the user's answer.
        if (!Constant.hasPermissions(this, Constant.PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, Constant.PERMISSIONS, Constant.PERMISSION_ALL);
        }


        tvTitle.setText("Mobile Recharge");
        tvServerNo.setText(Constant.Server_No);
        tvSMSFormat.setText("OperatorName <Space>MobileNumber<Space>Amount");
        tv_Example.setText("Example:         AT 9876543210 100 ");

        // The task starts before the adapter exists. execute runs onPreExecute at once, which is
        // why it checks the adapter for null. The parsed rows are posted with runOnUiThread, and
        // onCreate is itself on the UI thread, so that update runs only after the list and adapter
        // below are set.
        new PostClass_MobileRecharge(this, "prepaid").execute();


        /* on back Button  */
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // This replaces the list the first onPreExecute cleared. The posted update reads this
        // field when it runs, so it fills this new list, which is the same object given to the
        // adapter.
        BeanMobilelist = new ArrayList<>();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        mobile_item_adapter = new Mobile_item_adapter(this, BeanMobilelist);
        recyclerView.setAdapter(mobile_item_adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {


                new PostClass_MobileRecharge(MobileRecharge_Actvity.this, "prepaid").execute();

                // The spinner is stopped as soon as the task is started, not when the reply
                // arrives. It gives no sign that loading is still going on.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }


    /**
     * Fetches the operator codes for one recharge type and replaces the shown list with them. An
     * AsyncTask runs only once and keeps what it parsed in TempMobileList, so each load needs a
     * new instance.
     */
    public class PostClass_MobileRecharge extends AsyncTask<String, Void, Void> {


        private final Context context;
        /**
         * Sent as the "type" form field. Both calls in this activity pass "prepaid".
         */
        String Type = "";
        JSONObject jObject;
        TransparentProgressDialog progress;
        /**
         * Filled on the background thread and copied into BeanMobilelist only on the UI thread.
         * The list the adapter reads therefore never changes while a row is being bound.
         */
        List<BeanRecharge_item> TempMobileList = new ArrayList<>();


        // constructor
        public PostClass_MobileRecharge(Context c, String type) {
            this.context = c;
            Type = type;
        }

        @Override
        protected void onPreExecute() {

            // This runs on the UI thread before the request, so the old rows are cleared at once,
            // and the list is told so before it scrolls. The first run comes before the adapter.
            BeanMobilelist.clear();
            if (mobile_item_adapter != null) {
                mobile_item_adapter.notifyDataSetChanged();
            }
            // Each handled outcome in doInBackground dismisses this dialog: success, server error,
            // parse error, I/O error and no network.
            progress = new TransparentProgressDialog(context, "Please wait...");
        }

        @Override
        protected Void doInBackground(String... param) {

            ConnectivityManager cm = (ConnectivityManager)

                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active connection, no request is made. The UI thread only dismisses the
            // dialog and calls MainActivity.snakBar(), and the list stays empty since onPreExecute
            // cleared it.
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                try {

                    OkHttpClient client = new OkHttpClient();

                    // The body carries the single form field type, e.g. type=prepaid. The token in
                    // Constant.Token goes out as a bearer authorization header.
                    RequestBody formBody = new FormEncodingBuilder()
                            .add("type", Type)
                            .build();

                    Request request = new Request.Builder()
                            .url(Constant.SMSCodeUrl)
                            .post(formBody)
                            .addHeader("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
                            .addHeader("authorization", "Bearer "+Constant.Token)
                            .addHeader("cache-control", "no-cache")
                            .addHeader("postman-token", "a81ce6d7-f698-13c9-9279-f3cf93962bdb")
                            .build();

                    // This is a blocking call, which is allowed here because doInBackground runs
                    // off the UI thread. Network failures arrive as the IOException handled below.
                    Response response = client.newCall(request).execute();


                    final String reqBody = response.body().string();
                    System.out.println("response====mobile codes item===========" + reqBody);
                    try {

                        jObject = new JSONObject(reqBody);

                        final JSONObject jsonResults=jObject.getJSONObject("results");

                        // Rows are loaded only when results.isError is the string "0". Any other
                        // value shows results.msg in a toast, and the list stays empty because
                        // onPreExecute already cleared it.
                        if(jsonResults.getString("isError").equals("0")) {

                            JSONArray jsonArrayData = null;
                            try {
                                jsonArrayData = jsonResults.getJSONArray("data");

                                // Each entry needs operator, short_code, long_code and type, or
                                // this loop throws. The rows parsed before the bad entry are still
                                // shown, because the UI update comes after this catch. For
                                // example, if the third entry lacks long_code, two rows appear.
                                for (int i = 0; i < jsonArrayData.length(); i++) {

                                    JSONObject mobilrobj = jsonArrayData.getJSONObject(i);
                                    TempMobileList.add(new BeanRecharge_item(
                                                    mobilrobj.getString("operator"),
                                                    mobilrobj.getString("short_code"),
                                                    mobilrobj.getString("long_code"),
                                                    mobilrobj.getString("type")
                                            )
                                    );

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            ((Activity) context).runOnUiThread(new Runnable() {
                                public void run() {

                                    // Clearing and refilling in place keeps BeanMobilelist and the
                                    // adapter's data as one object. updateData then only reassigns
                                    // the reference it already holds.
                                    BeanMobilelist.clear();
                                    BeanMobilelist.addAll(TempMobileList);
                                    mobile_item_adapter.updateData(BeanMobilelist);
                                    mobile_item_adapter.notifyDataSetChanged();
                                    recyclerView.refreshDrawableState();
                                    recyclerView.invalidate();


                                    progress.dismiss();
                                }
                            });
                        }
                        else{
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
                        // Reached when the body is not JSON or has no results object or isError
                        // key. The dialog is dismissed and the exception text is shown.
                        progress.dismiss();
                        e.printStackTrace();
                        Constant.showToastMessage(context, e.toString());
                    }
                } catch (IOException e) {
                    progress.dismiss();
                    e.printStackTrace();
                    Constant.showToastMessage(context, e.toString());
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


    /**
     * Binds each BeanRecharge_item to a card showing its operator, short code, long code and type.
     * The adapter reads its list live, so any change to that list appears after a
     * notifyDataSetChanged.
     */
    public class Mobile_item_adapter extends RecyclerView.Adapter<Mobile_item_adapter.MyViewHolder> {

        private LayoutInflater inflater;
        private Context context;
        List<BeanRecharge_item> data;


        public Mobile_item_adapter(Context context, List<BeanRecharge_item> data) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.data = data;
        }

        /**
         * Swaps in a new list reference and redraws every row. The caller in this activity passes
         * the list the adapter already holds.
         */
        public void updateData(List<BeanRecharge_item> rowItem) {

            data = rowItem;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.cardview_recharge_item, parent, false);
            MyViewHolder holder = new MyViewHolder(view);

            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            BeanRecharge_item current = data.get(position);

            holder.tvOperator.setText(current.getOperator());
            holder.tvShortCode.setText(current.getShortCode());
            holder.tvLonnCode.setText(current.getLongCode());
            holder.tvType.setText(current.getType());
        }

        @Override
        public int getItemCount() {
            // Counts whatever list is held at the moment, so an empty list gives no rows.
            return data.size();
        }

        /**
         * Looks up the four text views once per inflated card, so binding does not search the view
         * tree again on each scroll.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvOperator, tvShortCode, tvLonnCode, tvType;


            public MyViewHolder(View itemView) {
                super(itemView);

                tvOperator = (TextView) itemView.findViewById(R.id.tv_operator);
                tvShortCode = (TextView) itemView.findViewById(R.id.tv_shortCode);
                tvLonnCode = (TextView) itemView.findViewById(R.id.tv_longCode);
                tvType = (TextView) itemView.findViewById(R.id.tv_type);


            }
        }

    }
}
