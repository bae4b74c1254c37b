/*
 * Supplies rows for a list of font choices, one per string in the array, and styles each row's
 * text with a typeface loaded from the app's assets by row position. getView reuses a recycled row
 * when given one, then picks the asset in a switch: position 0 uses 1.ttf and so on up to position
 * 11 with 12.ttf, except position 9, which uses 10.otf. The row text itself is not set here, so
 * the label comes from the inflated layout. getItem returns the array string and getItemId the
 * position.
 */
package com.welnetro;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnolor.R;

public class ListFontAdapter extends BaseAdapter{

	private Context context;
	private String [] value=null;
	private LayoutInflater layoutInflater;
	private View view;
	private Typeface typeface;
	
	public ListFontAdapter(Context context,String[] value) {
		
		this.context=context;
		this.value=value;
		layoutInflater=(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	@Override
	public int getCount() {
		
		return value.length;
	}

	@Override
	public Object getItem(int position) {
		
		return value[position];
	}
	

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		view=convertView;
		// Only a null convertView leads to inflation; a recycled row keeps its old typeface until
		// the switch sets a new one.
		if(convertView==null){
			
			view=layoutInflater.inflate(R.layout.font_list_item, null);
		}
		TextView item_text=(TextView)view.findViewById(R.id.font_item_text);
		
		// A new Typeface is created from the asset on every bind; for example, position 3 loads
		// 4.ttf each time that row is shown.
		switch (position) {
		
		case 0:
			typeface=Typeface.createFromAsset(context.getAssets(), "1.ttf");
			item_text.setTypeface(typeface);
			break;
		case 1:
			typeface=Typeface.createFromAsset(context.getAssets(), "2.ttf");
			item_text.setTypeface(typeface);
			
			break;
		case 2:
			typeface=Typeface.createFromAsset(context.getAssets(), "3.ttf");
			item_text.setTypeface(typeface);
			
			break;
		case 3:
			typeface=Typeface.createFromAsset(context.getAssets(), "4.ttf");
			item_text.setTypeface(typeface);
			
			break;
		case 4:
			typeface=Typeface.createFromAsset(context.getAssets(), "5.ttf");
			item_text.setTypeface(typeface);
			
			break;
		case 5:
			typeface=Typeface.createFromAsset(context.getAssets(), "6.ttf");
			item_text.setTypeface(typeface);
			
			break;
		case 6:
			typeface=Typeface.createFromAsset(context.getAssets(), "7.ttf");
			item_text.setTypeface(typeface);
			
			break;
		case 7:
			typeface=Typeface.createFromAsset(context.getAssets(), "8.ttf");
			item_text.setTypeface(typeface);
			
			break;
		case 8:
			typeface=Typeface.createFromAsset(context.getAssets(), "9.ttf");
			item_text.setTypeface(typeface);
			
			break;
		case 9:
			typeface=Typeface.createFromAsset(context.getAssets(), "10.otf");
			item_text.setTypeface(typeface);
			
			break;

		case 10:
			typeface=Typeface.createFromAsset(context.getAssets(), "11.ttf");
			item_text.setTypeface(typeface);
			
			break;
		case 11:
			typeface=Typeface.createFromAsset(context.getAssets(), "12.ttf");
			item_text.setTypeface(typeface);
			
			break;
		// Positions above 11 match no case, so a recycled row there keeps whatever typeface it had
		// and a fresh row keeps the layout's default.
		default:
			break;
		}
		return view;
	}

}
