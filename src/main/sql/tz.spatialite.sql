-- tz.spatialite: time zone areas (TimeUtils.getTimeZone), in EPSG:4326. The build fills them from
-- the timezonemap package's boundaries (TimeZoneAreas.java).
SELECT load_extension('mod_spatialite');
SELECT InitSpatialMetaData(1, 'NONE');
SELECT InsertEpsgSrid(4326);

CREATE TABLE timezones (tz_name1st TEXT);
SELECT AddGeometryColumn('timezones', 'Geometry', 4326, 'MULTIPOLYGON', 'XY');
SELECT CreateSpatialIndex('timezones', 'Geometry');
