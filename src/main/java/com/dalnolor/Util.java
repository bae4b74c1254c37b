/*
 * Keeps two independent interstitial ads in static fields, each with a load method and a show
 * method that must be called in that order. Show displays an ad only once it has finished loading;
 * calling show before any load hits a null field, and the NullPointerException is caught and
 * printed, so nothing appears and no error reaches the caller.
 */
package com.dalnolor;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Util {
	

	
	private static InterstitialAd full_screen_ad;
	private static AdRequest adRequest;
	public static Boolean flag=true;
	
	public static void  admobAd_Load(Context context){
		
//...............Load and Setting Of InterstitialAd..............
					
			try{
				 adRequest = new AdRequest.Builder()
		    		 		.addTestDevice("YOUR_TEST_DEVICE_ID")	//test device
		    		 		.build();
				
				 // Each call replaces the previous ad object, so an ad still loading from an
				 // earlier call can no longer be shown.
				 full_screen_ad=new InterstitialAd(context);
		    	 full_screen_ad.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		    	
		    		full_screen_ad.loadAd(adRequest);       		
		    		
					}catch(Exception e){
						e.printStackTrace();
					}
	}
	
	public static void showAdmob_Ad(){
		
		try{
			if(full_screen_ad.isLoaded()){				
				full_screen_ad.show();		
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	
	private static InterstitialAd full_screen_ad_main;
	
	
	public static void  admobAd_LoadMainAd(Context context){
		
//............Load and Setting Of InterstitialAd..............
					
		try{
			AdRequest adRequest = new AdRequest.Builder()
		 		.addTestDevice("YOUR_SECOND_TEST_DEVICE_ID")	//second test device
		 		.build();
				
			full_screen_ad_main=new InterstitialAd(context);
			full_screen_ad_main.setAdUnitId("YOUR_MAIN_INTERSTITIAL_AD_UNIT_ID");
		    		full_screen_ad_main.loadAd(adRequest);
		    		
					}catch(Exception e){
						e.printStackTrace();
					}
	}
	
	public static void showAdmob_AdMain(){
		
		try{
			if(full_screen_ad_main.isLoaded()){				
				full_screen_ad_main.show();		
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	
	
}
