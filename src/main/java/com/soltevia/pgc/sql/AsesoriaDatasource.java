/*
 * Keeps the local asesoria table in SQLite, keyed by partner id, through a database the caller
 * opens and closes. Queries select COLUMNS in a fixed order, which getAsesoria(Cursor) reads by
 * index to build domain objects. The list queries return all rows, the rows for one town id or the
 * rows for one country. actualizaAsesorias replaces the table's whole content with a new list
 * inside one transaction, so a failed load leaves the previous rows in place.
 */
package com.soltevia.pgc.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soltevia.pgc.domain.AsesoriaDomain;
import com.soltevia.pgc.sql.PGCContract.Asesoria;

import java.util.Date;
import java.util.List;

public class AsesoriaDatasource { 

	/**
	 * These positions are the indexes that getAsesoria(Cursor) reads, so the two have to be kept
	 * in step.
	 */
	private static final String[] COLUMNS = {
			Asesoria._ID,
			Asesoria.COLUMN_NAME_PARTNER_ID,
			Asesoria.COLUMN_NAME_NOMBRE,
			Asesoria.COLUMN_NAME_POBLACION_ID,
			Asesoria.COLUMN_NAME_ACTIVO,
			Asesoria.COLUMN_NAME_CONTACTO,
			Asesoria.COLUMN_NAME_CP,
			Asesoria.COLUMN_NAME_DIRECCION,
			Asesoria.COLUMN_NAME_ECOUNTER,
			Asesoria.COLUMN_NAME_EMAIL,
			Asesoria.COLUMN_NAME_ESPECIALIDAD,
			Asesoria.COLUMN_NAME_FAX,
			Asesoria.COLUMN_NAME_FECHA,
			Asesoria.COLUMN_NAME_LOGO,
			Asesoria.COLUMN_NAME_OBSERVACIONES,
			Asesoria.COLUMN_NAME_PCOUNTER,
			Asesoria.COLUMN_NAME_TELEFONO,
			Asesoria.COLUMN_NAME_TIENE_PUBLICIDAD,
			Asesoria.COLUMN_NAME_VCOUNTER,
			Asesoria.COLUMN_NAME_WEB,
			Asesoria.COLUMN_NAME_PAIS,
			Asesoria.COLUMN_NAME_PROVINCIA,
			Asesoria.COLUMN_NAME_POBLACION
	};

	SQLiteDatabase database;
	
	public AsesoriaDatasource(SQLiteDatabase database) {
		super();
		this.database = database;
	}

	public AsesoriaDomain getAsesoria(Cursor cursor){
		AsesoriaDomain a = new AsesoriaDomain();
		
		// Index 0 (_ID) is skipped. Flags stored as integers become true when they are nonzero,
		// and fecha is read as epoch milliseconds.
		a.setIdPartner(cursor.getInt(1));
		a.setNombre(cursor.getString(2));
		a.setIdPoblacion(cursor.getInt(3));
		a.setActivo(cursor.getInt(4)!=0);
		a.setContacto(cursor.getString(5));
		a.setCp(cursor.getString(6));
		a.setDireccion(cursor.getString(7));
		a.setEcounter(cursor.getInt(8));
		a.setEmail(cursor.getString(9));
		a.setEspecialidad(cursor.getString(10));
		a.setFax(cursor.getString(11));
		a.setFecha(new Date(cursor.getLong(12)));
		a.setLogo(cursor.getString(13));
		a.setObservaciones(cursor.getString(14));
		a.setPcounter(cursor.getInt(15));
		a.setTelefono(cursor.getString(16));
		a.setTienePublicidad(cursor.getInt(17)!=0);
		a.setVcounter(cursor.getInt(18));
		a.setWeb(cursor.getString(19));
		a.setPais(cursor.getString(20));
		a.setProvincia(cursor.getString(21));
		a.setPoblacion(cursor.getString(22));

		return a;
	}	

	public AsesoriaDomain getAsesoria(int idPartner) {
		Cursor cursor = database.query(
				Asesoria.TABLE_NAME, 
				COLUMNS,
				Asesoria.COLUMN_NAME_PARTNER_ID+"=?", 
				new String[] {idPartner+""}, 
				null, null, null );
		AsesoriaDomain asesoria = null;
		// Returns null when no row has that partner id; if several do, only the first is used.
		if(cursor.moveToFirst()){
			asesoria = getAsesoria(cursor);
		}
		cursor.close();
		return asesoria;
	}

