/*
 * Fills ListView rows from two parallel arrays, pairing the text and the icon at the same index.
 */
package com.lorsaza.sionlinedistributerweb.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaza.sionlinedistributerweb.R;

/**
 * Menu rows for a ListView: items[i] is shown with the icon icons[i].
 */
public class Custome_Adapter extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] items;
    private final Integer[] icons;

    public Custome_Adapter(Activity context, String[] items, Integer[] icons) {
        // Passing items to ArrayAdapter makes the row count items.length, so icons needs at least
        // that many entries.
        super(context, R.layout.custome_list_item, items);
        this.context = context;
        this.items = items;
        this.icons = icons;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused and only a missing one is inflated; both views are set on every
        // call.
        if (view == null) {
            view = context.getLayoutInflater().inflate(R.layout.custome_list_item, parent, false);
        }
        ((ImageView) view.findViewById(R.id.img_icon)).setImageResource(icons[position]);
        ((TextView) view.findViewById(R.id.tv_item)).setText(items[position]);
        return view;
    }
}
