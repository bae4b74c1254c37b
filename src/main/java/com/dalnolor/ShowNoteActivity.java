/*
 * Shows saved notes in a list, filters them by date text, opens one on tap and deletes one after a
 * confirmation on long press, while also loading an interstitial and a banner ad. Two lists share
 * the work: list2 keeps every note loaded from DataBaseManager, and list holds what the adapter
 * currently shows, either all of list2 or the entries whose date contains the search text. Notes
 * are loaded 500 ms after the view is built, so until then both lists are empty and the search has
 * nothing to match. The date string is the key both for opening a note in MainActivity and for
 * deleting it.
 */
package com.dalnolor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.aman.pinlockdialog.PinLockDialog;
import com.welnetro.ListModel;
import com.welnetro.ListViewAdapter;
import com.db.DataBaseManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class ShowNoteActivity extends Fragment{
	 private ListView listView;
	 private DataBaseManager manager;
	 private List<ListModel> list;
	 private List<ListModel> list2;
	 private View myView;
	 private EditText edit_text;
	 private ProgressBar progess_bar;
	 private ListViewAdapter adapter;
	 private PinLockDialog dialog;
	 private SharedPreferences mSharedPreference;
	 private String password=null;
	 private AdRequest adRequest;
	 private InterstitialAd full_screen_ad;
	 private AdView ad;
	 
	 @Override
	 @Nullable
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	 	 Bundle savedInstanceState) {
		 
	 	 mSharedPreference=getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);	 
		 password=mSharedPreference.getString("password_text", "1234");
		 
		 myView=inflater.inflate(R.layout.actvity_show_note,null);
		 adRequest = new AdRequest.Builder()
		 		.addTestDevice("YOUR_TEST_DEVICE_ID")	//test device
		 		.build();

//........Load InterstialAd.
		 
     full_screen_ad=new InterstitialAd(getActivity());
     full_screen_ad.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
     full_screen_ad.loadAd(adRequest);   
     // onAdLoaded shows the interstitial as soon as it arrives; a failed load only reaches the
     // default handler, so nothing is shown.
     full_screen_ad.setAdListener(new AdListener() {
	 
						@Override
						public void onAdLoaded() {	
							full_screen_ad.show();
							super.onAdLoaded();
						}
						@Override
						public void onAdFailedToLoad(int errorCode) {		
							super.onAdFailedToLoad(errorCode);
						}});
     
 //........Load Banner Ad.
    		ad=(AdView)myView.findViewById(R.id.ad_main_act);
    		ad.loadAd(adRequest);
    		// The banner stays hidden until its listener reports a loaded ad, so a failed load
    		// takes up no space.
    		ad.setVisibility(View.GONE);
    		ad.setAdListener(new AdListener(){
    			@Override
    			public void onAdLoaded() {	
    				ad.setVisibility(View.VISIBLE);
    				super.onAdLoaded();
    			}	
    		});
	//............///Inisialization of variables.............
		 edit_text=(EditText)myView.findViewById(R.id.edit_text);
	 	 list2=new ArrayList<ListModel>();
	 	 list=new ArrayList<ListModel>();
	     listView=(ListView)myView.findViewById(R.id.list_view);
	     progess_bar=(ProgressBar)myView.findViewById(R.id.progess_bar);

	     
	//.................Item Click Listener.............
	     listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {              								
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
								Intent intent=new Intent(getActivity(),MainActivity.class);
								// Position indexes list, the filtered view, so the date handed to
								// MainActivity belongs to the row the user sees.
								intent.putExtra("date", list.get(position).getDate());
								startActivity(intent);
							  
							}
		});
	     
		//...............Long Item Click Listener.............
			 listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						final int position, long id) {
					new AlertDialog.Builder(getActivity(),R.style.Base_Theme_AppCompat_Dialog_Alert)
		            .setTitle("Delete entry")
		            .setMessage("Are you sure you want to delete this entry?")
		            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {            
		                    // Position comes from list, so the date, the database delete and the
		                    // first removal all refer to the pressed row.
		                    final	String date=list.get(position).getDate();
		           			DataBaseManager manager=new DataBaseManager(getActivity());
		           			 manager.deleteNote(date);
		           			 // the full list may be ordered differently from the filtered one
		           			 ListModel removed=list.remove(position);		           			
		           			 // list2.remove takes the object rather than an index and drops the
		           			 // first element equal to it; notifyDataSetChanged is enough because
		           			 // the adapter wraps this same list object.
		           			 list2.remove(removed);
		           				adapter.notifyDataSetChanged();
		                }
		            })
		            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) { 
		                	
		                	dialog.dismiss();
		                }
		            })
		            .setIcon(android.R.drawable.ic_dialog_alert)
		            .show();
					// Returning true consumes the long press, so the plain item click does not
					// also open the note.
					return true;
				}
			 	}
			 );
////////////......For search entries on Basis of Date..........
			 
	 edit_text.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
		
						// Each keystroke rebuilds list from list2: with the text 12, every note
						// whose date string contains 12 is kept, and clearing the field copies all
						// of list2 back. A new adapter over the same list object is set each time.
						if(s!=null&&s.toString().length()!=0){
							
							list.clear();
							for(int i=0;i<list2.size();i++){
								
								if(list2.get(i).getDate().contains(s.toString())){
									list.add(list2.get(i));
								}
							}
							adapter=new ListViewAdapter(getActivity(),list);
							adapter.notifyDataSetChanged();
							listView.setAdapter(adapter);
						}else{
							
							list.clear();
							list.addAll(list2);
							adapter=new ListViewAdapter(getActivity(),list);
							adapter.notifyDataSetChanged();
							listView.setAdapter(adapter);
						}
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
					}
					
					@Override
					public void afterTextChanged(Editable s) {
				
					}

			});
	     
/////////Display all data
	 	list.clear();
		list2.clear();
	     // The Handler is created on the main thread, so the load runs there after 500 ms while
	     // the progress bar is visible.
	     Handler handler=new Handler();
	     handler.postDelayed(new Runnable() {
					@Override
					public void run() {
					
						manager=new DataBaseManager(getActivity());
						// list is replaced by the database result rather than filled, and list2
						// gets the same entries; the listeners above read the field, so they use
						// this new list.
						list=manager.getAllData();
					
						list2.addAll(list);
						adapter=new ListViewAdapter(getActivity(),list);
						listView.setAdapter(adapter);
						progess_bar.setVisibility(View.GONE);
					}	
				}, 500);
     return myView;
}
	 
	
}
