-- Prebuilt database that PGCDatabaseHelper copies from assets (PGCLoader.sqlite).
-- The build runs this file through sqlite3. Tables and columns are those PGCContract names.
-- Dates are epoch milliseconds.

CREATE TABLE ZCUENTA (
    _id INTEGER PRIMARY KEY,
    ZID_CUENTA TEXT NOT NULL,
    ZTITULO TEXT,
    ZDEFINICION TEXT,
    ZDEBE TEXT,
    ZHABER TEXT,
    ZFAVORITO INTEGER NOT NULL DEFAULT 0,
    ZRELACIONADAS TEXT,          -- ids of related accounts, comma-separated
    ZPAIS TEXT NOT NULL
);

CREATE TABLE ZALERT (
    _id INTEGER PRIMARY KEY,
    ZID_ALERT INTEGER NOT NULL,
    ZBODY TEXT,
    ZPROVINCE INTEGER DEFAULT 0,
    ZCITY INTEGER DEFAULT 0,
    ZEXPIRATION_DATE INTEGER DEFAULT NULL,
    ZNATIONAL INTEGER DEFAULT 0,
    ZSEND_DATE INTEGER DEFAULT NULL,
    ZTITLE TEXT,
    ZVISITED INTEGER DEFAULT 0,
    ZCOUNTRY TEXT
);

CREATE TABLE ZPARTNER (
    _id INTEGER PRIMARY KEY,
    ZID_PARTNER INTEGER NOT NULL,
    ZNOMBRE TEXT,
    ZID_POBLACION INTEGER,
    ZACTIVO INTEGER DEFAULT 0,
    ZCONTACTO TEXT,
    ZCP TEXT,
    ZDIRECCION TEXT,
    ZECOUNTER INTEGER DEFAULT 0,
    ZEMAIL TEXT,
    ZESPECIALIDAD TEXT,
    ZFAX TEXT,
    ZFECHA INTEGER,
    ZLOGO TEXT,
    ZOBSERVACIONES TEXT,
    ZPCOUNTER INTEGER DEFAULT 0,
    ZTELEFONO TEXT,
    ZTIENE_PUBLICIDAD INTEGER DEFAULT 0,
    ZVCOUNTER INTEGER DEFAULT 0,
    ZWEB TEXT,
    ZPAIS TEXT,
    ZPROVINCIA TEXT,
    ZPOBLACION TEXT
);

CREATE TABLE ZPROVINCIA (
    _id INTEGER PRIMARY KEY,
    ZID_PROVINCIA INTEGER NOT NULL,
    ZNOMBRE TEXT,
    ZCONTADOR INTEGER DEFAULT 0
);

CREATE TABLE ZPOBLACION (
    _id INTEGER PRIMARY KEY,
    ZID_POBLACION INTEGER NOT NULL,
    ZID_PROVINCIA INTEGER NOT NULL,
    ZNOMBRE TEXT,
    ZALTITUD INTEGER,
    ZLATITUD REAL,
    ZLONGITUD REAL,
    ZPARTNER INTEGER DEFAULT 0,
    ZPOBLACION_HOMBRES INTEGER,
    ZPOBLACION_MUJERES INTEGER,
    ZPOBLACION_TOTAL INTEGER,
    ZRADIO REAL                  -- tenths of a degree around the town
);

