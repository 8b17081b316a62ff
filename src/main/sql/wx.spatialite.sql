-- wx.spatialite: weather features for the "wx" vector tiles (SpatialiteTiles), in EPSG:3857,
-- one table per geometry kind, each with its spatial index. Needs Debian's mod_spatialite.
SELECT load_extension('mod_spatialite');
SELECT InitSpatialMetaData(1, 'NONE');
SELECT InsertEpsgSrid(4326);
SELECT InsertEpsgSrid(3857);

-- properties: the feature's properties as JSON
CREATE TABLE wx_points (code TEXT, source_layer TEXT, properties TEXT, minzoom INTEGER);
SELECT AddGeometryColumn('wx_points', 'geometry', 3857, 'GEOMETRY', 'XY');
SELECT CreateSpatialIndex('wx_points', 'geometry');

-- area: st_area(geometry), filled after each write
CREATE TABLE wx_polygon (code TEXT, source_layer TEXT, properties TEXT, minzoom INTEGER, area REAL);
SELECT AddGeometryColumn('wx_polygon', 'geometry', 3857, 'GEOMETRY', 'XY');
SELECT CreateSpatialIndex('wx_polygon', 'geometry');

CREATE TABLE wx_multipolygon (code TEXT, source_layer TEXT, properties TEXT, minzoom INTEGER, area REAL);
SELECT AddGeometryColumn('wx_multipolygon', 'geometry', 3857, 'GEOMETRY', 'XY');
SELECT CreateSpatialIndex('wx_multipolygon', 'geometry');
