/*
 * Feeds a list of city names to a Spinner, building a fresh TextView for the closed spinner and
 * for each drop-down row. The drop-down rows get larger padding and a bordered background.
 */
package com.lorsaza.sionlinedistributerweb.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.lorsaza.sionlinedistributerweb.R;

import java.util.List;

public class Spiner_City_item_adapter extends BaseAdapter implements SpinnerAdapter {

    private final Context activity;
    /**
     * Kept by reference, so changes the caller makes to this list show up after the spinner next
     * asks for views.
     */
    private List<String> items;

    // Constructor to initialize values
    public Spiner_City_item_adapter(Context context, List<String> items) {

        this.items = items;
        activity = context;
    }

    // Returns count of the list
    @Override
    public int getCount() {
        return items.size();
    }

    // Returns each item
    @Override
    public String getItem(int i) {
        return items.get(i);
    }

    // Returns id of each item
    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are stable only while the list order does not
        // change.
        return i;
    }

    // Builds each item of the drop down menu
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new view is made on every call and convertView is ignored; padding is in pixels, and
        // setTextSize(13) is in sp.
        TextView txt = new TextView(activity);
        txt.setPadding(20, 30, 10, 30);
        txt.setGravity(Gravity.LEFT);
        txt.setTextColor(Color.BLACK);
        txt.setBackgroundResource(R.drawable.border_edittext);
        txt.setTextSize(13);
        txt.setText(items.get(position));
        return txt;
    }

    // Builds the selected item shown in the spinner widget
    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // Plainer than the drop-down row: no background and equal padding on all sides. The
        // compound drawables are cleared.
        TextView txt = new TextView(activity);
        txt.setGravity(Gravity.LEFT);
        txt.setPadding(16, 16, 16, 16);
        txt.setTextSize(13);
        txt.setTextColor(Color.BLACK);
        txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        txt.setText(items.get(i));
        return txt;
    }
}
