/*
 * Models a country as a code, a display name and a flag drawable, and keeps a fixed registry of
 * three countries keyed by code. getCountries returns them sorted by name through compareTo, and
 * getCountry looks one up by its code.
 */
package com.soltevia.pgc.domain;

import com.soltevia.pgc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryDomain implements Comparable<CountryDomain> {

	/**
	 * Filled once by the static block; the keys have the same form as Locale.getCountry codes,
	 * such as "ES".
	 */
	static Map<String, CountryDomain> countries;
	
	static{
		countries = new HashMap<String, CountryDomain>();
		countries.put("ES", new CountryDomain("ES", "España", R.drawable.flag_es));
		countries.put("CO", new CountryDomain("CO", "Colombia", R.drawable.flag_co));
		countries.put("PE", new CountryDomain("PE", "Perú", R.drawable.flag_pe));
	}
	
	String idCountry;
	String name;
	int imageId;

	public static List<CountryDomain> getCountries(){
		// Each call builds a new list, so a caller can change it without touching the map.
		List<CountryDomain> list = new ArrayList<CountryDomain>(countries.values());
		Collections.sort(list);
		return list;
	}
	
	public static CountryDomain getCountry(String idCountry){
		// Returns null for any code that is not in the map, which LocationPreferences uses to
		// decide whether to fall back.
		return CountryDomain.countries.get(idCountry);
	}
	
	public CountryDomain() {
		super();
	}

	public CountryDomain(String idCountry, String country, int imageId) {
		super();
		this.idCountry = idCountry;
		this.name = country;
		this.imageId = imageId;
	}

	public String getIdCountry() {
		return this.idCountry;
	}

	public void setIdCountry(String idCountry) {
		this.idCountry = idCountry;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String country) {
		this.name = country;
	}

	public int getImageId() {
		return this.imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	
	@Override
	public int compareTo(CountryDomain other) {
		// Sorting by name gives Colombia, España, Perú.
		return this.name.compareTo(other.name);
	}
	
	@Override
	public String toString() {
		return this.name;
	}
}
