/*
 * Reads and updates accounts in the ZCUENTA table of a database it is given. Lookups, searches and
 * the favourite flag are all scoped by a country code, except the favourite export. A single
 * lookup maps the first matching row through getCuenta(Cursor) and closes its cursor. The list
 * queries return open cursors of _ID, account id and title, sorted by account id, which the caller
 * must close. exportFavoritasV1 and importFavoritasV1 carry favourite flags across a replacement
 * of the database file, as PGCDatabaseHelper does.
 */
package com.soltevia.pgc.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soltevia.pgc.domain.CuentaDomain;
import com.soltevia.pgc.sql.PGCContract.Cuenta;

import java.util.ArrayList;
import java.util.List;

public class CuentaDatasource {
	
	SQLiteDatabase database;
	
	public CuentaDatasource(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Reads fixed indexes 1 to 8, so the cursor must have the full projection of getCuenta(String,
	 * String), with _ID at index 0. The three-column cursors from the list queries do not fit. Any
	 * nonzero favourite value counts as true.
	 */
	public CuentaDomain getCuenta(Cursor c) {
        CuentaDomain cuenta = new CuentaDomain();
        cuenta.setId(c.getString(1));
        cuenta.setTitulo(c.getString(2));
        cuenta.setDefinicion(c.getString(3));
        cuenta.setDebe(c.getString(4));
        cuenta.setHaber(c.getString(5));
        cuenta.setFavorita(c.getInt(6)!=0);
        cuenta.setRelacionadas(c.getString(7));
        cuenta.setPais(c.getString(8));
        return cuenta;
	}
    
    public CuentaDomain getCuenta(String idCuenta, String pais) {
        Cursor c = database.query(
            Cuenta.TABLE_NAME,
            new String[] {
                Cuenta._ID,
                Cuenta.COLUMN_NAME_CUENTA_ID,
                Cuenta.COLUMN_NAME_TITULO,
                Cuenta.COLUMN_NAME_DEFINICION,
                Cuenta.COLUMN_NAME_DEBE,
                Cuenta.COLUMN_NAME_HABER,
                Cuenta.COLUMN_NAME_FAVORITO,
                Cuenta.COLUMN_NAME_RELACIONADAS,
                Cuenta.COLUMN_NAME_PAIS
            },
            Cuenta.COLUMN_NAME_CUENTA_ID+" = ? AND "+Cuenta.COLUMN_NAME_PAIS+" = ?",
            new String[]{idCuenta,pais},
            null,
            null,
            null);
        CuentaDomain cuenta = null;
        if (c.moveToFirst()) {
            cuenta = getCuenta(c);
        }
        c.close();
        return cuenta;
    }

	/**
	 * idCuenta is used as a LIKE pattern exactly as given, so the caller adds any wildcards. For
	 * example, "43%" returns every account of that country whose id starts with 43.
	 */
	public Cursor getCuentas(String idCuenta, String pais) {
    	return database.query(
			Cuenta.TABLE_NAME,
    		new String[]{
    			Cuenta._ID,
                Cuenta.COLUMN_NAME_CUENTA_ID,
    			Cuenta.COLUMN_NAME_TITULO
    		},
            Cuenta.COLUMN_NAME_CUENTA_ID+" LIKE ? AND "+Cuenta.COLUMN_NAME_PAIS+" = ?",
            new String[]{idCuenta,pais},
    		null,
    		null,
            Cuenta.COLUMN_NAME_CUENTA_ID+" ASC");
	}
	
	public Cursor queryCuentas(String query, String pais) {
        // Wrapping the text in % gives a substring search: "caja" becomes "%caja%". The
        // parentheses keep the country test applied to both sides of the OR.
        query = "%"+query+"%";
    	return database.query(
    		Cuenta.TABLE_NAME,
    		new String[]{
    			Cuenta._ID,
                Cuenta.COLUMN_NAME_CUENTA_ID,
    			Cuenta.COLUMN_NAME_TITULO
    		},
            "("+
            	Cuenta.COLUMN_NAME_CUENTA_ID+" LIKE ? OR "+
            	Cuenta.COLUMN_NAME_TITULO+" LIKE ?"+
            ") AND "+Cuenta.COLUMN_NAME_PAIS+" = ?",
            new String[]{query,query,pais},
    		null,
    		null,
            Cuenta.COLUMN_NAME_CUENTA_ID+" ASC");
	}
	
	/**
	 * Favourites are the rows whose flag equals 1, the value setFavorita stores for true.
	 */
	public Cursor queryFavoritas(String pais) {
		return database.query(
            Cuenta.TABLE_NAME,
    		new String[]{
    			Cuenta._ID,
                Cuenta.COLUMN_NAME_CUENTA_ID,
    			Cuenta.COLUMN_NAME_TITULO
    		},
            Cuenta.COLUMN_NAME_FAVORITO+"=? AND "+Cuenta.COLUMN_NAME_PAIS+" = ?",
    		new String[]{"1",pais},
    		null,
    		null,
            Cuenta.COLUMN_NAME_CUENTA_ID+" ASC");
	}
	
    public void setFavorita(String idCuenta, boolean favorita, String pais) {
        ContentValues cv = new ContentValues();
        // ContentValues binds the boolean as 1 or 0, which matches the "1" test in queryFavoritas.
        cv.put(Cuenta.COLUMN_NAME_FAVORITO,favorita);
        String where = Cuenta.COLUMN_NAME_CUENTA_ID+"=? AND "+Cuenta.COLUMN_NAME_PAIS+" = ?";
        database.update(
            Cuenta.TABLE_NAME,
            cv,
            where,
            new String[]{idCuenta,pais});
    }
    
    /**
     * Collects favourite account ids from every country, taken from column 1 of the projection and
     * in ascending order.
     */
    public List<String> exportFavoritasV1() {
        Cursor c = database.query(
            Cuenta.TABLE_NAME,
            new String[] {
                Cuenta._ID,
                Cuenta.COLUMN_NAME_CUENTA_ID,
                Cuenta.COLUMN_NAME_TITULO
            },
            Cuenta.COLUMN_NAME_FAVORITO+"=?",
            new String[] {"1"},
            null,
            null,
            Cuenta.COLUMN_NAME_CUENTA_ID+" ASC");
        List<String> list = new ArrayList<String>();
        while(c.moveToNext()) {
            list.add(c.getString(1));
        }
        c.close();
        return list;
    }
    
    public void importFavoritasV1(List<String> list) {
        for(String idCuenta:list) {
            // Every imported id is marked as a favourite under country "ES". Ids with no matching
            // row change nothing.
            setFavorita(idCuenta, true, "ES");
        }
    }
	
	public void close() {
		database.close();
	}
}
