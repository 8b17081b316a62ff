/*
 * Holds one METAR observation whose fields are filled through setters, and turns them into
 * readable text. parseCoverage reduces the sky condition layers to one Coverage value, and
 * parseCeiling then reads the layers for a ceiling and, depending on that coverage, a soft
 * ceiling, so parseCoverage must run first. getParsedWxString and getParsedClouds translate METAR
 * codes through two shared static maps. getDecoded joins those with wind, temperature, pressure
 * and the age from getAge into one line.
 */
package us.alvolin.efb.model.weather;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import us.alvolin.efb.common.FPConstants;
import us.alvolin.efb.lib.StringUtils;

public class Metar{
    /**
     * Matches the string that getAge and getTime build from observation_time: date, a space, time,
     * then " GMT", so the result is read as GMT.
     */
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");

    boolean adsb=false;
    String station_id="";
    /**
     * -1 means no ceiling found; parseCeiling overwrites it only when a BKN or OVC base parses as
     * an integer, and soft_ceiling follows the same rule.
     */
    int ceiling=-1;
    int soft_ceiling=-1;
    /**
     * Has no value for FEW or SKC layers; parseCoverage maps those to Clear.
     */
    public enum Coverage{
        Clear,Scattered,Broken,Overcast
    }
    /**
     * Stays Clear until parseCoverage runs, and an empty skyCondition list leaves it unchanged.
     */
    Coverage coverage=Coverage.Clear;
    String metar_type="";
    double visibility;
    String observation_time="";
    double latitude;
    double longitude;
    double distance;
    String wx_string="";
    List<SkyCond> skyCondition=new ArrayList<SkyCond>();
    String long_name;
    String time_str;
    String raw;
    double temp_c;
    double dew_pt;
    double wind_dir;
    double wind_speed;
    double wind_gust;
    double alt_hg;
    String cond="";
    double bearing;
    public double getDistance() {
        return distance;
    }
    public void setDistance(double distance) {
        this.distance = distance;
    }
    public double getBearing() {
        return bearing;
    }
    public void setBearing(double bearing) {
        this.bearing = bearing;
    }
    public String getLong_name() {
        return long_name;
    }
    public void setLong_name(String long_name) {
        this.long_name = long_name;
    }
    public int getCeiling() {
        return ceiling;
    }
    public void setCeiling(int ceiling) {
        this.ceiling = ceiling;
    }
    public Coverage getCoverage() {
        return coverage;
    }
    public void setCoverage(Coverage coverage) {
        this.coverage = coverage;
    }
    public double getLatitude() {
        return latitude;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public double getLongitude() {
        return longitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    public String getWx_string() {
        return wx_string;
    }
    public void setWx_string(String wx_string) {
        this.wx_string = wx_string;
    }
    public List<SkyCond> getSkyCondition() {
        return skyCondition;
    }
    public void setSkyCondition(List<SkyCond> skyCondition) {
        this.skyCondition = skyCondition;
    }
    public String getObservation_time() {
        return observation_time;
    }
    public void setObservation_time(String observation_time) {
        this.observation_time = observation_time;
    }
    /**
     * Trims on every read, so padding in the stored id is not returned.
     */
    public String getStation_id() {
        return station_id.trim();
    }
    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }
    public double getDew_pt() {
        return dew_pt;
    }
    public void setDew_pt(double dew_pt) {
        this.dew_pt = dew_pt;
    }
    public String getMetar_type() {
        return metar_type;
    }
    public void setMetar_type(String metar_type) {
        this.metar_type = metar_type;
    }
    public double getVisibility() {
        return visibility;
    }
    public void setVisibility(double visibility) {
        this.visibility = visibility;
    }
    public String getRaw() {
        return raw;
    }
    public void setRaw(String raw) {
        this.raw = raw;
    }
    public String getTime_str() {
        return time_str;
    }
    public void setTime_str(String time_str) {
        this.time_str = time_str;
    }
    public double getTemp_c() {
        return temp_c;
    }
    public void setTemp_c(double temp_c) {
        this.temp_c = temp_c;
    }
    public double getWind_dir() {
        return wind_dir;
    }
    public void setWind_dir(double wind_dir) {
        this.wind_dir = wind_dir;
    }
    public double getWind_speed() {
        return wind_speed;
    }
    public void setWind_speed(double wind_speed) {
        this.wind_speed = wind_speed;
    }
    public double getAlt_hg() {
        return alt_hg;
    }
    public void setAlt_hg(double alt_hg) {
        this.alt_hg = alt_hg;
    }
    public String getCond() {
        return cond;
    }
    public void setCond(String cond) {
        this.cond = cond;
    }
    public double getWind_gust() {
        return wind_gust;
    }
    public void setWind_gust(double wind_gust) {
        this.wind_gust = wind_gust;
    }


    // METAR sky cover and weather phenomena codes
    private static Map<String,String> sky_cond;
    private static Map<String,String> wx_map;
    static {
        // Both maps are filled once when the class loads and are only read afterwards, so every
        // instance shares them.
        sky_cond = new HashMap<String,String>();
        sky_cond.put("CLR", "Clear");
        sky_cond.put("SKC", "Skies Clear");
        sky_cond.put("FEW", "Few");
        sky_cond.put("SCT", "Scattered");
        sky_cond.put("BKN", "Broken");
        sky_cond.put("OVC", "Overcast");
        sky_cond.put("OVX", "Obscured");

        wx_map = new HashMap<String,String>();
        wx_map.put("MI","Shallow");
        wx_map.put("BL","Blowing");
        wx_map.put("BC","Patches");
        wx_map.put("SH","Showers");
        wx_map.put("PR","Partial");
        wx_map.put("DR","Drifting");
        wx_map.put("TS","Thunderstorm");
        wx_map.put("FZ","Freezing");
        wx_map.put("BR","Mist");
        wx_map.put("FG","Fog");
        wx_map.put("SA","Sand");
        wx_map.put("FU","Smoke");
        wx_map.put("HZ","Haze");
        wx_map.put("VA","Volcanic Ash");
        wx_map.put("PY","Spray");
        wx_map.put("DU","Widespread Dust");
        wx_map.put("DZ","Drizzle");
        wx_map.put("IC", "Ice Crystals");
        wx_map.put("UP","Unknown");
        wx_map.put("RA","Rain");
        wx_map.put("PL","Ice pellets");
        wx_map.put("SN", "Snow");
        wx_map.put("GR","Hail");
        wx_map.put("SG","Snow grains");
        wx_map.put("GS", "Small hail/snow pellets");

    }

    /**
     * Splits wx_string on single spaces and translates each token. For example, "-RA BR" gives "
     * Light Rain, Mist": "-RA" adds " Light", is cut to "RA" and adds " Rain", then gets a comma
     * because another token follows.
     */
    public String getParsedWxString() {
        String[] wx=StringUtils.removeNull(wx_string).split(" ");
        String rt = "";
        for(int i=0;i<wx.length;i++){
            try{
                // Empty tokens from repeated spaces are skipped.
                if(wx[i].length()>0) {
                    if (wx[i].startsWith("-")) {//light
                        rt += " Light";
                        // Keeps only the two characters after the sign, so "+TSRA" is translated
                        // as "TS" alone. A sign followed by fewer than two characters throws here.
                        wx[i] = wx[i].substring(1, 3);
                    } else if (wx[i].startsWith("+")) {//heavy
                        rt += " Heavy";
                        wx[i] = wx[i].substring(1, 3);
                    }
                    // A code missing from wx_map comes back null from the map and is handed to
                    // StringUtils.removeNull.
                    rt += " " + StringUtils.removeNull(wx_map.get(wx[i]));
                    if (i < wx.length - 1) {
                        rt += ",";
                    }
                }
            }catch (Exception ex){
                // A failing token is logged and skipped, but any " Light" or " Heavy" already
                // appended for it stays in the result.
                ex.printStackTrace();
            }
        }
        return rt;
    }

    /**
     * Emits one "condition base" pair per layer in list order, joined by ", ". For example, FEW
     * 3000 then BKN 5000 give "Few 3000, Broken 5000".
     */
    public String getParsedClouds(){
        String rt="";
        for(Iterator<SkyCond> i=getSkyCondition().iterator();i.hasNext();){
            SkyCond sk=i.next();
            rt += sky_cond.get(sk.getCondition()) + " "+StringUtils.removeNull(sk.getBase());
            if(i.hasNext()){
                rt+=", ";
            }
        }
        return rt;
    }

    /**
     * Takes the first BKN or OVC layer in list order. The loop stops at that layer even if its
     * base fails to parse, leaving ceiling at its previous value.
     */
    public void parseCeiling(){
        for(SkyCond sk: getSkyCondition()){
            String cond=sk.getCondition();
            if("BKN".equals(cond) || "OVC".equals(cond)){
                try {
                    setCeiling(Integer.parseInt(StringUtils.removeNull(sk.getBase())));
                }catch(Exception ex){}
                break;
            }
        }
        // Uses the coverage set by parseCoverage: Scattered takes the first SCT base, Clear takes
        // the first FEW base, and Broken or Overcast leave soft_ceiling untouched.
        if(getCoverage() == Coverage.Scattered){
            // check for soft ceiling
            for(SkyCond sk: getSkyCondition()){
                String cond=sk.getCondition();
                if("SCT".equals(cond)) {
                    try {
                        setSoft_ceiling(Integer.parseInt(StringUtils.removeNull(sk.getBase())));
                    } catch (Exception ex) {
                    }
                    break;
                }
            }
        }
        else if(getCoverage() == Coverage.Clear){
            // check for soft ceiling
            for(SkyCond sk: getSkyCondition()){
                String cond=sk.getCondition();
                if("FEW".equals(cond)) {
                    try {
                        setSoft_ceiling(Integer.parseInt(StringUtils.removeNull(sk.getBase())));
                    } catch (Exception ex) {
                    }
                    break;
                }
            }
        }
    }

    public void parseCoverage(){
        // Examines layers from the last one backwards. An OVC or OVX layer gives Overcast unless a
        // BKN sits at a lower index; in that case it is skipped and the previous layer decides.
        // Any other layer decides at once. For example, [FEW, BKN, OVC] gives Broken, [SCT, OVC]
        // gives Overcast, and [SCT, FEW] gives Clear.
        int i=getSkyCondition().size()-1;
        while(i>=0){
            String cond=getSkyCondition().get(i).getCondition();
            if("OVC".equals(cond) || "OVX".equals(cond)){
                //look for BKN
                boolean hasBKN=false;
                int j=0;
                while(j<i){
                    if("BKN".equals(getSkyCondition().get(j).getCondition())){
                        hasBKN=true;
                        break;
                    }
                    j++;
                }
                if(hasBKN){
                    i--;
                    continue; // ignore OVC if BKN occurs lower
                }
                setCoverage(Coverage.Overcast);
                break;
            }
            if("BKN".equals(cond)){
                setCoverage(Coverage.Broken);
            }
            else if("SCT".equals(cond)){
                setCoverage(Coverage.Scattered);
            }
            else{
                setCoverage(Coverage.Clear);
            }
            break;
        }
    }

    /**
     * Returns the minutes since observation_time; an observation 90 minutes old gives 90.0. The
     * string needs at least 19 characters or substring throws before the try; character 10 is
     * dropped and replaced by a space. A parse failure is logged and returns 0.
     */
    public double getAge(){
        String sd=getObservation_time().trim();
        sd=sd.substring(0,10)+" "+sd.substring(11,19)+" GMT";
        double age= 0;
        try {
            Date sTime = sdf.parse(sd);
            age = (Calendar.getInstance().getTime().getTime() - sTime.getTime()) / (1000 * 60.0);
            // A negative age gets one day added, so -10 becomes 1430.
            if (age<0){
                age+=24*60;
            }
        }catch(Exception ex){ex.printStackTrace();}
        return age;
    }
    /**
     * Parses observation_time the same way as getAge and returns epoch milliseconds, or 0 when
     * parsing fails.
     */
    public long getTime(){
        String sd=getObservation_time().trim();
        sd=sd.substring(0,10)+" "+sd.substring(11,19)+" GMT";
        long age= 0;
        try {
            Date sTime = sdf.parse(sd);
            return sTime.getTime();
        }catch(Exception ex){ex.printStackTrace();}
        return age;
    }

    public int getSoft_ceiling() {
        return soft_ceiling;
    }

    public void setSoft_ceiling(int soft_ceiling) {
        this.soft_ceiling = soft_ceiling;
    }

    /**
     * A wind speed of exactly 0 prints "Calm". Otherwise direction is rounded to whole degrees and
     * speed is truncated, so 270 and 12.7 print 270, FPConstants.degrees, then " @ 12 kt".
     * Visibility is rounded to whole miles and pressure shown to two decimals.
     */
    public String getDecoded(){
        String wind_str="Wind: ";
        if(getWind_speed()==0){
            wind_str+="Calm";
        }
        else{
            wind_str+=String.format("%.0f",getWind_dir())+FPConstants.degrees +" @ " +((int)getWind_speed()) +" kt";
        }
        wind_str+=" Vis:"+String.format("%.0f SM",getVisibility());
        wind_str+=" Wx: "+getParsedWxString();
        wind_str+=" Cloud: "+getParsedClouds();
        // Temperature and dew point use Java's default double text, so 15 prints as "15.0" before
        // the unit.
        String temp=getTemp_c() + FPConstants.degrees_c;
        String dew=getDew_pt()+FPConstants.degrees_c;
        wind_str+=" Temp: "+temp;
        wind_str+=" Dew Pt: "+dew;
        wind_str+=" Pr:"+String.format("%.2fHg",getAlt_hg());
        wind_str+=" Age:"+String.format("%.0f min",getAge());
        return wind_str;
    }

    public boolean isAdsb() {
        return adsb;
    }

    public void setAdsb(boolean adsb) {
        this.adsb = adsb;
    }
}