-- Spain: Plan General de Contabilidad (Real Decreto 1514/2007)
INSERT INTO ZCUENTA (ZPAIS, ZID_CUENTA, ZTITULO, ZDEFINICION, ZDEBE, ZHABER, ZRELACIONADAS) VALUES
('ES', '1', 'Financiación básica', 'Comprende los recursos propios y la financiación ajena a largo plazo de la empresa destinados, en general, a financiar el activo no corriente y a cubrir un margen razonable del corriente.', NULL, NULL, NULL),
('ES', '10', 'Capital', 'Capital escriturado en las sociedades que revistan forma mercantil, salvo cuando atendiendo a las características económicas de la emisión deba contabilizarse como pasivo financiero.', NULL, NULL, NULL),
('ES', '100', 'Capital social', 'Capital escriturado en las sociedades que revistan forma mercantil.', NULL, NULL, NULL),
('ES', '2', 'Activo no corriente', 'Comprende los activos destinados a servir de forma duradera en las actividades de la empresa, incluidas las inversiones financieras cuyo vencimiento, enajenación o realización se espera que se produzca en un plazo superior a un año.', NULL, NULL, NULL),
('ES', '3', 'Existencias', 'Activos poseídos para ser vendidos en el curso normal de la explotación, en proceso de producción o en forma de materiales o suministros para ser consumidos en el proceso de producción o en la prestación de servicios.', NULL, NULL, NULL),
('ES', '4', 'Acreedores y deudores por operaciones comerciales', 'Instrumentos financieros y cuentas que tengan su origen en el tráfico de la empresa, así como las cuentas con las Administraciones Públicas, incluso las que correspondan a saldos con vencimiento superior a un año.', NULL, NULL, NULL),
('ES', '43', 'Clientes', 'Créditos con compradores de mercaderías y demás bienes definidos como existencias, así como con los usuarios de los servicios prestados por la empresa, siempre que constituyan una actividad principal.', NULL, NULL, NULL),
('ES', '430', 'Clientes', 'Créditos con compradores de mercaderías y demás bienes definidos como existencias, así como con los usuarios de los servicios prestados por la empresa, siempre que constituyan una actividad principal.', 'Se cargará por las ventas realizadas, con abono a cuentas del subgrupo 70.', 'Se abonará por la formalización del crédito en efectos de giro aceptados, con cargo a la cuenta 431; por los cobros totales o parciales, con cargo a cuentas del subgrupo 57; y por su clasificación como dudoso cobro, con cargo a la cuenta 436.', '431,436,700'),
('ES', '4300', 'Clientes (euros)', 'Créditos con clientes en euros.', NULL, NULL, NULL),
('ES', '4304', 'Clientes (moneda extranjera)', 'Créditos con clientes en moneda distinta del euro.', NULL, NULL, NULL),
('ES', '4309', 'Clientes, facturas pendientes de formalizar', 'Importe de las ventas realizadas pendientes de facturar.', NULL, NULL, NULL),
('ES', '431', 'Clientes, efectos comerciales a cobrar', 'Créditos con clientes, formalizados en efectos de giro aceptados.', NULL, NULL, NULL),
('ES', '436', 'Clientes de dudoso cobro', 'Saldos de clientes, incluidos los formalizados en efectos de giro, en los que concurran circunstancias que permitan razonablemente su calificación como de dudoso cobro.', NULL, NULL, NULL),
('ES', '5', 'Cuentas financieras', 'Deudas y créditos por operaciones ajenas al tráfico con vencimiento no superior a un año y medios líquidos disponibles.', NULL, NULL, NULL),
('ES', '57', 'Tesorería', 'Medios líquidos disponibles.', NULL, NULL, NULL),
('ES', '570', 'Caja, euros', 'Disponibilidades de medios líquidos en caja.', 'Se cargará a la entrada de los medios líquidos.', 'Se abonará a la salida de los medios líquidos.', '572'),
('ES', '572', 'Bancos e instituciones de crédito c/c vista, euros', 'Saldos a favor de la empresa, en cuentas corrientes a la vista y de ahorro de disponibilidad inmediata en bancos e instituciones de crédito.', NULL, NULL, '570'),
('ES', '6', 'Compras y gastos', 'Aprovisionamientos de mercaderías y demás bienes adquiridos por la empresa para revenderlos, y todos los gastos del ejercicio.', NULL, NULL, NULL),
('ES', '60', 'Compras', 'Aprovisionamiento de la empresa de bienes incluidos en los subgrupos 30, 31, 32 y 33.', NULL, NULL, NULL),
('ES', '600', 'Compras de mercaderías', 'Aprovisionamiento de mercaderías.', NULL, NULL, NULL),
('ES', '7', 'Ventas e ingresos', 'Enajenación de bienes y prestación de servicios que son objeto del tráfico de la empresa; comprende también otros ingresos y beneficios del ejercicio.', NULL, NULL, NULL),
('ES', '70', 'Ventas de mercaderías, de producción propia, de servicios, etc.', 'Transacciones con salida o entrega de los bienes o servicios objeto de tráfico de la empresa.', NULL, NULL, NULL),
('ES', '700', 'Ventas de mercaderías', 'Ventas de mercaderías.', NULL, NULL, '430'),
('ES', '8', 'Gastos imputados al patrimonio neto', 'Gastos imputados directamente al patrimonio neto que, de acuerdo con lo previsto en las normas de registro y valoración, se imputarán a la cuenta de pérdidas y ganancias.', NULL, NULL, NULL),
('ES', '9', 'Ingresos imputados al patrimonio neto', 'Ingresos imputados directamente al patrimonio neto que, de acuerdo con lo previsto en las normas de registro y valoración, se imputarán a la cuenta de pérdidas y ganancias.', NULL, NULL, NULL);

