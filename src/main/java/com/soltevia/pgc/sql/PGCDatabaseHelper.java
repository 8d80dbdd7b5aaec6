/*
 * Provides the app database by copying a prebuilt SQLite file from the app assets to the database
 * path and opening it read-write. openDataBase opens the existing copy if it can. If none opens,
 * it copies the asset; if the stored version is below DATABASE_VERSION, it copies it again. During
 * that recopy it carries favourite accounts across when the old version is 1 or lower. The
 * SQLiteOpenHelper callbacks are empty because the schema and data come from the asset.
 */
package com.soltevia.pgc.sql;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class PGCDatabaseHelper extends SQLiteOpenHelper {
	
    /**
     * Written into the file with setVersion after each copy. Raising it makes openDataBase replace
     * older files on the next call.
     */
    private static final int DATABASE_VERSION = 7;
    private static final String DATABASE_NAME = "PGCLoader.sqlite";
    private final Context context;
    
    public PGCDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
    public SQLiteDatabase openDataBase() throws SQLException {
    	SQLiteDatabase db = null;
    	try {
            db = SQLiteDatabase.openDatabase(
        		context.getDatabasePath(DATABASE_NAME).getPath(),
        		null,
        		SQLiteDatabase.OPEN_READWRITE);
    	}
    	catch(Exception e) {}
    	if(db==null) {
    		try {
    			// Has the helper create the database file and its directory, so FileOutputStream
    			// has a path to write to.
    			getReadableDatabase().close();
    			copyDataBase();
    	        db = SQLiteDatabase.openDatabase(
    	    		context.getDatabasePath(DATABASE_NAME).getPath(),
    	    		null,
    	    		SQLiteDatabase.OPEN_READWRITE);
    	        db.setVersion(DATABASE_VERSION);
    		}
    		catch(Exception e) {
    			// A failed first copy deletes the file, so the next call attempts the copy again.
    			context.getDatabasePath(DATABASE_NAME).delete();
    		}
    	}
    	else if(db.getVersion()<DATABASE_VERSION) {
    		try {
    			List<String>cuentas = null;
    			if(db.getVersion()<=1) { // Export favourite accounts
    				CuentaDatasource cds = new CuentaDatasource(db);
    				cuentas = cds.exportFavoritasV1();
    			}
    			// The old connection is closed before copyDataBase overwrites its file.
    			db.close();
    			getReadableDatabase().close();
    			copyDataBase();
    	        db = SQLiteDatabase.openDatabase(
        			context.getDatabasePath(DATABASE_NAME).getPath(),
    	    		null,
    	    		SQLiteDatabase.OPEN_READWRITE);
    	        db.setVersion(DATABASE_VERSION);
    	        if(cuentas!=null) { // Import favourite accounts
        			CuentaDatasource cds = new CuentaDatasource(db);
        			cds.importFavoritasV1(cuentas);
    	        }
    		}
    		catch(Exception e) {
    			// Any failure during the upgrade removes the file and returns null. The next call
    			// then copies the asset from scratch.
    			context.getDatabasePath(DATABASE_NAME).delete();
    			db = null;
    		}
    	}
    	return db;
    }
    
    private void copyDataBase() throws IOException {
    	InputStream myInput = null;
    	OutputStream myOutput = null;
    	try {
    		myInput = context.getAssets().open(DATABASE_NAME);
    		myOutput = new FileOutputStream(context.getDatabasePath(DATABASE_NAME));
    		byte[] buffer = new byte[1024];
    		int length;
    		// read returns -1 at the end of the stream, which ends the loop. Each pass writes only
    		// the bytes actually read into the 1 KB buffer.
    		while ((length = myInput.read(buffer))>0){
    			myOutput.write(buffer, 0, length);
    		}
    	}
    	finally {
            if(myInput!=null) {
            	myInput.close();
            }
    		if(myOutput!=null) {
        		myOutput.flush();
            	myOutput.close();
    		}
    	}
    }
}
