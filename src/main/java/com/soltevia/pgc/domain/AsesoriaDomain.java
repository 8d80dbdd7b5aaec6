/*
 * Holds one partner as package-private fields whose getters and setters pass values through
 * unconverted and unchecked. The location appears twice: idPoblacion as a numeric key, and pais,
 * provincia and poblacion as text. Nothing here keeps the key and the names consistent. Contact
 * fields such as email, web and telefono are free Strings; the partner screen's buttons turn them
 * into mail, web and dial intents, as the data refresh test checks. Until set, ints are 0,
 * booleans false, and the Strings and the Date null.
 */
package com.soltevia.pgc.domain;

import java.util.Date;

/**
 * One ZPARTNER row: an advisory firm, with the names of its town and province.
 */
public class AsesoriaDomain {

	int idPartner;
	/**
	 * Numeric town key; unlike poblacion, it is 0 rather than null when unset.
	 */
	int idPoblacion;
	String nombre;
	boolean activo;
	String contacto;
	String cp;
	String direccion;
	int ecounter;
	String email;
	String especialidad;
	String fax;
	/**
	 * Kept and returned as the same mutable Date object, not a copy.
	 */
	Date fecha;
	String logo;
	String observaciones;
	int pcounter;
	String telefono;
	boolean tienePublicidad;
	int vcounter;
	String web;
	String pais;
	String provincia;
	/**
	 * May be null while the rest of the partner is filled, as the data refresh test expects for
	 * one partner, so code that shows it must allow for that.
	 */
	String poblacion;

	public int getIdPartner() {
		return this.idPartner;
	}

	public void setIdPartner(int idPartner) {
		this.idPartner = idPartner;
	}

	public int getIdPoblacion() {
		return this.idPoblacion;
	}

	public void setIdPoblacion(int idPoblacion) {
		this.idPoblacion = idPoblacion;
	}

	public String getNombre() {
		return this.nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public boolean isActivo() {
		return this.activo;
	}

	public void setActivo(boolean activo) {
		this.activo = activo;
	}

	public String getContacto() {
		return this.contacto;
	}

	public void setContacto(String contacto) {
		this.contacto = contacto;
	}

	public String getCp() {
		return this.cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public String getDireccion() {
		return this.direccion;
	}

	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	public int getEcounter() {
		return this.ecounter;
	}

	public void setEcounter(int ecounter) {
		this.ecounter = ecounter;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEspecialidad() {
		return this.especialidad;
	}

	public void setEspecialidad(String especialidad) {
		this.especialidad = especialidad;
	}

	public String getFax() {
		return this.fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public Date getFecha() {
		return this.fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public String getLogo() {
		return this.logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getObservaciones() {
		return this.observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public int getPcounter() {
		return this.pcounter;
	}

	public void setPcounter(int pcounter) {
		this.pcounter = pcounter;
	}

	public String getTelefono() {
		return this.telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public boolean isTienePublicidad() {
		return this.tienePublicidad;
	}

	public void setTienePublicidad(boolean tienePublicidad) {
		this.tienePublicidad = tienePublicidad;
	}

	public int getVcounter() {
		return this.vcounter;
	}

	public void setVcounter(int vcounter) {
		this.vcounter = vcounter;
	}

	public String getWeb() {
		return this.web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public String getPais() {
		return this.pais;
	}

	public void setPais(String pais) {
		this.pais = pais;
	}

	public String getProvincia() {
		return this.provincia;
	}

	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	public String getPoblacion() {
		return this.poblacion;
	}

	public void setPoblacion(String poblacion) {
		this.poblacion = poblacion;
	}
}
