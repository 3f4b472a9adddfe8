/*
 * Lets the user pick a start and end date through one shared date dialog, then posts that range
 * with an offset and a page size of 500 to Constant.LedgerUrl and lists the returned rows in a
 * RecyclerView. The date field records which label the dialog is filling, and StartDate and
 * EndDate hold the picked values as day-month-year strings. The Show button starts at offset 0,
 * and each pull-to-refresh then asks for the next offset until a server error message sets
 * pageLast. PostClass_Leder does the network call and JSON parsing off the UI thread and swaps the
 * parsed rows into the list it shares with the adapter.
 */
package com.lorsaza.sionlinedistributerweb.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsaza.sionlinedistributerweb.Adapter.Ledger_item_adapter;
import com.lorsaza.sionlinedistributerweb.ModelClasses.Bean_lederClass;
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
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ledger_Actvity extends Activity {

    Button btn_back,btnShow;
     TextView tvTitle,tvStartDate,tvEnddate;
    /**
     * The same list instance is handed to the adapter in onCreate; PostClass_Leder clears and
     * refills it on the UI thread, so it holds only the most recently fetched page.
     */
    List<Bean_lederClass> listLedger;


    private Ledger_item_adapter ledger_item_adapter;
    String StartDate,EndDate;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    /**
     * Offset is the string form of currentOffset that is sent to the server, and date names which
     * label the next dialog pick fills. pageLast stays empty while more pages may be fetched and
     * becomes "last" once the server answers with an error message.
     */
    String Offset="0",date,Limit,pageLast="";
    private int currentOffset = 0;

    private Calendar calendar;
    private int year, month, day;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ladger_account);




        // Asks for the permission set in Constant only when at least one of them is still missing.
        if (!Constant.hasPermissions(this, Constant.PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, Constant.PERMISSIONS, Constant.PERMISSION_ALL);
        }


        tvTitle = (TextView) findViewById(R.id.header_title);
        tvStartDate = (TextView) findViewById(R.id.tvfromdate);
        tvEnddate = (TextView) findViewById(R.id.tvTodate);
        btn_back = (Button) findViewById(R.id.btn_back);
        btnShow = (Button) findViewById(R.id.btn_show);

        tvTitle.setText("Ledger Details");

        btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                onBackPressed();

            }
        });

        pageLast = "";

        tvStartDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both labels open the same dialog id 999, so this flag is what showDate reads to
                // decide which field the picked date belongs to.
                date = "startdate";
                showDialog(999);
            }
        });

        tvEnddate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                date = "enddate";
                showDialog(999);
            }
        });

        btnShow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The labels keep their layout placeholder text until showDate replaces it with
                // "From - ..." or "To - ...", so an unchanged placeholder means that date was
                // never picked.
                if (tvStartDate.getText().toString().equals("Start date")) {
                    Toast.makeText(getApplicationContext(), "please select start date", Toast.LENGTH_SHORT).show();
                } else if (tvEnddate.getText().toString().equals("End date")) {
                    Toast.makeText(getApplicationContext(), "please select end date", Toast.LENGTH_SHORT).show();
                } else {

                    // Show restarts paging: offset 0, a cleared end marker and a fixed page size
                    // of 500, so a new range is always fetched from its first page.
                    Limit = "500";
                    Offset = "0";
                    currentOffset = 0;
                    pageLast = "";
                    new PostClass_Leder(Ledger_Actvity.this, StartDate, EndDate,Offset,Limit).execute();

                }
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Load the next page while the last page has not been reached
                if (pageLast.trim().length() == 0 && StartDate !=null && EndDate !=null && Limit !=null && Offset !=null) {
                    // currentOffset is bumped before it is sent, so after Show has fetched offset
                    // 0 the first pull asks for "1" and the next for "2"; each page replaces the
                    // shown rows instead of appending. The null checks stop a pull made before any
                    // Show from sending a request.
                    Offset = String.valueOf(currentOffset += 1);
                    new PostClass_Leder(Ledger_Actvity.this, StartDate,EndDate,Offset,Limit).execute();
                }
                // The spinner stops at once; the request's own progress dialog shows the load.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        listLedger = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ledger_item_adapter = new Ledger_item_adapter(Ledger_Actvity.this, listLedger);
        recyclerView.setAdapter(ledger_item_adapter);



    }



    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view,
                              int year, int month, int day) {
            // DatePicker months are zero-based, so March arrives as 2 and is stored as 3; picking
            // the 5th gives "5-3-" followed by the year.
            showDate(year, month+1, day);
        }
    };


    private void showDate(int year, int month, int day) {
        // Any value other than "startdate" is treated as the end date. The stored text is the one
        // sent to the server, without zero padding.
        if (date.equals("startdate")) {
            StartDate = day + "-" + month + "-" + year;
            tvStartDate.setText("From - "+new StringBuilder().append(day).append("-").append(month).append("-").append(year));
        }else {
            EndDate = day + "-" + month + "-" + year;
            tvEnddate.setText("To - "+new StringBuilder().append(day).append("-").append(month).append("-").append(year));
        }
    }


    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog dialog = null;
        // Activity calls this only the first time an id is shown and reuses the dialog afterwards,
        // so today's date seeds only the first opening. Any other id yields null and no dialog.
        if (id == 999) {

            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            dialog = new DatePickerDialog(Ledger_Actvity.this,
                    myDateListener, year, month, day);

        }
        return dialog;
    }

    /**
     * Runs one ledger request. The constructor captures the range and paging, the execute params
     * are not read, and results reach the screen only through listLedger and the adapter.
     */
    public class PostClass_Leder extends AsyncTask<String, Void, Void> {
        TransparentProgressDialog progress;
        private final Context context;
        JSONObject jObject;
        String FromDate,ToDate,Offset,PageLimit;
        /**
         * Rows are collected here off the UI thread and copied into listLedger only in the UI
         * runnable, because the adapter reads that list while drawing.
         */
        List<Bean_lederClass> TempLedger = new ArrayList<>();

        public PostClass_Leder(Context c, String fromdate, String toDate ,String offset ,String pageLimit) {
            this.context = c;
            this.FromDate=fromdate;
            this.ToDate=toDate;
            this.Offset=offset;
            this.PageLimit=pageLimit;
        }

        @Override
        protected void onPreExecute() {
            // Each outcome below dismisses this dialog: success, error message, parse or IO
            // failure (with the error shown), and no network.
            progress = new TransparentProgressDialog(context, "");
            progress.show();

        }

        @Override
        protected Void doInBackground(String... params) {

            //get connectivity Manager
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            Log.d("FromDate","=======ledger==="+FromDate );
            Log.d("EndDate","=======ledger==="+EndDate );
            Log.d("Offset","=======ledger==="+Offset );
            Log.d("PageLimit","=======ledger==="+PageLimit );

            // Without an active connection no request is made; on the UI thread the dialog closes
            // and MainActivity's static snackbar reports it.
            if (netInfo != null && netInfo.isConnected()) {

                try {

                    //posting request
                    OkHttpClient client = new OkHttpClient();
                    RequestBody formBody = new FormEncodingBuilder()
                            .add("start_date", FromDate)
                            .add("end_date", ToDate)
                            .add("offset", Offset)
                            .add("limit", Limit)
                            .build();

                    Request request = new Request.Builder()
                            .url(Constant.LedgerUrl)
                            .post(formBody)
                            .addHeader("authorization", "Bearer " + Constant.Token)
                            .addHeader("cache-control", "no-cache")
                            .addHeader("postman-token", "662c4da1-a39d-b3e0-a4ca-8cab343b3ddd")
                            .build();

                    com.squareup.okhttp.Response response = client.newCall(request).execute();
                    String mMessage = response.body().string();
                    System.out.println("response=====ledger==item===" + mMessage);

                    // Extract the JSONArray from the response data
                    try {
                        jObject = new JSONObject(mMessage);
                        // The expected shape is an object "results" holding "isError". A value of
                        // "0" means success with a "data" array; any other value carries a "msg"
                        // to show.
                        final JSONObject jsonObjectResult = jObject.getJSONObject("results");

                        if (jsonObjectResult.getString("isError").equals("0")) {
                            try {

                                JSONArray jsonArray = jsonObjectResult.getJSONArray("data");
                                // Every listed key must be present in each row. A missing key
                                // throws, the inner catch ends the loop, and the rows parsed
                                // before it are still published; for example, a bad third row
                                // leaves two rows shown.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    TempLedger.add( new Bean_lederClass(jsonObject.getString("dealer_id"),jsonObject.getString("amount"),
                                            jsonObject.getString("type_of_pay"), jsonObject.getString("type_of_sub"),jsonObject.getString("remark"),
                                            jsonObject.getString("status"), jsonObject.getString("balance"),jsonObject.getString("closebalance"),
                                            jsonObject.getString("debit"), jsonObject.getString("credit"),jsonObject.getString("transfer_id"),
                                            jsonObject.getString("refnumber"), jsonObject.getString("ip_address"),jsonObject.getString("common_date"),jsonObject.getString("common_time")));

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            ((Activity) context).runOnUiThread(new Runnable() {
                                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                                @Override
                                public void run() {
                                    // Clearing before addAll makes each response replace the list,
                                    // and updateData plus notifyDataSetChanged make the adapter
                                    // redraw from it.
                                    listLedger.clear();
                                    listLedger.addAll(TempLedger);
                                    ledger_item_adapter.updateData(listLedger);
                                    ledger_item_adapter.notifyDataSetChanged();
                                    recyclerView.refreshDrawableState();
                                    recyclerView.invalidate();
                                    progress.dismiss();
                                }
                            });
                        }else{
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progress.dismiss();
                                    try {
                                        // Marks the end of paging so onRefresh stops sending
                                        // requests; only the Show button clears it again.
                                        pageLast="last";
                                        Constant.showToastMessage(context, jsonObjectResult.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                    } catch (JSONException e) {
                        // A body that is not the expected JSON lands here, and the exception text
                        // is shown to the user.
                        progress.dismiss();
                        e.printStackTrace();
                        Constant.showToastMessage(context, e.toString());
                    }

                } catch (IOException e1) {
                    // Failures while executing the call or reading the body arrive here, and the
                    // exception text is shown to the user.
                    progress.dismiss();
                    e1.printStackTrace();
                    Constant.showToastMessage(context, e1.toString());
                }
            } else {

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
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
