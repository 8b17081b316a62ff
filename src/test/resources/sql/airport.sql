-- airport.spatialite, the airport reference database (downloaded, read-only): the tables and
-- columns that AirportDB, ProcDB, SearchDB, WxDB, VectorDB, RoutePlanner, DBDownloadUtils and
-- LoadAirspacesTask query. Columns read unqualified in joins stand in one table only (ident, ata,
-- lat_rad, lon_rad in nfd_airport; LocationID, City, ATCT in faa_airport; ID, len, site in
-- faa_runway; region in states; chart_name in procedures). Radians are degrees * pi / 180.
-- Data: a few airports of Wisconsin and Illinois with their navaids, fixes, one airway, weather
-- stations and one airport's procedures (KOSH), plus a few airports outside the US.
-- FAA text fields are '' where the FAA gives nothing (the app reads them without null checks).
-- Each statement ends with ";" at the end of a line (TestData splits there).

CREATE TABLE nfd_airport (ident TEXT, ata TEXT, name TEXT, latitude REAL, longitude REAL,
    lat_rad REAL, lon_rad REAL, elevation INTEGER, variation REAL, longest_runway INTEGER,
    longest_runway_surf TEXT, ifr TEXT);
INSERT INTO nfd_airport (ident, ata, name, latitude, longitude, elevation, variation, longest_runway, longest_runway_surf, ifr) VALUES
    ('KOSH', 'OSH', 'WITTMAN RGNL', 43.98444, -88.55694, 808, 3.0, 8002, 'H', 'Y'),
    ('KMSN', 'MSN', 'DANE COUNTY RGNL-TRUAX FLD', 43.13986, -89.33751, 887, 2.0, 9006, 'H', 'Y'),
    ('KMKE', 'MKE', 'GENERAL MITCHELL INTL', 42.94722, -87.89658, 723, 3.0, 9690, 'H', 'Y'),
    ('KORD', 'ORD', 'CHICAGO O''HARE INTL', 41.97860, -87.90480, 680, 3.0, 13000, 'H', 'Y'),
    ('KJVL', 'JVL', 'SOUTHERN WISCONSIN RGNL', 42.62028, -89.04157, 808, 2.0, 7302, 'H', 'Y'),
    ('KUNU', 'UNU', 'DODGE COUNTY', 43.42658, -88.70325, 934, 2.0, 5069, 'H', 'N');
UPDATE nfd_airport SET lat_rad = latitude * 0.0174532925199433, lon_rad = longitude * 0.0174532925199433;

CREATE TABLE faa_airport (SiteNumber TEXT DEFAULT '', LocationID TEXT DEFAULT '', StateCode TEXT DEFAULT '',
    City TEXT DEFAULT '', StateName TEXT DEFAULT '', Manager TEXT DEFAULT '', ManagerAddress TEXT DEFAULT '',
    ManagerCSZ TEXT DEFAULT '', ManagerPhone TEXT DEFAULT '', Ownership TEXT DEFAULT '',
    Owner TEXT DEFAULT '', OwnerAddress TEXT DEFAULT '', OwnerCSZ TEXT DEFAULT '', OwnerPhone TEXT DEFAULT '',
    TrafficPatternAltitude TEXT DEFAULT '', ChartName TEXT DEFAULT '',
    LandAreaCoveredByAirport TEXT DEFAULT '', CustomsAirportOfEntry TEXT DEFAULT '',
    CustomsLandingRights TEXT DEFAULT '', FuelTypes TEXT DEFAULT '', AirframeRepair TEXT DEFAULT '',
    PowerPlantRepair TEXT DEFAULT '', BottledOxygenType TEXT DEFAULT '', BulkOxygenType TEXT DEFAULT '',
    SingleEngineGA TEXT DEFAULT '', MultiEngineGA TEXT DEFAULT '', JetEngineGA TEXT DEFAULT '',
    HelicoptersGA TEXT DEFAULT '', OperationsCommercial TEXT DEFAULT '', OperationsCommuter TEXT DEFAULT '',
    OperationsAirTaxi TEXT DEFAULT '', OperationsGALocal TEXT DEFAULT '', OperationsGAItin TEXT DEFAULT '',
    OperationsMilitary TEXT DEFAULT '', OperationsDate TEXT DEFAULT '', Use TEXT DEFAULT '',
    LightingSchedule TEXT DEFAULT '', BeaconSchedule TEXT DEFAULT '', ATCT TEXT DEFAULT '',
    UNICOMFrequencies TEXT DEFAULT '', CTAFFrequency TEXT DEFAULT '', NonCommercialLandingFee TEXT DEFAULT '',
    TransientStorage TEXT DEFAULT '', twr_freq TEXT DEFAULT '', twr_hr TEXT DEFAULT '', atis TEXT DEFAULT '',
    ground TEXT DEFAULT '', cd TEXT DEFAULT '', asos TEXT DEFAULT '', asos_ph TEXT DEFAULT '');
