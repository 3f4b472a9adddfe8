/*
 * Lists FAQ entries in a RecyclerView, one card per entry with a name, a question and an
 * HTML-rendered answer. It keeps two lists: dataList, which is what is shown, and arraylist, a
 * backup of every item. filter rebuilds dataList from the backup, and updateData resets both
 * lists.
 */
package com.lorsaza.sionlinedistributerweb.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsaza.sionlinedistributerweb.ModelClasses.Bean_Faq_Header;
import com.lorsaza.sionlinedistributerweb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Freq_question_adapter extends RecyclerView.Adapter<Freq_question_adapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the caller's own list reference, not a copy, so filter's clear and add calls change
     * the list the caller passed in.
     */
    List<Bean_Faq_Header> dataList;
    // Full copy of the items, used as the source when filtering
    List<Bean_Faq_Header> arraylist = new ArrayList<>();

    public Freq_question_adapter(Context context, List<Bean_Faq_Header> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dataList = data;
        // Taken once here and again in updateData; filter always reads from this backup, so
        // clearing dataList never loses items.
        this.arraylist.addAll(dataList);
    }

    /**
     * Swaps in a new list and rebuilds the backup from it, so later filtering works on the new
     * items only.
     */
    public void updateData(List<Bean_Faq_Header> rowItem) {
        this.dataList = rowItem;
        this.arraylist.clear();
        this.arraylist.addAll(dataList);
        notifyDataSetChanged();
    }

        /**
         * Caches the three TextViews of one FAQ card so binding does not repeat findViewById.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvQuestion;
            TextView tvAnswer;
            TextView tvname;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvname = (TextView) itemView.findViewById(R.id.tv_fq_name);
                tvQuestion = (TextView) itemView.findViewById(R.id.tv_fq_question);
                tvAnswer = (TextView) itemView.findViewById(R.id.tv_fq_answer);
            }
        }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cardview_faq_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Bean_Faq_Header current = dataList.get(position);
        holder.tvname.setText(current.getName());
        holder.tvQuestion.setText(current.getQuestion());
        // The answer is parsed as HTML, so tags such as <b> or <br> in the data render as
        // formatting rather than as text.
        holder.tvAnswer.setText(Html.fromHtml(current.getAnswer()));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Returns the shown item, so positions refer to the filtered list, not the full one.
     */
    public Object getItem(int i) {
        return dataList.get(i);
    }

    /**
     * Gives the index of the first item equal to the one at i, which is i itself unless an equal
     * item comes earlier.
     */
    @Override
    public long getItemId(int i) {
        return dataList.indexOf(getItem(i));
    }

    // Filters the shown items by question text
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // The list is emptied before refilling; an empty query below puts every backed-up item
        // back in its stored order.
        dataList.clear();
        if (charText.length() == 0) {
            dataList.addAll(arraylist);
        } else {
            for (Bean_Faq_Header wp : arraylist) {
                // This is a substring test on the question only; name and answer text are never
                // searched.
                if (wp.getQuestion().toLowerCase(Locale.getDefault()).contains(charText)) {
                    dataList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
