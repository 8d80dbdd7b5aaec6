/*
 * Lists the asesoría rows for the saved country, binding name and province into each row, below a
 * web view that loads a bundled HTML page. onCreate opens the database, queries once and registers
 * a receiver. Both the asesorías-updated and the location-updated broadcasts run the query again
 * against the current country preference. onDestroy unregisters the receiver and then closes the
 * database the receiver's queries use. A click passes the id in the cursor's second column to an
 * OnAsesoriaClickListener host.
 */
package com.soltevia.pgc;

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
import android.webkit.WebView;
import android.widget.ListView;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.ListFragment;

import com.soltevia.pgc.adapter.RoundedListCursorAdapter;
import com.soltevia.pgc.location.LocationPreferences;
import com.soltevia.pgc.sql.AsesoriaDatasource;
import com.soltevia.pgc.sql.PGCContract.Asesoria;
import com.soltevia.pgc.sql.PGCDatabaseHelper;

/**
 * Fragment con el listado de todas las asesorías por país
 */
@SuppressWarnings("deprecation")
public class ListaAsesoriasFragment extends ListFragment {

	private ReceiverAsesoriasActualizadas receiver = null;
	/**
	 * Set only when the host activity implements OnAsesoriaClickListener; otherwise it stays null
	 * and clicks do nothing.
	 */
	OnAsesoriaClickListener listener;
	SQLiteDatabase database;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

		if (activity instanceof OnAsesoriaClickListener)
			listener = (OnAsesoriaClickListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_lista_asesorias, null);
		// The page is a local asset loaded each time the view is created; nothing reloads it when
		// the list changes.
		WebView webViewDescripcion = (WebView) layout
				.findViewById(R.id.webViewDescripcion);
		webViewDescripcion.loadUrl("file:///android_asset/no_asesoria.html");

		return layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PGCDatabaseHelper pgcDatabaseHelper = new PGCDatabaseHelper(getActivity());
		database = pgcDatabaseHelper.openDataBase();

		AsesoriaDatasource asesoriaDB = new AsesoriaDatasource(database);
		LocationPreferences locationPrefs = new LocationPreferences(getActivity());
		Cursor cursor = asesoriaDB.queryAsesorias(locationPrefs.getPais());
		// When the query returns no cursor, no adapter is set and the list stays unbound.
		if (cursor != null) {
			String[] from = new String[] { Asesoria.COLUMN_NAME_NOMBRE, Asesoria.COLUMN_NAME_PROVINCIA };
			int[] to = new int[] { R.id.tvNombreAsesoria,
					R.id.tvProvinciaAsesoria };
			RoundedListCursorAdapter listAdapter = new RoundedListCursorAdapter(
					getActivity(), R.layout.item_asesoria, cursor, from, to);
			setListAdapter(listAdapter);
		}

		IntentFilter asesoriasFilter = new IntentFilter(
				ActualizacionDatosService.INTENT_ASESORIAS_ACTUALIZADAS);
		// A single receiver handles both actions, because a country change sent from
		// LocalizacionActivity must reload the list just as a data refresh does.
		asesoriasFilter.addAction(ActualizacionDatosService.INTENT_LOCALIZACION_ACTUALIZADA);
		receiver = new ReceiverAsesoriasActualizadas();
		getActivity().registerReceiver(receiver, asesoriasFilter);
	}

	@Override
	public void onResume() {
		super.onResume();

		getActivity().setTitle(R.string.title_lista_asesorias);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (receiver != null)
			getActivity().unregisterReceiver(receiver);

		database.close();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		if (listener != null) {
			Cursor cursor = (Cursor) ((CursorAdapter) getListAdapter())
					.getItem(position);
			// The id is read from column index 1 by position, so it depends on queryAsesorias
			// keeping that column order.
			listener.onAsesoriaClick(cursor.getInt(1));
		}
	}

	class ReceiverAsesoriasActualizadas extends BroadcastReceiver {
		// Se llama cuando se reciba el intent de asesorías o localización actualizadas
		@Override
		public void onReceive(Context context, Intent intent) {
			LocationPreferences prefs = new LocationPreferences(getActivity());
			AsesoriaDatasource asesoriaDB = new AsesoriaDatasource(database);
			Cursor cursor = asesoriaDB.queryAsesorias(prefs.getPais());
			CursorAdapter adapter = (CursorAdapter) getListAdapter();
			// The country is read again here because the location broadcast can change it. The
			// previous cursor is closed.
			adapter.changeCursor(cursor);
		}
	}

}
