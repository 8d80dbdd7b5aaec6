/*
 * Holds one town as package-private fields whose setters store each argument unchanged, with no
 * range checks on altitude, coordinates or population. The town points to its province only
 * through idProvincia.
 */
package com.soltevia.pgc.domain;

/**
 * One ZPOBLACION row: a town of a province.
 */
public class PoblacionDomain {

	int idPoblacion;
	/**
	 * A province key; nothing here checks that the province exists.
	 */
	int idProvincia;
	String nombre;
	int altitud;
	int latitud;
	int longitud;
	int partner;
	int poblacionHombres;
	int poblacionMujeres;
	/**
	 * Stored on its own: nothing here keeps it equal to poblacionHombres plus poblacionMujeres.
	 */
	int poblacionTotal;
	int radio;

	public void setIdPoblacion(int idPoblacion) {
		this.idPoblacion = idPoblacion;
	}

	public int getIdProvincia() {
		return this.idProvincia;
	}

	public void setIdProvincia(int idProvincia) {
		this.idProvincia = idProvincia;
	}

	public String getNombre() {
		return this.nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setAltitud(int altitud) {
		this.altitud = altitud;
	}

	public void setLatitud(int latitud) {
		this.latitud = latitud;
	}

	public void setLongitud(int longitud) {
		this.longitud = longitud;
	}

	public void setPartner(int partner) {
		this.partner = partner;
	}

	public void setPoblacionHombres(int poblacionHombres) {
		this.poblacionHombres = poblacionHombres;
	}

	public void setPoblacionMujeres(int poblacionMujeres) {
		this.poblacionMujeres = poblacionMujeres;
	}

	public void setPoblacionTotal(int poblacionTotal) {
		this.poblacionTotal = poblacionTotal;
	}

	public void setRadio(int radio) {
		this.radio = radio;
	}
}
