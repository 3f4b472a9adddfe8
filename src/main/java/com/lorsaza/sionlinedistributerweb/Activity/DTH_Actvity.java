/*
 * Shows the SMS format for DTH recharges and a list of operator codes fetched from the server.
 * onCreate fills the header texts, starts PostClass_DTHRecharge and then binds DTH_item_adapter to
 * the shared BeanDTHlist; a swipe-to-refresh starts a fresh task. Each task clears the list and
 * shows a progress dialog on the UI thread. It then posts the type "DTH" to the "smscodes"
 * endpoint in the background and parses the rows into its own temporary list. Back on the UI
 * thread it copies them into BeanDTHlist, which the adapter reads directly.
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

public class DTH_Actvity extends Activity {
    TextView tvTitle, tvServerNo, tvSMSFormat,tv_Example;
    Button btnBack;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shared between the activity, the adapter and every load task; it is replaced once in
     * onCreate, and tasks reach it through the outer field, so they always see the current
     * instance.
     */
    List<BeanRecharge_item> BeanDTHlist = new ArrayList<BeanRecharge_item>();
    RecyclerView recyclerView;
    /**
     * Stays null until the adapter is built in onCreate, which happens after the first task has
     * already started.
     */
    DTH_item_adapter dth_item_adapter;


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

        // The permission request is asynchronous and its answer is not read here, so the screen
        // goes on to load either way.
        if(!Constant.hasPermissions(DTH_Actvity.this,Constant.PERMISSIONS)){
            ActivityCompat.requestPermissions(DTH_Actvity.this, Constant.PERMISSIONS, Constant.PERMISSION_ALL);
        }

        tvTitle.setText("DTH Recharge");
        tvServerNo.setText(Constant.Server_No);
        tvSMSFormat.setText("OperatorName <Space>DTHNumber<Space>Amount");
        tv_Example.setText("Example:         AD 9876543210 100 ");
        // execute() runs onPreExecute at once on this thread, before the adapter exists; the
        // background work only reaches the UI again after onCreate returns.
        new PostClass_DTHRecharge(DTH_Actvity.this,"DTH").execute();


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The list built by the field initializer is dropped here. The first task's UI runnable
        // later fills this new list, because it reads BeanDTHlist when it runs rather than when
        // the task was made.
        BeanDTHlist = new ArrayList<>();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        dth_item_adapter = new DTH_item_adapter(DTH_Actvity.this, BeanDTHlist);
        recyclerView.setAdapter(dth_item_adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new PostClass_DTHRecharge(DTH_Actvity.this,"DTH").execute();
                // The swipe spinner is hidden at once; the task's progress dialog marks the load
                // instead.
                swipeRefreshLayout.setRefreshing(false);

            }
        });
    }


    /**
     * One-shot loader: each refresh builds a new instance, because an AsyncTask can be executed
     * only once.
     */
    public class PostClass_DTHRecharge extends AsyncTask<String, Void, Void> {
        private final Context context;
        String Token;
        /**
         * Sent as the form field "type"; onCreate and the refresh listener both pass "DTH".
         */
        String Type = "";
        JSONObject jObject;
        TransparentProgressDialog progress;

        /**
         * Per-task buffer filled off the UI thread, so the list the adapter reads is only touched
         * from the UI thread.
         */
        List<BeanRecharge_item> TempDTHList = new ArrayList<BeanRecharge_item>();

        public PostClass_DTHRecharge(Context c, String type) {
            this.context = c;
            this.Type = type;
        }

        protected void onPreExecute() {

            // The list is told of the clear before it scrolls. The first run comes before the
            // adapter.
            BeanDTHlist.clear();
            if (dth_item_adapter != null) {
                dth_item_adapter.notifyDataSetChanged();
            }
            progress = new TransparentProgressDialog(context,"Please wait...");
            progress.show();
        }

        @Override
        protected Void doInBackground(String... arg0) {

            // With no active connected network the request is skipped, and the else branch only
            // dismisses the dialog and calls MainActivity.snakBar.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                try {
                    // The bearer token comes from stored preferences under "token"; a missing
                    // value is sent as whatever getDefaults returns.
                    Token = StorePrefs.getDefaults("token", context);
                    OkHttpClient client = new OkHttpClient();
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
                    // The body is read fully into a string before parsing, whatever the HTTP
                    // status was.
                    String reqBody = response.body().string();
                    System.out.println("response==============="+reqBody);
                    try {
                        jObject = new JSONObject(reqBody);
                        JSONObject jsonResults = jObject.getJSONObject("results");
                        // isError is read as a string, so a numeric 0 in the JSON also reads as
                        // "0" and takes the success branch.
                        final String IsError = jsonResults.getString("isError");

                        if (IsError.equals("0")) {
                            JSONArray jsonArrayData = null;
                            try {
                                jsonArrayData = jsonResults.getJSONArray("data");
                                System.out.println("jsonArrayData====mobile list==========="+jsonArrayData);
                                // A bad item ends the loop but keeps the rows read so far: with
                                // three items where the third lacks "long_code", two rows are
                                // shown.
                                for (int i = 0; i < jsonArrayData.length(); i++) {
                                    JSONObject mobilrobj = jsonArrayData.getJSONObject(i);
                                    TempDTHList.add(new BeanRecharge_item(mobilrobj.getString("operator"), mobilrobj.getString("short_code"),
                                            mobilrobj.getString("long_code"), mobilrobj.getString("type")));
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            ((Activity) context).runOnUiThread(new Runnable() {
                                public void run() {

                                    // Clear-then-add keeps the same list object the adapter holds,
                                    // so rows from an earlier load never stay on screen.
                                    BeanDTHlist.clear();
                                    BeanDTHlist.addAll(TempDTHList);
                                    dth_item_adapter.updateData(BeanDTHlist);
                                    dth_item_adapter.notifyDataSetChanged();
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
                        // A body that is not JSON, or lacks "results" or "isError", ends here. The
                        // list stays as onPreExecute cleared it, and the error is shown.
                        progress.dismiss();
                        e.printStackTrace();
                        Constant.showToastMessage(context, e.toString());
                    }
                } catch (IOException e) {
                    // A network or I/O failure has the same outcome: no rows, and the error shown.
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
     * Renders one card per BeanRecharge_item from whatever list it currently holds; it keeps no
     * copy of its own.
     */
    public class DTH_item_adapter extends RecyclerView.Adapter<DTH_item_adapter.MyViewHolder> {
        private LayoutInflater inflater;
        private Context context;
        List<BeanRecharge_item> data;


        public DTH_item_adapter(Context context, List<BeanRecharge_item> data) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.data = data;
        }

        /**
         * Points the adapter at the given list and redraws; passing the same list again just
         * forces a refresh.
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

            // Shows the four fields from the parsed JSON (operator, short_code, long_code, type)
            // in card order.
            BeanRecharge_item current = data.get(position);
            holder.tvOperator.setText(current.getOperator());
            holder.tvShortCode.setText(current.getShortCode());
            holder.tvLonnCode.setText(current.getLongCode());
            holder.tvType.setText(current.getType());

        }

        @Override
        public int getItemCount() {
            // Follows the live size of the shared list, so it drops to zero right after a task's
            // onPreExecute.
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
