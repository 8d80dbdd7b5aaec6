/*
 * Reads and writes alert rows in SQLite through a database the caller supplies. Each row query
 * selects COLUMNS in a fixed order so that getAlerta(Cursor) can read the fields by index. The
 * list queries filter by country, or by town and province, optionally also by read state, and
 * return the newest send date first. actualizaAlertas merges a downloaded list inside one
 * transaction, inserting new alerts and updating known ones, while marcarLeida and deleteCaducadas
 * change the read flag and remove expired rows.
 */
package com.soltevia.pgc.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.soltevia.pgc.domain.AlertaDomain;
import com.soltevia.pgc.sql.PGCContract.Alerta;

import java.util.Date;
import java.util.List;

public class AlertaDatasource {

	private static final String LOG_TAG = "AlertaDatasource";

	/**
	 * getAlerta(Cursor) reads these columns by position, so adding or moving a column here means
	 * changing the indexes there as well.
	 */
	private static final String[] COLUMNS = {
			Alerta._ID,
			Alerta.COLUMN_NAME_ALERT_ID,
			Alerta.COLUMN_NAME_BODY,
			Alerta.COLUMN_NAME_PROVINCE,
			Alerta.COLUMN_NAME_CITY,
			Alerta.COLUMN_NAME_EXPIRATION_DATE,
			Alerta.COLUMN_NAME_NATIONAL,
			Alerta.COLUMN_NAME_SEND_DATE,
			Alerta.COLUMN_NAME_TITLE,
			Alerta.COLUMN_NAME_VISITED,
			Alerta.COLUMN_NAME_COUNTRY
	};
	
	/**
	 * Neither opened nor closed here; the caller owns its lifetime.
	 */
	SQLiteDatabase database;

	public AlertaDatasource(SQLiteDatabase database) {
		super();
		this.database = database;
	}

	public AlertaDomain getAlerta(Cursor cursor){
		AlertaDomain a = new AlertaDomain();
		
		// Index 0 (_ID) is skipped. Flags stored as integers become true when they are nonzero,
		// and dates are read as epoch milliseconds.
		a.setIdAlert(cursor.getInt(1));
		a.setBody(cursor.getString(2));
		a.setProvince(cursor.getInt(3));
		a.setCity(cursor.getInt(4));
		a.setExpirationDate(new Date(cursor.getLong(5)));
		a.setNational(cursor.getInt(6)!=0);
		a.setSendDate(new Date(cursor.getLong(7)));
		a.setTitle(cursor.getString(8));
		a.setVisited(cursor.getInt(9)!=0);
		a.setCountry(cursor.getString(10));
		
		return a;
	}

	public AlertaDomain getAlerta(int idAlerta) {
		Cursor cursor = database.query(
				Alerta.TABLE_NAME,
				COLUMNS,
				Alerta.COLUMN_NAME_ALERT_ID + "=?",
				new String[] {idAlerta+""}, 
				null, null, null);
		
		AlertaDomain a = null;
		// Returns null when no row has that alert id; only the first match is read.
		if(cursor.moveToFirst()){
			a = getAlerta(cursor);
		}
		cursor.close();
		return a;
	}
	
	
	public boolean existeAlerta(int idAlerta) {
		Cursor cursor = database.query(Alerta.TABLE_NAME, 
				COLUMNS, 
				Alerta.COLUMN_NAME_ALERT_ID+"=?", 
				new String[] {idAlerta+""}, 
				null, null, null);
		// True when at least one row has the id.
		boolean existe = (cursor.getCount() > 0 );
		cursor.close();
		return existe;
	}
	
	public Cursor queryAlertas(){
		return database.query(Alerta.TABLE_NAME,
				COLUMNS,
				null,
				null,
				null, null,
				Alerta.COLUMN_NAME_SEND_DATE+" DESC");
	}

	public Cursor queryAlertas(String idPais){
		return database.query(Alerta.TABLE_NAME,
				COLUMNS,
				Alerta.COLUMN_NAME_NATIONAL + ">0 OR "+Alerta.COLUMN_NAME_COUNTRY +"=?",
				new String[] { idPais },
				null, null,
				Alerta.COLUMN_NAME_SEND_DATE+" DESC");
	}