	public Cursor queryAsesorias(){
		return database.query(Asesoria.TABLE_NAME, 
				COLUMNS,
				null, null, null, null,
				Asesoria.COLUMN_NAME_NOMBRE+" ASC");
	}
	
	public Cursor queryAsesorias(int idPoblacion){
		return database.query(Asesoria.TABLE_NAME, 
				COLUMNS, 
				Asesoria.COLUMN_NAME_POBLACION_ID+"=?", 
				new String[] {idPoblacion+""}, 
				null, null, 
				Asesoria.COLUMN_NAME_NOMBRE+" ASC");
	}

	/**
	 * Sorted by province first, then by name within each province.
	 */
	public Cursor queryAsesorias(String idCountry){
		return database.query(Asesoria.TABLE_NAME,
				COLUMNS,
				Asesoria.COLUMN_NAME_PAIS +"=?",
				new String[] {idCountry},
				null, null,
				Asesoria.COLUMN_NAME_PROVINCIA + " ASC,"+
				Asesoria.COLUMN_NAME_NOMBRE+" ASC");
	}
	
	public void actualizaAsesorias(List<AsesoriaDomain> asesorias) {
		// The delete and the inserts share one transaction, so on an exception or a failed insert
		// the delete is undone along with any inserts.
		database.beginTransaction();
		try{
			deleteAllAsesorias();
			for(AsesoriaDomain asesoria:asesorias){
				// A failed insert returns -1; leaving before setTransactionSuccessful rolls back.
				if(insertaAsesoria(asesoria) == -1) return;
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	public int deleteAllAsesorias() {
		// A null where clause deletes every row; the return value is the number of rows removed.
		return database.delete(Asesoria.TABLE_NAME, null, null);
	}
	
	public long insertaAsesoria(AsesoriaDomain asesoria){
		ContentValues values = new ContentValues();
		
		values.put(Asesoria.COLUMN_NAME_PARTNER_ID, asesoria.getIdPartner());
		values.put(Asesoria.COLUMN_NAME_NOMBRE, asesoria.getNombre());
		values.put(Asesoria.COLUMN_NAME_POBLACION_ID, asesoria.getIdPoblacion());
		values.put(Asesoria.COLUMN_NAME_ACTIVO, asesoria.isActivo());
		values.put(Asesoria.COLUMN_NAME_CONTACTO, asesoria.getContacto());
		values.put(Asesoria.COLUMN_NAME_CP, asesoria.getCp());
		values.put(Asesoria.COLUMN_NAME_DIRECCION, asesoria.getDireccion());
		values.put(Asesoria.COLUMN_NAME_ECOUNTER, asesoria.getEcounter());
		values.put(Asesoria.COLUMN_NAME_EMAIL, asesoria.getEmail());
		values.put(Asesoria.COLUMN_NAME_ESPECIALIDAD, asesoria.getEspecialidad());
		values.put(Asesoria.COLUMN_NAME_FAX, asesoria.getFax());
		// A missing date is written as NULL, so the column is always part of the insert.
		values.put(Asesoria.COLUMN_NAME_FECHA, asesoria.getFecha()!=null?asesoria.getFecha().getTime():null);
		values.put(Asesoria.COLUMN_NAME_LOGO, asesoria.getLogo());
		values.put(Asesoria.COLUMN_NAME_OBSERVACIONES, asesoria.getObservaciones());
		values.put(Asesoria.COLUMN_NAME_PCOUNTER, asesoria.getPcounter());
		values.put(Asesoria.COLUMN_NAME_TELEFONO, asesoria.getTelefono());
		values.put(Asesoria.COLUMN_NAME_TIENE_PUBLICIDAD, asesoria.isTienePublicidad());
		values.put(Asesoria.COLUMN_NAME_VCOUNTER, asesoria.getVcounter());
		values.put(Asesoria.COLUMN_NAME_WEB, asesoria.getWeb());
		values.put(Asesoria.COLUMN_NAME_PAIS, asesoria.getPais());
		values.put(Asesoria.COLUMN_NAME_PROVINCIA, asesoria.getProvincia());
		values.put(Asesoria.COLUMN_NAME_POBLACION, asesoria.getPoblacion());
		
		// Returns the new row id, or -1 on failure, which actualizaAsesorias checks.
		return database.insert( Asesoria.TABLE_NAME, null, values);
	}
}