INSERT INTO faa_airport (SiteNumber, LocationID, StateCode, City, StateName, Manager, ManagerPhone, Ownership,
    Owner, OwnerAddress, OwnerCSZ, ChartName, FuelTypes, AirframeRepair, PowerPlantRepair, SingleEngineGA,
    MultiEngineGA, JetEngineGA, OperationsCommercial, OperationsGALocal, OperationsGAItin, OperationsMilitary,
    OperationsDate, Use, LightingSchedule, BeaconSchedule, ATCT, CTAFFrequency, NonCommercialLandingFee,
    TransientStorage, twr_freq, twr_hr, asos, asos_ph) VALUES
    ('26400.*A', 'OSH', 'WI', 'OSHKOSH', 'WISCONSIN', 'JAMES DOE', '920-555-0100', 'PU', 'WINNEBAGO COUNTY',
     '415 JACKSON ST', 'OSHKOSH, WI 54901', 'GREEN BAY', '100LL,A', 'MAJOR', 'MAJOR', '95', '12', '8',
     '1500', '20000', '15000', '500', '12/31/2023', 'PU', 'SS-SR', 'SS-SR', 'Y', '118.5', 'N',
     'HGR,TIE', '118.5', '0600-2200', '', ''),
    ('26330.*A', 'MSN', 'WI', 'MADISON', 'WISCONSIN', 'JOHN ROE', '608-555-0101', 'PU', 'DANE COUNTY',
     '4000 INTERNATIONAL LN', 'MADISON, WI 53704', 'CHICAGO', '100LL,A', 'MAJOR', 'MAJOR', '110', '20', '30',
     '30000', '10000', '20000', '4000', '12/31/2023', 'PU', 'SS-SR', 'SS-SR', 'Y', '', 'N',
     'HGR,TIE', '119.3', '0600-2400', '', ''),
    ('26450.*A', 'MKE', 'WI', 'MILWAUKEE', 'WISCONSIN', 'ANN POE', '414-555-0102', 'PU', 'MILWAUKEE COUNTY',
     '5300 S HOWELL AVE', 'MILWAUKEE, WI 53207', 'CHICAGO', '100LL,A', 'MAJOR', 'MAJOR', '60', '20', '40',
     '60000', '5000', '20000', '2000', '12/31/2023', 'PU', 'SS-SR', 'SS-SR', 'Y', '', 'Y',
     'HGR,TIE', '119.3', '', '', ''),
    ('04986.*A', 'ORD', 'IL', 'CHICAGO', 'ILLINOIS', 'MARY COE', '773-555-0103', 'PU', 'CITY OF CHICAGO',
     '10510 W ZEMKE RD', 'CHICAGO, IL 60666', 'CHICAGO', 'A', 'MAJOR', 'MAJOR', '0', '0', '0',
     '800000', '0', '2000', '100', '12/31/2023', 'PU', 'SS-SR', 'SS-SR', 'Y', '', 'Y',
     'HGR', '120.75', '', '', ''),
    ('26299.*A', 'JVL', 'WI', 'JANESVILLE', 'WISCONSIN', 'PAUL LOE', '608-555-0104', 'PU', 'ROCK COUNTY',
     '4004 S OAKHILL AVE', 'JANESVILLE, WI 53546', 'CHICAGO', '100LL,A', 'MAJOR', 'MAJOR', '70', '10', '5',
     '0', '20000', '15000', '200', '12/31/2023', 'PU', 'SS-SR', 'SS-SR', 'Y', '118.8', 'N',
     'HGR,TIE', '118.8', '0700-2100', '', ''),
    ('26317.*A', 'UNU', 'WI', 'JUNEAU', 'WISCONSIN', 'RITA MOE', '920-555-0105', 'PU', 'DODGE COUNTY',
     '127 E OAK ST', 'JUNEAU, WI 53039', 'GREEN BAY', '100LL', 'MINOR', 'MINOR', '40', '3', '0',
     '0', '8000', '6000', '0', '12/31/2023', 'PU', '', 'SS-SR', 'N', '122.8', 'N',
     'TIE', '', '', '118.325', '920-555-0106');

