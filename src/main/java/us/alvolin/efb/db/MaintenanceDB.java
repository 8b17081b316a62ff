/*
 * Runs one-time upgrades on four on-device databases. It adds two Alaska chart rows to the charts
 * database and adds columns to the logs and DUATS databases. It also prepares personal, DUATS and
 * logs tables for sync with gid, version, deleted and dirty columns plus indexes. fixOldDatabases
 * calls the steps in a fixed order, and each step checks its own preference flag and, for schema
 * changes, the database's metadata version before doing any work. A flag is written with commit
 * only after that step's statements finish without an exception.
 */
package us.alvolin.efb.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.sql.Connection;

import us.alvolin.efb.common.Logger;

/**
 * One-shot schema and data upgrades for the on-device databases. Each step is guarded by its own
 * SharedPreferences flag in the "AlvoLin" file, so it runs at most until it records success.
 */
public class MaintenanceDB {
    /**
     * Each Alaska row is checked by counting rows with the same type and name and inserted only
     * when the count is 0, so a rerun after a partial run adds just the missing row. No try block
     * surrounds these calls, so any exception thrown here leaves the flag unset and reaches the
     * caller.
     */
    public static void fixAlaskaCharts(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        if (settings.getBoolean("fix_alaska_done", false)){
            return;
        }

        Connection conn = DBConnector.getConnection(DBConnector.CHARTS_DB);

        //Add LOW_IFR if not present
        if (DBUtils.executeQueryInt(conn, "select count(*) from charts " +
                        "where type = 'LOW_IFR' and name = 'AlaskaFragment'",
                null) == 0){

            DBUtils.executeUpdate(conn,
                    "insert into charts (src, type, name, " +
                            "file_name) values ('FAA', 'LOW_IFR', 'AlaskaFragment', 'LOW_AK')",
                    null);
        }

        //Add HI_IFR if not present
        if (DBUtils.executeQueryInt(conn, "select count(*) from charts " +
                        "where type = 'HI_IFR' and name = 'AlaskaFragment'",
                null) == 0){

            DBUtils.executeUpdate(conn,
                    "insert into charts (src, type, name, " +
                            "file_name) values ('FAA', 'HI_IFR', 'AlaskaFragment', 'HI_AK')",
                    null);
        }

        // Set only after both checks and any inserts finish, so the counts are not run again on
        // later calls.
        settings.edit().putBoolean("fix_alaska_done", true).commit();
    }

    /**
     * Adds the notes column to flights when the logs database reports a version below 2; the
     * connection is passed to freeResources in finally on both the success and the failure path.
     */
    public static void updateLogDatabaseIfNeeded(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        if (settings.getBoolean("fix_logs_done", false)){
            return;
        }

        Connection conn = null;
        try {
            conn = DBConnector.getConnection(DBConnector.LOGS_DB);
            int version = DBUtils.executeQueryInt(conn,
                    "select val from metadata where prop = 'version'",
                    null);
            // A stored version of 1 gets the column, while a version of 3, as written by
            // fixTablesForSync, skips it.
            if (version < 2){
                DBUtils.executeUpdate(conn,
                        "alter table flights add notes TEXT",
                        null);
            }
            // Written inside the try after the alter, so an exception skips it and the step runs
            // again on the next call.
            settings.edit().putBoolean("fix_logs_done", true).commit();
        }catch(Exception ex){
            ex.printStackTrace();
        }finally {
            DBConnector.freeResources(conn);
        }
    }

