/*
 * Shows one account: a header with its HTML description, a favourite toggle and a more-info
 * button, followed by a list of its sub-accounts. onCreate reads the account and a sub-account
 * cursor for the country stored in LocationPreferences. onCreateView builds the header and wires
 * its actions. Taps on sub-accounts and on related-account links in the HTML are forwarded to the
 * host's OnCuentaClickListener, which shows the next screen. Toggling the favourite writes the
 * database and sends a broadcast with the new state. onDestroy releases the cursor and the
 * connection.
 */
package com.soltevia.pgc;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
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

public class DatosCuentaFragment extends ListFragment {
	
	/**
	 * Broadcast action sent after each favourite toggle, with the two extras below carrying the
	 * new state and the account id.
	 */
	public static final String INTENT_FAVORITA_ACTUALIZADA = "com.soltevia.pgc.FavoritaActualizadaIntent";
	public static final String EXTRA_FAVORITA = "favorita";
	public static final String EXTRA_ID_CUENTA = "idCuenta";
	
	CuentaDomain cuenta;
	SQLiteDatabase database;
	/**
	 * Stays null when the host activity does not implement the interface; account navigation is
	 * then ignored.
	 */
	OnCuentaClickListener listener;
	
	private static final String HTML_TEMPLATE_PREFIX = "<!DOCTYPE html>" +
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
			"<script type=\"text/javascript\">" +
			"alert('Hola'); " +
			"function clickRelacionada() { " +
			"alert('Relacionada'); " +
			"window.actividad.onClickCuentaRelacionada(); " +
			"}" +
			"</script>" +
			"    </head>" +
			"    <body>";
	
	private static final String HTML_TEMPLATE_SUFFIX = "    </body>" +
			"</html>";
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		
		if (context instanceof OnCuentaClickListener) {
			listener = (OnCuentaClickListener)context;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_datos_cuenta, null);
		
		View header = inflater.inflate(R.layout.fragment_datos_cuenta_header, null);
		ListView listView = (ListView)view.findViewById(android.R.id.list);
		// The header takes list position 0, which shifts every sub-account down by one (see
		// onListItemClick).
		listView.addHeaderView(header);
		