CREATE TABLE faa_runway (site TEXT DEFAULT '', ID TEXT DEFAULT '', len INTEGER, width INTEGER,
    surface TEXT DEFAULT '', Treatment TEXT DEFAULT '', EdgeLight TEXT DEFAULT '', BaseID TEXT DEFAULT '',
    BaseTrueHeading INTEGER, BaseILSType TEXT DEFAULT '', BaseRightTraffic TEXT DEFAULT '', BaseLatitude REAL,
    BaseLongitude REAL, BaseGlidePathAngle REAL, BaseDisplacedLength INTEGER, BaseTDZE REAL,
    BaseVASI TEXT DEFAULT '', BaseREIL TEXT DEFAULT '', BaseObstruction TEXT DEFAULT '',
    BaseObjectionClearSLope TEXT DEFAULT '', BaseOBstructionHeight INTEGER, BaseOBstructionDist INTEGER,
    RecipID TEXT DEFAULT '', RecipTrueHeading INTEGER, RecipILSType TEXT DEFAULT '',
    RecipRightTraffic TEXT DEFAULT '', RecipLatitude REAL, RecipLongitude REAL, RecipGlidePathAngle REAL,
    RecipDisplacedLength INTEGER, RecipTDZE REAL, RecipVASI TEXT DEFAULT '', RecipREIL TEXT DEFAULT '',
    RecipObstruction TEXT DEFAULT '', RecipObjectionClearSLope TEXT DEFAULT '',
    RecipOBstructionHeight INTEGER, RecipOBstructionDist INTEGER, BaseTODA INTEGER, BaseASDA INTEGER,
    BASELDA INTEGER, RecipTODA INTEGER, RecipASDA INTEGER, RecipLDA INTEGER);
