/*
 * Gives each row of a cursor-backed list a background that depends on where the row sits: a
 * single-row shape, the top, the bottom or the middle.
 */
package com.soltevia.pgc.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.soltevia.pgc.R;

public class RoundedListCursorAdapter extends SimpleCursorAdapter {

	public RoundedListCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		
		int numItems = this.getCount();
		
		// Example with three rows: position 0 gets the top background, 1 the center and 2 the
		// bottom; one row or none gets the single background.
		if(numItems<=1){
			row.setBackgroundResource(R.drawable.background_list);
		}else if(position==0){
			row.setBackgroundResource(R.drawable.background_list_top);
		}else if(position==this.getCursor().getCount()-1){
			row.setBackgroundResource(R.drawable.background_list_bottom);
		}else{
			row.setBackgroundResource(R.drawable.background_list_center);
		}

		return row;
	}
	
}
