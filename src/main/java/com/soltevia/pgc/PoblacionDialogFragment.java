/*
 * Shows a pick list of towns for one province, read from the app database, and reports the chosen
 * town to a listener. The factory puts the province id into the fragment arguments and keeps the
 * listener in a field. onCreate opens the database and runs the query, onCreateDialog binds the
 * resulting cursor to the dialog list, and onClick turns the tapped row into a domain object. The
 * cursor and the database stay open from onCreate until onDestroy closes them.
 */
package com.soltevia.pgc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.soltevia.pgc.domain.PoblacionDomain;
import com.soltevia.pgc.sql.PGCContract.Poblacion;
import com.soltevia.pgc.sql.PGCDatabaseHelper;
import com.soltevia.pgc.sql.PoblacionDatasource;

public class PoblacionDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Opened in onCreate and closed in onDestroy; onClick also reuses it to build a datasource.
     */
    SQLiteDatabase database;
    Cursor cursor;
    OnPoblacionSelectedListener listener;

    public static PoblacionDialogFragment newPoblacionDialogFragment(int idProvincia, OnPoblacionSelectedListener listener){
        PoblacionDialogFragment f = new PoblacionDialogFragment();
        f.listener=listener;
        Bundle args = new Bundle();
        args.putInt("provincia",idProvincia);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The factory sets these arguments; a fragment created another way has null arguments
        // here.
        int idProvincia = getArguments().getInt("provincia");

        PGCDatabaseHelper dbHelper = new PGCDatabaseHelper(getActivity());
        database = dbHelper.openDataBase();

        PoblacionDatasource datasource = new PoblacionDatasource(database);
        cursor = datasource.queryPoblaciones(idProvincia);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cursor is closed before the database it reads from.
        if(cursor != null) {
            cursor.close();
        }
        if (database != null) {
            database.close();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("Poblaci\u00f3n")
                .setCursor(cursor, this, Poblacion.COLUMN_NAME_NOMBRE);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        // The dialog passes the list index, which equals the cursor row because the list is built
        // from this same cursor.
        cursor.moveToPosition(position);
        PoblacionDomain poblacion = (new PoblacionDatasource(database)).getPoblacion(cursor);
        if(listener!=null){
            listener.onPoblacionSelected(poblacion);
        }
    }

    public interface OnPoblacionSelectedListener {
        void onPoblacionSelected(PoblacionDomain poblacionSelected);
    }
}
