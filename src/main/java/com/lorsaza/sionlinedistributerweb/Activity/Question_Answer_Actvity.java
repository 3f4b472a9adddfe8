/*
 * Loads the question list once when the screen opens and filters it as the user types. onCreate
 * builds the adapter on listFaq, wires the search field to it, then starts PostClass_Faq. That
 * task fetches the list off the UI thread and swaps it into listFaq on the UI thread before
 * telling the adapter.
 */
package com.lorsaza.sionlinedistributerweb.Activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorsaza.sionlinedistributerweb.Adapter.Freq_question_adapter;
import com.lorsaza.sionlinedistributerweb.ModelClasses.Bean_Faq_Header;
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

/**
 * Lists the questions and answers fetched from Constant.FaqUrl. Typing in the search field shows
 * only the questions that contain the typed text.
 */
public class Question_Answer_Actvity extends Activity {
    Button btn_back;
    TextView tvTitle;
    EditText et_search;
    RecyclerView recyclerView;
    /**
     * Shared with the adapter from its construction; it is changed only on the UI thread, in
     * PostClass_Faq's success path.
     */
    List<Bean_Faq_Header> listFaq = new ArrayList<>();
    Freq_question_adapter freq_question_adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_answer);
        tvTitle = (TextView) findViewById(R.id.header_title);
        btn_back = (Button) findViewById(R.id.btn_back);
        et_search = (EditText) findViewById(R.id.et_search);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        tvTitle.setText("Q&A");
        btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        freq_question_adapter = new Freq_question_adapter(this, listFaq);
        recyclerView.setAdapter(freq_question_adapter);

        et_search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change passes the whole current text to the adapter's filter, so deleting
                // back to nothing sends an empty string.
                freq_question_adapter.filter(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // The fetch starts on every onCreate, so a recreated screen asks the server again.
        new PostClass_Faq(Question_Answer_Actvity.this).execute();
    }

    /**
     * Runs the GET for the question list. The Context given must be an Activity, since every
     * result goes back through runOnUiThread on it; doInBackground returns nothing and there is no
     * onPostExecute.
     */
    public class PostClass_Faq extends AsyncTask<String, Void, Void> {
        private final Context context;
        TransparentProgressDialog progress;
        JSONObject jObject;
        /**
         * Filled on the background thread so that listFaq, which the adapter reads, is touched
         * only on the UI thread.
         */
        List<Bean_Faq_Header> TempFaqList = new ArrayList<>();

        public PostClass_Faq(Context c) {
            this.context = c;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so the dialog is up before
            // the request starts; every branch below calls dismiss.
            progress = new TransparentProgressDialog(context, "Please wait...");
            progress.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // With no active, connected network no request is made; the dialog is closed and
            // MainActivity.snakBar shows the message on the screen in front.
            if (netInfo != null && netInfo.isConnected()) {
                try {
                    OkHttpClient client = new OkHttpClient();
                    // The stored token goes as a bearer token; cache-control no-cache asks caches
                    // to revalidate rather than serve a stored reply.
                    Request request = new Request.Builder()
                            .url(Constant.FaqUrl)
                            .get()
                            .addHeader("authorization", "Bearer " + Constant.Token)
                            .addHeader("cache-control", "no-cache")
                            .build();
                    Response response = client.newCall(request).execute();
                    // string() reads the whole body into memory. A body that is not JSON, or has
                    // no results object, ends in the JSONException branch, where the dialog is
                    // closed and only the stack trace is printed.
                    String reqBody = response.body().string();
                    System.out.println("response=====faq==========" + reqBody);
                    try {
                        jObject = new JSONObject(reqBody);
                        final JSONObject jsonResults = jObject.getJSONObject("results");
                        // Expected shape: results.isError, then results.data as an array of
                        // objects with name, question and answer. Any other isError value shows
                        // results.msg as a toast instead.
                        if (jsonResults.getString("isError").equals("0")) {
                            JSONArray jsonArrayData = jsonResults.getJSONArray("data");
                            // If any item lacks one of the three keys, getString throws and the
                            // whole loop is abandoned, so listFaq keeps its earlier contents; an
                            // empty data array clears the list.
                            for (int i = 0; i < jsonArrayData.length(); i++) {
                                JSONObject faqobj = jsonArrayData.getJSONObject(i);
                                TempFaqList.add(new Bean_Faq_Header(faqobj.getString("name"),
                                        faqobj.getString("question"), faqobj.getString("answer")));
                            }
                            ((Activity) context).runOnUiThread(new Runnable() {
                                public void run() {
                                    // clear then addAll keeps the very list object the adapter was
                                    // built with, so updateData receives that same reference.
                                    listFaq.clear();
                                    listFaq.addAll(TempFaqList);
                                    freq_question_adapter.updateData(listFaq);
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
                        progress.dismiss();
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    progress.dismiss();
                    e.printStackTrace();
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
