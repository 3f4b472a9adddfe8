/*
 * Lets the user send a complaint made up of a mobile number, a subject and a comment. The submit
 * listener checks the three inputs in turn and starts a PostClass_Complain task, which posts them
 * as a form to BaseUrl + "complaint" with the token stored under "token". The mobile field can
 * instead be filled from a contact: a tap on its right drawable starts a contact pick, and
 * onActivityResult finds the contact's id and then its first phone number. When the server reports
 * isError "0", the task clears the fields, opens MainActivity, finishes this screen and toasts the
 * server message. Otherwise it toasts the message, and when offline it calls
 * MainActivity.snakBar().
 */
package com.lorsaza.sionlinedistributerweb.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsaza.sionlinedistributerweb.R;
import com.lorsaza.sionlinedistributerweb.Utility.Constant;
import com.lorsaza.sionlinedistributerweb.Utility.StorePrefs;
import com.lorsaza.sionlinedistributerweb.Utility.TransparentProgressDialog;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Complains_Actvity extends Activity {
    /**
     * These hold the values read at the last submit tap. The task gets them as constructor
     * arguments.
     */
    String Comment;
    String Mobileno;
    String Subject;
    Button btn_back;
    Button btn_submit;
    EditText et_comment;
    EditText et_mob;
    EditText et_subject;
    TextView tvTitle;

    class SubmitClickListener implements View.OnClickListener {
        public void onClick(View view) {
            Subject = et_subject.getText().toString();
            Comment = et_comment.getText().toString();
            Mobileno = et_mob.getText().toString();
            // The checks run in order and only the first failure is toasted. Example: "98765"
            // fails the length rule even when subject and comment are empty.
            if (Mobileno.length() == 0) {
                Toast.makeText(Complains_Actvity.this, "Mobile number is required", Toast.LENGTH_LONG).show();
            } else if (Mobileno.length() <= 9) {
                Toast.makeText(Complains_Actvity.this, "Mobile number must be 10 digit", Toast.LENGTH_LONG).show();
            } else if (et_subject.getText().length() < 3) {
                Toast.makeText(Complains_Actvity.this, "subject is required", Toast.LENGTH_LONG).show();
            } else if (et_comment.getText().length() < 10) {
                Toast.makeText(Complains_Actvity.this, "enter comment at least 10 character", Toast.LENGTH_LONG).show();
            } else {
                // Each valid tap starts a new task, because an AsyncTask can execute only once.
                // Repeated taps send repeated complaints.
                new PostClass_Complain(Complains_Actvity.this, Mobileno, Subject, Comment).execute();
            }
        }
    }

    // A tap on the right-hand drawable of the mobile field opens the contact picker
    class MobileTouchListener implements View.OnTouchListener {

        public boolean onTouch(View v, MotionEvent event) {

            // Only the finger-up event is checked. Every other event returns false, so normal
            // typing and cursor placement still work.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 of getCompoundDrawables is the right drawable. For example, with the
                // field's right edge at 1000 and a 60-pixel icon, taps at x ≥ 940 open the picker.
                if (event.getRawX() >= (et_mob.getRight() - et_mob.getCompoundDrawables()[2].getBounds().width())) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, MainActivity.RQS_PICK_CONTACT);
                    // Returning true consumes the tap, so the field does not also react to it.
                    return true;
                }
            }
            return false;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_complains);
        this.btn_back = (Button) findViewById(R.id.btn_back);
        this.et_mob = (EditText) findViewById(R.id.et_retailerId);
        this.tvTitle = (TextView) findViewById(R.id.header_title);
        this.et_subject = (EditText) findViewById(R.id.et_subject);
        this.et_comment = (EditText) findViewById(R.id.et_comment);
        this.tvTitle.setText("Complains");
        this.btn_submit = (Button) findViewById(R.id.btn_submit);
        if (!Constant.hasPermissions(this, Constant.PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, Constant.PERMISSIONS, Constant.PERMISSION_ALL);
        }
        this.btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.et_mob.setOnTouchListener(new MobileTouchListener());
        this.btn_submit.setOnClickListener(new SubmitClickListener());
    }

    /**
     * reqCode is not checked, so every result returned to this activity is handled as a contact
     * pick.
     */
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without the permission the contact can't be read, so the pick is dropped and the
            // user picks again once it is granted.
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, MainActivity.RQS_PICK_CONTACT);
                return;
            }
        }
        // A cancelled pick leaves the field as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The returned data is only read after RESULT_OK has been confirmed above.
        Uri contactData = data.getData();
        Cursor cursor = getContentResolver().query(contactData, new String[]{ContactsContract.Contacts._ID}, null, null, null);
        // contactId stays null if the first query returns no row.
        String contactId = null;
        if (cursor.moveToFirst()) {
            contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        }
        cursor.close();
        // Only rows whose contact id matches the picked contact are returned.
        cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "= ? ", new String[]{contactId}, null);
        // Only the first matching row is used, so a contact with several numbers fills in the one
        // the provider returns first. The number is used as stored, so its spaces or a leading "+"
        // count toward the length check on submit.
        if (cursor.moveToFirst()) {
            String no = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            this.et_mob.setText(no);
        }
        cursor.close();
    }

    public class PostClass_Complain extends AsyncTask<String, Void, Void> {
        JSONObject jObject;
        TransparentProgressDialog progress;
        /**
         * These defaults are replaced by the constructor arguments before the task runs.
         */
        String Mobile = "";
        String Subject = "";
        String Complain = "";
        String Token = "";
        private final Context context;

        /**
         * Posted to the UI thread, because the dialog and the snackbar must be touched from the
         * main thread.
         */
        class NoNetworkRunnable implements Runnable {
            public void run() {
                progress.dismiss();
                MainActivity.snakBar();
            }
        }

        public PostClass_Complain(Context c, String Mobile, String Subject, String Complain) {
            this.context = c;
            this.Mobile = Mobile;
            this.Subject = Subject;
            this.Complain = Complain;
        }

        protected void onPreExecute() {
            this.progress = new TransparentProgressDialog(this.context, "");
            this.progress.show();
        }

        protected Void doInBackground(String... params) {
            NetworkInfo netInfo = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // When offline, the task returns before reading the token or building a request.
            if (netInfo == null || !netInfo.isConnected()) {
                ((Activity) this.context).runOnUiThread(new NoNetworkRunnable());
                return null;
            }
            try {
                // The token is read again on every run, so it reflects whatever was last saved
                // under "token".
                this.Token = StorePrefs.getDefaults("token", this.context);
                OkHttpClient client = new OkHttpClient();
                // The three inputs are sent under the form keys "mobile", "subject" and "content".
                RequestBody formBody = new FormEncodingBuilder().add("mobile", this.Mobile).add("subject", this.Subject).add("content", this.Complain).build();
                Request request = new Request.Builder().url(Constant.BaseUrl + "complaint").post(formBody).addHeader("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW").addHeader("authorization", "Bearer " + this.Token).addHeader("cache-control", "no-cache").addHeader("postman-token", "1c28ead7-4f3b-c26d-2d79-e4655226e269").build();
                Response response = client.newCall(request).execute();
                final String reqBody = response.body().string();
                System.out.println("response===============" + reqBody);
                try {
                    this.jObject = new JSONObject(reqBody);
                    final JSONObject jsonResult = this.jObject.getJSONObject("results");
                    // Here isError "0" means success, compared as a string.
                    if (jsonResult.getString("isError").equals("0")) {
                        ((Activity) this.context).runOnUiThread(new Runnable() {
                            public void run() {
                                progress.dismiss();
                                try {
                                    et_subject.setText("");
                                    et_comment.setText("");
                                    et_mob.setText("");
                                    // MainActivity is started and this screen is then finished, so
                                    // Back from there does not return to the filled-in form. The
                                    // fields are cleared first.
                                    context.startActivity(new Intent(context, MainActivity.class));
                                    ((Activity) context).finish();
                                    Constant.showToastMessage(context, jsonResult.getString("msg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        ((Activity) this.context).runOnUiThread(new Runnable() {
                            public void run() {
                                progress.dismiss();
                                try {
                                    Toast.makeText(context, jsonResult.getString("msg"), Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    this.progress.dismiss();
                    e.printStackTrace();
                    Constant.showToastMessage(this.context, e.toString());
                }
            } catch (IOException e2) {
                this.progress.dismiss();
                e2.printStackTrace();
                Constant.showToastMessage(this.context, e2.toString());
            }
            return null;
        }
    }

}
