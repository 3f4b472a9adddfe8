/*
 * Binds a list of price tiers to RecyclerView cards, each showing range from, range to, default
 * price and activation days as text straight from the model.
 */
package com.lorsaza.sionlinedistributerweb.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsaza.sionlinedistributerweb.ModelClasses.Bean_Price_item;
import com.lorsaza.sionlinedistributerweb.R;

import java.util.List;

public class Pricing_item_adapter extends RecyclerView.Adapter<Pricing_item_adapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    List<Bean_Price_item> data;

    public Pricing_item_adapter(Context context, List<Bean_Price_item> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void updateData(List<Bean_Price_item> rowItem) {
        this.data = rowItem;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.card_view_pricing_list_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Values are set exactly as stored, with no formatting or prefix, so units or currency
        // signs must already be in the strings.
        Bean_Price_item current = data.get(position);
        holder.tvRangeFrom.setText(current.getRangeFrom());
        holder.tvRangeTo.setText(current.getRangeTo());
        holder.tvDefaultPrice.setText(current.getDefaultPrice());
        holder.tvActivationDays.setText(current.getActivationDays());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvRangeFrom;
        TextView tvRangeTo;
        TextView tvDefaultPrice;
        TextView tvActivationDays;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvRangeFrom = (TextView) itemView.findViewById(R.id.tv_range_from);
            tvRangeTo = (TextView) itemView.findViewById(R.id.tv_range_to);
            tvDefaultPrice = (TextView) itemView.findViewById(R.id.tv_default_price);
            tvActivationDays = (TextView) itemView.findViewById(R.id.tv_activation_days);

        }
    }
}
