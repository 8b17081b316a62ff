CREATE TABLE tfrs (notam TEXT, create_date TEXT, facility TEXT, state TEXT, type TEXT, description TEXT,
    minx REAL, maxx REAL, miny REAL, maxy REAL);
CREATE TABLE tfr_regions (notam TEXT, section TEXT, area TEXT, base INTEGER, base_type TEXT, top INTEGER,
    top_type TEXT, effective TEXT, coord TEXT);
INSERT INTO tfrs VALUES ('4/0123', '12/31/2023', 'ZAU', 'WI', 'SECURITY', 'Fly-in', -88.7, -88.4, 43.8, 44.1);
INSERT INTO tfr_regions VALUES ('4/0123', '1', 'A', 0, 'SFC', 3000, 'MSL',
    'From 01/01/2000 at 10:00 AM UTC to 01/01/2100 at 11:00 AM UTC', '-88.7 43.8,-88.4 43.8,-88.4 44.1,-88.7 43.8');
