package com.lorsaza.sionlinedistributerweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorsaza.sionlinedistributerweb.Activity.DocumentRegistration_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.ForgotPassword_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.LoginActivity;
import com.lorsaza.sionlinedistributerweb.Activity.MainActivity;
import com.lorsaza.sionlinedistributerweb.Activity.Mobile_Otp_Actvity;
import com.lorsaza.sionlinedistributerweb.PostClasses.PostClass_UserProfileDetails;
import com.lorsaza.sionlinedistributerweb.Utility.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** The start, log in, forgotten password, sign-up and document registration. */
public class StartAndLoginTest extends AppTest {

    /** The README's start command: the launcher's screen, printed as it shows. */
    @Test
    public void launcherShowsLoginScreen() throws Exception {
        LoginActivity login = launch();
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.et_email).isShown());
        assertTrue(login.findViewById(R.id.btnlogin).isShown());
        for (String animation : new String[]{"animFadeLeft", "animFadeRight", "animFadeMiddle"}) {
            assertTrue(((Animation) ReflectionHelpers.getField(login, animation)).hasStarted());
        }
        System.out.println("Launcher screen: " + login.getClass().getSimpleName());
        print(login.getWindow().getDecorView(), "  ");
    }

    private void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + " \"" + tv.getText()
                    + (tv.getHint() != null ? "\" hint \"" + tv.getHint() : "") + "\"");
        } else if (!id.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), id.isEmpty() ? indent : indent + "  ");
            }
        }
    }

    @Test
    public void restartAfterLoginGoesToMainWithStoredToken() throws Exception {
        loginToMain("dealer1");
        String token = pref("token");
        Constant.Token = "";   // a new process

        LoginActivity start = launch();
        assertTrue(start.isFinishing());
        MainActivity main = next(start, MainActivity.class);
        assertEquals(token, Constant.Token);
        RecyclerView retailers = main.findViewById(R.id.recyclerView);
        assertEquals(2, retailers.getAdapter().getItemCount());
    }

    @Test
    public void loginChecksFieldsBeforeSending() throws Exception {
        LoginActivity login = launch();
        TextInputLayout user = login.findViewById(R.id.email_text_input_layout);
        TextInputLayout passwd = login.findViewById(R.id.passwd_text_input_layout);

        click(login, R.id.btnlogin);
        assertEquals("User name not null", String.valueOf(user.getError()));
        type(login, R.id.et_email, "d");
        click(login, R.id.btnlogin);
        assertEquals("Enter valid user name!", String.valueOf(user.getError()));
        type(login, R.id.et_email, "dealer1");
        click(login, R.id.btnlogin);
        assertEquals("Password is not null", String.valueOf(passwd.getError()));
        type(login, R.id.et_passwd, "p");
        click(login, R.id.btnlogin);
        assertEquals("Enter valid password!", String.valueOf(passwd.getError()));

        assertTrue(server.tokens.isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void goodLoginSavesSessionAndOpensMain() throws Exception {
        MainActivity main = loginToMain("dealer1");
        assertEquals("yes", pref("LogIn"));
        assertEquals(Constant.Token, pref("token"));
        assertNotNull(pref("expires"));
        assertEquals("dealer1", server.tokens.get(Constant.Token));
        assertEquals("Ravi Traders", PostClass_UserProfileDetails.userProfilelist.get(0).getAgent_name());
        assertEquals("dealer1@example.com", pref("email"));
        assertFalse(main.isFinishing());
    }

    /** A server that answers 200 with an empty reason phrase, as HTTP/2 does. */
    @Test
    public void loginTakesAnyOkReplyWhateverItsReasonPhrase() throws Exception {
        String body = "{\"token\":\"t-h2\",\"expires\":\"2026-12-18 10:00:00\"}";
        String url = Constant.LoginlUrl;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Constant.LoginlUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/login";
            Thread reply = new Thread(() -> {
                try (Socket s = socket.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    int length = 0;
                    for (String line; !(line = in.readLine()).isEmpty(); ) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    in.skip(length);
                    s.getOutputStream().write(("HTTP/1.1 200 \r\nContent-Length: " + body.length() + "\r\n\r\n" + body).getBytes());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            reply.start();
            LoginActivity login = launch();
            type(login, R.id.et_email, "dealer1");
            type(login, R.id.et_passwd, "pass123");
            click(login, R.id.btnlogin);
            reply.join();
            assertEquals("yes", pref("LogIn"));
            assertEquals("t-h2", pref("token"));
            assertTrue(login.isFinishing());
        } finally {
            Constant.LoginlUrl = url;
        }
    }

    @Test
    public void refusedLoginsStayOrGoToDocuments() throws Exception {
        LoginActivity login = launch();
        type(login, R.id.et_email, "dealer1");
        type(login, R.id.et_passwd, "wrong1");
        click(login, R.id.btnlogin);
        assertEquals("Invalid Login Details", toast());
        assertNull(pref("LogIn"));

        type(login, R.id.et_email, "unverified");
        type(login, R.id.et_passwd, "pass123");
        click(login, R.id.btnlogin);
        assertEquals("Distributor Mobile Not Veryfied", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        type(login, R.id.et_email, "newdealer");
        click(login, R.id.btnlogin);
        assertEquals("Distributor Documents Not Uploaded", toast());
        assertTrue(login.isFinishing());
        next(login, DocumentRegistration_Actvity.class);
    }

    @Test
    public void loginOfflineShowsSnackbar() throws Exception {
        LoginActivity login = launch();
        offline();
        type(login, R.id.et_email, "dealer1");
        type(login, R.id.et_passwd, "pass123");
        click(login, R.id.btnlogin);
        assertTrue(shows(login, "No Internet connection"));
        assertTrue(server.tokens.isEmpty());
    }

    @Test
    public void rememberMePrefillsTheNextLogin() throws Exception {
        LoginActivity login = launch();
        type(login, R.id.et_email, "dealer1");
        type(login, R.id.et_passwd, "wrong1");
        ((CheckBox) login.findViewById(R.id.checkboxRembPasswd)).setChecked(true);
        click(login, R.id.btnlogin);

        LoginActivity again = launch();
        assertEquals("dealer1", text(again, R.id.et_email));
        assertEquals("wrong1", text(again, R.id.et_passwd));
    }

    @Test
    public void forgotPasswordResetsKnownIdsOnly() throws Exception {
        LoginActivity login = launch();
        click(login, R.id.tv_forgotPasswd);
        ForgotPassword_Actvity forgot = next(login, ForgotPassword_Actvity.class);

        type(forgot, R.id.et_loginid, "ab");
        click(forgot, R.id.btnreserPassword);
        assertEquals("please enter login id", toast());

        type(forgot, R.id.et_loginid, "nobody");
        click(forgot, R.id.btnreserPassword);
        assertEquals("Login id not found", toast());
        assertTrue(server.passwordResets.isEmpty());

        type(forgot, R.id.et_loginid, "dealer1");
        click(forgot, R.id.btnreserPassword);
        assertEquals("[dealer1]", server.passwordResets.toString());
        assertTrue(forgot.isFinishing());
        next(forgot, LoginActivity.class);
    }

    @Test
    public void signUpOpensMobileThenOtpPanel() throws Exception {
        LoginActivity login = launch();
        click(login, R.id.btnsignup);
        assertTrue(login.isFinishing());
        Mobile_Otp_Actvity signUp = next(login, Mobile_Otp_Actvity.class);

        type(signUp, R.id.et_regMobile, "98765");
        click(signUp, R.id.btn_sendOTP);
        assertEquals("Invalid mobile no", toast());
        assertEquals(View.GONE, signUp.findViewById(R.id.layout_Otp).getVisibility());

        type(signUp, R.id.et_regMobile, "9876543210");
        click(signUp, R.id.btn_sendOTP);
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.layout_Otp).getVisibility());
        assertEquals(View.GONE, signUp.findViewById(R.id.layout_mobileNo).getVisibility());
        assertEquals("Conform OTP", text(signUp, R.id.tvTitle));
    }

    @Test
    public void documentRegistrationShowsPanRowsAndPickedFiles() throws Exception {
        LoginActivity login = launch();
        type(login, R.id.et_email, "newdealer");
        type(login, R.id.et_passwd, "pass123");
        click(login, R.id.btnlogin);
        DocumentRegistration_Actvity docs = next(login, DocumentRegistration_Actvity.class);

        click(docs, R.id.radio_btn_no);
        assertEquals(View.GONE, docs.findViewById(R.id.layoutPancard_no).getVisibility());
        assertEquals(View.GONE, docs.findViewById(R.id.layout_panCardphoto).getVisibility());
        click(docs, R.id.radio_btn_yes);
        assertEquals(View.VISIBLE, docs.findViewById(R.id.layout_panCardphoto).getVisibility());

        pick(docs, R.id.btn_uploadphoto, "content://media/external/images/media/42");
        assertEquals("application/pdf", pick(docs, R.id.btn_uploadreg_form, "content://downloads/documents/form.pdf"));
        assertEquals("42", text(docs, R.id.tv_photofile_extention));
        assertEquals("form.pdf", text(docs, R.id.tv_reg_formfile_extention));
        assertEquals("", text(docs, R.id.tv_panfile_extention));

        Robolectric.setupContentProvider(Documents.class, "com.android.providers.downloads.documents");
        pick(docs, R.id.btn_uploadaddress, "content://com.android.providers.downloads.documents/document/9");
        assertEquals("9", text(docs, R.id.tv_addressfile_extention));
    }

    /** A documents provider: its rows have a display name and no _data column. */
    public static class Documents extends MainScreenTest.Contacts {
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"address.pdf"});
            return cursor;
        }
    }

    /** Picks {@code uri} through the chooser that {@code button} opens; returns the type the chooser asks for. */
    private String pick(Activity activity, int button, String uri) throws Exception {
        click(activity, button);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType();
    }
}