	public Cursor queryAlertas(String idPais, boolean visited){
		return database.query(Alerta.TABLE_NAME,
				COLUMNS,
				"("+Alerta.COLUMN_NAME_NATIONAL + ">0 OR "+Alerta.COLUMN_NAME_COUNTRY +"=?) AND "+Alerta.COLUMN_NAME_VISITED+"=?",
				new String[] { idPais, visited?"1":"0" },
				null, null,
				Alerta.COLUMN_NAME_SEND_DATE+" DESC");
	}

	public int countAlertasPendientes(String idPais, boolean visited){
        Log.d(LOG_TAG, "Contando pendientes");
		// Uses the same filter as queryAlertas(String, boolean) but returns only the number of
		// matching rows, or 0 if the query gives no row.
		Cursor cursor = database.query(Alerta.TABLE_NAME,
				 new String[] { "COUNT (*)" },
				"("+Alerta.COLUMN_NAME_NATIONAL + ">0 OR "+Alerta.COLUMN_NAME_COUNTRY +"=?) AND "+Alerta.COLUMN_NAME_VISITED+"=?",
				new String[] { idPais, visited?"1":"0" },
				null, null,
				Alerta.COLUMN_NAME_SEND_DATE+" DESC");
        Log.d(LOG_TAG, "Consulta realizada con exito");
		int total = 0;
		if(cursor.moveToFirst()){
			total = cursor.getInt(0);
		}
		cursor.close();
		return total;
	}
	
	public Cursor queryAlertas(int idPoblacion, int idProvincia){
		return database.query(Alerta.TABLE_NAME, 
				COLUMNS, 
				Alerta.COLUMN_NAME_NATIONAL+">0 OR "+//Está marcada como para todas
				// o esta alerta está asociada a la población actual 
				"("+Alerta.COLUMN_NAME_CITY+"<>0 AND "+Alerta.COLUMN_NAME_CITY+"=?) OR " +//o bien no tiene poblacion asociada, y tiene la provincia 
				"("+Alerta.COLUMN_NAME_CITY+"=0 AND "+Alerta.COLUMN_NAME_PROVINCE+"=? "+
					"AND "+Alerta.COLUMN_NAME_PROVINCE+"<>0) OR "+//o si no tiene provincia ni ciudad 
				"("+Alerta.COLUMN_NAME_CITY+"=0 AND "+Alerta.COLUMN_NAME_PROVINCE+"=0)",
				new String[] { idPoblacion+"", idProvincia+"" }, 
				null, null, 
				Alerta.COLUMN_NAME_SEND_DATE+" DESC");
	}
	
	public Cursor queryAlertas(int idPoblacion, int idProvincia, boolean visited){
		return database.query(Alerta.TABLE_NAME, 
				COLUMNS, 
				"("+Alerta.COLUMN_NAME_NATIONAL+">0 OR "+//Está marcada como para todas
				// o esta alerta está asociada a la población actual 
				"("+Alerta.COLUMN_NAME_CITY+"<>0 AND "+Alerta.COLUMN_NAME_CITY+"=?) OR " +//o bien no tiene poblacion asociada, y tiene la provincia 
				"("+Alerta.COLUMN_NAME_CITY+"=0 AND "+Alerta.COLUMN_NAME_PROVINCE+"=? "+
					"AND "+Alerta.COLUMN_NAME_PROVINCE+"<>0) OR "+//o si no tiene provincia ni ciudad 
				"("+Alerta.COLUMN_NAME_CITY+"=0 AND "+Alerta.COLUMN_NAME_PROVINCE+"=0))"+
				" AND "+Alerta.COLUMN_NAME_VISITED+"=?",
				new String[] { idPoblacion+"", idProvincia+"", visited?"1":"0" }, 
				null, null, 
				Alerta.COLUMN_NAME_SEND_DATE+" DESC");
	}
	
