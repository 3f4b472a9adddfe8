/*
 * Lists the pull-SMS keywords and their descriptions, fetched from Constant.PullSmsUrl, and also
 * shows a fixed server number and message format in the header. onCreate starts a
 * PostClass_PullSMS task, and a swipe-to-refresh starts another. Each task parses the JSON reply
 * into its own temporary list off the UI thread, then on the UI thread copies that list into
 * BeanPullSmslist, the same list object the PullSms_item_adapter renders. A progress dialog opened
 * in onPreExecute is dismissed on each exit path of doInBackground.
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

import com.lorsaza.sionlinedistributerweb.ModelClasses.Bean_PullSms_item;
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

public class PullSMS_Actvity extends Activity {

    TextView tvTitle, tv_Example, tvSMSFormat, tvServerNo;
    Button btnBack;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Row list shared by the activity, the adapter and the fetch task; it is only modified inside
     * runnables posted to the UI thread.
     */
    List<Bean_PullSms_item> BeanPullSmslist = new ArrayList<>();
    PullSms_item_adapter pullSms_item_adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile);

        tvTitle = findViewById(R.id.header_title);
        tvServerNo = findViewById(R.id.tv_serverNo);
        tvSMSFormat = findViewById(R.id.tvSmsformat);
        tv_Example = findViewById(R.id.tv_example);
        btnBack = findViewById(R.id.btn_back);
        swipeRefreshLayout = findViewById(R.id.swipeContainer);
        recyclerView = findViewById(R.id.recyclerView);


        tvTitle.setText("Pull SMS Code");
        tvServerNo.setText("9000000000");
        tvSMSFormat.setText("Keyword");
        tv_Example.setText("Example:        TID ");


        if (!Constant.hasPermissions(PullSMS_Actvity.this, Constant.PERMISSIONS)) {
            ActivityCompat.requestPermissions(PullSMS_Actvity.this, Constant.PERMISSIONS, Constant.PERMISSION_ALL);
        }
        // The task starts before pullSms_item_adapter is assigned further down. This works because
        // the task touches the adapter only through runOnUiThread from its background thread, and
        // that posted runnable cannot run until onCreate has returned and the UI thread is free.
        new PostClass_PullSMS(PullSMS_Actvity.this).execute();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Replaced with a fresh list before the adapter is built, so the adapter and later tasks
        // all hold this one object.
        BeanPullSmslist = new ArrayList<>();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        pullSms_item_adapter = new PullSms_item_adapter(PullSMS_Actvity.this, BeanPullSmslist);
        recyclerView.setAdapter(pullSms_item_adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new PostClass_PullSMS(PullSMS_Actvity.this).execute();
                // The swipe spinner is hidden at once rather than when the reply arrives; the
                // task's own progress dialog covers the wait instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });


    }

    //__________________________________________ Adapter_____________________________________________
    public class PullSms_item_adapter extends RecyclerView.Adapter<PullSms_item_adapter.MyViewHolder> {

        /**
         * Rows to draw; set to the activity's BeanPullSmslist at construction and changed only by
         * updateData.
         */
        List<Bean_PullSms_item> data;
        private LayoutInflater inflater;
        private Context context;

        public PullSms_item_adapter(Context context, List<Bean_PullSms_item> data) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.data = data;
        }

        /**
         * Repoints the adapter at the given list and redraws every row; the fetch task passes the
         * very list the adapter already holds, so in practice this is just a full refresh.
         */
        public void updateData(List<Bean_PullSms_item> rowItem) {
            this.data = rowItem;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.cardview_pull_sms_item, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Position comes from RecyclerView and is always below getItemCount(), which is
            // data.size(), so get() stays within bounds.
            Bean_PullSms_item current = data.get(position);
            holder.tvKeyword.setText(current.getKeyword());
            holder.tvDescription.setText(current.getDescription());
        }


        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvKeyword, tvDescription;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvKeyword = (TextView) itemView.findViewById(R.id.tv_Keyword);
                tvDescription = (TextView) itemView.findViewById(R.id.tv_description);
            }
        }
    }
    //__________________________________________________________________________________________________

    //__________________________________________PostClass_________________________________________________________
    public class PostClass_PullSMS extends AsyncTask<String, Void, Void> {

        String Type = "";
        private final Context context;
        TransparentProgressDialog progress;
        JSONObject jObject;
        /**
         * Created fresh for each task instance and filled on the background thread. It is copied
         * into the shared list only inside the UI runnable, so the adapter's list never changes
         * while RecyclerView may be reading it.
         */
        List<Bean_PullSms_item> TempPullSmsList = new ArrayList<>();

        public PostClass_PullSMS(Context c) {
            this.context = c;

        }

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before doInBackground starts.
            progress = new TransparentProgressDialog(context, "Please wait...");
            progress.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // Runs the request only when an active, connected network exists; otherwise the else
            // branch just closes the dialog and calls MainActivity.snakBar().
            if (netInfo != null && netInfo.isConnected()) {

                try {
                    OkHttpClient client = new OkHttpClient();
                    // Authenticated GET: the bearer token is read from Constant.Token at call
                    // time, so it must already be set by whatever ran before this screen.
                    Request request = new Request.Builder()
                            .url(Constant.PullSmsUrl)
                            .get()
                            .addHeader("authorization", "Bearer " + Constant.Token)
                            .addHeader("cache-control", "no-cache")
                            .addHeader("postman-token", "YOUR_POSTMAN_TOKEN")
                            .build();

                    Response response = client.newCall(request).execute();

                    // The response body can be read only once, so the text is kept here for both
                    // logging and parsing.
                    String reqBody = response.body().string();
                    System.out.println("response======pullsms=========" + reqBody);
                    try {

                        jObject = new JSONObject(reqBody);
                        final JSONObject jsonResults = jObject.getJSONObject("results");
                        // A reply counts as success only when results.isError is the string "0",
                        // for example
                        // {"results":{"isError":"0","data":[{"keywords":"TID","description":"..."}]}};
                        // any other value leads to the else branch, which shows results.msg as a
                        // toast.
                        if (jsonResults.getString("isError")
                                .equals("0")) {
                            try {
                                // A malformed item stops the loop but keeps the items already
                                // parsed: if the third of five items lacks "keywords", the first
                                // two are still shown, because the UI update below runs anyway.
                                JSONArray jsonArrayData = jsonResults.getJSONArray("data");
                                for (int i = 0; i < jsonArrayData.length(); i++) {
                                    JSONObject mobilrobj = jsonArrayData.getJSONObject(i);

                                    TempPullSmsList.add(new Bean_PullSms_item(mobilrobj.getString("keywords"), mobilrobj.getString("description")));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            ((Activity) context).runOnUiThread(new Runnable() {
                                public void run() {
                                    // Clearing and refilling, rather than swapping in a new list,
                                    // keeps the adapter, the field and this task pointing at one
                                    // shared object.
                                    BeanPullSmslist.clear();
                                    BeanPullSmslist.addAll(TempPullSmsList);
                                    pullSms_item_adapter.updateData(BeanPullSmslist);
                                    pullSms_item_adapter.notifyDataSetChanged();
                                    recyclerView.refreshDrawableState();
                                    recyclerView.invalidate();
                                    progress.dismiss();

                                }
                            });
                        } else {

                            ((Activity) context).runOnUiThread(new Runnable() {
                                public void run() {
                                    // The message is read from the captured jsonResults inside the
                                    // runnable; a missing "msg" key is only printed, and the
                                    // dialog is already dismissed by then.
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
                        // Reached when the body is not JSON or has no "results" object or
                        // "isError" string; the toast text is the exception message itself.
                        progress.dismiss();
                        e.printStackTrace();
                        Constant.showToastMessage(context, e.toString());
                    }

                } catch (IOException e) {
                    // Covers network failures during execute() and errors while reading the body.
                    progress.dismiss();
                    e.printStackTrace();
                    Constant.showToastMessage(context, e.toString());
                }
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        // Handles the offline case without any request; the list keeps whatever
                        // rows it showed before.
                        progress.dismiss();
                        MainActivity.snakBar();

                    }
                });
            }

            // No onPostExecute is defined, so every UI change happens inside the runnables above.
            return null;
        }

    }
    //___________________________________________________________________________________________________________________________

}
