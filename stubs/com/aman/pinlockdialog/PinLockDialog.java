/*
 * Builds a non-cancelable full-screen dialog in code: a title, a numeric password field capped at
 * four characters, and an OK button that dismisses only on an exact match, otherwise toasting
 * wrongMessage.
 */
package com.aman.pinlockdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Replacement for the PIN lock dialog library: a full-screen dialog that asks for the 4-digit PIN
 * and closes only when the entry equals it.
 */
public class PinLockDialog extends Dialog {

    public PinLockDialog(final Context context, final String pin, String title, final String wrongMessage) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        final EditText entry = new EditText(context);
        entry.setHint("Enter Pin");
        entry.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        entry.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
        Button button = new Button(context);
        button.setText("OK");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entry.getText().toString().equals(pin)) {
                    dismiss();
                } else {
                    Toast.makeText(context, wrongMessage, Toast.LENGTH_LONG).show();
                }
            }
        });
        layout.addView(titleView);
        layout.addView(entry);
        layout.addView(button);
        setContentView(layout);
    }
}
