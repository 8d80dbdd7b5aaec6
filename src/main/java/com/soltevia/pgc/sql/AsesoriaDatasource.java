package com.soltevia.pgc.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soltevia.pgc.domain.AsesoriaDomain;

import java.util.Date;
import java.util.List;

/**
 * Reads and writes ZPARTNER rows. getAsesoria reads COLUMNS by position, so the two must change
 * together.
 */
public class AsesoriaDatasource { 

	private static final String[] COLUMNS = {
			"_id",
			"ZID_PARTNER",
			"ZNOMBRE",
			"ZID_POBLACION",
			"ZACTIVO",
			"ZCONTACTO",
			"ZCP",
			"ZDIRECCION",
			"ZECOUNTER",
			"ZEMAIL",
			"ZESPECIALIDAD",
			"ZFAX",
			"ZFECHA",
			"ZLOGO",
			"ZOBSERVACIONES",
			"ZPCOUNTER",
			"ZTELEFONO",
			"ZTIENE_PUBLICIDAD",
			"ZVCOUNTER",
			"ZWEB",
			"ZPAIS",
			"ZPROVINCIA",
			"ZPOBLACION"
	};

	SQLiteDatabase database;
	
	public AsesoriaDatasource(SQLiteDatabase database) {
		super();
		this.database = database;
	}

	/**
	 * Indexes 1 to 22 follow COLUMNS. Any nonzero flag reads as true, and ZFECHA is epoch
	 * milliseconds.
	 */
	public AsesoriaDomain getAsesoria(Cursor cursor){
		AsesoriaDomain a = new AsesoriaDomain();
		
		a.setIdPartner(cursor.getInt(1));
		a.setNombre(cursor.getString(2));
		a.setIdPoblacion(cursor.getInt(3));
		a.setActivo(cursor.getInt(4)==0?false:true);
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
		a.setTienePublicidad(cursor.getInt(17)==0?false:true);
		a.setVcounter(cursor.getInt(18));
		a.setWeb(cursor.getString(19));
		a.setPais(cursor.getString(20));
		a.setProvincia(cursor.getString(21));
		a.setPoblacion(cursor.getString(22));

		return a;
	}	

	/**
	 * Returns null when no row has this ZID_PARTNER.
	 */
	public AsesoriaDomain getAsesoria(int idPartner) {
		Cursor cursor = database.query(
				"ZPARTNER", 
				COLUMNS,
				"ZID_PARTNER"+"=?", 
				new String[] {idPartner+""}, 
				null, null, null );
		AsesoriaDomain asesoria = null;
		if(cursor.moveToFirst()){
			asesoria = getAsesoria(cursor);
		}
		cursor.close();
		return asesoria;
	}

	public Cursor queryAsesorias(){
		return database.query("ZPARTNER", 
				COLUMNS,
				null, null, null, null,
				"ZNOMBRE"+" ASC");
	}
	
	public Cursor queryAsesorias(int idPoblacion){
		return database.query("ZPARTNER", 
				COLUMNS, 
				"ZID_POBLACION"+"=?", 
				new String[] {idPoblacion+""}, 
				null, null, 
				"ZNOMBRE"+" ASC");
	}

	/**
	 * Sorted by province, then name, so partners of one province come together.
	 */
	public Cursor queryAsesorias(String idCountry){
		return database.query("ZPARTNER",
				COLUMNS,
				"ZPAIS" +"=?",
				new String[] {idCountry},
				null, null,
				"ZPROVINCIA" + " ASC,"+
				"ZNOMBRE"+" ASC");
	}
	
	/**
	 * Replaces the whole table in one transaction. A failed insert keeps the previous rows, and an
	 * empty list leaves the table empty.
	 */
	public void actualizaAsesorias(List<AsesoriaDomain> asesorias) {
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
		return database.delete("ZPARTNER", null, null);
	}
	
	public long insertaAsesoria(AsesoriaDomain asesoria){
		ContentValues values = new ContentValues();
		
		values.put("ZID_PARTNER", asesoria.getIdPartner());
		values.put("ZNOMBRE", asesoria.getNombre());
		values.put("ZID_POBLACION", asesoria.getIdPoblacion());
		values.put("ZACTIVO", asesoria.isActivo());
		values.put("ZCONTACTO", asesoria.getContacto());
		values.put("ZCP", asesoria.getCp());
		values.put("ZDIRECCION", asesoria.getDireccion());
		values.put("ZECOUNTER", asesoria.getEcounter());
		values.put("ZEMAIL", asesoria.getEmail());
		values.put("ZESPECIALIDAD", asesoria.getEspecialidad());
		values.put("ZFAX", asesoria.getFax());
		// A missing date is stored as NULL rather than left out.
		values.put("ZFECHA", asesoria.getFecha()!=null?asesoria.getFecha().getTime():null);
		values.put("ZLOGO", asesoria.getLogo());
		values.put("ZOBSERVACIONES", asesoria.getObservaciones());
		values.put("ZPCOUNTER", asesoria.getPcounter());
		values.put("ZTELEFONO", asesoria.getTelefono());
		values.put("ZTIENE_PUBLICIDAD", asesoria.isTienePublicidad());
		values.put("ZVCOUNTER", asesoria.getVcounter());
		values.put("ZWEB", asesoria.getWeb());
		values.put("ZPAIS", asesoria.getPais());
		values.put("ZPROVINCIA", asesoria.getProvincia());
		values.put("ZPOBLACION", asesoria.getPoblacion());
		
		return database.insert( "ZPARTNER", null, values);
	}
}
