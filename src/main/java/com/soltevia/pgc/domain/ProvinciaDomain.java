/*
 * Holds a province's id, name and contador; setters store values unchanged, and only the name can
 * be read back.
 */
package com.soltevia.pgc.domain;

/**
 * One ZPROVINCIA row.
 */
public class ProvinciaDomain {

	int idProvincia;
	String nombre;
	int contador;

	public void setIdProvincia(int idProvincia) {
		this.idProvincia = idProvincia;
	}

	public String getNombre() {
		return this.nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setContador(int contador) {
		this.contador = contador;
	}
}
