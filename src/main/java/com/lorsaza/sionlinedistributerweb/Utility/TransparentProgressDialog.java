package com.lorsaza.sionlinedistributerweb.Utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with a transparent background that shows a spinner and a line of text while a request
 * runs. It cannot be cancelled by the user; the task that shows it dismisses it.
 */
public class TransparentProgressDialog extends Dialog {

    public TransparentProgressDialog(Context context, String text) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        TextView tvText = new TextView(context);
        tvText.setText(text);
        tvText.setTextColor(Color.WHITE);
        layout.addView(tvText);
        setContentView(layout);
    }
}