    /**
     * Works on the DUATS database, giving the aircraft table separate climb and descent speed,
     * rate and fuel columns, with the same flag-then-version pattern and the same retry on
     * failure.
     */
    public static void updateAircraftDatabaseIfNeeded(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        if (settings.getBoolean("fix_aircraft_done", false)){
            return;
        }

        Connection conn = null;
        try {
            conn = DBConnector.getConnection(DBConnector.DUATS_DB);
            int version = DBUtils.executeQueryInt(conn,
                    "select val from metadata where prop = 'version'",
                    null);
            // All six columns must exist before the update below, which writes into them.
            if (version < 2){
                DBUtils.executeUpdate(conn,
                        "alter table aircraft add climb_tas integer",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table aircraft add climb_rate integer",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table aircraft add climb_gph double",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table aircraft add descent_tas integer",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table aircraft add descent_rate integer",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table aircraft add descent_gph double",
                        null);

                // Seeds the new columns from the existing cruise values with fixed rates: a row
                // with tas 120 and gph 9 gets climb_tas and descent_tas 120, climb_gph and
                // descent_gph 9, climb_rate 500 and descent_rate 300. There is no where clause, so
                // every aircraft row is set.
                DBUtils.executeUpdate(conn,
                        "update aircraft set climb_tas = tas, "+
                                "climb_rate = 500, climb_gph = gph, "+
                                "descent_tas = tas, descent_rate = 300, "+
                                "descent_gph = gph",
                        null);

            }
            settings.edit().putBoolean("fix_aircraft_done", true).commit();
        }catch(Exception ex){
            ex.printStackTrace();
        }finally {
            DBConnector.freeResources(conn);
        }
    }


    /**
     * Uses the same DUATS database as the aircraft step but a higher threshold, so a database at
     * version 2 skips the aircraft columns yet still gets the vendor columns here.
     */
    public static void updateDuatDatabaseIfNeeded(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        if (settings.getBoolean("fix_duat_done", false)){
            return;
        }

        Connection conn = null;
        try {
            conn = DBConnector.getConnection(DBConnector.DUATS_DB);
            int version = DBUtils.executeQueryInt(conn,
                    "select val from metadata where prop = 'version'",
                    null);
            if (version < 3){
                // The default 'DUATS' fills vendor on rows that already exist as well as on later
                // inserts that leave it out.
                DBUtils.executeUpdate(conn,
                        "alter table std_briefing add column vendor TEXT default 'DUATS'",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table faa_filing add column vendor TEXT default 'DUATS'",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table area_briefing add column vendor TEXT default 'DUATS'",
                        null);
            }

            settings.edit().putBoolean("fix_duat_done", true).commit();
        }catch(Exception ex){
            ex.printStackTrace();
        }finally {
            DBConnector.freeResources(conn);
        }
    }

