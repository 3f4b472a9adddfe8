/*
 * Displays the profile details held in the shared static list
 * PostClass_UserProfileDetails.userProfilelist as labelled text lines; this screen only reads that
 * list and makes no network request of its own, so the list must be filled before the activity
 * opens. onCreate runs in a fixed order: it inflates the layout, asks for any missing permissions,
 * binds every view, wires the back button, and only then copies profile values into the views. The
 * loop depends on the binding step having run first.
 */
package com.lorsaza.sionlinedistributerweb.Activity;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorsaza.sionlinedistributerweb.PostClasses.PostClass_UserProfileDetails;
import com.lorsaza.sionlinedistributerweb.R;
import com.lorsaza.sionlinedistributerweb.Utility.Constant;

public class Profile_Actvity extends AppCompatActivity {

    TextView tvTitle;
    Button btn_back;

    /**
     * One TextView per profile line, each bound in onCreate from activity_profile; if an id were
     * absent from that layout the field would stay null and the matching setText in the loop would
     * throw.
     */
    TextView tvProfHeader_email, tvagent_name, tv_ProfHeader_Amount, tvtotal_fund_lock, tvaddress, tvdealer_id,
            tvmobile_phone, tvemail, tvcreated_source, tvcreated_by, tvlayer_type, tvFOC_expire, tvlayer_activation_date,
            tvmonth_charge_period_from, tvcharge_period_to, tvstatus, tvpinStatus, tvtransactionStatus, tvdocumentStatus,
            tvsales_executive, tvsupport_executive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // When Constant.hasPermissions returns false, the system prompt for Constant.PERMISSIONS
        // is started with request code Constant.PERMISSION_ALL; the request is asynchronous, so
        // the screen keeps building without waiting for the user's answer.
        if (!Constant.hasPermissions(Profile_Actvity.this, Constant.PERMISSIONS)) {
            ActivityCompat.requestPermissions(Profile_Actvity.this, Constant.PERMISSIONS, Constant.PERMISSION_ALL);
        }

        tvTitle = findViewById(R.id.header_title);
        tvProfHeader_email = findViewById(R.id.tv_profheader_email);
        tv_ProfHeader_Amount = findViewById(R.id.tv_ProfheaderAmount);
        tvagent_name = findViewById(R.id.tvagent_name);
        tvtotal_fund_lock = findViewById(R.id.tvtotal_fund_lock);
        tvaddress = findViewById(R.id.tvAddress);
        tvdealer_id = findViewById(R.id.tvProfdealer_id);
        tvmobile_phone = findViewById(R.id.tvProfMobile);
        tvemail = findViewById(R.id.tvProfemail);
        tvcreated_source = findViewById(R.id.tvCreated_source);
        tvcreated_by = findViewById(R.id.tvcreated_by);
        tvlayer_type = findViewById(R.id.tvlayer_type);
        tvFOC_expire = findViewById(R.id.tvFOC_expire);
        tvlayer_activation_date = findViewById(R.id.tvlayer_activation_date);
        tvmonth_charge_period_from = findViewById(R.id.tvmonth_charge_period_from);
        tvcharge_period_to = findViewById(R.id.tvmonth_charge_period_to);
        tvstatus = findViewById(R.id.tv_status);
        tvpinStatus = findViewById(R.id.tv_pinStatus);
        tvtransactionStatus = findViewById(R.id.tv_transactionStatus);
        tvdocumentStatus = findViewById(R.id.tv_documentStatus);
        tvsales_executive = findViewById(R.id.tv_sales_executive);
        tvsupport_executive = findViewById(R.id.tv_support_executive);


        btn_back = findViewById(R.id.btn_back);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen the same way the system back key does, returning to whichever
                // activity started it.
                onBackPressed();
            }
        });

        tvTitle.setText("My Profile");


        // Every entry writes to the same set of views, so with several entries each pass
        // overwrites the last and only the final entry's values stay visible; with an empty list
        // the loop body never runs and the views keep their layout text.
        for (int i = 0; i < PostClass_UserProfileDetails.userProfilelist.size(); i++) {
            tvProfHeader_email.setText(PostClass_UserProfileDetails.userProfilelist.get(i).getEmail());
            // Plain string concatenation, so a null getter result is shown literally as "null"
            // after the label, for example "Account Balance: null".
            tv_ProfHeader_Amount.setText("Account Balance: " + PostClass_UserProfileDetails.userProfilelist.get(i).getAccount_balance());
            tvagent_name.setText("Agent : " + PostClass_UserProfileDetails.userProfilelist.get(i).getAgent_name());
            // Two values share one line, separated by a fixed run of spaces: a fund lock of 500
            // and a minimum wallet of 100 gives "Total fund lock:  500          Min wallet: 100".
            tvtotal_fund_lock.setText("Total fund lock:  " + PostClass_UserProfileDetails.userProfilelist.get(i).getTotal_fund_lock() + "          Min wallet: " + PostClass_UserProfileDetails.userProfilelist.get(i).getMinimum_wallet());
            // Joins address, city and pincode with bare commas and no spaces, so "5 High St",
            // "Springfield" and "12345" become "Address: 5 High St,Springfield,12345".
            tvaddress.setText("Address: " + PostClass_UserProfileDetails.userProfilelist.get(i).getAddress() + "," + PostClass_UserProfileDetails.userProfilelist.get(i).getCity() + "," + PostClass_UserProfileDetails.userProfilelist.get(i).getPincode());
            tvdealer_id.setText("Dealer id: " + PostClass_UserProfileDetails.userProfilelist.get(i).getDealer_id());
            tvmobile_phone.setText("Mobile no: " + PostClass_UserProfileDetails.userProfilelist.get(i).getMobile_phone());
            tvemail.setText("Email: " + PostClass_UserProfileDetails.userProfilelist.get(i).getEmail());
            tvcreated_source.setText("Created source: " + PostClass_UserProfileDetails.userProfilelist.get(i).getCreated_source());
            tvcreated_by.setText("Created by: " + PostClass_UserProfileDetails.userProfilelist.get(i).getCreated_by());
            tvlayer_type.setText("Layer type: " + PostClass_UserProfileDetails.userProfilelist.get(i).getLayer_type());
            tvFOC_expire.setText("FOC expire: " + PostClass_UserProfileDetails.userProfilelist.get(i).getFOC_expire());
            tvlayer_activation_date.setText("Layer activation date: " + PostClass_UserProfileDetails.userProfilelist.get(i).getLayer_activation_date());
            tvmonth_charge_period_from.setText("Month charge from: " + PostClass_UserProfileDetails.userProfilelist.get(i).getMonth_charge_period_from());
            tvcharge_period_to.setText("Month charge to: " + PostClass_UserProfileDetails.userProfilelist.get(i).getMonth_charge_period_to());
            tvstatus.setText("Status: " + PostClass_UserProfileDetails.userProfilelist.get(i).getStatus());
            tvpinStatus.setText("Pin status: " + PostClass_UserProfileDetails.userProfilelist.get(i).getPinStatus());
            tvtransactionStatus.setText("Transaction: " + PostClass_UserProfileDetails.userProfilelist.get(i).getTransactionStatus());
            tvdocumentStatus.setText("Document: " + PostClass_UserProfileDetails.userProfilelist.get(i).getDocumentStatus());
            tvsales_executive.setText("Sales executive: " + PostClass_UserProfileDetails.userProfilelist.get(i).getSales_executive());
            tvsupport_executive.setText("Support executive  : " + PostClass_UserProfileDetails.userProfilelist.get(i).getSupport_executive());


        }


    }


}
