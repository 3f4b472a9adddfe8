/*
 * Exercises the main screen, reached by logging in through the login screen. It covers switching
 * between the five tabs, then each tab's form against the server's lists, which the tests read and
 * extend directly. Each test checks the validation messages in the order the form reports them,
 * the toast shown when the network or the reply parse fails, and the server state afterwards. The
 * Contacts provider and pickContact fill the mobile field from a phone book, both without and with
 * the contacts permission. Constant's static URLs are restored in finally blocks; the token is
 * reset before each test by AppTest.
 */
package com.lorsaza.sionlinedistributerweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;

import com.lorsaza.sionlinedistributerweb.Activity.BankAccountDetails_Activity;
import com.lorsaza.sionlinedistributerweb.Activity.Complains_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.ContactUs_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.Ledger_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.LoginActivity;
import com.lorsaza.sionlinedistributerweb.Activity.MainActivity;
import com.lorsaza.sionlinedistributerweb.Activity.Pricing_list_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.Profile_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.PullSMS_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.Question_Answer_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.Recharge_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.ScheduleCharges_Activity;
import com.lorsaza.sionlinedistributerweb.Activity.TermsConditions_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.WalletDeposit_Actvity;
import com.lorsaza.sionlinedistributerweb.Fragment.AddUser_Fragment;
import com.lorsaza.sionlinedistributerweb.Fragment.FundTransfer_Fragment;
import com.lorsaza.sionlinedistributerweb.Fragment.GeneratePins_Fragment;
import com.lorsaza.sionlinedistributerweb.Fragment.More_Fragment;
import com.lorsaza.sionlinedistributerweb.Fragment.RetailerDetails_Fragment;
import com.lorsaza.sionlinedistributerweb.ModelClasses.Class_State_list;
import com.lorsaza.sionlinedistributerweb.Utility.Constant;
import com.lorsaza.sionlinedistributerweb.Utility.LogoutService;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The main screen, its five fragments and the More menu. */
public class MainScreenTest extends AppTest {

    /**
     * The fragment currently shown in frame_container, which the tab buttons replace.
     */
    private Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void mainScreenSwitchesFragmentsAndStartsLogoutService() throws Exception {
        MainActivity main = loginToMain("dealer1");
        // getNextStartedService pops the intent from the started-services queue, so this check
        // consumes it.
        assertEquals(LogoutService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        // The retailer list is the first tab shown after login; the Wallet button is the only one
        // that leaves for another activity.
        assertTrue(shown(main) instanceof RetailerDetails_Fragment);
        click(main, R.id.btn_adduser);
        assertTrue(shown(main) instanceof AddUser_Fragment);
        click(main, R.id.btn_fundtransfer);
        assertTrue(shown(main) instanceof FundTransfer_Fragment);
        click(main, R.id.btn_generatepins);
        assertTrue(shown(main) instanceof GeneratePins_Fragment);
        click(main, R.id.btn_more);
        assertTrue(shown(main) instanceof More_Fragment);
        click(main, R.id.btn_retailers);
        assertTrue(shown(main) instanceof RetailerDetails_Fragment);
        click(main, R.id.btn_wallet);
        next(main, WalletDeposit_Actvity.class);
    }

    @Test
    public void retailerListShowsTheDealersRetailersAndRefreshes() throws Exception {
        MainActivity main = loginToMain("dealer1");
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The server starts with two retailers for dealer1. The adapter prefixes each text with a
        // space, so exact matches include it.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(" RT1001", rowText(list, 0, R.id.tv_retailer_id));
        assertEquals(" Active", rowText(list, 0, R.id.tv_status));

        // Copies the first retailer so that the new row differs only in its id and its "no"
        // status, which the list shows as " Deactive".
        Map<String, String> added = new HashMap<>(server.retailers.get(0));
        added.put("retailer_id", "RT1009");
        added.put("status", "no");
        server.retailers.add(added);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeContainer);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        settle();
        // The refreshed list holds all three retailers, not just the new one, and the added row
        // comes last at index 2.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(" Deactive", rowText(list, 2, R.id.tv_status));
    }

