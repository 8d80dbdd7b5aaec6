/*
 * Holds one account of a country's chart. Every setter stores its value as given except
 * setRelacionadas, which parses the stored comma-separated text into a list. That setter builds a
 * new ArrayList on each call, so relacionadas is null only before the first call. getRelacionadas
 * returns that list itself, so edits by a caller change the account.
 */
package com.soltevia.pgc.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * One ZCUENTA row: an account of one country's chart, with the ids of its related accounts.
 */
public class CuentaDomain {

	String id;
	String titulo;
	String definicion;
	String debe;
	String haber;
	boolean favorita;
	String pais;
	List<String> relacionadas;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitulo() {
		return this.titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getDefinicion() {
		return this.definicion;
	}

	public void setDefinicion(String definicion) {
		this.definicion = definicion;
	}

	public String getDebe() {
		return this.debe;
	}

	public void setDebe(String debe) {
		this.debe = debe;
	}

	public String getHaber() {
		return this.haber;
	}

	public void setHaber(String haber) {
		this.haber = haber;
	}

	public boolean isFavorita() {
		return this.favorita;
	}

	public void setFavorita(boolean favorita) {
		this.favorita = favorita;
	}

	public String getPais() {
		return this.pais;
	}

	public void setPais(String pais) {
		this.pais = pais;
	}

	public List<String> getRelacionadas() {
		return this.relacionadas;
	}

	/**
	 * ZRELACIONADAS holds the related ids comma-separated, e.g. "570,572". Null or blank gives an
	 * empty list.
	 */
	public void setRelacionadas(String relacionadas) {
		// A fresh list each time, so a second call replaces the related ids rather than appending
		// to them.
		this.relacionadas = new ArrayList<String>();
		if (relacionadas != null) {
			for (String idCuenta : relacionadas.split(",")) {
				// Blank pieces are dropped and the rest trimmed: " 570, ,572 " gives [570, 572];
				// order and duplicates stay as written.
				if (idCuenta.trim().length() > 0) {
					this.relacionadas.add(idCuenta.trim());
				}
			}
		}
	}
}
