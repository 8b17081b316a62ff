/*
 * Networking and device helpers: fetching a URL stream, classifying the active network as Wi-Fi,
 * mobile or fast, reporting memory, finding a UDP port that is receiving ADS-B data and checking
 * internet reach by resolving a host name. checkInternet stores its result in the static alvolin
 * flag. isConnected returns that flag, and ExternalIP checks it before looking up the device's
 * public IP and position. The UDP search keeps the last socket that received data in a static
 * field, so later calls on the same port reuse it.
 */
package us.alvolin.efb.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class NetworkUtils {

    /**
     * Cached result of the last checkInternet run; false until one completes.
     */
    public static boolean alvolin ;
    static Boolean checking = false ;
    private static  DatagramSocket ds = null ;
    private static boolean wifi = false ;
    private static boolean fast = false ;

    /**
     * Returns null rather than throwing when the stream cannot be opened, so callers must check
     * for null. Failures from openConnection itself still propagate.
     */
    public static InputStream getPageContent(URL url) throws Exception {
        InputStream inputStream = null;

        // Open a stream from the URL

        URLConnection connection = url.openConnection() ;
        connection.setRequestProperty("User-Agent", "Mozilla");

        try {
            inputStream = connection.getInputStream();

        } catch (Exception se) {
            Logger.e("NetworkUtils.getPageContent", "Failed to fetch URL ", se) ;
        }
        return inputStream;
    }

    public static NetworkInfo getNetworkInfo(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        // May be null when no network is active; the callers below check for that.
        NetworkInfo network = cm.getActiveNetworkInfo();
        return network ;
    }

    public static boolean isConnected(Context context) {
        // Ignores the context and reports only the cached flag, so it is only as fresh as the last
        // checkInternet result.
        return alvolin ;
    }

    public static boolean isConnectedWifi(Context context) {
        NetworkInfo info = NetworkUtils.getNetworkInfo(context);
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isConnectedMobile(Context context){
        NetworkInfo info = NetworkUtils.getNetworkInfo(context);
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isConnectedFast(Context context){
        NetworkInfo info = NetworkUtils.getNetworkInfo(context);
        return (info != null && info.isConnected() && isConnectionFast(info.getType(),info.getSubtype()));
    }

    /**
     * Wi-Fi always counts as fast. For mobile the subtype decides, for example LTE is fast and
     * EDGE is not. Every other network type, and any unlisted mobile subtype, counts as slow.
     */
    public static boolean isConnectionFast(int type, int subType){

        if (type == ConnectivityManager.TYPE_WIFI)
            return true ;
        else {
            if (type==ConnectivityManager.TYPE_MOBILE){
                switch(subType){
                    case TelephonyManager.NETWORK_TYPE_1xRTT: 			return false; // ~ 50-100 kbps
                    case TelephonyManager.NETWORK_TYPE_CDMA: 			return false; // ~ 14-64 kbps
                    case TelephonyManager.NETWORK_TYPE_EDGE: 			return false; // ~ 50-100 kbps
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: 			return true; // ~ 400-1000 kbps
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: 			return true; // ~ 600-1400 kbps
                    case TelephonyManager.NETWORK_TYPE_GPRS: 			return false; // ~ 100 kbps
                    case TelephonyManager.NETWORK_TYPE_HSDPA: 			return true; // ~ 2-14 Mbps
                    case TelephonyManager.NETWORK_TYPE_HSPA: 			return true; // ~ 700-1700 kbps
                    case TelephonyManager.NETWORK_TYPE_HSUPA: 			return true; // ~ 1-23 Mbps
                    case TelephonyManager.NETWORK_TYPE_UMTS: 			return true; // ~ 400-7000 kbps
                    case TelephonyManager.NETWORK_TYPE_EHRPD:  			return true; // ~ 1-2 Mbps
                    case TelephonyManager.NETWORK_TYPE_EVDO_B: 			return true; // ~ 5 Mbps
                    case TelephonyManager.NETWORK_TYPE_HSPAP: 			return true; // ~ 10-20 Mbps
                    case TelephonyManager.NETWORK_TYPE_IDEN: 			return false; // ~25 kbps
                    case TelephonyManager.NETWORK_TYPE_LTE: 			return true; // ~ 10+ Mbps
					// Unknown
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        return false;
                }
            }
            else {
                return false;
            }
        }
    }

    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        // Scales by 10^places, rounds to the nearest long and scales back. For example,
        // round(3.14159, 1) goes 31.4159, then 31, then 3.1. Negative places are rejected above.
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }


    public static double getAvailableMemory(Context ctx) {
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            // The division is done on longs, so the value is already whole megabytes before
            // rounding; for example, 1,610,612,736 bytes gives 1536.0. Any failure returns 0.
            double availableMegs = mi.availMem / 1048576L;
            availableMegs = round(availableMegs, 1);
            return availableMegs ;
        }
        catch (Exception e) {
            return 0 ;
        }
    }

    public static boolean isVeryLowOnMemory(Context ctx) {
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            double availableMegs = mi.availMem / 1048576L;
            double totalMegs = mi.totalMem / 1048576L;
            double pct = (100.0 * availableMegs) / totalMegs;
            availableMegs = round(availableMegs, 1);
            totalMegs = round(totalMegs, 1);
            pct = round(pct, 1);
            Logger.i("mem", "Memory check. Available: " + availableMegs + " Total: " + totalMegs + " PCT: " + pct);
            // Only total memory decides the result. A device reporting 1500 MB or less is very
            // low, and one with 2048 MB is not, whatever its free memory; the available and
            // percentage figures are only logged.
            if (totalMegs <= 1500) {
                return true; // devices with less 1.5gigs of memory will be considered very low on memory
            }
        } catch (Exception e) {
            Logger.e("mem", "Avoided crash in isVeryLowOnMemory. ", e);
            return false ;
        }
            return false;
        }



    private static void destroyOldSocket() {
        if (ds != null && ds.isConnected() ) {
            ds.close();
            ds = null ;
        }
    }
    /**
     * Tries the saved ADSB_PORT first (default 4000) when it is not already 4000 or 43211, then
     * tries 4000 and 43211. For each port it reuses the cached socket if that socket is bound
     * there. Otherwise it binds a new socket and waits up to one second for a packet. The first
     * port that delivers one becomes the cached socket and is returned. A saved port of 5000 with
     * no traffic anywhere costs about three seconds and returns null. The method is synchronized,
     * so two callers cannot race on the cached socket.
     */
    public synchronized static DatagramSocket wifiCheckADSBPorts(Context context) {
        long start = Calendar.getInstance().getTimeInMillis() ;
        SharedPreferences sp = context.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        List<Integer> ports = new ArrayList<Integer>() ;
        ports.add(4000) ;
        ports.add(43211) ;
        int last_port = sp.getInt("ADSB_PORT", 4000);
        if (!ports.contains(last_port)) {
            ports.add(0, last_port);
        }
        DatagramSocket ds2 = null; ;
        for (int i: ports) {
            try {
                if (ds != null && ds.isBound() && ds.getLocalPort() == i) {
                    ds2 = ds ;
                    break ;
                }
                ds2 = new DatagramSocket(i);
                ds2.setSoTimeout(1000);
                byte[] lmessage = new byte[4000];
                DatagramPacket packet = new DatagramPacket(lmessage, lmessage.length);
                try {
                    // The packet read here only proves there is traffic on the port; its contents
                    // are discarded.
                    ds2.receive(packet);
                    Logger.i("wifi", "Found data on UDP port: " + i + " Time: " + (Calendar.getInstance().getTimeInMillis() - start) + " ms");
                    destroyOldSocket();
                    ds = ds2 ;
                    break ;
                }catch (IOException e) {
                    try {
                        ds2.close();
                    } catch (Exception ce) {
                    }
                    ds2 = null ;
                    Log.i("wifi", "UDP port failed: " + i + " Time: " + (Calendar.getInstance().getTimeInMillis() - start) + " ms");
                }
            } catch (SocketException e) {
                Log.e("wifi", "UDP server conflict port: " + i + " Time: " + (Calendar.getInstance().getTimeInMillis() - start) + " ms", e);
                if (ds != null && ds.isConnected() && ds.isBound()) {
                    ds2 = ds ;
                } else {
                    ds2 = null ;
                }
                break ;
            }
        }
        return ds2 ;
    }

    /**
     * Resolves a host name on its own thread so the caller can stop waiting after a timeout. get
     * returns null until resolution succeeds, and stays null if the host is unknown. set and get
     * are synchronized, so the waiting thread sees the address written by the resolver thread.
     */
    public static class DNSResolver implements Runnable
    {
        private String domain;
        private InetAddress inetAddr;

        public DNSResolver(String domain)
        {
            this.domain = domain;
        }

        @Override
        public void run()
        {
            try
            {
                InetAddress addr = InetAddress.getByName(domain);
                set(addr);
            }
            catch (UnknownHostException e)
            {
            }

        }

        public synchronized void set(InetAddress inetAddr)
        {
            this.inetAddr = inetAddr;
        }

        public synchronized InetAddress get()
        {
            return inetAddr;
        }
    }

    public static boolean isReachableByTcp(String host, int timeout) {
        long start = Calendar.getInstance().getTimeInMillis() ;
        try
        {
            DNSResolver dnsResolver = new DNSResolver(host);
            Thread t = new Thread(dnsResolver);
            t.start();
            // join returns after at most timeout ms. A slower lookup keeps running in the
            // background, but its result is not read, so the call returns false.
            t.join(timeout);
            InetAddress inetAddr = dnsResolver.get();
            if (inetAddr != null) {
                Log.d("wifi", "AlvoLin resolved: " + inetAddr.getHostAddress() + " in: " + (Calendar.getInstance().getTimeInMillis() - start) + " ms");
                return true;
            } else {
                Log.d("wifi", "AlvoLin resolved to null in: " + (Calendar.getInstance().getTimeInMillis() - start) + " ms") ;
                return false ;
            }
        }
        catch (InterruptedException e) {
            Log.d("wifi", "AlvoLin timedout in: " + (Calendar.getInstance().getTimeInMillis() - start) + " ms") ;
            return false;
        }
    }

    /**
     * Logs an intent's action, its component and each extra at verbose level, or notes that there
     * are no extras.
     */
    private void debugIntent(Intent intent) {
        String dbg = intent.getAction() ;
        Log.v("wifi", "action: "+dbg);
        dbg = ""+intent.getComponent();
        Log.v("wifi", "component: "+ dbg);
        Bundle extras = intent.getExtras();
        if ( extras != null ){
            for (String key : extras.keySet())
            {
                Log.v("wifi", "key ["+key+"]: " + extras.get(key));
            }
        }
        else
        {
            Log.v("wifi", "no extras" ) ;
        }
    }

    /**
     * Resolves the host on a pool thread with a 300 ms limit, stores the outcome in alvolin and
     * then reports it to the listener on the UI thread. Exceptions are swallowed, so the previous
     * flag value is returned. Several calls can run at once on the pool, and the last one to
     * finish sets the flag.
     */
    public static void checkInternet(Context context, Listener listener) {
        final long start = Calendar.getInstance().getTimeInMillis() ;
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            public Boolean doInBackground(Void... args) {
                try {
                    alvolin = isReachableByTcp("alvolin.com", 300);
                    Log.d("wifi", "AlvoLin internet checked in: " + (Calendar.getInstance().getTimeInMillis() - start) + " ms. Connected: " + alvolin) ;
                } catch (Exception ex) {
                }
                return alvolin;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Runs on the UI thread after the static alvolin flag has been updated.
                listener.done(result);
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    /**
     * Receives the checkInternet outcome on the UI thread.
     */
    public interface Listener {
        public void done(boolean connected) ;
    }

    public interface Listener2 {
        public void done(boolean connected, boolean hasWifi, int fast) ;
    }

    /**
     * Runs the lookup only when alvolin is set; results go into Prefs and the listener always
     * receives an empty string.
     */
    public static class ExternalIP extends AsyncTask<Void, Void, String> {

        ExternalIPQueryListener listener = null;
        Context ctx = null ;


        public ExternalIP(ExternalIPQueryListener listener, Context ctx) {
            this.listener = listener;
            this.ctx = ctx ;

        }

        /**
         * Parses the response as JSON and copies ip, latitude, longitude and, when present, the
         * time zone id into Prefs; the coordinates become the fallback position in LocationUtils.
         * Any failure, such as a null stream or a missing field, is swallowed. Fields copied
         * before the failure keep their new values.
         */
        @Override
        protected String doInBackground(Void... params) {

            SharedPreferences prefs = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
            if (alvolin) {
                try {
                    URL url = new URL("https://api.ipstack.com/check?access_key=YOUR_IPSTACK_ACCESS_KEY&format=1YOUR_IPSTACK_ACCESS_KEY&output=csv");
                    InputStream content = NetworkUtils.getPageContent(url);

                    Gson gson = new GsonBuilder().create();
                    JsonObject result = gson.fromJson(IOUtils.toString(content), JsonObject.class) ;
                    if (result != null) {
                        Prefs.MY_IP = result.get("ip").getAsString();
                        Prefs.latitude = result.get("latitude").getAsDouble() ;
                        Prefs.longitude = result.get("longitude").getAsDouble() ;
                        if (result.get("time_zone") != null)
                            Prefs.tz = result.get("time_zone").getAsJsonObject().get("id").getAsString() ;
                    }

                } catch (Exception e) {
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String ip_last) {
            Logger.i("auth0", ip_last) ;
            listener.onSuccess(ip_last) ;
        }

    }
    /**
     * Callback for ExternalIP, invoked on the UI thread after the lookup.
     */
    public static interface ExternalIPQueryListener {
        public void onSuccess(String json);
    }
}
