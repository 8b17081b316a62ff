/*
 * Wraps JDBC prepared-statement work for the app's local tables. Each query helper prepares the
 * SQL and binds positional arguments through setArguments. It reads at most the first column, logs
 * an SQLException and returns a default instead of throwing. It then frees the statement and
 * result set through DBConnector.freeResources. The record helpers build on these to manage rows
 * carrying _id, gid, version, deleted, dirty and event_ts columns, and loadPersitentObject copies
 * those same columns onto a PersistentObject.
 */
package us.alvolin.efb.db;

import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import us.alvolin.efb.common.PersistentObject;
import us.alvolin.efb.common.TimeUtils;

/*
 * Helper fucntions for Database access
 */
public class DBUtils
{

	

	/**
	 * Binds values to placeholders in list order from index 1. String, Integer, Long, Double and
	 * Float use their typed setters, and null is bound as a VARCHAR null. A value of any other
	 * type is skipped and uses no index, so the next value takes its placeholder.
	 */
	public static void setArguments(PreparedStatement ps, List args) throws SQLException
	{
		
		if (args !=null)
		{
			int idx1 = 1;
			for (Object arg:args)
			{
				if (arg instanceof String)
					ps.setString(idx1++, (String)arg);
				else if (arg instanceof Integer)
					ps.setInt(idx1++, (Integer) arg);
				else if (arg instanceof Long)
					ps.setLong(idx1++, (Long) arg);
				else if (arg instanceof Double)
					ps.setDouble (idx1++, (Double) arg);
				else if (arg instanceof Float)
					ps.setFloat (idx1++, (Float) arg);
				else if (arg == null)
				{
					ps.setNull(idx1++, Types.VARCHAR);
				}
			}
		}
	}
	
	/**
	 * Returns the first column of the first row as text. It gives an empty string when no row
	 * matches or an SQLException occurs, and null when that column is SQL NULL.
	 */
	public static String executeQuery(Connection con, String qry, List args)
	{
		PreparedStatement ps=null;
		ResultSet rs=null;
		String rt = "";
		try
		{
			ps=con.prepareStatement(qry);
			if (args != null && args.size() > 0)
			{
				setArguments(ps,args);
			}
			rs=ps.executeQuery();
			if (rs.next())
			{
				rt=rs.getString(1);
			}
			
		} catch (SQLException se)
		{
			Log.e("AlvoLin","Error in getResultList "+qry,se);
		}
		finally
		{
			// Runs on every path, including after the logged error, so the statement and result
			// set are always handed to freeResources.
			DBConnector.freeResources(ps,rs);
		}
		return rt;
	}
	public static String executeQueryBlob(Connection con, String qry, List args)
	{
		PreparedStatement ps=null;
		ResultSet rs=null;
		String rt = "";
		try
		{
			ps=con.prepareStatement(qry);
			if (args != null && args.size() > 0)
			{
				setArguments(ps,args);
			}
			rs=ps.executeQuery();
			if (rs.next())
			{
				rt=rs.getString(1);
			}
			// The early return still runs the finally block, so resources are freed before the
			// value leaves.
			return rt;
		} catch (SQLException se)
		{
			Log.e("AlvoLin","Error in getResultList "+qry,se);
		}
		finally
		{
			DBConnector.freeResources(ps,rs);
		}
		return rt;
	}
	
