/*
 * Lists deposit charges per bank, using the same payment screen layout with its own header title.
 * The rows come from Depositelist, a static list in
 * ScheduleCharges_Activity.PostClass_ChargesDetails, which this screen only reads. The adapter
 * holds that list directly, so it shows what the list contains when the rows are bound.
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

import com.lorsaza.sionlinedistributerweb.ModelClasses.Bean_BankCharges_item;
import com.lorsaza.sionlinedistributerweb.R;
import com.lorsaza.sionlinedistributerweb.Utility.Constant;

import java.util.List;

public class Deposite_Charges_activity extends Activity {
    TextView tvTitle;
    Button btn_back;
    RecyclerView recyclerView;
    private DepositeCharges_item_adapter depositeCharges_item_adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentgetway);

        tvTitle = (TextView) findViewById(R.id.header_title);
        btn_back = (Button) findViewById(R.id.btn_back);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);


        // The request is asynchronous and the list is built either way.
        if(!Constant.hasPermissions(Deposite_Charges_activity.this, Constant.PERMISSIONS)){
            ActivityCompat.requestPermissions(Deposite_Charges_activity.this, Constant.PERMISSIONS, Constant.PERMISSION_ALL);
        }



        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvTitle.setText("Deposite Charges List");
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);

        // Uses the static list as it is now; if it is empty, the screen shows no rows.
        depositeCharges_item_adapter = new DepositeCharges_item_adapter(Deposite_Charges_activity.this, ScheduleCharges_Activity.PostClass_ChargesDetails.Depositelist);
        recyclerView.setAdapter(depositeCharges_item_adapter);

    }


    /**
     * Renders one card per Bean_BankCharges_item, with cash and cheque charges side by side.
     */
    public class DepositeCharges_item_adapter extends RecyclerView.Adapter<DepositeCharges_item_adapter.MyViewHolder> {
        private LayoutInflater inflater;
        private Context context;
        List<Bean_BankCharges_item> data;


        public DepositeCharges_item_adapter(Context context, List<Bean_BankCharges_item> data) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.data = data;
        }

        /**
         * Swaps in another list and redraws; nothing on this screen calls it.
         */
        public void updateData(List<Bean_BankCharges_item> rowItem) {
            this.data = rowItem;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.cardview_depositecharges_item, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            Bean_BankCharges_item current = data.get(position);
            holder.tvBankName.setText(current.getBankName());
            // Builds the labels by string joining: a cash minimum of 10 and maximum of 0.5 show as
            // "Min: Rs.10 Per Txn" and "Max: 0.5%".
            holder.tvCashMin.setText("Min: Rs."+current.getCashMin()+" Per Txn");
            holder.tvCashMax.setText("Max: "+current.getCashMax()+"%");
            // Cheque charges use the same two formats as the cash pair above.
            holder.tvCheckMin.setText("Min: Rs."+current.getChequehMin()+" Per Txn");
            holder.tvCheckMax.setText("Max: "+current.getChequeMax()+"%");

        }

        @Override
        public int getItemCount() {
            // Reads the size of the shared static list each time, so it tracks any later change to
            // that list.
            return data.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvBankName, tvCashMin, tvCashMax,tvCheckMin,tvCheckMax;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvBankName = (TextView) itemView.findViewById(R.id.tv_Bankname);
                tvCashMin = (TextView) itemView.findViewById(R.id.tvCahsMin);
                tvCashMax = (TextView) itemView.findViewById(R.id.tvCahsMax);
                tvCheckMin = (TextView) itemView.findViewById(R.id.tv_checkMin);
                tvCheckMax= (TextView) itemView.findViewById(R.id.tv_checkMax);


            }
        }
    }

}
