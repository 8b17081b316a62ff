CREATE TABLE grid (id INTEGER, latitude INTEGER, longitude INTEGER);
INSERT INTO grid VALUES (7, 44, 271);
CREATE TABLE models (model TEXT, time_since_epoch INTEGER);
INSERT INTO models VALUES ('gfs.t12z', 1704110400);
CREATE TABLE forecast (grid_id INTEGER, model TEXT, level INTEGER, wind REAL, dir REAL, temp REAL);
INSERT INTO forecast VALUES (7, 'gfs.t12z', 950, 20, 350, 5), (7, 'gfs.t12z', 900, 20, 10, 1),
    (7, 'gfs.t12z', 850, 30, 270, -1), (7, 'gfs.t12z', 800, 40, 9999, -4);
