/*
 * Shows retailers in a RecyclerView, one card each with id, agent name, mobile, email, activation
 * date and a status word. The status word comes from the model's status string.
 */
package com.lorsaza.sionlinedistributerweb.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsaza.sionlinedistributerweb.ModelClasses.Bean_Retailer_item;
import com.lorsaza.sionlinedistributerweb.R;

import java.util.List;

public class Retailer_item_adapter extends RecyclerView.Adapter<Retailer_item_adapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    List<Bean_Retailer_item> data;

    public Retailer_item_adapter(Context context, List<Bean_Retailer_item> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void updateData(List<Bean_Retailer_item> rowItem) {
        this.data = rowItem;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvRetailer_id;
        TextView tvAgent_name;
        TextView tvMobile_phone;
        TextView tvEmail;
        TextView tvStatus;
        TextView tvActivation_date;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvRetailer_id = (TextView) itemView.findViewById(R.id.tv_retailer_id);
            tvAgent_name = (TextView) itemView.findViewById(R.id.tv_agent_name);
            tvMobile_phone = (TextView) itemView.findViewById(R.id.tv_mobile_phone);
            tvEmail = (TextView) itemView.findViewById(R.id.tv_email);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvActivation_date = (TextView) itemView.findViewById(R.id.tv_layer_activation_date);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.card_view_retailer_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }




    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Bean_Retailer_item current = data.get(position);
        // Each value is prefixed with one space, presumably to pad it away from a label in the
        // card layout; a null value prints as " null".
        holder.tvRetailer_id.setText(" " + current.getRetailerId());
        holder.tvAgent_name.setText(" " + current.getAgentName());
        holder.tvMobile_phone.setText(" " + current.getMobileNo());
        holder.tvEmail.setText(" " + current.getEmail());
        // Case-sensitive match: only "yes" shows Active, so "Yes", "no" or an empty string all
        // show Deactive. A null status throws here.
        if (current.getStatus().equals("yes"))
            holder.tvStatus.setText(" Active");
        else
            holder.tvStatus.setText(" Deactive");
        holder.tvActivation_date.setText(" " + current.getActivationDate());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
