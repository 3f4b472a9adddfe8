/*
 * Collects a new user's name, shop name, mobile number, email, state, city and pin code, and
 * passes them to PostClass_MobileValidation once the local checks pass. When the view is created,
 * PostClass_StateList fetches the states with the stored bearer token and fills the state spinner
 * behind a "Select your state" entry. Choosing a real state starts PostClass_CityList, which
 * refills the shared BeanCitylist and rebuilds the city spinner. Tapping the mobile field's
 * right-hand icon opens the contact picker, and onActivityResult writes the picked number back.
 * Statename and city hold the spinner choices that the submit handler reads.
 */
package com.lorsaza.sionlinedistributerweb.Fragment;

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
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsaza.sionlinedistributerweb.Activity.MainActivity;
import com.lorsaza.sionlinedistributerweb.Adapter.Spiner_City_item_adapter;
import com.lorsaza.sionlinedistributerweb.Adapter.Spiner_Statelist_adapter;
import com.lorsaza.sionlinedistributerweb.ModelClasses.Class_State_list;
import com.lorsaza.sionlinedistributerweb.PostClasses.PostClass_AddUser;
import com.lorsaza.sionlinedistributerweb.PostClasses.PostClass_MobileValidation;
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
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the state spinner's selection listener, registered in onCreateView, so that
 * onItemSelected can record the state and start the city request.
 */
public class AddUser_Fragment extends Fragment implements AdapterView.OnItemSelectedListener {
    TextView tvTitle;
    EditText et_mob, et_shopName, et_email, et_pincode, et_name;
    Button btn_submit;
    /**
     * Contact is set to "contact" when the picker opens and is read in onResume to decide whether
     * to keep the typed text; Statename and city are set by the spinner listeners, and the other
     * strings are set by the submit handler.
     */
    String Contact,name,shopName,mob,email,pincode,city,Statename,Type;
    Spinner spinnerState,spinnerCity;
    /**
     * Shared list: onCreateView seeds it with a placeholder, PostClass_CityList clears and refills
     * it, and each city adapter is built on it.
     */
    List<String> BeanCitylist = new ArrayList<String>();
    /**
     * Index 0 holds the placeholder with id "0" and the server's states follow it, so spinner
     * positions match list indexes.
     */
    List<Class_State_list> BeanStatelist = new ArrayList<Class_State_list>();
    Spiner_Statelist_adapter spiner_statelist_adapter;
    Spiner_City_item_adapter spiner_city_item_adapter;

