-- tz.spatialite: time zone areas (TimeUtils.getTimeZone), in EPSG:4326. Shipped without rows: no
-- time zone boundary data is at hand, so every point falls back to GMT until rows are loaded.
SELECT load_extension('mod_spatialite');
SELECT InitSpatialMetaData(1, 'NONE');
SELECT InsertEpsgSrid(4326);

CREATE TABLE timezones (tz_name1st TEXT);
SELECT AddGeometryColumn('timezones', 'Geometry', 4326, 'MULTIPOLYGON', 'XY');
SELECT CreateSpatialIndex('timezones', 'Geometry');
