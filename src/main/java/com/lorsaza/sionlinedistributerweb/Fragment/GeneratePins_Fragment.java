/*
 * Shows a quantity form for generating pins. The submit button checks the typed quantity and, once
 * it is a positive whole number of at most nine digits, hands the string to PostClass_GeneratePin
 * for sending. A separate link opens the pricing list. The entry field is emptied after each
 * accepted submit and on every resume.
 */
package com.lorsaza.sionlinedistributerweb.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsaza.sionlinedistributerweb.Activity.Pricing_list_Actvity;
import com.lorsaza.sionlinedistributerweb.PostClasses.PostClass_GeneratePin;
import com.lorsaza.sionlinedistributerweb.R;

public class GeneratePins_Fragment extends Fragment {

   Button btn_submit;
    TextView tvTitle,tv_view_pricing;
    EditText et_Quantity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_generatepins, container, false);


        tvTitle=view.findViewById(R.id.tvTitle);
        tv_view_pricing=view.findViewById(R.id.tv_view_pricing);
        et_Quantity=view.findViewById(R.id.et_Quantity);
        btn_submit=view.findViewById(R.id.btn_submit);

        tvTitle.setText("Generate Pins");

        tv_view_pricing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(getActivity(),Pricing_list_Actvity.class);
                startActivity(i);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that surrounding spaces neither fail the checks below nor reach the
                // request; " 5 " is sent as "5".
                String Quantity= et_Quantity.getText().toString().trim();

                if(Quantity.length()==0)
                {
                    Toast.makeText(getActivity(), "Quantity is required", Toast.LENGTH_LONG).show();
                }
                else if(!Quantity.matches("[0-9]{1,9}"))
                {
                    // Only a whole number that fits an int can be checked and sent.
                    Toast.makeText(getActivity(), "Enter valid Quantity", Toast.LENGTH_LONG).show();
                }
                else if(Integer.parseInt(Quantity)<1)
                {
                    // Reached by strings of zeros such as "0" or "000", which pass the digit
                    // pattern but parse to 0.
                    Toast.makeText(getActivity(), "you cannot generate pin less than 1 pins ", Toast.LENGTH_LONG).show();
                }
                else {

                    // Cleared before posting, so a second tap finds an empty field and stops at
                    // the required-quantity check instead of sending the same amount again.
                    et_Quantity.setText("");
                    new PostClass_GeneratePin(getActivity(),Quantity).execute();
                }

            }
        });


        return view;
    }

    @Override
    public void onResume() {
        // Empties the field each time the fragment comes back, for example after returning from
        // the pricing list, so an earlier amount is not left ready to submit.
        et_Quantity.setText("");
        super.onResume();
    }
}
