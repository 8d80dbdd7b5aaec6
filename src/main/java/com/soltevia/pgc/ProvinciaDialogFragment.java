/*
 * Shows the provinces from the app database in a dialog list and hands the tapped one to a
 * listener. onCreate opens the database and queries the provinces into a cursor that stays open
 * while the fragment lives. onCreateDialog displays that cursor's name column, and onClick reads
 * the tapped row into a domain object. onDestroy closes the cursor and then the database.
 */
package com.soltevia.pgc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.soltevia.pgc.domain.ProvinciaDomain;
import com.soltevia.pgc.sql.PGCContract.Provincia;
import com.soltevia.pgc.sql.PGCDatabaseHelper;
import com.soltevia.pgc.sql.ProvinciaDatasource;

public class ProvinciaDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    SQLiteDatabase database;
    Cursor cursor;
    OnProvinciaSelectedListener listener;

    /**
     * The query takes no filter, so no arguments bundle is set; the listener is kept only in this
     * field.
     */
    public static ProvinciaDialogFragment newProvinciaDialogFragment(OnProvinciaSelectedListener listener) {
        ProvinciaDialogFragment f = new ProvinciaDialogFragment();
        f.listener=listener;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PGCDatabaseHelper dbHelper = new PGCDatabaseHelper(getActivity());
        database = dbHelper.openDataBase();

        ProvinciaDatasource datasource = new ProvinciaDatasource(database);
        cursor = datasource.queryProvincias();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Either field stays null if onCreate did not get that far, which is why both are checked.
        if(cursor != null){
            cursor.close();
        }
        if(database != null){
            database.close();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("Provincia")
                .setCursor(cursor, this, Provincia.COLUMN_NAME_NOMBRE);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        // The list index matches the cursor row because the list is filled from this cursor.
        cursor.moveToPosition(position);
        ProvinciaDomain provincia = (new ProvinciaDatasource(database)).getProvincia(cursor);
        if(listener!=null){
            listener.onProvinciaSelected(provincia);
        }
    }

    public interface OnProvinciaSelectedListener {
        void onProvinciaSelected(ProvinciaDomain provinciaSelected);
    }
}
