/*
 * Holds the table and column names of the bundled SQLite database as string constants, one nested
 * class per table. The datasource classes use these constants to build projections, selections and
 * sort orders. Each nested class implements BaseColumns and so also inherits the _ID column name.
 * Every shown datasource projection puts _ID at index 0, so their row mappers read data from index
 * 1 on.
 */
package com.soltevia.pgc.sql;

import android.provider.BaseColumns;

public class PGCContract {
	/**
	 * Private so the holder class is never instantiated; only its constants are used.
	 */
	private PGCContract() {
	}

	/**
	 * Abstract only to stop instantiation; the class adds nothing to override.
	 */
	public static abstract class Alerta implements BaseColumns {
		public static final String TABLE_NAME 					= "ZALERT";
		public static final String COLUMN_NAME_ALERT_ID 		= "ZID_ALERT";
		public static final String COLUMN_NAME_SEND_DATE 		= "ZSEND_DATE";
		public static final String COLUMN_NAME_EXPIRATION_DATE 	= "ZEXPIRATION_DATE";
		public static final String COLUMN_NAME_VISITED 			= "ZVISITED";
        public static final String COLUMN_NAME_TITLE            = "ZTITLE";
		public static final String COLUMN_NAME_BODY				= "ZBODY";
        public static final String COLUMN_NAME_COUNTRY          = "ZCOUNTRY";
        public static final String COLUMN_NAME_NATIONAL         = "ZNATIONAL";
        public static final String COLUMN_NAME_PROVINCE         = "ZPROVINCE";
        public static final String COLUMN_NAME_CITY             = "ZCITY";
	}
	
	public static abstract class Asesoria implements BaseColumns {
		public static final String TABLE_NAME					= "ZPARTNER";
		
		public static final String COLUMN_NAME_NOMBRE			= "ZNOMBRE";
		public static final String COLUMN_NAME_CONTACTO			= "ZCONTACTO";
		public static final String COLUMN_NAME_DIRECCION		= "ZDIRECCION";
		public static final String COLUMN_NAME_CP				= "ZCP";
		public static final String COLUMN_NAME_PROVINCIA		= "ZPROVINCIA";
		public static final String COLUMN_NAME_POBLACION		= "ZPOBLACION";
		public static final String COLUMN_NAME_TELEFONO			= "ZTELEFONO";
		public static final String COLUMN_NAME_FAX				= "ZFAX";
		public static final String COLUMN_NAME_EMAIL			= "ZEMAIL";
		public static final String COLUMN_NAME_WEB				= "ZWEB";
		public static final String COLUMN_NAME_FECHA			= "ZFECHA";
		public static final String COLUMN_NAME_OBSERVACIONES	= "ZOBSERVACIONES";
		public static final String COLUMN_NAME_ESPECIALIDAD		= "ZESPECIALIDAD";
		public static final String COLUMN_NAME_ACTIVO			= "ZACTIVO";
        public static final String COLUMN_NAME_TIENE_PUBLICIDAD = "ZTIENE_PUBLICIDAD";
		public static final String COLUMN_NAME_PARTNER_ID		= "ZID_PARTNER";
		public static final String COLUMN_NAME_POBLACION_ID		= "ZID_POBLACION";
        public static final String COLUMN_NAME_PAIS             = "ZPAIS";
        public static final String COLUMN_NAME_LOGO             = "ZLOGO";
        public static final String COLUMN_NAME_ECOUNTER         = "ZECOUNTER";
        public static final String COLUMN_NAME_VCOUNTER         = "ZVCOUNTER";
        public static final String COLUMN_NAME_PCOUNTER         = "ZPCOUNTER";
	}
	
	public static abstract class Provincia implements BaseColumns {
		public static final String TABLE_NAME					= "ZPROVINCIA";
		
		public static final String COLUMN_NAME_PROVINCIA_ID		= "ZID_PROVINCIA";
		public static final String COLUMN_NAME_NOMBRE			= "ZNOMBRE";
		public static final String COLUMN_NAME_CONTADOR			= "ZCONTADOR";
	}
	
	public static abstract class Poblacion implements BaseColumns {
		public static final String TABLE_NAME					= "ZPOBLACION";
		
		/**
		 * Same column name as Provincia.COLUMN_NAME_PROVINCIA_ID. PoblacionDatasource filters
		 * towns by this column using a province id.
		 */
		public static final String COLUMN_NAME_PROVINCIA_ID		= "ZID_PROVINCIA";
		public static final String COLUMN_NAME_POBLACION_ID		= "ZID_POBLACION";
		public static final String COLUMN_NAME_NOMBRE			= "ZNOMBRE";
		public static final String COLUMN_NAME_ALTITUD			= "ZALTITUD";
		/**
		 * Read with getInt by PoblacionDatasource. Together with ZLONGITUD and ZRADIO, it is
		 * compared in SQL against the caller's coordinates.
		 */
		public static final String COLUMN_NAME_LATITUD			= "ZLATITUD";
		public static final String COLUMN_NAME_LONGITUD			= "ZLONGITUD";
		public static final String COLUMN_NAME_POBLACION_HOMBRES= "ZPOBLACION_HOMBRES";
		public static final String COLUMN_NAME_POBLACION_MUJERES= "ZPOBLACION_MUJERES";
		public static final String COLUMN_NAME_POBLACION_TOTAL	= "ZPOBLACION_TOTAL";
		public static final String COLUMN_NAME_PARTNER			= "ZPARTNER";
		/**
		 * Divided by 10 in PoblacionDatasource to give the half-width of the box around a town's
		 * coordinates.
		 */
		public static final String COLUMN_NAME_RADIO            = "ZRADIO";
	}
	
	public static abstract class Cuenta implements BaseColumns {
		public static final String TABLE_NAME					= "ZCUENTA";

		/**
		 * Account id, used for exact lookups, LIKE searches and as the sort key of every account
		 * list.
		 */
		public static final String COLUMN_NAME_CUENTA_ID		= "ZID_CUENTA";
		public static final String COLUMN_NAME_TITULO			= "ZTITULO";
		public static final String COLUMN_NAME_DEFINICION		= "ZDEFINICION";
		public static final String COLUMN_NAME_DEBE             = "ZDEBE";
		public static final String COLUMN_NAME_HABER            = "ZHABER";
		public static final String COLUMN_NAME_RELACIONADAS     = "ZRELACIONADAS";
		/**
		 * Integer flag: setFavorita(true) stores 1, and getCuenta treats any nonzero value as
		 * favourite.
		 */
		public static final String COLUMN_NAME_FAVORITO         = "ZFAVORITO";
        /**
         * Country code that scopes every Cuenta query except exportFavoritasV1, so an account id
         * is looked up per country.
         */
        public static final String COLUMN_NAME_PAIS             = "ZPAIS";
	}
}
