/*
 * Lists the alerts for the country saved in LocationPreferences, showing each title with its send
 * date, coloured by whether the alert was visited. The fragment opens its own database in
 * onCreate, shares it with the adapter and the broadcast receiver, and closes it in onDestroy. The
 * adapter starts with no cursor. onResume and the alerts-updated broadcast each query again and
 * swap in a fresh cursor. A click passes the alert id from the cursor's second column to the host
 * activity, if the host implements OnAlertaClickListener.
 */
package com.soltevia.pgc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.ListFragment;

import com.soltevia.pgc.adapter.RoundedListCursorAdapter;
import com.soltevia.pgc.domain.AlertaDomain;
import com.soltevia.pgc.location.LocationPreferences;
import com.soltevia.pgc.sql.AlertaDatasource;
import com.soltevia.pgc.sql.PGCContract.Alerta;
import com.soltevia.pgc.sql.PGCDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Fragment listado de alertas por país
 */
public class ListaAlertasFragment extends ListFragment {

	SimpleDateFormat dateFormat;
	SQLiteDatabase database;
	private ReceiverAlertasActualizadas receiver = null;
	OnAlertaClickListener listener;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

		// A host activity that does not implement the interface leaves listener null, and clicks
		// are then ignored.
		if (activity instanceof OnAlertaClickListener)
			listener = (OnAlertaClickListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_lista_alertas, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

		PGCDatabaseHelper pgcDatabaseHelper = new PGCDatabaseHelper(getActivity());
		database = pgcDatabaseHelper.openDataBase();

		// The adapter is created with a null cursor, so the list is empty until onResume supplies
		// data. Only the title is bound automatically, to text2; text1 is filled by hand in
		// getView.
		AlertasAdapter adapter = new AlertasAdapter(getActivity(),
				android.R.layout.two_line_list_item, null, new String[] {
				Alerta.COLUMN_NAME_TITLE }, new int[] { android.R.id.text2 });
		setListAdapter(adapter);

		IntentFilter alertasFilter = new IntentFilter(
				ActualizacionDatosService.INTENT_ALERTAS_ACTUALIZADAS);
		receiver = new ReceiverAlertasActualizadas();
		// The receiver is registered on the activity in onCreate and removed in onDestroy, so
		// updates are received for the fragment's whole life, even while it is paused.
		getActivity().registerReceiver(receiver, alertasFilter);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		getActivity().setTitle(R.string.title_lista_alertas);
		
		LocationPreferences locationPrefs = new LocationPreferences(getActivity());
		AlertaDatasource alertaDB = new AlertaDatasource(database);
		// Queries again on every resume, so a country changed elsewhere shows up on return. The
		// previous cursor is closed.
		Cursor cursor = alertaDB.queryAlertas(locationPrefs.getPais());
		CursorAdapter adapter = (CursorAdapter) getListAdapter();
		adapter.changeCursor(cursor);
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
			Cursor cursor = (Cursor) ((CursorAdapter) getListAdapter()).getItem(position);
			// Column index 1 is read as the alert id, so this depends on the column order returned
			// by queryAlertas.
			listener.onAlertaClick(cursor.getInt(1));
		}   
	}

	class AlertasAdapter extends RoundedListCursorAdapter {
		
		public AlertasAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
			super(context, layout, c, from, to);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			
			final float scale = getResources().getDisplayMetrics().density;
			// Converts 5 dp to pixels, rounded to the nearest pixel. At density 2.0 this gives
			// (int)(10 + 0.5) = 10 px; at 1.5 it gives (int)(7.5 + 0.5) = 8 px.
			int padding = (int) (5 * scale + 0.5f);
			view.setPadding(padding, padding, padding, padding);

			TextView textViewFecha = (TextView) view.findViewById(android.R.id.text1);
			
			AlertaDatasource alertaDB = new AlertaDatasource(database);
			Cursor cursor = (Cursor) getItem(position);
			// Rebuilds an AlertaDomain from the current cursor row to read the send date and the
			// visited flag. Unvisited alerts show their date in red, visited ones in black.
			AlertaDomain alerta = alertaDB.getAlerta(cursor);
			String fecha = dateFormat.format(alerta.getSendDate());
			textViewFecha.setText(fecha);
			if (alerta.isVisited())
				textViewFecha.setTextColor(Color.BLACK);
			else
				textViewFecha.setTextColor(Color.RED);

			return view;
		}

	}

	class ReceiverAlertasActualizadas extends BroadcastReceiver {
		// Se llama cuando se reciba el intent de alertas actualizadas
		@Override
		public void onReceive(Context context, Intent intent) {
			LocationPreferences locationPrefs = new LocationPreferences(getActivity());
			AlertaDatasource alertaDB = new AlertaDatasource(database);
			Cursor cursor = alertaDB.queryAlertas(locationPrefs.getPais());
			CursorAdapter adapter = (CursorAdapter) getListAdapter();
			// Replaces the list with alerts for the country currently saved in preferences, and
			// closes the previous cursor.
			adapter.changeCursor(cursor);
		}
	}
}
