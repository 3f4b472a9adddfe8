/*
 * Exercises each screen of the More menu, the wallet deposit form, and where toasts and snackbars
 * appear. Every test logs in through the login screen, opens a screen by its More row index or
 * button, and compares what it shows with the server's data, often after the test has changed that
 * data. List screens are refreshed by calling the private swipe listener of their
 * SwipeRefreshLayout; forms are checked in the order of their validation messages before anything
 * is sent.
 */
package com.lorsaza.sionlinedistributerweb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lorsaza.sionlinedistributerweb.Activity.BankAccountDetails_Activity;
import com.lorsaza.sionlinedistributerweb.Activity.CCAven_Charges_activity;
import com.lorsaza.sionlinedistributerweb.Activity.Complains_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.ContactUs_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.DTH_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.DataCard_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.Deposite_Charges_activity;
import com.lorsaza.sionlinedistributerweb.Activity.Ledger_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.LoginActivity;
import com.lorsaza.sionlinedistributerweb.Activity.MainActivity;
import com.lorsaza.sionlinedistributerweb.Activity.MobileRecharge_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.PayU_Charges_activity;
import com.lorsaza.sionlinedistributerweb.Activity.Profile_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.PullSMS_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.Question_Answer_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.Recharge_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.ScheduleCharges_Activity;
import com.lorsaza.sionlinedistributerweb.Activity.TermsConditions_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.WalletDeposit_Actvity;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The screens of the More menu, the wallet deposit, and the messages. */
public class MoreScreensTest extends AppTest {

    /**
     * Row count of the screen's recyclerView adapter, that is, how many records it currently
     * shows.
     */
    private int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /**
     * Reads SwipeRefreshLayout's private mListener field, since the listener has no public getter.
     */
    private SwipeRefreshLayout.OnRefreshListener swipe(Activity activity) {
        return ReflectionHelpers.getField(activity.findViewById(R.id.swipeContainer), "mListener");
    }

    /**
     * Triggers a swipe refresh and waits for its request and the UI updates it posts.
     */
    private void refresh(Activity activity) throws Exception {
        swipe(activity).onRefresh();
        settle();
    }

    @Test
    public void profileShowsTheDealersLiveRecord() throws Exception {
        MainActivity main = loginToMain("dealer1");
        // Set after login, so the profile value of 12345 shows that the screen reads the balance
        // when opened.
        server.dealers.get("dealer1").balance = 12345;
        Profile_Actvity profile = moreRow(main, 0, Profile_Actvity.class);
        assertEquals("Agent : Ravi Traders", text(profile, R.id.tvagent_name));
        assertEquals("Account Balance: 12345", text(profile, R.id.tv_ProfheaderAmount));
        assertEquals("Dealer id: DL1001", text(profile, R.id.tvProfdealer_id));
    }

    @Test
    public void bankAccountsAreListed() throws Exception {
        BankAccountDetails_Activity banks = moreRow(loginToMain("dealer1"), 1, BankAccountDetails_Activity.class);
        assertEquals(2, rows(banks));
        assertEquals("IFSC: ICIC0000012", rowText(banks.findViewById(R.id.recyclerView), 1, R.id.tv_ifsc_code));
    }

