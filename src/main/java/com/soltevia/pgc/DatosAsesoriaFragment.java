/*
 * Loads one advisory record from the database by the id in the fragment arguments and shows it as
 * generated HTML in a WebView. Three buttons start email, browser and dialer intents built from
 * the record's fields. The record is read in onCreate, which runs before onCreateView, so both the
 * HTML and the button handlers rely on it being loaded. The connection opened in onCreate stays
 * open until onDestroy closes it.
 */
package com.soltevia.pgc;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.soltevia.pgc.domain.AsesoriaDomain;
import com.soltevia.pgc.sql.AsesoriaDatasource;
import com.soltevia.pgc.sql.PGCDatabaseHelper;

public class DatosAsesoriaFragment extends Fragment {
	
	AsesoriaDomain asesoria;
	SQLiteDatabase database;

	/**
	 * Shared page head and styles; each generated page is built as prefix, body content, then
	 * suffix.
	 */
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
			"    </head>" +
			"    <body>";
	
	private static final String HTML_TEMPLATE_SUFFIX = "    </body>" +
			"</html>";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_datos_asesoria, null);

		WebView webView = (WebView)view.findViewById(R.id.webViewDatosAsesoria);
		// Relative links in the content resolve against the fixed base URL.
		webView.loadDataWithBaseURL("https://www.contabilidad.example", generaHtml(), "text/html", "utf-8", "");
		
		Button emailButton = (Button)view.findViewById(R.id.buttonEmail);
		Button webButton = (Button)view.findViewById(R.id.buttonWeb);
		Button callButton = (Button)view.findViewById(R.id.buttonCall);
		
		emailButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// A mailto URI with SENDTO limits the choice to mail apps, with the stored address
				// as the recipient.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + asesoria.getEmail()));
				startActivity(intent);
			}
		});
		webButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The stored web value is parsed as-is, so it must already be a complete address
				// with scheme.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(asesoria.getWeb()));
				startActivity(intent);
			}
		});
		callButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// ACTION_DIAL fills in the number in the dialer without placing the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + asesoria.getTelefono()));
				startActivity(intent);
			}
		});
		
		return view;
	}
	
	/**
	 * A null value yields an empty string, so the label is omitted too. ("Fax", "123") gives
	 * "<p><strong>Fax</strong>: 123</p>". Values are inserted without escaping, so markup in them
	 * is rendered.
	 */
	private String generaHtmlField(String fieldName, String field) {
		if (field != null) {
			return "<p><strong>" + fieldName + "</strong>: " + field + "</p>";
		} else {
			return "";
		}
	}
	
	/**
	 * Puts the label in one paragraph and the value in a justified paragraph of its own, for
	 * longer text.
	 */
	private String generaHtmlMultilineField(String fieldName, String field) {
		if (field != null) {
			return "<p><strong>" + fieldName + "</strong>:</p><p style=\"text-align: justify;\">" + field + "</p>";
		} else {
			return "";
		}
	}
	
	/**
	 * The name heading is always written; the other fields appear only when non-null, in this
	 * fixed order.
	 */
	private String generaHtml() {
		String html = HTML_TEMPLATE_PREFIX;
		
		html += "<h1>" + asesoria.getNombre() + "</h1>";
		html += generaHtmlField("Persona de contacto", asesoria.getContacto());
		html += generaHtmlField("Especialidades", asesoria.getEspecialidad());
		html += generaHtmlField("Dirección", asesoria.getDireccion());
		html += generaHtmlField("Código Postal", asesoria.getCp());
		html += generaHtmlField("Fax", asesoria.getFax());
		html += generaHtmlMultilineField("Descripción", asesoria.getObservaciones());
		
		html += HTML_TEMPLATE_SUFFIX;
		return html;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PGCDatabaseHelper databaseHelper = new PGCDatabaseHelper(getActivity());
		database = databaseHelper.openDataBase();
		
		AsesoriaDatasource asesoriaDatasource = new AsesoriaDatasource(database);
		// A missing id argument looks up 0.
		asesoria = asesoriaDatasource.getAsesoria(getArguments().getInt(AsesoriasActivity.EXTRA_ASESORIA, 0));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The title is set only when a record was found.
		if (asesoria != null) {
			getActivity().setTitle(asesoria.getNombre());
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		database.close();
	}
}
