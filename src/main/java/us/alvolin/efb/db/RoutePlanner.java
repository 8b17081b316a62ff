/*
 * Turns a typed flight-plan string into a route of waypoints and legs, fills each leg with wind,
 * ground speed, heading, time and fuel, and keeps the app-wide current route, its stored copy and
 * its sync records up to date. parseRoute splits the text into tokens and resolves each one with
 * getWaypoint against the personal and navigation databases. Separate passes then expand
 * procedure, airway and approach tokens, and getLegs turns the waypoint list into legs.
 * fillWindsAloftDetails walks those legs in order, sampling winds along a timeline that starts at
 * the planned departure time, and replaceGlobal installs the result in GlobalStore, writes it to
 * shared preferences and notifies the registered listeners; the editing methods repeat that same
 * tail of rebuilding legs, recomputing winds, storing, saving and notifying. The remaining methods
 * turn saved, recent and last flight plans into JSON envelopes for a server sync and apply the
 * actions that come back.
 */
package us.alvolin.efb.db;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.FPConstants;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.LocationUtils;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.TimeUtils;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.geo.GeoUtils;
import us.alvolin.efb.geo.PointDistance;
import us.alvolin.efb.lib.PopupUtils;
import us.alvolin.efb.listeners.RouteChangeListener;
import us.alvolin.efb.model.base.Approach;
import us.alvolin.efb.model.base.NFDRunway;
import us.alvolin.efb.model.flightplan.ApproachFix;
import us.alvolin.efb.model.flightplan.Leg;
import us.alvolin.efb.model.flightplan.Route;
import us.alvolin.efb.model.flightplan.SavedRoute;
import us.alvolin.efb.model.flightplan.UserWaypoint;
import us.alvolin.efb.model.flightplan.Waypoint;
import us.alvolin.efb.model.flightplan.Waypoint.Type;
import us.alvolin.efb.tparty.MaterialDialogBuilder;
import us.alvolin.efb.windsaloft.AloftStation;
import us.alvolin.efb.windsaloft.WindsAloft;

/**
 * Every member is static, so all callers share the station cache, the listener set and the global
 * route that the methods below read and replace.
 */
public class RoutePlanner {


    /**
     * Cache of the aloft station chosen for a waypoint, keyed by the waypoint code, an underscore
     * and its type name, so a fix and a navaid with the same code get separate entries.
     * getNearestAloftStation fills it, and no method in this class removes entries, so the first
     * accepted station stays cached for that key.
     */
    public static Map<String, AloftStation> wptStationMap = new HashMap<String, AloftStation>();
    /**
     * Listeners told about every route change; being a HashSet, registering the same listener
     * twice keeps one entry, and the listeners are called in hash order rather than registration
     * order.
     */
    public static Set<RouteChangeListener> routeChangeListeners = new HashSet<RouteChangeListener>();

    /**
     * Synchronized on the class so that concurrent register and unregister calls do not corrupt
     * the set.
     */
    public static synchronized void registerRouteChangeListener(RouteChangeListener listener) {
        routeChangeListeners.add(listener);
    }

    public static synchronized void unregisterRouteChangeListener(RouteChangeListener listener) {
        routeChangeListeners.remove(listener);
    }

    /**
     * Calls each listener's onRouteChange on the caller's thread. Every method that installs a new
     * route calls this last, after the route is in GlobalStore and saved, so listeners read the
     * finished route.
     */
    public static void notifyRouteChangeListners() {
        for (RouteChangeListener listener : routeChangeListeners) {
            listener.onRouteChange();
        }
    }

    /**
     * Stores the plan text as the last flight plan in the app's preferences, in upper case,
     * together with the current UTC time and a dirty flag set to true. hasFlightPlanChanged and
     * getLastFlightPlan read that flag for the sync, and syncLastFlightPlan clears it once the
     * server has the plan. commit writes synchronously, so the values are on disk when this
     * returns.
     */
    public static void saveLastFP(Context ctx, String plan) {
        SharedPreferences settings = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        settings.getString("FP_LAST_FLIGHTPLAN","");
        // The history row is written before the preferences; addToHistory catches and logs its own
        // errors, so a failing history write does not stop the preferences update.
        addToHistory(plan.toUpperCase());
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("FP_LAST_FLIGHTPLAN",  plan.toUpperCase());
        editor.putLong("FP_FLIGHTPLAN_UPDATE_TIME",
                TimeUtils.getCurrentUTCTime());
        editor.putBoolean("FP_FLIGHTPLAN_DIRTY",
                true);
        editor.commit();
    }

    /**
     * Opens a connection to the main database, resolves the token through the connection-taking
     * overload with prevLeg as the proximity reference, and always frees the connection. Any
     * exception is logged and null is returned, the same result as a token that matches nothing.
     */
    public static Waypoint getWaypoint(String token, Waypoint prevLeg) {
        Connection conn = null;
        Waypoint mWaypoint = null;

        try {
            conn = DBConnector.getConnection();
            mWaypoint = getWaypoint(conn, token, prevLeg);

        } catch (Exception e) {
            Logger.e("getWaypoint","Error finding Waypoint with token " + token);
        } finally {
            DBConnector.freeResources(conn);
        }
        return mWaypoint;
    }


    /**
     * Same as the two-argument form but with no previous waypoint, so when several database
     * entries share the token the first candidate found is returned rather than the nearest one.
     */
    public static Waypoint getWaypoint(String token) {
        Connection conn = null;
        Waypoint mWaypoint = null;

        try {
            conn = DBConnector.getConnection();
            mWaypoint = getWaypoint(conn, token, null);

        } catch (Exception e) {
            Logger.e("UWP","Error finding Waypoint with token " + token);
        } finally {
            DBConnector.freeResources(conn);
        }
        return mWaypoint;
    }

    /**
     * Looks the ident up in nfd_airport on the caller's connection, which is left open for the
     * caller to free. When several rows match, each overwrites the previous one and the last row
     * wins; no row or an SQLException gives null.
     */
    public static Waypoint getNFDAirport(Connection mConn, String token) {
        Waypoint mWaypoint = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {

            sql = "select * from nfd_airport where ident = ?";
            ps = mConn.prepareStatement(sql);

            ps.setString(1, token);
            rs = ps.executeQuery();
            while (rs.next()) {
                mWaypoint = new Waypoint();
                // The airport's variation comes straight from the row, unlike the legacy airport
                // table further down, which has no variation and stores the 999.999 marker
                // instead.
                double Lat = rs.getDouble("latitude");
                double Long = rs.getDouble("longitude");


                String description = rs.getString("name");
                int elevation = rs.getInt("elevation");
                mWaypoint.setLocation(GeoLocation.fromDegrees(Lat, Long));
                mWaypoint.setName(description);
                mWaypoint.setCode(token);
                mWaypoint.setType(Type.AIRPORT);
                mWaypoint.setElevation(elevation);
                mWaypoint.setVariation(rs.getDouble("variation"));

            }



        } catch (SQLException e) {
            Logger.e("getNFDAirport","Error fetching NFD Airport",e);
            e.printStackTrace();
        } finally {
            DBConnector.freeResources(ps, rs);
        }
        return mWaypoint;
    }

    /**
     * Wraps the connection-taking form with its own main-database connection; no catch is needed
     * here because that form already catches SQLException and returns null.
     */
    public static Waypoint getNFDAirport(String token) {
        Waypoint mWaypoint = null;
        Connection conn = null;
        try {
            conn = DBConnector.getConnection();
            mWaypoint = getNFDAirport(conn, token);
        } finally {
            DBConnector.freeResources(conn);
        }
        return mWaypoint;
    }



    /**
     * Resolves one route token to a waypoint in a fixed order. The GPS0 and GPS1 pseudo-tokens
     * return at once; otherwise candidates are gathered from user waypoints, approaches, NFD
     * airports, airways, fixes, navaids and, when no NFD airport matched, the legacy airport
     * table. Dotted tokens and tokens following prevLeg are also tried as procedures, which return
     * at once, and the candidate list is then narrowed at the end. Errors are printed and whatever
     * candidates were found before the failure still go through selection.
     */
    public static Waypoint getWaypoint(Connection mConn, String token, Waypoint prevLeg) {
        Waypoint mWaypoint = null;
        List<Waypoint> resultList = new ArrayList<Waypoint>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        Connection upconn = null;
        Context ctx = TabHostActivity.getContext();
        try {

            // The personal database holds the user waypoints; its connection is freed right after
            // that query, so only the caller's main connection is held for the remaining lookups.
            upconn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
            if ("GPS0".equals(token)) {
                mWaypoint = new Waypoint();
                mWaypoint.setCode("GPS0");
                mWaypoint.setName("GPS0");
                mWaypoint.setType(Waypoint.Type.LATLONG);
                // GPS0 and GPS1 positions are stored as floats by setDirectToRoute; when nothing
                // is stored yet the last best device location is the default, so a first direct-to
                // starts from where the device is.
                SharedPreferences settings = TabHostActivity.getContext().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
                Location loc = LocationUtils.getLastBestLocation(TabHostActivity.getContext());
                double Lat = settings.getFloat("GPS0.Lat",(float)loc.getLatitude());
                double Long = settings.getFloat("GPS0.Lon",(float)loc.getLongitude());
                mWaypoint.setLocation(GeoLocation.fromDegrees(Lat, Long));
                return mWaypoint;
            } else if ("GPS1".equals(token)) {
                mWaypoint = new Waypoint();
                mWaypoint.setCode("GPS1");
                mWaypoint.setName("GPS1");
                mWaypoint.setType(Waypoint.Type.LATLONG);
                SharedPreferences settings = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
                Location loc = LocationUtils.getLastBestLocation(ctx);
                double Lat = settings.getFloat("GPS1.Lat",(float)loc.getLatitude());
                double Long = settings.getFloat("GPS1.Lon",(float)loc.getLongitude());
                mWaypoint.setLocation(GeoLocation.fromDegrees(Lat, Long));
                return mWaypoint;
            }

            // User waypoints are queried first and end up first in the candidate list, so the
            // selection loop at the end returns a user waypoint ahead of any fix, navaid or
            // airport with the same name.
            sql = "select * from user_waypoints where name = ?";
            ps = upconn.prepareStatement(sql);
            ps.setString(1, token);

            rs = ps.executeQuery();
            while (rs.next()) {
                Waypoint uwp = new Waypoint();

                double Lat = rs.getDouble("latitude");
                double Long = rs.getDouble("longitude");
                String description = rs.getString("description");
                uwp.setLocation(GeoLocation.fromDegrees(Lat, Long));
                uwp.setName(description);
                uwp.setCode(token);
                uwp.setType(Type.UWP);
                // 999.999 is the variation marker that fillWindsAloftDetails checks; with it, no
                // variation is added to the heading and the leg is flagged as having no variation
                // available.
                uwp.setVariation(999.999);
                resultList.add(uwp);

            }

            rs.close();
            ps.close();
            DBConnector.freeResources(upconn);

            // A dotted token such as KXYZ.R27 is first tried as an approach: the part before the
            // dot is the airport ident and the part after it the approach code. A match returns a
            // placeholder airport with no location, flagged as having an approach, whose Approach
            // holds only ident and code; getApproachWaypoints fills in the fixes later. indexOf
            // greater than zero means a token starting with a dot is not treated as dotted.
            if (token.indexOf(".") > 0) {
                String [] splits = token.split("\\.");
                String ident = splits[0];
                String code = splits[1];

                sql = "select * from approaches where ident = ? and code = ?";
                ps = mConn.prepareStatement(sql);
                ps.setString(1, ident);
                ps.setString(2, code);
                rs = ps.executeQuery();
                while (rs.next()) {
                    mWaypoint = new Waypoint();
                

                    mWaypoint.setName(token);
                    mWaypoint.setCode(token);
                    mWaypoint.setType(Type.AIRPORT);
                    mWaypoint.setHas_approach(true);
                    Approach ia = new Approach();
                    ia.setIdent(ident);
                    ia.setCode(code);
                    mWaypoint.setAppch(ia);
                    resultList.add(mWaypoint);
                    return mWaypoint;

                }

                rs.close();
                ps.close();
            }


            // found records that the NFD table knew the airport, which later suppresses the legacy
            // airport query so the same airport is not added twice from two tables.
            boolean found = false;
            Waypoint airport = getNFDAirport(mConn, token);
            if (airport != null) {
                found = true;
                resultList.add(airport);

            }
            // The airway table has one row per point of an airway, so every row adds another
            // AIRWAY candidate with the same code; selection returns the first AIRWAY it meets, so
            // the extra copies do not change the result.
            sql = "select * from airway where ident = ?";
            ps = mConn.prepareStatement(sql);
            ps.setString(1, token);
            rs = ps.executeQuery();
            while (rs.next()) {
                mWaypoint = new Waypoint();

                mWaypoint.setName(token);
                mWaypoint.setCode(token);
                mWaypoint.setType(Type.AIRWAY);
                resultList.add(mWaypoint);

            }
            rs.close();
            ps.close();

            // Fixes with this ident can exist in several places; each row becomes its own FIX
            // candidate with its own location and variation, and the distance check at the end
            // picks among them.
            sql = "select * from waypoint where ident = ?";
            ps = mConn.prepareStatement(sql);
            ps.setString(1, token);
            rs = ps.executeQuery();
            while (rs.next()) {
                mWaypoint = new Waypoint();
                double Lat = rs.getDouble("latitude");
                double Long = rs.getDouble("longitude");
                mWaypoint.setLocation(GeoLocation.fromDegrees(Lat, Long));
                mWaypoint.setName(token);
                mWaypoint.setCode(token);
                mWaypoint.setType(Type.FIX);
                mWaypoint.setVariation(rs.getDouble("variation"));
                resultList.add(mWaypoint);

            }
            rs.close();
            ps.close();

            // Unlike the other lookups this one takes only the first row, ordered by type
            // descending, so a navaid ident adds at most one candidate here.
            sql = "select * from navaid where ident = ? order by type desc";
            ps = mConn.prepareStatement(sql);
            ps.setString(1, token);
            rs = ps.executeQuery();
            if (rs.next()) {
                mWaypoint = new Waypoint();
                double Lat = rs.getDouble("latitude");
                double Long = rs.getDouble("longitude");
                String description = rs.getString("name");
                mWaypoint.setLocation(GeoLocation.fromDegrees(Lat, Long));
                mWaypoint.setName(description);
                mWaypoint.setCode(token);
                mWaypoint.setType(Type.NAVAID);
                mWaypoint.setVariation(rs.getDouble("variation"));
                resultList.add(mWaypoint);

            }

            // Legacy airport rows use lat and long columns and a floating elevation that is
            // truncated to an int; they have no variation column, hence the 999.999 marker.
            if (!found) {
                sql = "select * from airport where ident = ? ";
                ps = mConn.prepareStatement(sql);
                ps.setString(1, token);
                rs = ps.executeQuery();
                while (rs.next()) {
                    mWaypoint = new Waypoint();
                    double Lat = rs.getDouble("lat");
                    double Long = rs.getDouble("long");
                    String description = rs.getString("name");
                    int elevation = (int) rs.getDouble("elevation");
                    mWaypoint.setLocation(GeoLocation.fromDegrees(Lat, Long));
                    mWaypoint.setName(description);
                    mWaypoint.setCode(token);
                    mWaypoint.setElevation(elevation);
                    mWaypoint.setType(Type.AIRPORT);
                    mWaypoint.setVariation(999.999);
                    resultList.add(mWaypoint);



                }

            }
            rs.close();
            ps.close();

            // Second reading of a dotted token, as a STAR: the first part is the transition fix
            // and the second the procedure code, e.g. FIXAB.ARVL1 matches transition_ident FIXAB
            // and code ARVL1. A match returns a STAR placeholder with no location, which
            // parseRoute expands against the following airport.
            if (token.indexOf(".") > 0) {
                String [] splits = token.split("\\.");
                String ident = splits[0];
                String code = null;
                if (splits.length > 2) {
                    ident = splits[0];
                    code = splits[1];

                }
                sql = "select * from approaches where transition_ident = ? and code = ?";
                ps = mConn.prepareStatement(sql);
                ps.setString(1, splits[0]);
                ps.setString(2, splits[1]);
                rs = ps.executeQuery();
                while (rs.next()) {
                    mWaypoint = new Waypoint();
                

                    mWaypoint.setName(token);
                    mWaypoint.setCode(token);
                    mWaypoint.setType(Type.STAR);
                    return mWaypoint;

                }

                rs.close();
                ps.close();
            }

            // Lets an undotted procedure code follow its transition fix, as in FIXAB ARVL1: the
            // previous waypoint's code is tried as the transition, and a match returns a STAR
            // coded FIXAB.ARVL1, so the route string gains the dotted form.
            if (prevLeg != null) {
                sql = "select * from approaches where transition_ident = ? and code = ?";
                ps = mConn.prepareStatement(sql);
                ps.setString(1, prevLeg.getCode());
                ps.setString(2, token);
                rs = ps.executeQuery();
                while (rs.next()) {
                    mWaypoint = new Waypoint();
                

                    mWaypoint.setName(prevLeg.getCode() + "." + token);
                    mWaypoint.setCode(prevLeg.getCode() + "." + token);
                    mWaypoint.setType(Type.STAR);
                    return mWaypoint;

                }


                rs.close();
                ps.close();
            }


            // Third reading of a dotted token, as a DP, with the parts the other way round: the
            // code first and the transition fix second, e.g. DEPT1.FIXAB matches code DEPT1 and
            // transition_ident FIXAB. The STAR check runs first, so a token that fits both orders
            // resolves as a STAR.
            if (token.indexOf(".") > 0) {
                String [] splits = token.split("\\.");


                sql = "select * from approaches where transition_ident = ? and code = ?";
                ps = mConn.prepareStatement(sql);
                ps.setString(1, splits[1]);
                ps.setString(2, splits[0]);
                rs = ps.executeQuery();
                while (rs.next()) {
                    mWaypoint = new Waypoint();
                

                    mWaypoint.setName(token);
                    mWaypoint.setCode(token);
                    mWaypoint.setType(Type.DP);
                    return mWaypoint;

                }

                rs.close();
                ps.close();
            }

            // Extra navaid table; its rows are added as NAVAID candidates after everything else,
            // so they are only chosen when nearest to prevLeg or when nothing else matched.
            sql = "select * from our_navaids where ident = ? ";
            ps = mConn.prepareStatement(sql);
            ps.setString(1, token);
            rs = ps.executeQuery();
            while (rs.next()) {
                mWaypoint = new Waypoint();
                double Lat = rs.getDouble("latitude");
                double Long = rs.getDouble("longitude");
                String description = rs.getString("name");
                mWaypoint.setLocation(GeoLocation.fromDegrees(Lat, Long));
                mWaypoint.setName(description);
                mWaypoint.setCode(token);
                mWaypoint.setType(Type.NAVAID);
                mWaypoint.setVariation(rs.getDouble("variation"));
                resultList.add(mWaypoint);

            }
            rs.close();
            ps.close();



        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnector.freeResources(ps, rs);
        }
        // Selection: the first candidate in list order whose type is UWP, AIRWAY, STAR, DP, or an
        // airport with an approach wins outright, since those have no alternative reading.
        // Otherwise, with a located previous waypoint, the candidate nearest to it wins; e.g. for
        // a fix 40 from prevLeg and a navaid 300 away, distances 40 and 300 sort the fix first.
        // With no reference the first candidate is used, which is the NFD airport when one
        // matched.
        if (resultList.size() > 0) {


            for (Waypoint wp : resultList) {
                if (wp.getType() == Type.UWP || wp.getType() == Type.AIRWAY ||
                (wp.getType() == Type.STAR) || (wp.getType() == Type.DP) ||
                        (wp.getType() == Type.AIRPORT && wp.hasApproach())) {
                    return wp;
                }

            }
            if (prevLeg != null && prevLeg.getLocation() != null) {


                List<PointDistance> distances = new ArrayList<PointDistance>();
                int index = 0;
                for (Waypoint poss : resultList) {
                    PointDistance pDist = new PointDistance();
                    pDist.index = index;

                    // distanceTo is called with 3440.07 as its second argument, the same value
                    // getTotalDistance and getNearestAloftStation use, so all distances in this
                    // class are on one scale.
                    pDist.distance = prevLeg.getLocation().distanceTo(poss.getLocation(), 3440.07);
                    distances.add(pDist);
                    ++index;
                }
                Collections.sort(distances);
                return resultList.get(distances.get(0).index);
            } else {

                return resultList.get(0);
            }
        }



        // Reached when no table matched, or when an error happened before any candidate was added.
        return null;
    }