		WebView webView = (WebView)header.findViewById(R.id.webViewDatosCuenta);
		webView.loadDataWithBaseURL("https://www.contabilidad.example", generaHtml(), "text/html", "utf-8", "");
		
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				if (url.startsWith("pgc://")) {
					try {
						String id = url.substring(6).trim();
						if (listener != null) {
							listener.onCuentaClick(id, false);
						}
					} catch (NumberFormatException e) {
						
					}
					
				}
				return true;
			}
		});
		
		TextView textView = (TextView)header.findViewById(R.id.textViewSiguienteOrden);
		// The label above the list appears only when there are sub-accounts; INVISIBLE keeps its
		// space in the layout.
		if (getListAdapter().getCount() > 0) {
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.INVISIBLE);
		}
		
		final Button buttonMasInfo = (Button)header.findViewById(R.id.buttonMasInfo);
		final Button buttonFavorita = (Button)header.findViewById(R.id.buttonFavorita);
		
		// Sets the initial label and icon from the loaded favourite state.
		configureFavorita(buttonFavorita);
		
		buttonMasInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cuentas-info.example"));
				startActivity(intent);
			}
		});
		
		buttonFavorita.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				CuentaDatasource datasource = new CuentaDatasource(database);
				// Flips the state in memory first, then stores it under the account's country,
				// then refreshes the button, so the button and the broadcast both show the new
				// value.
				cuenta.setFavorita(!cuenta.isFavorita());
				
				datasource.setFavorita(cuenta.getId(), cuenta.isFavorita(), cuenta.getPais());
				
				configureFavorita(buttonFavorita);
				
				Intent intent = new Intent(INTENT_FAVORITA_ACTUALIZADA);
				intent.putExtra(EXTRA_FAVORITA, cuenta.isFavorita());
				intent.putExtra(EXTRA_ID_CUENTA, cuenta.getId());
				getActivity().sendBroadcast(intent);
			}
		});
		
		return view;
	}
	
	/**
	 * Movimientos is added only if debe or haber is non-empty, and each subsection only for its
	 * own non-empty text. For example debe "x" with haber null gives Movimientos with only the
	 * Debe part.
	 */
	private String generaHtml() {
		String html = HTML_TEMPLATE_PREFIX;
		
		html += "<h1>Cuenta " + cuenta.getId() + "</h1>" +
				"<p>" + cuenta.getTitulo() + "</p>";
		
		html += "<h1>Definici&oacute;n</h1>" +
				"<p>" + cuenta.getDefinicion() + "</p>";
		
		if ((cuenta.getDebe() != null && cuenta.getDebe().length() > 0) ||
				(cuenta.getHaber() != null && cuenta.getHaber().length() > 0)) {
			
			html += "<h1>Movimientos</h1>";
			
			if (cuenta.getDebe() != null && cuenta.getDebe().length() > 0) {
				html += "<h2>Debe</h2>" +
						"<p>" + cuenta.getDebe() + "</p>";
			}
			
			if (cuenta.getHaber() != null && cuenta.getHaber().length() > 0) {
				html += "<h2>Haber</h2>" +
						"<p>" + cuenta.getHaber() + "</p>";
			}
		}
		
		Bundle arguments = getArguments();
		if (arguments.getBoolean(CuentasActivity.EXTRA_ENLACES) && cuenta.getRelacionadas() != null && cuenta.getRelacionadas().size() > 0) {
			html += "<h1>Cuentas relacionadas</h1>";
			CuentaDatasource cuentaDatasource = new CuentaDatasource(database);
			for (String idCuenta : cuenta.getRelacionadas()) {
				CuentaDomain relacionada = cuentaDatasource.getCuenta(idCuenta, cuenta.getPais());
				if (relacionada != null) {
					html += "<a href=\"pgc://" + relacionada.getId() + "\">" + relacionada.getId() + ". " + relacionada.getTitulo() + "</a><br/>";
				}
			}
		}
		
		html += HTML_TEMPLATE_SUFFIX;
		return html;
	}
	
	@SuppressWarnings("deprecation")
	private void configureFavorita(Button button) {
		
		if (cuenta.isFavorita()) {
			button.setText(R.string.title_button_del_favorita);
			button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.star_on), null, null, null);
		} else {
			button.setText(R.string.title_button_add_favorita);
			button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.star_off), null, null, null);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PGCDatabaseHelper databaseHelper = new PGCDatabaseHelper(getActivity());
		database = databaseHelper.openDataBase();
		
		CuentaDatasource cuentaDatasource = new CuentaDatasource(database);
		// The group argument holds the id of the account to show.
		String idCuenta = getArguments().getString(CuentasActivity.EXTRA_GRUPO);
		
		LocationPreferences preferences = new LocationPreferences(getActivity());
		// One country value is used for both the account and its sub-accounts, so they always
		// match.
		String pais = preferences.getPais();
		
		cuenta = cuentaDatasource.getCuenta(idCuenta, pais);
		
		// Sub-accounts are looked up with the account id plus "_". The cursor belongs to the
		// adapter and is closed in onDestroy.
		Cursor subCuentas = cuentaDatasource.getCuentas(idCuenta + "_", pais);
		setListAdapter(new RoundedListCursorAdapter(
			getActivity(),
			R.layout.item_cuenta,
			subCuentas,
			new String[] {Cuenta.COLUMN_NAME_CUENTA_ID, Cuenta.COLUMN_NAME_TITULO},
			new int[] {R.id.textViewItemId, R.id.textViewItemTitulo}
		));
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		if (listener != null) {
			// La cabecera ocupa la primera posición de la lista
			Cursor cursor = (Cursor)((CursorAdapter)getListAdapter()).getItem(position - 1);
			listener.onCuentaClick(cursor.getString(1), true);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (cuenta != null) {
			getActivity().setTitle(cuenta.getId() + ". " + cuenta.getTitulo());
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the list cursor and the connection opened in onCreate, which it came from.
		((CursorAdapter) getListAdapter()).changeCursor(null);
		database.close();
	}
}