	/**
	 * Returns the affected row count, or 0 when the statement fails. A NullPointerException, such
	 * as from a null connection, is swallowed and also yields 0.
	 */
	public static int executeUpdate(Connection con, String qry, List args)
	{
	    PreparedStatement ps = null;
	    int cnt = 0;
	    try
	    {
	        ps = con.prepareStatement(qry);
	        if (args != null && args.size() > 0)
	        {
	            setArguments(ps, args);
	        }
	        cnt = ps.executeUpdate();
	    }
	    catch (SQLException se)
	    {
	        Log.e("AlvoLin", "Error in getResultList " + qry, se);
	    }
	    catch (NullPointerException ne)
	    {
	    }
	    finally
	    {
	        DBConnector.freeResources(ps);
	    }
	    return cnt;
	}


	
	/**
	 * Collects the first column of every row in order, giving an empty list when nothing matches.
	 * If an error occurs partway through, the rows read so far are returned.
	 */
	public static List<String> getResultList(Connection con, String qry, List args)
	{
		List <String> rt=new ArrayList<String>();
		PreparedStatement ps=null;
		ResultSet rs=null;
		try
		{
			ps=con.prepareStatement(qry);
			if (args != null && args.size() > 0)
			{
				setArguments(ps,args);
			}
			rs=ps.executeQuery();
			while (rs.next())
				rt.add(rs.getString(1));
		} 
		catch (SQLException se)
		{
			Log.e("AlvoLin","Error in getResultList "+qry,se);
		}
		finally
		{
			DBConnector.freeResources(ps,rs);
		}
		return rt;
	}
	//some helpers to quickly get values
	public static int executeQueryInt(Connection con, String qry, List args)
	{
		// The value is read as text and parsed only after resources are freed. No row, SQL NULL,
		// empty text or an SQLException all give 0, and "12" gives 12. Non-integer text such as
		// "1.5" makes Integer.parseInt throw NumberFormatException.
		PreparedStatement ps=null;
		ResultSet rs=null;
		String rt = "";
		try
		{
			ps=con.prepareStatement(qry);
			if (args != null && args.size() > 0)
			{
				setArguments(ps,args);
			}
			rs=ps.executeQuery();
			if (rs.next())
			{
				rt=rs.getString(1);
				// getString returns null for SQL NULL, for example max() over no rows, so this
				// returns before length() is called on it.
				if (rt == null)
					return 0;
			}
			else 
				return 0;
			
		} catch (SQLException se)
		{
			Log.e("AlvoLin","Error in getResultList "+qry,se);
			return 0;
		}
		finally
		{
			DBConnector.freeResources(ps,rs);
		}
		if (rt.length() > 0)
		{
			return Integer.parseInt(rt);
		}
		return 0;
	}

	/**
	 * Reads the value with getLong, so no text parsing takes place; no row or an SQLException
	 * gives 0.
	 */
	public static long executeQueryLong(Connection con, String qry, List args)
	{
		PreparedStatement ps=null;
		ResultSet rs=null;
		try
		{
			ps=con.prepareStatement(qry);
			if (args != null && args.size() > 0)
			{
				setArguments(ps,args);
			}
			rs=ps.executeQuery();
			if (rs.next())
			{
				long rt=rs.getLong(1);
				return rt;
			}
			else 
				return 0;
			
		} catch (SQLException se)
		{
			Log.e("AlvoLin","Error in executeQueryLong "+qry,se);
			return 0;
		}
		finally
		{
			DBConnector.freeResources(ps,rs);
		}
		
	}
	//helper to convert single values to a list
	public static List listFromString(String s)
	{
		// Wraps one value as a one-element argument list; a null string becomes a single null that
		// setArguments binds as SQL NULL.
		List rt=new ArrayList<>();
		rt.add(s);
		return rt;
	}
	public static List listFromInt(int i)
	{
		List rt=new ArrayList<>();
		// Boxed to Integer so setArguments binds it with setInt.
		rt.add((Integer)i);
		return rt;
	}
	/**
	 * Returns true when the row was physically deleted and false when it was only flagged as
	 * deleted.
	 */
	public static boolean deleteRecord(Connection db, long id, String table)
	{
		List args=new ArrayList();
		// The long id is boxed as Long, so setArguments uses setLong.
		args.add(id);
		// A missing row or a NULL gid reads as 0, so such rows take the hard-delete branch.
		long gid=executeQueryInt(db,"select gid from "+table+" where _id = ?",args);
		if (gid > 0 )
		{
			// The list is reused: cleared and refilled with the timestamp and gid here, while the
			// else branch still holds just the id.
			args.clear();
			args.add(TimeUtils.getCurrentUTCTime());
			args.add(gid);
			// Flags every row sharing that gid as deleted and dirty and stamps the current UTC
			// time, leaving confirmedDelete to remove it later.
			executeUpdate(db,"update "+table+" set deleted = 'T', dirty = 'T', event_ts = ? where gid = ? ",args);
			return false;
		}
		else
		{
			// For example, id 7 with gid 0 is removed at once and the method returns true.
			executeUpdate(db,"delete from "+table+" where _id = ? ",args);
			return true;
		}
	}
	public static long getlastUpateTime(Connection db, String table)
	{
		// The max timestamp is read as a long. An empty table gives 0.
		return executeQueryLong(db, "select max(event_ts) from " + table, null);
	}
	/**
	 * get the global ID for a local id 
	 * @param id the local id
	 * @return the global id
	 */
	public static int getGid(Connection db,String table,int id)
	{
		// Reads 0 when the row is missing or its gid is NULL.
		List args=new ArrayList();
		args.add(id);
		return (int)executeQueryInt(db,"select gid from "+table+" where _id = ?",args);
	}
	/**
	 * get the local id foa global id
	 * @param gid the global id
	 * @return the local id, 0 if not found
	 */
	public static int getId(Connection db,String table, int gid)
	{
		List args=new ArrayList();
		args.add(gid);
		return (int)executeQueryInt(db,"select _id from "+table+" where gid = ?",args);
	}
	/**
	 * assign a new global id to an object and reset the dirty flag
	 * @param db
	 * @param table
	 * @param id
	 * @param gid
	 * @param version
	 */
	public static void assignGid(Connection db,String table,int id, int gid, int version){
		List args=new ArrayList();
		args.add(gid);
		args.add(version);
		args.add(id);
		// Storing 'F' makes loadPersitentObject read the row as clean.
		executeUpdate(db, "update " + table + " set gid = ?, version = ?, dirty = 'F' where _id = ?", args);
	}
	public static void syncObject(Connection db,String table,int gid, int version, long event_ts){
		List args=new ArrayList();
		args.add(version);
		args.add(event_ts);
		args.add(gid);
		// Keyed by gid rather than _id, so every row with that gid gets the new version and
		// event_ts and is marked clean.
		executeUpdate(db, "update " + table + " set version = ?, event_ts = ?, dirty = 'F' where gid = ?", args);
	}
	/** 
	 * actually delete an object that is marked as deleted
	 */

