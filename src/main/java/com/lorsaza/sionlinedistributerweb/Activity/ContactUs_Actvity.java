/*
 * Shows the static contact layout under the header "Contact Us", with a back button that calls
 * onBackPressed(). It loads nothing and keeps no state apart from the two view references.
 */
package com.lorsaza.sionlinedistributerweb.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorsaza.sionlinedistributerweb.R;

public class ContactUs_Actvity extends Activity {
    Button btn_back;
    TextView tvTitle;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        this.tvTitle = (TextView) findViewById(R.id.header_title);
        this.btn_back = (Button) findViewById(R.id.btn_back);
        this.btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.tvTitle.setText("Contact Us");
    }
}
