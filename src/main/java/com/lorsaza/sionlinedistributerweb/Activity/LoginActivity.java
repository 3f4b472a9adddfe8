/*
 * Signs a user in. If a session is marked in preferences, the activity skips straight to
 * MainActivity; otherwise it shows the login form, animates it, prefills it from credentials
 * remembered in Constant, and validates it before PostClass_Login sends the request. The user name
 * is written to preferences on every valid submit, while the password is remembered only in
 * Constant's static fields. Sign-up and forgot-password open their own screens, and RegsnakBar
 * lets other classes show a no-connection message on the last created layout.
 */
package com.lorsaza.sionlinedistributerweb.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsaza.sionlinedistributerweb.PostClasses.PostClass_Login;
import com.lorsaza.sionlinedistributerweb.R;
import com.lorsaza.sionlinedistributerweb.Utility.Constant;
import com.lorsaza.sionlinedistributerweb.Utility.StorePrefs;

public class LoginActivity extends Activity {

    TextInputLayout UsernameLabel, PasswdLable;
    CheckBox CheckboxRembPasswd;
    EditText et_Passwd, et_UserName;
    Button btnDoLogin, btnSignup;
    TextView tv_forgotPasswd;
    Animation animFadeLeft, animFadeRight, animFadeMiddle;
    /**
     * Static so that RegsnakBar can reach it without an instance; it points at the layout of the
     * most recently created login screen.
     */
    private static LinearLayout layoutmain;

    String uname = "USERNAME_PLACEHOLDER";
    String pass = "PASSWORD_PLACEHOLDER";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session kept by PostClass_Login: LogIn "yes" goes straight to MainActivity with the
        // stored token.
        if ("yes".equals(StorePrefs.getDefaults("LogIn", this))) {
            Constant.Token = StorePrefs.getDefaults("token", this);
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // Returning here skips inflating the form, since the activity is already finishing.
            return;
        }
        setContentView(R.layout.activity_login);


        if (!Constant.hasPermissions(this, Constant.PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, Constant.PERMISSIONS, Constant.PERMISSION_ALL);
        }

        // Keeps the keyboard closed when the screen opens, so the entry animations stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        layoutmain = (LinearLayout) findViewById(R.id.layoutmain);
        et_UserName = (EditText) findViewById(R.id.et_email);
        et_Passwd = (EditText) findViewById(R.id.et_passwd);
        CheckboxRembPasswd = (CheckBox) findViewById(R.id.checkboxRembPasswd);
        btnDoLogin = (Button) findViewById(R.id.btnlogin);
        btnSignup = (Button) findViewById(R.id.btnsignup);
        tv_forgotPasswd = (TextView) findViewById(R.id.tv_forgotPasswd);

        UsernameLabel = (TextInputLayout) findViewById(R.id.email_text_input_layout);
        PasswdLable = (TextInputLayout) findViewById(R.id.passwd_text_input_layout);


        animFadeLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tv_anim_left_to_right);
        animFadeRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tv_anim_right_to_left);
        animFadeMiddle = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        layoutmain.startAnimation(animFadeMiddle);
        UsernameLabel.startAnimation(animFadeLeft);
        PasswdLable.startAnimation(animFadeRight);
        btnDoLogin.startAnimation(animFadeLeft);
        btnSignup.startAnimation(animFadeRight);
        tv_forgotPasswd.startAnimation(animFadeLeft);

        // Constant.loginName lives only as long as the process. Null means nothing has been
        // submitted yet, while an unticked checkbox stores empty strings, so in that case the
        // fields are filled with empty text.
        if (Constant.loginName !=null) {
            et_UserName.setText(Constant.loginName);
            et_Passwd.setText(Constant.loginpass);
        }

        tv_forgotPasswd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(LoginActivity.this, ForgotPassword_Actvity.class);
                startActivity(i);
            }
        });

        btnSignup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, Mobile_Otp_Actvity.class);
                startActivity(intent);
                // Finishing here removes the login screen from the back stack while sign-up runs.
                finish();
            }
        });


        btnDoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order and stop at the first failure. A one-character name such
                // as "a" gets "Enter valid user name!" and the password is not examined; any
                // length of two or more passes.
                if (et_UserName.getText().length() == 0) {
                    UsernameLabel.setError("User name not null");
                } else if (et_UserName.getText().length() < 2) {
                    UsernameLabel.setError("Enter valid user name!");
                } else if (et_Passwd.getText().length() == 0) {
                    // Clears a name error left from an earlier attempt once the name passes.
                    UsernameLabel.setErrorEnabled(false);
                    PasswdLable.setError("Password is not null");
                } else if (et_Passwd.getText().length() < 2) {
                    UsernameLabel.setErrorEnabled(false);
                    PasswdLable.setError("Enter valid password!");
                } else {
                    PasswdLable.setErrorEnabled(false);
                    UsernameLabel.setErrorEnabled(false);

                    String uname = et_UserName.getText().toString();
                    String passwd = et_Passwd.getText().toString();

                    //storing user name into pref
                    StorePrefs.setDefaults("uname", uname, LoginActivity.this);
                    if (CheckboxRembPasswd.isChecked() == true) {
                        Constant.loginName = uname;
                        Constant.loginpass = passwd;

                    }else{
                        Constant.loginName = "";
                        Constant.loginpass = "";

                    }

                    // PostClass_Login carries out the request with the entered credentials.
                    new PostClass_Login(LoginActivity.this, uname, passwd).execute();

                }
            }
        });


    }

    public static void RegsnakBar() {
        Snackbar snackbar = Snackbar
                .make(layoutmain, "No Internet connection", Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.DKGRAY);
        // setDuration(3000) replaces LENGTH_LONG, so the message stays for three seconds.
        // layoutmain is set only when onCreate reached the form, not when a stored session skipped
        // it.
        snackbar.setDuration(3000).show();


    }
}