    /**
     * Expands a STAR token TRANS.CODE, with optional further dotted parts, into its fixes ending
     * at the destination airport given as prevLeg. The seq 10 query only validates that the
     * procedure belongs to that airport; a miss adds an error but the expansion still runs. The
     * fix names go to ProcDB, and each returned fix is located with getWaypoint using the airport
     * as proximity reference, so a duplicated fix name resolves to the copy nearest the
     * destination.
     */
    static procedureResult getStarWaypoints(Connection conn, String token,
                                            Waypoint prevLeg) {
        List<ApproachFix> resultList = new ArrayList<ApproachFix>();
        List<String> errors = new ArrayList<String>();
        procedureResult pResult =  new procedureResult();
        // A token without a dot has no second part, so the array access below throws; the catch
        // prints it and an empty result with no errors is returned.
        String [] splitStr = token.split("\\.");
        ResultSet rs = null;
        PreparedStatement ps = null;

        Set<ApproachFix> waypoints = new LinkedHashSet<ApproachFix>();


        try {
            String ident = prevLeg.getCode();
            String transition = splitStr[1];
            

            String sql = "select * from approaches where ident = ? and transition_ident = ? and code = ? and seq = 10";
            ps = conn.prepareStatement(sql);
            ps.setString(1, prevLeg.getCode());
            ps.setString(2, splitStr[0]);
            ps.setString(3, splitStr[1]);

            rs = ps.executeQuery();
            if (!rs.next()) {
                errors.add("STAR " + token + " is not for the airport: " + prevLeg.getCode());

            }
            rs.close();
            ps.close();

            // The names handed to ProcDB are the transition fix first, then any parts after the
            // procedure code, in the order typed.
            List<String> wpts = new ArrayList<String>();
            wpts.add(splitStr[0]);
            for (int i = 2; i < splitStr.length; i++) {
                wpts.add(splitStr[i]);
            }

            waypoints = ProcDB.getFinalWaypoints(ident, transition, wpts);
            for (ApproachFix wName : waypoints) {
                Waypoint foundLoc = getWaypoint(conn, wName.getCode(), prevLeg);
                wName.populateFrom(foundLoc);

            }


            // The destination is marked fixed and only allows insertion after it; addWaypoint
            // reads these flags and will not place a new point directly before the airport the
            // STAR leads into.
            prevLeg.setFixed(true);
            prevLeg.setInsertBefore(false);
            prevLeg.setInsertAfter(true);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnector.freeResources(null, ps, rs);
        }
        pResult.result.addAll(waypoints);
        pResult.errors.addAll(errors);
        return  pResult;
    }

