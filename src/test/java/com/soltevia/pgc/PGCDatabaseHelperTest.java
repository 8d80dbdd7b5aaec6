/*
 * Checks the database the helper opens: a fresh install gets version 7 with 54 accounts and no
 * alerts. actualizarDesde writes an older database at the helper's file name and then lets the
 * helper open it, so the tests can see which old versions keep favourite accounts through the
 * upgrade.
 */
package com.soltevia.pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.soltevia.pgc.sql.CuentaDatasource;
import com.soltevia.pgc.sql.PGCDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PGCDatabaseHelperTest {

	@Test
	public void copiaLaBaseDeLosAssetsEnLaVersion7() {
		SQLiteDatabase db = new PGCDatabaseHelper(RuntimeEnvironment.getApplication()).openDataBase();
		assertEquals(7, db.getVersion());
		assertEquals(54, DatabaseUtils.queryNumEntries(db, "ZCUENTA"));
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "ZALERT"));
	}

	/** Stores an old database with 570 as favourite, then opens it through the helper. */
	private static CuentaDatasource actualizarDesde(int version) {
		Application app = RuntimeEnvironment.getApplication();
		// The databases folder may not exist yet in a fresh app, and the file cannot be created
		// without it.
		app.getDatabasePath("PGCLoader.sqlite").getParentFile().mkdirs();
		SQLiteDatabase antigua = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("PGCLoader.sqlite"), null);
		antigua.execSQL("CREATE TABLE ZCUENTA (_id INTEGER PRIMARY KEY, ZID_CUENTA TEXT, ZTITULO TEXT, ZFAVORITO INTEGER)");
		antigua.execSQL("INSERT INTO ZCUENTA (ZID_CUENTA, ZTITULO, ZFAVORITO) VALUES ('570', 'Caja', 1)");
		// The helper reads this version to decide how to upgrade; the callers pass 1 or 3.
		antigua.setVersion(version);
		antigua.close();

		SQLiteDatabase db = new PGCDatabaseHelper(app).openDataBase();
		assertEquals(7, db.getVersion());
		return new CuentaDatasource(db);
	}

	@Test
	public void laActualizacionDesdeLaVersion1ConservaLasFavoritas() {
		CuentaDatasource cuentas = actualizarDesde(1);
		assertTrue(cuentas.getCuenta("570", "ES").isFavorita());
		// 572 was never in the old table; it is found after the upgrade but is not favourite.
		assertFalse(cuentas.getCuenta("572", "ES").isFavorita());
	}

	@Test
	public void desdeVersionesPosterioresNoSeConservan() {
		// From version 3 the favourite on 570 is lost.
		assertFalse(actualizarDesde(3).getCuenta("570", "ES").isFavorita());
	}
}
