/*
 * A two-step screen that takes a mobile number and then shows the OTP entry area. Pressing send
 * checks the trimmed number with phoneValidator. If it passes, the number layout is hidden, the
 * OTP layout is shown and the title changes. No request is made in this code.
 */
package com.lorsaza.sionlinedistributerweb.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsaza.sionlinedistributerweb.R;
import com.lorsaza.sionlinedistributerweb.Utility.Constant;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Mobile_Otp_Actvity extends Activity {


    Button btn_back, btn_sendOTP, btnNext;
    EditText et_mobileNumber, et_OTP;
    TextView tvTitle;
    LinearLayout layoutMobileNumber, layoutOTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_otp);

      tvTitle     = (TextView) findViewById(R.id.tvTitle);
        et_mobileNumber     = (EditText) findViewById(R.id.et_regMobile);
        et_OTP              = (EditText) findViewById(R.id.et_otp);

        btn_back     = (Button) findViewById(R.id.btn_back);
        btn_sendOTP  = (Button) findViewById(R.id.btn_sendOTP);
        btnNext      = (Button) findViewById(R.id.btnNext);

        layoutMobileNumber     = (LinearLayout) findViewById(R.id.layout_mobileNo);
        layoutOTP              = (LinearLayout) findViewById(R.id.layout_Otp);



        if (!Constant.hasPermissions(this, Constant.PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, Constant.PERMISSIONS, Constant.PERMISSION_ALL);
        }


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts LoginActivity as a new screen. This activity is not finished, so it stays
                // on the back stack.
                Intent i = new Intent(Mobile_Otp_Actvity.this, LoginActivity.class);
                startActivity(i);
            }
        });

        // Makes sure the number step is visible on open. The OTP layout's starting visibility
        // comes from the layout file.
        layoutMobileNumber.setVisibility(View.VISIBLE);

        btn_sendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty entry gets its own message before the format check, so blank input
                // never reaches phoneValidator.
                if (et_mobileNumber.getText().toString().trim().length() == 0) {
                    Toast.makeText(Mobile_Otp_Actvity.this, "mobile no not null", Toast.LENGTH_SHORT).show();

                } else if (!phoneValidator(et_mobileNumber.getText().toString().trim())) {

                    Toast.makeText(Mobile_Otp_Actvity.this, "Invalid mobile no", Toast.LENGTH_SHORT).show();


                } else {

                    // Only visibility and the title change here. The entered number stays in
                    // et_mobileNumber.
                    layoutMobileNumber.setVisibility(View.GONE);
                    layoutOTP.setVisibility(View.VISIBLE);
                    tvTitle.setText("Conform OTP");




                }

            }
        });

    }


    /**
     * matches() needs the whole string to fit: exactly ten digits, optionally preceded by one
     * digit and a hyphen. "9876543210" and "1-9876543210" pass, while "+919876543210" and "98765
     * 43210" fail.
     */
    public static boolean phoneValidator(String phone) {

        Pattern pattern1 = Pattern.compile("(\\d-)?(\\d{10})");

        Matcher matcher = pattern1.matcher(phone);
        return matcher.matches();
    }
}
