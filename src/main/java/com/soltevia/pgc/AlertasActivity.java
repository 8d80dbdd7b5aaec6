/*
 * Shows alerts in one frame: the list fragment first, then a detail fragment swapped in when the
 * list reports a click through OnAlertaClickListener. Opening the screen clears the notification
 * posted by ActualizacionDatosService, and the action bar home button leads back to
 * GruposActivity.
 */
package com.soltevia.pgc;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class AlertasActivity extends FragmentActivity implements OnAlertaClickListener {
	
	/**
	 * Argument key under which onAlertaClick stores the chosen alert id for DatosAlertaFragment.
	 */
	public static final String EXTRA_ALERTA = "alerta";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alertas);
		
		// On recreation the fragment manager restores the existing fragment, so adding again would
		// stack a duplicate. The early return skips the cancel below; the action bar is still set up.
		if(findViewById(R.id.frameLayoutAlertas) != null){
			if(savedInstanceState != null){
				setUpActionBar();
				return;
			}
			
			ListaAlertasFragment listaAlertas = new ListaAlertasFragment();
			// The launch extras are forwarded unchanged to the list fragment.
			listaAlertas.setArguments(getIntent().getExtras());
			
			getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutAlertas, listaAlertas).commit();
		}
		
		//Cancelamos la notificación del servicio de actualización de alertas
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Uses the service's fixed id, so whichever alert notification is showing is removed.
		notificationManager.cancel(ActualizacionDatosService.ALERT_NOTIFICATION_ID);

		setUpActionBar();
	}

	/**
	 * Configura la actividad para utilizar la action bar
	 */
	private void setUpActionBar() {
		// Enabling the home button makes its taps reach onMenuItemSelected as android.R.id.home.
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
				// CLEAR_TOP finishes the activities above an existing GruposActivity in the task,
				// returning the user there instead of stacking a new copy.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				return true;
			case R.id.action_volver:
				onBackPressed();
				return true;
		}
		// Returning false leaves unhandled items to other handlers.
		return false;
	}

	@Override
	public void onAlertaClick(int idAlerta) {
		Fragment datosAlerta = new DatosAlertaFragment();
		
		Bundle args = new Bundle();
		args.putInt(EXTRA_ALERTA, idAlerta);
		datosAlerta.setArguments(args);
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		
		transaction.replace(R.id.frameLayoutAlertas, datosAlerta);
		// The back-stack entry lets back, or the volver item, return from the detail to the list.
		transaction.addToBackStack(null);
		
		transaction.commit();
		
		
	}

}
