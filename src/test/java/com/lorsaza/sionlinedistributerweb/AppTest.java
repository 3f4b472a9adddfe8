package com.lorsaza.sionlinedistributerweb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsaza.sionlinedistributerweb.Activity.LoginActivity;
import com.lorsaza.sionlinedistributerweb.Activity.MainActivity;
import com.lorsaza.sionlinedistributerweb.Utility.Constant;

import java.net.URL;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.DistributorServer;

/**
 * Runs the app as its host does: from the manifest's launcher, against the stand-in server of
 * stubs/ on the address that the "baseUrl" setting names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static DistributorServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new DistributorServer(new URL(System.getProperty("baseUrl")).getPort());
            server.start();
        }
        server.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constant.PERMISSIONS);
        Constant.Token = "";
        Constant.loginName = "";
        Constant.loginpass = "";
    }

    protected Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected String pref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(app()).getString(key, null);
    }

    protected void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Waits for every AsyncTask started so far, and for what they post to the UI thread. */
    protected void settle() throws Exception {
        for (int i = 0; i < 6; i++) {
            FutureTask<Void> marker = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(marker);
            marker.get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the launcher activity, as the host does. */
    protected LoginActivity launch() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        return login;
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Logs in through the login screen and opens the MainActivity that the login starts. */
    protected MainActivity loginToMain(String user) throws Exception {
        LoginActivity login = launch();
        type(login, R.id.et_email, user);
        type(login, R.id.et_passwd, "pass123");
        click(login, R.id.btnlogin);
        return next(login, MainActivity.class);
    }

    /** Opens the activity that {@code from} started last, with the intent it was started with. */
    protected <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Taps row {@code position} of the More menu and opens the screen it starts. */
    protected <T extends Activity> T moreRow(MainActivity main, int position, Class<T> type) throws Exception {
        click(main, R.id.btn_more);
        ListView list = main.findViewById(R.id.listView);
        list.performItemClick(null, position, position);
        return next(main, type);
    }

    /** The text that row {@code position} of a RecyclerView shows in its view {@code id}. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected String rowText(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** Presses a button (android.R.id.button1 is the positive one) of the dialog in front. */
    protected void press(int button) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        settle();
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast, from Constant.showToastMessage's custom view or a plain one. */
    protected String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.custom_toast_message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether a view showing exactly {@code text} is in the activity's window. */
    protected boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private boolean find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (find(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
