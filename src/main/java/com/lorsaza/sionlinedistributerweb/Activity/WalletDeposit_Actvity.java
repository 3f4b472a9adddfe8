/*
 * Collects the deposit details and a receipt image, then hands them to PosClasstWallet. The pick
 * button opens a chooser for any image. onActivityResult copies the chosen content into one cache
 * file and stores its path in ImagePath. The submit button needs that path and a non-blank amount;
 * the other seven fields go as typed and trimmed, even when empty.
 */
package com.lorsaza.sionlinedistributerweb.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsaza.sionlinedistributerweb.PostClasses.PosClasstWallet;
import com.lorsaza.sionlinedistributerweb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Form for reporting a wallet deposit. The picked receipt image is copied into the app's cache,
 * and that file goes to PosClasstWallet with the eight values.
 */
public class WalletDeposit_Actvity extends Activity {
    /**
     * Request code matched in onActivityResult, so only the result of the image pick is handled
     * there.
     */
    private static final int SELECT_PICTURE = 100;
    Button btn_back, btn_pick_image, btn_submit;
    TextView tvTitle, tv_image_name;
    EditText et_deposit_bank, et_deposit_date, et_payment_mode, et_transaction_id, et_amount,
            et_sender_accno, et_sender_name, et_sender_bank;
    /**
     * Path of the cached copy; null until a pick has been copied, which is what submit checks.
     */
    String ImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_deposit);
        tvTitle = (TextView) findViewById(R.id.header_title);
        btn_back = (Button) findViewById(R.id.btn_back);
        et_deposit_bank = (EditText) findViewById(R.id.et_deposit_bank);
        et_deposit_date = (EditText) findViewById(R.id.et_deposit_date);
        et_payment_mode = (EditText) findViewById(R.id.et_payment_mode);
        et_transaction_id = (EditText) findViewById(R.id.et_transaction_id);
        et_amount = (EditText) findViewById(R.id.et_amount);
        et_sender_accno = (EditText) findViewById(R.id.et_sender_accno);
        et_sender_name = (EditText) findViewById(R.id.et_sender_name);
        et_sender_bank = (EditText) findViewById(R.id.et_sender_bank);
        btn_pick_image = (Button) findViewById(R.id.btn_pick_image);
        tv_image_name = (TextView) findViewById(R.id.tv_image_name);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        tvTitle.setText("Wallet Deposit");
        btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_pick_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checks run in order: a blank amount (for example "  ", which trims to length 0)
                // is reported first, then a missing image.
                if (et_amount.getText().toString().trim().length() == 0) {
                    Toast.makeText(WalletDeposit_Actvity.this, "Amount is required", Toast.LENGTH_LONG).show();
                } else if (ImagePath == null) {
                    Toast.makeText(WalletDeposit_Actvity.this, "please pick the receipt image", Toast.LENGTH_LONG).show();
                } else {
                    // Argument order is bank, date, payment mode, transaction id, amount, sender
                    // account number, sender name, sender bank, then the image path; every text
                    // value is trimmed.
                    new PosClasstWallet(WalletDeposit_Actvity.this, et_deposit_bank.getText().toString().trim(),
                            et_deposit_date.getText().toString().trim(), et_payment_mode.getText().toString().trim(),
                            et_transaction_id.getText().toString().trim(), et_amount.getText().toString().trim(),
                            et_sender_accno.getText().toString().trim(), et_sender_name.getText().toString().trim(),
                            et_sender_bank.getText().toString().trim(), ImagePath).execute();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Needs the pick's request code, RESULT_OK and a Uri; a cancelled pick leaves ImagePath
        // and the shown name as they were.
        if (requestCode == SELECT_PICTURE && resultCode == RESULT_OK && data.getData() != null) {
            // PosClasstWallet sends a file, so the picked content is copied into the cache first.
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                // The copy always goes to the same receipt.jpg in the cache, so a new pick
                // overwrites the last one and ImagePath stays the same path.
                File receipt = new File(getCacheDir(), "receipt.jpg");
                OutputStream out = new FileOutputStream(receipt);
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8192-byte chunks until read reports no more data.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.close();
                // Set only after the whole copy is written and both streams are closed.
                ImagePath = receipt.getPath();
                // The label shows the last segment of the picked Uri, not the cache file name.
                tv_image_name.setText(data.getData().getLastPathSegment());
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Could not read the picked image", Toast.LENGTH_LONG).show();
            }
        }
    }
}
