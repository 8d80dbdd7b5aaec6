/*
 * Shows an account's definition as an HTML header above the list of its child accounts, for the
 * group id passed in the arguments and the saved country. onCreate opens the database, loads the
 * parent account and a cursor of its children, and sets the adapter. onCreateView reads that
 * adapter to decide whether to hide a label in the header, so it needs onCreate to have run first.
 * The click handler subtracts header rows to map list positions back to cursor rows. onDestroy
 * detaches the cursor before closing the database.
 */
package com.soltevia.pgc;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
public class ListaCuentasDefinicionFragment extends ListFragment {

	SQLiteDatabase database;
	OnCuentaClickListener listener;
	CuentaDomain cuenta;
	String pais;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

		if (activity instanceof OnCuentaClickListener)
			listener = (OnCuentaClickListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_lista_cuentas_definicion, null);
		
		// The header is built only when the parent account exists and has a definition. Without
		// one the list has no header, and list positions match cursor rows directly.
		if (cuenta != null && cuenta.getDefinicion() != null) {
			String html = HTML_TEMPLATE_PREFIX + "<h1>Definici&oacute;n</h1>" +
				"<p>" + cuenta.getDefinicion() + "</p>" + HTML_TEMPLATE_SUFFIX;
			
			View headerView = inflater.inflate(R.layout.fragment_lista_cuentas_definicion_header, null);
			ListView listView = (ListView) layout.findViewById(android.R.id.list);
			// The header is added with isSelectable false, so tapping it does not reach
			// onListItemClick.
			listView.addHeaderView(headerView, null, false);
			
			WebView webViewDescripcion = (WebView) headerView
					.findViewById(R.id.webViewDescripcion);
			
			webViewDescripcion.loadDataWithBaseURL("https://www.contaplan.example", html, "text/html", "utf-8", "");

			// With no child accounts the textViewSiguienteOrden label is hidden, leaving only the
			// definition.
			if (getListAdapter().getCount() < 1) {
				TextView textViewSiguienteOrden = (TextView) headerView.findViewById(R.id.textViewSiguienteOrden);
				textViewSiguienteOrden.setVisibility(View.GONE);
			}
		}

		return layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PGCDatabaseHelper pgcDatabaseHelper = new PGCDatabaseHelper(getActivity());
		database = pgcDatabaseHelper.openDataBase();

		CuentaDatasource cuentaDB = new CuentaDatasource(database);
		String idGrupo = getArguments().getString(CuentasActivity.EXTRA_GRUPO);
		String pais = new LocationPreferences(getActivity()).getPais();
		
		cuenta = cuentaDB.getCuenta(idGrupo, pais);

		// For country "CO", a two-character group id gets one extra underscore, so the pattern
		// used below ends in two underscores: group "11" becomes "11__" instead of "11_".
		if (pais.equals("CO") && idGrupo.length() == 2)
			idGrupo = idGrupo + "_";
		
		// In every other case one underscore is appended, for example group "43" becomes "43_".
		Cursor cursor = cuentaDB.getCuentas(idGrupo + "_", pais);
		String[] from = new String[] { Cuenta.COLUMN_NAME_CUENTA_ID, Cuenta.COLUMN_NAME_TITULO };
		int[] to = new int[] { R.id.textViewItemId, R.id.textViewItemTitulo };
		RoundedListCursorAdapter listAdapter = new RoundedListCursorAdapter(
				getActivity(), R.layout.item_cuenta, cursor, from, to);
		setListAdapter(listAdapter);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		if (listener != null) {
			// La cabecera de definición solo existe si la cuenta tiene definición
			Cursor cursor = (Cursor) ((CursorAdapter) getListAdapter())
					.getItem(position - l.getHeaderViewsCount());
			// Column 1 of the child cursor is passed as the account id, with enlaces always true.
			listener.onCuentaClick(cursor.getString(1), true);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if (cuenta != null)
			getActivity().setTitle(cuenta.getId() + ". " + cuenta.getTitulo());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		((CursorAdapter) getListAdapter()).changeCursor(null);
		database.close();
	}

	/**
	 * HTML head with inline styles that wraps the definition paragraph in onCreateView;
	 * HTML_TEMPLATE_SUFFIX closes it.
	 */
	private static final String HTML_TEMPLATE_PREFIX = 
		"<!DOCTYPE html>" +
		"<html>" +
		"    <head>" +
		"        <title></title>" +
		"        <style type=\"text/css\">" +
		"            h1 { font-family: Helvetica; font-size: 1.2em; border-bottom: 1px solid gray;}" +
		"            h2 { font-family: Helvetica; font-size: 1em; }" +
		"            p { font-family: Helvetica; font-size: 0.9em; text-align: justify; }" +
		"            a { font-family: Helvetica; font-size: 0.9em; text-decoration: none; }" +
		"            li { font-family: Helvetica; font-size: 0.9em; text-align: justify; }" +
		"            </style>" +
		"    </head>" +
		"    <body>";
	private static final String HTML_TEMPLATE_SUFFIX = 
		"    </body>" + "</html>";

}