-- Colombia: Plan Único de Cuentas (Decreto 2650 de 1993)
INSERT INTO ZCUENTA (ZPAIS, ZID_CUENTA, ZTITULO, ZDEFINICION, ZDEBE, ZHABER, ZRELACIONADAS) VALUES
('CO', '1', 'Activo', 'Agrupa el conjunto de las cuentas que representan los bienes y derechos tangibles e intangibles de propiedad del ente económico.', NULL, NULL, NULL),
('CO', '11', 'Disponible', 'Agrupa las cuentas que registran los recursos de liquidez inmediata, total o parcial, con que cuenta el ente económico.', NULL, NULL, NULL),
('CO', '1105', 'Caja', 'Registra la existencia en dinero efectivo o en cheques con que cuenta el ente económico.', 'Los ingresos en efectivo o en cheques recibidos.', 'Las consignaciones en bancos y los pagos en efectivo.', '1110'),
('CO', '1110', 'Bancos', 'Registra el valor de los depósitos constituidos por el ente económico en moneda nacional y extranjera, en bancos tanto del país como del exterior.', NULL, NULL, '1105'),
('CO', '13', 'Deudores', 'Agrupa las cuentas que registran los valores a favor del ente económico.', NULL, NULL, NULL),
('CO', '1305', 'Clientes', 'Registra los valores a favor del ente económico por concepto de ventas de mercancías o prestación de servicios.', NULL, NULL, NULL),
('CO', '2', 'Pasivo', 'Agrupa el conjunto de las cuentas que representan las obligaciones contraídas por el ente económico en desarrollo del giro ordinario de su actividad.', NULL, NULL, NULL),
('CO', '3', 'Patrimonio', 'Agrupa el conjunto de las cuentas que representan el valor residual de comparar el activo total con el pasivo externo.', NULL, NULL, NULL),
('CO', '4', 'Ingresos', 'Agrupa las cuentas que representan los beneficios operativos y financieros que percibe el ente económico en el desarrollo del giro normal de su actividad comercial.', NULL, NULL, NULL),
('CO', '5', 'Gastos', 'Agrupa las cuentas que representan los cargos operativos y financieros en que incurre el ente económico en el desarrollo del giro normal de su actividad.', NULL, NULL, NULL),
('CO', '6', 'Costos de ventas', 'Agrupa las cuentas que representan el costo de los bienes vendidos y de los servicios prestados.', NULL, NULL, NULL),
('CO', '7', 'Costos de producción o de operación', 'Agrupa las cuentas que representan los costos incurridos en la producción de bienes o en la prestación de servicios.', NULL, NULL, NULL),
('CO', '8', 'Cuentas de orden deudoras', 'Agrupa las cuentas que registran las operaciones que no afectan la situación financiera del ente económico, de naturaleza deudora.', NULL, NULL, NULL),
('CO', '9', 'Cuentas de orden acreedoras', 'Agrupa las cuentas que registran los compromisos o contratos que no afectan la situación financiera del ente económico, de naturaleza acreedora.', NULL, NULL, NULL);