INSERT INTO faa_runway (site, ID, len, width, surface, Treatment, EdgeLight, BaseID, BaseTrueHeading,
    BaseILSType, BaseRightTraffic, BaseLatitude, BaseLongitude, BaseGlidePathAngle, BaseTDZE, BaseVASI,
    BaseREIL, RecipID, RecipTrueHeading, RecipILSType, RecipRightTraffic, RecipLatitude, RecipLongitude,
    RecipGlidePathAngle, RecipTDZE, RecipVASI, RecipREIL, BaseTODA, BaseASDA, BASELDA, RecipTODA, RecipASDA, RecipLDA) VALUES
    ('26400.*A', '18/36', 8002, 150, 'ASPH-CONC', 'GRVD', 'HIGH', '18', 177, '', 'N', 43.99586, -88.55667, 3.0, 806.0,
     'P4L', 'Y', '36', 357, 'ILS/DME', 'N', 43.97391, -88.55784, 3.0, 788.0, 'P4L', 'N', 8002, 8002, 8002, 8002, 8002, 8002),
    ('26400.*A', '9/27', 6179, 150, 'ASPH', 'GRVD', 'HIGH', '9', 87, '', 'N', 43.98589, -88.57767, 3.0, 790.0,
     'P4L', 'N', '27', 267, '', 'Y', 43.98637, -88.55433, 3.0, 805.0, 'P4L', 'Y', 6179, 6179, 6179, 6179, 6179, 6179),
    ('26400.*A', '5/23', 3424, 75, 'ASPH', '', 'MED', '5', 47, '', 'N', 43.97720, -88.56590, 0, 800.0,
     '', 'N', '23', 227, '', 'N', 43.98360, -88.55680, 0, 801.0, '', 'N', 0, 0, 0, 0, 0, 0),
    ('26400.*A', 'H1', 40, 40, 'CONC', '', '', 'H1', 0, '', '', 43.98210, -88.56100, 0, 0,
     '', '', '', 0, '', '', 0, 0, 0, 0, '', '', 0, 0, 0, 0, 0, 0),
    ('26330.*A', '18/36', 9006, 150, 'CONC', 'GRVD', 'HIGH', '18', 179, 'ILS', 'N', 43.15193, -89.33712, 3.0, 870.0,
     'P4L', 'N', '36', 359, 'ILS', 'N', 43.12716, -89.33770, 3.0, 858.0, 'P4L', 'N', 9006, 9006, 9006, 9006, 9006, 9006),
    ('26330.*A', '3/21', 7200, 150, 'CONC', 'GRVD', 'HIGH', '3', 30, 'ILS', 'N', 43.12952, -89.34766, 3.0, 861.0,
     'P4L', 'N', '21', 210, '', 'N', 43.14587, -89.32953, 3.0, 866.0, 'P4L', 'Y', 7200, 7200, 7200, 7200, 7200, 7200),
    ('26450.*A', '1L/19R', 9690, 200, 'CONC', 'GRVD', 'HIGH', '1L', 2, 'ILS', 'N', 42.93333, -87.90105, 3.0, 695.0,
     'P4L', 'N', '19R', 182, 'ILS', 'N', 42.95984, -87.89898, 3.0, 721.0, 'P4L', 'N', 9690, 9690, 9690, 9690, 9690, 9690),
    ('04986.*A', '10L/28R', 13000, 150, 'CONC', 'GRVD', 'HIGH', '10L', 92, 'ILS/DME', 'N', 41.98655, -87.93182, 3.0, 657.0,
     'P4L', 'N', '28R', 272, 'ILS/DME', 'N', 41.98662, -87.88375, 3.0, 651.0, 'P4L', 'N', 13000, 13000, 13000, 13000, 13000, 13000),
    ('26299.*A', '4/22', 7302, 150, 'ASPH', 'GRVD', 'HIGH', '4', 41, 'ILS', 'N', 42.61203, -89.04948, 3.0, 800.0,
     'P4L', 'N', '22', 221, '', 'N', 42.62916, -89.03295, 3.0, 806.0, 'P4L', 'N', 7302, 7302, 7302, 7302, 7302, 7302),
    ('26317.*A', '8/26', 5069, 75, 'ASPH', '', 'MED', '8', 84, '', 'N', 43.42590, -88.71290, 3.0, 930.0,
     'P2L', 'N', '26', 264, '', 'N', 43.42720, -88.69380, 3.0, 934.0, 'P2L', 'N', 5069, 5069, 5069, 5069, 5069, 5069);

CREATE TABLE faa_remarks (SiteNumber TEXT, rmk TEXT);
INSERT INTO faa_remarks (SiteNumber, rmk) VALUES
    ('26400.*A', 'DURING EAA AIRVENTURE CONVENTION SEE NOTAM FOR SPECIAL PROCEDURES.'),
    ('26400.*A', 'RWY 5/23 CLSD TO ACFT OVER 12500 LBS.'),
    ('26330.*A', 'MILITARY FIGHTER ACFT OPS ON ARPT.');

CREATE TABLE freqs (code TEXT, type TEXT, freq TEXT, "desc" TEXT);
INSERT INTO freqs (code, type, freq, "desc") VALUES
    ('KOSH', 'Tower', '118.5', ''),
    ('KOSH', 'Ground', '121.9', ''),
    ('KOSH', 'ATIS', '125.875', ''),
    ('KOSH', 'CTAF', '118.5', ''),
    ('KOSH', 'Clearance/Delivery', '121.7', 'WHEN TWR CLSD CTC CHICAGO CENTER'),
    ('KMSN', 'Tower', '119.3', ''),
    ('KMSN', 'ATIS', '124.4', ''),
    ('KUNU', 'CTAF', '122.8', ''),
    ('KUNU', 'UNICOM', '122.8', ''),
    ('KUNU', 'Center', '125.75', 'CHICAGO CENTER');

