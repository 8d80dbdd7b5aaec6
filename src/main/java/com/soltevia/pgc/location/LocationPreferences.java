/*
 * Stores location settings in a private shared-preferences file: the chosen country code and the
 * time of the last update. The country getter falls back to the device locale when nothing has
 * been saved. It then writes the result back, so later reads find it directly.
 */
package com.soltevia.pgc.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltevia.pgc.domain.CountryDomain;

import java.util.Locale;

public class LocationPreferences {

    private static final String PREFERENCES_NAME= "Location Preferences";
    private static final String PREFERENCE_LAST_UPDATE = "lastUpdate";
    private static final String PREFERENCE_AUTO_LOCALIZACION = "autoLocation";
    private static final String PREFERENCE_PAIS = "pais";
    private static final String PREFERENCE_PROVINCIA = "provincia";
    private static final String PREFERENCE_POBLACION = "poblacion";

    SharedPreferences locationPreferences;

    public LocationPreferences(Context context){
        locationPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void setPais(String idPais) {
        SharedPreferences.Editor editor = locationPreferences.edit();
        editor.putString(PREFERENCE_PAIS, idPais);
        // commit writes synchronously, so the value has been saved by the time this method
        // returns.
        editor.commit();
    }

    public String getPais(){
        // Resolution order: the saved value, then the device locale's country if it is registered,
        // otherwise "ES". Example: a locale country of "FR" is not registered, so "ES" is stored
        // and returned.
        String idPais = locationPreferences.getString(PREFERENCE_PAIS, null);
        if(idPais == null) {
            idPais = Locale.getDefault().getCountry();
            if(CountryDomain.getCountry(idPais) == null) idPais = "ES";
            setPais(idPais);
        }
        return idPais;
    }

    public void setLastUpdateNow(){
        SharedPreferences.Editor editor = locationPreferences.edit();
        editor.putLong(PREFERENCE_LAST_UPDATE, System.currentTimeMillis());
        editor.commit();
    }

    public long getLastUpdateDelta(){
        // If no update was ever recorded, the default of 0 makes the delta equal to the current
        // epoch milliseconds, which is larger than any realistic interval.
        return System.currentTimeMillis() - locationPreferences.getLong(PREFERENCE_LAST_UPDATE, 0);
    }
}