    /**
     * Returns each element that occurs more than once in the list, judged by ApproachFix equals
     * and hashCode: the first add to set1 succeeds and every later add of an equal element fails
     * and records it. Example: A, B, A, C, A gives a set holding only A; an empty list gives an
     * empty set.
     */
    public static Set<ApproachFix>
            findDuplicates(List<ApproachFix> listContainingDuplicates)
    {
        final Set<ApproachFix> setToReturn = new HashSet<ApproachFix>();
        final Set<ApproachFix> set1 = new HashSet<ApproachFix>();

        for (ApproachFix yourInt : listContainingDuplicates)
        {
            if (!set1.add(yourInt))
            {
                setToReturn.add(yourInt);
            }
        }
        return setToReturn;
    }
    /**
     * Expands an approach token IDENT.PROC or IDENT.PROC.TRANS into its fixes. It checks that the
     * airport has the procedure, chooses the transition, asks ProcDB for the transition and final
     * fixes, marks duplicates as ambiguous, and locates runways and fixes. Errors are returned in
     * the result instead of thrown, and an Approach carrying at least the airport ident is always
     * attached so the caller can fall back to the bare airport.
     */
    static procedureResult getApproachWaypoints(Connection conn, String token,
                                                Waypoint prevLeg) {
        List<ApproachFix> resultList = new ArrayList<ApproachFix>();
        List<String> errors = new ArrayList<String>();
        procedureResult pResult = new procedureResult();
        Approach ia = new Approach();
        String[] splitStr = token.split("\\.");

        try {


            String ident = splitStr[0];
            String transition = "";
            String procedure = splitStr[1];
            List<String> transitions = new ArrayList<String>();
            List<String> transitionsWithNone = new ArrayList<String>();

            List<Object> params = new ArrayList<Object>();
            params.add(ident);
            params.add(procedure);

            // Only rows with subsection PF count; when none exist the transitions list stays
            // empty, so the later checks add no further error beyond this one.
            if (DBUtils.executeQueryInt(conn, "select count(*) from approaches where ident = ? and code = ? and subsection = 'PF'", params)== 0) {
                errors.add("Approach " + procedure + " is not for the airport: " + ident);
            } else {
                transitions.addAll(ProcDB.getApproachTransitions(ident, procedure));


            }

            // transitionsWithNone holds only named transitions; the NOTRANSITION and NTF entries
            // are removed so that they are never chosen automatically and never match a typed
            // transition.
            transitionsWithNone.addAll(transitions);
            transitionsWithNone.remove("NOTRANSITION");
            transitionsWithNone.remove("NTF");

            boolean has_ntf = transitions.contains("NOTRANSITION");
            boolean has_vtf = false;



            // With two parts and no NOTRANSITION entry, the whole final segment is requested later
            // through the has_vtf path; with a NOTRANSITION entry the final segment without a
            // transition is used. A third part names the transition, and VTF selects the has_vtf
            // path.
            if (splitStr.length == 2) {
                if (has_ntf) {

                } else {
                    transition = "";
                    has_vtf = true;
                }
            } else if (splitStr.length > 2) {
                transition = splitStr[2];
                if ("VTF".equals(transition)) {
                    has_vtf = true;
                }

            }

            // No transition given: a single named transition is taken as it stands; with several,
            // the previous waypoint's code is used when it is one of them, e.g. last fix FIXAB
            // with transitions FIXAB and FIXCD picks FIXAB; otherwise it is an error. A transition
            // that was given must be in the named list or an error is added.
            if ("".equals(transition) && transitionsWithNone.size() > 0) {
                if (transitionsWithNone.size() == 1) {
                    transition = transitionsWithNone.get(0);
                } else if (transitionsWithNone.size() > 1 && transitionsWithNone.contains(prevLeg.getCode())) {
                    transition = prevLeg.getCode();
                } else if (transitionsWithNone.size() > 1) {
                    errors.add("More than one transitions found and none was selected");
                }
            } else {
                if (!transitionsWithNone.contains(transition)) {
                    errors.add("Transitions " + transition + " is not on approach " + procedure + " for Airport " + ident);
                }
            }


            // The ident is set before the error check so that parseRoute can still look up the
            // airport from pResult.appch when the approach is rejected.
            ia.setIdent(ident);
            if (errors.size() == 0) {


                // Three ways to collect fixes: a named transition gives its fixes followed by the
                // final segment joined at the transition's last fix; the NOTRANSITION case gives
                // the final segment alone; the has_vtf case asks ProcDB for the final segment with
                // its flag set to true.
                if (!has_vtf) {
                    if (!has_ntf) {
                        List<ApproachFix> tWPT = ProcDB.getTransitionWaypoints(ident, procedure, transition, true);
                        resultList.addAll(tWPT);
                        resultList.addAll(ProcDB.getFinalWaypoints(ident, procedure, false, tWPT.get(tWPT.size() - 1).getCode()));
                    } else {
                        resultList.addAll(ProcDB.getFinalWaypoints(ident, procedure, false, ""));
                    }
                } else {
                    resultList.addAll(ProcDB.getFinalWaypoints(ident, procedure, true, ""));
                }

                ia.setCode(procedure);
                ia.setTransition(transition);



                // A fix that appears twice, for example where a transition ends on the fix the
                // final segment starts from, is flagged ambiguous on every occurrence.
                Set<ApproachFix> dups = findDuplicates(resultList);
                for (ApproachFix wName : resultList) {
                    if (dups.contains(wName)) {
                        wName.setAmbiguous(true);
                    }
                    // Codes starting with RW are runway ends: their position comes from the NFD
                    // runway table for the airport, and the runway is recorded on the Approach;
                    // every other code is located with getWaypoint near the previous leg.
                    if (wName.getCode().startsWith("RW")) {
                        ia.setRwy_ident(wName.getCode());
                        wName.setType(Type.RUNWAY);
                        NFDRunway rwy = AirportDB.getNFDRunway(ident, wName.getCode());
                        wName.setLocation(GeoLocation.fromDegrees(rwy.getLat(), rwy.getLon()));
                    } else {
                        Waypoint foundLoc = getWaypoint(conn, wName.getCode(), prevLeg);
                        wName.populateFrom(foundLoc);
                    }

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // All three arguments are null because the connection belongs to the caller and the
            // statements here are managed inside ProcDB and DBUtils.
            DBConnector.freeResources(null, null, null);


        }

        // Sets the insertion flags addWaypoint reads: the first fix accepts points only before it
        // and the last fix only after it. A single-fix list takes only the first branch.
        int index = 0;
        for (ApproachFix wp  : resultList) {
            if (index == 0) {
                wp.setInsertBefore(true);
                wp.setInsertAfter(false);
            } else if (index == resultList.size() -1) {
                wp.setInsertBefore(false);
                wp.setInsertAfter(true);
            } else {
                wp.setInsertBefore(false);
                wp.setInsertBefore(false);

            }
            ++index;
        }
        pResult.result.addAll(resultList);
        pResult.errors.addAll(errors);
        // appch is set on success and on error alike; on success it also carries the procedure,
        // transition and runway ident.
        pResult.appch = ia;
        return pResult;
    }

    /**
     * Expands a DP token CODE.TRANS, with optional further dotted parts, starting from the origin
     * airport orig. The seq 10 query validates that the code and transition belong to that
     * airport, adding an error when not, and the expansion still runs. Each fix is located with
     * getWaypoint near the origin, and the origin is flagged to allow insertion only before it.
     */
    static procedureResult getDPWaypoints(Connection conn, String token, Waypoint orig) {
        List<String> errors = new ArrayList<String>();
        ResultSet rs = null;

        procedureResult pResult = new procedureResult();
        PreparedStatement ps = null;
        Set<ApproachFix> waypoints = new LinkedHashSet<ApproachFix>();
        String[] splitStr = token.split("\\.");
        try {
            String ident = orig.getCode();
            String transition = splitStr[0];


            String sql = "select * from approaches where ident = ? and transition_ident = ? and code = ? and seq = 10";
            ps = conn.prepareStatement(sql);
            ps.setString(1, orig.getCode());
            ps.setString(2, splitStr[1]);
            ps.setString(3, transition);

            rs = ps.executeQuery();
            if (!rs.next()) {
                errors.add("DP " + token + " is not for the airport: " + orig.getCode());
            }
            rs.close();
            ps.close();



            // The parts are taken from the last down to index 1, so DEPT1.FIXA.FIXB passes FIXB
            // then FIXA to ProcDB, while the code at index 0 goes separately as the procedure.
            List<String> wpts = new ArrayList<String>();

            for (int i = splitStr.length - 1; i > 0; i--) {
                wpts.add(splitStr[i]);
            }

            waypoints = ProcDB.getFinalWaypoints(ident, transition, wpts);
            for (ApproachFix wName : waypoints) {
                Waypoint foundLoc = getWaypoint(conn, wName.getCode(), orig);
                wName.populateFrom(foundLoc);
            }


            orig.setFixed(true);
            orig.setInsertBefore(true);
            orig.setInsertAfter(false);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnector.freeResources(ps, rs);
            
        }

        pResult.result.addAll(waypoints);
        pResult.errors = errors;



        return pResult;
    }

    /**
     * Result of a procedure expansion: the fixes in order and any error texts; appch is only
     * filled by the approach expansion.
     */
    static class procedureResult {
        Approach appch;
        List<ApproachFix> result = new ArrayList<ApproachFix>();
        List<String> errors = new ArrayList<String>();
    }

    /**
     * Result of an airway expansion, the points between entry and exit plus error texts; callers
     * check errors before using result.
     */
    public static class airwayResult {
        Approach appch;
        public List<Waypoint> result = new ArrayList<Waypoint>();
        public List<String> errors = new ArrayList<String>();
    }

    /**
     * Opens its own connection and reads the FP_BENDS preference, defaulting to true, to decide
     * whether only bend points are kept; parseRoute calls the other overload and uses
     * GlobalStore.bends_only instead.
     */
    public static airwayResult getAirwayWaypoints(String code, Waypoint start, Waypoint end) {
        Connection con = null;
        try {
            con = DBConnector.getConnection();
            Context ctx = TabHostActivity.getContext();
            SharedPreferences settings = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
            boolean bends_only = settings.getBoolean("FP_BENDS", true);
            return getAirwayWaypoints(con, bends_only, code, start, end);
        } finally {
            DBConnector.freeResources(con);
        }
    }

    /**
     * Finds the entry and exit sequence numbers of start and end on the named airway, then fetches
     * the point names strictly between them, in ascending order when flying up the sequence and
     * descending when flying down. E.g. entry seq 30 and exit seq 70 gives seq 40, 50, 60; entry
     * 70 and exit 30 gives 60, 50, 40. Equal sequence numbers give no points. A sequence number of
     * 0 is taken to mean the point is not on the airway.
     */
    static airwayResult getAirwayWaypoints(Connection conn, boolean bends_only, String code, Waypoint start, Waypoint end) {
        List<Waypoint> resultList = new ArrayList<Waypoint>();
        List<String> errors = new ArrayList<String>();
        airwayResult result = new airwayResult();

        List<Object> params = new ArrayList<Object>();
        params.add(code);
        params.add(start.getCode());

        int startIx = DBUtils.executeQueryInt(conn, "select seq from airway where ident = ? and wpt = ?", params);
        params.set(1, end.getCode());
        int endIx = DBUtils.executeQueryInt(conn, "select seq from airway where ident = ? and wpt = ?", params);
        if (startIx == 0) {
            errors.add("Entry point " + start.getCode() + " not on airway " + code);
        }
        if (endIx == 0) {
            errors.add("Exit point " + end.getCode() + " not on airway " + code);
        }
        if (errors.size() > 0) {
            result.errors = errors;
            return result;
        }

        List<String> airwayWPT = new ArrayList<String>();
        if (startIx < endIx) {
            params.clear();
            params.add(code);
            params.add(startIx);
            params.add(endIx);
            airwayWPT = DBUtils.getResultList(conn, "select wpt from airway where ident = ? and seq > ? and seq < ? order by seq", params);
        } else {
            params.clear();
            params.add(code);
            params.add(startIx);
            params.add(endIx);
            airwayWPT = DBUtils.getResultList(conn, "select wpt from airway where ident = ? and seq < ? and seq > ? order by seq desc", params);

        }

        // Each point is resolved with the previous airway point as proximity reference, so a name
        // used in several places picks the copy nearest the airway; the first point has no
        // reference and takes the first candidate.
        Waypoint previous = null;
        for (String wName : airwayWPT) {
            previous = getWaypoint(conn, wName, previous);
            previous.setFixed(true);
            previous.setInsertAfter(false);
            previous.setInsertBefore(false);
            resultList.add(previous);
        }
        // The entry and exit are marked so that addWaypoint will not insert a point inside the
        // airway segment, after the entry or before the exit.
        start.setFixed(true);
        end.setFixed(true);
        start.setInsertAfter(false);
        end.setInsertBefore(false);

        if (!bends_only) {
            result.result = resultList;
            result.errors = errors;
            return result;

        }
        // Bends are judged on legs that include the entry and exit, so the first and last
        // intermediate points are compared with the real neighbours.
        List<Waypoint> airway_points = new ArrayList<Waypoint>();
        airway_points.add(start);
        airway_points.addAll(resultList);
        airway_points.add(end);
        List<Leg> legs = new ArrayList<Leg>();
        for (int i = 0; i < airway_points.size() - 1; i++) {
            legs.add(new Leg(airway_points.get(i), airway_points.get(i + 1)));
        }

        // keep only the points where the airway bends or that are navaids
        List<Waypoint> bend_points = new ArrayList<Waypoint>();
        // A junction is kept when the two courses differ by more than 1 degree or the junction is
        // a navaid; e.g. courses 090, 090.5 and 095 drop the first junction (0.5) and keep the
        // second (4.5). Only leg ends up to the last but one are tested, so the entry and exit
        // never appear in the result.
        for (int i = 0; i < legs.size() - 1; i++) {
            Leg first = legs.get(i);
            Leg second = legs.get(i + 1);
            if ((Math.abs(first.getCourse() - second.getCourse()) > 1)
                    || (first.getEnd().getType() == Type.NAVAID)
                    ) {
                bend_points.add(first.getEnd());
            }
        }
        result.result = bend_points;
        result.errors = errors;

        return result;
    }



    /**
     * Returns the airway idents listed for both waypoint codes: fromList keeps its order and
     * retainAll drops idents missing from toList, so an airway passing a point twice can appear
     * twice.
     */
    public static List<String> findMatchingAirways(Waypoint fromWpt, Waypoint toWpt) {
        List<String> result = new ArrayList<String>();
        List<Object> params = new ArrayList<Object>();
        Connection con = null;
        try {
            con = DBConnector.getConnection();
            params.add(fromWpt.getCode());
            List<String> fromList = DBUtils.getResultList(con, "select ident from airway where wpt = ?", params);
            params.set(0, toWpt.getCode());
            List<String> toList = DBUtils.getResultList(con, "select ident from airway where wpt = ?", params);
            result.addAll(fromList);
            result.retainAll(toList);
        } finally {
            DBConnector.freeResources(con);
        }
        return result;
    }

    /**
     * Returns empty when from_index has no following waypoint. An expandable waypoint is swapped
     * for its last expanded point on the from side and its first on the to side, so airways are
     * matched from where the procedure or airway actually ends and to where the next one begins.
     */
    public static List<String> findMatchingAirways(int from_index) {
        List<String> result = new ArrayList<String>();

        Route currentRoute = GlobalStore.getCurrentRoute();
        if (from_index < 0 || from_index >= currentRoute.getWaypoints().size() - 1) {
            return result;
        }
        Waypoint fromWpt = currentRoute.getWaypoints().get(from_index);
        Waypoint toWpt = currentRoute.getWaypoints().get(from_index + 1);
        if (fromWpt.isExpandible()) {
            List<Waypoint> fromAw = fromWpt.getExpanded_waypoints();
            if (fromAw.size() > 0) {
                fromWpt = fromAw.get(fromAw.size() - 1);
            }
        }
        if (toWpt.isExpandible()) {
            List<Waypoint> toAw = toWpt.getExpanded_waypoints();
            if (toAw.size() > 0) {
                toWpt = toAw.get(0);
            }
        }
        result.addAll(findMatchingAirways(fromWpt, toWpt));
        return result;
    }

    /**
     * Inserts an airway between the waypoints at index and index+1, using the same endpoint swap
     * as findMatchingAirways so expansion starts and ends on real fixes. The new AIRWAY waypoint
     * takes index+1 as its original index and holds the expanded points. Without preserve_airways
     * the route is reparsed through replaceAllProcs, which writes the airway out as its individual
     * points.
     */
    public static void joinVictor(Context ctx, String airway, int index) {
        Route currentRoute = GlobalStore.getCurrentRoute();
        Waypoint start = currentRoute.getWaypoints().get(index);
        Waypoint end = currentRoute.getWaypoints().get(index + 1);
        if (start.isExpandible()) {
            List<Waypoint> startAw = start.getExpanded_waypoints();
            if (startAw.size() > 0) {
                start = startAw.get(startAw.size() - 1);
            }
        }
        if (end.isExpandible()) {
            List<Waypoint> endAw = end.getExpanded_waypoints();
            if (endAw.size() > 0) {
                end = endAw.get(0);
            }
        }
        airwayResult aResult = getAirwayWaypoints(airway, start, end);
        Waypoint insWp = new Waypoint();
        insWp.setType(Waypoint.Type.AIRWAY);
        insWp.setCode(airway);
        insWp.setOriginal_index(index + 1);
        insWp.getExpanded_waypoints().addAll(aResult.result);
        insertWaypoint(ctx, index, insWp);
        if (!GlobalStore.preserve_airways) {
            replaceAllProcs(ctx);
        }
    }

    /**
     * Builds the reversed plan by walking the final string from the end: undotted tokens are kept,
     * the last token when dotted is cut to its airport ident, and every other dotted token is
     * dropped. E.g. KAAA DEPT1.FIXA V1 KBBB.I12 becomes KBBB V1 KAAA. parseRoute installs the
     * result as the current route.
     */
    public static void ReverseRoute(Activity act) {
        String parseString = "";

        String plan = GlobalStore.getCurrentRoute().getFinal_string();
        String[] fpRoute = plan.split(" ");
        if (fpRoute.length > 0) {
            for (int i = fpRoute.length - 1; i >= 0; i--) {
                String tempStr = fpRoute[i].trim();
                if (tempStr.indexOf(".") < 0) {
                    parseString = parseString + " " + tempStr;
                } else {
                    if (i == fpRoute.length - 1) {
                  
                        String appch = tempStr;
                        parseString = parseString + " " + appch.substring(0, appch.indexOf("."));
                    }
                }
            }
        }
        Route parsedRoute = RoutePlanner.parseRoute(act, parseString.trim());
        RoutePlanner.showRouteErrors(act,parsedRoute);
        PopupUtils.showToast(act,"Route reversed");
    }

    /**
     * Keeps every token except that a dotted last token is cut back to the part before the dot,
     * e.g. KAAA FIXA.ARVL1 KBBB.I12 becomes KAAA FIXA.ARVL1 KBBB. ctx must be an Activity for the
     * toast cast.
     */
    public static void removeApproach(Context ctx) {
        String parseString = "";

        String plan = GlobalStore.getCurrentRoute().getFinal_string();
        String[] fpRoute = plan.split(" ");
        if (fpRoute.length > 0) {
            for (int i = 0; i < fpRoute.length; i++) {
                String tempStr = fpRoute[i].trim();
                if (tempStr.indexOf(".") < 0) {
                    parseString = parseString + " " + tempStr;
                } else {
                    if (i == fpRoute.length - 1) {

                        String appch = tempStr;
                        parseString = parseString + " " + appch.substring(0, appch.indexOf("."));
                    } else {
                        parseString = parseString + " " + tempStr;
                    }
                }
            }
        }
        Route parsedRoute = RoutePlanner.parseRoute(ctx, parseString.trim());
        RoutePlanner.showRouteErrors(ctx,parsedRoute);
        PopupUtils.showToast((Activity) ctx,"Approach removed");
    }

    /**
     * Drops every dotted token except a dotted last token, which is cut to its airport ident. A
     * FIX.ALTITUDE token also contains a dot, so such a token is dropped as well, unless it is
     * last, where it is cut to the fix.
     */
    public static void removeAllProcedures(Context ctx) {
        String parseString = "";

        String plan = GlobalStore.getCurrentRoute().getFinal_string();
        String[] fpRoute = plan.split(" ");
        if (fpRoute.length > 0) {
            for (int i = 0; i < fpRoute.length; i++) {
                String tempStr = fpRoute[i].trim();
                if (tempStr.indexOf(".") < 0) {
                    parseString = parseString + " " + tempStr;
                } else {
                    if (i == fpRoute.length - 1) {

                        String appch = tempStr;
                        parseString = parseString + " " + appch.substring(0, appch.indexOf("."));
                    }
                }
            }
        }
        Route parsedRoute = RoutePlanner.parseRoute(ctx, parseString.trim());
        RoutePlanner.showRouteErrors(ctx,parsedRoute);
        RoutePlanner.replaceGlobal(ctx, parsedRoute);
        PopupUtils.showToast((Activity) ctx,"Removed all DPs/STARs/IAPs");
    }


    /**
     * Rebuilds the plan from the top-level waypoint codes without the AIRWAY entries, so the
     * points on either side become direct neighbours, then parses it; the two-argument parseRoute
     * also installs the result globally.
     */
    public static Route removeAllVictorAirways(Context ctx, Route rte) {
        List<Waypoint> wps = rte.getWaypoints();
        String shortRoute = "";
        for (int i = 0; i < wps.size(); i++) {

            Waypoint mWaypoint = wps.get(i);
            if (mWaypoint.getType() != Waypoint.Type.AIRWAY) {
            shortRoute = shortRoute + " " + mWaypoint.getCode();
            }
        }
        return parseRoute(ctx, shortRoute.trim());
    }
    public static void removeAllVictorAirways(Context ctx) {
        Route parsedRoute = removeAllVictorAirways(ctx, GlobalStore.getCurrentRoute());
        RoutePlanner.showRouteErrors(ctx,parsedRoute);
        RoutePlanner.replaceGlobal(ctx, parsedRoute);
        PopupUtils.showToast((Activity) ctx,"Removed all Victor Airways");
    }

    /**
     * Drops a dotted token only at position 1, where a DP follows the origin, e.g. KAAA DEPT1.FIXA
     * FIXB KBBB becomes KAAA FIXB KBBB; other dotted tokens are kept.
     */
    public static void removeDP(Context ctx) {
        String parseString = "";

        String plan = GlobalStore.getCurrentRoute().getFinal_string();
        String[] fpRoute = plan.split(" ");
        if (fpRoute.length > 0) {
            for (int i = 0; i < fpRoute.length; i++) {
                String tempStr = fpRoute[i].trim();
                if (tempStr.indexOf(".") < 0) {
                    parseString = parseString + " " + tempStr;
                } else {
                    if (i != 1) {
                        parseString = parseString + " " + tempStr;
                    }
                }
            }
        }
        Route parsedRoute = RoutePlanner.parseRoute(ctx, parseString.trim());
        RoutePlanner.showRouteErrors(ctx,parsedRoute);
        RoutePlanner.replaceGlobal(ctx, parsedRoute);
        PopupUtils.showToast((Activity) ctx,"Removed DP");
    }

    /**
     * Drops a dotted token only at the second-to-last position, where a STAR precedes the
     * destination, and never at position 0, e.g. KAAA FIXB FIXA.ARVL1 KBBB becomes KAAA FIXB KBBB.
     */
    public static void removeStar(Context ctx) {
        String parseString = "";

        String plan = GlobalStore.getCurrentRoute().getFinal_string();
        String[] fpRoute = plan.split(" ");
        if (fpRoute.length > 0) {
            for (int i = 0; i < fpRoute.length; i++) {
                String tempStr = fpRoute[i].trim();
                if (tempStr.indexOf(".") < 0) {
                    parseString = parseString + " " + tempStr;
                } else {
                    if (!(i == fpRoute.length - 2 && i > 0)) {
                        parseString = parseString + " " + tempStr;
                    }
                }
            }
        }
        Route parsedRoute = RoutePlanner.parseRoute(ctx, parseString.trim());
        RoutePlanner.showRouteErrors(ctx,parsedRoute);
        RoutePlanner.replaceGlobal(ctx, parsedRoute);
        PopupUtils.showToast((Activity) ctx,"Removed STAR");
    }

    /**
     * Writes the route out as the codes of every entry of rte.getAllWayPoints and reparses it, so
     * procedures become plain fixes. A last code starting with RW is replaced by the destination's
     * code, so the runway ending an approach turns back into the airport.
     */
    public static Route replaceAllProcs(Context ctx, Route rte) {
        List<Waypoint> wps = rte.getAllWayPoints();
        String shortRoute = "";
        for (int i = 0; i < wps.size(); i++) {

            Waypoint mWaypoint = wps.get(i);
            if ((mWaypoint.getCode().startsWith("RW")) && i == wps.size() - 1) {
                shortRoute = shortRoute + " " + rte.getDestination().getCode();
            } else {
                shortRoute = shortRoute + " " + mWaypoint.getCode();
            }
        }
        return parseRoute(ctx, shortRoute.trim());
    }

    /**
     * Installs the simplified route; ctx must be an Activity for the toast cast.
     */
    public static void replaceAllProcs(Context ctx) {
        Route parsedRoute = replaceAllProcs(ctx, GlobalStore.getCurrentRoute());
        RoutePlanner.showRouteErrors(ctx,parsedRoute);
        RoutePlanner.replaceGlobal(ctx, parsedRoute);
        PopupUtils.showToast((Activity) ctx,"Procedures Simplified");
    }





    /**
     * Parses a plan in stages: resolve each token, expand the first DP, the first STAR, every
     * airway, then an approach on the last airport, drop invalid entries, pick origin and
     * destination, and build the final string and legs. With updateActiveFlightPlan it also
     * installs the route through replaceGlobal. A token that matches nothing is collected in
     * invalid_tokens and skipped rather than failing the parse.
     */
    public static Route parseRoute(Context pContext, String plan, boolean updateActiveFlightPlan) {
        try {
            long sTime = Calendar.getInstance().getTimeInMillis();

            Route mRoute = new Route("");

            Connection conn = null;


            Waypoint lastrfppp = null;
            boolean bends_only = GlobalStore.bends_only;

            List<String> invalid_tokens = new ArrayList<String>();
            List<String> valid_tokens = new ArrayList<String>();
            List<Waypoint> fpRoute = new ArrayList<Waypoint>();
            int wp_index = 0;
            // Upper-cases and removes every character other than letters, digits, whitespace, dots
            // and dashes, e.g. "kabc, v23 kxyz!" becomes "KABC V23 KXYZ".
            String cleanPlan = plan.toUpperCase().replaceAll("[^A-Za-z0-9\\s\\.\\-]", "");

            long tempTime = Calendar.getInstance().getTimeInMillis();
            conn = DBConnector.getConnection();
            long tempTime1 = Calendar.getInstance().getTimeInMillis();
            Log.i("AlvoLin", "Parse Route Connection: " + plan + " : " +  (tempTime1 - tempTime) + " ms");
            tempTime = Calendar.getInstance().getTimeInMillis();



            try {


                for (String token : cleanPlan.split("\\s+")) {
                    token = token.trim();
                    if (token.length() == 0) {
                        continue;
                    }

                    tempTime1 = Calendar.getInstance().getTimeInMillis();
                    boolean hasAlt = false;
                    int altitude = -1;

                    // a token of the form FIX.ALTITUDE carries a VNAV altitude
                    if (token.matches("[A-Z0-9a-z]+\\.[0-9]+")) {
                        String[] splitHalf = token.split("\\.");
                        token = splitHalf[0];
                        altitude = Integer.parseInt(splitHalf[1]);
                        hasAlt = true;
                    }

                    // lastrfppp is the last plain waypoint accepted so far and serves as the
                    // proximity reference for the next lookup.
                    Waypoint current = getWaypoint(conn, token, lastrfppp);


                    if (current != null) {

                        if (hasAlt) {
                            current.setAlt1(altitude);
                            current.setAlt_type("VNAV");
                        }

                        // Only accepted tokens consume an index, so indexes stay consecutive when
                        // tokens are rejected; expansions later copy their parent's index.
                        current.setOriginal_index(wp_index++);
                        fpRoute.add(current);
                        // The altitude suffix is put back on the stored token so that, with
                        // preserve_airways, the final string still carries FIX.ALTITUDE.
                        valid_tokens.add(hasAlt ? token + "." + altitude : token);
                        // Airways, procedures and approach placeholders have no location of their
                        // own, so they never become the proximity reference.
                        if (current.getType() != Type.AIRWAY
                                && current.getType() != Type.STAR
                                && current.getType() != Type.DP
                                && !(current.hasApproach())
                                ) {
                            lastrfppp = current;
                        }


                    } else {
                        invalid_tokens.add(token);
                    }

                }
                mRoute.setInvalid_tokens(invalid_tokens);
                tempTime1 = Calendar.getInstance().getTimeInMillis();
                Log.i("AlvoLin", "Parse Route Waypoint: " + plan + " : " +  (tempTime1 - tempTime) + " ms");
                tempTime = Calendar.getInstance().getTimeInMillis();



                // The DP must sit between other entries and follow an airport, which is the origin
                // passed for expansion. Any failure marks it invalid, and invalid entries are
                // removed from the route later.
                for (int i = 0; i < fpRoute.size(); i++) {
                    Waypoint next_wp = fpRoute.get(i);
                    if (next_wp.getType() == Type.DP) {
                        if (i != 0 && i != fpRoute.size() - 1) {
                            Waypoint orig = fpRoute.get(i-1);
                            if (orig.getType() != Type.AIRPORT) {
                                mRoute.getAirway_errors().add("DP should be preceeded by an airport (" + next_wp.getCode() + "). Specify the origin.");
                                next_wp.setInvalid();
                            
                            } else {
                                procedureResult pResult = getDPWaypoints(conn, next_wp.getCode(), orig);
                                if (pResult.errors.size() > 0) {
                                    mRoute.getAirway_errors().addAll(pResult.errors);
                                    next_wp.setInvalid();
                                } else {
                                    setIndexOnAllFixes(pResult.result, next_wp.getOriginal_index());
                                    next_wp.getExpanded_waypoints().addAll(pResult.result);
                                }
                            }

                        } else {
                            mRoute.getAirway_errors().add("Route can not begin or end with a DP (" + next_wp.getCode() + "). Specify an origin and destination also .");
                            next_wp.setInvalid();
                        }
                        // only the first DP is handled
                        break;
                    }

                }

                tempTime1 = Calendar.getInstance().getTimeInMillis();
                Log.i("AlvoLin", "Parse Route DP: " + plan + " : " + (tempTime1 - tempTime) + " ms");
                tempTime = Calendar.getInstance().getTimeInMillis();


                // The STAR must sit between other entries and be followed by an airport. When that
                // airport is an approach placeholder, which has no location, the real airport
                // record is fetched by the approach's ident so the STAR can be checked and its
                // fixes located.
                for (int i = 0; i < fpRoute.size(); i++) {
                    Waypoint next_wp = fpRoute.get(i);
                    if (next_wp.getType() == Type.STAR) {
                        if (i != 0 && i != fpRoute.size() - 1) {
                            Waypoint dest = fpRoute.get(i+1);
                            if (dest.getType() != Type.AIRPORT) {
                                mRoute.getAirway_errors().add("STAR should be followed by an airport (" + next_wp.getCode() + "). Specify the destination.");
                                next_wp.setInvalid();
                            
                            } else {
                                Waypoint dest_wpt = dest;                                ;
                                if (dest.hasApproach()) {
                                    dest_wpt = getNFDAirport(conn, dest.getAppch().getIdent());

                                }
                                procedureResult pResult = getStarWaypoints(conn, next_wp.getCode(), dest_wpt);
                                if (pResult.errors.size() > 0) {
                                    mRoute.getAirway_errors().addAll(pResult.errors);
                                    next_wp.setInvalid();
                                } else {
                                    setIndexOnAllFixes(pResult.result, next_wp.getOriginal_index());
                                    next_wp.getExpanded_waypoints().addAll(pResult.result);
                                }
                            }

                        } else {
                            mRoute.getAirway_errors().add("Route can not begin or end with a STAR (" + next_wp.getCode() + "). Specify a destination also .");
                            next_wp.setInvalid();
                        }
                        // only the first STAR is handled
                        break;
                    }

                }
                tempTime1 = Calendar.getInstance().getTimeInMillis();
                Log.i("AlvoLin", "Parse Route STAR: " + plan + " : " +  (tempTime1 - tempTime) + " ms");
                tempTime = Calendar.getInstance().getTimeInMillis();





                // Every airway is expanded between its neighbours; a valid expandable neighbour is
                // replaced by its last or first expanded point, so a DP followed by an airway
                // enters the airway at the DP's last fix. An airway at either end stops the pass,
                // leaving later airways unexpanded.
                for (int i = 0; i < fpRoute.size(); i++) {
                    Waypoint next_wp = fpRoute.get(i);
                    if (next_wp.getType() == Type.AIRWAY) {
                        if (i != 0 && i != fpRoute.size() - 1) {
                            Waypoint from_wp = fpRoute.get(i - 1);
                            Waypoint to_wp = fpRoute.get(i + 1);
                            boolean isInvalid = from_wp.isInvalid();
                            if (!isInvalid) {
                                if (from_wp.isExpandible()) {
                                    from_wp = from_wp.getExpanded_waypoints().get(from_wp.getExpanded_waypoints().size() - 1);
                                }
                            }
                            isInvalid = to_wp.isInvalid();
                            if (!isInvalid) {
                                if (to_wp.isExpandible()) {
                                    to_wp = to_wp.getExpanded_waypoints().get(0);
                                }
                            }
                            airwayResult aResult = getAirwayWaypoints(conn, bends_only, next_wp.getCode(), from_wp, to_wp);
                            if (aResult.errors.size() > 0) {
                                mRoute.getAirway_errors().addAll(aResult.errors);
                                next_wp.setInvalid();
                            } else {
                                setIndexOnAllWaypoints(aResult.result, next_wp.getOriginal_index());
                                next_wp.setExpanded_waypoints(aResult.result);
                            }
                        } else {
                            mRoute.getAirway_errors().add("Route can not begin or end with an airway (" + next_wp.getCode() + "). Specify entry and exit point also.");
                            next_wp.setInvalid();
                            break;
                        }
                    }

                }
                tempTime1 = Calendar.getInstance().getTimeInMillis();
                Log.i("AlvoLin", "Parse Route Airway: " + plan + " : " + (tempTime1 - tempTime) + " ms");
                tempTime = Calendar.getInstance().getTimeInMillis();

                // An approach is only accepted on the last entry; an approach earlier in the route
                // adds an error and stops the pass.
                for (int i = 0; i < fpRoute.size(); i++) {
                    Waypoint next_wp = fpRoute.get(i);
                    if (next_wp.getType() == Type.AIRPORT && next_wp.hasApproach()) {
                        if (i != fpRoute.size() - 1) {
                            mRoute.getAirway_errors().add("Approach can only be selected for final airport");
                            break;
                        } else {
                            // The entry before the airport, or the last point of its expansion, is
                            // given to getApproachWaypoints for choosing a transition and locating
                            // fixes; a one-entry route passes null.
                            Waypoint last_leg = null;
                            if (fpRoute.size() > 1) {
                                last_leg = fpRoute.get(i - 1);
                                if (last_leg != null && !last_leg.isInvalid() && last_leg.isExpandible()) {
                                    last_leg = last_leg.getExpanded_waypoints().get(last_leg.getExpanded_waypoints().size() - 1);
                                }
                            }
                            procedureResult pResult = getApproachWaypoints(conn, next_wp.getCode(), last_leg);
                            // On error the placeholder is replaced by the plain NFD airport, so
                            // the route still ends at a located airport. On success the
                            // placeholder keeps the fixes and the NFD airport, carrying the
                            // approach, becomes the destination.
                            if (pResult.errors.size() > 0) {
                                mRoute.getAirway_errors().addAll(pResult.errors);
                                Waypoint nfdWpt = getNFDAirport(conn, pResult.appch.getIdent());
                                if (nfdWpt != null) {
                                    fpRoute.set(i, nfdWpt);

                                }
                            } else {
                                next_wp.getExpanded_waypoints().addAll(pResult.result);
                                next_wp.setAppch(pResult.appch);
                                Waypoint nfdWpt = getNFDAirport(conn, pResult.appch.getIdent());

                                if (nfdWpt != null) {
                                    nfdWpt.setAppch(pResult.appch);
                                    nfdWpt.setHas_approach(true);
                                    mRoute.setDestination(nfdWpt);
                                }
                            }
                        }
                    }
                }
                Log.i("AlvoLin", "Parse Route Approach: " + plan + " : " + (Calendar.getInstance().getTimeInMillis() - tempTime) + " ms");
            }catch (Exception e) {
                e.printStackTrace();
                RoutePlanner.showUnrecoveravleErrors(pContext, mRoute);
            } finally {
                DBConnector.freeResources(conn);
            }

            final List<Waypoint> wps = new ArrayList<Waypoint>();
            for (final Waypoint wp : fpRoute) {
                if (!wp.isInvalid()) {
                    wps.add(wp);
                }
            }
            // The origin is set only when the first remaining entry is an airport. A destination
            // already set by the approach pass is kept; otherwise a final airport becomes the
            // destination, a final runway leaves it as it is, and any other final entry clears it.
            if (wps.size() > 0) {
                Waypoint tempWP = wps.get(0);
                if (tempWP.getType() == Type.AIRPORT) {
                    mRoute.setOrigin(tempWP);
                }

                tempWP = wps.get(wps.size() - 1);
                if (tempWP.getType() == Type.AIRPORT) {
                    if (mRoute.getDestination() == null) {
                        mRoute.setDestination(tempWP);
                    }
                } else if (tempWP.getType() == Type.RUNWAY) {

                } else {
                    mRoute.setDestination(null);
                }

            }

            // Without preserve_airways the route is flattened: legs are built once from wps so
            // that mRoute.getAllWayPoints works from the parsed list, then every listed waypoint
            // is written into the plan string and has its procedure flags reset, so insertion is
            // allowed anywhere and nothing is marked fixed, ambiguous or carrying an approach. A
            // final RW code is written as the destination's code, as in replaceAllProcs.
            if (!GlobalStore.preserve_airways) {
                mRoute.setWaypoints(wps);
                mRoute.setLegs(getLegs(wps));
                List<Waypoint> allWPs = mRoute.getAllWayPoints();
                String shortRoute = "";
                int iix = 0;
                for (Waypoint mWaypoint : allWPs) {

                    if ((mWaypoint.getCode().startsWith("RW")) && iix == allWPs.size() - 1) {
                        shortRoute = shortRoute + " " + mRoute.getDestination().getCode();
                    } else {
                        shortRoute = shortRoute + " " + mWaypoint.getCode();
                    }
                    mWaypoint.setFixed(false);
                    mWaypoint.setAmbiguous(false);
                    mWaypoint.setInsertBefore(true);
                    mWaypoint.setInsertAfter(true);
                    mWaypoint.setHas_approach(false);

                    ++iix;
                }
                mRoute.setFinal_string(shortRoute);
                mRoute.setSearch_string(shortRoute);
                mRoute.setWaypoints(allWPs);
                mRoute.setLegs(getLegs(allWPs));
            } else {
                boolean first = true;
                String final_string = "";
                for (String token : valid_tokens) {
                    if (first) {
                        final_string = final_string + token;
                        first = false;
                    } else {
                        final_string = final_string + " " + token;
                    }
                }
                mRoute.setFinal_string(final_string);
                mRoute.setSearch_string(cleanPlan);
                mRoute.setWaypoints(wps);
                mRoute.setLegs(getLegs(wps));
            }
            if (updateActiveFlightPlan) {
                replaceGlobal(pContext, mRoute);
            }
            long eTime = Calendar.getInstance().getTimeInMillis();


            if (plan != null && plan.length() > 0) {
                Logger.i("rte", plan + " in " + (eTime - sTime) + " ms");
            }

            return mRoute;

        } catch (Throwable t) {


            throw t;

        }



    }

    /**
     * Recomputes winds, shows a dialog when vnav errors exist, then installs, saves and notifies
     * in that order, so the saved string and the listeners both see the recomputed route.
     */
    public static void replaceGlobal(Context pContext, Route route) {
        Route mRoute = fillWindsAloftDetails(route);

        if (mRoute.getVnav_errors().size() > 0) {
            showRouteErrors(pContext, mRoute);
        }
        GlobalStore.setCurrentRoute(mRoute);
        saveLastFP(pContext, mRoute.getFinal_string());
        notifyRouteChangeListners();
    }

    /**
     * Joins airway errors and unrecognized tokens one per line, followed by the vnav errors, and
     * shows them in one dialog; nothing is shown when all three lists are empty, and the Ok button
     * only closes the dialog.
     */
    public static void showRouteErrors(Context ctx, Route rte) {
        String errors = "";
        for (String error: rte.getAirway_errors()) {
            errors = errors + error + "\n";
        }
        for (String token: rte.getInvalid_tokens()) {
            errors = errors + "Could not recgnoize: " + token + " - ignoring for now \n";
        }

        for (String error: rte.getVnav_errors()) {
            errors = errors + error;
        }
        if (errors.length() > 0) {
            new MaterialDialogBuilder(ctx)
                    .setTitle("Errors in Route: ")
                    .setMessage(errors)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int buttonId) {
                        }
                    })
                    .show();

        }
    }

    /**
     * Same message as showRouteErrors but without vnav errors, and its Ok button replaces the
     * global route with an empty one, discarding the partly parsed plan.
     */
    public static void showUnrecoveravleErrors(Context ctx, Route rte) {
        String errors = "";
        for (String error: rte.getAirway_errors()) {
            errors = errors + error + "\n";
        }
        for (String token: rte.getInvalid_tokens()) {
            errors = errors + "Could not recgnoize: " + token + " - ignoring for now \n";
        }

        if (errors.length() > 0) {
            new MaterialDialogBuilder(ctx)
                    .setTitle("Errors in Route: ")
                    .setMessage(errors)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int buttonId) {
                            GlobalStore.setCurrentRoute(new Route(""));
                        }
                    })
                    .show();

        }
    }

    /**
     * Parses and installs the result as the current route.
     */
    public static Route parseRoute(Context pContext, String plan) {
        return parseRoute(pContext, plan, true);
    }

    /**
     * Expanded airway points take the airway's own index, so edits and addWaypoint can map any of
     * them back to the top-level entry that owns them.
     */
    private static void setIndexOnAllWaypoints(List<Waypoint> wps, int index) {
        for (Waypoint wp: wps) {
            wp.setOriginal_index(index);
        }
    }

    /**
     * Same as setIndexOnAllWaypoints for procedure fixes.
     */
    private static void setIndexOnAllFixes(List<ApproachFix> fixes, int index) {
        for (ApproachFix fix: fixes) {
            fix.setOriginal_index(index);
        }
    }




    /**
     * Pairs consecutive entries into legs, skipping a pair whose codes are equal. An expandable
     * previous entry is replaced by its last expanded point, falling back to the entry before it
     * when the expansion is empty; an expandable next entry is recursed into with the previous
     * point in front. E.g. KAAA, V1 expanded to X and Y, KBBB gives KAAA-X, X-Y, Y-KBBB; with an
     * empty V1 expansion it gives only KAAA-KBBB. Fewer than two entries give no legs.
     */
    public static List<Leg> getLegs(List<Waypoint> fpRoute) {

        List<Leg> result = new ArrayList<Leg>();

        if (fpRoute.size() < 2) {
            return result;
        }


        for (int i = 1; i < fpRoute.size(); i++) {

            Waypoint pWP = fpRoute.get(i - 1);
            Waypoint nWP = fpRoute.get(i);
            if (pWP.getCode().equals(nWP.getCode())) {
                continue;
            }

            if (pWP.isExpandible()) {
                List<Waypoint> l = pWP.getExpanded_waypoints();
                if (l.size() == 0 && i > 1) {
                    pWP = fpRoute.get(i - 2);
                } else {
                    pWP = l.get(l.size() - 1);
                }
            }
            if (!nWP.isExpandible()) {
                result.add(new Leg(pWP, nWP));
            } else {
                List <Waypoint> wps = new ArrayList<Waypoint>();
                wps.add(pWP);
                wps.addAll(nWP.getExpanded_waypoints());
                result.addAll(getLegs(wps));
            }


        }

        return result;

    }

    /**
     * Prints each leg as start-->end followed by the leg's course plus the start's variation,
     * formatted without decimals, to standard output.
     */
    public static void printRoute(List<Waypoint> fpRoute) {


        Iterator<Leg> eItr = getLegs(fpRoute).iterator();
        while (eItr.hasNext()) {
            Leg tempLeg = eItr.next();
            Waypoint station = tempLeg.getStart();
            Waypoint tempWP = tempLeg.getEnd();

            System.out.println(station.getCode() + "-->" + tempWP.getCode() + " " + String.format("%3.0f", tempLeg.getCourse() + station.getVariation()));
        }


    }

    /**
     * Returns the cached station for the waypoint when there is one. Otherwise every station in
     * GlobalStore.getWinds is given its distance to the waypoint, the list is sorted with
     * AloftStation's own ordering and the first entry is taken. A waypoint without a location
     * gives an empty list and null, and a chosen station more than 250 away gives null and is not
     * cached, so that search is repeated on every call.
     */
    public static AloftStation getNearestAloftStation(Waypoint mWaypoint) {
        String uniqID = mWaypoint.getCode() + "_" + mWaypoint.getType().toString();
        AloftStation returnObject = wptStationMap.get(uniqID);
        if (returnObject != null) {
            return returnObject;
        }
        List<AloftStation> distList = new ArrayList<AloftStation>();
        Iterator<AloftStation> sItr = GlobalStore.getWinds().values().iterator();
        while (sItr.hasNext()) {
            AloftStation station = sItr.next();
            GeoLocation mGL = station.getLocation();
            if (mWaypoint.getLocation() != null) {
                station.setDistance(mWaypoint.getLocation().distanceTo(mGL, 3440.07));
                distList.add(station);
            }
        }
        Collections.sort(distList);
        if (distList.size() == 0) {
            return null;
        }
        returnObject = distList.get(0);

        if (returnObject.getDistance() > 250) {
            return null;
        }

        wptStationMap.put(uniqID, returnObject);
        return returnObject;
    }

    /**
     * Gives the winds at a waypoint and altitude from its station. It returns an empty WindsAloft
     * when the station has no weather, when the altitude is below 3000 or above 53000, or when no
     * station was found. An altitude equal to one of the first 11 table entries is read directly;
     * otherwise the two table entries that bracket it are read and each value is interpolated.
     * FPConstants.altitudes must be ascending for the bracket search to find a pair.
     */
    public static WindsAloft getWindsAloft(Waypoint mWPT, String isoDateTime, double mAlt) {
        int[] alt1d = FPConstants.altitudes;


        AloftStation closestStation = getNearestAloftStation(mWPT);

        WindsAloft mWA = new WindsAloft();

        if (closestStation != null && !closestStation.hasWeather()) {
            return mWA;
        }

        if ((mAlt < 3000) || (mAlt > 53000)) {
            return mWA;
        }
        if (closestStation == null) {
            return mWA;
        }

        boolean nomatch = true;
        for(int i=0; i < 11; i++) {
            if (alt1d[i] == (int)mAlt) {



                int firstAlt = alt1d[i];
                int secondAlt = alt1d[i];
                WindsAloft wa = closestStation.getAloft(isoDateTime, alt1d[i]);
                if (wa != null) {
                    return wa;

                } else {
                    return new WindsAloft();

                }
            }
        }
        int firstAlt = 0;
        int secondAlt = 0;
        // Only consecutive pairs among the first 11 entries are checked, and the altitude must lie
        // strictly between them; an altitude outside every pair prints a message and returns the
        // empty WindsAloft.
        for(int i=0; i < 10; i++) {
            if (alt1d[i] < (int)mAlt && alt1d[i+1] > (int)mAlt) {
                firstAlt = alt1d[i];
                secondAlt = alt1d[i+1];
                nomatch = false;
                break;
            }
        }
        if (nomatch) {
            System.out.println("No suitable altitude for " + mAlt);
            return mWA;
        }


        WindsAloft mWAF = closestStation.getAloft(isoDateTime, firstAlt);
        WindsAloft mWAL = closestStation.getAloft(isoDateTime, secondAlt);

        if (mWAF == null) {
            mWAF = new WindsAloft();
        }
        if (mWAL == null) {
            mWAL = new WindsAloft();
        }

        // linear interpolation between the two bracketing altitudes
        double dir = 9999;

        // Each value is low + (alt - lowAlt) * (high - low) / (highAlt - lowAlt), truncated to an
        // int before it is added. If the brackets were 6000 and 9000 with directions 240 and 270,
        // 7000 gives 240 + 1000 * 30 / 3000 = 250. When either side holds the 9999 marker the
        // result stays 9999.
        if (mWAF.getDirection() != 9999 && mWAL.getDirection() != 9999) {
            int ix = (int) ((mAlt - firstAlt) * (mWAL.getDirection() - mWAF.getDirection())/(secondAlt - firstAlt));
            dir = mWAF.getDirection() + ix;
        }

        double sp = 9999;

        if (mWAF.getSpeed() != 9999 && mWAL.getSpeed() != 9999) {
            int ix = (int) ((mAlt - firstAlt) * (mWAL.getSpeed() - mWAF.getSpeed())/(secondAlt - firstAlt));
            sp = mWAF.getSpeed() + ix;
        }

        double temp = 9999;

        if (mWAF.getTemp() != 9999 && mWAL.getTemp() != 9999) {
            int ix = (int) ((mAlt - firstAlt) * (mWAL.getTemp() - mWAF.getTemp())/(secondAlt - firstAlt));
            temp = mWAF.getTemp() + ix;
        }


        return new WindsAloft((int)mAlt, dir, sp, temp);

    }


    /**
     * Averages two winds as vectors: each direction is turned round by 180 degrees and wrapped
     * into 0..360, split into u and v with cosine and sine, the components are averaged, and the
     * speed is the length of the mean vector while the direction is atan2 converted back to
     * degrees and turned round again. 0.0174532925 and 57.2957 are the degree-to-radian and
     * radian-to-degree factors. Example: 10 from 090 and 10 from 270 cancel to speed 0. The
     * temperature is the plain mean and the altitude is 0.
     */
    public static WindsAloft getAverage(WindsAloft w1, WindsAloft w2) {

        double dir1 = w1.getDirection() - 180;
        if (dir1 < 0) {
            dir1 = dir1 + 360;
        }
        double sp1 = w1.getSpeed();
        double dir1Rad = dir1*0.0174532925;
        double u1 = sp1*Math.cos(dir1Rad);
        double v1 = w1.getSpeed()*Math.sin(dir1Rad);

        double dir2 = w2.getDirection() - 180;
        if (dir2 < 0) {
            dir2 = dir2 + 360;
        }

        double sp2 = w2.getSpeed();
        double dir2Rad = dir2*0.0174532925;
        double u2 = sp2*Math.cos(dir2Rad);
        double v2 = w2.getSpeed()*Math.sin(dir2Rad);

        double u = (u2 + u1)/2;
        double v = (v2 + v1)/2;
        double windspeed = Math.sqrt(u*u + v*v);
        double direction = Math.atan2(v,u)*57.2957 + 180;

        return new WindsAloft(0, direction, windspeed, (w1.getTemp() + w2.getTemp())/2);
    }

    /**
     * Wind triangle: wca is the angle between course and wind, alpha the crab angle from
     * asin(wind/tas * sin wca), and ground speed tas * cos alpha + wind * cos wca. Example: tas
     * 100, course 360, wind 20 from 360 gives wca 180, alpha 0 and 100 - 20 = 80; the same wind
     * from 090 gives alpha about -11.5 and about 98. A 9999 speed or direction returns tas
     * unchanged, and a wind faster than tas makes the asin argument exceed 1, which gives NaN.
     */
    public static double getGS(double tas, double course, double wind_speed, double wind_dir) {
        if (wind_speed == 9999 || wind_dir == 9999) {
            return tas;
        }
        double wca = Math.toRadians(course - wind_dir + 180);
        double alpha = Math.asin(wind_speed/tas*Math.sin(wca));
        double mGS = tas*Math.cos(alpha) + wind_speed * Math.cos(wca);
        return mGS;
    }

    /**
     * Uses the global cruise altitude.
     */
    public static  Route fillWindsAloftDetails(Route route) {
        return fillWindsAloftDetails(route, GlobalStore.altitude);
    }

    /**
     * Walks the legs in order and fills each with fuel, time, ground speed and heading, plus
     * cumulative totals. Altitude changes are modelled with climb, descent and cruise parts and
     * marker waypoints for where they start or end, and winds come from GFSDB at the place and
     * predicted time of each part. The clock starts at now plus the ETD preference in minutes and
     * advances by each leg's time. A route with no origin and no legs to fall back on is returned
     * unchanged, and legs missing a waypoint or a location are skipped without moving the clock.
     */
    public static  Route fillWindsAloftDetails(Route route, int altitude) {

        List<Leg> legs = route.getLegs();

        long st = Calendar.getInstance().getTimeInMillis();
        double tas = GlobalStore.airspeed;
        double gph = GlobalStore.gph;
        int etdPref = FPConstants.etds[GlobalStore.etd_index];
        
        // getTimeInMillis is epoch-based, so the zone affects only calendar fields, not the times
        // passed to GFSDB.
        GregorianCalendar nowCal = new GregorianCalendar(TimeZone.getTimeZone("Zulu"));
        nowCal.add(Calendar.MINUTE, etdPref);


        
        Waypoint origin = route.getOrigin();
        if (origin == null && legs.size() > 0) {
            origin = legs.get(0).getStart();
        }
        // Cleared before the early return so a route with no computable endpoints also ends with
        // no vnav errors.
        route.getVnav_errors().clear();
        
        Waypoint destination = route.getDestination();
        if (destination == null && legs.size() > 0) {
            destination = legs.get(legs.size()-1).getEnd();
        }

        if (origin == null || destination == null) {
            return route;
        }
        int cIndex = 0;
        double alt = (double)altitude;
        double mDistance = 0;
        double mAvgTemp = 0;
        boolean unknown_temp = false;
        boolean climb_descent_done = false;
        
        double mFuel  = 0.0;
        double mTime = 0;
        // altitude the following legs are flown at
        double cruise_alt = alt;
        // altitude reached at the end of the previous leg
        double next = 0;

        for (Leg e: legs) {
            Waypoint src = e.getStart();
            Waypoint dst = e.getEnd();

            if (src == null || dst == null) {
                continue;
            }

            if (src.getLocation() == null || dst.getLocation() == null) {
                continue;
            }

            e.setClimb(null);
            e.setDescent(null);

            double dist = e.getDistance();
            double crs = e.getCourse();
            WindsAloft mWA = new WindsAloft();



            // Legs shorter than 50 use one wind sample at their midpoint; longer legs are cut into
            // segments of at most 50, or 200 when the leg is longer than 2000.
            double CRITICAL_DISTANCE = 50;

            if (dist > 2000) {
                CRITICAL_DISTANCE = 200;
            } else if (dist > 500) {

            }



            double gs = 100;
            double meanCrab = 0;
            double temp = 9999;


            if (dist < CRITICAL_DISTANCE) {
                GeoLocation midPoint = GeoLocation.fromDegrees((src.getLocation().getLatitudeInDegrees() + dst.getLocation().getLatitudeInDegrees())/2,
                        (src.getLocation().getLongitudeInDegrees() + dst.getLocation().getLongitudeInDegrees())/2);

                // The sample time in seconds is the start time, plus the minutes flown so far,
                // plus half the leg's whole minutes at tas, i.e. the time the aircraft reaches the
                // midpoint.
                WindsAloft mWAM = GFSDB.getWindsAloft
                        (midPoint.getLatitudeInDegrees(),
                                midPoint.getLongitudeInDegrees(),
                                nowCal.getTimeInMillis()/1000 + ((long)mTime)*60 + ((long) (dist*60/tas))*60/2, alt);

        

                // A missing direction or speed is taken as calm, while a missing temperature stays
                // 9999 and marks the route's temperature as unknown.
                double direction = 0;
                if (mWAM.getDirection() != 9999) {
                    direction = mWAM.getDirection();
                }
                double speed = 0;
                if (mWAM.getSpeed() != 9999) {
                    speed = mWAM.getSpeed();
                }


                if (mWAM.getTemp() != 9999) {
                    temp = mWAM.getTemp();
                }

        

                double crab = e.getCourse();

                if (temp == 9999) {
                    unknown_temp = true;
                }
        

                double wca = Math.toRadians(crab - direction + 180);

                double alpha = Math.asin(speed/tas*Math.sin(wca));

                // The heading is the course plus the crab angle, plus the start point's variation
                // when it is known (not 999.999); it is stored on the leg as mh.
                crab = e.getCourse() + Math.toDegrees(alpha);
                if (src.getVariation() != 999.999) {
                    crab = crab + src.getVariation();
                }
                meanCrab = crab;

                gs = tas*Math.cos(alpha) + speed * Math.cos(wca);
                
            } else {
                // E.g. a 180 leg gives ceil(180 / 50) = 4 segments of 45; at tas 120 the leg takes
                // 90 whole minutes, so segment i is sampled at 22.5 * i minutes, truncated to 22 *
                // i, after the leg start.
                int segments = (int) Math.ceil(dist/CRITICAL_DISTANCE);
                double sep = (double) segments;
                double segmentDist = dist/sep;
                
                int totalSegmentTime = (int)(dist*60/tas);
                double segmentTime = totalSegmentTime/sep;
                double meanSpeed = 0;
                double meanTemp = 0;
                List<WindsAloft> waList = new ArrayList<WindsAloft>();
                for (int i = 0; i < segments; i++) {
                    GeoLocation point1 = GeoUtils.getPointAtDistBearing(src.getLocation().getLatitudeInDegrees(), src.getLocation().getLongitudeInDegrees(), crs, i*segmentDist);
                    GeoLocation point2 = GeoUtils.getPointAtDistBearing(src.getLocation().getLatitudeInDegrees(), src.getLocation().getLongitudeInDegrees(), crs, (i+1)*segmentDist);
                    GeoLocation midPoint = GeoLocation.fromDegrees((point1.getLatitudeInDegrees() + point2.getLatitudeInDegrees())/2, (point1.getLongitudeInDegrees() + point2.getLongitudeInDegrees())/2);
                    WindsAloft mWAM = GFSDB.getWindsAloft
                            (midPoint.getLatitudeInDegrees(),
                                    midPoint.getLongitudeInDegrees(),
                                    nowCal.getTimeInMillis()/1000 + ((long)mTime)*60 + ((long) segmentTime)*60*i, alt);
                    double direction = 0;
                    if (mWAM.getDirection() != 9999) {
                        direction = mWAM.getDirection();
                    }
                    double c_speed = 0;
                    if (mWAM.getSpeed() != 9999) {
                        c_speed = mWAM.getSpeed();
                    }


                    double seg_temp = 9999;
                    if (mWAM.getTemp() != 9999) {
                        seg_temp = mWAM.getTemp();
                    }
                    meanTemp = meanTemp + seg_temp;
            

                    double crab = e.getCourse();

                    if (mWAM.getTemp() == 9999) {
                        unknown_temp = true;
                    }
            

                    double wca = Math.toRadians(crab - direction + 180);

                    double alpha = Math.asin(c_speed/tas*Math.sin(wca));

                    crab = e.getCourse() + Math.toDegrees(alpha);
                    if (src.getVariation() != 999.999) {
                        crab = crab + src.getVariation();
                    }
                    meanCrab = meanCrab + crab;

                    gs = tas*Math.cos(alpha) + c_speed * Math.cos(wca);
                    meanSpeed = meanSpeed + gs;

                }

                // Ground speed, heading and temperature are plain means over the segments; a
                // segment with missing temperature adds 9999 to the sum, but such a route is
                // reported with unknown temperature anyway.
                gs = meanSpeed/sep;
                meanCrab = meanCrab/sep;
                temp = meanTemp/sep;

            }


            // The first leg starts at the origin's elevation. Later legs, and a first leg whose
            // origin elevation is -1, start at the altitude reached at the end of the previous
            // leg, unless that is above the current cruise altitude.
            double startElevation = origin.getElevation();
            if (cIndex > 0 || startElevation == -1) {
                if (next <= cruise_alt) {
                    startElevation = next;
                }
            }

        
            // A VNAV altitude on the leg's end point (set from a FIX.ALTITUDE token, -1 when none)
            // is the target; otherwise inner legs aim for the cruise altitude and the last leg for
            // the destination's elevation.
            double endElevation = dst.getAlt1();
            if (endElevation == -1) {
                if (cIndex < legs.size() - 1) {
                    endElevation = cruise_alt;
                } else {
                    endElevation = destination.getElevation();
                }
            }
            // A route of one leg climbs and descends on the same leg. Times are hours when the
            // rates are per minute: e.g. climbing from 1000 to 7000 at 500 takes 6000 / 30000 =
            // 0.2, which at a climb ground speed of 90 covers 18. Climb winds are sampled at the
            // start and descent winds at the end, at the arrival time predicted from the cruise
            // speed, both at the mid-climb altitude.
            if (legs.size() == 1) {
                double climb_alt = (startElevation + alt)/2;
                WindsAloft mWAF = GFSDB.getWindsAloft
                        (src.getLocation().getLatitudeInDegrees(),
                                src.getLocation().getLongitudeInDegrees(),
                                nowCal.getTimeInMillis()/1000 + ((long)mTime)*60, climb_alt);

                double mGS = getGS(GlobalStore.climb_speed, e.getCourse(), mWAF.getSpeed(), mWAF.getDirection());

                double timeToClimb = (alt - startElevation)/(GlobalStore.climb_rate*60);

                double distToClimb = timeToClimb*mGS;
                double fuelToClimb = timeToClimb*GlobalStore.climb_fuel;

                double sumtime1 = e.getDistance()*60/gs + mTime;

                mWAF = GFSDB.getWindsAloft
                        (dst.getLocation().getLatitudeInDegrees(),
                                dst.getLocation().getLongitudeInDegrees(),
                                nowCal.getTimeInMillis()/1000 + ((long)sumtime1)*60, climb_alt);
                mGS = getGS(GlobalStore.descent_speed, e.getCourse(), mWAF.getSpeed(), mWAF.getDirection());



                double timeToDescent = (alt - endElevation)/(GlobalStore.descent_rate*60);

                double distToDescent = timeToDescent*mGS;
                double fuelToDescent = timeToDescent*GlobalStore.descent_fuel;

                double distSum = distToClimb + distToDescent;
        
                // When climb and descent together fit in the leg, the top of climb is placed the
                // climb distance along the course from the start and the top of descent the
                // descent distance back from the end, and the rest is flown at cruise; otherwise
                // the whole leg is treated as cruise. The leg's ground speed is its distance over
                // its total time, e.g. 120 in 60 minutes gives 120.
                if (distSum < e.getDistance()) {
                    double timeToCruise = (e.getDistance() - distSum)/gs;
                    double fuelToCruise = timeToCruise*gph;

                    GeoLocation tocPoint = GeoUtils.getPointAtDistBearing(src.getLocation().getLatitudeInDegrees(), src.getLocation().getLongitudeInDegrees(), crs, distToClimb);
                    Waypoint toc = new Waypoint();
                    toc.setAlt1(altitude);
                    toc.setCode("TOC");
                    toc.setType(Type.LATLONG);
                    toc.setName("Top of Climb");
                    toc.setLocation(tocPoint);
                    e.setClimb(toc);

                    GeoLocation todPoint = GeoUtils.getPointAtDistBearing(dst.getLocation().getLatitudeInDegrees(), dst.getLocation().getLongitudeInDegrees(), crs - 180, distToDescent);
                    Waypoint tod = new Waypoint();
                    tod.setAlt1(altitude);
                    tod.setCode("TOD");
                    tod.setType(Type.LATLONG);
                    tod.setName("Top of descent");
                    tod.setLocation(todPoint);
                    e.setDescent(tod);

                    double eFuel = fuelToClimb + fuelToDescent + fuelToCruise;
                    mFuel = mFuel + eFuel;
                    mDistance = mDistance + e.getDistance();
                    double eTime = (timeToClimb + timeToDescent + timeToCruise)*60;
                    mTime = mTime + eTime;
                    mAvgTemp = mAvgTemp + e.getDistance()*temp;
            
                    e.setFuel(eFuel);
                    e.setTime(eTime);
                    e.setGs(e.getDistance()*60/eTime);
                    e.setMh(meanCrab);
                    e.setVariation_available(src.getVariation() != 999.999);
                    e.setCum_distance(mDistance);
                    e.setCum_time(mTime);
                    e.setCum_fuel(mFuel);
                } else {
                    double efuel = 1*gph*e.getDistance()/gs;
                    mFuel = mFuel + efuel;
                    mDistance = mDistance + e.getDistance();
                    double eTime = e.getDistance()*60/gs;

                    mTime = mTime + eTime;
                    mAvgTemp = mAvgTemp + e.getDistance()*temp;
            
                    e.setFuel(efuel);
                    e.setTime(eTime);
                    e.setGs(gs);
                    e.setMh(meanCrab);
                    e.setVariation_available(src.getVariation() != 999.999);
                    e.setCum_distance(mDistance);
                    e.setCum_time(mTime);
                    e.setCum_fuel(mFuel);

                }

            } else if (endElevation > startElevation) {
                if (cIndex != 0 && climb_descent_done) {
                    double tempTime = mTime + e.getDistance()*60/gs;
                    WindsAloft mWAF = GFSDB.getWindsAloft
                            (dst.getLocation().getLatitudeInDegrees(),
                                    dst.getLocation().getLongitudeInDegrees(),
                                    nowCal.getTimeInMillis()/1000 + ((long)tempTime)*60, (startElevation+endElevation)/2);
                    double mGS = getGS(GlobalStore.climb_speed, e.getCourse(), mWAF.getSpeed(), mWAF.getDirection());
                    double timeToClimb = (endElevation - startElevation)/(GlobalStore.climb_rate*60);
                    double distToClimb = timeToClimb*mGS;
                    double fuelToClimb = timeToClimb*GlobalStore.climb_fuel;
                    if (distToClimb < e.getDistance()) {
                        double timeToCruise = (e.getDistance() - distToClimb)/gs;
                        GeoLocation bocPoint = GeoUtils.getPointAtDistBearing(dst.getLocation().getLatitudeInDegrees(), dst.getLocation().getLongitudeInDegrees(), crs - 180, distToClimb);
                        Waypoint boc = new Waypoint();
                        boc.setAlt1((int) startElevation);
                        boc.setCode("BOC" + (cIndex + 1));
                        boc.setType(Type.LATLONG);
                        boc.setName("Bottom of Climb");
                        boc.setLocation(bocPoint);
                        e.setClimb(boc);

                        double eFuel = fuelToClimb + timeToCruise*gph;
                        mFuel = mFuel + eFuel;
                        mDistance = mDistance + e.getDistance();
                        double eTime = (timeToClimb + timeToCruise)*60;
                        mTime = mTime + eTime;
                        mAvgTemp = mAvgTemp + e.getDistance()*temp;

                        e.setFuel(eFuel);
                        e.setTime(eTime);
                        e.setGs(e.getDistance()*60/eTime);
                        e.setMh(meanCrab);
                        e.setVariation_available(src.getVariation() != 999.999);
                        e.setCum_distance(mDistance);
                        e.setCum_time(mTime);
                        e.setCum_fuel(mFuel);
                        next = endElevation;
                        climb_descent_done = true;
                    } else {
                        double eTime = e.getDistance()/mGS;
                        double efuel = eTime*GlobalStore.climb_fuel;
                        mDistance = mDistance + e.getDistance();
                        mFuel = mFuel + efuel;
                        mTime = mTime + eTime*60;
                        next = startElevation + GlobalStore.climb_rate*(eTime*60);
                        mAvgTemp = mAvgTemp + e.getDistance()*temp;

                        e.setFuel(efuel);
                        e.setTime(eTime*60);
                        e.setGs(mGS);
                        e.setMh(meanCrab);
                        e.setVariation_available(src.getVariation() != 999.999);
                        e.setCum_distance(mDistance);
                        e.setCum_time(mTime);
                        e.setCum_fuel(mFuel);
                    }
                } else {
                    WindsAloft mWAF = GFSDB.getWindsAloft
                            (src.getLocation().getLatitudeInDegrees(),
                                    src.getLocation().getLongitudeInDegrees(),
                                    nowCal.getTimeInMillis()/1000 + ((long)mTime)*60, (startElevation+endElevation)/2);
                    double mGS = getGS(GlobalStore.climb_speed, e.getCourse(), mWAF.getSpeed(), mWAF.getDirection());
                    double timeToClimb = (endElevation - startElevation)/(GlobalStore.climb_rate*60);
                    double distToClimb = timeToClimb*mGS;
                    double fuelToClimb = timeToClimb*GlobalStore.climb_fuel;
                    if (distToClimb < e.getDistance()) {
                        double timeInCruise = (e.getDistance() - distToClimb)/gs;
                        double fuelToCruise = timeInCruise*gph;
                        double eFuel = fuelToClimb + fuelToCruise;
                        mFuel = mFuel + eFuel;
                        
                        GeoLocation tocPoint = GeoUtils.getPointAtDistBearing(src.getLocation().getLatitudeInDegrees(), src.getLocation().getLongitudeInDegrees(), crs, distToClimb);
                        Waypoint toc = new Waypoint();
                        next = endElevation;
                        toc.setAlt1((int) next);
                        toc.setCode("TOC" + (cIndex + 1));
                        toc.setType(Type.LATLONG);
                        toc.setName("Top of Climb");
                        toc.setLocation(tocPoint);
                        e.setClimb(toc);

                        double eTime = (timeInCruise + timeToClimb)*60;
                        mTime = mTime + eTime;
                        
                       
                        mDistance = mDistance + e.getDistance();
                        mAvgTemp = mAvgTemp + e.getDistance()*temp;
                    
                        e.setFuel(eFuel);
                        e.setTime(eTime);
                        e.setGs(e.getDistance()*60/eTime);
                        e.setMh(meanCrab);
                        e.setVariation_available(src.getVariation() != 999.999);
                        e.setCum_distance(mDistance);
                        e.setCum_time(mTime);
                        e.setCum_fuel(mFuel);
                        // After a completed climb the end altitude equals the target, which
                        // becomes the new cruise altitude.
                        endElevation = next;
                        climb_descent_done = true;
                    } else {
                        double eTime = e.getDistance()/mGS;
                        double efuel = eTime*GlobalStore.climb_fuel;
                        mDistance = mDistance + e.getDistance();
                        mFuel = mFuel + efuel;
                        mTime = mTime + eTime*60;
                        next = startElevation + GlobalStore.climb_rate*(eTime*60);
                        mAvgTemp = mAvgTemp + e.getDistance()*temp;
                
                        e.setFuel(efuel);
                        e.setTime(eTime*60);
                        e.setGs(mGS);
                        e.setMh(meanCrab);
                        e.setVariation_available(src.getVariation() != 999.999);
                        e.setCum_distance(mDistance);
                        e.setCum_time(mTime);
                        e.setCum_fuel(mFuel);
                    }
                }
                // Later legs without a VNAV altitude aim for this altitude.
                cruise_alt = endElevation;
            } else if (endElevation < startElevation) {
                double tempTime = mTime + e.getDistance()*60/gs;
                WindsAloft mWAF = GFSDB.getWindsAloft
                        (dst.getLocation().getLatitudeInDegrees(),
                                dst.getLocation().getLongitudeInDegrees(),
                                nowCal.getTimeInMillis()/1000 + ((long)tempTime)*60, (startElevation+endElevation)/2);
                double mGS = getGS(GlobalStore.descent_speed, e.getCourse(), mWAF.getSpeed(), mWAF.getDirection());



                double timeToDescent = (startElevation - endElevation)/(GlobalStore.descent_rate*60);

                double distToDescent = timeToDescent*mGS;
                double fuelToDescent = timeToDescent*GlobalStore.descent_fuel;

                if (distToDescent < e.getDistance()) {
                    double timeToCruise = (e.getDistance() - distToDescent)/gs;
                    GeoLocation todPoint = GeoUtils.getPointAtDistBearing(dst.getLocation().getLatitudeInDegrees(), dst.getLocation().getLongitudeInDegrees(), crs - 180, distToDescent);
                    Waypoint tod = new Waypoint();
                    tod.setAlt1((int) startElevation);
                    tod.setCode("TOD" + (legs.size() - cIndex));
                    tod.setType(Type.LATLONG);
                    tod.setName("Top of Descent");
                    tod.setLocation(todPoint);
                    e.setDescent(tod);
                    double eFuel = fuelToDescent + timeToCruise*gph;
                    mFuel = mFuel + eFuel;
                    mDistance = mDistance + e.getDistance();
                    double eTime = (timeToDescent + timeToCruise)*60;
                    mTime = mTime + eTime;
                    mAvgTemp = mAvgTemp + e.getDistance()*temp;
                
                    e.setFuel(eFuel);
                    e.setTime(eTime);
                    e.setGs(e.getDistance()*60/eTime);
                    e.setMh(meanCrab);
                    e.setVariation_available(src.getVariation() != 999.999);
                    e.setCum_distance(mDistance);
                    e.setCum_time(mTime);
                    e.setCum_fuel(mFuel);
                } else {
                    double eTime = e.getDistance()/mGS;
                    double efuel = eTime*GlobalStore.descent_fuel;
                    mFuel = mFuel + efuel;
                    mDistance = mDistance + e.getDistance();
                    mTime = mTime + eTime*60;
                    mAvgTemp = mAvgTemp + e.getDistance()*temp;
                    
                    e.setFuel(efuel);
                    e.setTime(eTime*60);
                    e.setGs(mGS);
                    e.setMh(meanCrab);
                    e.setVariation_available(src.getVariation() != 999.999);
                    e.setCum_distance(mDistance);
                    e.setCum_time(mTime);
                    e.setCum_fuel(mFuel);
                }

                next = endElevation;
                cruise_alt = next;
            } else {
                double efuel = 1*gph*e.getDistance()/gs;
                mFuel = mFuel + efuel;
                mDistance = mDistance + e.getDistance();
                double eTime = e.getDistance()*60/gs;

                mTime = mTime + eTime;
                mAvgTemp = mAvgTemp + e.getDistance()*temp;
        
                e.setFuel(efuel);
                e.setTime(eTime);
                e.setGs(gs);
                e.setMh(meanCrab);
                e.setVariation_available(src.getVariation() != 999.999);
        
                e.setCum_distance(mDistance);
                e.setCum_time(mTime);
                e.setCum_fuel(mFuel);

            }
        

            ++cIndex;
        }
        
        // The average temperature is weighted by distance, the sum of distance times temperature
        // over total distance, and the average ground speed is distance over hours, e.g. 240 in
        // 120 minutes gives 120. Both are left untouched when no distance was flown.
        route.setTotal_distance(mDistance);
        route.setTotal_min(mTime);
        route.setTotal_fuel(mFuel);
        if (mDistance > 0) {
            if (unknown_temp) {
                route.setUnknown_temp(true);
                route.setAvg_temp(9999);
            } else {
                route.setAvg_temp(mAvgTemp/mDistance);
            }
            route.setAvg_gs(mDistance/(mTime/60));
        }
        long ct = Calendar.getInstance().getTimeInMillis();
    
        Log.d("AlvoLin", "Done filling winds aloft details in: " + (ct - st ) + " ms");
        return route;
    }

    /**
     * Sums the distances between consecutive waypoints; every waypoint needs a location.
     * addWaypoint uses it to compare insertion positions.
     */
    public static double getTotalDistance(List<Waypoint> parsedRoute) {
        double distance = 0;
        for (int i = 1; i < parsedRoute.size(); i++) {
            Waypoint f = parsedRoute.get(i-1);
            Waypoint t = parsedRoute.get(i);
            double dist = f.getLocation().distanceTo(t.getLocation(), 3440.07);
            distance = distance + dist;
        }
        return distance;
    }


    /**
     * Adds a waypoint where it lengthens the route least. An empty route takes index -1 and a
     * single waypoint index 0; otherwise every position in the flattened route is scored by total
     * distance and the best one is used. The index stored for a position between two points is the
     * original index of the point before it, so the new waypoint goes in after the top-level entry
     * that owns that point. Example: for A-B-C with X near the middle of A-B, placing it between A
     * and B gives the shortest total, so it is inserted after A.
     */
    public static void addWaypoint(Context context, Waypoint mWaypoint) {
        Route currentRoute = GlobalStore.getCurrentRoute();

        List<Waypoint> newWPList = new ArrayList<Waypoint>();
        newWPList.addAll(currentRoute.getAllWayPoints());
        int best_index;
        if (currentRoute.getWaypoints().size() == 0) {
            best_index = -1;
        } else if (currentRoute.getWaypoints().size() == 1) {
            best_index = 0;
        } else {
            // try every insertion position and keep the one with the shortest total route
            List<PointDistance> distances = new ArrayList<PointDistance>();
            List<Waypoint> newRoute = new ArrayList<Waypoint>();

            PointDistance pDist = new PointDistance();
            newRoute.add(mWaypoint);
            newRoute.addAll(newWPList);
            pDist.index = -1;
            pDist.distance = getTotalDistance(newRoute);
            distances.add(pDist);

            for (int i = 0; i < newWPList.size() - 1; i++) {
                newRoute.clear();
                newRoute.addAll(newWPList);
                newRoute.add(i+1, mWaypoint);
                pDist = new PointDistance();
                pDist.index = newRoute.get(i).getOriginal_index();
                // A position is allowed only when the point before accepts insertion after it and
                // the point after accepts insertion before it; a blocked position is scored with
                // the large constant 344007, so any allowed position with a smaller total sorts
                // ahead of it.
                if (newRoute.get(i).isInsertAfter() && newRoute.get(i+2).isInsertBefore()) {
                    pDist.distance = getTotalDistance(newRoute);
                } else {
                    pDist.distance = 344007;
                }
                distances.add(pDist);
            }
            newRoute.clear();
            newRoute.addAll(newWPList);
            // The last candidate puts the point at the very end and uses the last top-level index,
            // the same index addWaypointEnd passes.
            newRoute.add(newWPList.size(), mWaypoint);
            pDist = new PointDistance();
            pDist.index = currentRoute.getWaypoints().size() - 1;
            pDist.distance = getTotalDistance(newRoute);
            distances.add(pDist);
            Collections.sort(distances);
            best_index = distances.get(0).index;
        }
        currentRoute.insertWaypoint(best_index, mWaypoint);
        currentRoute.setLegs(getLegs(currentRoute.getWaypoints()));
        Route mRoute = fillWindsAloftDetails(currentRoute);
        GlobalStore.setCurrentRoute(mRoute);
        saveLastFP(context, mRoute.getFinal_string());
        notifyRouteChangeListners();

    }

    /**
     * Inserts through Route.insertWaypoint with the given index, where callers in this class pass
     * -1 for the start and the last index for the end. The route is then rebuilt, recomputed,
     * stored, saved and announced in the same order as replaceGlobal.
     */
    public static void insertWaypoint(Context context, int index, Waypoint mWaypoint) {
        Route currentRoute = GlobalStore.getCurrentRoute();
        currentRoute.insertWaypoint(index, mWaypoint);
        currentRoute.setLegs(getLegs(currentRoute.getWaypoints()));
        Route mRoute = fillWindsAloftDetails(currentRoute);
        GlobalStore.setCurrentRoute(mRoute);
        saveLastFP(context,mRoute.getFinal_string());
        notifyRouteChangeListners();
    }
    /**
     * Clamps the index into 0..size-1 and overwrites that entry, giving the new waypoint that
     * index. syncOriginDestination and rebuildStrings run before the legs are rebuilt and before
     * saveLastFP reads getFinal_string.
     */
    public static void replaceWaypoint(Context context, int index, Waypoint mWaypoint) {
        Route currentRoute = GlobalStore.getCurrentRoute();
        if (index < 1) index = 0;
        if (index > currentRoute.getWaypoints().size() - 1 ) {
            index = currentRoute.getWaypoints().size() - 1;
        }
        mWaypoint.setOriginal_index(index);
        currentRoute.getWaypoints().set(index, mWaypoint);
        currentRoute.syncOriginDestination();
        currentRoute.rebuildStrings();
        currentRoute.setLegs(getLegs(currentRoute.getWaypoints()));
        Route mRoute = fillWindsAloftDetails(currentRoute);
        GlobalStore.setCurrentRoute(mRoute);
        saveLastFP(context,mRoute.getFinal_string());
        notifyRouteChangeListners();
    }

    public static void addWaypointBeginning(Context context, Waypoint mWaypoint) {
        Route currentRoute = GlobalStore.getCurrentRoute();
        currentRoute.insertWaypoint(-1, mWaypoint);
        currentRoute.setLegs(getLegs(currentRoute.getWaypoints()));
        Route mRoute = fillWindsAloftDetails(currentRoute);
        GlobalStore.setCurrentRoute(mRoute);
        saveLastFP(context,mRoute.getFinal_string());
        notifyRouteChangeListners();

    }

    public static void addWaypointEnd(Context context, Waypoint mWaypoint) {
        Route currentRoute = GlobalStore.getCurrentRoute();
        currentRoute.insertWaypoint(currentRoute.getWaypoints().size() - 1, mWaypoint);
        currentRoute.setLegs(getLegs(currentRoute.getWaypoints()));
        Route mRoute = fillWindsAloftDetails(currentRoute);
        GlobalStore.setCurrentRoute(mRoute);
        saveLastFP(context,mRoute.getFinal_string());
        notifyRouteChangeListners();

    }

    /**
     * With reparse, the plan is rebuilt from the codes of every other top-level waypoint and
     * parsed again, which also installs it; the code of a FIX.ALTITUDE waypoint is the bare fix,
     * so its altitude is not carried over. Without reparse the entry is removed from a copy of the
     * list, indexes are renumbered, and the route is recomputed and saved in place.
     */
    public static void removeWaypoint(Context ctx, int index, boolean reparse) {
        Route currentRoute = GlobalStore.getCurrentRoute();
        if (reparse) {
            int i = 0;
            String plan = "";
            for (Waypoint mWaypoint: currentRoute.getWaypoints()) {
                if (i != index) {
                    plan = plan + " " + mWaypoint.getCode();
                }
                ++i;
            }
            RoutePlanner.parseRoute(ctx, plan.trim());
        } else {
            List<Waypoint> newWPList = new ArrayList<Waypoint>();
            newWPList.addAll(currentRoute.getWaypoints());
            newWPList.remove(index);
            syncOriginal_indexes(newWPList);
            currentRoute.setWaypoints(newWPList);
            currentRoute.syncOriginDestination();
            currentRoute.rebuildStrings();
            currentRoute.setLegs(getLegs(newWPList));
            Route mRoute = fillWindsAloftDetails(currentRoute);
            GlobalStore.setCurrentRoute(mRoute);
            saveLastFP(ctx, mRoute.getFinal_string());
            notifyRouteChangeListners();
        }

    }

    /**
     * Sets each top-level waypoint's index to its position and gives its expanded points the same
     * index, restoring the numbering addWaypoint and the expansions rely on after entries are
     * removed, moved or inserted.
     */
    public static void syncOriginal_indexes(List<Waypoint> wps) {
        for (int i = 0; i < wps.size(); i++) {
            Waypoint wp = wps.get(i);
            wp.setOriginal_index(i);
            if (wp.isExpandible()) {
                for (Waypoint exp_wp: wp.getExpanded_waypoints()) {
                    exp_wp.setOriginal_index(i);
                }
            }
        }
    }

    /**
     * The target index refers to the list after removal: moving index 0 to 2 in A, B, C, D gives
     * B, C, A, D.
     */
    public static void moveWaypoint(Context context, int index, int to_index) {
        Route currentRoute = GlobalStore.getCurrentRoute();
        List<Waypoint> newWPList = new ArrayList<Waypoint>();
        newWPList.addAll(currentRoute.getWaypoints());
        Waypoint mWaypoint = newWPList.get(index);
        newWPList.remove(index);
        newWPList.add(to_index, mWaypoint);
        syncOriginal_indexes(newWPList);
        currentRoute.setWaypoints(newWPList);
        currentRoute.rebuildStrings();
        currentRoute.setLegs(getLegs(newWPList));
        Route mRoute = fillWindsAloftDetails(currentRoute);
        GlobalStore.setCurrentRoute(mRoute);
        RoutePlanner.saveLastFP(context, mRoute.getFinal_string());
        notifyRouteChangeListners();

    }

    /**
     * Stores the new cruise altitude in GlobalStore, which the one-argument fillWindsAloftDetails
     * reads, recomputes the route and saves the altitude in preferences; the plan text does not
     * change, so it is not saved again.
     */
    public static void changeAltitude(Context ctx, int to_altitude) {
        Route currentRoute = GlobalStore.getCurrentRoute();
        GlobalStore.altitude = to_altitude;
        Route mRoute = fillWindsAloftDetails(currentRoute);
        GlobalStore.setCurrentRoute(mRoute);
        SharedPreferences settings = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("FP_ALTITUDE",to_altitude);

        editor.commit();
        notifyRouteChangeListners();

    }

    /**
     * Computes the current legs once for each candidate cruise altitude and returns one Route per
     * altitude, tagged with that altitude. With exc_lower_altitudes the even_altitudes flag gives
     * 3500 to 15500 and otherwise 4500 to 16500, 7 routes each; without it, 3000 to 53000 (26
     * routes) or 4000 to 52000 (25 routes), all in steps of 2000. Each new Route has no origin or
     * destination, so the first leg's start and the last leg's end are used. No legs gives an
     * empty list.
     */
    public static List<Route> getOptimizerOutput(boolean exc_lower_altitudes, boolean even_altitudes) {
        Log.d("AlvoLin", "Optimizing route...");
        List<Route> outputList = new ArrayList<Route>();
        Route currentRoute = GlobalStore.getCurrentRoute();
        if (currentRoute.getLegs().size() == 0) {
            return outputList;
        }
        Route mRoute = null;
        if (exc_lower_altitudes) {
            if (even_altitudes) {
                for (int i = 3500; i <= 17000; i = i + 2000) {
                    mRoute = new Route("");
                    mRoute.setLegs(currentRoute.getLegs());
                    mRoute = fillWindsAloftDetails(mRoute, i);
                    mRoute.setAltitude(i);
                    outputList.add(mRoute);
                }
            } else {
                for (int i = 4500; i < 18000; i = i + 2000) {
                    mRoute = new Route("");
                    mRoute.setLegs(currentRoute.getLegs());
                    mRoute = fillWindsAloftDetails(mRoute, i);
                    mRoute.setAltitude(i);
                    outputList.add(mRoute);
                }
            }
        } else {
            if (even_altitudes) {
                for (int i = 3000; i <= 53000; i = i + 2000) {
                    mRoute = new Route("");
                    mRoute.setLegs(currentRoute.getLegs());
                    mRoute = fillWindsAloftDetails(mRoute, i);
                    mRoute.setAltitude(i);
                    outputList.add(mRoute);
                }
            } else {
                for (int i = 4000; i <= 53000; i = i + 2000) {
                    mRoute = new Route("");
                    mRoute.setLegs(currentRoute.getLegs());
                    mRoute = fillWindsAloftDetails(mRoute, i);
                    mRoute.setAltitude(i);
                    outputList.add(mRoute);
                }
            }
        }
        Log.d("AlvoLin", "Done Optimizing route");
        return outputList;
    }

    public static void main(String args[]) throws Exception {
        Class.forName("org.sqlite.JDBC");

        Route currentRoute = null;
        for (String err_token: currentRoute.getAirway_errors()) {
            System.out.println(err_token);
        }
        for (String inv_token: currentRoute.getInvalid_tokens()) {
            System.out.println("Did not recognize: " + inv_token);
        }
        if (currentRoute.getAirway_errors().size() == 0 && currentRoute.getInvalid_tokens().size() == 0) {
            fillWindsAloftDetails(null, 14000);
        }
    }

    /**
     * Parses the current final string again and installs the result, so new winds, data or
     * settings apply to the same plan.
     */
    public static void recalcRoute(Context ctx) {
        parseRoute(ctx, GlobalStore.getCurrentRoute().getFinal_string());
    }

    /**
     * The row is inserted with dirty 'T' and the local time in milliseconds, so
     * getSavedFlightPlansToSync picks it up for the next sync. Errors are logged and the plan is
     * not saved.
     */
    public static void saveRoute(String fpName, String fpRoute) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
            long sTime = Calendar.getInstance().getTimeInMillis();
            String sql = "insert into flightplan (name, plan, event_ts, dirty) values (?, ?, ?, 'T')";
            ps = conn.prepareStatement(sql);
            ps.setString(1,fpName);
            ps.setString(2,fpRoute);
            ps.setLong(3, sTime);
            ps.executeUpdate();

        } catch (Exception e) {

            Logger.e("saveRoute","Error saving flight plan " + fpName + " : " + fpRoute,e);
        } finally {
            DBConnector.freeResources(ps);
            DBConnector.freeResources(conn);
        }

    }

    /**
     * Rows with a null deleted value count as not deleted; newest first. A failure is logged and
     * the rows read so far are returned.
     */
    public static List<SavedRoute> loadSavedRoutes() {
        List<SavedRoute> resultList = new ArrayList<SavedRoute>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "select * from flightplan where ifnull(deleted,'F') = 'F' order by event_ts desc";
        try {
            conn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
                SavedRoute sRoute = new SavedRoute();
                sRoute.setId(rs.getInt("_id"));
                sRoute.setName(rs.getString("name"));
                sRoute.setRoute(rs.getString("plan"));
                sRoute.setTime(rs.getLong("event_ts"));
                resultList.add(sRoute);
            }
        } catch (Exception e) {


            Logger.e("AlvoLin", "Unable to load airport history: ", e);
        } finally {
            DBConnector.freeResources(conn, ps, rs);
        }

        return resultList;
    }
    public static void deleteRoute(int _id) {

        Connection conn = null;

        try {
            conn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
            DBUtils.deleteRecord(conn, _id, "flightplan");

        } catch (Exception e) {
            Logger.e("deleteRoute","Unable to delete flight plan: " + _id, e);
        } finally {
            DBConnector.freeResources(conn);
        }
    }

    /**
     * Builds a two-point route with its legs and strings but does not install it.
     */
    public static Route getDirectToRoute(Waypoint from_wp, Waypoint to_wp) {
        Route result = new Route("");
        List<Waypoint> wps = new ArrayList<Waypoint>();
        wps.add(from_wp);
        wps.add(to_wp);
        result.setWaypoints(wps);
        result.setLegs(getLegs(wps));
        result.rebuildStrings();
        return result;
    }

    /**
     * Installs the direct-to route at once, before the dialog below. Coordinates of GPS0 and GPS1
     * endpoints are stored so that getWaypoint can resolve those tokens when the plan is parsed
     * again.
     */
    public static void setDirectToRoute(final Context ctx, Waypoint from_wp, Waypoint to_wp) {

        String old_plan = GlobalStore.getCurrentRoute().getFinal_string();
        final Route new_rte = fillWindsAloftDetails(getDirectToRoute(from_wp, to_wp));

        GlobalStore.setCurrentRoute(new_rte);

        from_wp.setOriginal_index(0);
        to_wp.setOriginal_index(1);
        SharedPreferences settings = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);

        if ("GPS0".equals(from_wp.getCode())) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putFloat("GPS0.Lat", (float) from_wp.getLocation().getLatitudeInDegrees());
            editor.putFloat("GPS0.Lon", (float) from_wp.getLocation().getLongitudeInDegrees());
            editor.commit();
        }
        if ("GPS1".equals(to_wp.getCode())) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putFloat("GPS1.Lat", (float) to_wp.getLocation().getLatitudeInDegrees());
            editor.putFloat("GPS1.Lon", (float) to_wp.getLocation().getLongitudeInDegrees());
            editor.commit();
        }


        // Asks only when there is a current plan that is not already a GPS0 direct-to. Yes leaves
        // the last saved plan as it was, so cancelDirectTo can restore it; No saves the direct-to
        // as the last plan. Listeners are notified after either choice.
        if ((old_plan.indexOf("GPS0") < 0) && old_plan.length() != 0) {

            new MaterialDialogBuilder(ctx)
                    .setTitle("Keep Current Flight Plan ?")
                    .setMessage("If you keep current flight plan you can cancel Direct to navigation " +
                            " and revert to current flight plan later. If you say No - current flight plan will be replaced by this direct to route.")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int buttonId) {
                            notifyRouteChangeListners();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int buttonId) {
                            saveLastFP(ctx, new_rte.getFinal_string());
                            notifyRouteChangeListners();
                        }
                    })
                    .show();


        } else {
            saveLastFP(ctx, new_rte.getFinal_string());
            notifyRouteChangeListners();
        }
    }


    /**
     * When the current route is a GPS0 direct-to and the saved last plan is not, the saved plan is
     * parsed and installed again. Otherwise only the direct-to flags are cleared, without
     * notifying listeners.
     */
    public static void cancelDirectTo(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        String last_plan = settings.getString("FP_LAST_FLIGHTPLAN","");
        String curr_plan = GlobalStore.getCurrentRoute().getFinal_string();
        if ((curr_plan.indexOf("GPS0") >= 0) && (last_plan.indexOf("GPS0") < 0)) {
            RoutePlanner.parseRoute(ctx, last_plan);
        } else {
            List<Waypoint> allWPTs = GlobalStore.getCurrentRoute().getAllWayPoints();
            for (Waypoint mWaypoint: allWPTs) {
                mWaypoint.setDirectTo(false);
            }

        }
    }

    /**
     * Marks every waypoint whose code equals code, so repeated codes are all marked, and clears
     * the flag on the rest; nothing is saved or announced.
     */
    public static void setDirectTo(String code) {
        List<Waypoint> allWPTs = GlobalStore.getCurrentRoute().getAllWayPoints();
        for (Waypoint mWaypoint: allWPTs) {
            if (code.equals(mWaypoint.getCode())) {
                mWaypoint.setDirectTo(true);
            } else {
                if (mWaypoint.isDirectTo()) {
                    mWaypoint.setDirectTo(false);
                }
            }
        }
    }


    /**
     * These rows are the user waypoints that getWaypoint queries first by name, so a saved name
     * takes precedence over fixes with the same ident.
     */
    public static void saveUserWaypoint(String name, String description, double lat, double lon) {
        PreparedStatement ps = null;
        Connection conn = null;

        try {
            conn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
            long sTime = Calendar.getInstance().getTimeInMillis();
            String sql = "insert into user_waypoints (name, description, latitude, longitude, event_ts) values (?, ?, ?, ?, ?)";
            ps = conn.prepareStatement(sql);
            ps.setString(1,name);
            ps.setString(2,description);
            ps.setDouble(3,lat);
            ps.setDouble(4,lon);
            ps.setLong(5, sTime);
            ps.executeUpdate();

        } catch (Exception e) {

            Logger.e("saveUserWaypoint","Error saving user waypoint " + name,e);
        } finally {
            DBConnector.freeResources(ps);
            DBConnector.freeResources(conn);
        }

    }

    /**
     * Rows with a null deleted value count as not deleted; newest first. A failure is logged and
     * the rows read so far are returned.
     */
    public static List<UserWaypoint> loadUserWaypoints() {
        List<UserWaypoint> resultList = new ArrayList<UserWaypoint>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "select * from user_waypoints where ifnull(deleted,'F') = 'F' order by event_ts desc";
        try {
            conn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
                UserWaypoint uWp = new UserWaypoint();
                uWp.setId(rs.getInt("_id"));
                uWp.setName(rs.getString("name"));
                uWp.setDescription(rs.getString("description"));
                uWp.setLatitude(rs.getDouble("latitude"));
                uWp.setLongitude(rs.getDouble("longitude"));
                uWp.setTime(rs.getLong("event_ts"));
                resultList.add(uWp);
            }
        } catch (Exception e) {


            Logger.e("loadUserWaypoints", "Unable to load UWPs: ", e);
        } finally {
            DBConnector.freeResources(conn, ps, rs);
        }

        return resultList;
    }
    public static void deleteUserWaypoint(int id) {

        Connection conn = null;

        try {
            conn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
            DBUtils.deleteRecord(conn, id, "user_waypoints");

        } catch (Exception e) {
            Logger.e("deleteUserWaypoint","Unable to delete User Waypoint: " + id, e);
        } finally {
            DBConnector.freeResources(conn);
        }
    }

    /**
     * Replaces the last top-level waypoint with a placeholder airport named airport that carries
     * the approach and its fixes; runway fixes are located from the NFD runway table, other fixes
     * with getWaypoint near lastLeg. The destination becomes the NFD airport for the approach's
     * ident. Without preserve_airways the route is flattened through replaceAllProcs, which parses
     * and installs it, before it is stored and saved here.
     */
    public static void setApproach(Context context, String airport, List<ApproachFix> fixes, Approach approach, Waypoint lastLeg) {
        String icao = approach.getIdent();

        Route currentRoute = GlobalStore.getCurrentRoute();

        List<Waypoint> newWPList = new ArrayList<Waypoint>();
        for (int i = 0; i < currentRoute.getWaypoints().size() - 1; i++) {
            newWPList.add(currentRoute.getWaypoints().get(i));
        }
        Waypoint mAirport = new Waypoint();
        mAirport.setName(airport);
        mAirport.setCode(airport);
        mAirport.setType(Type.AIRPORT);
        mAirport.setHas_approach(true);



        for (ApproachFix wName : fixes) {
            if (wName.getCode().startsWith("RW")) {
                approach.setRwy_ident(wName.getCode());
                wName.setType(Type.RUNWAY);
                NFDRunway rwy = AirportDB.getNFDRunway(icao, wName.getCode());
                wName.setLocation(GeoLocation.fromDegrees(rwy.getLat(), rwy.getLon()));
            } else {
                Waypoint foundLoc = getWaypoint(wName.getCode(), lastLeg);
                wName.populateFrom(foundLoc);
            }
        }

        mAirport.setAppch(approach);

        mAirport.getExpanded_waypoints().addAll(fixes);
        newWPList.add(mAirport);
        currentRoute.setWaypoints(newWPList);
        Waypoint mDest = getNFDAirport(icao);
        mDest.setAppch(approach);
        mDest.setHas_approach(true);
        currentRoute.setDestination(mDest);

        currentRoute.rebuildStrings();
        currentRoute.setLegs(getLegs(newWPList));
        Route mRoute = fillWindsAloftDetails(currentRoute);
        if (!GlobalStore.preserve_airways) {
            mRoute = replaceAllProcs(context, mRoute);
        }

        GlobalStore.setCurrentRoute(mRoute);
        saveLastFP(context, mRoute.getFinal_string());

        notifyRouteChangeListners();
        PopupUtils.showToast((Activity) context, "Approach added");
    }

    /**
     * Without a STAR the last waypoint is removed; with one, the STAR is taken to be second to
     * last and both it and the last waypoint are removed. The new STAR goes in and the old last
     * waypoint is appended again, e.g. KAAA FIXB ARVL1 KBBB becomes KAAA FIXB ARVL2 KBBB.
     */
    public static void setStar(Context context, String code, Set<ApproachFix> fixes, Waypoint destLeg) {
        Route currentRoute = GlobalStore.getCurrentRoute();

        List<Waypoint> newWPList = new ArrayList<Waypoint>();

        boolean hasSTAR = false;
        for (Waypoint mTest : currentRoute.getWaypoints()) {
            if (mTest.getType() == Type.STAR) {
                hasSTAR = true;
            }
        }

        if (hasSTAR) {
            for (int i = 0; i < currentRoute.getWaypoints().size() - 2; i++) {
                newWPList.add(currentRoute.getWaypoints().get(i));
            }

        } else {
            for (int i = 0; i < currentRoute.getWaypoints().size() - 1; i++) {
                newWPList.add(currentRoute.getWaypoints().get(i));
            }

        }

        Waypoint mSTAR = new Waypoint();
        mSTAR.setName(code);
        mSTAR.setCode(code);
        mSTAR.setType(Type.STAR);




        // Fixes are located near destLeg; runway fixes come from the NFD runway table of destLeg's
        // airport.
        for (ApproachFix wName : fixes) {
            if (wName.getCode().startsWith("RW")) {

                wName.setType(Type.RUNWAY);
                NFDRunway rwy = AirportDB.getNFDRunway(destLeg.getCode(), wName.getCode());
                wName.setLocation(GeoLocation.fromDegrees(rwy.getLat(), rwy.getLon()));
            } else {
                Waypoint foundLoc = getWaypoint(wName.getCode(), destLeg);
                wName.populateFrom(foundLoc);
            }
        }

        mSTAR.getExpanded_waypoints().addAll(fixes);
        newWPList.add(mSTAR);
        newWPList.add(currentRoute.getWaypoints().get(currentRoute.getWaypoints().size() - 1));
        syncOriginal_indexes(newWPList);
        currentRoute.setWaypoints(newWPList);
        currentRoute.rebuildStrings();
        currentRoute.setLegs(getLegs(newWPList));
        Route mRoute = fillWindsAloftDetails(currentRoute);
        if (!GlobalStore.preserve_airways) {
            mRoute = replaceAllProcs(context, mRoute);
        }
        GlobalStore.setCurrentRoute(mRoute);
        saveLastFP(context, mRoute.getFinal_string());

        notifyRouteChangeListners();
        if (hasSTAR) {
            PopupUtils.showToast((Activity) context, "STAR replaced");
        } else {
            PopupUtils.showToast((Activity) context, "STAR added");
        }
    }

    /**
     * Keeps the first waypoint, marked fixed, and puts the new DP right after it. An existing DP
     * is taken to be at index 1 and skipped, so KAAA DEPT1 FIXB KBBB becomes KAAA DEPT2 FIXB KBBB,
     * while a route without one gets the DP inserted.
     */
    public static void setDP(Context context, String code, Set<ApproachFix> fixes, Waypoint destLeg) {

        Route currentRoute = GlobalStore.getCurrentRoute();

        List<Waypoint> newWPList = new ArrayList<Waypoint>();

        List<Waypoint> currentWPTs = currentRoute.getWaypoints();
        currentWPTs.get(0).setFixed(true);
        newWPList.add(currentWPTs.get(0));

        Waypoint mDP = new Waypoint();
        mDP.setName(code);
        mDP.setCode(code);
        mDP.setType(Type.DP);




        for (ApproachFix wName : fixes) {
            if (wName.getCode().startsWith("RW")) {

                wName.setType(Type.RUNWAY);
                NFDRunway rwy = AirportDB.getNFDRunway(destLeg.getCode(), wName.getCode());
                wName.setLocation(GeoLocation.fromDegrees(rwy.getLat(), rwy.getLon()));
            } else {
                Waypoint foundLoc = getWaypoint(wName.getCode(), destLeg);
                wName.populateFrom(foundLoc);
            }
        }

        mDP.getExpanded_waypoints().addAll(fixes);
        newWPList.add(mDP);
        boolean hasDP = false;
        for (Waypoint mTest : currentRoute.getWaypoints()) {
            if (mTest.getType() == Type.DP) {
                hasDP = true;
            }
        }
        if (hasDP) {
            for (int i = 2; i < currentRoute.getWaypoints().size(); i++) {
                newWPList.add(currentRoute.getWaypoints().get(i));
            }
        } else {
            for (int i = 1; i < currentRoute.getWaypoints().size(); i++) {
                newWPList.add(currentRoute.getWaypoints().get(i));
            }
        }

        syncOriginal_indexes(newWPList);
        currentRoute.setWaypoints(newWPList);
        currentRoute.rebuildStrings();
        currentRoute.setLegs(getLegs(newWPList));
        Route mRoute = fillWindsAloftDetails(currentRoute);
        if (!GlobalStore.preserve_airways) {
            mRoute = replaceAllProcs(context, mRoute);
        }
        GlobalStore.setCurrentRoute(mRoute);
        saveLastFP(context, mRoute.getFinal_string());
        notifyRouteChangeListners();
        if (hasDP) {
            PopupUtils.showToast((Activity) context, "DP replaced");
        } else {
            PopupUtils.showToast((Activity) context, "DP added");
        }
    }
    /**
     * Records a plan in recent_flightplan: a row whose plan matches ignoring case gets a new
     * timestamp, otherwise a new row is inserted. The update matches the plan exactly, which
     * agrees with the count because saveLastFP passes upper-case text. A new row has no dirty
     * value, which getRecentFlightPlans treats as dirty.
     */
    public static void addToHistory(String plan) {
        Connection mConn = null;
        try {
            mConn = DBConnector.getConnection(DBConnector.PERSONAL_DB);

            int rRCount = DBUtils.executeQueryInt(mConn, "select count(*) from recent_flightplan where upper(plan) = ?",
                    DBUtils.listFromString(plan.toUpperCase()));

            long updateTime = Calendar.getInstance().getTimeInMillis();
            List<Object> params = new ArrayList<Object>();
            params.add(updateTime);
            params.add(plan);
            if (rRCount > 0) {

                DBUtils.executeUpdate(mConn, "update recent_flightplan set event_ts = ? where plan = ?", params);
            } else {

                DBUtils.executeUpdate(mConn, "insert into recent_flightplan (event_ts, plan) values (?,?)", params);
            }




        } catch (Exception e) {
            Logger.e("rte","Unable to add to flightplan history: " + plan , e);
        } finally {
            DBConnector.freeResources(mConn);
        }
    }

    /**
     * Keeps only the 30 newest entries that never received a server gid. Entries already synced are
     * not affected.
     */
    public static void purgeRecentFlightPlans() {
        Connection conn = null;
        try {
            conn = DBConnector.getConnection(DBConnector.PERSONAL_DB);

            // The inner query ranks rows by _id rather than event_ts, so a plan refreshed by
            // addToHistory keeps the rank of its original insert.
            DBUtils.executeUpdate(conn,
                    "DELETE FROM recent_flightplan WHERE gid is null and _id not IN (SELECT _id FROM recent_flightplan where gid is null ORDER BY _id desc LIMIT 30)"
                    , null);

        } catch (Exception e) {
            Logger.e("airport","Unable to delete from recent_airports", e);
        } finally {
            DBConnector.freeResources(conn);
        }


    }


    /**
     * Returns each dirty row, with null counted as dirty, as an envelope of gid, version,
     * event_ts, deleted flag and type, with the plan and timestamp in data. JDBC getInt returns 0
     * for SQL NULL, so rows without a server gid go out with gid 0.
     */
    public static JsonArray getRecentFlightPlans() {
        JsonArray airports = new JsonArray();
        Connection mConn = null;

        try {
            mConn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
            if (mConn != null) {
                PreparedStatement ps = null;
                ps = mConn.prepareStatement("select * from recent_flightplan where ifnull(dirty,'T') = 'T' order by event_ts desc ");
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    JsonObject jair = new JsonObject();
                    jair.addProperty("gid", rs.getInt("gid"));
                    jair.addProperty("version", rs.getInt("version"));
                    jair.addProperty("event_ts", rs.getLong("event_ts"));
                    jair.addProperty("deleted", "T".equals(rs.getString("deleted")));
                    jair.addProperty("type", "recent_flightplan");

                
                    JsonObject jo = new JsonObject();
                    jo.addProperty("plan", rs.getString("plan"));
                    jo.addProperty("event_ts", rs.getLong("event_ts"));
                    jair.add("data",jo);
                
                    airports.add(jair);
                }


            }
        } catch (SQLException e) {
            Logger.e("airport", "Unable to getRecentFlightPlans", e);
        } finally {
            DBConnector.freeResources(mConn);
        }
        return airports;

    }

    /**
     * Applies the server's actions one by one: assign_gid stores gid and version on the row with
     * the same plan text; the delete actions go to DBUtils.confirmedDelete by gid; add_or_update
     * inserts when no row has that gid and updates it otherwise; add, update and update_accepted
     * insert, overwrite or only bump the version. Every write clears dirty so the row is not sent
     * again, and event_ts comes from data or the current UTC time.
     */
    public static void syncRecentFlightPlans(JsonArray flight_plans) {
        Connection mConn = null;
        try {
            mConn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
            for (int i = 0; i < flight_plans.size(); i++) {

                JsonObject nextFP = flight_plans.get(i).getAsJsonObject();
                String action = nextFP.get("action").getAsString();
                int fp_gid = nextFP.get("gid").getAsInt();
                int fp_version = nextFP.get("version").getAsInt();
                long event_ts = 0;

                JsonElement jo = nextFP.get("data");
                if (jo != null && jo.getAsJsonObject().get("event_ts") != null) {
                    event_ts = jo.getAsJsonObject().get("event_ts").getAsLong();
                } else {
                    event_ts = TimeUtils.getCurrentUTCTime();
                }


                try {
                    if ("assign_gid".equals(action)) {
                        List<Object> params = new ArrayList<Object>();
                        params.add(fp_gid);
                        params.add(fp_version);
                        params.add(jo.getAsJsonObject().get("plan").getAsString());
                        DBUtils.executeUpdate(mConn, "update recent_flightplan set gid = ?, version = ?, dirty = 'F' where plan = ?", params);
                    } else if ("deleted".equals(action) || "delete".equals(action) || "delete_confirmed".equals(action)) {
                        int gid = nextFP.get("gid").getAsInt();
                        DBUtils.confirmedDelete(mConn, "recent_flightplan", gid);
                    } else {
                        if ("add_or_update".equals(action)) {

                            int count = DBUtils.getObjectCount(mConn, "recent_flightplan", nextFP.get("gid").getAsInt());

                            if (count == 0) {
                                List<Object> params = new ArrayList<Object>();
                                params.add(fp_gid);
                                params.add(fp_version);
                                params.add(jo.getAsJsonObject().get("plan").getAsString());
                                params.add(event_ts);
                                DBUtils.executeUpdate(mConn, "insert into recent_flightplan (gid, version, plan, event_ts, deleted, dirty) values (?, ?, ?, ?, 'F', 'F')",
                                        params);

                            } else {
                                List<Object> params = new ArrayList<Object>();
                                params.add(jo.getAsJsonObject().get("plan").getAsString());
                                params.add(fp_version);
                                params.add(event_ts);
                                params.add(fp_gid);
                                DBUtils.executeUpdate(mConn, "update recent_flightplan set plan = ?, version = ?, event_ts = ?, dirty = 'F' where gid = ?", params);
                            }

                        } else if ("add".equals(action)) {

                            List<Object> params = new ArrayList<Object>();
                            params.add(fp_gid);
                            params.add(fp_version);
                            params.add(jo.getAsJsonObject().get("plan").getAsString());
                            params.add(event_ts);
                            DBUtils.executeUpdate(mConn, "insert into recent_flightplan (gid, version, plan, event_ts, deleted, dirty) values (?, ?, ?, ?, 'F', 'F')",
                                    params);

                        } else if ("update".equals(action)) {
                            List<Object> params = new ArrayList<Object>();
                            params.add(jo.getAsJsonObject().get("plan").getAsString());
                            params.add(fp_version);
                            params.add(event_ts);
                            params.add(fp_gid);
                            DBUtils.executeUpdate(mConn, "update recent_flightplan set plan = ?, version = ?, event_ts = ?, dirty='F' where gid = ?", params);
                        } else if ("update_accepted".equals(action)) {
                            List<Object> params = new ArrayList<Object>();
                            params.add(fp_version);
                            params.add(fp_gid);
                            DBUtils.executeUpdate(mConn, "update recent_flightplan set version = ?, dirty='F' where gid = ?", params);
                        }
                    }
                } catch (Exception ee) {
                    // a failing entry is skipped, the rest are still applied
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("airport","Unable to syncRecentFlightPlans", e);
        } finally {
            DBConnector.freeResources(mConn, null, null);
        }
    }

    /**
     * True after saveLastFP until syncLastFlightPlan clears the flag.
     */
    public static boolean hasFlightPlanChanged(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        return(settings.getBoolean("FP_FLIGHTPLAN_DIRTY", false));
    }
    /**
     * Wraps the stored last plan in the same envelope shape as the recent and saved plans, with
     * type last_flightplan; gid, version and timestamp default to 0 when never synced.
     */
    public static JsonObject getLastFlightPlan(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);

        String last_flightplan = settings.getString("FP_LAST_FLIGHTPLAN","");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("plan", last_flightplan);
        jsonObject.addProperty("event_ts",settings.getLong("FP_FLIGHTPLAN_UPDATE_TIME", 0));
        JsonObject jair = new JsonObject();
        jair.addProperty("gid", settings.getInt("FP_FLIGHTPLAN_GID", 0));
        jair.addProperty("version", settings.getInt("FP_FLIGHTPLAN_VERSION", 0));
        jair.addProperty("event_ts", settings.getLong("FP_FLIGHTPLAN_UPDATE_TIME", 0));
        jair.addProperty("dirty", settings.getBoolean("FP_FLIGHTPLAN_DIRTY", false));
        jair.addProperty("deleted", false);
        jair.addProperty("type", "last_flightplan");
        jair.add("data", jsonObject);

        return jair;
    }


    /**
     * For update and add_or_update the plan is parsed without installing, winds are computed, and
     * the route is then installed. The preferences are written directly rather than through
     * saveLastFP, so dirty ends false and no history row is added. Unlike the array syncs,
     * event_ts is read from the top level of the envelope.
     */
    public static void syncLastFlightPlan(Context ctx, JsonObject flight_plan) {
        String action = flight_plan.get("action").getAsString();
        int fp_gid = flight_plan.get("gid").getAsInt();
        int fp_version = flight_plan.get("version").getAsInt();
        long event_ts = 0;
        JsonElement jo = flight_plan.get("data");
        if (flight_plan.get("event_ts") != null) {
            event_ts = flight_plan.get("event_ts").getAsLong();
        }  else {
            event_ts = TimeUtils.getCurrentUTCTime();
        }
        if ("update".equals(action) || "add_or_update".equals(action)) {
            String newPlan = jo.getAsJsonObject().get("plan").getAsString();
            Route currentRoute = RoutePlanner.parseRoute(ctx, newPlan, false);
            currentRoute = RoutePlanner.fillWindsAloftDetails(currentRoute);

            if (currentRoute.getVnav_errors().size() > 0) {
                RoutePlanner.showRouteErrors(ctx, currentRoute);
            }
            GlobalStore.setCurrentRoute(currentRoute);
            SharedPreferences settings = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("FP_LAST_FLIGHTPLAN", newPlan);
            editor.putInt("FP_FLIGHTPLAN_GID", fp_gid);
            editor.putInt("FP_FLIGHTPLAN_VERSION", fp_version);
            editor.putLong("FP_FLIGHTPLAN_UPDATE_TIME", event_ts);
            editor.putBoolean("FP_FLIGHTPLAN_DIRTY", false);
            editor.commit();
            RoutePlanner.notifyRouteChangeListners();
        } else if ("assign_gid".equals(action)) {
            SharedPreferences settings = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("FP_FLIGHTPLAN_GID", fp_gid);
            editor.putInt("FP_FLIGHTPLAN_VERSION", fp_version);
            editor.putBoolean("FP_FLIGHTPLAN_DIRTY", false);
            editor.commit();

        } else if ("update_accepted".equals(action)) {
            SharedPreferences settings = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();

            editor.putInt("FP_FLIGHTPLAN_VERSION", fp_version);
            editor.putBoolean("FP_FLIGHTPLAN_DIRTY", false);
            editor.commit();

        }
    }

    /**
     * Like getRecentFlightPlans, but data also carries the row's _id, as a string, and name; the
     * server returns that _id with assign_gid, and it is read back as an int to find the row.
     */
    public static JsonArray getSavedFlightPlansToSync() {
        JsonArray flight_plans = new JsonArray();
        Connection mConn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            mConn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
            ps = mConn.prepareStatement("select * from flightplan where ifnull(dirty,'T') = 'T' order by event_ts desc ");
            rs = ps.executeQuery();
            while (rs.next()) {
                JsonObject jair = new JsonObject();
                jair.addProperty("gid", rs.getInt("gid"));
                jair.addProperty("version", rs.getInt("version"));
                jair.addProperty("event_ts", rs.getLong("event_ts"));
                jair.addProperty("deleted", "T".equals(rs.getString("deleted")));
                jair.addProperty("type", "flightplan");

            
                JsonObject jo = new JsonObject();
                jo.addProperty("_id", rs.getString("_id"));
                jo.addProperty("name", rs.getString("name"));
                jo.addProperty("plan", rs.getString("plan"));
                jo.addProperty("event_ts", rs.getLong("event_ts"));
                jair.add("data", jo);
            
                flight_plans.add(jair);
            }
        } catch (Exception e) {

            Logger.e("airport", "Unable to getSavedFlightPlansToSync", e);
        } finally {
            DBConnector.freeResources(mConn, ps, rs);
        }
        return flight_plans;
    }


    /**
     * Same action handling as syncRecentFlightPlans for the flightplan table, with the name stored
     * alongside the plan; assign_gid finds the local row by the _id sent in
     * getSavedFlightPlansToSync rather than by plan text.
     */
    public static void syncSavedFlightPlans(JsonArray flight_plans) {
        Connection mConn = null;
        try {
            mConn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
            for (int i = 0; i < flight_plans.size(); i++) {

                JsonObject nextFP = flight_plans.get(i).getAsJsonObject();
                String action = nextFP.get("action").getAsString();
                int fp_gid = nextFP.get("gid").getAsInt();
                int fp_version = nextFP.get("version").getAsInt();
                long event_ts = 0;
                JsonElement jo = nextFP.get("data");
                if (jo != null && jo.getAsJsonObject().get("event_ts") != null) {
                    event_ts = jo.getAsJsonObject().get("event_ts").getAsLong();
                } else {
                    event_ts = TimeUtils.getCurrentUTCTime();
                }

                try {
                    if ("assign_gid".equals(action)) {
                        List<Object> params = new ArrayList<Object>();
                        params.add(fp_gid);
                        params.add(fp_version);
                        params.add(jo.getAsJsonObject().get("_id").getAsInt());
                        DBUtils.executeUpdate(mConn, "update flightplan set gid = ?, version = ?, dirty = 'F' where _id = ?", params);
                    } else if ("deleted".equals(action) || "delete".equals(action) || "delete_confirmed".equals(action)) {
                        int gid = nextFP.get("gid").getAsInt();
                        DBUtils.confirmedDelete(mConn, "flightplan", gid);
                    } else {
                        if ("add_or_update".equals(action)) {

                            int count = DBUtils.getObjectCount(mConn, "flightplan", nextFP.get("gid").getAsInt());

                            if (count == 0) {
                                List<Object> params = new ArrayList<Object>();
                                params.add(fp_gid);
                                params.add(fp_version);
                                params.add(jo.getAsJsonObject().get("name").getAsString());
                                params.add(jo.getAsJsonObject().get("plan").getAsString());
                                params.add(event_ts);
                                DBUtils.executeUpdate(mConn, "insert into flightplan (gid, version, name, plan, event_ts, deleted, dirty) values (?, ?, ?, ?, ?, 'F', 'F')",
                                        params);

                            } else {
                                List<Object> params = new ArrayList<Object>();
                                params.add(jo.getAsJsonObject().get("name").getAsString());
                                params.add(jo.getAsJsonObject().get("plan").getAsString());
                                params.add(fp_version);
                                params.add(event_ts);
                                params.add(fp_gid);
                                DBUtils.executeUpdate(mConn, "update flightplan set name = ?, plan = ?, version = ?, event_ts = ?, dirty = 'F' where gid = ?", params);
                            }

                        } else if ("add".equals(action)) {

                            List<Object> params = new ArrayList<Object>();
                            params.add(fp_gid);
                            params.add(fp_version);
                            params.add(jo.getAsJsonObject().get("name").getAsString());
                            params.add(jo.getAsJsonObject().get("plan").getAsString());
                            params.add(event_ts);
                            DBUtils.executeUpdate(mConn, "insert into flightplan (gid, version, name, plan, event_ts, deleted, dirty) values (?, ?, ?, ?, ?, 'F', 'F')",
                                    params);

                        } else if ("update".equals(action)) {
                            List<Object> params = new ArrayList<Object>();
                            params.add(jo.getAsJsonObject().get("name").getAsString());
                            params.add(jo.getAsJsonObject().get("plan").getAsString());
                            params.add(fp_version);
                            params.add(event_ts);
                            params.add(fp_gid);
                            DBUtils.executeUpdate(mConn, "update flightplan set name = ?, plan = ?, version = ?, event_ts = ?, dirty='F' where gid = ?", params);
                        } else if ("update_accepted".equals(action)) {
                            List<Object> params = new ArrayList<Object>();
                            params.add(fp_version);
                            params.add(fp_gid);
                            DBUtils.executeUpdate(mConn, "update flightplan set version = ?, dirty='F' where gid = ?", params);
                        }
                    }
                } catch (Exception ee) {
                    // a failing entry is skipped, the rest are still applied
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("airport","Unable to syncRecentFlightPlans", e);
        } finally {
            DBConnector.freeResources(mConn, null, null);
        }
    }
}
