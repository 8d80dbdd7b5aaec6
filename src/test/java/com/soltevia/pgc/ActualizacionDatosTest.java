/*
 * Drives the background data refresh end to end under Robolectric and checks what it leaves in the
 * database, the notification bar and the alert and partner screens. One server runs for the whole
 * class, and each test starts with Spain chosen. refrescar builds the home screen, which schedules
 * the alarm, then fires it so the refresh fetches alerts and partners. Tests then read tables
 * directly or open list screens, whose helper waits for pending work before reading. A test that
 * stops the server starts it again before returning, because the others share it.
 */
package com.soltevia.pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;

import com.soltevia.pgc.domain.AsesoriaDomain;
import com.soltevia.pgc.location.LocationPreferences;
import com.soltevia.pgc.sql.AlertaDatasource;
import com.soltevia.pgc.sql.AsesoriaDatasource;
import com.soltevia.pgc.sql.PGCDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ActualizacionDatosTest {

	/**
	 * Taken anew before each test; helpers use it for the database, the preferences and the
	 * notification manager.
	 */
	Application app;

	@BeforeClass
	public static void arrancarServidor() throws Exception {
		ServidorDatos.arrancar();
	}

	@AfterClass
	public static void pararServidor() throws Exception {
		ServidorDatos.parar();
	}

	@Before
	public void paisEspana() {
		app = RuntimeEnvironment.getApplication();
		// Every test begins with Spain chosen, since the lists and counts below depend on the
		// country.
		new LocationPreferences(app).setPais("ES");
	}

	/** Home's creation schedules the alarm, which then runs the refresh. */
	private void refrescar() throws Exception {
		Robolectric.buildActivity(GruposActivity.class).setup();
		ServidorDatos.esperar();
		ServidorDatos.dispararAlarma();
	}

	private static ListView lista(FragmentActivity activity, int idFrame) {
		// esperar runs first so pending work has finished before the fragment's list is read.
		ServidorDatos.esperar();
		return ((ListFragment) activity.getSupportFragmentManager().findFragmentById(idFrame)).getListView();
	}

	private SQLiteDatabase baseDeDatos() {
		return new PGCDatabaseHelper(app).openDataBase();
	}

	private List<Notification> notificaciones() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void laAlarmaGuardaAlertasYAsesoriasYAvisaALasListas() throws Exception {
		AlertasActivity alertas = Robolectric.buildActivity(AlertasActivity.class).setup().get();
		AsesoriasActivity asesorias = Robolectric.buildActivity(AsesoriasActivity.class).setup().get();
		// Both list screens are built before any refresh, so their later counts show that they
		// reload after it rather than only at creation.
		assertEquals(0, lista(alertas, R.id.frameLayoutAlertas).getCount());

		refrescar();

		SQLiteDatabase db = baseDeDatos();
		AlertaDatasource alertaDB = new AlertaDatasource(db);
		// Four alert rows, yet none with id 4, so stored ids are not simply 1 to 4.
		assertEquals(4, DatabaseUtils.queryNumEntries(db, "ZALERT"));
		assertNull(alertaDB.getAlerta(4));
		SimpleDateFormat dia = new SimpleDateFormat("yyyy-MM-dd");
		// The dates are compared only to the day, in the formatter's default time zone.
		assertEquals("2026-12-01", dia.format(alertaDB.getAlerta(2).getSendDate()));
		assertEquals("2099-12-31", dia.format(alertaDB.getAlerta(2).getExpirationDate()));
		AsesoriaDatasource asesoriaDB = new AsesoriaDatasource(db);
		AsesoriaDomain castellana = asesoriaDB.getAsesoria(101);
		assertEquals("Madrid Madrid", castellana.getPoblacion() + " " + castellana.getProvincia());
		assertEquals("Barcelona", asesoriaDB.getAsesoria(102).getProvincia());
		assertNull(asesoriaDB.getAsesoria(104).getPoblacion());

		// One notification for the whole refresh, counting the unread alerts of the chosen
		// country.
		assertEquals(1, notificaciones().size());
		assertEquals("Tiene 2 alertas sin leer", notificaciones().get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
		// Only 2 of the 4 stored alerts appear for Spain, as many as the notification counts.
		assertEquals(2, lista(alertas, R.id.frameLayoutAlertas).getCount());
		assertEquals(4, lista(asesorias, R.id.frameLayoutAsesorias).getCount());

		// A second run within a day fetches nothing.
		db.delete("ZALERT", null, null);
		// The boot receiver schedules the alarm again. lastUpdate from the first run is still
		// recent, so the fired alarm fetches nothing.
		app.sendBroadcast(new Intent(app, OnBootReceiver.class));
		ServidorDatos.esperar();
		ServidorDatos.dispararAlarma();
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "ZALERT"));
	}

	@Test
	public void conElServidorParadoSeConservanLosDatos() throws Exception {
		refrescar();
		ServidorDatos.parar();
		try {
			// Zeroing lastUpdate in the location preferences lifts the once-a-day gate, so the
			// next refresh really tries the stopped server.
			app.getSharedPreferences("Location Preferences", 0).edit().putLong("lastUpdate", 0).commit();
			refrescar();
			SQLiteDatabase db = baseDeDatos();
			// The failed fetch leaves the four alerts and four partners of the first refresh in
			// place.
			assertEquals(4, DatabaseUtils.queryNumEntries(db, "ZALERT"));
			assertEquals(4, DatabaseUtils.queryNumEntries(db, "ZPARTNER"));
		} finally {
			// In finally, so even a failed assertion leaves the server running for the following
			// tests.
			ServidorDatos.arrancar();
		}
	}

	@Test
	public void alertasDelPaisConSuFechaYSuDetalle() throws Exception {
		refrescar();
		AlertasActivity activity = Robolectric.buildActivity(AlertasActivity.class).setup().get();
		// Opening the alert screen leaves no notification, whereas the first test finds one right
		// after the same refresh.
		assertEquals(0, notificaciones().size());
		assertEquals("Alertas", activity.getTitle());

		ListView listView = lista(activity, R.id.frameLayoutAlertas);
		View fila = listView.getAdapter().getView(0, null, listView);
		assertEquals("Cierre del ejercicio", ((TextView) fila.findViewById(android.R.id.text2)).getText());
		TextView fecha = fila.findViewById(android.R.id.text1);
		assertEquals("01/12/2026", fecha.getText());
		// Red marks an alert not yet opened; after the click and return below, the same row is
		// black.
		assertEquals(Color.RED, fecha.getCurrentTextColor());
		assertEquals("02/11/2026", ((TextView) listView.getAdapter().getView(1, null, listView).findViewById(android.R.id.text1)).getText());

		// Held so the test can check later that the adapter closes its old cursor when the list is
		// rebuilt.
		Cursor primero = ((CursorAdapter) listView.getAdapter()).getCursor();
		shadowOf(listView).performItemClick(0);
		ServidorDatos.esperar();
		assertEquals("Cierre del ejercicio", activity.getTitle());
		WebView webView = activity.findViewById(R.id.webViewDatosAlerta);
		// The body's "%" and "#" reach the page whole.
		ShadowWebView.LoadData cargado = shadowOf(webView).getLastLoadData();
		// Base64 matters because WebView reads plain loadData text as URL-encoded, where % starts
		// an escape and # a fragment.
		assertEquals("base64", cargado.encoding);
		assertTrue(new String(Base64.decode(cargado.data, Base64.DEFAULT), "UTF-8").contains("del 10% (#ajustes)."));

		// Returning and each refresh release the list's previous cursor.
		activity.onBackPressed();
		listView = lista(activity, R.id.frameLayoutAlertas);
		// Going back rebuilds the list, closing the cursor held before the click.
		assertTrue(primero.isClosed());
		fecha = listView.getAdapter().getView(0, null, listView).findViewById(android.R.id.text1);
		assertEquals(Color.BLACK, fecha.getCurrentTextColor());
		Cursor segundo = ((CursorAdapter) listView.getAdapter()).getCursor();
		// The alerts-updated broadcast, sent here by hand, makes the open list requery and close
		// the cursor it held.
		app.sendBroadcast(new Intent(ActualizacionDatosService.INTENT_ALERTAS_ACTUALIZADAS));
		ServidorDatos.esperar();
		assertTrue(segundo.isClosed());

		// An alert that is gone opens an empty page.
		activity.onAlertaClick(99);
		ServidorDatos.esperar();
		// A value would remain from the earlier click if the same view were reused, so null shows
		// a new detail view that got no loadData call.
		assertNull(shadowOf((WebView) activity.findViewById(R.id.webViewDatosAlerta)).getLastLoadData());
	}

	@Test
	public void losRecuentosDeAlertasPendientesCierranSuCursor() throws Exception {
		refrescar();
		List<Cursor> cursores = new ArrayList<Cursor>();
		// The factory records every cursor this connection creates, so the test can see whether
		// the counts close what they query.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("PGCLoader.sqlite").getPath(),
				(base, consulta, tabla, programa) -> {
					Cursor cursor = new SQLiteCursor(consulta, tabla, programa);
					cursores.add(cursor);
					return cursor;
				}, SQLiteDatabase.OPEN_READWRITE);
		AlertaDatasource alertaDB = new AlertaDatasource(db);
		assertEquals(2, alertaDB.countAlertasPendientes("ES", false));
		// The national alert, the one of province 28 and the two tied to no place.
		assertEquals(4, alertaDB.countAlertasPendientes(0, 28, false));
		// Each count uses one query, and both cursors are closed by the time the counts return.
		assertEquals(2, cursores.size());
		for (Cursor cursor : cursores) {
			assertTrue(cursor.isClosed());
		}
	}

	@Test
	public void asesoriasDelPaisConSuDetalleYSusBotones() throws Exception {
		refrescar();
		AsesoriasActivity activity = Robolectric.buildActivity(AsesoriasActivity.class).setup().get();
		WebView descripcion = activity.findViewById(R.id.webViewDescripcion);
		// Before a partner is chosen, the description view shows the bundled no-partner page.
		assertEquals("file:///android_asset/no_asesoria.html", shadowOf(descripcion).getLastLoadedUrl());
		ListView listView = lista(activity, R.id.frameLayoutAsesorias);
		String nombres = "";
		for (int i = 0; i < listView.getCount(); i++) {
			nombres += ((TextView) listView.getAdapter().getView(i, null, listView).findViewById(R.id.tvNombreAsesoria)).getText() + ", ";
		}
		// Names in the list's order, which is not alphabetical, so a change of ordering also moves
		// the position clicked below.
		assertEquals("Consultores Norte, Gestoria Diagonal, Asesores Castellana, Asesoría Giralda, ", nombres);

		// Position 2 is the third name above.
		shadowOf(listView).performItemClick(2);
		ServidorDatos.esperar();
		assertEquals("Asesores Castellana", activity.getTitle());
		WebView webView = activity.findViewById(R.id.webViewDatosAsesoria);
		String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<h1>Asesores Castellana</h1><p><strong>Persona de contacto</strong>: Lucía Martín</p>"));
		assertTrue(html.contains("<strong>Código Postal</strong>: 28046") && html.contains("Asesoría para pymes"));

		// Each button starts an intent built from the partner's stored email, web or phone.
		assertEquals("android.intent.action.SENDTO mailto:info@castellana.example", pulsar(activity, R.id.buttonEmail));
		assertEquals("android.intent.action.VIEW https://castellana.example", pulsar(activity, R.id.buttonWeb));
		assertEquals("android.intent.action.DIAL tel:915550101", pulsar(activity, R.id.buttonCall));

		// The open list follows a change of country.
		activity.onBackPressed();
		LocalizacionActivity localizacion = Robolectric.buildActivity(LocalizacionActivity.class).setup().get();
		// Choosing the first country of the location list empties the still-open partner list, so
		// that list reloads on a change of country.
		shadowOf((ListView) localizacion.findViewById(R.id.listViewCountry)).performItemClick(0);
		assertEquals(0, lista(activity, R.id.frameLayoutAsesorias).getCount());
	}

	private static String pulsar(Activity activity, int idBoton) {
		// getNextStartedActivity takes the intent off Robolectric's queue, so each call sees the
		// activity its own click started.
		activity.findViewById(idBoton).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent.getAction() + " " + intent.getData();
	}
}
