/*
 * Settings screen that lets the user choose a background, a font, a font size and a text colour.
 * Each choice is saved as an int in the private "setting" preferences, under the keys drawable,
 * font, font_size and color. Five image buttons route through onClick to picker dialogs. The
 * background dialog makes this fragment the listener for its ten tiles, so tile taps also come
 * back through onClick. The shared editor field is replaced at the start of every onClick, and the
 * colour picker's OK callback writes through it. Creating the view also loads a banner ad and an
 * interstitial ad.
 */
package com.dalnolor;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetro.ListFontAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

public class PersionalizationFragment extends Fragment implements
		OnClickListener {
	private AdView ad;
	private AdRequest adRequest;
	private RelativeLayout bg_layout1 , bg_layout2 , bg_layout3 , bg_layout4 , bg_layout5 , bg_layout6 , bg_layout7 , bg_layout8 , bg_layout9 , bg_layout10 ;
	private InterstitialAd full_screen_ad;
	private AmbilWarnaDialog color_dialog;
	private SharedPreferences preferences;
	/**
	 * Reassigned on every onClick and every font pick; the colour callback uses the one made by
	 * the click that opened the picker.
	 */
	private Editor editor;
	private ImageView image_bg, image_font, image_size, image_color,
			image_style;
	private View myView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		myView = inflater.inflate(R.layout.fragment_persionalization, null);

		// One request object serves both the interstitial and the banner below.
		adRequest = new AdRequest.Builder().addTestDevice(
				"YOUR_TEST_DEVICE_ID").build();

		full_screen_ad = new InterstitialAd(getActivity());
		full_screen_ad.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		full_screen_ad.loadAd(adRequest);

		// The interstitial is shown as soon as it finishes loading, so every creation of this view
		// can pop one up.
		full_screen_ad.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				full_screen_ad.show();
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// A failed load is only logged with its error code and is not retried.
				Log.e("this is error", "" + errorCode);
				super.onAdFailedToLoad(errorCode);
			}
		});

		ad = (AdView) myView.findViewById(R.id.ad_main_act);
		ad.loadAd(adRequest);
		// banner stays hidden until an ad has loaded
		ad.setVisibility(AdView.GONE);

		ad.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				ad.setVisibility(AdView.VISIBLE);
				super.onAdLoaded();
			}
		});
		
		
		// Must run before the listeners are attached below, since it fills the image fields.
		findView();
		preferences = getActivity().getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		// The picker opens at black, and the chosen colour int is stored unchanged under "color".
		color_dialog = new AmbilWarnaDialog(getActivity(), Color.BLACK,
				new OnAmbilWarnaListener() {

					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {

						// editor is set here because opening the picker goes through onClick,
						// which assigns the field before the switch.
						editor.putInt("color", color);
						editor.commit();

					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {

						Toast.makeText(getActivity(),
								"You did not select any color",
								Toast.LENGTH_LONG).show();
					}

				});
		image_bg.setOnClickListener(this);
		image_font.setOnClickListener(this);
		image_size.setOnClickListener(this);
		image_color.setOnClickListener(this);
		image_style.setOnClickListener(this);

		return myView;
	}

	/**
	 * Must run after myView is inflated, because every lookup goes through it.
	 */
	private void findView() {

		image_bg = (ImageView) myView.findViewById(R.id.image_bg);
		image_font = (ImageView) myView.findViewById(R.id.image_font);
		image_size = (ImageView) myView.findViewById(R.id.image_size);
		image_color = (ImageView) myView.findViewById(R.id.image_color);
		image_style = (ImageView) myView.findViewById(R.id.image_style);

	}

	@Override
	public void onClick(View v) {

		// A fresh editor on every click, kept in the field so the colour callback can reuse it.
		editor = preferences.edit();
		
		switch (v.getId()) {
		
		// The tiles come from showBgDialog, which points their listeners here; tile n stores
		// drawable n, so tapping bg_layout3 saves 3.
		case R.id.bg_layout1:
			editor.putInt("drawable", 1);
			editor.commit();
			Toast.makeText(getActivity(), "background changed", Toast.LENGTH_LONG).show();
			break;
			
		case R.id.bg_layout2:
			editor.putInt("drawable", 2);
			editor.commit();
			Toast.makeText(getActivity(), "background changed", Toast.LENGTH_LONG).show();
			break;
			
		case R.id.bg_layout3:
			editor.putInt("drawable", 3);
			editor.commit();
			Toast.makeText(getActivity(), "background changed", Toast.LENGTH_LONG).show();
			break;
		case R.id.bg_layout4:
			editor.putInt("drawable", 4);
			editor.commit();
			Toast.makeText(getActivity(), "background changed", Toast.LENGTH_LONG).show();
			break;
			
		case R.id.bg_layout5:
			editor.putInt("drawable", 5);
			editor.commit();
			Toast.makeText(getActivity(), "background changed", Toast.LENGTH_LONG).show();
			break;
		case R.id.bg_layout6:
			editor.putInt("drawable", 6);
			editor.commit();
			Toast.makeText(getActivity(), "background changed", Toast.LENGTH_LONG).show();
			break;
			
		case R.id.bg_layout7:
			editor.putInt("drawable", 7);
			editor.commit();
			Toast.makeText(getActivity(), "background changed", Toast.LENGTH_LONG).show();
			break;
		case R.id.bg_layout8:
			editor.putInt("drawable", 8);
			editor.commit();
			Toast.makeText(getActivity(), "background changed", Toast.LENGTH_LONG).show();
			break;
			
		case R.id.bg_layout9:
			editor.putInt("drawable", 9);
			editor.commit();
			Toast.makeText(getActivity(), "background changed", Toast.LENGTH_LONG).show();
			break;
		case R.id.bg_layout10:
			editor.putInt("drawable", 10);
			editor.commit();
			Toast.makeText(getActivity(), "background changed", Toast.LENGTH_LONG).show();
			break;
			
		// Each of the five image buttons opens its own picker; no preference is written until a
		// choice is made inside it.
		case R.id.image_bg:
			showBgDialog();
			break;

		case R.id.image_font:
			showFontDialog();
			break;

		case R.id.image_size:
			showFontSizeDialog();
			break;

		case R.id.image_color:
			color_dialog.show();

			break;

		case R.id.image_style:
			showFontStyleDialog();

			break;

		}

	}

	private void showFontStyleDialog() {
		Dialog dialog = new Dialog(getActivity());
		dialog.setTitle("Select Font Style");

		dialog.show();

	}

	private void showFontSizeDialog() {

		// A local editor, separate from the field, captured by the seek bar listener.
		final Editor editor = preferences.edit();
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.font_size, null);
		final TextView textView = (TextView) view.findViewById(R.id.text_font);
		SeekBar seekBar = (SeekBar) view.findViewById(R.id.font_seekbar);
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Saved only when the finger lifts, so dragging from 10 to 24 writes once, with
				// the value 24.
				editor.putInt("font_size", seekBar.getProgress());
				editor.commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Live preview on the sample text only; TextView.setTextSize(float) reads the
				// value as scaled pixels.
				textView.setTextSize(progress);

			}
		});
		final Dialog dialog = new Dialog(getActivity());
		dialog.setTitle("Select Font Size");
		dialog.setContentView(view);
		dialog.show();

	}

	/**
	 * Twelve font rows, where row position p is saved as font p+1; for example, the third row
	 * (position 2) stores 3.
	 */
	private void showFontDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setTitle("Select Font Style");
		dialog.setContentView(R.layout.font_file);
		ListView listView = (ListView) dialog
				.findViewById(R.id.font_list_view);
		String[] value = new String[] { "first", "second", "third", "forth",
				"fifth", "sixth", "seven", "eight", "nine", "ten", "eleven",
				"twelve" };
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Overwrites the shared field, so a later colour pick may reuse this editor if no
				// onClick comes in between.
				editor = preferences.edit();
				// The dialog closes and the toast appears before the choice is committed at the
				// end.
				dialog.dismiss();
				switch (position) {
				case 0:
					editor.putInt("font", 1);
					break;
				case 1:
					editor.putInt("font", 2);
					break;
				case 2:
					editor.putInt("font", 3);
					break;
				case 3:
					editor.putInt("font", 4);
					break;
				case 4:
					editor.putInt("font", 5);
					break;
				case 5:
					editor.putInt("font", 6);
					break;
				case 6:
					editor.putInt("font", 7);
					break;
				case 7:
					editor.putInt("font", 8);
					break;
				case 8:
					editor.putInt("font", 9);
					break;
				case 9:
					editor.putInt("font", 10);
					break;
				case 10:
					editor.putInt("font", 11);
					break;

				case 11:
					editor.putInt("font", 12);
					break;

				}
				Toast.makeText(getActivity(), "Font Set", Toast.LENGTH_LONG)
						.show();
				editor.commit();
			}
		});

		// Rows are drawn from the twelve labels, and their count matches the twelve switch cases
		// above.
		listView.setAdapter(new ListFontAdapter(getActivity(), value));
		dialog.show();

	}

	/**
	 * Every opening inflates new tiles and replaces the ten fields with them.
	 */
	private void showBgDialog() {
		
		
		View view = getActivity().getLayoutInflater().inflate(R.layout.bg_layout,
				null);
		
		bg_layout1 = (RelativeLayout) view.findViewById(R.id.bg_layout1);
		bg_layout2 = (RelativeLayout) view.findViewById(R.id.bg_layout2);
		bg_layout3 = (RelativeLayout) view.findViewById(R.id.bg_layout3);
		bg_layout4 = (RelativeLayout) view.findViewById(R.id.bg_layout4);
		
		bg_layout5 = (RelativeLayout) view.findViewById(R.id.bg_layout5);
		bg_layout6 = (RelativeLayout) view.findViewById(R.id.bg_layout6);
		bg_layout7 = (RelativeLayout) view.findViewById(R.id.bg_layout7);
		bg_layout8 = (RelativeLayout) view.findViewById(R.id.bg_layout8);
		
		bg_layout9 = (RelativeLayout) view.findViewById(R.id.bg_layout9);
		bg_layout10 = (RelativeLayout) view.findViewById(R.id.bg_layout10);
		
		// This fragment is the listener, so a tile tap lands in the matching bg_layout case of
		// onClick.
		bg_layout1.setOnClickListener(this);
		bg_layout2.setOnClickListener(this);
		bg_layout3.setOnClickListener(this);
		bg_layout4.setOnClickListener(this);
		
		bg_layout5.setOnClickListener(this);
		bg_layout6.setOnClickListener(this);
		bg_layout7.setOnClickListener(this);
		bg_layout8.setOnClickListener(this);
		
		bg_layout9.setOnClickListener(this);
		bg_layout10.setOnClickListener(this);
		
		
	
		
		// Choosing a tile saves the choice and shows a toast, but the dialog stays open until it
		// is closed.
		Dialog dialog = new Dialog(getActivity());
		dialog.setTitle("Select Background");
		dialog.setContentView(view);
		dialog.show();

	}
	/**
	 * Only defers to the base class; nothing is reloaded from preferences on resume.
	 */
	@Override
	public void onResume() {

		super.onResume();
	}

}
