/*
 * Lists accounts in one of three modes chosen by the EXTRA_MODO argument: the children of a group,
 * search results for a query, or favorites. Every mode is filtered by the country read once at
 * creation. onCreate opens the database, builds the cursor and the activity title for the mode,
 * and sets the adapter; onResume then applies the title. Only favorites mode registers a receiver,
 * which queries again when a favorite changes. onDestroy unregisters that receiver, closes the
 * cursor and then the database. Clicks send the account id to an OnCuentaClickListener host.
 */
package com.soltevia.pgc;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.ListFragment;

import com.soltevia.pgc.adapter.RoundedListCursorAdapter;
import com.soltevia.pgc.domain.CuentaDomain;
import com.soltevia.pgc.location.LocationPreferences;
import com.soltevia.pgc.sql.CuentaDatasource;
import com.soltevia.pgc.sql.PGCContract.Cuenta;
import com.soltevia.pgc.sql.PGCDatabaseHelper;

/**
 * Fragment con el listado de todas las cuentas de un grupo
 */
public class ListaCuentasFragment extends ListFragment {

	SQLiteDatabase database;
	OnCuentaClickListener listener;
	/**
	 * Read once in onCreate. The favorites receiver reuses it, so a country changed later is not
	 * reflected until the fragment is created again.
	 */
	String pais;
	OnFavoritaChangeReceiver receiver;
	/**
	 * Stays null in group mode when the parent account is not found, and for any unrecognised
	 * modo.
	 */
	String title;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

		if (activity instanceof OnCuentaClickListener)
			listener = (OnCuentaClickListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_lista_cuentas, null);
		
		TextView empty = (TextView) layout.findViewById(android.R.id.empty);
		// Search and favorites set their own empty text; any other modo keeps the layout's
		// default.
		int modo = getArguments().getInt(CuentasActivity.EXTRA_MODO);
		
		switch (modo) {
		case CuentasActivity.MODO_BUSQUEDA:
			empty.setText(R.string.title_sin_resultados);
			break;
		case CuentasActivity.MODO_FAVORITA:
			empty.setText(R.string.title_sin_favoritas);
			break;
		}
		
		return layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		pais = new LocationPreferences(getActivity()).getPais();

		PGCDatabaseHelper pgcDatabaseHelper = new PGCDatabaseHelper(getActivity());
		database = pgcDatabaseHelper.openDataBase();

		CuentaDatasource cuentaDB = new CuentaDatasource(database);
		// With an unrecognised modo the cursor stays null and no adapter is set.
		Cursor cursor = null;
		CuentaDomain cuenta = null;
		int modo = getArguments().getInt(CuentasActivity.EXTRA_MODO);
		
		switch (modo) {
		case CuentasActivity.MODO_SUBGRUPO:
		    // Modo Listado
			String idGrupo = getArguments().getString(CuentasActivity.EXTRA_GRUPO);
			cuenta = cuentaDB.getCuenta(idGrupo, pais);
			if (cuenta != null)
				title = idGrupo + ". " + cuenta.getTitulo();
			// Children are fetched with "_" appended to the group id, for example group "43" gives
			// "43_". Unlike ListaCuentasDefinicionFragment, no extra underscore is added for CO.
			cursor = cuentaDB.getCuentas(idGrupo + "_", pais);
			break;
		case CuentasActivity.MODO_BUSQUEDA:
			// Modo Búsqueda
			String query = getArguments().getString(SearchManager.QUERY);
			title = getResources().getString(R.string.title_busqueda);
			cursor = cuentaDB.queryCuentas(query, pais);
			break;
		case CuentasActivity.MODO_FAVORITA:
			// Modo Favoritas
			title = getResources().getString(R.string.title_favoritas);
			cursor = cuentaDB.queryFavoritas(pais);
			receiver = new OnFavoritaChangeReceiver();
			IntentFilter filter = new IntentFilter(DatosCuentaFragment.INTENT_FAVORITA_ACTUALIZADA);
			// The receiver is registered only in this mode; otherwise it stays null, which
			// onDestroy checks before unregistering.
			getActivity().registerReceiver(receiver, filter);
			break;
		}
		
		if (cursor != null) {
			String[] from = new String[] { Cuenta.COLUMN_NAME_CUENTA_ID, Cuenta.COLUMN_NAME_TITULO };
			int[] to = new int[] { R.id.textViewItemId, R.id.textViewItemTitulo };
			RoundedListCursorAdapter listAdapter = new RoundedListCursorAdapter(
					getActivity(), R.layout.item_cuenta, cursor, from, to);
			setListAdapter(listAdapter);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		getActivity().setTitle(title);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (receiver != null)
			getActivity().unregisterReceiver(receiver);
		
		if (getListAdapter() != null)
			((CursorAdapter) getListAdapter()).changeCursor(null);
		database.close();
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		if (listener != null) {
			Cursor cursor = (Cursor) ((CursorAdapter) getListAdapter())
					.getItem(position);
			// Column 1 is the account id. Both list fragments pass enlaces as true.
			listener.onCuentaClick(cursor.getString(1), true);
		}
	}
	
	class OnFavoritaChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Se llama cuando se reciba el intent de favorita actualizada
			CuentaDatasource cuentaDB = new CuentaDatasource(database);
			// Re-queries favorites for the country read at creation and swaps them into the list,
			// closing the previous cursor.
			Cursor cursor = cuentaDB.queryFavoritas(pais);
			
			CursorAdapter adapter = (CursorAdapter) getListAdapter();
			adapter.changeCursor(cursor);
		}

	}
	
}
