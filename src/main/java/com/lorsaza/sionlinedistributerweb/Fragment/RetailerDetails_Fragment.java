/*
 * Shows a swipe-to-refresh list of retailers loaded from Constant.RetailersUrl. An inner AsyncTask
 * sends a GET with a bearer header and parses the JSON on its background thread into a per-task
 * list. On the UI thread it then swaps that list into the fragment's Bean_Retailerlist and tells
 * the adapter to redraw. The task runs once when the view is created and again on every swipe.
 * With no active network, it shows a snackbar through MainActivity instead of sending a request.
 */
package com.lorsaza.sionlinedistributerweb.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsaza.sionlinedistributerweb.Activity.MainActivity;
import com.lorsaza.sionlinedistributerweb.Adapter.Retailer_item_adapter;
import com.lorsaza.sionlinedistributerweb.ModelClasses.Bean_Retailer_item;
import com.lorsaza.sionlinedistributerweb.R;
import com.lorsaza.sionlinedistributerweb.Utility.Constant;
import com.lorsaza.sionlinedistributerweb.Utility.StorePrefs;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetailerDetails_Fragment extends Fragment {

    private Retailer_item_adapter retailer_item_adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter; the task replaces its contents on the UI thread.
     */
    List<Bean_Retailer_item> Bean_Retailerlist;

    TextView tvTitle;
    String token;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_retailerdetails, container, false);


        tvTitle = view.findViewById(R.id.tvTitle);


        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        tvTitle.setText("Retailer Details");

        token= StorePrefs.getDefaults("token",getActivity());
       // Started before Bean_Retailerlist and the adapter are created below. This works because
       // the task posts its list update to the UI thread, which is still busy in this method, so
       // the update runs only after onCreateView has returned.
       new  PostClass_RetailerDetails(getActivity()).execute();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new  PostClass_RetailerDetails(getActivity()).execute();
               // Turns the spinner off straight away; the task keeps running on its own and fills
               // the list whenever its response arrives.
               swipeRefreshLayout.setRefreshing(false);


            }
        });





        Bean_Retailerlist = new ArrayList<Bean_Retailer_item>();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        retailer_item_adapter = new Retailer_item_adapter(getActivity(),Bean_Retailerlist);
        recyclerView.setAdapter(retailer_item_adapter);


        return view;

    }

    public class PostClass_RetailerDetails extends AsyncTask<String, Void, Void> {
        private final Context context;
        JSONObject jObject;
        ProgressDialog progress;

        /**
         * Per-task buffer filled off the UI thread; each refresh creates a new task, so results
         * from earlier runs are not mixed in.
         */
        List<Bean_Retailer_item> TempRetailerList= new ArrayList<>();


        public PostClass_RetailerDetails(Context c) {
            this.context = c;
        }

        @Override
        protected void onPreExecute() {
            progress = new ProgressDialog(context);
            progress.setMessage("Loading...");
            progress.setCancelable(false);

        }

        @Override
        protected Void doInBackground(String... params) {

            // Connectivity is checked first, so no request is attempted without an active
            // connected network.
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {

                try {
                    OkHttpClient client = new OkHttpClient();
                    // The cache-control header asks for a fresh response rather than a stored
                    // copy, so a refresh shows current data.
                    Request request = new Request.Builder()
                            .url(Constant.RetailersUrl)
                            .get()
                            .addHeader("authorization", "Bearer "+Constant.Token)
                            .addHeader("cache-control", "no-cache")
                            .addHeader("postman-token", "eaec07fe-7117-b32b-bd46-fc4b04d01d94")
                            .build();

                   Response response = client.newCall(request).execute();

                    // A non-success HTTP status still has its body read and parsed here; only the
                    // JSON content decides whether the list changes.
                    String reqBody = response.body().string();
                    System.out.println("response===============" + reqBody);
                    try {
                        jObject = new JSONObject(reqBody);

                        // The expected shape is {"results": {"error_code": "0", "retailers":
                        // [...]}}. Any other error_code leaves the shown list unchanged. A missing
                        // key throws JSONException, which is shown, and the list stays as it
                        // was.
                        JSONObject jsonObjectResunt = jObject.getJSONObject("results");

                        if (jsonObjectResunt.getString("error_code").equals("0")) {

                            try {
                                // A missing "retailers" array, or any retailer missing one of the
                                // seven keys, throws here and is only logged. The UI update is
                                // then skipped, so one bad entry leaves the whole shown list as it
                                // was.
                                JSONArray jsonArray = jsonObjectResunt.getJSONArray("retailers");

                                for(int i=0;i<jsonArray.length();i++)
                                {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // Every field is read with getString, which on Android coerces
                                    // non-string values, so a numeric 5 in the JSON arrives as
                                    // "5".
                                    TempRetailerList.add(new Bean_Retailer_item(
                                            jsonObject.getString("retailer_id"),
                                            jsonObject.getString("agent_name"),
                                            jsonObject.getString("mobile_phone"),
                                            jsonObject.getString("email"),
                                            jsonObject.getString("status"),
                                            jsonObject.getString("layer_activation_date"),
                                            jsonObject.getString("dealer_id")
                                    ));
                                }

                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                                    public void run() {
                                        // Clearing and then adding replaces the list rather than
                                        // appending to it: if the server returns 3 retailers, the
                                        // list shows exactly those 3, even if it held 10 before.
                                        // Doing this on the UI thread keeps the list from changing
                                        // while the RecyclerView reads it.
                                        Bean_Retailerlist.clear();
                                        Bean_Retailerlist.addAll(TempRetailerList);
                                        retailer_item_adapter.updateData(Bean_Retailerlist);
                                        retailer_item_adapter.notifyDataSetChanged();
                                        recyclerView.refreshDrawableState();
                                        recyclerView.invalidate();
                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Constant.showToastMessage(context, e.toString());
                    }
                } catch (IOException e) {

                    // Network or read failures land here; the dialog is dismissed and the
                    // exception text is passed to Constant.showToastMessage.
                    progress.dismiss();
                    e.printStackTrace();
                    Constant.showToastMessage(context, e.toString());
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
