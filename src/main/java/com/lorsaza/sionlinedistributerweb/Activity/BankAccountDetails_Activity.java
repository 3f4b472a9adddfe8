/*
 * Loads the signed-in user's bank account records from the server and shows them in a
 * pull-to-refresh list. onCreate wires the views, asks for missing permissions and starts a
 * PostClass_BankInfo task; each swipe starts another task. The task checks connectivity, sends a
 * GET with the bearer token and parses the "results" object. On error_code "1" it builds entries
 * from the "bankinfo" array and, on the UI thread, replaces the contents of listBankinfo, which
 * the adapter also holds, before redrawing. Otherwise it shows the server's "msg", and with no
 * network it calls MainActivity.snakBar().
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

import com.lorsaza.sionlinedistributerweb.Adapter.BankAccount_item_adapter;
import com.lorsaza.sionlinedistributerweb.ModelClasses.Bean_BankInfo_item;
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

public class BankAccountDetails_Activity extends Activity {

    RecyclerView recyclerView;
    List<Bean_BankInfo_item> listBankinfo;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView tvTitle;
    Button btn_back;
    private BankAccount_item_adapter bankAccount_item_adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_ac_details);
        tvTitle = (TextView) findViewById(R.id.header_title);
        tvTitle.setText("Bank Account Details");
        btn_back = (Button)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeContainer);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        if (!Constant.hasPermissions(BankAccountDetails_Activity.this, Constant.PERMISSIONS)) {
            ActivityCompat.requestPermissions(BankAccountDetails_Activity.this, Constant.PERMISSIONS, Constant.PERMISSION_ALL);
        }
        // The task starts before listBankinfo and the adapter are created below, which is safe:
        // its list update is posted to the main thread with runOnUiThread and cannot run until
        // onCreate has returned.
        new PostClass_BankInfo(BankAccountDetails_Activity.this).execute();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new PostClass_BankInfo(BankAccountDetails_Activity.this).execute();
                // The swipe spinner is hidden at once, because the new task shows its own progress
                // dialog while it loads.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // The same list object is passed to the adapter and refilled in place by each task, so it
        // must not be replaced with a new list.
        listBankinfo = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(BankAccountDetails_Activity.this));
        bankAccount_item_adapter = new BankAccount_item_adapter(this, listBankinfo);
        recyclerView.setAdapter(bankAccount_item_adapter);
    }

    public class PostClass_BankInfo extends AsyncTask<String, Void, Void> {
        JSONObject jObject;
        private final Context context;
        TransparentProgressDialog progress;
        /**
         * Each task fills its own list on the background thread, so listBankinfo is only changed
         * on the main thread, where the adapter reads it.
         */
        List<Bean_BankInfo_item> TempBankinfo = new ArrayList<>();

        public PostClass_BankInfo(Context c) {
            context = c;
        }


        protected void onPreExecute() {
            progress = new TransparentProgressDialog(context, "");
            progress.show();
        }


        @Override
        protected Void doInBackground(String... params) {
            // Connectivity is checked first, so no request is attempted while offline.
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                try {
                    OkHttpClient client = new OkHttpClient();
                    final Request request = new Request.Builder()
                            .url(Constant.BankDetailUrl)
                            .get()
                            .addHeader("authorization", "Bearer " + Constant.Token)
                            .addHeader("cache-control", "no-cache")
                            .addHeader("postman-token", "662c4da1-a39d-b3e0-a4ca-8cab343b3ddd")
                            .build();
                    Response response = client.newCall(request).execute();
                    // The body is read once as a string and then parsed. A body that is not JSON
                    // goes to the JSONException handler below.
                    String reqBody = response.body().string();
                    System.out.println("response=====bank info========" + reqBody);
                    try {
                        jObject = new JSONObject(reqBody);
                        JSONObject jsonObjectResult = jObject.getJSONObject("results");
                        // In this response, error_code "1" marks success. The check compares
                        // strings, so a numeric 1 only matches because getString returns its text
                        // form.
                        if (jsonObjectResult.getString("error_code").equals("1")) {
                            // A bad entry stops the loop, but the entries read before it are still
                            // shown, because the UI update below runs anyway. For example, if the
                            // third object has no "ifsc_code", two rows appear.
                            try {
                                JSONArray jsonArray = jsonObjectResult.getJSONArray("bankinfo");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    TempBankinfo.add(new Bean_BankInfo_item(jsonObject.getString("company_name"),
                                            jsonObject.getString("bank_name"),
                                            jsonObject.getString("branch"),
                                            jsonObject.getString("account_number"),
                                            jsonObject.getString("ifsc_code")));
                                }
                                System.out.println("listBankinfo.size()==============" + TempBankinfo.size());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            ((Activity) context).runOnUiThread(new Runnable() {
                                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                                public void run() {
                                    // Clearing before adding makes a refresh replace the rows.
                                    // Without it, each swipe would append a second copy.
                                    listBankinfo.clear();
                                    listBankinfo.addAll(TempBankinfo);
                                    bankAccount_item_adapter.updateData(listBankinfo);
                                    bankAccount_item_adapter.notifyDataSetChanged();
                                    recyclerView.refreshDrawableState();
                                    recyclerView.invalidate();
                                    progress.dismiss();
                                }
                            });
                        } else {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                // This branch only dismisses the dialog and shows the server's
                                // "msg". The rows from the last successful load stay on screen.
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

}