    /**
     * month is 1-based here and DatePicker's is 0-based; 2026, 1, 1 becomes updateDate(2026, 0,
     * 1).
     */
    private void pickDate(Ledger_Actvity ledger, int field, int year, int month, int day) throws Exception {
        click(ledger, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        press(android.R.id.button1);
    }

    @Test
    public void ledgerShowsTheRangeAndPagesOnSwipe() throws Exception {
        Ledger_Actvity ledger = moreRow(loginToMain("dealer1"), 2, Ledger_Actvity.class);
        click(ledger, R.id.btn_show);
        assertEquals("please select start date", toast());

        pickDate(ledger, R.id.tvfromdate, 2026, 1, 1);
        pickDate(ledger, R.id.tvTodate, 2026, 1, 31);
        // The chosen date is shown as day-month-year without leading zeros, after "From - ".
        assertEquals("From - 1-1-2026", text(ledger, R.id.tvfromdate));
        click(ledger, R.id.btn_show);
        assertEquals(2, rows(ledger));
        assertEquals("Transfer Id: TR1001", rowText(ledger.findViewById(R.id.recyclerView), 0, R.id.tvTransferId));

        pickDate(ledger, R.id.tvfromdate, 2025, 3, 1);
        pickDate(ledger, R.id.tvTodate, 2025, 3, 31);
        click(ledger, R.id.btn_show);
        // A range with no ledger rows gives a toast, not an empty list.
        assertEquals("No records found", toast());
    }

    @Test
    public void ledgerSwipeAfterANewShowLoadsItsSecondPage() throws Exception {
        // Adds 600 rows dated 10 January to the two already in January, 602 in all.
        List<Map<String, String>> rows = server.dealers.get("dealer1").ledger;
        for (int i = 0; i < 600; i++) {
            Map<String, String> row = new HashMap<>(rows.get(0));
            row.put("transfer_id", "TX" + i);
            row.put("common_date", "10-1-2026");
            rows.add(row);
        }
        Ledger_Actvity ledger = moreRow(loginToMain("dealer1"), 2, Ledger_Actvity.class);
        pickDate(ledger, R.id.tvfromdate, 2026, 1, 1);
        pickDate(ledger, R.id.tvTodate, 2026, 1, 31);
        click(ledger, R.id.btn_show);
        // The first page holds 500 rows. A swipe replaces it with the remaining 602 - 500 = 102,
        // and the next swipe finds nothing.
        assertEquals(500, rows(ledger));
        refresh(ledger);
        assertEquals(102, rows(ledger));
        refresh(ledger);
        assertEquals("No records found", toast());

        // Pressing Show again starts over from the first page, so a swipe after it loads the same
        // second page of 102.
        click(ledger, R.id.btn_show);
        assertEquals(500, rows(ledger));
        refresh(ledger);
        assertEquals(102, rows(ledger));
    }

    /**
     * Requires more than one row and every row's tv_type to equal type, so one stray code type
     * fails the check.
     */
    private void assertCodes(Activity screen, String type) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(list.getAdapter().getItemCount() > 1);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertEquals(type, rowText(list, i, R.id.tv_type));
        }
    }

    @Test
    public void rechargeCodesAreListedByType() throws Exception {
        Recharge_Actvity recharge = moreRow(loginToMain("dealer1"), 3, Recharge_Actvity.class);
        click(recharge, R.id.btnMobile);
        MobileRecharge_Actvity mobile = next(recharge, MobileRecharge_Actvity.class);
        assertCodes(mobile, "prepaid");
        swipe(mobile).onRefresh();
        ((RecyclerView) mobile.findViewById(R.id.recyclerView)).scrollBy(0, 300);   // before the reply
        settle();
        assertCodes(mobile, "prepaid");
        click(recharge, R.id.btnDth);
        assertCodes(next(recharge, DTH_Actvity.class), "DTH");
        click(recharge, R.id.btnDatacard);
        assertCodes(next(recharge, DataCard_Actvity.class), "Data Card");
    }

    @Test
    public void pullSmsCodesAreListed() throws Exception {
        PullSMS_Actvity pull = moreRow(loginToMain("dealer1"), 4, PullSMS_Actvity.class);
        assertEquals(5, rows(pull));
        // Row index 1 of the five pull-SMS codes has the keyword "TID".
        assertEquals("TID", rowText(pull.findViewById(R.id.recyclerView), 1, R.id.tv_Keyword));
    }

    @Test
    public void complaintIsCheckedThenRecorded() throws Exception {
        // Registers the same phone book as MainScreenTest; contact 7's number is "+91
        // 98111-22233".
        Robolectric.setupContentProvider(MainScreenTest.Contacts.class, ContactsContract.AUTHORITY);
        Complains_Actvity complaint = moreRow(loginToMain("dealer1"), 5, Complains_Actvity.class);
        click(complaint, R.id.btn_submit);
        assertEquals("Mobile number is required", toast());

        EditText mobile = complaint.findViewById(R.id.et_retailerId);
        MainScreenTest.pickContact(complaint, mobile, false);
        MainScreenTest.pickContact(complaint, mobile, true);
        // Unlike Add User, the complaint form keeps the number exactly as the phone book gives it.
        assertEquals("+91 98111-22233", mobile.getText().toString());

        // "Re" is refused as a subject. A five-letter comment is under the ten-character minimum;
        // nothing reaches the server until both pass.
        type(complaint, R.id.et_subject, "Re");
        click(complaint, R.id.btn_submit);
        assertEquals("subject is required", toast());
        type(complaint, R.id.et_subject, "Recharge failed");
        type(complaint, R.id.et_comment, "Short");
        click(complaint, R.id.btn_submit);
        assertEquals("enter comment at least 10 character", toast());
        assertTrue(server.complaints.isEmpty());

        type(complaint, R.id.et_comment, "Amount debited but not recharged");
        click(complaint, R.id.btn_submit);
        // The first complaint gets ticket CMP1001. The server stores the subject and the mobile as
        // typed, and the screen finishes into a new MainActivity.
        assertEquals("Complaint registered, ticket no CMP1001", toast());
        assertEquals("Recharge failed", server.complaints.get(0).get("subject"));
        assertEquals("+91 98111-22233", server.complaints.get(0).get("mobile"));
        assertTrue(complaint.isFinishing());
        next(complaint, MainActivity.class);
    }

    @Test
    public void scheduleOfChargesShowsChargesAndTheirLists() throws Exception {
        ScheduleCharges_Activity charges = moreRow(loginToMain("dealer1"), 6, ScheduleCharges_Activity.class);
        assertEquals("SMS Charges:  Rs.10/PM", text(charges, R.id.tvsmsCharges));
        assertEquals("Monthly Charges:  Rs.250/PM", text(charges, R.id.tvmonthly));

        click(charges, R.id.btnPayUcharge);
        PayU_Charges_activity payu = next(charges, PayU_Charges_activity.class);
        assertEquals(4, rows(payu));
        assertEquals("Available: Yes", rowText(payu.findViewById(R.id.recyclerView), 3, R.id.tv_available));
        // Row 3 of the PayU list has an empty charge, so only the label "Charges: " is shown.
        assertEquals("Charges: ", rowText(payu.findViewById(R.id.recyclerView), 3, R.id.tv_minimumamt));
        click(charges, R.id.btnCCAvenue);
        assertEquals(3, rows(next(charges, CCAven_Charges_activity.class)));
        click(charges, R.id.btndeposite);
        Deposite_Charges_activity deposit = next(charges, Deposite_Charges_activity.class);
        assertEquals("Max: 120%", rowText(deposit.findViewById(R.id.recyclerView), 1, R.id.tvCahsMax));
    }

    @Test
    public void termsShowTheServersText() throws Exception {
        TermsConditions_Actvity terms = moreRow(loginToMain("dealer1"), 7, TermsConditions_Actvity.class);
        assertTrue(text(terms, R.id.tv_terms).startsWith("All recharges are processed in real time"));
    }

    @Test
    public void questionsAreFilteredAsTheUserTypes() throws Exception {
        Question_Answer_Actvity qa = moreRow(loginToMain("dealer1"), 8, Question_Answer_Actvity.class);
        RecyclerView list = qa.findViewById(R.id.recyclerView);
        assertEquals(5, rows(qa));
        assertEquals("Usually within 2 working hours after the receipt is verified.", rowText(list, 1, R.id.tv_fq_answer));

        // Filtering ignores case: "WALLET" keeps the one question containing "wallet", and
        // clearing the text brings back all five.
        type(qa, R.id.et_search, "WALLET");
        assertEquals(1, rows(qa));
        assertEquals("How do I add money to my wallet?", rowText(list, 0, R.id.tv_fq_question));
        type(qa, R.id.et_search, "");
        assertEquals(5, rows(qa));
    }

    @Test
    public void contactUsShowsFixedContent() throws Exception {
        ContactUs_Actvity contact = moreRow(loginToMain("dealer1"), 9, ContactUs_Actvity.class);
        assertEquals("Contact Us", text(contact, R.id.header_title));
    }

    @Test
    public void walletDepositSendsTheFormAndReceipt() throws Exception {
        MainActivity main = loginToMain("dealer1");
        click(main, R.id.btn_wallet);
        WalletDeposit_Actvity wallet = next(main, WalletDeposit_Actvity.class);
        // fields and values are parallel arrays. The keys at the end of the test name the same
        // values, in the same order, as the server receives them.
        int[] fields = {R.id.et_deposit_bank, R.id.et_deposit_date, R.id.et_payment_mode, R.id.et_transaction_id,
                R.id.et_amount, R.id.et_sender_accno, R.id.et_sender_name, R.id.et_sender_bank};
        String[] values = {"HDFC Bank", "16-12-2026", "Cash", "TXN778", "500", "123456789", "Ravi", "SBI"};
        for (int i = 0; i < fields.length; i++) {
            type(wallet, fields[i], values[i]);
        }
        click(wallet, R.id.btn_submit);
        // Without a receipt image the form is refused, and no deposit reaches the server.
        assertEquals("please pick the receipt image", toast());
        assertTrue(server.deposits.isEmpty());

        // The receipt is a temporary file whose bytes the server must receive unchanged as
        // image_upload.
        File image = File.createTempFile("receipt", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 0, 13, 10, (byte) 0xFF, (byte) 0xD9};
        Files.write(image.toPath(), bytes);
        click(wallet, R.id.btn_pick_image);
        // The pick button starts an activity for result, which is answered with the temporary
        // file's URI.
        Intent chooser = shadowOf(wallet).getNextStartedActivityForResult().intent;
        shadowOf(wallet).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        click(wallet, R.id.btn_submit);

        assertEquals("Deposit request of Rs.500 submitted", toast());
        Map<String, Object> deposit = server.deposits.get(0);
        String[] keys = {"benf_bank", "benf_date", "benf_mode", "benf_transid", "benf_amount", "sender_accno", "sender_name", "sender_bank"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(values[i], deposit.get(keys[i]));
        }
        assertArrayEquals(bytes, (byte[]) deposit.get("image_upload"));
    }

    @Test
    public void messagesUseTheCustomToastAndTheSnackbarOfTheScreenInFront() throws Exception {
        LoginActivity login = launch();
        type(login, R.id.et_email, "dealer1");
        type(login, R.id.et_passwd, "wrong1");
        click(login, R.id.btnlogin);
        // A wrong password produces a toast with the app's custom layout, whose background comes
        // from tost_shap_grey.
        View toastView = ShadowToast.getLatestToast().getView();
        assertEquals(R.id.custom_toast_layout, toastView.getId());
        assertEquals(R.drawable.tost_shap_grey, shadowOf(toastView.getBackground()).getCreatedFromResId());

        MainActivity main = loginToMain("dealer1");
        BankAccountDetails_Activity banks = moreRow(main, 1, BankAccountDetails_Activity.class);
        // Going offline and refreshing the bank screen puts the message in that screen's window,
        // not in the MainActivity behind it.
        offline();
        refresh(banks);
        assertTrue(shows(banks, "No Internet connection"));
        assertFalse(shows(main, "No Internet connection"));
    }
}