CREATE TABLE approach (site_number TEXT, freq TEXT, use TEXT);
INSERT INTO approach (site_number, freq, use) VALUES
    ('26400.*A', '124.45', 'CHICAGO CENTER'),
    ('26400.*A', '125.25', 'GREEN BAY APCH/DEP');

CREATE TABLE nfd_runway (ident TEXT, rwy_ident TEXT, bearing INTEGER, lat REAL, lon REAL, length INTEGER, width INTEGER);
INSERT INTO nfd_runway (ident, rwy_ident, bearing, lat, lon, length, width) VALUES
    ('KOSH', 'RW18', 1770, 43.99586, -88.55667, 8002, 150),
    ('KOSH', 'RW36', 3570, 43.97391, -88.55784, 8002, 150);

-- airports worldwide ("our" data), used outside the US; a US row is left out of nearby searches
CREATE TABLE airport (_id INTEGER PRIMARY KEY, ident TEXT, IATA TEXT, name TEXT, type TEXT, municipality TEXT,
    iso_region TEXT, iso_country TEXT, lat REAL, "long" REAL, lat_rad REAL, lon_rad REAL, elevation INTEGER);
INSERT INTO airport (_id, ident, IATA, name, type, municipality, iso_region, iso_country, lat, "long", elevation) VALUES
    (1, 'CYYZ', 'YYZ', 'Lester B. Pearson International Airport', 'large_airport', 'Toronto', 'CA-ON', 'CA', 43.67720, -79.63060, 569),
    (2, 'CYQG', 'YQG', 'Windsor Airport', 'medium_airport', 'Windsor', 'CA-ON', 'CA', 42.27560, -82.95560, 622),
    (3, 'KOSH', 'OSH', 'Wittman Regional Airport', 'medium_airport', 'Oshkosh', 'US-WI', 'US', 43.98440, -88.55690, 808);
UPDATE airport SET lat_rad = lat * 0.0174532925199433, lon_rad = "long" * 0.0174532925199433;

CREATE TABLE our_runways (airport_id INTEGER, ident TEXT, length INTEGER, width INTEGER, surface TEXT,
    lighted INTEGER, closed INTEGER, le_ident TEXT, le_lat REAL, le_lon REAL, le_elevation INTEGER,
    le_heading INTEGER, le_displaced INTEGER, he_ident TEXT, he_lat REAL, he_lon REAL, he_elevation INTEGER,
    he_heading INTEGER, he_displaced INTEGER);
INSERT INTO our_runways VALUES
    (1, 'CYYZ', 11120, 200, 'ASP', 1, 0, '05', 43.66060, -79.65280, 546, 57, 0, '23', 43.68340, -79.61520, 565, 237, 0),
    (1, 'CYYZ', 9088, 200, 'ASP', 1, 0, '15L', 43.69800, -79.63750, 568, 167, 0, '33R', 43.67340, -79.62960, 565, 347, 0),
    (2, 'CYQG', 9000, 200, 'ASP', 1, 0, '07', 42.27250, -82.97310, 618, 65, 0, '25', 42.28070, -82.94040, 622, 245, 0);

CREATE TABLE our_frequencies (airport_id INTEGER, frequency TEXT, type TEXT, description TEXT);
INSERT INTO our_frequencies VALUES
    (1, '118.35', 'TWR', 'TORONTO TOWER'),
    (1, '133.1', 'ATIS', 'ATIS'),
    (2, '124.7', 'TWR', 'WINDSOR TOWER');

CREATE TABLE our_navaids (ident TEXT, name TEXT, latitude REAL, longitude REAL, variation REAL);
INSERT INTO our_navaids VALUES ('YYZ', 'TORONTO', 43.67440, -79.63440, 10.0);

CREATE TABLE navaid (ident TEXT, type TEXT, class TEXT, freq TEXT, name TEXT, latitude REAL, longitude REAL,
    variation REAL, lat_rad REAL, lon_rad REAL);
