/*
 * Records log events in the Android log and in a local logs table, then ships them in batches to a
 * remote log service. Each level method builds a four-item list of level, code, message and stack
 * text and passes it to logEventToDB. That method appends a timestamp and inserts the row, or
 * posts the event at once when no database connection is available. syncLog later reads up to 51
 * stored rows, posts them and deletes each one it posted. logEventToDB and syncLog are
 * synchronized on the class, so an insert cannot interleave with a sync batch.
 */
package us.alvolin.efb.common;

import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;

import us.alvolin.efb.db.DBConnector;
import us.alvolin.efb.db.DBUtils;
import us.alvolin.efb.rest.LogServiceClient;

public class Logger {

    /**
     * Set when a sync pass ends; it is not updated when syncLog returns early for lack of a
     * connection.
     */
    public static long last_log_time = 0 ;
    public static Boolean inprogress = new Boolean(false) ;
    /**
     * Running counts of logged events and of "Fatal" events; nothing in this class resets them.
     */
    public static int total = 0 ;
    public static int fatal = 0 ;

    public synchronized static void syncLog()
    {
        Connection connection = null;
        PreparedStatement preparedStatement = null ;
        ResultSet rs = null ;
        try {
            connection = DBConnector.getConnection(DBConnector.EXCEPTION_DB);
            if (connection != null) {
                int maxid = DBUtils.executeQueryInt(connection, "select max(_id) from logs", null);
                preparedStatement = connection.prepareStatement("select * from logs where _id <= ?") ;
                preparedStatement.setLong(1, maxid);
                rs =  preparedStatement.executeQuery();
                List<LogEvent> les = new ArrayList<LogEvent>() ;
                int count = 0 ;
                while (rs.next()) {
                    LogEvent e = new LogEvent() ;
                    e.setId(rs.getInt("_id"));
                    e.setCode(rs.getString("code"));
                    e.setLevel(rs.getString("level"));
                    e.setMsg(rs.getString("msg"));
                    e.setStack(rs.getString("stack"));
                    e.setEvent_ts(rs.getLong("event_ts"));
                    les.add(e) ;
                    count++ ;
                    // count is raised after each add, so the loop stops once the 51st row is
                    // added; a batch holds at most 51 events.
                    if (count > 50)
                        break ;
                }
                DBConnector.freeResources(preparedStatement) ;
                if (les.size() > 0) {
                    try {
                        // If posting throws, the delete loop is skipped and the rows stay in the
                        // table for a later pass.
                        LogServiceClient.postLogEvent(les, true);
                        // posted, deleting them now
                        preparedStatement = connection.prepareStatement("delete from logs where _id = ?");
                        // Deletes by each posted row's id, so only rows that were sent are
                        // removed.
                        for (LogEvent e: les) {
                            preparedStatement.setInt(1, e.getId());
                            preparedStatement.executeUpdate();
                        }
                        DBConnector.freeResources(preparedStatement) ;
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Returning here skips the bookkeeping after the try, though the finally block
                // still runs.
                return ;
            }
        } catch (SQLException sqe) {
        } catch (Exception e) {
        } finally {
            DBConnector.freeResources(connection, preparedStatement, rs) ;
        }
        inprogress = false ;
        last_log_time = Calendar.getInstance().getTimeInMillis() ;
    }

    public synchronized static void logEventToDB(List msgArgs) {
        Connection connection = null;
        long now = Calendar.getInstance().getTimeInMillis() ;
        try {
            total++ ;
            // Only f() produces the "Fatal" level.
            if ("Fatal".equals((String) msgArgs.get(0)))
                fatal++ ;
            // Throttle: once more than 500 events with more than 3 fatal ones, or more than 2000
            // events in total, have been counted, calls return here. The caller has already
            // written the event to the Android log, but it is neither stored nor posted. For
            // example, the 501st event after 4 fatal ones is dropped.
            if ((total > 500 && fatal > 3) || (total > 2000)) {
                Log.i("log", "Too many errors");
                return ;
            }
            // let's put it in a db if the db is there, if not
            // let's post it to the service
            connection = DBConnector.getConnection(DBConnector.EXCEPTION_DB);
            // The timestamp becomes the fifth item, matching the fifth insert column event_ts and
            // index 4 read below, so callers must supply exactly four items first.
            msgArgs.add(now) ;
            if (connection != null) {
                DBUtils.executeUpdate(connection, "insert into logs (level, code, msg, stack, event_ts) values (?, ?, ?, ?, ?)", msgArgs);
            } else {
                // Without a database, the event is posted on its own with id -1, since it has no
                // stored row.
                LogEvent e = new LogEvent();
                e.setId(-1);
                e.setLevel((String) msgArgs.get(0));
                e.setCode((String) msgArgs.get(1));
                e.setMsg((String) msgArgs.get(2));
                e.setStack((String) msgArgs.get(3));
                e.setEvent_ts((Long) msgArgs.get(4)) ;
                List<LogEvent> es = new ArrayList<LogEvent>();
                es.add(e) ;
                LogServiceClient.postLogEvent(es, false);
            }
        } catch (Exception e) {
        } finally {
            DBConnector.freeResources(connection);
        }
    }

    public static void i(String code, String msg) {
        Log.i(code, msg);
        List ms = new ArrayList() ;
        ms.add("Info") ;
        ms.add(code) ;
        ms.add(msg) ;
        ms.add(null) ;
        logEventToDB(ms) ;
    }

    public synchronized static void d(String code, String msg) {
        Log.d(code, msg);
        List ms = new ArrayList() ;
        ms.add("Debug") ;
        ms.add(code) ;
        ms.add(msg) ;
        ms.add(null) ;
        logEventToDB(ms) ;
    }

    public synchronized static void d(String code, String msg, Throwable e) {
        Log.d(code, msg, e);
        List ms = new ArrayList() ;
        ms.add("Debug") ;
        ms.add(code) ;
        ms.add(msg) ;
        // ExceptionUtils renders the full stack trace, including causes, as one string.
        if (e != null)
            ms.add(ExceptionUtils.getStackTrace(e)) ;
        else
            ms.add(null) ;
        logEventToDB(ms) ;

    }
    public synchronized static void i(String code, String msg, Throwable e) {
        Log.i(code, msg, e);
        List ms = new ArrayList() ;
        ms.add("Info") ;
        ms.add(code) ;
        ms.add(msg) ;
        if (e != null)
            ms.add(ExceptionUtils.getStackTrace(e)) ;
        else
            ms.add(null) ;
        logEventToDB(ms) ;
    }

    public synchronized static void f(String code, String msg, Throwable e) {
        Log.i(code, msg, e);
        List ms = new ArrayList() ;
        ms.add("Fatal") ;
        ms.add(code) ;
        ms.add(msg) ;
        if (e != null)
            ms.add(ExceptionUtils.getStackTrace(e)) ;
        else
            ms.add(null) ;
        logEventToDB(ms) ;
    }
    public synchronized static void w(String code, String msg) {
        Log.w(code, msg);
        List ms = new ArrayList() ;
        ms.add("Warn") ;
        ms.add(code) ;
        ms.add(msg) ;
        ms.add(null) ;
        logEventToDB(ms) ;
    }
    public static void w(String code, String msg, Throwable e) {
        Log.i(code, msg, e);
        List ms = new ArrayList() ;
        ms.add("Warn") ;
        ms.add(code) ;
        ms.add(msg) ;
        if (e != null)
            ms.add(ExceptionUtils.getStackTrace(e)) ;
        else
            ms.add(null) ;
        logEventToDB(ms) ;
    }
    public static void e(String code, String msg) {
        Log.e(code, msg);
        List ms = new ArrayList() ;
        ms.add("Error") ;
        ms.add(code) ;
        ms.add(msg) ;
        ms.add(null) ;
        logEventToDB(ms) ;
    }
    public synchronized static void e(String code, String msg, Throwable e) {
        Log.e(code, msg, e);
        List ms = new ArrayList() ;
        ms.add("Error") ;
        ms.add(code) ;
        if (e != null)
            ms.add(msg + "->" + e.getMessage()) ;
        else
            ms.add(msg) ;

        if (e != null)
            ms.add(ExceptionUtils.getStackTrace(e)) ;
        else
            ms.add(null) ;

        logEventToDB(ms) ;
    }

}
