/*
 * Shows the payment-gateway charge entries as a list, using no request of its own. The list passed
 * to the adapter is the static CCAvenueList inside
 * ScheduleCharges_Activity.PostClass_ChargesDetails, so whatever that task last stored is what
 * appears. The inner adapter inflates one card per entry and fills six labels. The "---"
 * placeholder for charges or type is shown as an empty label, and an availability of "0" is shown
 * as "Yes".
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

public class CCAven_Charges_activity extends Activity {
    Button btn_back;
    private CCAven_item_adapter ccAven_item_adapter;
    RecyclerView recyclerView;
    TextView tvTitle;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentgetway);
        this.tvTitle = (TextView) findViewById(R.id.header_title);
        this.btn_back = (Button) findViewById(R.id.btn_back);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        if (!Constant.hasPermissions(this, Constant.PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, Constant.PERMISSIONS, Constant.PERMISSION_ALL);
        }
        this.btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.tvTitle.setText("Avenue  Club Charges & Type");
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        this.recyclerView.setLayoutManager(mLayoutManager);
        // The adapter keeps a reference to the static list rather than a copy. It shows that
        // list's current contents, and an update is drawn only after a notify call.
        this.ccAven_item_adapter = new CCAven_item_adapter(this, ScheduleCharges_Activity.PostClass_ChargesDetails.CCAvenueList);
        this.recyclerView.setAdapter(this.ccAven_item_adapter);
    }

    public class CCAven_item_adapter extends RecyclerView.Adapter<CCAven_item_adapter.MyViewHolder> {
        private Context context;
        private LayoutInflater inflater;
        List<Bean_PaymentGetway_item> data;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvAvailable;
            TextView tvCharges;
            TextView tvMinimumamt;
            TextView tvMode;
            TextView tvPayment_type;
            TextView tvType;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.tvMode = (TextView) itemView.findViewById(R.id.tvmode);
                this.tvMinimumamt = (TextView) itemView.findViewById(R.id.tvcharges);
                this.tvCharges = (TextView) itemView.findViewById(R.id.tv_minimumamt);
                this.tvType = (TextView) itemView.findViewById(R.id.tv_type);
                this.tvPayment_type = (TextView) itemView.findViewById(R.id.tv_payment_type);
                this.tvAvailable = (TextView) itemView.findViewById(R.id.tv_available);
            }
        }

        public CCAven_item_adapter(Context c, List<Bean_PaymentGetway_item> schededule) {
            this.context = c;
            this.inflater = LayoutInflater.from(this.context);
            this.data = schededule;
        }

        /**
         * Replaces the list reference and redraws every row. Later changes to the old list are
         * then no longer shown.
         */
        public void updateData(List<Bean_PaymentGetway_item> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = this.inflater.inflate(R.layout.card_view_paymentgetway_item, parent, false);
            return new MyViewHolder(view);
        }

        public void onBindViewHolder(MyViewHolder holder, int position) {
            Bean_PaymentGetway_item current = this.data.get(position);
            holder.tvMode.setText("Mode: " + current.getMode());
            holder.tvMinimumamt.setText("Min Amount: " + current.getMinimumamt());
            // "---" marks a missing charge. For example, charges "5" gives "Charges: Rs.5 Per
            // TXN", while "---" gives just "Charges: ".
            if (current.getCharges().equals("---")) {
                holder.tvCharges.setText("Charges: ");
            } else {
                holder.tvCharges.setText("Charges: Rs." + current.getCharges() + " Per TXN");
            }
            // The "---" placeholder for type follows the same rule as charges.
            if (current.getType().equals("---")) {
                holder.tvType.setText("Type: ");
            } else {
                holder.tvType.setText("Type: " + current.getType());
            }
            holder.tvPayment_type.setText("Payment type: " + current.getPayment_type());
            // Only the exact string "0" shows "Yes". Any other value, such as "1" or an empty
            // string, shows "No".
            if (current.getAvailable().equals("0")) {
                holder.tvAvailable.setText("Available: Yes");
            } else {
                holder.tvAvailable.setText("Available: No");
            }
        }

        /**
         * The row count follows the current list, so it changes after updateData or after the
         * shared list changes and a notify call.
         */
        public int getItemCount() {
            return this.data.size();
        }
    }
}