INSERT INTO navaid (ident, type, class, freq, name, latitude, longitude, variation) VALUES
    ('OSH', 'VOR/DME', 'HW', '111.8', 'OSHKOSH', 43.98861, -88.55694, 3.0),
    ('MSN', 'VORTAC', 'HW', '108.6', 'MADISON', 43.14500, -89.33889, 2.0),
    ('BAE', 'VORTAC', 'HW', '116.4', 'BADGER', 43.11694, -88.28389, 3.0),
    ('JVL', 'VORTAC', 'HW', '114.3', 'JANESVILLE', 42.59694, -89.03194, 2.0),
    ('ORD', 'VOR/DME', 'HW', '113.9', 'CHICAGO O''HARE', 41.98833, -87.90500, 3.0),
    ('IOSH', 'ILS', 'ITW', '110.1', 'OSHKOSH RWY 36', 43.99800, -88.55650, 3.0);
UPDATE navaid SET lat_rad = latitude * 0.0174532925199433, lon_rad = longitude * 0.0174532925199433;

CREATE TABLE waypoint (ident TEXT, type TEXT, latitude REAL, longitude REAL, variation REAL, lat_rad REAL, lon_rad REAL);
INSERT INTO waypoint (ident, type, latitude, longitude, variation) VALUES
    ('LAKES', 'C', 43.80000, -88.56350, 3.0),
    ('KATEE', 'C', 43.90100, -88.56200, 3.0),
    ('EDGRT', 'C', 42.88000, -89.19000, 2.0),
    ('DOTTS', 'C', 43.56000, -88.95000, 2.0);
UPDATE waypoint SET lat_rad = latitude * 0.0174532925199433, lon_rad = longitude * 0.0174532925199433;

-- airway V97: Janesville - Madison - Oshkosh
CREATE TABLE airway (ident TEXT, seq INTEGER, wpt TEXT);
INSERT INTO airway VALUES ('V97', 10, 'JVL'), ('V97', 20, 'EDGRT'), ('V97', 30, 'MSN'), ('V97', 40, 'DOTTS'), ('V97', 50, 'OSH');

CREATE TABLE station (STATION_ID TEXT, wmo_id TEXT, latitude REAL, longitude REAL, lat_rad REAL, lon_rad REAL,
    elevation REAL, site TEXT, state TEXT, country TEXT, weight REAL, minzoom INTEGER);
INSERT INTO station (STATION_ID, wmo_id, latitude, longitude, elevation, site, state, country, weight, minzoom) VALUES
    ('KOSH', '72645', 43.98444, -88.55694, 246, 'Oshkosh', 'WI', 'US', 1, 5),
    ('KMSN', '72641', 43.13986, -89.33751, 270, 'Madison', 'WI', 'US', 2, 4),
    ('KMKE', '72640', 42.94722, -87.89658, 220, 'Milwaukee', 'WI', 'US', 2, 4),
    ('KORD', '72530', 41.97860, -87.90480, 207, 'Chicago', 'IL', 'US', 3, 3),
    ('KJVL', '72643', 42.62028, -89.04157, 246, 'Janesville', 'WI', 'US', 1, 5),
    ('KUNU', NULL, 43.42658, -88.70325, 285, 'Juneau', 'WI', 'US', 1, 6),
    ('CYYZ', '71624', 43.67720, -79.63060, 173, 'Toronto', 'ON', 'CA', 3, 3);
UPDATE station SET lat_rad = latitude * 0.0174532925199433, lon_rad = longitude * 0.0174532925199433;

-- d-TPP volumes (charts.sqlite DTPP file_name) and the states each holds
CREATE TABLE regions (code TEXT);
INSERT INTO regions VALUES ('EC1'), ('EC3');
CREATE TABLE states (code TEXT, name TEXT, region TEXT);
INSERT INTO states VALUES ('WI', 'WISCONSIN', 'EC1'), ('IL', 'ILLINOIS', 'EC3');

-- plates: ident is the FAA location id; icao and nfd name the coded approach in approaches
CREATE TABLE procedures (ident TEXT, code TEXT, chart_name TEXT, pdf_name TEXT, faanfd TEXT, nfd TEXT, icao TEXT);
INSERT INTO procedures VALUES
    ('OSH', 'APD', 'AIRPORT DIAGRAM', '00166AD.png', '', '', 'KOSH'),
    ('OSH', 'IAP', 'ILS OR LOC RWY 36', '00166IL36.png', 'I36', 'I36', 'KOSH');