	public int countAlertasPendientes(int idPoblacion, int idProvincia, boolean visited){
		// Counts rows with the same condition as queryAlertas(int, int, boolean); the result is 0
		// when no row comes back.
		Cursor cursor = database.query(Alerta.TABLE_NAME, 
				 new String[] { "COUNT (*)" },
				 "("+Alerta.COLUMN_NAME_NATIONAL+">0 OR "+//Está marcada como para todas
				 // o esta alerta está asociada a la población actual 
				 "("+Alerta.COLUMN_NAME_CITY+"<>0 AND "+Alerta.COLUMN_NAME_CITY+"=?) OR " +//o bien no tiene poblacion asociada, y tiene la provincia 
				 "("+Alerta.COLUMN_NAME_CITY+"=0 AND "+Alerta.COLUMN_NAME_PROVINCE+"=? "+
				  "AND "+Alerta.COLUMN_NAME_PROVINCE+"<>0) OR "+//o si no tiene provincia ni ciudad 
				 "("+Alerta.COLUMN_NAME_CITY+"=0 AND "+Alerta.COLUMN_NAME_PROVINCE+"=0))"+
				 " AND "+Alerta.COLUMN_NAME_VISITED+"=?",
				 new String[] { idPoblacion+"", idProvincia+"", visited?"1":"0" }, 
				 null, null, 
				 Alerta.COLUMN_NAME_SEND_DATE+" DESC");
		int total = 0;
		if(cursor.moveToFirst()){
			total = cursor.getInt(0);
		}
		cursor.close();
		return total;
	}
	
	public int marcarLeida(int idAlerta){
		ContentValues values = new ContentValues();
		values.put(Alerta.COLUMN_NAME_VISITED, 1);
		// Returns the number of rows changed, which is 0 when no alert has that id.
		return database.update(Alerta.TABLE_NAME, values, Alerta.COLUMN_NAME_ALERT_ID+"=?", new String[] {idAlerta+"" });
	}
	
	
	public void actualizaAlertas(List<AlertaDomain> alertas) {
		// One transaction applies the whole list together: if an exception is thrown,
		// setTransactionSuccessful is never reached and endTransaction rolls everything back.
		database.beginTransaction();
		try{
			for(AlertaDomain alerta:alertas){
				// Alerts are matched by alert id rather than _ID, so an id that is already stored
				// is updated instead of inserted twice.
				if(existeAlerta(alerta.getIdAlert())){
					updateAlerta(alerta);
				}else{
					insertAlerta(alerta);
				}
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	
	public long insertAlerta(AlertaDomain alerta){
		return database.insert( Alerta.TABLE_NAME, null, contentValuesAlerta(alerta, true));
	}

	public int updateAlerta(AlertaDomain alerta) {
		return database.update( 
				Alerta.TABLE_NAME,
				contentValuesAlerta(alerta, false),
				Alerta.COLUMN_NAME_ALERT_ID + "=?",
				new String[]{alerta.getIdAlert()+""} );
		
	}
	
	public int deleteCaducadas(){
		// Removes rows whose expiration time, stored in epoch milliseconds, is earlier than the
		// current time.
		return database.delete(
				Alerta.TABLE_NAME, 
				Alerta.COLUMN_NAME_EXPIRATION_DATE+"<?", 
				new String[] { System.currentTimeMillis()+""} );
	}
		
	/**
	 * esNueva adds visited = 0, and only inserts pass it as true.
	 */
	private ContentValues contentValuesAlerta(AlertaDomain alerta, boolean esNueva){
		ContentValues values = new ContentValues();
		
		values.put(Alerta.COLUMN_NAME_ALERT_ID, alerta.getIdAlert());
		values.put(Alerta.COLUMN_NAME_TITLE, alerta.getTitle());
		values.put(Alerta.COLUMN_NAME_BODY, alerta.getBody());
		values.put(Alerta.COLUMN_NAME_NATIONAL, alerta.isNational());
		values.put(Alerta.COLUMN_NAME_PROVINCE, alerta.getProvince());
		values.put(Alerta.COLUMN_NAME_CITY, alerta.getCity());
		if(esNueva){
			values.put(Alerta.COLUMN_NAME_VISITED, 0);
		}

		// A null date is left out rather than stored, so an update keeps the row's previous date.
		if(alerta.getExpirationDate()!= null) values.put(Alerta.COLUMN_NAME_EXPIRATION_DATE, alerta.getExpirationDate().getTime());
		if(alerta.getSendDate()!= null) values.put(Alerta.COLUMN_NAME_SEND_DATE, alerta.getSendDate().getTime());
		values.put(Alerta.COLUMN_NAME_COUNTRY, alerta.getCountry());

		return values;
	}
}
