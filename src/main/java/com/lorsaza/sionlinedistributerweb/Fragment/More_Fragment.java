/*
 * Builds a menu screen: a list of ten labelled rows, each opening one account screen, plus a
 * logout button. Labels, icons and click handling are tied by position, so listiteam, imgid and
 * the branches in onItemClick must stay in the same order. Creating the view also starts a
 * profile-details request for the stored "uname" value. Logout asks for confirmation, clears the
 * stored session values and returns to the login screen. Two static helpers can delete the app's
 * cache directory recursively.
 */
package com.lorsaza.sionlinedistributerweb.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lorsaza.sionlinedistributerweb.Activity.BankAccountDetails_Activity;
import com.lorsaza.sionlinedistributerweb.Activity.Complains_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.ContactUs_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.Ledger_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.LoginActivity;
import com.lorsaza.sionlinedistributerweb.Activity.Profile_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.PullSMS_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.Question_Answer_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.Recharge_Actvity;
import com.lorsaza.sionlinedistributerweb.Activity.ScheduleCharges_Activity;
import com.lorsaza.sionlinedistributerweb.Activity.TermsConditions_Actvity;
import com.lorsaza.sionlinedistributerweb.Adapter.Custome_Adapter;
import com.lorsaza.sionlinedistributerweb.PostClasses.PostClass_UserProfileDetails;
import com.lorsaza.sionlinedistributerweb.R;
import com.lorsaza.sionlinedistributerweb.Utility.StorePrefs;

import java.io.File;

public class More_Fragment extends Fragment {

    ListView list;
    Button btnLogout;
    Custome_Adapter adapter;



    /**
     * Row labels in display order; index i here pairs with imgid[i] and with the position==i
     * branch below, so adding or moving an entry means changing all three.
     */
    String[] listiteam = {
            "My Profile", " Bank AC Details","Ledger Account",
            "Recharge Codes","Pull SMS",
            "Submit Complaint","Schedule of Charges","T & C ", " Q&A","Contact us"

    } ;


    /**
     * One icon per label, in the same order; rows 2 (ledger) and 6 (schedule of charges) share the
     * same drawable.
     */
    Integer[] imgid={
        R.drawable.profilee,R.drawable.ic_bankinfo,
        R.drawable.ic_ledgeraccount,R.drawable.ic_recharge_code,
           R.drawable.ic_message,
            R.drawable.ic_complain,
            R.drawable.ic_ledgeraccount,
            R.drawable.tcc,
            R.drawable.fqq,
            R.drawable.phone
    } ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_more, container, false);

        list=view.findViewById(R.id.listView);
        btnLogout=view.findViewById(R.id.btn_logout);

        adapter=new Custome_Adapter(getActivity(), listiteam, imgid);
        list.setAdapter(adapter);

        // Each time the view is rebuilt, the profile request runs again with the id read from
        // preferences at that moment.
        String dealerid= StorePrefs.getDefaults("uname", getActivity());
        new PostClass_UserProfileDetails(getActivity(),dealerid).execute();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {


                // Positions follow listiteam: a tap on row 3, "Recharge Codes", starts
                // Recharge_Actvity. A position outside 0 to 9 matches no branch and does nothing.
                if(position==0)
                {
                    Intent i=new Intent(getActivity(), Profile_Actvity.class);
                    startActivity(i);
                }
                else if(position==1)
                {
                    Intent i=new Intent(getActivity(), BankAccountDetails_Activity.class);
                    startActivity(i);
                }
                else if(position==2)
                {
                    Intent i=new Intent(getActivity(), Ledger_Actvity.class);
                    startActivity(i);
                }

                else if(position==3)
                {
                    Intent i=new Intent(getActivity(),Recharge_Actvity.class);
                    startActivity(i);
                }

                else if(position==4)
                {
                    Intent i=new Intent(getActivity(), PullSMS_Actvity.class);
                    startActivity(i);
                }
                else if(position==5)
                {
                    Intent i=new Intent(getActivity(),Complains_Actvity.class);
                    startActivity(i);
                }
                else if(position==6)
                {
                    Intent i=new Intent(getActivity(), ScheduleCharges_Activity.class);
                    startActivity(i);
                }
                else if(position==7)
                {
                    Intent i=new Intent(getActivity(), TermsConditions_Actvity.class);
                    startActivity(i);
                }
                else if(position==8)
                {
                    Intent i=new Intent(getActivity(),Question_Answer_Actvity.class);
                    startActivity(i);
                }
                else if(position==9)
                {
                    Intent i=new Intent(getActivity(), ContactUs_Actvity.class);
                    startActivity(i);
                }



            }
        });

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logout();

            }
        });

        return view;
    }
    /**
     * The dialog is not cancelable, so back or a touch outside cannot dismiss it; only Yes or No
     * closes it, and No just closes it with no further action.
     */
    public void Logout() {

        new AlertDialog.Builder(getActivity())
                .setMessage("Are you sure you want to Logout?")
                .setCancelable(false)

                .setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {



                                // Removes the stored session and profile values key by key before
                                // leaving, so the login screen starts without them.
                                StorePrefs.clearDefaults("dealerId",getActivity());
                                StorePrefs.clearDefaults("username",getActivity());
                                StorePrefs.clearDefaults("dealerId",getActivity());
                                StorePrefs.clearDefaults("token",getActivity());
                                StorePrefs.clearDefaults("mobile_phone",getActivity());
                                StorePrefs.clearDefaults("id",getActivity());
                                StorePrefs.clearDefaults("LogIn",getActivity());
                                StorePrefs.clearDefaults("email",getActivity());

                                // If a LoginActivity is already in the task, CLEAR_TOP brings it
                                // forward and removes the activities above it. Finishing the host
                                // activity afterwards takes the logged-in screen off the back
                                // stack, so pressing back does not return to it.
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.putExtra("finish", true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        })
                .setNegativeButton(
                        "No",
                        null).show();
    }
    /**
     * Deletes the app's cache directory and everything in it. Any exception is swallowed and the
     * success result is dropped, so the caller learns nothing about a partial failure.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }

    /**
     * Deletes depth first, because File.delete removes only an empty directory; for dir containing
     * sub/b.txt, b.txt goes first, then sub, then dir. It returns false for null or for a path
     * that is neither a directory nor a file. It stops at the first child that fails, leaving
     * later children and the directory itself in place.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

}
