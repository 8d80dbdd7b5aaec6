/*
 * Exercises the account browser under Robolectric. Each test chooses a country, opens
 * CuentasActivity with a group, a mode or a search intent, and reads the list fragment's rows by
 * account id and the HTML handed to the detail web views. Taps, links and back presses change the
 * shown fragment, so the helpers call ServidorDatos.esperar before reading. Drilling down adds
 * levels to the fragment back stack, which back presses undo and a new search empties. Marking a
 * favourite writes it to the database and reloads a favourites list that is already open.
 */
package com.soltevia.pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.soltevia.pgc.location.LocationPreferences;
import com.soltevia.pgc.sql.CuentaDatasource;
import com.soltevia.pgc.sql.PGCDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CuentasActivityTest {

	private static CuentasActivity abrirGrupo(String pais, String grupo) {
		// Set before building, because the rows and titles shown depend on the chosen country.
		new LocationPreferences(RuntimeEnvironment.getApplication()).setPais(pais);
		Intent intent = new Intent().putExtra(CuentasActivity.EXTRA_GRUPO, grupo);
		return Robolectric.buildActivity(CuentasActivity.class, intent).setup().get();
	}

	private static ListView lista(CuentasActivity activity) {
		ServidorDatos.esperar();
		return ((ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayoutCuentas)).getListView();
	}

	/** Taps a row and lets the fragment transaction that it commits run. */
	private static void pulsar(CuentasActivity activity, int posicion) {
		shadowOf(lista(activity)).performItemClick(posicion);
		ServidorDatos.esperar();
	}

	/** Account ids of the list's rows, after its headers. */
	private static String filas(ListView listView) {
		String filas = "";
		// Starting at the header count skips the group header, so the adapter index equals the
		// list position that performItemClick uses.
		for (int i = listView.getHeaderViewsCount(); i < listView.getAdapter().getCount(); i++) {
			// Column 1 of each cursor row holds the account id.
			filas += ((Cursor) listView.getAdapter().getItem(i)).getString(1) + " ";
		}
		return filas.trim();
	}

	private static String html(CuentasActivity activity, int idWebView) {
		WebView webView = activity.findViewById(idWebView);
		// The HTML last passed to loadDataWithBaseURL, not a rendered page.
		return shadowOf(webView).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void recorreLosNivelesHastaElDetalleYVuelve() {
		CuentasActivity activity = abrirGrupo("ES", "4");
		assertEquals("4. Acreedores y deudores por operaciones comerciales", activity.getTitle());
		assertTrue(html(activity, R.id.webViewDescripcion).contains("Instrumentos financieros y cuentas"));
		assertEquals("43", filas(lista(activity)));

		// Position 1 is the first row after the header, here 43.
		pulsar(activity, 1);
		assertEquals("430 431 436", filas(lista(activity)));
		pulsar(activity, 1);
		assertEquals("430. Clientes", activity.getTitle());
		// The 430 level shows its own detail page and lists its four-digit subaccounts.
		assertEquals("4300 4304 4309", filas(lista(activity)));
		String html = html(activity, R.id.webViewDatosCuenta);
		assertTrue(html.contains("<h1>Cuenta 430</h1>"));
		assertTrue(html.contains("<h1>Movimientos</h1><h2>Debe</h2><p>Se cargará por las ventas"));
		assertTrue(html.contains("<h2>Haber</h2>"));
		assertTrue(html.contains("<a href=\"pgc://431\">431. Clientes, efectos comerciales a cobrar</a>"));
		assertTrue(html.contains("pgc://436") && html.contains("pgc://700"));

		// A related account opens without links of its own.
		WebView webView = activity.findViewById(R.id.webViewDatosCuenta);
		// Calls the client as WebView would for a tapped link; the pgc scheme carries the id of
		// the account to open.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "pgc://700");
		ServidorDatos.esperar();
		assertEquals("700. Ventas de mercaderías", activity.getTitle());
		assertFalse(html(activity, R.id.webViewDatosCuenta).contains("pgc://"));

		activity.onBackPressed();
		ServidorDatos.esperar();
		assertEquals("430. Clientes", activity.getTitle());
		// From 430, one back returns to the 430 431 436 level and the next to the group's own
		// list.
		activity.onBackPressed();
		activity.onBackPressed();
		ServidorDatos.esperar();
		assertEquals("43", filas(lista(activity)));
	}

	@Test
	public void losGruposDeColombiaListanCuentasDeCuatroDigitos() {
		CuentasActivity activity = abrirGrupo("CO", "1");
		// Colombia's class 1 lists two-digit accounts, and one tap goes straight to four-digit
		// ones.
		assertEquals("11 13", filas(lista(activity)));
		pulsar(activity, 1);
		assertEquals("11. Disponible", activity.getTitle());
		assertEquals("1105 1110", filas(lista(activity)));
	}

	@Test
	public void cadaGrupoDeCadaPaisAbreSuDefinicion() {
		// Each pair is a country and its first group: Peru's groups start at 0 and the others at
		// 1, and all of them run to 9.
		String[][] paises = { { "ES", "1" }, { "CO", "1" }, { "PE", "0" } };
		for (String[] pais : paises) {
			for (int grupo = Integer.parseInt(pais[1]); grupo <= 9; grupo++) {
				CuentasActivity activity = abrirGrupo(pais[0], "" + grupo);
				assertTrue(pais[0] + grupo, activity.getTitle().toString().startsWith(grupo + ". "));
				// Every group list has exactly one header row.
				assertEquals(pais[0] + grupo, 1, lista(activity).getHeaderViewsCount());
			}
		}
	}

	@Test
	public void favoritaSeGuardaYRecargaLaListaAbierta() {
		Application app = RuntimeEnvironment.getApplication();
		// Opened before any favourite exists, so its later contents show that an open list
		// reloads.
		CuentasActivity favoritas = Robolectric.buildActivity(CuentasActivity.class,
				new Intent().putExtra(CuentasActivity.EXTRA_MODO, CuentasActivity.MODO_FAVORITA)).setup().get();
		assertEquals("", filas(lista(favoritas)));
		TextView vacia = favoritas.findViewById(android.R.id.empty);
		assertEquals(app.getString(R.string.title_sin_favoritas), vacia.getText());

		CuentasActivity activity = abrirGrupo("ES", "57");
		// The first row of group 57 opens account 570, whose detail has the favourite button.
		pulsar(activity, 1);
		Button boton = activity.findViewById(R.id.buttonFavorita);
		assertEquals(app.getString(R.string.title_button_add_favorita), boton.getText());
		boton.performClick();
		ServidorDatos.esperar();

		assertEquals(app.getString(R.string.title_button_del_favorita), boton.getText());
		// Once the account is marked, the button's icon is the filled star drawable.
		assertEquals(R.drawable.star_on, shadowOf(boton.getCompoundDrawables()[0]).getCreatedFromResId());
		assertTrue(new CuentaDatasource(new PGCDatabaseHelper(app).openDataBase()).getCuenta("570", "ES").isFavorita());
		assertEquals("570", filas(lista(favoritas)));

		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_favoritas));
		// The favourites menu item on this screen switches its list and its title to the
		// favourites.
		assertEquals("570", filas(lista(activity)));
		assertEquals("Favoritas", activity.getTitle());
	}

	@Test
	public void buscaEnElPaisYUnaNuevaBusquedaVaciaLaPila() {
		new LocationPreferences(RuntimeEnvironment.getApplication()).setPais("ES");
		Intent busqueda = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "caja");
		ActivityController<CuentasActivity> controller = Robolectric.buildActivity(CuentasActivity.class, busqueda).setup();
		CuentasActivity activity = controller.get();
		assertEquals("Búsqueda", activity.getTitle());
		assertEquals("570", filas(lista(activity)));

		// Tapping the first match pushes one back-stack entry, which the next search clears.
		pulsar(activity, 0);
		assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
		controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "43"));
		assertEquals("43 430 4300 4304 4309 431 436", filas(lista(activity)));
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

		controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "inexistente"));
		assertEquals("", filas(lista(activity)));
		TextView vacia = activity.findViewById(android.R.id.empty);
		assertEquals(activity.getString(R.string.title_sin_resultados), vacia.getText());

		CuentasBuscando buscando = Robolectric.buildActivity(CuentasBuscando.class, busqueda).setup().get();
		// The menu item must reach onSearchRequested, which the subclass records.
		assertTrue(shadowOf(buscando).clickMenuItem(R.id.action_busqueda));
		assertTrue(buscando.buscado);
	}

	/** Records the system search request, which Robolectric does not show. */
	public static class CuentasBuscando extends CuentasActivity {
		boolean buscado;

		@Override
		public boolean onSearchRequested() {
			buscado = true;
			// True reports the search as started without opening anything.
			return true;
		}
	}
}
