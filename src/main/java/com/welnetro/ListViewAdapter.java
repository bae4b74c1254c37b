/*
 * Binds each ListModel to a row showing its date and its description, the latter in an
 * EmojiconTextView. The adapter keeps the list reference it is given, so ShowNoteActivity can edit
 * that list and call notifyDataSetChanged to refresh the rows. Rows are recycled through a
 * ViewHolder stored as the view's tag, which avoids repeating findViewById.
 */
package com.welnetro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnolor.R;
import com.sithagi.kitkatemoji.EmojiconTextView;

import java.util.List;

public class ListViewAdapter extends BaseAdapter{

	private List<ListModel> list;
	private Context context;
	private LayoutInflater inflater;
	private View myView;
	
	
	public ListViewAdapter(Context context,List<ListModel> list) {
	
		this.context=context;
		this.list=list;
		inflater=(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	@Override
	public int getCount() {
		
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		final ListModel model=list.get(position);
		myView=convertView;
		final ViewHolder holder;
		
		// A fresh row gets a holder stored in its tag; a recycled row must come from this branch,
		// since its tag is cast back to ViewHolder.
		if(convertView==null){
			
			holder=new ViewHolder();
		    myView=inflater.inflate(R.layout.list_item, null);
		    holder.date=(TextView)myView.findViewById(R.id.date);
		    holder.description=(EmojiconTextView) myView.findViewById(R.id.description);
		    myView.setTag(holder);
		}else{
			
			holder=(ViewHolder) myView.getTag();
		}
		holder.date.setText(model.getDate());
		holder.description.setText(model.getDescription());

		return myView;
	}
	
		private class ViewHolder{
		
		TextView date;
		EmojiconTextView description;
	}

}
