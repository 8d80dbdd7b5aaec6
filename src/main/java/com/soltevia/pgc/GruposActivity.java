/*
 * Main screen: buttons open the advisories, alerts, location and legal screens, and a GruposView
 * lists the account groups for the chosen country. Each onStart rereads the country from
 * LocationPreferences, so a change made elsewhere shows when the user returns. The flag menu item
 * and the country are set up in whichever order onStart and onCreateOptionsMenu run; each checks
 * for the other's state. A group click opens CuentasActivity in subgroup mode.
 */
package com.soltevia.pgc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.soltevia.pgc.domain.CountryDomain;
import com.soltevia.pgc.location.LocationPreferences;
import com.soltevia.pgc.view.GruposView;

public class GruposActivity extends Activity implements GruposView.OnGroupClickListener {
	
	/**
	 * Flag menu item and current country, shared between onStart and onCreateOptionsMenu.
	 */
	MenuItem itemBandera = null;
	String pais = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grupos);
		
		Button buttonAsesorias = (Button)findViewById(R.id.buttonAsesorias);
		buttonAsesorias.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(GruposActivity.this, AsesoriasActivity.class);
				startActivity(intent);
			}
		});
		
		Button buttonAlertas = (Button)findViewById(R.id.buttonAlertas);
		buttonAlertas.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GruposActivity.this, AlertasActivity.class);
				startActivity(intent);
			}
		});
		
		Button buttonLocalizacion = (Button)findViewById(R.id.buttonLocalizacion);
		buttonLocalizacion.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(GruposActivity.this, LocalizacionActivity.class);
				startActivity(intent);
			}
		});
		
		Button buttonAvisoLegal = (Button)findViewById(R.id.buttonAvisoLegal);
		buttonAvisoLegal.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(GruposActivity.this, LegalActivity.class);
				startActivity(intent);
			}
		});
		
		// An explicit broadcast to OnBootReceiver, sent each time this activity is created.
		Intent intent = new Intent(this, OnBootReceiver.class);
		sendBroadcast(intent);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		LocationPreferences preferences = new LocationPreferences(this);
		pais = preferences.getPais();
		if (itemBandera != null) {
			// Updates the flag only once the menu exists; otherwise onCreateOptionsMenu sets it.
			itemBandera.setIcon(getResources().getDrawable(CountryDomain.getCountry(pais).getImageId()));
		}
		
		GruposView gruposView = (GruposView)findViewById(R.id.gruposView);
		// Refreshes the groups for the current country and registers this activity for group
		// clicks.
		gruposView.setCountry(pais);
		gruposView.setOnGroupClickListener(this);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.grupos, menu);
		
		// Takes the flag item by position, the third item in the grupos menu, so reordering that
		// menu changes which item gets the icon.
		itemBandera = menu.getItem(2);
		
		// Country is null only if onStart has not run yet; onStart then sets the icon.
		if (pais != null) {
			itemBandera.setIcon(getResources().getDrawable(CountryDomain.getCountry(pais).getImageId()));
		}
		
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		
		switch (item.getItemId()) {
		case R.id.action_busqueda:
			onSearchRequested();
			return true;
		case R.id.action_favoritas:
			// Favourites open CuentasActivity with only the mode extra, which picks its favourites
			// list.
			Intent intent = new Intent(this, CuentasActivity.class);
			intent.putExtra(CuentasActivity.EXTRA_MODO, CuentasActivity.MODO_FAVORITA);
			startActivity(intent);
			return true;
		case R.id.action_localizacion:
			Intent localizaIntent = new Intent(this, LocalizacionActivity.class);
			startActivity(localizaIntent);
			return true;
		}
		
		return false;
	}

	@Override
	public void onGroupClick(String grupo) {
		Intent intent = new Intent(this, CuentasActivity.class);
		intent.putExtra(CuentasActivity.EXTRA_GRUPO, grupo);
		// Subgroup mode makes CuentasActivity open the definition list for the clicked group.
		intent.putExtra(CuentasActivity.EXTRA_MODO, CuentasActivity.MODO_SUBGRUPO);
		startActivity(intent);
	}
}
