/*
 * Holds one alert as package-private fields, each with a getter and setter that store and return
 * the value unchanged and check nothing. Where the alert applies is spread over the national flag
 * and the city, province and country fields, and nothing here stops a national alert from also
 * carrying a town or province. Until set, ints are 0, booleans false, and the Strings and Dates
 * null.
 */
package com.soltevia.pgc.domain;

import java.util.Date;

/**
 * One ZALERT row: an alert for the whole country (national) or for a province or town.
 */
public class AlertaDomain {

	int idAlert;
	String body;
	String title;
	boolean national;
	boolean visited;
	int city;
	int province;
	String country;
	/**
	 * The Date object is kept as passed and handed back the same, so changing it outside changes
	 * the alert.
	 */
	Date sendDate;
	Date expirationDate;

	public int getIdAlert() {
		return this.idAlert;
	}

	public void setIdAlert(int idAlert) {
		this.idAlert = idAlert;
	}

	public String getBody() {
		return this.body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isNational() {
		return this.national;
	}

	public void setNational(boolean national) {
		this.national = national;
	}

	public boolean isVisited() {
		return this.visited;
	}

	public void setVisited(boolean visited) {
		this.visited = visited;
	}

	public int getCity() {
		return this.city;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public int getProvince() {
		return this.province;
	}

	public void setProvince(int province) {
		this.province = province;
	}

	public String getCountry() {
		return this.country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public Date getSendDate() {
		return this.sendDate;
	}

	public void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
	}

	public Date getExpirationDate() {
		return this.expirationDate;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}
}