    /**
     * Binds the views, starts the state request, installs the city placeholder, and wires the
     * contact picker and the submit checks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_adduser,container,false);
        tvTitle=(TextView)view.findViewById(R.id.tvTitle);
        et_name=(EditText)view.findViewById(R.id.et_name);
        et_shopName=(EditText)view.findViewById(R.id.et_shopName);
        et_mob=(EditText)view.findViewById(R.id.et_retailerId);
        et_email=(EditText)view.findViewById(R.id.et_email);
        spinnerState=(Spinner)view.findViewById(R.id.spin_state);
        spinnerCity=(Spinner)view.findViewById(R.id.spin_city);
        et_pincode=(EditText)view.findViewById(R.id.et_pincode);
        btn_submit=(Button)view.findViewById(R.id.btn_submit);

        tvTitle.setText("Add User");
        Contact = "";

        // The state spinner has no adapter until this task sets spiner_statelist_adapter, so
        // onItemSelected cannot fire before that adapter exists.
        new PostClass_StateList(getActivity()).execute();
        spinnerState.setOnItemSelectedListener(this);

        BeanCitylist = new ArrayList<>();
        // Until a state's cities load, this is the only city entry, so city holds this text if the
        // user picks nothing else.
        BeanCitylist.add("Select your city");
        spiner_city_item_adapter = new Spiner_City_item_adapter(getActivity(), BeanCitylist);
        spinnerCity.setAdapter(spiner_city_item_adapter);
        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // getSelectedItem returns the String at the chosen position; String.valueOf turns
                // a null selection into the text "null".
                city = String.valueOf(parent.getSelectedItem());
                Log.d("City", "=========" + city);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        et_mob.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right and bottom in that order, so index
                // 2 is the right-hand icon.
                final int DRAWABLE_RIGHT = 2;

                // a tap on the right-hand drawable opens the contact picker
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap counts when its x lies within the icon's width of the field's right
                    // edge; for example, with getRight 700 and an icon 60 wide, any x of 640 or
                    // more opens the picker.
                    if(event.getRawX() >= (et_mob.getRight() - et_mob.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                        // Marks a pick in progress, so that onResume, which runs again when the
                        // picker returns, keeps the fields the user has typed.
                        Contact="contact";
                        Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);

                      // The chosen contact comes back to this fragment's onActivityResult under
                      // the same request code.
                      startActivityForResult(intent, MainActivity.RQS_PICK_CONTACT);
                        // Consuming the tap stops the EditText from also handling it as a normal
                        // touch.
                        return true;
                    }
                }
                // Other touches fall through to the EditText for focus and typing.
                return false;
            }


        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value is trimmed first, so a field holding only spaces counts as empty.
                name=et_name.getText().toString().trim();
                shopName=et_shopName.getText().toString().trim();
                mob=et_mob.getText().toString().trim();
                email=et_email.getText().toString().trim();
                pincode=et_pincode.getText().toString().trim();

                if(name.length()==0) {
                    Toast.makeText(getActivity(),"Name is required",Toast.LENGTH_LONG).show();

                }else if(shopName.length()==0) {
                    Toast.makeText(getActivity(),"Shop Name is required",Toast.LENGTH_LONG).show();

                }else if(mob.length()==0) {
                    Toast.makeText(getActivity(), "Mobile number is required", Toast.LENGTH_LONG).show();

                }else if (mob.length() <= 9) {
                    Toast.makeText(getActivity(), "Mobile number must be 10 digit", Toast.LENGTH_LONG).show();

                }else if(email.length()==0) {
                    Toast.makeText(getActivity(),"Email is required",Toast.LENGTH_LONG).show();

                }else if ( !emailValidator(et_email.getText().toString().trim())) {
                Toast.makeText(getActivity(), "Enter valid email", Toast.LENGTH_LONG).show();

                }else if(Statename == null || Statename.equals("Select your state")) {
                    Toast.makeText(getActivity(),"please select your state",Toast.LENGTH_LONG).show();

                }else if(pincode.length()==0 && pincode.length()==0) {
                    Toast.makeText(getActivity(),"Pin code is required",Toast.LENGTH_LONG).show();

                }else {
                    // The type "mobile" is sent together with the whole form to
                    // PostClass_MobileValidation.
                    Type="mobile";
                    new PostClass_MobileValidation(getActivity(),Type,name,shopName,mob,email,Statename,city,pincode).execute();
                }
            }
        });
        return view;
    }
    /**
     * Reads the picked contact's _ID, then that contact's first phone number, and puts up to its
     * last ten digits into the mobile field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The permission request goes to the activity under MainActivity.RQS_PICK_CONTACT. Without
        // it the contact can't be read, so the pick is dropped and the user picks again.
        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) && (getActivity().checkSelfPermission( Manifest.permission.READ_CONTACTS ) != PackageManager.PERMISSION_GRANTED)) {
            getActivity().requestPermissions(new String[] {Manifest.permission.READ_CONTACTS}, MainActivity.RQS_PICK_CONTACT);
            return;
        }

        if (resultCode == Activity.RESULT_OK) {  // checking whether sub activity result is OK
            Uri contactData = data.getData();  // getting data from intent
            // The picked URI identifies the contact only; phone rows are in a separate table keyed
            // by CONTACT_ID, so the _ID is needed for the second query.
            Cursor c = getActivity().getContentResolver().query(contactData, new String[] { ContactsContract.Contacts._ID }, null, null, null);
            String id = null;
            // If the cursor has no row, id stays null.
            if (c.moveToFirst())
                id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
            c.close();
            Cursor pCur = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "= ? ", new String[]{id}, null);
            // When a contact has several numbers, only the first phone row is used.
            if (pCur.moveToFirst()) {
                String ctNumber = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Removes everything except digits and dots; for example, "+12 345-678-9012"
                // becomes "123456789012", and the next line keeps "3456789012".
                ctNumber = ctNumber.replaceAll("[^0-9.]", "");
                // keep the last 10 digits, dropping any country prefix
                String mobile = ctNumber.length() > 10 ? ctNumber.substring(ctNumber.length() - 10) : ctNumber;
                Log.d("mobile","======= ======"+mobile);
                et_mob.setText(mobile);
            }
            pCur.close();
        }


    }
    /**
     * Also called for position 0, which happens when a new adapter is set. Statename then becomes
     * the placeholder name, which the submit check rejects, and no city request is made.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes BeanStatelist directly because the adapter is built on that list.
        Class_State_list statenamelist = spiner_statelist_adapter.getItem(position);
        Statename = statenamelist.getName();
        Log.d("Statename", "=======" + Statename);
        if (position > 0) {
            // getId is the server's state_id; the placeholder's "0" is excluded by the position
            // check.
            new PostClass_CityList(getActivity(), statenamelist.getId()).execute();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Fetches the states with a GET to Constant.StateUrl. onPreExecute empties the list and shows
     * a dialog, doInBackground performs the request, and the parsed result updates the spinner
     * inside a runOnUiThread runnable.
     */
    public class PostClass_StateList extends AsyncTask<String ,Void ,Void>{


