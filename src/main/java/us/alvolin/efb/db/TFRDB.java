/*
 * Loads every TFR from the TFR database into a map keyed by NOTAM, attaching each one's regions.
 * For each tfrs row it reruns one prepared tfr_regions query bound to that NOTAM, parses each
 * region's coordinate text into Locations, and closes that round's result set before moving to the
 * next. Any failure is logged and the map built so far is returned.
 */
package us.alvolin.efb.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.alvolin.efb.common.Logger;
import us.alvolin.efb.model.base.Location;
import us.alvolin.efb.model.base.TFR;
import us.alvolin.efb.model.base.TFRRegion;

public class TFRDB {

    public static Map<String, TFR> getTFRs() {
        Connection conn = null;
        PreparedStatement tfrstmt = null;
        ResultSet tfrrs = null;
        PreparedStatement regstmt = null;
        ResultSet regrs = null;

        Map<String, TFR> tfrs = new HashMap<>();
        try {
            conn = DBConnector.getConnection(DBConnector.TFR_DB);
            tfrstmt = conn.prepareStatement("select * from tfrs");
            tfrrs = tfrstmt.executeQuery();
            regstmt = conn.prepareStatement("select * from tfr_regions where notam = ?");

            // A later row with the same NOTAM replaces the earlier entry in the map.
            while (tfrrs.next()) {
                TFR tfr = new TFR();
                tfr.setNotam(tfrrs.getString("notam"));
                tfr.setDate(tfrrs.getString("create_date"));
                tfr.setFacility(tfrrs.getString("facility"));
                tfr.setState(tfrrs.getString("state"));
                tfr.setType(tfrrs.getString("type"));
                tfr.setDescription(tfrrs.getString("description"));
                tfr.setMinx(tfrrs.getDouble("minx"));
                tfr.setMaxx(tfrrs.getDouble("maxx"));
                tfr.setMiny(tfrrs.getDouble("miny"));
                tfr.setMaxy(tfrrs.getDouble("maxy"));

                regstmt.setString(1, tfr.getNotam());
                regrs = regstmt.executeQuery();

                while (regrs.next()) {
                    TFRRegion tfrRegion = new TFRRegion();
                    tfrRegion.setSection(regrs.getString("section"));
                    tfrRegion.setArea(regrs.getString("area"));
                    tfrRegion.setBase(regrs.getInt("base"));
                    tfrRegion.setBase_type(regrs.getString("base_type"));
                    tfrRegion.setTop(regrs.getInt("top"));
                    tfrRegion.setTop_type(regrs.getString("top_type"));
                    tfrRegion.setEffective(regrs.getString("effective"));
                    // The coord column holds comma-separated pairs, each split on a single space,
                    // and the second token becomes the first Location argument: "-77.0 38.9"
                    // yields new Location(38.9, -77.0). A pair without a space, or a null column,
                    // throws and stops loading all remaining TFRs.
                    String coords = regrs.getString("coord");
                    String[] lcoords = coords.split(",");
                    List<Location> locations = tfrRegion.getLocations();
                    for (int i=0; i<lcoords.length; i++) {
                        String[] lc = lcoords[i].split(" ");
                        locations.add(new Location(Double.parseDouble(lc[1]), Double.parseDouble(lc[0])));
                    }
                    tfr.getRegions().add(tfrRegion);
                }
                regrs.close();

                tfrs.put(tfr.getNotam(), tfr);
            }
        } catch (Exception e) {
            Logger.e("getTFRs", "Unable to load TFRs", e);
        } finally {
            // Region resources are freed before the connection they were created on.
            DBConnector.freeResources(regstmt, regrs);
            DBConnector.freeResources(conn, tfrstmt, tfrrs);
        }
        return tfrs;
    }
}