	public static void confirmedDelete(Connection db, String table, int gid){
		List args=new ArrayList();
		args.add(gid);
		executeUpdate(db, "delete from " + table + " where gid = ?", args);
	}
	/**
	 * determine the count of objects for a gid and a version number
	 * @param db
	 * @param table
	 * @param gid
	 * @param version
	 * @return
	 */
	public static int getObjectCount(Connection db,String table, int gid, int version){
		List args=new ArrayList();
		args.add(gid);
		args.add(version);
		// count(*) always returns one row, so 0 means no match; for example, gid 5 with version 3
		// absent gives 0.
		int cnt=executeQueryInt(db,"select count(*) from " + table + " where gid = ? and version = ?", args);
		return cnt;
	}
	public static int getObjectCount(Connection db,String table, int gid){
		List args=new ArrayList();
		args.add(gid);
		int cnt=executeQueryInt(db,"select count(*) from " + table + " where gid = ?", args);
		return cnt;
	}
	/**
	 * helper function to load a persistent object from a record
	 */
	public static void loadPersitentObject(ResultSet record,PersistentObject o)
	{
		// A null object does nothing. Each column is read in its own try, so a missing or
		// unreadable column leaves only that field unset.
		if (o != null) {
			try{
				o.setId(record.getInt("_id"));
			}
			catch (Exception e){}
			try{
				o.setEvent_ts(record.getLong("event_ts"));
			}
			catch (Exception e){}
			try{
				o.setGid(record.getInt("gid"));
			}
			catch (Exception e){}
			try{
				o.setVersion(record.getInt("version"));
			}
			catch (Exception e){}
			try{
				// Only an exact "T" marks the object deleted, while NULL or "F" gives false.
				o.setDeleted("T".equals(record.getString("deleted")));
			}
			catch (Exception e){}
			try{
				// A NULL dirty column therefore also counts as dirty.
				o.setDirty(! "F".equals(record.getString("dirty"))); //anything != F counts as dirty
			}
			catch (Exception e){}
		}
	}

	
		

	
	}
