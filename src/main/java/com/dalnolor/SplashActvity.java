/*
 * Chooses the first screen after a splash delay, having started an interstitial load through Util.
 * If the stored password is missing or still 1234, LockScreen opens after one second; otherwise
 * NavigationDrawerActivity opens after five seconds, and when no lock_type is stored the value
 * pin_lock is saved first. Each path finishes the splash so Back does not return to it.
 */
package com.dalnolor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class SplashActvity extends AppCompatActivity {

	 private SharedPreferences mSharedPreference;
	 private String password;
	 private String lock_type;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		
			Util.admobAd_Load(getApplicationContext());
		
		setContentView(R.layout.activity_lock_screen);
mSharedPreference=getSharedPreferences("setting", Context.MODE_PRIVATE);

		 password=mSharedPreference.getString("password_text", "1234");
		 
		 // A missing password reads as 1234 as well, so a first run takes this branch.
		 if(password.equals("1234")){
			 
			 Handler handler=new Handler();
			 handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					startActivity(new Intent(SplashActvity.this, LockScreen.class));
					finish();
				}
			}, 1000);

			 
		 }else{
		lock_type=mSharedPreference.getString("lock_type", null);
		
		if(lock_type!=null){	
			 Handler handler=new Handler();
			 handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					startActivity(new Intent(SplashActvity.this, NavigationDrawerActivity.class));
					finish();
				}
			}, 5000);
		}else if(lock_type==null){
			 Handler handler=new Handler();
			 handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					 // commit writes synchronously, so lock_type is stored before the next
					 // activity starts.
					 SharedPreferences.Editor editor=mSharedPreference.edit();
		  				editor.putString("lock_type", "pin_lock");
		  				editor.commit();
					startActivity(new Intent(SplashActvity.this, NavigationDrawerActivity.class));
					finish();
				}
			}, 5000);
		}
		 }
	}
}
