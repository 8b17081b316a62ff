-- duats.sqlite: briefings, filed flight plans and aircraft profiles (DUATDB), at the version
-- MaintenanceDB gives it (4: climb/descent columns, vendor, sync columns).
CREATE TABLE metadata (prop TEXT, val TEXT, description TEXT);
INSERT INTO metadata (prop, val, description) VALUES ('version', '4', 'Sync');

CREATE TABLE std_briefing (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_ts INTEGER, deptime TEXT,
    tailnumber TEXT, departure TEXT, dest TEXT, alternate TEXT, alt TEXT, route TEXT, ete TEXT,
    wxwidth TEXT, wawidth TEXT, nafdc TEXT, plainlanguage TEXT, plaintimezone TEXT, adversewx TEXT,
    status TEXT, response TEXT, vendor TEXT DEFAULT 'DUATS',
    gid INTEGER, version INTEGER, deleted CHAR DEFAULT 'F', dirty CHAR DEFAULT 'T');
CREATE TABLE area_briefing (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_ts INTEGER, deptime TEXT,
    tailnumber TEXT, departure TEXT, radius TEXT, nafdc TEXT, plainlanguage TEXT, plaintimezone TEXT,
    adversewx TEXT, status TEXT, response TEXT, vendor TEXT DEFAULT 'DUATS',
    gid INTEGER, version INTEGER, deleted CHAR DEFAULT 'F', dirty CHAR DEFAULT 'T');
CREATE TABLE faa_filing (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_ts INTEGER, duat_id TEXT,
    deptime TEXT, type TEXT, tailnumber TEXT, acttype TEXT, equipment TEXT, tas TEXT, departure TEXT,
    dest TEXT, alt TEXT, route TEXT, ete TEXT, fob TEXT, alternate TEXT, homebase TEXT, sob TEXT,
    color TEXT, pilotaddress TEXT, pilotphone TEXT, remarks TEXT, heavy TEXT, fpack TEXT,
    fpackemail TEXT, destname TEXT, destphonenumber TEXT, status TEXT, response TEXT,
    vendor TEXT DEFAULT 'DUATS', gid INTEGER, version INTEGER, deleted CHAR, dirty CHAR DEFAULT 'T');
CREATE TABLE aircraft (_id INTEGER PRIMARY KEY AUTOINCREMENT, tail TEXT, type TEXT, code TEXT,
    home TEXT, gph REAL, tas INTEGER, climb_tas INTEGER, climb_rate INTEGER, climb_gph REAL,
    descent_tas INTEGER, descent_rate INTEGER, descent_gph REAL, pcolor TEXT, scolor TEXT,
    event_ts INTEGER, gid INTEGER, version INTEGER, deleted CHAR, dirty CHAR DEFAULT 'T');

-- The default aircraft: the flight profile's defaults (tail N12345, which sync leaves out)
INSERT INTO aircraft (tail, type, code, home, gph, tas, climb_tas, climb_rate, climb_gph,
    descent_tas, descent_rate, descent_gph, pcolor, scolor, event_ts, dirty)
    VALUES ('N12345', 'C172', '/G', '', 10.5, 135, 96, 500, 14.5, 140, 500, 8.0, 'wh', 'nn', 0, 'T');

CREATE INDEX faa_filing_gid_ix ON faa_filing(gid);
CREATE INDEX aircraft_gid_ix ON aircraft(gid);
CREATE INDEX faa_filing_ts_ix ON faa_filing(event_ts);
CREATE INDEX aircraft_ts_ix ON aircraft(event_ts);
CREATE INDEX std_briefing_ts_ix ON std_briefing(event_ts);
CREATE INDEX std_briefing_gix_ix ON std_briefing(gid);
CREATE INDEX area_briefing_ts_ix ON area_briefing(event_ts);
CREATE INDEX area_briefing_gix_ix ON area_briefing(gid);
