-- logs.sqlite: the GPS track and the logbook (LogTrackDB), at the version MaintenanceDB gives it
-- (3: flights.notes and sync columns). log has no _id: LogTrackDB's subqueries read flights._id.
CREATE TABLE metadata (prop TEXT, val TEXT, description TEXT);
INSERT INTO metadata (prop, val, description) VALUES ('version', '3', 'Sync');

-- gs in m/s (Location.getSpeed), altitude in m
CREATE TABLE log (event_ts INTEGER, latitude REAL, longitude REAL, altitude REAL, heading REAL,
    gs REAL, flight_id INTEGER);
CREATE TABLE flights (_id INTEGER PRIMARY KEY AUTOINCREMENT, start_ts INTEGER, end_ts INTEGER,
    update_ts INTEGER, tail TEXT, plan TEXT, origin TEXT, destination TEXT, notes TEXT,
    event_ts INTEGER, gid INTEGER, version INTEGER, deleted CHAR, dirty CHAR DEFAULT 'T');

CREATE INDEX flights_gid_ix ON flights(gid);
CREATE INDEX flights_ts_ix ON flights(end_ts);