-- Peru: Plan Contable General Empresarial
INSERT INTO ZCUENTA (ZPAIS, ZID_CUENTA, ZTITULO, ZDEFINICION, ZDEBE, ZHABER, ZRELACIONADAS) VALUES
('PE', '0', 'Cuentas de orden', 'Cuentas de control de operaciones que no afectan los estados financieros, como bienes recibidos en custodia o garantías otorgadas.', NULL, NULL, NULL),
('PE', '1', 'Activo disponible y exigible', 'Agrupa las cuentas que representan el efectivo y equivalentes de efectivo, y los derechos de cobro a terceros.', NULL, NULL, NULL),
('PE', '10', 'Efectivo y equivalentes de efectivo', 'Agrupa las subcuentas que representan medios de pago como dinero en efectivo, cheques, giros y depósitos en instituciones financieras.', NULL, NULL, NULL),
('PE', '101', 'Caja', 'Dinero en efectivo y cheques recibidos pendientes de depósito.', 'Los cobros en efectivo y en cheques.', 'Los depósitos en instituciones financieras y los pagos en efectivo.', '104'),
('PE', '104', 'Cuentas corrientes en instituciones financieras', 'Dinero disponible en cuentas corrientes de instituciones financieras.', NULL, NULL, '101'),
('PE', '12', 'Cuentas por cobrar comerciales - terceros', 'Derechos de cobro a terceros que se derivan de la venta de bienes y servicios propios del negocio.', NULL, NULL, NULL),
('PE', '121', 'Facturas, boletas y otros comprobantes por cobrar', 'Derechos de cobro originados por la venta, respaldados por facturas, boletas y otros comprobantes.', NULL, NULL, NULL),
('PE', '2', 'Activo realizable', 'Agrupa las cuentas que representan los bienes que posee la empresa para la venta o para ser consumidos en la producción.', NULL, NULL, NULL),
('PE', '3', 'Activo inmovilizado', 'Agrupa las cuentas que representan las inversiones y los bienes de uso duradero de la empresa.', NULL, NULL, NULL),
('PE', '4', 'Pasivo', 'Agrupa las cuentas que representan obligaciones presentes de la empresa.', NULL, NULL, NULL),
('PE', '5', 'Patrimonio', 'Agrupa las cuentas que representan la participación residual en los activos de la empresa, una vez deducidos todos sus pasivos.', NULL, NULL, NULL),
('PE', '6', 'Gastos por naturaleza', 'Agrupa las cuentas que representan los gastos clasificados por su naturaleza.', NULL, NULL, NULL),
('PE', '7', 'Ingresos', 'Agrupa las cuentas que representan los ingresos de la empresa.', NULL, NULL, NULL),
('PE', '8', 'Saldos intermediarios de gestión y determinación del resultado del ejercicio', 'Agrupa las cuentas que acumulan los saldos intermedios de gestión y el resultado del ejercicio.', NULL, NULL, NULL),
('PE', '9', 'Contabilidad analítica de explotación', 'Cuentas de libre uso para la contabilidad de costos de la empresa.', NULL, NULL, NULL);

-- Provinces and towns (INE codes), for the pickers and the refresh's name lookup
INSERT INTO ZPROVINCIA (ZID_PROVINCIA, ZNOMBRE) VALUES
(8, 'Barcelona'),
(28, 'Madrid'),
(41, 'Sevilla'),
(46, 'Valencia');

INSERT INTO ZPOBLACION (ZID_POBLACION, ZID_PROVINCIA, ZNOMBRE, ZALTITUD, ZLATITUD, ZLONGITUD, ZPOBLACION_HOMBRES, ZPOBLACION_MUJERES, ZPOBLACION_TOTAL, ZRADIO) VALUES
(8015, 8, 'Badalona', 12, 41.4500, 2.2474, 109000, 115000, 224000, 0.5),
(8019, 8, 'Barcelona', 12, 41.3888, 2.1590, 785000, 870000, 1655000, 1.0),
(8101, 8, 'L''Hospitalet de Llobregat', 8, 41.3596, 2.0997, 133000, 141000, 274000, 0.5),
(28005, 28, 'Alcalá de Henares', 587, 40.4818, -3.3643, 94000, 101000, 195000, 0.5),
(28065, 28, 'Getafe', 622, 40.3083, -3.7327, 91000, 95000, 186000, 0.5),
(28079, 28, 'Madrid', 657, 40.4168, -3.7038, 1560000, 1770000, 3330000, 1.0),
(41038, 41, 'Dos Hermanas', 42, 37.2836, -5.9209, 68000, 69000, 137000, 0.5),
(41091, 41, 'Sevilla', 7, 37.3891, -5.9845, 325000, 358000, 683000, 1.0),
(41095, 41, 'Utrera', 49, 37.1826, -5.7812, 25000, 26000, 51000, 0.5),
(46131, 46, 'Gandia', 22, 38.9680, -0.1815, 37000, 39000, 76000, 0.5),
(46244, 46, 'Torrent', 56, 39.4371, -0.4655, 41000, 43000, 84000, 0.5),
(46250, 46, 'Valencia', 15, 39.4699, -0.3763, 385000, 415000, 800000, 1.0);
