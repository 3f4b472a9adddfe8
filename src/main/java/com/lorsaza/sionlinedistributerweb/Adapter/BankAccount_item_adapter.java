/*
 * Binds a list of Bean_BankInfo_item to cards in a RecyclerView, one card per item in list order.
 * The list is read on each bind and size query. A caller swaps in a new list through updateData,
 * which redraws every card.
 */
package com.lorsaza.sionlinedistributerweb.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsaza.sionlinedistributerweb.ModelClasses.Bean_BankInfo_item;
import com.lorsaza.sionlinedistributerweb.R;

import java.util.List;

/**
 * Bank account cards, each showing company, bank, branch, account number and IFSC code.
 */
public class BankAccount_item_adapter extends RecyclerView.Adapter<BankAccount_item_adapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Must not be null: getItemCount and onBindViewHolder read it directly.
     */
    List<Bean_BankInfo_item> data;

    public BankAccount_item_adapter(Context context, List<Bean_BankInfo_item> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * The given list is held as is, not copied.
     */
    public void updateData(List<Bean_BankInfo_item> rowItem) {
        this.data = rowItem;
        // notifyDataSetChanged rebinds every visible card, since the adapter keeps no record of
        // which items changed.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the parent itself.
        View view = inflater.inflate(R.layout.cardview_bankinfo_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Each value except the company name gets a label in front; for example an account number
        // 1234 shows as "Account no: 1234".
        Bean_BankInfo_item current = data.get(position);
        holder.tvCompanyName.setText(current.getCompanyName());
        holder.tvBankName.setText("Bank: " + current.getBankName());
        holder.tvBranch.setText("Branch: " + current.getBranch());
        holder.tvAccountNumber.setText("Account no: " + current.getAccountNumber());
        holder.tvIfscCode.setText("IFSC: " + current.getIfscCode());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks the five text views up once per inflated card, so rebinding a recycled card does no
     * findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCompanyName;
        TextView tvBankName;
        TextView tvBranch;
        TextView tvAccountNumber;
        TextView tvIfscCode;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvCompanyName = (TextView) itemView.findViewById(R.id.tv_company_name);
            tvBankName = (TextView) itemView.findViewById(R.id.tv_bank_name);
            tvBranch = (TextView) itemView.findViewById(R.id.tv_branch);
            tvAccountNumber = (TextView) itemView.findViewById(R.id.tv_account_number);
            tvIfscCode = (TextView) itemView.findViewById(R.id.tv_ifsc_code);
        }
    }
}