-- coded approach I36: transition BAE (route type 1), then the final segment (route type 2) through
-- the FAF (4th character of desc F) to the MAP (M) and the missed approach
CREATE TABLE approaches (ident TEXT, code TEXT, subsection TEXT, route_type INTEGER, transition_ident TEXT,
    seq INTEGER, fix TEXT, sub2 TEXT, "desc" TEXT, alt1 TEXT, alt2 TEXT, alt_desc TEXT);
INSERT INTO approaches VALUES
    ('KOSH', 'I36', 'PF', 1, 'BAE', 10, 'BAE', 'D', 'V  A', '3000', '', '+'),
    ('KOSH', 'I36', 'PF', 1, 'BAE', 20, 'LAKES', 'E', 'E  B', '3000', '', '+'),
    ('KOSH', 'I36', 'PF', 2, '', 10, 'LAKES', 'E', 'E  B', '3000', '', '+'),
    ('KOSH', 'I36', 'PF', 2, '', 20, 'KATEE', 'E', 'E  F', '2500', '', '@'),
    ('KOSH', 'I36', 'PF', 2, '', 30, 'RW36', 'G', 'G  M', '', '', ''),
    ('KOSH', 'I36', 'PF', 2, '', 40, 'OSH', 'D', 'VY  ', '3000', '', '+');

CREATE TABLE georef (ident TEXT, chart_name TEXT, top_left_lat REAL, top_left_lon REAL, bottom_right_lat REAL,
    bottom_right_lon REAL, rotation REAL);
INSERT INTO georef VALUES
    ('OSH', 'AIRPORT DIAGRAM', 43.99900, -88.58200, 43.97000, -88.53000, 0.0),
    ('OSH', 'ILS OR LOC RWY 36', 44.10000, -88.70000, 43.75000, -88.40000, 0.0);

-- Chart Supplement (A/FD) page of an airport, an entry of charts/afd/afd.zip
CREATE TABLE afd (ident TEXT, pdf TEXT);
INSERT INTO afd VALUES ('OSH', 'ec_229_OSH.pdf');

CREATE TABLE airspaces (type TEXT, city TEXT, area TEXT, base TEXT, top TEXT, freq TEXT, usage TEXT,
    authority TEXT, minx REAL, miny REAL, maxx REAL, maxy REAL, note TEXT);
CREATE TABLE sua_v45 (geometry BLOB, name TEXT, global_id TEXT, timesofuse TEXT, upper_val TEXT, lower_val TEXT,
    upper_uom TEXT, lower_uom TEXT, type_code TEXT);
CREATE TABLE sua_envelope (geometry BLOB, name TEXT, type_code TEXT);
CREATE TABLE sua_labels (geometry BLOB, name TEXT, minzoom INTEGER, global_id TEXT, upper_val TEXT, lower_val TEXT,
    upper_uom TEXT, lower_uom TEXT, type_code TEXT);

-- Weather (LoadAirspacesTask at start, the map's SUA list): a restricted area
INSERT INTO airspaces VALUES ('class_r', 'R-6903 VOLK FIELD', '', 'SFC', '17999', '', 'MILITARY', 'MINNEAPOLIS CNTR',
    -90.5, 43.8, -90.0, 44.2, 'Continuous');
-- and the map's SUA shapes (SpatiaLite geometry in EPSG:3857): the restricted area, lon -90.5 to -90.0
-- and lat 43.8 to 44.2, and a MOA west of it, lon -91.0 to -90.6
INSERT INTO sua_v45 VALUES
    (GeomFromText('POLYGON((-10074414 5434544, -10018754 5434544, -10018754 5496445, -10074414 5496445, -10074414 5434544))', 3857),
     'R-6903', 'R-6903', 'BY NOTAM', '17999', '0', 'FT', 'FT', 'R'),
    (GeomFromText('POLYGON((-10130074 5434544, -10085546 5434544, -10085546 5496445, -10130074 5496445, -10130074 5434544))', 3857),
     'VOLK WEST MOA', 'VOLK-WEST', 'BY NOTAM', '17999', '500', 'FT', 'FT', 'MOA');
