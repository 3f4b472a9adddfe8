/*
 * Lists payment gateway modes with their minimum amount, charges, type and availability. The
 * screen makes no request of its own. Its adapter is given the static list
 * ScheduleCharges_Activity.PostClass_ChargesDetails.PayUlist, so the rows are whatever that list
 * holds when this screen opens. PayCharges_item_adapter turns each Bean_PaymentGetway_item into
 * one card of labelled text.
 */
package com.lorsaza.sionlinedistributerweb.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorsaza.sionlinedistributerweb.ModelClasses.Bean_PaymentGetway_item;
import com.lorsaza.sionlinedistributerweb.R;
import com.lorsaza.sionlinedistributerweb.Utility.Constant;

import java.util.List;

public class PayU_Charges_activity extends Activity {

    TextView   tvTitle;
    Button btn_back;
    RecyclerView recyclerView;
    private PayCharges_item_adapter payCharges_item_adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentgetway);

        tvTitle=(TextView)findViewById(R.id.header_title);
        btn_back=(Button)findViewById(R.id.btn_back);
        recyclerView= (RecyclerView) findViewById(R.id.recyclerView);

        // Permissions are requested only when one is missing, and the screen does not wait for the
        // answer.
        if (!Constant.hasPermissions(this, Constant.PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, Constant.PERMISSIONS, Constant.PERMISSION_ALL);
        }

        /* on back button */
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvTitle.setText("PayU Club Charges & Type");

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);

        // The adapter keeps a reference to the shared list, not a copy. Later changes to that list
        // show here once the adapter is notified, and an empty list shows no rows.
        payCharges_item_adapter = new PayCharges_item_adapter(this, ScheduleCharges_Activity.PostClass_ChargesDetails.PayUlist);
        recyclerView.setAdapter(payCharges_item_adapter);

    }


    public class PayCharges_item_adapter extends RecyclerView.Adapter<PayCharges_item_adapter.MyViewHolder> {

        private LayoutInflater inflater;
        private Context context;
        List<Bean_PaymentGetway_item> data;


        public PayCharges_item_adapter(Context context, List<Bean_PaymentGetway_item> data) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.data = data;
        }

        /**
         * Replaces the list reference and redraws every row.
         */
        public void updateData(List<Bean_PaymentGetway_item> rowItem) {

            data = rowItem;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.card_view_paymentgetway_item, parent, false);
            PayCharges_item_adapter.MyViewHolder holder = new PayCharges_item_adapter.MyViewHolder(view);

            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            Bean_PaymentGetway_item current = data.get(position);

            holder.tvMode.setText("Mode: "+current.getMode());
            holder.tvMinimumamt.setText("Min Amount: "+current.getMinimumamt());

            // A charges value of "---" becomes a bare label. Any other value is wrapped, e.g. "5"
            // becomes "Charges: Rs.5 Per TXN". getCharges, getType and getAvailable must not
            // return null, because equals is called on each of them.
            if(current.getCharges().equals("---")){

                holder.tvCharges.setText("Charges: ");
            }
            else {

                holder.tvCharges.setText("Charges: Rs."+current.getCharges()+" Per TXN");
            }
            if(current.getType().equals("---")){

                holder.tvType.setText("Type: ");
            }else {
                holder.tvType.setText("Type: "+current.getType());
            }

            holder.tvPayment_type.setText("Payment type: "+current.getPayment_type());

            // An available value of "0" is shown as Yes. Any other value, such as "1", is shown as
            // No.
            if(current.getAvailable().equals("0")){

                holder.tvAvailable.setText("Available: Yes");
            }else {

                holder.tvAvailable.setText("Available: No");
            }


        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Holds the six text views looked up once per inflated card, which binding then fills by
         * position.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvMode, tvMinimumamt, tvCharges, tvType,tvPayment_type, tvAvailable;


            public MyViewHolder(View itemView) {
                super(itemView);
                tvMode = (TextView) itemView.findViewById(R.id.tvmode);
                tvMinimumamt = (TextView) itemView.findViewById(R.id.tvcharges);
                tvCharges = (TextView) itemView.findViewById(R.id.tv_minimumamt);
                tvType = (TextView) itemView.findViewById(R.id.tv_type);
                tvPayment_type = (TextView) itemView.findViewById(R.id.tv_payment_type);
                tvAvailable = (TextView) itemView.findViewById(R.id.tv_available);


            }
        }

    }
}
