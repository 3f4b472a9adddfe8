/*
 * Shows the SMS format for data card recharges together with operator codes loaded from the
 * server. onCreate sets the header texts, starts a PostClass_DataCardRecharge and binds
 * DataCard_item_adapter to BeanDatacardlist. Each swipe-to-refresh starts another task. A task
 * empties the list and shows a dialog on the UI thread, then posts type "Data Card" to the
 * "smscodes" endpoint in the background. It gathers the rows in its own list and copies them into
 * BeanDatacardlist on the UI thread, where the adapter reads them.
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
import com.lorsaza.sionlinedistributerweb.Utility.StorePrefs;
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

public class DataCard_Actvity extends Activity {
    TextView tvTitle, tvServerNo, tvSMSFormat,tv_Example;
    Button btnBack;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    /**
     * Null while the first task's onPreExecute runs, since that task is started before this
     * adapter is made.
     */
    DataCard_item_adapter dataCard_item_adapter;
    /**
     * Held by the adapter and refilled by each task through the outer field; onCreate swaps in a
     * new instance once.
     */
    List<BeanRecharge_item> BeanDatacardlist = new ArrayList<BeanRecharge_item>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile);

        tvTitle = (TextView) findViewById(R.id.header_title);
        tvServerNo = (TextView) findViewById(R.id.tv_serverNo);
        tvSMSFormat = (TextView) findViewById(R.id.tvSmsformat);
        tv_Example = (TextView) findViewById(R.id.tv_example);
        btnBack = (Button) findViewById(R.id.btn_back);
        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipeContainer);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);

        // requestPermissions returns at once and its outcome is not checked, so loading starts
        // whatever the user chooses.
        if(!Constant.hasPermissions(DataCard_Actvity.this,Constant.PERMISSIONS)){
            ActivityCompat.requestPermissions(DataCard_Actvity.this, Constant.PERMISSIONS, Constant.PERMISSION_ALL);
        }

        tvTitle.setText("Data Card Recharge");
        tvServerNo.setText(Constant.Server_No);
        tvSMSFormat.setText("OperatorName <Space>MobileNumber<Space>Amount");
        tv_Example.setText("Example:         ADC 9876543210 100 ");
        // The type string includes a space; it goes into the form body exactly as given, and the
        // server matches on it.
        new PostClass_DataCardRecharge(DataCard_Actvity.this,"Data Card").execute();


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // This replacement happens after the first task cleared the old list. That task's runnable
        // reads the field when it runs, so it fills this list, the one the adapter gets.
        BeanDatacardlist = new ArrayList<>();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        dataCard_item_adapter = new DataCard_item_adapter(DataCard_Actvity.this, BeanDatacardlist);
        recyclerView.setAdapter(dataCard_item_adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new PostClass_DataCardRecharge(DataCard_Actvity.this,"Data Card").execute();
                // Stops the pull spinner right away; the progress dialog from onPreExecute covers
                // the wait.
                swipeRefreshLayout.setRefreshing(false);

            }
        });
    }


    /**
     * A new instance per load, since an AsyncTask may run only once; it holds its own dialog and
     * buffer.
     */
    public class PostClass_DataCardRecharge extends AsyncTask<String, Void, Void> {
        private final Context context;
        String Token;
        String Type = "";
        JSONObject jObject;
        TransparentProgressDialog progress;

        /**
         * Collects parsed rows off the UI thread; it is copied into the shared list only inside
         * runOnUiThread.
         */
        List<BeanRecharge_item> TempDatacardList = new ArrayList<BeanRecharge_item>();

        public PostClass_DataCardRecharge(Context c, String type) {
            this.context = c;
            this.Type = type;
        }

        protected void onPreExecute() {

            // The list is told of the clear before it scrolls. The first run comes before the
            // adapter.
            BeanDatacardlist.clear();
            if (dataCard_item_adapter != null) {
                dataCard_item_adapter.notifyDataSetChanged();
            }
            // Created and shown on the UI thread before the request starts; each outcome branch
            // below dismisses it.
            progress = new TransparentProgressDialog(context,"Please wait...");
            progress.show();
        }

        @Override
        protected Void doInBackground(String... arg0) {

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // The request is sent only with a connected active network; otherwise the else branch
            // dismisses the dialog and shows MainActivity.snakBar.
            if (netInfo != null && netInfo.isConnected()) {
                try {
                    // The stored "token" preference becomes the bearer credential on every
                    // request.
                    Token = StorePrefs.getDefaults("token", context);
                    OkHttpClient client = new OkHttpClient();
                    // The only form field is "type", which picks which operator codes the server
                    // returns.
                    RequestBody formBody = new FormEncodingBuilder()
                            .add("type", Type)
                            .build();
                    Request request = new Request.Builder()
                            .url(Constant.BaseUrl + "smscodes")
                            .post(formBody)
                            .addHeader("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
                            .addHeader("authorization", "Bearer " + Token)
                            .addHeader("cache-control", "no-cache")
                            .addHeader("postman-token", "a81ce6d7-f698-13c9-9279-f3cf93962bdb")
                            .build();

                    Response response = client.newCall(request).execute();
                    String reqBody = response.body().string();
                    System.out.println("response===datacard item============"+reqBody);
                    try {
                        jObject = new JSONObject(reqBody);
                        // Both keys must exist; a missing "results" or "isError" throws and goes
                        // to the outer catch.
                        JSONObject jsonResults = jObject.getJSONObject("results");
                        final String IsError = jsonResults.getString("isError");

                        // Success is the string "0"; "1" or any other value goes to the message
                        // branch.
                        if (IsError.equals("0")) {
                            JSONArray jsonArrayData = null;
                            try {
                                jsonArrayData = jsonResults.getJSONArray("data");
                                // Each element must have operator, short_code, long_code and type.
                                // The first one that lacks a key stops the loop, and the earlier
                                // rows are still shown.
                                for (int i = 0; i < jsonArrayData.length(); i++) {
                                    JSONObject mobilrobj = jsonArrayData.getJSONObject(i);
                                    TempDatacardList.add(new BeanRecharge_item(mobilrobj.getString("operator"), mobilrobj.getString("short_code"),
                                            mobilrobj.getString("long_code"), mobilrobj.getString("type")));
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            ((Activity) context).runOnUiThread(new Runnable() {
                                public void run() {

                                    // Refilling the held list in place keeps the adapter and the
                                    // list it reads in step, and rows from an earlier load are
                                    // dropped.
                                    BeanDatacardlist.clear();
                                    BeanDatacardlist.addAll(TempDatacardList);
                                    dataCard_item_adapter.updateData(BeanDatacardlist);
                                    dataCard_item_adapter.notifyDataSetChanged();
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
                                        Constant.showToastMessage(context, jsonResults.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                        }
                    } catch (JSONException e) {
                        // Invalid JSON, or a missing "results" or "isError", lands here. The
                        // screen keeps the list cleared in onPreExecute and shows the error.
                        progress.dismiss();
                        e.printStackTrace();
                        Constant.showToastMessage(context, e.toString());
                    }
                } catch (IOException e) {
                    // An I/O failure leaves the list empty and shows the error.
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
     * Binds BeanRecharge_item rows to cardview_recharge_item cards. It reads the list it was given
     * live, so it needs no copy of its own.
     */
    public class DataCard_item_adapter extends RecyclerView.Adapter<DataCard_item_adapter.MyViewHolder> {
        private LayoutInflater inflater;
        private Context context;
        List<BeanRecharge_item> data;


        public DataCard_item_adapter(Context context, List<BeanRecharge_item> data) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.data = data;
        }

        /**
         * Replaces the list reference and redraws; the task passes the same list it already holds.
         */
        public void updateData(List<BeanRecharge_item> rowItem) {
            this.data = rowItem;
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

            // position is always below getItemCount, which reads the same list, so get does not go
            // past the end.
            BeanRecharge_item current = data.get(position);
            holder.tvOperator.setText(current.getOperator());
            holder.tvShortCode.setText(current.getShortCode());
            holder.tvLonnCode.setText(current.getLongCode());
            holder.tvType.setText(current.getType());

        }

        @Override
        public int getItemCount() {
            // Tracks the shared list, so the count is zero between a task's clear and its refill.
            return data.size();
        }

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
