/*
 * Shows a menu of recharge code categories. Each of three buttons starts its own activity: mobile,
 * DTH or data card. A fourth button closes the screen. Nothing is loaded or stored here; the
 * screen only routes the user onward.
 */
package com.lorsaza.sionlinedistributerweb.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorsaza.sionlinedistributerweb.R;
import com.lorsaza.sionlinedistributerweb.Utility.Constant;

public class Recharge_Actvity extends Activity {
    Button btnBack, btnMobile, btnDTH, btnDataCard;
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        btnBack=findViewById(R.id.btn_back);
        tvTitle=findViewById(R.id.header_title);
        btnMobile=findViewById(R.id.btnMobile);
        btnDTH=findViewById(R.id.btnDth);
        btnDataCard=findViewById(R.id.btnDatacard);
        // Missing permissions are requested asynchronously with request code
        // Constant.PERMISSION_ALL; the buttons are wired regardless of the answer.
        if (!Constant.hasPermissions(Recharge_Actvity.this, Constant.PERMISSIONS)) {
            ActivityCompat.requestPermissions(Recharge_Actvity.this, Constant.PERMISSIONS, Constant.PERMISSION_ALL);
        }

        tvTitle.setText("Recharge Codes");


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {onBackPressed();
            }
        });
        // Each category button pushes a new activity on top of this one, so pressing back there
        // returns to this menu.
        btnMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(Recharge_Actvity.this,MobileRecharge_Actvity.class);
                startActivity(i);
            }
        });
        btnDTH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(Recharge_Actvity.this,DTH_Actvity.class);
                startActivity(i);
            }
        });
        btnDataCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(Recharge_Actvity.this,DataCard_Actvity.class);
                startActivity(i);
            }
        });
    }
}
