/*
 * Collects a retailer id and an amount, checks them locally, and passes them to
 * PostClass_FundTransfer, clearing both fields once the request has started. onResume also clears
 * the fields, so the form is empty each time the fragment resumes.
 */
package com.lorsaza.sionlinedistributerweb.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsaza.sionlinedistributerweb.PostClasses.PostClass_FundTransfer;
import com.lorsaza.sionlinedistributerweb.R;

public class FundTransfer_Fragment extends Fragment {
    TextView tvTitle;
    EditText et_retailerId, et_amount;
    Button btn_submit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fundtransfer, container, false);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        et_retailerId = (EditText) view.findViewById(R.id.et_retailerId);
        et_amount = (EditText) view.findViewById(R.id.et_Amount);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        tvTitle.setText("Funds Transfer");

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String RetailerId = et_retailerId.getText().toString().trim();
                String amount = et_amount.getText().toString().trim();

                if (RetailerId.length() == 0) {
                    Toast.makeText(getActivity(), "Retailer id is required", Toast.LENGTH_LONG).show();

                } else if (RetailerId.length() <= 2) {
                    Toast.makeText(getActivity(), "Enter valid Retailer id  ", Toast.LENGTH_LONG).show();

                } else if (amount.length() == 0) {
                    Toast.makeText(getActivity(), " Amount is required ", Toast.LENGTH_LONG).show();
                } else if (amount.equals("0") || amount.equals("00")) {
                    Toast.makeText(getActivity(), "Enter valid Amount ", Toast.LENGTH_LONG).show();
                } else {

                    // The fields can be cleared before the request starts because their values
                    // were already copied into RetailerId and amount.
                    et_retailerId.setText("");
                    et_amount.setText("");

                    new PostClass_FundTransfer(getActivity(), RetailerId, amount).execute();

                }

            }
        });
        return view;
    }



    /**
     * Clearing here also empties anything left from a previous visit when the fragment returns to
     * the foreground.
     */
    @Override
    public void onResume() {

        et_amount.setText("");
        et_retailerId.setText("");

        super.onResume();
    }


}
