package com.soltevia.pgc;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.soltevia.pgc.domain.AlertaDomain;
import com.soltevia.pgc.sql.AlertaDatasource;
import com.soltevia.pgc.sql.PGCDatabaseHelper;

import java.nio.charset.StandardCharsets;

/**
 * Shows one alert's HTML body and marks the alert as read.
 */
public class DatosAlertaFragment extends Fragment {
	
	AlertaDomain alerta;
	SQLiteDatabase database;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_datos_alerta, null);
		
		if (alerta != null) {
			WebView webView = (WebView)view.findViewById(R.id.webViewDatosAlerta);
			// Base64 keeps "#" and "%" from being read as URL syntax, and the explicit charset keeps
			// non-ASCII text intact.
			webView.loadData(Base64.encodeToString(alerta.getBody().getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING),
					"text/html; charset=utf-8", "base64");
		}
		
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PGCDatabaseHelper databaseHelper = new PGCDatabaseHelper(getActivity());
		// This fragment owns the connection and closes it in onDestroy.
		database = databaseHelper.openDataBase();
		
		AlertaDatasource adatasource = new AlertaDatasource(database);
		// A missing "alerta" argument looks up id 0, and an alert that is not found stays null. The
		// alert is marked read each time the fragment is created, including on recreation.
		alerta = adatasource.getAlerta(getArguments().getInt(AlertasActivity.EXTRA_ALERTA, 0));
		if (alerta != null) {
			adatasource.marcarLeida(alerta.getIdAlert());
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (alerta != null) {
			getActivity().setTitle(alerta.getTitle());
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		database.close();
	}
}