    /**
     * Fills every text field of the Add User form but leaves the state and city spinners alone.
     * The mobile number goes into et_retailerId.
     */
    private void fillUser(MainActivity main, String mobile, String email) {
        type(main, R.id.et_name, "Asha Kale");
        type(main, R.id.et_shopName, "Asha Mobiles");
        type(main, R.id.et_retailerId, mobile);
        type(main, R.id.et_email, email);
        type(main, R.id.et_pincode, "411002");
    }

    @Test
    public void addUserLoadsStatesAndCitiesAndAddsARetailer() throws Exception {
        MainActivity main = loginToMain("dealer1");
        click(main, R.id.btn_adduser);
        Spinner states = main.findViewById(R.id.spin_state);
        Spinner cities = main.findViewById(R.id.spin_city);
        // Index 0 of the state spinner is a placeholder entry, so a form left there is refused as
        // having no state.
        assertEquals("Select your state", ((Class_State_list) states.getSelectedItem()).getName());
        assertTrue(states.getCount() > 1);

        fillUser(main, "9812345678", "asha@example.com");
        click(main, R.id.btn_submit);
        assertEquals("please select your state", toast());

        // Choosing a real state loads its cities. settle waits for that request, after which a
        // city other than the placeholder is selected.
        states.setSelection(1);
        settle();
        assertTrue(cities.getCount() > 0);
        String city = String.valueOf(cities.getSelectedItem());
        assertTrue(!"Select your city".equals(city));

        type(main, R.id.et_email, "asha@");
        click(main, R.id.btn_submit);
        assertEquals("Enter valid email", toast());

        type(main, R.id.et_email, "asha@example.com");
        int before = server.retailers.size();
        String url = Constant.AddUserUrl;
        // Binding port 0 reserves a free port. Closing it before the second submit leaves an
        // address where nothing listens, so the connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            Constant.AddUserUrl = Constant.BaseUrl + "adduser";   // not found: a reply without error_code
            click(main, R.id.btn_submit);
            // An unknown path gets a reply that has no error_code, and the exception text is shown
            // as the toast.
            assertTrue(toast().startsWith("org.json.JSONException"));
            Constant.AddUserUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
            closed.close();
            click(main, R.id.btn_submit);
            assertTrue(toast().startsWith("java.net.ConnectException"));
            // After both failures the progress dialog is no longer showing and no retailer has
            // been added.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Constant.AddUserUrl is static and outlives this test, so it is put back even when an
            // assertion fails.
            Constant.AddUserUrl = url;
        }
        assertEquals(before, server.retailers.size());
        click(main, R.id.btn_submit);
        assertEquals("User added successfully", toast());
        assertEquals(before + 1, server.retailers.size());
        Map<String, String> added = server.retailers.get(before);
        assertEquals("9812345678", added.get("mobile_phone"));
        assertEquals(city, added.get("city"));
        // Success finishes this MainActivity and starts a new one; next checks that the intent
        // targets MainActivity.
        assertTrue(main.isFinishing());
        next(main, MainActivity.class);
    }

    @Test
    public void addUserRefusesATakenMobileAndChecksInOrder() throws Exception {
        MainActivity main = loginToMain("dealer1");
        click(main, R.id.btn_adduser);
        // The order of checks runs: name, then mobile length, then state, then whether the number
        // is already registered.
        click(main, R.id.btn_submit);
        assertEquals("Name is required", toast());
        fillUser(main, "98123", "asha@example.com");
        click(main, R.id.btn_submit);
        // The five-digit number "98123" is refused before the state is looked at.
        assertEquals("Mobile number must be 10 digit", toast());

        ((Spinner) main.findViewById(R.id.spin_state)).setSelection(1);
        settle();
        // Uses the first server retailer's mobile_phone, so the server reports it as taken and
        // adds nothing.
        type(main, R.id.et_retailerId, server.retailers.get(0).get("mobile_phone"));
        int before = server.retailers.size();
        click(main, R.id.btn_submit);
        assertEquals("Mobile number already registered", toast());
        assertEquals(before, server.retailers.size());

        // With the network gone, switching tabs away and back rebuilds the form. The submit then
        // stops at the state check even though a state was chosen before.
        offline();
        click(main, R.id.btn_fundtransfer);
        click(main, R.id.btn_adduser);
        fillUser(main, "9812345678", "asha@example.com");
        click(main, R.id.btn_submit);
        assertEquals("please select your state", toast());
    }

    /** The phone book that the contact picker reads. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true lets the provider be registered by Robolectric.setupContentProvider.
         */
        public boolean onCreate() {
            return true;
        }

        /**
         * Throws SecurityException when READ_CONTACTS is denied, so pickContact can show what the
         * screen does without the permission.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Permission Denial: requires android.permission.READ_CONTACTS");
            }
            // Each row carries a single value, so a query must ask for exactly one column or
            // addRow fails on the length mismatch.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                // Phone lookups find a number only for contact id "7"; any other id gives an empty
                // cursor.
                if ("7".equals(args[0])) {
                    cursor.addRow(new Object[]{"+91 98111-22233"});
                }
            } else {
                // Any URI other than the phone one, such as the picked contact's own URI, yields
                // the single id "7".
                cursor.addRow(new Object[]{"7"});
            }
            return cursor;
        }

        /**
         * The remaining methods exist only because ContentProvider declares them abstract; the
         * picker flow does not use them.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Taps the contact icon of {@code mobile} and picks contact 7 (+91 98111-22233). Without the
     * contacts permission the pick only asks for it.
     */
    static void pickContact(Activity activity, EditText mobile, boolean allowed) {
        // The permission is denied before the tap, so the pick result arrives while the app lacks
        // READ_CONTACTS.
        if (!allowed) {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        }
        // Sends an ACTION_UP at x equal to the field's right edge, where the contact icon sits,
        // rather than a click.
        mobile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, mobile.getRight(), 1, 0));
        // The tap must have started an activity for result with ACTION_PICK. It is then answered
        // with the content URI of contact 7.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // Without the permission the field stays empty and READ_CONTACTS is requested. It is
        // granted afterwards so that the next pick can read the number.
        if (!allowed) {
            assertEquals("", mobile.getText().toString());
            assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        }
    }

    @Test
    public void addUserContactPickerFillsTheMobile() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        MainActivity main = loginToMain("dealer1");
        click(main, R.id.btn_adduser);
        EditText mobile = main.findViewById(R.id.et_retailerId);
        pickContact(main, mobile, false);
        pickContact(main, mobile, true);
        // The Add User field ends up with "9811122233", the ten digits with the +91 prefix, space
        // and dash removed. The complaint form keeps the raw "+91 98111-22233".
        assertEquals("9811122233", mobile.getText().toString());
    }

    @Test
    public void fundTransferMovesMoneyOrShowsTheRefusal() throws Exception {
        MainActivity main = loginToMain("dealer1");
        click(main, R.id.btn_fundtransfer);
        // The ledger length before any submit, so the test can show that refused transfers add no
        // row.
        int rows = server.dealers.get("dealer1").ledger.size();

        click(main, R.id.btn_submit);
        assertEquals("Retailer id is required", toast());
        type(main, R.id.et_retailerId, "RT1001");
        type(main, R.id.et_Amount, "0");
        click(main, R.id.btn_submit);
        // The message has a trailing space; the match is exact.
        assertEquals("Enter valid Amount ", toast());
        assertEquals(rows, server.dealers.get("dealer1").ledger.size());

        type(main, R.id.et_retailerId, "RT1001");
        type(main, R.id.et_Amount, "100");
        click(main, R.id.btn_submit);
        assertEquals("Rs.100 transferred to RT1001", toast());
        // dealer1 starts with 10000, so a transfer of 100 leaves 9900 and adds one ledger row
        // whose debit is "100".
        assertEquals(9900, server.dealers.get("dealer1").balance, 0.001);
        assertEquals(rows + 1, server.dealers.get("dealer1").ledger.size());
        assertEquals("100", server.dealers.get("dealer1").ledger.get(rows).get("debit"));
        // The amount field is cleared after a successful transfer.
        assertEquals("", text(main, R.id.et_Amount));

        type(main, R.id.et_retailerId, "RT9999");
        type(main, R.id.et_Amount, "50");
        click(main, R.id.btn_submit);
        // An unknown retailer id is refused by the server, and the balance stays at 9900.
        assertEquals("Retailer not found", toast());
        assertEquals(9900, server.dealers.get("dealer1").balance, 0.001);
    }

    @Test
    public void generatePinsChargesTheDealerAndPricingShowsRanges() throws Exception {
        MainActivity main = loginToMain("dealer1");
        click(main, R.id.btn_generatepins);
        click(main, R.id.btn_submit);
        assertEquals("Quantity is required", toast());
        type(main, R.id.et_Quantity, "0");
        click(main, R.id.btn_submit);
        assertEquals("you cannot generate pin less than 1 pins ", toast());
        // 12345678901 has eleven digits, which is above Integer.MAX_VALUE (2147483647). The form
        // refuses it, and no keys are created.
        type(main, R.id.et_Quantity, "12345678901");
        click(main, R.id.btn_submit);
        assertEquals("Enter valid Quantity", toast());
        assertTrue(server.dealers.get("dealer1").keys.isEmpty());

        type(main, R.id.et_Quantity, "3");
        click(main, R.id.btn_submit);
        // Three pins cost 150 from the starting 10000, that is 50 each, which matches the default
        // price of the first pricing range.
        assertEquals("3 pins generated for Rs.150", toast());
        assertEquals(3, server.dealers.get("dealer1").keys.size());
        assertEquals(9850, server.dealers.get("dealer1").balance, 0.001);

        click(main, R.id.tv_view_pricing);
        Pricing_list_Actvity pricing = next(main, Pricing_list_Actvity.class);
        RecyclerView ranges = pricing.findViewById(R.id.recyclerView);
        assertEquals(3, ranges.getAdapter().getItemCount());
        assertEquals("50", rowText(ranges, 0, R.id.tv_default_price));
    }

    @Test
    public void pricingFailuresCloseTheDialogAndAreShown() throws Exception {
        MainActivity main = loginToMain("dealer1");
        click(main, R.id.btn_generatepins);
        String url = Constant.ActivationPricingUrl;
        try {
            // A path the server does not know returns a reply without error_code. The pricing
            // screen closes its dialog and shows the JSONException text.
            Constant.ActivationPricingUrl = Constant.BaseUrl + "pricing";   // not found: a reply without error_code
            click(main, R.id.tv_view_pricing);
            next(main, Pricing_list_Actvity.class);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(toast().startsWith("org.json.JSONException"));
        } finally {
            // Restored in finally because Constant.ActivationPricingUrl is static; the token
            // changed below is reset by AppTest before the next test.
            Constant.ActivationPricingUrl = url;
        }
        // An unknown token makes the server answer with "Unauthorized access", which the pricing
        // screen shows after closing its dialog.
        Constant.Token = "expired";
        click(main, R.id.tv_view_pricing);
        next(main, Pricing_list_Actvity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Unauthorized access", toast());
    }

    @Test
    public void moreMenuRowsOpenTheirScreens() throws Exception {
        MainActivity main = loginToMain("dealer1");
        // Ordered as the More menu's rows, so index i of this array is the screen row i must open.
        Class<?>[] screens = {Profile_Actvity.class, BankAccountDetails_Activity.class, Ledger_Actvity.class,
                Recharge_Actvity.class, PullSMS_Actvity.class, Complains_Actvity.class, ScheduleCharges_Activity.class,
                TermsConditions_Actvity.class, Question_Answer_Actvity.class, ContactUs_Actvity.class};
        for (int i = 0; i < screens.length; i++) {
            moreRow(main, i, screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void logoutAsksThenClearsTheSession() throws Exception {
        MainActivity main = loginToMain("dealer1");
        click(main, R.id.btn_more);
        click(main, R.id.btn_logout);
        // button2 is the negative choice; pressing it leaves the session in place.
        press(android.R.id.button2);
        assertEquals("yes", pref("LogIn"));

        click(main, R.id.btn_logout);
        // The positive choice removes LogIn and token, finishes MainActivity and starts
        // LoginActivity, which stays open.
        press(android.R.id.button1);
        assertNull(pref("LogIn"));
        assertNull(pref("token"));
        assertTrue(main.isFinishing());
        LoginActivity login = next(main, LoginActivity.class);
        assertTrue(!login.isFinishing());
    }
}
