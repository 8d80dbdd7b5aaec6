/*
 * Refreshes the locally stored alerts and partner offices from two remote JSON feeds, at most once
 * per day. doWakefulWork, the WakefulIntentService entry point, first checks the last-update time
 * kept in LocationPreferences. getAlertas and getAsesorias each download through getContentFromURL
 * and build domain objects, returning null on any network or JSON error so the stored data is
 * kept. Alerts are written first, expired ones are purged, and the pending count drives
 * showNotification. Partners get their town and province names from local tables before being
 * saved, and two broadcasts then tell listeners to reload.
 */
package com.soltevia.pgc;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.soltevia.pgc.domain.AlertaDomain;
import com.soltevia.pgc.domain.AsesoriaDomain;
import com.soltevia.pgc.domain.PoblacionDomain;
import com.soltevia.pgc.domain.ProvinciaDomain;
import com.soltevia.pgc.location.LocationPreferences;
import com.soltevia.pgc.sql.AlertaDatasource;
import com.soltevia.pgc.sql.AsesoriaDatasource;
import com.soltevia.pgc.sql.PGCDatabaseHelper;
import com.soltevia.pgc.sql.PoblacionDatasource;
import com.soltevia.pgc.sql.ProvinciaDatasource;
import com.commonsware.cwac.wakeful.WakefulIntentService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActualizacionDatosService extends WakefulIntentService{

    /**
     * Broadcast actions sent after each completed refresh, so receivers can reread the database.
     */
    public static final String INTENT_ALERTAS_ACTUALIZADAS = "com.soltevia.pgc.AlertasActualizadasIntent";
    public static final String INTENT_ASESORIAS_ACTUALIZADAS = "com.soltevia.pgc.AsesoriasActualizadasIntent";
    public static final String INTENT_LOCALIZACION_ACTUALIZADA = "com.soltevia.pgc.LocalizacionActualizadaIntent";
    private static final long LOCATION_UPDATE_FREQUENCY = 60L * 60L * 1000L;
    /**
     * Minimum gap between refreshes: 24 × 60 × 60 × 1000 = 86,400,000 ms, compared with the delta
     * read from LocationPreferences.
     */
    private static final long DATA_UPDATE_FREQUENCY = 24L * 60L * 60L * 1000L;
    /**
     * A fixed notification id means each new alert notification replaces the previous one, and
     * AlertasActivity cancels it by the same value.
     */
    public static final int ALERT_NOTIFICATION_ID = 1;

    public ActualizacionDatosService() {
        // Name handed to the underlying IntentService for its worker thread.
        super("ActualizacionService");
    }

    private List<AlertaDomain> getAlertas(){
        // Date fields are expected as four-digit year, month and day separated by hyphens, and are
        // parsed in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            String json = getContentFromURL("https://www.pgc-data.example/apps/alerts.json");
            JSONArray jsonArray = new JSONArray(json);
            List<AlertaDomain> alertas = new ArrayList<AlertaDomain>();
            // If any element lacks id, body or title, getInt or getString throws JSONException,
            // which discards the whole list rather than just that entry.
            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject alertaObject = jsonArray.getJSONObject(i);
                AlertaDomain alerta = new AlertaDomain();
                alerta.setIdAlert(alertaObject.getInt("id"));
                alerta.setBody(alertaObject.getString("body"));
                alerta.setTitle(alertaObject.getString("title"));
                // optString yields an empty string when the key is absent, so an alert with no
                // "pais" or a blank one is marked national.
                alerta.setNational(alertaObject.optString("pais") == null || alertaObject.optString("pais").trim().equals(""));
                // optInt gives 0 when city or province is missing.
                alerta.setCity(alertaObject.optInt("city"));
                alerta.setProvince(alertaObject.optInt("province"));
                alerta.setCountry(alertaObject.optString("pais"));
                // An unparseable date is ignored and stays unset, so it does not fail the alert.
                if(alertaObject.has("send_date"))
                    try {
                        alerta.setSendDate(sdf.parse(alertaObject.getString("send_date")));
                    } catch (ParseException e) {}
                if(alertaObject.has("expiration_date"))
                    try {
                        alerta.setExpirationDate(sdf.parse(alertaObject.getString("expiration_date")));
                    } catch (ParseException e) {}
                alertas.add(alerta);
            }
            return alertas;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null tells doWakefulWork that the download failed, and the stored alerts are left
        // untouched.
        return null;
    }

    private List<AsesoriaDomain> getAsesorias(){
        try {
            String json = getContentFromURL("https://www.pgc-data.example/apps/partners.json");
            JSONArray jsonArray = new JSONArray(json);
            List<AsesoriaDomain> asesorias = new ArrayList<AsesoriaDomain>();
            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject asesoriaObject = jsonArray.getJSONObject(i);
                AsesoriaDomain asesoria = new AsesoriaDomain();
                asesoria.setIdPartner(asesoriaObject.getInt("id"));
                // Every field is read with getInt or getString, so a partner missing any key
                // aborts the whole download with null.
                asesoria.setIdPoblacion(asesoriaObject.getInt("poblacion"));
                asesoria.setNombre(asesoriaObject.getString("nombre"));
                asesoria.setTelefono(asesoriaObject.getString("telefono"));
                asesoria.setEmail(asesoriaObject.getString("email"));
                asesoria.setFax(asesoriaObject.getString("fax"));
                asesoria.setWeb(asesoriaObject.getString("web"));
                asesoria.setContacto(asesoriaObject.getString("contacto"));
                asesoria.setEspecialidad(asesoriaObject.getString("especialidad"));
                asesoria.setDireccion(asesoriaObject.getString("direccion"));
                asesoria.setCp(asesoriaObject.getString("cp"));
                asesoria.setObservaciones(asesoriaObject.getString("observaciones"));
                // Country is not read from the feed; every partner is stored as "ES".
                asesoria.setPais("ES");
                asesorias.add(asesoria);
            }
            return asesorias;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Performs a blocking GET and returns the body as one string; any failure propagates as
     * IOException to the callers, which turn it into null.
     */
    private String getContentFromURL(String url) throws IOException{
        HttpsURLConnection connection = null;
        try {
            connection = (HttpsURLConnection) new URL(url).openConnection();
            // Both timeouts are 60,000 ms, so a stalled server ends the attempt after about a
            // minute per phase.
            connection.setReadTimeout(60000);
            connection.setConnectTimeout(60000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();
            StringBuilder strb = new StringBuilder();
            String line;
            InputStream is = connection.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                // readLine drops line terminators, so the lines are joined without newlines; JSON
                // parsing does not need them.
                while ((line = rd.readLine()) != null) {
                    strb.append(line);
                }
            return strb.toString();
        }finally {
            // The disconnect sits in finally so the connection is released even when connecting or
            // reading throws.
            if(connection != null)
                connection.disconnect();
        }
    }

    private void showNotification(int numAlertas){
        String message = null;
        // More than one alert uses the plural text formatted with the count (3 alerts gives the
        // plural string with 3), and exactly one uses the singular text. Zero or a negative count
        // posts nothing and leaves any earlier notification in place.
        if(numAlertas > 1)
            message = getString(R.string.notificacion_alertas_texto_varias, numAlertas);
        else if(numAlertas == 1)
            message = getString(R.string.notificacion_alertas_texto_una);
        else
            return;
        // Tapping the notification opens AlertasActivity, which cancels this notification.
        Intent intent = new Intent(this, AlertasActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        Notification notification  = new Notification.Builder(this)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.logo_colores)
                .setContentTitle(getString(R.string.notificacion_alertas_title))
                .setContentText(message)
                .setTicker(getString(R.string.notificacion_alertas_ticker))
                .setWhen(System.currentTimeMillis())
                .build();

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationManager.notify(ALERT_NOTIFICATION_ID, notification);
    }

    @Override
    protected void doWakefulWork(Intent intent) {
        LocationPreferences prefs = new LocationPreferences(this);
        long msec = prefs.getLastUpdateDelta();
        // The test is strictly greater, so a delta of exactly 86,400,000 ms does not yet trigger a
        // refresh.
        if(msec > DATA_UPDATE_FREQUENCY){
            PGCDatabaseHelper dbHelper = new PGCDatabaseHelper(this);

            // One database handle is shared by all datasources and closed at the end.
            SQLiteDatabase dataBase = dbHelper.openDataBase();

            AlertaDatasource alertaDatasource = new AlertaDatasource(dataBase);
            AsesoriaDatasource asesoriaDatasource = new AsesoriaDatasource(dataBase);


            List<AlertaDomain>listaAlertas = getAlertas();
            // If the download fails, the stored alerts are kept, but expiry cleanup and the
            // notification below still run.
            if(listaAlertas != null)
                alertaDatasource.actualizaAlertas(listaAlertas);

            alertaDatasource.deleteCaducadas();
            // The pending count for the country saved in preferences decides whether a
            // notification is shown.
            showNotification(alertaDatasource.countAlertasPendientes(prefs.getPais(), false));

            List<AsesoriaDomain>listaAsesorias = getAsesorias();
            if(listaAsesorias != null) {
                ProvinciaDatasource provinciaDatasource = new ProvinciaDatasource(dataBase);
                PoblacionDatasource poblacionDatasource = new PoblacionDatasource(dataBase);
                for (AsesoriaDomain asesoria : listaAsesorias) {
                    // Names are resolved from the local town and province tables. An unknown town
                    // id leaves both names unset, and an unknown province leaves only the town
                    // name set.
                    PoblacionDomain poblacion = poblacionDatasource.getPoblacion(asesoria.getIdPoblacion());
                    if (poblacion != null) {
                        asesoria.setPoblacion(poblacion.getNombre());
                        ProvinciaDomain provincia = provinciaDatasource.getProvincia(poblacion.getIdProvincia());
                        if(provincia != null) {
                            asesoria.setProvincia(provincia.getNombre());
                        }
                    }
                }
                asesoriaDatasource.actualizaAsesorias(listaAsesorias);
            }

            // The timestamp is set even when a download returned null, so the next attempt waits
            // another full day.
            prefs.setLastUpdateNow();
            dataBase.close();
            // The broadcasts go out only after all the writes above, so receivers reload the
            // refreshed rows.
            sendBroadcast(new Intent(INTENT_ALERTAS_ACTUALIZADAS));
            sendBroadcast(new Intent(INTENT_ASESORIAS_ACTUALIZADAS));
        }
    }

}
