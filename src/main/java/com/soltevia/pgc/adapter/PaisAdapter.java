/*
 * Renders country rows with a flag, a name and, in the collapsed view, a radio button that marks
 * the selected country. Both views inflate the same item layout when no recycled view is supplied,
 * then fill it from the CountryDomain at that position. The selected id is kept in a field that
 * setSelectedCountry changes.
 */
package com.soltevia.pgc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.soltevia.pgc.R;
import com.soltevia.pgc.domain.CountryDomain;

import java.util.List;

public class PaisAdapter extends ArrayAdapter<CountryDomain> {

	/**
	 * A country code compared with each item's id; if it is null, no row is checked.
	 */
	String selectedCountry;

	public PaisAdapter(Context context, List<CountryDomain> objects) {
		super(context, R.layout.item_pais, R.id.textViewPais, objects);
	}

	/**
	 * Only rows drawn after this call use the new value; rows already on screen keep their radio
	 * state until they are redrawn.
	 */
	public void setSelectedCountry(String idCountry){
		selectedCountry = idCountry;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A recycled convertView is reused as it is, and every view in it is set again below
			// so that no stale values remain.
			convertView = inflater.inflate(R.layout.item_pais, null);
		}
		
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageViewBandera);
		TextView textView = (TextView) convertView.findViewById(R.id.textViewPais);
		RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.radio1);
		CountryDomain country = getItem(position);
		
		imageView.setImageResource(country.getImageId());
		textView.setText(country.getName());
		// Example: with selectedCountry "CO", only the Colombia row is checked, and a recycled row
		// that showed Spain has its radio cleared.
		radioButton.setChecked(country.getIdCountry().equals(selectedCountry));
		
		return convertView;
	}
	
	@Override
	public View getDropDownView(int position, View convertView,ViewGroup parent) {
		
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_pais, null);
		}
		
		// The drop-down row leaves the radio button as the layout or a recycled view has it.
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageViewBandera);
		TextView textView = (TextView) convertView.findViewById(R.id.textViewPais);
		CountryDomain country = getItem(position);
		
		imageView.setImageResource(country.getImageId());
		textView.setText(country.getName());

		return convertView;
	}


}
