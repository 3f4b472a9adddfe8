/*
 * Fetches one dealer's profile on a background thread and turns the nested JSON reply into a
 * single Bean_User_Profile_item held in the shared static userProfilelist. onPreExecute creates
 * the progress dialog and empties the list. doInBackground then checks connectivity, sends an
 * authenticated GET to Constant.ProfileUrl followed by the dealer id, and parses the "results"
 * object. On a "User Records Found" message it also saves the email and mobile phone through
 * StorePrefs; any other message, a JSON error or an I/O error dismisses the dialog and shows a
 * toast, and with no network the main activity's snackbar appears. The context must be an
 * Activity, because the UI steps cast it to one.
 */
package com.lorsaza.sionlinedistributerweb.PostClasses;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.lorsaza.sionlinedistributerweb.Activity.MainActivity;
import com.lorsaza.sionlinedistributerweb.ModelClasses.Bean_User_Profile_item;
import com.lorsaza.sionlinedistributerweb.Utility.Constant;
import com.lorsaza.sionlinedistributerweb.Utility.StorePrefs;
import com.lorsaza.sionlinedistributerweb.Utility.TransparentProgressDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The String varargs given to execute are never read, and no result is returned; the outcome is
 * left in userProfilelist and the saved preferences.
 */
public class PostClass_UserProfileDetails extends AsyncTask<String, Void, Void> {
    private final Context context;
    String dealerId = "";
    TransparentProgressDialog progress;
    JSONObject jObject;
    /**
     * Public and static, so its contents are shared by all instances and outlive the task; each
     * run clears it and adds at most one entry.
     */
    public static List<Bean_User_Profile_item> userProfilelist = new ArrayList<>();

    /**
     * The dealer id is appended unchanged to ProfileUrl, so "D42" requests BaseUrl +
     * "dealers/D42".
     */
    public PostClass_UserProfileDetails(Context c, String dealerId) {
        this.context = c;
        this.dealerId = dealerId;
    }

    @Override
    protected void onPreExecute() {

        progress = new TransparentProgressDialog(context, "");
        // Clearing before the request stops an earlier dealer's entry from staying beside the new
        // one.
        userProfilelist.clear();
    }

    @Override
    protected Void doInBackground(String... params) {

        // Connectivity is checked first, so an offline device goes to the snackbar branch instead
        // of failing inside the request.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            try {
                OkHttpClient client = new OkHttpClient();
                // The bearer header uses Constant.Token, so the token must be assigned before this
                // task runs.
                Request request = new Request.Builder().url(Constant.ProfileUrl + dealerId).get()
                        .addHeader("authorization", "Bearer " + Constant.Token).addHeader("cache-control", "no-cache")
                        .addHeader("postman-token", "76ef8b1a-3ea7-e76d-0a4c-1706e708d6ab").build();


                // execute blocks until the reply arrives, which doInBackground allows because it
                // runs off the UI thread; a transport failure throws IOException to the outer
                // catch.
                Response response = client.newCall(request).execute();
                // string() reads the whole body into memory and can also throw IOException.
                String reqBody = response.body().string();
                System.out.println("response======User Profile=========" + reqBody);
                try {
                    jObject = new JSONObject(reqBody);
                    // Every needed value sits under "results"; if that key is missing,
                    // JSONException goes to the inner catch.
                    final JSONObject jsonObjectResult = jObject.getJSONObject("results");

                    // Success needs an exact, case-sensitive match of the msg text; any other text
                    // takes the error_msg branch.
                    if (jsonObjectResult.getString("msg").equals("User Records Found")) {


                        System.out.println("jObject=======User Profile=========" + jsonObjectResult.toString());

                        // All six sections are required: a missing one throws before the add
                        // below, so the list stays empty.
                        JSONObject dealer_info = jsonObjectResult.getJSONObject("dealer");
                        JSONObject dealer_Profile = dealer_info.getJSONObject("profileDetails");
                        JSONObject jsonLoginDetails = dealer_info.getJSONObject("loginDetails");
                        JSONObject activationDetails = dealer_info.getJSONObject("activationDetails");
                        JSONObject chargeDetails = dealer_info.getJSONObject("chargeDetails");
                        JSONObject statusDetails = dealer_info.getJSONObject("statusDetails");
                        JSONObject supportDetails = dealer_info.getJSONObject("supportDetails");
                        // Passes 23 strings in constructor order; getString also turns numeric
                        // values such as account_balance into text.
                        userProfilelist.add(new Bean_User_Profile_item(dealer_Profile.getString("agent_name"), dealer_Profile.getString("city"), dealer_Profile.getString("address"), dealer_Profile.getString("pincode"),
                                dealer_Profile.getString("account_balance"), dealer_Profile.getString("total_fund_lock"), dealer_Profile.getString("minimum_wallet"),
                                jsonLoginDetails.getString("dealer_id"), jsonLoginDetails.getString("mobile_phone"), jsonLoginDetails.getString("email"),

                                activationDetails.getString("created_source"), activationDetails.getString("created_by"), activationDetails.getString("layer_type"), activationDetails.getString("FOC_expire")
                                , activationDetails.getString("layer_activation_date"), chargeDetails.getString("month_charge_period_from"), chargeDetails.getString("month_charge_period_to"),
                                statusDetails.getString("status"), statusDetails.getString("pinStatus"), statusDetails.getString("transactionStatus"), statusDetails.getString("documentStatus"),
                                supportDetails.getString("sales_executive"), supportDetails.getString("support_executive")));
                        Log.d("userProfilelist", "=======size====" + userProfilelist.size());
                        // These values are read again only for the debug logs and the preferences
                        // saved below.
                        String agent_name = dealer_Profile.getString("agent_name");
                        String city = dealer_Profile.getString("city");

                        String address = dealer_Profile.getString("address");
                        String pincode = dealer_Profile.getString("pincode");
                        String balance = dealer_Profile.getString("account_balance");
                        String email = jsonLoginDetails.getString("email");
                        String mobile_phone = jsonLoginDetails.getString("mobile_phone");

                        Log.d("agent_name", "==========0====" + agent_name);
                        Log.d("city", "===========1====" + city);
                        Log.d("address", "=====2==========" + address);
                        Log.d("pincode", "======3=========" + pincode);
                        Log.d("email", "=====4==========" + email);
                        Log.d("mobile_phone", "=====4==========" + mobile_phone);
                        Log.d("balance", "========5====" + balance);


                        // LogoutService clears both of these keys at its logout time.
                        StorePrefs.setDefaults("email", email, context);
                        StorePrefs.setDefaults("mobile_phone", mobile_phone, context);

                        progress.dismiss();
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    } else {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The runnable runs later on the UI thread, which is why
                                // jsonObjectResult is final so it can be captured.
                                progress.dismiss();
                                try {
                                    // A failure reply without error_msg throws here and is only
                                    // printed, so no toast appears.
                                    Constant.showToastMessage(context, jsonObjectResult.getString("error_msg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (JSONException e1) {
                    progress.dismiss();
                    e1.printStackTrace();
                    // The toast shows the exception text, for example the missing key;
                    // showToastMessage moves itself to the UI thread.
                    Constant.showToastMessage(context, e1.toString());
                }
            } catch (IOException e) {
                progress.dismiss();
                e.printStackTrace();
                // Covers failures from both execute and reading the body.
                Constant.showToastMessage(context, e.toString());
            }
        } else {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    // With no network, the user is told through MainActivity's static snackbar
                    // rather than a toast.
                    MainActivity.snakBar();

                }
            });
        }
        // Always null, since results travel through userProfilelist and the preferences.
        return null;
    }
}