    /**
     * Reads the version row from metadata and returns 0 when the query throws, which lets a caller
     * treat a database without a readable metadata table as version 0.
     */
    public static int getVersion(Connection conn){
        int version = 0;
        try {
            version = DBUtils.executeQueryInt(conn,
                    "select val from metadata where prop = 'version'",
                    null);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return version;

    }
    /**
     * Runs three upgrades in turn on the personal, DUATS and logs databases, each in its own try
     * block, so a failure in one does not stop the others. allDone records whether all three
     * finished without an exception and decides whether the flag is written. hadUpgrade records
     * whether any of them entered its upgrade branch and only controls the log message.
     */
    public static void fixTablesForSync(Context ctx){

         /*
          With version 2 we are preparing the personal db for sync
          * add gid, deleted, version, dirty columns to tables
          * introduce metadata
          * add indexes if needed
          + add recent flightplan
         */

        SharedPreferences settings = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        if (settings.getBoolean("fix_sync_done", false)){
            return;
        }
        Connection conn = null;
        boolean hadUpgrade=false;
        boolean allDone=true;

        try {
            conn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
            int version=getVersion(conn);
            // Below 2 the personal database has no sync columns: recent_flightplan and metadata
            // are created here with their columns already in place, while the six existing tables
            // are altered.
            if (version < 2){
                hadUpgrade=true;
                DBUtils.executeUpdate(conn,
                        "create table recent_flightplan " +
                                "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                                "gid INTEGER, version INTEGER, " +
                                "plan varchar(2048), " +
                                "event_ts integer, deleted char, dirty char default 'T')",
                        null);
                DBUtils.executeUpdate(conn,
                        "create index recent_flightplan_gid_ix on recent_flightplan(gid)",
                        null);
                DBUtils.executeUpdate(conn,
                        "create index recent_flightplan_ts_ix on recent_flightplan(event_ts)",
                        null);
                // metadata must exist before the version row is inserted at the end of this
                // branch.
                DBUtils.executeUpdate(conn,
                        "CREATE TABLE metadata (prop TEXT, val TEXT, description TEXT)",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table fav_airports add gid INTEGER",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table fav_airports add event_ts integer",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table recent_airports add gid INTEGER",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table flightplan add gid INTEGER",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table user_waypoints add gid INTEGER",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table recent_procs add gid INTEGER",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table fav_procs add gid INTEGER",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table fav_airports add version INTEGER",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table recent_airports add version INTEGER",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table flightplan add version INTEGER",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table user_waypoints add version INTEGER",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table recent_procs add version INTEGER",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table fav_procs add version INTEGER",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table fav_airports add deleted char",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table recent_airports add deleted char",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table flightplan add deleted char",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table user_waypoints add deleted char",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table recent_procs add deleted char",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table fav_procs add deleted char",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table fav_airports add dirty char default 'T'",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table recent_airports add dirty char default 'T'",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table flightplan add dirty char default 'T'",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table user_waypoints add dirty char default 'T'",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table recent_procs add dirty char default 'T'",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table fav_procs add dirty char default 'T'",
                        null);

                // Indexes come after all columns are added, since an index on gid cannot be
                // created on a table that lacks it; event_ts is added above only for fav_airports,
                // so the other five tables must already have that column.
                DBUtils.executeUpdate(conn,
                        "create index fav_airports_gid_ix on fav_airports(gid)",
                        null);
                DBUtils.executeUpdate(conn,
                        "create index recent_airports_gid_ix on recent_airports(gid)",
                        null);
                DBUtils.executeUpdate(conn,
                        "create index flightplan_gid_ix on flightplan(gid)",
                        null);
                DBUtils.executeUpdate(conn,
                        "create index user_waypoints_gid_ix on user_waypoints(gid)",
                        null);
                DBUtils.executeUpdate(conn,
                        "create index recent_procs_gid_ix on recent_procs(gid)",
                        null);
                DBUtils.executeUpdate(conn,
                        "create index fav_procs_gid_ix on fav_procs(gid)",
                        null);

                DBUtils.executeUpdate(conn,
                        "create index fav_airports_ts_ix on fav_airports(event_ts)",
                        null);
                DBUtils.executeUpdate(conn,
                        "create index recent_airports_ts_ix on recent_airports(event_ts)",
                        null);
                DBUtils.executeUpdate(conn,
                        "create index flightplan_ts_ix on flightplan(event_ts)",
                        null);
                DBUtils.executeUpdate(conn,
                        "create index user_waypoints_ts_ix on user_waypoints(event_ts)",
                        null);
                DBUtils.executeUpdate(conn,
                        "create index recent_procs_ts_ix on recent_procs(event_ts)",
                        null);
                DBUtils.executeUpdate(conn,
                        "create index fav_procs_ts_ix on fav_procs(event_ts)",
                        null);
                // The version row is written last. If an earlier statement throws, the version
                // stays below 2 and the statements are attempted again.
                DBUtils.executeUpdate(conn,
                        "insert into metadata (prop, val, description) values ('version', 2, 'Sync')",
                        null);
            }
        }catch (Exception ex){
            // A failure here marks allDone false, but execution continues to the DUATS block
            // below.
            allDone=false;
            ex.printStackTrace();
        }finally{
            DBConnector.freeResources(conn);
        }
        /*
        * add gid, deleted, version , dirty to faa_filing and aircraft
        * add gid, deleted, version, dirty to std_briefing, area_briefing
         */
        try {
            // conn is reassigned to the DUATS database after the personal connection has been
            // passed to freeResources in the finally above.
            conn = DBConnector.getConnection(DBConnector.DUATS_DB);
            int version = DBUtils.executeQueryInt(conn,
                    "select val from metadata where prop = 'version'",
                    null);
            // A DUATS version of 3 still enters this branch; 4 or higher skips it.
            if (version < 4){
                hadUpgrade=true;
                DBUtils.executeUpdate(conn,
                        "alter table faa_filing add gid INTEGER",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table aircraft add gid INTEGER",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table faa_filing add version INTEGER",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table aircraft add version INTEGER",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table faa_filing add deleted char",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table aircraft add deleted char",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table faa_filing add dirty char default 'T'",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table aircraft add dirty char default 'T'",
                        null);
                DBUtils.executeUpdate(conn,
                        "create index faa_filing_gid_ix on faa_filing(gid)",
                        null);
                DBUtils.executeUpdate(conn,
                        "create index aircraft_gid_ix on aircraft(gid)",
                        null);
                // event_ts is not added in this block, so these indexes and the briefing ones
                // below need that column to exist already.
                DBUtils.executeUpdate(conn,
                        "create index faa_filing_ts_ix on faa_filing(event_ts)",
                        null);
                DBUtils.executeUpdate(conn,
                        "create index aircraft_ts_ix on aircraft(event_ts)",
                        null);


                DBUtils.executeUpdate(conn,
                        "alter table std_briefing add gid INTEGER",
                        null);
                // The briefing tables get deleted with default 'F', unlike faa_filing and
                // aircraft, whose deleted column has no default and stays null on existing rows.
                DBUtils.executeUpdate(conn,
                        "alter table std_briefing add deleted char default 'F'",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table std_briefing add version INTEGER",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table std_briefing add dirty char default 'T'",
                        null);
                DBUtils.executeUpdate(conn,
                        "create index std_briefing_ts_ix on std_briefing(event_ts)",
                        null);
                DBUtils.executeUpdate(conn,
                        "create index std_briefing_gix_ix on std_briefing(gid)",
                        null);

                DBUtils.executeUpdate(conn,
                        "alter table area_briefing add gid INTEGER",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table area_briefing add deleted char default 'F'",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table area_briefing add version INTEGER",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table area_briefing add dirty char default 'T'",
                        null);
                DBUtils.executeUpdate(conn,
                        "create index area_briefing_ts_ix on area_briefing(event_ts)",
                        null);
                DBUtils.executeUpdate(conn,
                        "create index area_briefing_gix_ix on area_briefing(gid)",
                        null);

                // An update rather than an insert: it changes the existing version row to 4 and
                // writes nothing if no version row exists.
                DBUtils.executeUpdate(conn,
                        "update metadata set val = 4, description = 'Sync' where prop = 'version'",
                        null);
            }
        }catch(Exception ex){
            allDone=false;
            ex.printStackTrace();
        }finally {
            DBConnector.freeResources(conn);
        }
        /*
         * add gid, deleted, version , dirty to flights
         */
        try {
            conn = DBConnector.getConnection(DBConnector.LOGS_DB);
            int version=DBUtils.executeQueryInt(conn,
                    "select val from metadata where prop = 'version'",
                    null);
            // A logs version of 2 or below enters this branch, and the resulting 3 also keeps
            // updateLogDatabaseIfNeeded's version-below-2 check false.
            if (version < 3){
                hadUpgrade=true;
                DBUtils.executeUpdate(conn,
                        "alter table flights add gid INTEGER",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table flights add version INTEGER",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table flights add deleted char",
                        null);
                DBUtils.executeUpdate(conn,
                        "alter table flights add dirty char default 'T'",
                        null);
                DBUtils.executeUpdate(conn,
                        "create index flights_gid_ix on flights(gid)",
                        null);
                // The time index for flights is built on end_ts, which this block does not add,
                // rather than on event_ts.
                DBUtils.executeUpdate(conn,
                        "create index flights_ts_ix on flights(end_ts)",
                        null);
                DBUtils.executeUpdate(conn,
                        "update metadata set val = 3, description = 'Sync' where prop = 'version'",
                        null);
            }
            // hadUpgrade covers all three blocks, but the message is written inside this try, so
            // it is skipped when the logs block throws before reaching it.
            if (hadUpgrade) {
                Logger.i("db", "Upgrade to sync tables sccessful");
            }
        }catch(Exception ex){
            allDone=false;
            ex.printStackTrace();
        }finally {
            DBConnector.freeResources(conn);
        }


        // This flag is recorded only when none of the three upgrades failed, so a failed upgrade
        // runs again on the next call.
        if (allDone) {
            settings.edit().putBoolean("fix_sync_done", true).commit();
        }
    }






    /**
     * Order matters: fixTablesForSync runs last because it raises the DUATS version to 4 and the
     * logs version to 3, which would make the version checks in the log, aircraft and DUAT steps
     * skip their columns if it ran first. The three update steps catch exceptions inside their try
     * blocks, so a failure there does not stop the later calls.
     */
    public static void fixOldDatabases(Context ctx){
        fixAlaskaCharts(ctx);
        updateLogDatabaseIfNeeded(ctx);
        updateAircraftDatabaseIfNeeded(ctx);
        updateDuatDatabaseIfNeeded(ctx);
        fixTablesForSync(ctx);
    }
}
