/*
 * Gives partner offices the same two-step navigation as alerts: a list fragment in one frame, then
 * a detail fragment swapped in through OnAsesoriaClickListener, with the back stack returning to
 * the list. Home leads to GruposActivity and the volver menu item acts as back.
 */
package com.soltevia.pgc;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class AsesoriasActivity extends FragmentActivity implements OnAsesoriaClickListener {

	/**
	 * Key under which onAsesoriaClick passes the chosen partner id to DatosAsesoriaFragment.
	 */
	public static final String EXTRA_ASESORIA = "asesoria";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_asesorias);
		
		// After recreation the restored fragment is kept. Returning early avoids a duplicate list;
		// the action bar is still set up.
		if(findViewById(R.id.frameLayoutAsesorias) != null){
			if(savedInstanceState != null){
				setUpActionBar();
				return;
			}
			
			ListaAsesoriasFragment listaAsesorias = new ListaAsesoriasFragment();
			// The list fragment receives the launch extras unchanged.
			listaAsesorias.setArguments(getIntent().getExtras());
			
			getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutAsesorias, listaAsesorias).commit();
		}
		
		setUpActionBar();
	}

	/**
	 * Configura la actividad para utilizar la action bar
	 */
	private void setUpActionBar() {
		// Enables the home button, whose taps are handled as android.R.id.home below.
		getActionBar().setHomeButtonEnabled(true);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.volver, menu);
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		Intent i;
		switch (item.getItemId()) {
			case android.R.id.home:
				i = new Intent(this, GruposActivity.class);
				// Finishes the activities above an existing GruposActivity instead of adding
				// another one.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				return true;
			case R.id.action_volver:
				onBackPressed();
				return true;
		}
		return false;
	}

	@Override
	public void onAsesoriaClick(int idAsesoria) {
		Fragment datosAsesoria = new DatosAsesoriaFragment();
		
		Bundle args = new Bundle();
		args.putInt(EXTRA_ASESORIA, idAsesoria);
		datosAsesoria.setArguments(args);
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		
		transaction.replace(R.id.frameLayoutAsesorias, datosAsesoria);
		// Recording the replace on the back stack lets back restore the list fragment.
		transaction.addToBackStack(null);
		
		transaction.commit();
	}

}
