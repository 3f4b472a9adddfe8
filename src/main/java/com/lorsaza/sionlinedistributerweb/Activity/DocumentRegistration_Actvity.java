/*
 * Lets the user pick a pancard image, a photo, an address proof image and a registration form PDF
 * through the system chooser, and shows the last path segment of each chosen item. Each upload
 * button records its own tag in fromButton before launching a chooser, and onActivityResult reads
 * that tag to decide which field and label receive the chosen URI. Both choosers share one request
 * code, so the tag set before the launch is the only thing that ties a result to its document. The
 * Yes/No radio pair shows or hides the pancard number and upload rows.
 */
package com.lorsaza.sionlinedistributerweb.Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorsaza.sionlinedistributerweb.R;
import com.lorsaza.sionlinedistributerweb.Utility.Constant;

public class DocumentRegistration_Actvity extends Activity {
    Button btnBack,btnUploadPancard,btnUploadPhoto,btnUploadAddress,btnUploadRegForm;
    RadioButton radioButtonYes,radioButtonNo;
    TextView tvTitle,tv_panfile_extention,tv_photofile_extention,tv_addressfile_extention,tv_reg_formfile_extention;
    EditText et_PanNumber;
    /**
     * fromButton holds the tag of the button that opened the chooser; UploadImage holds the latest
     * chosen URI as a string, which is then copied into one of the four file fields.
     */
    String fromButton,PanCardFile,PhotoFile,AddressFile,RegFormFile,UploadImage;
    LinearLayout layoutPanNumber, layoutPanUpload;
    /**
     * Used for both the image and the PDF chooser, so the request code alone cannot tell them
     * apart.
     */
    private static final int SELECT_PICTURE = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_registration);

        tvTitle=(TextView)findViewById(R.id.tvTitle);
        tv_panfile_extention=(TextView)findViewById(R.id.tv_panfile_extention);
        tv_photofile_extention=(TextView)findViewById(R.id.tv_photofile_extention);
        tv_addressfile_extention=(TextView)findViewById(R.id.tv_addressfile_extention);
        tv_reg_formfile_extention=(TextView)findViewById(R.id.tv_reg_formfile_extention);

        et_PanNumber=(EditText)findViewById(R.id.et_PanNumber);
        radioButtonYes=(RadioButton)findViewById(R.id.radio_btn_yes);
        radioButtonNo=(RadioButton)findViewById(R.id.radio_btn_no);
        btnBack=(Button)findViewById(R.id.btn_back);
        btnUploadPancard=(Button)findViewById(R.id.btn_uploadpancard);
        btnUploadPhoto=(Button)findViewById(R.id.btn_uploadphoto);
        btnUploadAddress=(Button)findViewById(R.id.btn_uploadaddress);
        btnUploadRegForm=(Button)findViewById(R.id.btn_uploadreg_form);

        layoutPanNumber=(LinearLayout)findViewById(R.id.layoutPancard_no);
        layoutPanUpload=(LinearLayout)findViewById(R.id.layout_panCardphoto);

        // Permissions are requested only when Constant.hasPermissions reports that they are not
        // granted; the screen is built either way.
        if(!Constant.hasPermissions(DocumentRegistration_Actvity.this, Constant.PERMISSIONS)){
            ActivityCompat.requestPermissions(DocumentRegistration_Actvity.this, Constant.PERMISSIONS, Constant.PERMISSION_ALL);
        }


        // onclick of back button
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This starts LoginActivity without calling finish, so this activity stays on the
                // back stack.
                Intent i=new Intent(DocumentRegistration_Actvity.this,LoginActivity.class);
                startActivity(i);
            }
        });
        // radio button yes for pan card
        radioButtonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two radio buttons are kept exclusive by setting both on each click; Yes
                // shows the number input and the upload row together.
                radioButtonYes.setChecked(true);
                radioButtonNo.setChecked(false);
                layoutPanNumber.setVisibility(View.VISIBLE);
                layoutPanUpload.setVisibility(View.VISIBLE);
            }
        });
        // radio button no for pan card
        radioButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioButtonNo.setChecked(true);
                radioButtonYes.setChecked(false);
                // GONE removes both rows from the layout, but any number already typed and any
                // file already chosen are kept in their fields.
                layoutPanNumber.setVisibility(View.GONE);
                layoutPanUpload.setVisibility(View.GONE);
            }
        });
        // upload pan card file button
        btnUploadPancard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each upload button sets its tag before launching, because onActivityResult reads
                // it once the chooser returns.
                fromButton="pancard";
                openImageChooser();
            }
        });
        // upload photo file
        btnUploadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromButton="photo";
                openImageChooser();
            }
        });
        // upload address proof file
        btnUploadAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromButton="address";
                openImageChooser();
            }
        });
        // upload registration form pdf file
        btnUploadRegForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromButton="regform";
                // Only PDF documents are offered here, but the result comes back under the same
                // request code as the image chooser.
                Intent intent = new Intent();
                intent.setType("application/pdf");
                intent.setAction(Intent.ACTION_GET_CONTENT);

                startActivityForResult(Intent.createChooser(intent, "Select document"), SELECT_PICTURE);
            }
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Stays empty when no URI came back, so the matching label is then set to an empty
            // string.
            String filename="";
            if (requestCode == SELECT_PICTURE) {
                // Get the url from data
                Uri selectedImageUri = data.getData();
                if (null != selectedImageUri) {
                    String path = getPathFromURI(selectedImageUri);
                    Log.i("Image Path", "============== : "+path);
                    // The stored value is the content URI string; the file path from
                    // getPathFromURI is only logged.
                    UploadImage=String.valueOf(selectedImageUri);
                    Log.i("UploadImage", "============== : "+UploadImage);
                    filename=String.valueOf(selectedImageUri.getLastPathSegment());
                    Log.i("filename", "============== : "+filename);
                }
            }
            // A tag other than pancard, photo or address, including regform, falls through to the
            // final branch.
            if(fromButton.equals("pancard")){

                PanCardFile=UploadImage;
                tv_panfile_extention.setText(filename);
                Log.i("PanCardFile", "============== : "+PanCardFile);
            }else if(fromButton.equals("photo")){
                PhotoFile=UploadImage;
                tv_photofile_extention.setText(filename);
                Log.i("PhotoFile", "============== : "+PhotoFile);
            }else if(fromButton.equals("address")){
                AddressFile=UploadImage;
                tv_addressfile_extention.setText(filename);
                Log.i("AddressFile", "============== : "+AddressFile);
            }else{
                RegFormFile=UploadImage;
                tv_reg_formfile_extention.setText(filename);
                Log.i("RegFormFile", "============== : "+RegFormFile);
            }
        }
    }

    // Select image from gallery
    void openImageChooser() {
        Intent intent = new Intent();
        // Accepts any image MIME type, for example JPEG or PNG.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
    }
    // File path from URI
    public String getPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null && cursor.moveToFirst()){
            // A provider whose result has no DATA column, such as downloads, leaves the path null.
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index >= 0) {
                res = cursor.getString(column_index);
            }
        }
        // The cursor is closed whether or not a row was read.
        if (cursor != null) {
            cursor.close();
        }
        return res;
    }
}
