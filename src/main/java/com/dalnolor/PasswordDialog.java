/*
 * Full-screen lock that stays up until the text typed into the password field exactly matches the
 * password passed to the constructor. A wrong entry shows a toast. Pressing Back ends the process.
 */
package com.dalnolor;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class PasswordDialog extends   Dialog {
	
	private Button button ;	
	private EditText edt_password ;
	

	public PasswordDialog(final Context context,final String password) {
		
		super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		
		setContentView(R.layout.password_lock);
		// Touches outside do not close the lock, so a match on the Done button is the way past it.
		setCanceledOnTouchOutside(false);
		
		button = (Button) findViewById(R.id.done_button) ;
		
		edt_password = (EditText) findViewById(R.id.edt_password);
		
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(edt_password.getText().toString().equals(password)){
					
					dismiss();
					
				}else{
					Toast.makeText(context, "Wrong Password", Toast.LENGTH_LONG).show();
					
				}
			}
		});
		
		
	}
	@Override
	public void onBackPressed() {
		// Back terminates the whole process instead of just closing the dialog.
		System.exit(0);
		super.onBackPressed();
	}

}
