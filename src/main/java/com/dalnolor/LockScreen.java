/*
 * Lets the user choose one of three lock types, a text password, a pattern or a four-digit PIN,
 * and stores the choice in the private "setting" preferences as a lock_type tag plus the secret
 * under password_text. Each option row opens its own dialog that checks the entry. On success the
 * dialog commits both keys, opens UserProfileActvity and finishes this activity.
 * NavigationDrawerActivity.onStart reads the same two keys to pick its unlock dialog, so the tags
 * "password_lock", "pattern" and "pin_lock" must stay identical in both places. The security
 * question row is hidden here and gets no click listener.
 */
package com.dalnolor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.takwolf.android.lock9.Lock9View;

public class LockScreen extends Activity implements View.OnClickListener {
    private LinearLayout password_lock,lock_type_pattern,lock_type_pin,security_question;
    private String password;
    /**
     * First pattern drawn in the open pattern dialog; it is null while nothing has been drawn yet
     * and is read again by the Done button.
     */
    private String pass=null;
    private SharedPreferences mSharedPreference;
    /**
     * Kept as a field so the Done button's listener can dismiss the pattern dialog after saving.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_lock);
        password_lock=(LinearLayout)findViewById(R.id.password_lock);
        lock_type_pattern=(LinearLayout)findViewById(R.id.lock_type_pattern);
        lock_type_pin=(LinearLayout)findViewById(R.id.lock_type_pin);
        security_question=(LinearLayout)findViewById(R.id.security_question);
        password_lock.setOnClickListener(this);
        lock_type_pattern.setOnClickListener(this);
        lock_type_pin.setOnClickListener(this);
        // Must use the same file name and mode that NavigationDrawerActivity reads, or the chosen
        // lock would never be seen there.
        mSharedPreference=getSharedPreferences("setting", Context.MODE_PRIVATE);
        security_question.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the three rows given this listener in onCreate can reach this switch; the security
        // question row has none.
        switch (v.getId()) {
            case R.id.password_lock:
                final AlertDialog.Builder alert = new AlertDialog.Builder(LockScreen.this);
                alert.setTitle("Password Lock");
                alert.setMessage("Enter New Password.\nPassword Must be at least 6 Character Long.");
                final EditText input = new EditText(LockScreen.this);
                input.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                input.setHint("New Password");
                alert.setView(input);
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String value = input.getText().toString();
                        // Checks run in order: empty input first, then fewer than six characters.
                        // For example "abc" gets the length message, while any entry of six or
                        // more characters, spaces included, is saved exactly as typed.
                        if(TextUtils.isEmpty(value)){
                            Toast.makeText(getApplicationContext(), "Empty Password is Not Acceptable, Try Again", Toast.LENGTH_LONG).show();
                        }
                        else if(value.length()<6){
                            Toast.makeText(getApplicationContext(), "Password Length must be 6 or more. Try Again!", Toast.LENGTH_LONG).show();
                        }else{
                            SharedPreferences.Editor editor=mSharedPreference.edit();
                            editor.putString("lock_type", "password_lock");
                            editor.putString("password_text", value);
                            // commit writes synchronously, so the new lock type and secret are on
                            // disk before the next activity starts and reads them.
                            editor.commit();
                            Toast.makeText(LockScreen.this, "Your Password is= " + value, Toast.LENGTH_LONG).show();
                            startActivity(new Intent(LockScreen.this, UserProfileActvity.class));
                            finish();
                        }
                    }
                });
                alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,	int whichButton) {
                    }
                });
                // Back and touches outside cannot close the dialog, only its buttons can.
                // AlertDialog buttons dismiss the dialog after their handler runs, so a rejected
                // entry still closes it and the user must tap the row again.
                alert.setCancelable(false);
                alert.show();
                break;
            case R.id.lock_type_pattern:
                // Clears any pattern left over from an earlier opening, so the first drawing in
                // this dialog is taken as the new pattern rather than as a confirmation.
                pass=null;
                dialog = new Dialog(LockScreen.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.pattern_lock_dialog);
                final TextView textView = (TextView) dialog.findViewById(R.id.textView1);
                textView.setText("Draw new Pattern");
                Lock9View lock9View = (Lock9View) dialog.findViewById(R.id.lock_9_view);
                lock9View.setCallBack(new Lock9View.CallBack() {
                    @Override
                    public void onFinish(String password) {
                        // First pattern is stored, the second one must match it
                        if (pass == null) {
                            pass = password;
                            textView.setText("Confirn Pattern");
                        } else {
                            // A mismatch leaves both pass and the label unchanged, so the user can
                            // try the confirmation again; a match only changes the label, and the
                            // Done button then checks that label.
                            if (pass.equals(password))
                                textView.setText("Click On Done to Continue");
                            else
                                Toast.makeText(LockScreen.this,"Please Draw Confirm Pattern correct",Toast.LENGTH_LONG).show();
                        }
                    }
                });
                Button button = (Button) dialog.findViewById(R.id.pattern_selector_ok_btn);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Done rejects, in order: no pattern drawn; a pattern string with any
                        // character that is not a digit; and a label still showing the confirm
                        // prompt. The last check compares against the exact text set when the
                        // first pattern was stored. For example, drawing once and pressing Done
                        // gives "Confirm Pattern First".
                        if(TextUtils.isEmpty(pass)){
                            Toast.makeText(getApplicationContext(), "Empty Pattern, try Again", Toast.LENGTH_LONG).show();
                        } else if(!TextUtils.isDigitsOnly(pass)) {
                            Toast.makeText(getApplicationContext(), "Invalid Character Found, try Again", Toast.LENGTH_LONG).show();
                        } else if(textView.getText().toString().equals("Confirn Pattern")) {
                            Toast.makeText(getApplicationContext(), "Confirm Pattern First", Toast.LENGTH_LONG).show();
                        }else{
                            SharedPreferences.Editor editor=mSharedPreference.edit();
                            editor.putString("lock_type", "pattern");
                            editor.putString("password_text", pass);
                            editor.commit();
                            // The custom dialog is dismissed by hand here because, unlike
                            // AlertDialog buttons, a plain Button does not close its dialog.
                            dialog.dismiss();
                            startActivity(new Intent(LockScreen.this, UserProfileActvity.class));
                            finish();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.lock_type_pin:
                final AlertDialog.Builder alert2 = new AlertDialog.Builder(LockScreen.this);
                alert2.setTitle("Pin Lock");
                alert2.setMessage("Enter New PinCode.\nPassword Must be maximum or Minimum 4 digit long");
                final EditText input2 = new EditText(LockScreen.this);
                input2.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                // The length filter stops typing after four characters, so only shorter entries
                // can fail the length check below; for example "123" gets "Pincode Length must be
                // 4 only".
                input2.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
                input2.setHint("New Pin-Code");
                alert2.setView(input2);
                alert2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String value = input2.getText().toString();
                        if(TextUtils.isEmpty(value)){
                            Toast.makeText(getApplicationContext(), "Empty Pin is Not Acceptable, Try Again", Toast.LENGTH_LONG).show();
                        }
                        else if(value.length()!=4){
                            Toast.makeText(getApplicationContext(), "Pincode Length must be 4 only", Toast.LENGTH_LONG).show();
                        }
                        else if(!TextUtils.isDigitsOnly(value)){
                            Toast.makeText(getApplicationContext(), "Pincode Contains Other Letters then Number! Try Again", Toast.LENGTH_LONG).show();
                        }else{
                            SharedPreferences.Editor editor=mSharedPreference.edit();
                            editor.putString("lock_type", "pin_lock");
                            editor.putString("password_text", value);
                            editor.commit();
                            Toast.makeText(LockScreen.this, "Your Password is= " + value, Toast.LENGTH_LONG).show();
                            startActivity(new Intent(LockScreen.this, UserProfileActvity.class));
                            finish();
                        }
                    }
                });
                alert2.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,	int whichButton) {
                    }
                });
                alert2.setCancelable(false);
                alert2.show();

                break;
            default:
                break;
        }
    }
}
