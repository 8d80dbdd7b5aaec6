/*
 * Reads towns from the ZPOBLACION table through one fixed projection, COLUMNS, whose order
 * getPoblacion(Cursor) depends on. Lookups by id or by coordinates map the first row, close the
 * cursor and return null when nothing matches. queryPoblaciones returns an open cursor of one
 * province's towns, sorted by name, which the caller must close.
 */
package com.soltevia.pgc.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soltevia.pgc.domain.PoblacionDomain;
import com.soltevia.pgc.sql.PGCContract.Poblacion;

public class PoblacionDatasource {

	private static final String[] COLUMNS = {
		Poblacion._ID,
		Poblacion.COLUMN_NAME_POBLACION_ID,
		Poblacion.COLUMN_NAME_PROVINCIA_ID,
		Poblacion.COLUMN_NAME_NOMBRE,
		Poblacion.COLUMN_NAME_ALTITUD,
		Poblacion.COLUMN_NAME_LATITUD,
		Poblacion.COLUMN_NAME_LONGITUD,
		Poblacion.COLUMN_NAME_PARTNER,
		Poblacion.COLUMN_NAME_POBLACION_HOMBRES,
		Poblacion.COLUMN_NAME_POBLACION_MUJERES,
		Poblacion.COLUMN_NAME_POBLACION_TOTAL,
		Poblacion.COLUMN_NAME_RADIO
	};

	SQLiteDatabase database;

	public PoblacionDatasource(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Indexes 1 to 11 follow COLUMNS, where index 0 is _ID. Every numeric field, including the
	 * coordinates, is read with getInt.
	 */
	public PoblacionDomain getPoblacion(Cursor c) {
    	PoblacionDomain poblacion = new PoblacionDomain();
    	poblacion.setIdPoblacion(c.getInt(1));
    	poblacion.setIdProvincia(c.getInt(2));
    	poblacion.setNombre(c.getString(3));
    	poblacion.setAltitud(c.getInt(4));
    	poblacion.setLatitud(c.getInt(5));
    	poblacion.setLongitud(c.getInt(6));
    	poblacion.setPartner(c.getInt(7));
    	poblacion.setPoblacionHombres(c.getInt(8));
    	poblacion.setPoblacionMujeres(c.getInt(9));
    	poblacion.setPoblacionTotal(c.getInt(10));
    	poblacion.setRadio(c.getInt(11));
        return poblacion;
	}

	public PoblacionDomain getPoblacion(int idPoblacion) {
		Cursor c = database.query(
			Poblacion.TABLE_NAME,
			COLUMNS,
			Poblacion.COLUMN_NAME_POBLACION_ID+"=?",
			new String[]{""+idPoblacion},
			null,
			null,
			null);
		PoblacionDomain poblacion = null;
		if (c.moveToFirst()) {
			poblacion = getPoblacion(c);
		}
		c.close();
		return poblacion;
	}
	
	public PoblacionDomain getPoblacion(double latitud, double longitud) {
		// Matches rows whose box, latitude and longitude each plus or minus ZRADIO/10, contains
		// the point. For example, a town at latitude 40 with ZRADIO 10 covers 39 to 41. Sorting by
		// total population makes the largest matching town the one returned. The doubles are
		// written into the SQL text, so no selection arguments are passed.
		Cursor c = database.query(
			Poblacion.TABLE_NAME,
			COLUMNS,
			"(" +
				Poblacion.COLUMN_NAME_LATITUD+"-"+Poblacion.COLUMN_NAME_RADIO+"/10"+")<="+latitud+
				" AND "+
				"("+
					Poblacion.COLUMN_NAME_LATITUD+"+"+Poblacion.COLUMN_NAME_RADIO+"/10"+")>="+latitud+
				" AND "+
			"("+
				Poblacion.COLUMN_NAME_LONGITUD+"-"+Poblacion.COLUMN_NAME_RADIO+"/10"+")<="+longitud+
				" AND "+
				"("+
					Poblacion.COLUMN_NAME_LONGITUD+"+"+Poblacion.COLUMN_NAME_RADIO+"/10"+")>="+longitud,
			null,
			null,
			null,
			Poblacion.COLUMN_NAME_POBLACION_TOTAL+" DESC");
		PoblacionDomain poblacion = null;
		if(c.moveToFirst()) {
			poblacion = getPoblacion(c);
		}
		c.close();
		return poblacion;
	}

	/**
	 * idProvincia is bound as text to match the province column.
	 */
	public Cursor queryPoblaciones(int idProvincia) {
        return database.query(
        	Poblacion.TABLE_NAME,
    		COLUMNS,
    		Poblacion.COLUMN_NAME_PROVINCIA_ID+"=?",
    		new String[]{""+idProvincia},
    		null,
    		null,
            Poblacion.COLUMN_NAME_NOMBRE+" ASC");
	}
}
