/*
 * Lets the user pick the country from CountryDomain.getCountries, marking the current choice from
 * LocationPreferences. Tapping a country saves it and broadcasts INTENT_LOCALIZACION_ACTUALIZADA,
 * so the registered list fragments query again, and then finishes the activity. The home button
 * and the back menu item behave as in LegalActivity.
 */
package com.soltevia.pgc;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.soltevia.pgc.adapter.PaisAdapter;
import com.soltevia.pgc.domain.CountryDomain;
import com.soltevia.pgc.location.LocationPreferences;
import com.soltevia.pgc.sql.PGCDatabaseHelper;

import java.util.List;

/**
 * Activity para la configuración de la localización
 */
public class LocalizacionActivity extends FragmentActivity {

	SQLiteDatabase database = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_localizacion);

		final LocationPreferences prefs = new LocationPreferences(this);
		PGCDatabaseHelper pgcDatabaseHelper = new PGCDatabaseHelper(this);
		database = pgcDatabaseHelper.openDataBase();

		final List<CountryDomain> items = CountryDomain.getCountries();
		int selection = items.indexOf(CountryDomain.getCountry(prefs.getPais()));
		
		ListView listView = (ListView) findViewById(R.id.listViewCountry);
		final PaisAdapter adapter = new PaisAdapter(this, items);
		adapter.setSelectedCountry(prefs.getPais());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				
				CountryDomain country = (CountryDomain) adapterView.getItemAtPosition(position);
				// If getItemAtPosition returns null, the tap is ignored and the activity stays
				// open.
				if (country != null) {
					// The preference is saved before the broadcast is sent, because receivers such
					// as ListaAsesoriasFragment read the country back from LocationPreferences
					// when they react.
					prefs.setPais(country.getIdCountry());
					Intent intent = new Intent(
							ActualizacionDatosService.INTENT_LOCALIZACION_ACTUALIZADA);
					sendBroadcast(intent);

					adapter.setSelectedCountry(prefs.getPais());
					adapter.notifyDataSetChanged();
					
					finish();
				}
			}
		});

		setUpActionBar();
	}

	private void setUpActionBar() {
		getActionBar().setHomeButtonEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.volver, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			// Home brings an existing GruposActivity forward and, through CLEAR_TOP, removes the
			// activities above it.
			Intent intent = new Intent(this, GruposActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		} else if (itemId == R.id.action_volver) {
			onBackPressed();
			return true;
		}

		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (database != null)
			database.close();
	}

}
