package com.dalnolor;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.takwolf.android.lock9.Lock9View;

/**
 * Full-screen lock that closes only when the drawn pattern equals the password passed in.
 */
public class PatternLockDialog extends Dialog {

    public PatternLockDialog(final Context context, final String password) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        setContentView(R.layout.pattern_lock_dialog);
        // Neither Back nor a touch outside may close it and skip the check.
        setCancelable(false);
        ((TextView) findViewById(R.id.textView1)).setText("Draw your Pattern");
        findViewById(R.id.pattern_selector_ok_btn).setVisibility(View.GONE);
        Lock9View lock9View = (Lock9View) findViewById(R.id.lock_9_view);
        lock9View.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String pattern) {
                if (pattern.equals(password)) {
                    dismiss();
                } else {
                    Toast.makeText(context, "Wrong Pattern", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
