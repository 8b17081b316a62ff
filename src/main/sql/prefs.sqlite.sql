-- prefs.sqlite: the user's own data (CacheDB, AirportDB, ProcDB, RoutePlanner, UWPDB), at the
-- version MaintenanceDB.fixTablesForSync gives it (2: sync columns, recent_flightplan, metadata).
CREATE TABLE metadata (prop TEXT, val TEXT, description TEXT);
INSERT INTO metadata (prop, val, description) VALUES ('version', '2', 'Sync');

-- The downloaded file itself is cache_location/<code>.tmp
CREATE TABLE cache (code TEXT, params TEXT, event_ts INTEGER);

CREATE TABLE recent_airports (_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, event_ts INTEGER,
    gid INTEGER, version INTEGER, deleted CHAR, dirty CHAR DEFAULT 'T');
CREATE TABLE fav_airports (_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, event_ts INTEGER,
    gid INTEGER, version INTEGER, deleted CHAR, dirty CHAR DEFAULT 'T');
CREATE TABLE flightplan (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, plan TEXT, event_ts INTEGER,
    gid INTEGER, version INTEGER, deleted CHAR, dirty CHAR DEFAULT 'T');
CREATE TABLE user_waypoints (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, description TEXT,
    latitude REAL, longitude REAL, event_ts INTEGER,
    gid INTEGER, version INTEGER, deleted CHAR, dirty CHAR DEFAULT 'T');
CREATE TABLE recent_procs (_id INTEGER PRIMARY KEY AUTOINCREMENT, ident TEXT, name TEXT, event_ts INTEGER,
    gid INTEGER, version INTEGER, deleted CHAR, dirty CHAR DEFAULT 'T');
CREATE TABLE fav_procs (_id INTEGER PRIMARY KEY AUTOINCREMENT, ident TEXT, name TEXT, event_ts INTEGER,
    gid INTEGER, version INTEGER, deleted CHAR, dirty CHAR DEFAULT 'T');
CREATE TABLE recent_flightplan (_id INTEGER PRIMARY KEY AUTOINCREMENT, gid INTEGER, version INTEGER,
    plan varchar(2048), event_ts integer, deleted char, dirty char default 'T');

CREATE INDEX recent_flightplan_gid_ix ON recent_flightplan(gid);
CREATE INDEX recent_flightplan_ts_ix ON recent_flightplan(event_ts);
CREATE INDEX fav_airports_gid_ix ON fav_airports(gid);
CREATE INDEX recent_airports_gid_ix ON recent_airports(gid);
CREATE INDEX flightplan_gid_ix ON flightplan(gid);
CREATE INDEX user_waypoints_gid_ix ON user_waypoints(gid);
CREATE INDEX recent_procs_gid_ix ON recent_procs(gid);
CREATE INDEX fav_procs_gid_ix ON fav_procs(gid);
CREATE INDEX fav_airports_ts_ix ON fav_airports(event_ts);
CREATE INDEX recent_airports_ts_ix ON recent_airports(event_ts);
CREATE INDEX flightplan_ts_ix ON flightplan(event_ts);
CREATE INDEX user_waypoints_ts_ix ON user_waypoints(event_ts);
CREATE INDEX recent_procs_ts_ix ON recent_procs(event_ts);
CREATE INDEX fav_procs_ts_ix ON fav_procs(event_ts);
