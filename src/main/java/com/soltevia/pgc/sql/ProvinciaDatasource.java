/*
 * Reads provinces from the ZPROVINCIA table through the fixed COLUMNS projection.
 * getProvincia(int) maps a single row and closes its cursor. queryProvincias returns an open
 * cursor of all provinces, which the caller must close.
 */
package com.soltevia.pgc.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soltevia.pgc.domain.ProvinciaDomain;
import com.soltevia.pgc.sql.PGCContract.Provincia;

public class ProvinciaDatasource {

	private static final String[] COLUMNS = {
		Provincia._ID,
		Provincia.COLUMN_NAME_PROVINCIA_ID,
		Provincia.COLUMN_NAME_NOMBRE,
		Provincia.COLUMN_NAME_CONTADOR
	};

	SQLiteDatabase database;

	public ProvinciaDatasource(SQLiteDatabase database) {
		this.database = database;
	}

	public ProvinciaDomain getProvincia(int idProvincia) {
		Cursor c = database.query(
			Provincia.TABLE_NAME,
			COLUMNS,
			Provincia.COLUMN_NAME_PROVINCIA_ID+" = ?",
			new String[]{""+idProvincia},
			null,
			null,
			null);
		// The cursor is closed on both paths; no match returns null.
		if (c.moveToFirst()) {
			ProvinciaDomain provincia = getProvincia(c);
			c.close();
			return provincia;
		}
		c.close();
		return null;
	}

	public Cursor queryProvincias() {
		// COLLATE LOCALIZED is Android's locale-aware collation, so accented names sort by the
		// device language instead of by byte value.
		return database.query(
			Provincia.TABLE_NAME,
			COLUMNS,
			null,
			null,
			null,
			null,
            Provincia.COLUMN_NAME_NOMBRE+" COLLATE LOCALIZED");
	}

	/**
	 * Indexes 1 to 3 follow COLUMNS, after _ID at index 0.
	 */
	public ProvinciaDomain getProvincia(Cursor c) {
    	ProvinciaDomain provincia = new ProvinciaDomain();
    	provincia.setIdProvincia(c.getInt(1));
    	provincia.setNombre(c.getString(2));
    	provincia.setContador(c.getInt(3));
        return provincia;
	}

}
