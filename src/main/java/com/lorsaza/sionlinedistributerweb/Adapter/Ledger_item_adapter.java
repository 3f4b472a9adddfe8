/*
 * Shows ledger entries in a RecyclerView, one card each. A card carries the date, a single signed
 * amount chosen from debit or credit, and the amount, closing balance, transfer id, reference and
 * remark.
 */
package com.lorsaza.sionlinedistributerweb.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsaza.sionlinedistributerweb.ModelClasses.Bean_lederClass;
import com.lorsaza.sionlinedistributerweb.R;

import java.util.List;

public class Ledger_item_adapter extends RecyclerView.Adapter<Ledger_item_adapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    List<Bean_lederClass> data;

    public Ledger_item_adapter(Context context, List<Bean_lederClass> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * Replaces the list reference and redraws everything; the old list is no longer used.
     */
    public void updateData(List<Bean_lederClass> rowItem) {
        this.data = rowItem;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cardview_ledger_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Bean_lederClass current = data.get(position);
        holder.tvcommon_date.setText(current.getCommon_date());
        // This is an exact string test against "0": debit "0" shows the credit as "(Cr)" in green,
        // while debit "0.00" or "250" counts as a debit and shows in red, e.g. "र  250 (Dr)".
        if (!current.getDebit().equals("0")) {
            holder.tvcredit.setText("र  " + current.getDebit() + " (Dr)");
            holder.tvcredit.setTextColor(Color.RED);
        } else {
            holder.tvcredit.setText("र  " + current.getCredit() + " (Cr)");
            holder.tvcredit.setTextColor(Color.parseColor("#97B66A"));
        }
        // Amount and closing balance share one TextView, kept apart only by the run of spaces in
        // the literal.
        holder.tvclosebalance.setText("Amount: " + current.getAmount()+ "                Closed Balance: " + current.getClosebalance());
        holder.tvtransfer_id.setText("Transfer Id: " + current.getTransfer_id());
        holder.tvrefnumber.setText("Reference no: " + current.getRefnumber());
        holder.tv_remark.setText("Remark: " + current.getRemark());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvcommon_date;
        TextView tvcredit;
        TextView tvtransfer_id;
        TextView tvrefnumber;
        TextView tvclosebalance;
        TextView tv_remark;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvcommon_date = (TextView) itemView.findViewById(R.id.tvCommonDate);
            tvcredit = (TextView) itemView.findViewById(R.id.tv_Cr_Dr);
            tvtransfer_id = (TextView) itemView.findViewById(R.id.tvTransferId);
            tvrefnumber = (TextView) itemView.findViewById(R.id.tv_referenceNumber);
            tvclosebalance = (TextView) itemView.findViewById(R.id.tv_Closedbalance);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);

        }
    }
}
