-- gfs.sqlite, the winds aloft database (downloaded, read-only) as GFSDB reads it: grid points in
-- whole degrees (longitude 0..360), model runs by start time in seconds, and the forecast of each
-- run at each pressure level (mbar). Three runs 3 hours apart from the current hour, at the grid
-- point of KOSH (44N 89W), up to 500 mbar.
CREATE TABLE grid (id INTEGER, latitude INTEGER, longitude INTEGER);
INSERT INTO grid VALUES (1, 44, 271);
CREATE TABLE models (model TEXT, time_since_epoch INTEGER);
INSERT INTO models SELECT 'f00' || h, (strftime('%s', 'now') / 3600 + h) * 3600 FROM (SELECT 0 h UNION ALL SELECT 3 UNION ALL SELECT 6);
CREATE TABLE forecast (grid_id INTEGER, model TEXT, level INTEGER, wind REAL, dir REAL, temp REAL);
INSERT INTO forecast SELECT 1, model, level, wind, dir, temp FROM models,
    (SELECT 950 level, 10 wind, 250 dir, 8 temp UNION ALL SELECT 900, 15, 260, 5 UNION ALL SELECT 850, 20, 270, 2
     UNION ALL SELECT 800, 25, 275, -1 UNION ALL SELECT 700, 35, 280, -7 UNION ALL SELECT 600, 45, 285, -14
     UNION ALL SELECT 500, 55, 290, -22);
