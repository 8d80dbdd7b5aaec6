/*
 * Hosts the account screens in one fragment container and chooses the first fragment from the
 * launching intent: search results, favourite accounts, or the definition list of a group. It
 * implements OnCuentaClickListener, so the hosted fragments call back here to drill down. Each
 * drill-down replaces the visible fragment and pushes it on the back stack. A new search or the
 * favourites menu item clears that stack before showing its list. The home button returns to
 * GruposActivity.
 */
package com.soltevia.pgc;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class CuentasActivity extends FragmentActivity implements OnCuentaClickListener {
	
	public static final String EXTRA_GRUPO = "grupo";
	public static final String EXTRA_MODO = "modo";
	public static final String EXTRA_ENLACES = "enlaces";
	
	public static final int MODO_SUBGRUPO = 0;
	public static final int MODO_BUSQUEDA = 1;
	public static final int MODO_FAVORITA = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cuentas);
		
		// Fragments are only added when the inflated layout contains the container.
		if (findViewById(R.id.frameLayoutCuentas) != null) {
			// After recreation the fragment manager restores the fragment it already had, so
			// adding one here would stack a second copy. Only the action bar is set up again.
			if (savedInstanceState != null) {
				setUpActionBar();
				return;
			}
			
			// Missing extra defaults to subgroup mode, so a plain launch without a mode shows the
			// definition list.
			int modo = getIntent().getIntExtra(EXTRA_MODO, MODO_SUBGRUPO);
			// A search intent takes priority over any mode extra. Its extras are passed on with
			// the mode forced to search, so the list fragment runs the query.
			if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
				ListaCuentasFragment fragment = new ListaCuentasFragment();
				
				Bundle arguments = getIntent().getExtras();
				arguments.putInt(EXTRA_MODO, MODO_BUSQUEDA);
				
				fragment.setArguments(arguments);
				getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutCuentas, fragment).commit();
			} else if (modo == MODO_FAVORITA) {
				// Favourites mode passes the intent extras unchanged; the caller has already set
				// the mode there.
				ListaCuentasFragment fragment = new ListaCuentasFragment();
				fragment.setArguments(getIntent().getExtras());
				getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutCuentas, fragment).commit();
			} else {
				// Any other mode value, including subgroup, falls through to the definition list
				// for the group in the extras.
				ListaCuentasDefinicionFragment fragment = new ListaCuentasDefinicionFragment();
				fragment.setArguments(getIntent().getExtras());
				getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutCuentas, fragment).commit();
			}
		}
		
		setUpActionBar();
	}
	
	private void setUpActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(true);
	}

	/**
	 * Handles a search started while this activity already exists.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			ListaCuentasFragment fragment = new ListaCuentasFragment();
			
			Bundle arguments = intent.getExtras();
			arguments.putInt(EXTRA_MODO, MODO_BUSQUEDA);
			
			fragment.setArguments(arguments);
			// Pops every back stack entry first, so the results become the only screen and back
			// leaves the activity instead of returning to older drill-downs.
			getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutCuentas, fragment).commit();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.cuentas, menu);
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		
		switch (item.getItemId()) {
		case android.R.id.home:
			// CLEAR_TOP closes the activities above an existing GruposActivity in the task rather
			// than stacking another copy.
			Intent intent = new Intent(this, GruposActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		case R.id.action_busqueda:
			// Opens the system search UI, which comes back as an ACTION_SEARCH intent.
			onSearchRequested();
			return true;
		case R.id.action_favoritas:
			// The favourites list needs only the mode argument. As with search, the back stack is
			// emptied before the replace.
			Fragment fragment = new ListaCuentasFragment();
			
			Bundle arguments = new Bundle();
			arguments.putInt(EXTRA_MODO, MODO_FAVORITA);
			
			fragment.setArguments(arguments);
			getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutCuentas, fragment).commit();
			return true;
		}
		
		// Unlisted items are reported as not handled.
		return false;
	}
	
	/**
	 * Group ids shorter than three characters open another definition list; longer ones open the
	 * account detail. For example "43" gives a list and "430" gives DatosCuentaFragment. The link
	 * flag is forwarded so the detail knows whether to show related accounts.
	 */
	@Override
	public void onCuentaClick(String grupo, boolean enlaces) {
		Fragment fragment;
    	if (grupo.length() < 3) {
    		fragment = new ListaCuentasDefinicionFragment();
    	} else {
    		fragment = new DatosCuentaFragment();
    	}
		Bundle arguments = new Bundle();
		arguments.putString(EXTRA_GRUPO, grupo);
		arguments.putBoolean(EXTRA_ENLACES, enlaces);
		fragment.setArguments(arguments);
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.frameLayoutCuentas, fragment);
		// Back returns to the previous list or detail.
		ft.addToBackStack(null);
		ft.commit();
	}
}