        private final Context context;
        TransparentProgressDialog progress;
        JSONObject jObject;

        public PostClass_StateList(Context c) {

            this.context = c;

        }

        @Override
        protected void onPreExecute() {
            // Clearing first stops a repeated fetch from appending a second set of states after
            // the first.
            BeanStatelist.clear();
            progress = new TransparentProgressDialog(context, "Please wait...");
            progress.show();
        }

        @Override
        protected Void doInBackground(String... params) {


            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
// should check null because in airplane mode it will be null

            try
            {

                if (netInfo != null && netInfo.isConnected()) {

                    // Reloads the token from preferences into the shared Constant.Token, which
                    // PostClass_CityList later uses without reloading it.
                    Constant.Token = StorePrefs.getDefaults("token", context);

                    OkHttpClient client = new OkHttpClient();

                    Request request = new Request.Builder()
                            .url(Constant.StateUrl)
                            .get()
                            .addHeader("authorization", "Bearer "+Constant.Token)
                            .addHeader("cache-control", "no-cache")
                            .addHeader("postman-token", "a81ce6d7-f698-13c9-9279-f3cf93962bdb")
                            .build();

                    Response response = client.newCall(request).execute();

                    // body().string() reads the whole body into memory and can only be called once
                    // per response.
                    final String reqBody = response.body().string();
                    System.out.println("response===============" + reqBody);

                    try {
                        jObject = new JSONObject(reqBody);

                        // On success the reply looks like results.isError "0" with a
                        // results.stateInfo array of state_name and state_id pairs; any other
                        // isError comes with a results.msg text.
                        final JSONObject jsonResults = jObject.getJSONObject("results");

                        String IsError = jsonResults.getString("isError");

                        // getString converts a number to text, so a numeric 0 in the JSON also
                        // compares equal to "0" here.
                        if (IsError.equals("0")) {

                            ((Activity) context).runOnUiThread(new Runnable() {
                                public void run() {

                                    progress.dismiss();

                                    try {
                                        JSONArray jsonArrayData = jsonResults.getJSONArray("stateInfo");


                                        // The placeholder is added inside the UI runnable, so the
                                        // list and its new adapter change on the same thread.
                                        BeanStatelist.add(new Class_State_list("Select your state","0"));

                                        for (int i = 0; i < jsonArrayData.length(); i++) {
                                            JSONObject stateobj = jsonArrayData.getJSONObject(i);

                                            BeanStatelist.add(new Class_State_list(stateobj.getString("state_name"),stateobj.getString("state_id")));


                                        }
                                        // A fresh adapter is set instead of notifying the old one;
                                        // setting it selects position 0, which calls
                                        // onItemSelected with the placeholder.
                                        spiner_statelist_adapter = new Spiner_Statelist_adapter(getActivity(), BeanStatelist);
                                        spinnerState.setAdapter(spiner_statelist_adapter);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                        } else {


                            ((Activity) context).runOnUiThread(new Runnable() {
                                public void run() {
                                    progress.dismiss();
                                    try {

                                        Constant.showToastMessage(context,jsonResults.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // A reply that cannot be parsed is reported as a toast showing the
                        // exception text.
                        progress.dismiss();
                        e.printStackTrace();
                        Constant.showToastMessage(context, e.toString());
                    }

                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            progress.dismiss();
                            // With no active network, no request is sent and only MainActivity's
                            // snackbar is shown.
                            MainActivity.snakBar();
                        }
                    });
                }

            }
            catch (IOException e) {
                progress.dismiss();
                e.printStackTrace();
                Constant.showToastMessage(context, e.toString());

            }

            return null;
        }
    }
    /**
     * Posts the chosen state's id as the form field stateId to Constant.CityUrl and replaces the
     * city spinner's entries with the returned city names.
     */
    public class PostClass_CityList extends AsyncTask<String ,Void ,Void>{

        private final Context context;
        TransparentProgressDialog progress;
        JSONObject jObject;
        /**
         * Holds the state_id taken from the selected Class_State_list.
         */
        String Stateid="";
        public PostClass_CityList(Context c,String stateid) {

            this.context = c;
            this.Stateid =stateid;

        }

        @Override
        protected void onPreExecute() {
            // This also removes the "Select your city" placeholder, and the refill does not add it
            // back, so after a load the first city is selected by default.
            BeanCitylist.clear();
            // The spinner must learn that its list is empty before its next layout reads it.
            spiner_city_item_adapter.notifyDataSetChanged();
            progress = new TransparentProgressDialog(context, "Please wait...");
            progress.show();
        }

        @Override
        protected Void doInBackground(String... params) {


            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
// should check null because in airplane mode it will be null

            try
            {

                if (netInfo != null && netInfo.isConnected()) {

                    OkHttpClient client = new OkHttpClient();

                    // FormEncodingBuilder URL-encodes the stateId pair into the request body.
                    RequestBody formBody = new FormEncodingBuilder()
                            .add("stateId", Stateid)
                            .build();

                    Request request = new Request.Builder()
                            .url(Constant.CityUrl)
                            .post(formBody)
                            .addHeader("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
                            .addHeader("authorization", "Bearer "+Constant.Token)
                            .addHeader("cache-control", "no-cache")
                            .addHeader("postman-token", "a81ce6d7-f698-13c9-9279-f3cf93962bdb")
                            .build();

                    Response response = client.newCall(request).execute();

                    final String reqBody = response.body().string();
                    System.out.println("response===============" + reqBody);


                    try {
                        jObject = new JSONObject(reqBody);

                        final JSONObject jsonResults = jObject.getJSONObject("results");

                        String IsError = jsonResults.getString("isError");

                        if (IsError.equals("0")) {

                            ((Activity) context).runOnUiThread(new Runnable() {
                                public void run() {

                                    progress.dismiss();

                                    try {
                                        // On success the reply carries results.cityInfo, an array
                                        // of objects; only each city_name is kept, and no city id
                                        // is stored.
                                        JSONArray jsonArrayData = jsonResults.getJSONArray("cityInfo");

                                        for (int i = 0; i < jsonArrayData.length(); i++) {
                                            JSONObject Cityobj = jsonArrayData.getJSONObject(i);

                                            BeanCitylist.add(Cityobj.getString("city_name"));
                                        }

                                        Log.d("", "===Beancitylist====size=======" + BeanCitylist.size());

                                        // The new adapter wraps the same BeanCitylist; setting it
                                        // selects the first city, and the city listener stores
                                        // that name in city.
                                        spiner_city_item_adapter = new Spiner_City_item_adapter(getActivity(), BeanCitylist);
                                        spinnerCity.setAdapter(spiner_city_item_adapter);


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                        } else {


                            ((Activity) context).runOnUiThread(new Runnable() {
                                public void run() {
                                    progress.dismiss();
                                    try {

                                        Constant.showToastMessage(context,jsonResults.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        progress.dismiss();
                        e.printStackTrace();
                    }

                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            progress.dismiss();
                            MainActivity.snakBar();
                        }
                    });
                }
            }
            catch (IOException e) {
                progress.dismiss();
                e.printStackTrace();
            }

            return null;
        }
    }


    //Email validation
    public static boolean emailValidator(final String mailAddress) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(mailAddress);
        return matcher.matches();
    }

    /**
     * Static, so it keeps its own copy of the form instead of reading the fragment's fields. It
     * posts the type and the email to Constant.CheckEmailMobileUrl; an error_code of "1" starts
     * PostClass_AddUser with the stored values, and any other code shows the reply's msg.
     */
    public static class PostClass_Check_Email extends AsyncTask<String, Void, Void> {
        private final Context context;
        TransparentProgressDialog progress;
        JSONObject jObject;

        String Type ="";
        String  Name ="";
        String  ShopName ="";
        String  Mobile ="";
        String  Email ="";
        String  City ="";
        String  State ="";
        String  Pincode ="";

        public PostClass_Check_Email(Context c, String Type, String Name, String ShopName, String Mobile, String Email, String State, String City,String Pincode) {

            this.context = c;
            this.Type= Type;
            this.Name= Name;
            this.ShopName= ShopName;
            this.Mobile= Mobile;
            this.Email= Email;
            this.State= State;
            this.City= City;
            this.Pincode= Pincode;

        }

        @Override
        protected void onPreExecute() {

            progress = new TransparentProgressDialog(context,"Checking");
            progress.show();
        }

        @Override
        protected Void doInBackground(String... params) {


            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
// should check null because in airplane mode it will be null
            try {

                if (netInfo != null && netInfo.isConnected()) {

                    OkHttpClient client = new OkHttpClient();

                    // Only the type and the email are sent here; the other values are held for the
                    // PostClass_AddUser step.
                    RequestBody formBody = new FormEncodingBuilder()
                            .add("type", Type)
                            .add("data", Email)
                            .build();


                    Request request = new Request.Builder()
                            .url(Constant.CheckEmailMobileUrl)
                            .post(formBody)
                            .addHeader("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
                            .addHeader("authorization", "Bearer "+Constant.Token)
                            .addHeader("cache-control", "no-cache")
                            .addHeader("postman-token", "1c28ead7-4f3b-c26d-2d79-e4655226e269")
                            .build();

                    Response response = client.newCall(request).execute();

                    final String reqBody = response.body().string();
                    System.out.println("response===============" + reqBody);


                    try {
                        jObject = new JSONObject(reqBody);


                        String Status = jObject.getString("error_code");

                        // Unlike the isError checks in the list tasks, here the value "1" is the
                        // one that leads on to adding the user.
                        if (Status.equals("1")) {
                            //success
                            ((Activity)context).runOnUiThread(new Runnable() {
                                public void run() {
                                    progress.dismiss();
                                    new PostClass_AddUser(context, Name, ShopName, Mobile, Email, State, City, Pincode).execute();
                                }
                            });

                        } else {

                            ((Activity)context).runOnUiThread(new Runnable() {
                                public void run() {
                                    progress.dismiss();
                                    try {
                                        // jObject was set by doInBackground before this runnable
                                        // was posted, so it holds the parsed reply when read here.
                                        Toast.makeText(context, jObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        progress.dismiss();
                        e.printStackTrace();
                    }

                }else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            progress.dismiss();
                            MainActivity.snakBar();

                        }
                    });
                }

            }
            catch (IOException e) {
                progress.dismiss();
                e.printStackTrace();

            }
            return null;}

    }

    /**
     * This also runs when returning from the contact picker. If Contact is "contact", the typed
     * text is kept; otherwise every text field is cleared while the spinners keep their choice.
     * Contact returns to "" only in onCreateView.
     */
    @Override
    public void onResume() {
        if(Contact.equals("contact")){

        }else {
            et_name.setText("");
            et_shopName.setText("");
            et_mob.setText("");
            et_email.setText("");
            et_pincode.setText("");

        }
        super.onResume();
    }

}
