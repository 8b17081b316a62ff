-- exceptions.sqlite: log events kept until Logger.syncLog posts them
CREATE TABLE logs (_id INTEGER PRIMARY KEY AUTOINCREMENT, level TEXT, code TEXT, msg TEXT,
    stack TEXT, event_ts INTEGER);
