package com.soltevia.pgc;

/**
 * Para la creación de listeners para alertas
 */
public interface OnAlertaClickListener {

	/**
	 * Receives the value from column 1 of the alert list row.
	 */
	public void onAlertaClick(int idAlerta);
	
}
