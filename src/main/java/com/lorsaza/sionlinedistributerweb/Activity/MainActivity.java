/*
 * Hosts the dealer's main screens in one container and keeps a static record of whichever activity
 * of the app is in front. onCreate registers the tracker on the Application, so current follows
 * every activity that resumes, not just this one. snakBar then draws on that screen, which is how
 * the Q&A, terms and post tasks show their no-network message. Every button click goes through
 * onClick, which either swaps the fragment in frame_container or starts the wallet form.
 */
package com.lorsaza.sionlinedistributerweb.Activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorsaza.sionlinedistributerweb.Fragment.AddUser_Fragment;
import com.lorsaza.sionlinedistributerweb.Fragment.FundTransfer_Fragment;
import com.lorsaza.sionlinedistributerweb.Fragment.GeneratePins_Fragment;
import com.lorsaza.sionlinedistributerweb.Fragment.More_Fragment;
import com.lorsaza.sionlinedistributerweb.Fragment.RetailerDetails_Fragment;
import com.lorsaza.sionlinedistributerweb.R;
import com.lorsaza.sionlinedistributerweb.Utility.Constant;
import com.lorsaza.sionlinedistributerweb.Utility.LogoutService;

/**
 * Main screen after login: shows one of the five fragments, switched by the row of buttons, with
 * the retailer list first. The Wallet button opens the wallet deposit form.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int RQS_PICK_CONTACT = Constant.RQS_PICK_CONTACT;

    /**
     * The screen in front, so that the static snakBar can show on whichever screen made the call.
     */
    private static Activity current;
    /**
     * Registered on the Application, so it hears every activity of the app. Only onActivityResumed
     * acts; the other callbacks are empty because only the front screen matters to snakBar.
     */
    private static final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
        public void onActivityResumed(Activity activity) {
            current = activity;
        }

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Removing the tracker before adding it leaves one registration when MainActivity is
        // created again, for example after a rotation; without it each new instance would add the
        // same callbacks once more.
        getApplication().unregisterActivityLifecycleCallbacks(tracker);
        getApplication().registerActivityLifecycleCallbacks(tracker);

        findViewById(R.id.btn_retailers).setOnClickListener(this);
        findViewById(R.id.btn_adduser).setOnClickListener(this);
        findViewById(R.id.btn_fundtransfer).setOnClickListener(this);
        findViewById(R.id.btn_generatepins).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
        findViewById(R.id.btn_wallet).setOnClickListener(this);

        startService(new Intent(this, LogoutService.class));

        // On recreation the fragment manager restores the fragment that was shown, so the retailer
        // list is forced only on a fresh start; replacing here too would reset the user's tab.
        if (savedInstanceState == null) {
            onClick(findViewById(R.id.btn_retailers));
        }
    }

    @Override
    public void onClick(View v) {
        Fragment fragment;
        // Any id not listed, btn_retailers included, falls to the retailer list. The Wallet button
        // returns before the transaction, so the current fragment stays in place under the wallet
        // form.
        switch (v.getId()) {
            case R.id.btn_adduser:
                fragment = new AddUser_Fragment();
                break;
            case R.id.btn_fundtransfer:
                fragment = new FundTransfer_Fragment();
                break;
            case R.id.btn_generatepins:
                fragment = new GeneratePins_Fragment();
                break;
            case R.id.btn_more:
                fragment = new More_Fragment();
                break;
            case R.id.btn_wallet:
                startActivity(new Intent(this, WalletDeposit_Actvity.class));
                return;
            default:
                fragment = new RetailerDetails_Fragment();
        }
        // replace removes whatever frame_container held and adds the new fragment; nothing goes on
        // the back stack, so Back does not step through earlier tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Shows "No Internet connection" on the screen in front, as LoginActivity.RegsnakBar() does
     * on the login screen.
     */
    public static void snakBar() {
        // current is the activity last resumed, so the bar lands on that screen's content view;
        // callers reach it on the UI thread through runOnUiThread.
        Snackbar snackbar = Snackbar
                .make(current.findViewById(android.R.id.content), "No Internet connection", Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.DKGRAY);
        // setDuration(3000) overrides the LENGTH_LONG given to make, so the bar stays three
        // seconds.
        snackbar.setDuration(3000).show();
    }
}
