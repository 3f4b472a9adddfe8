/*
 * Holds app-wide mutable state and helpers: endpoint URLs built from BaseUrl, the login name,
 * password and bearer Token, the permission list, and a custom toast. The URL fields are set once
 * during static initialization, in field order, so BaseUrl is resolved before them and a later
 * change to BaseUrl does not reach them. Network tasks such as the profile fetch read Token and
 * ProfileUrl, and they call showToastMessage from worker threads, which it handles itself.
 */
package com.lorsaza.sionlinedistributerweb.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsaza.sionlinedistributerweb.R;

public class Constant {
    public static String Server_No = "9000000001";

    public static String loginName = "";
    public static String loginpass = "";
    /**
     * Sent as the Bearer value by requests such as the profile fetch; it must be assigned before
     * they run.
     */
    public static String Token = "";

    // The "baseUrl" system property points the app at another server, such as the stand-in of stubs/.
    public static String BaseUrl = System.getProperty("baseUrl", "http://distributor.example/android_services/");
    public static String RegistrationUrl = "http://distributor.example/android-pay/pay.php";
    public static String RegistrationPaymentStstusUrl = "http://distributor.example/android-pay/payment.php";

    public static String BankDetailUrl = BaseUrl + "bankinfo";
    public static String CityUrl = BaseUrl + "cityInfo";
    public static String Citydata = BaseUrl + "cityData";
    public static String Statedata = BaseUrl + "stateData";
    public static String StateUrl = BaseUrl + "stateInfo";
    public static String PayUSuccessUrl = BaseUrl + "walletSuccess";
    public static String LoginlUrl = BaseUrl + "login";
    public static String ForgotPassUrl = BaseUrl + "forgetPassword";
    public static String LedgerUrl = BaseUrl + "ledger";
    public static String SMSCodeUrl = BaseUrl + "smscodes";
    public static String PullSmsUrl = BaseUrl + "pullsmscodes";
    public static String FaqUrl = BaseUrl + "faq";
    public static String ChargesUrl = BaseUrl + "charges";
    public static String TermsUrl = BaseUrl + "terms";
    public static String WalletAmountUrl = BaseUrl + "walletamount";


    public static String RetailersUrl = BaseUrl + "retailers";
    /**
     * ProfileUrl and dealersUrl hold the same text; the profile task appends a dealer id, while
     * the fields below append fixed names directly, so WalletUrl becomes BaseUrl +
     * "dealers/deposite".
     */
    public static String ProfileUrl = BaseUrl + "dealers/";
    public static String dealersUrl = BaseUrl + "dealers/";
    public static String WalletUrl = dealersUrl + "deposite";
    public static String AddUserUrl = dealersUrl + "adduser";
    public static String ActivationPricingUrl = dealersUrl + "activationpricing";
    public static String GeneratePinUrl = dealersUrl + "activationkeys";
    public static String ConfirmmPinUrl = dealersUrl + "confirmmpin";
    public static String FundTransferUrl = dealersUrl + "transfer";
    public static String CheckEmailMobileUrl = dealersUrl + "checkemailmobile";


    public static int PERMISSION_ALL = 999;
    public static int RQS_PICK_CONTACT = 1;
    public static String[] PERMISSIONS = {
            android.Manifest.permission.READ_CONTACTS,
            android.Manifest.permission.ACCESS_NETWORK_STATE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.RECEIVE_BOOT_COMPLETED,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.CLEAR_APP_CACHE,
            android.Manifest.permission.INTERNET
    };

    /**
     * Returns true below Android M, when context or the array is null, or when every permission is
     * granted; it stops at the first denied one, so on M or later a missing CAMERA grant alone
     * makes PERMISSIONS return false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    Context context;

    /**
     * Shows the custom_toast layout for the long duration, centred vertically; the context must be
     * an Activity, both for the thread hop and for the findViewById lookup.
     */
    public static void showToastMessage(final Context context, final String message) {
        // A toast can only be made on the UI thread, so a call from a worker thread moves there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    // The repeated call now runs on the main looper, so it passes the check and
                    // builds the toast.
                    showToastMessage(context, message);
                }
            });
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) ((Activity) context).findViewById(R.id.custom_toast_layout));

        // The exact message text picks the background: the invalid-login text gets a grey
        // drawable, the no-connection text dark grey, and anything else keeps the layout's own
        // background.
        if (message.equals("Invalid Login Details")) {

            layout.setBackgroundResource(R.drawable.tost_shap_grey);

        } else if (message.equals("please check Internet connection")) {
            layout.setBackgroundColor(Color.DKGRAY);


        }

        TextView text = (TextView) layout.findViewById(R.id.custom_toast_message);
        text.setText(message);
        // The Toast is given the inflated view instead of being built with makeText, so the custom
        // layout and colours appear.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }
}
