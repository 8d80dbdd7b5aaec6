package com.soltevia.pgc;

/**
 * Para la creación de listeners para cuentas
 */
public interface OnCuentaClickListener {

	/**
	 * The account id comes as a string, taken from column 1 of the list row.
	 */
	public void onCuentaClick(String idCuenta, boolean enlaces);
	
}
