package com.soltevia.pgc;

/**
 * Para la creación de listeners para asesorías
 */
public interface OnAsesoriaClickListener {

	/**
	 * Receives the value from column 1 of the advisory list row.
	 */
	public void onAsesoriaClick(int idAsesoria);
	
}
