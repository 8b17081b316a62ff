/*
 * Turns a place name into coordinates by calling a geocoding web service over HTTP and reading its
 * JSON reply. geocode builds the request URL and downloads the whole response as a string. It
 * turns each location of the first result into an Address that carries only latitude and
 * longitude. Failures while fetching or parsing are logged, and the list built so far is returned,
 * often empty.
 */
package us.alvolin.efb.lib;

import android.location.Address;
import android.net.Uri;
import android.util.Log;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class MapquestGeocoder {

	static String apiKey = "YOUR_MAPQUEST_API_KEY";
	
	public List<Address> geocode(String placeName) throws Exception {

	 Uri.Builder builder = Uri.parse("http://open.mapquestapi.com/geocoding/v1/address?").buildUpon(); 
        builder.appendQueryParameter("location", placeName);
        // Asks the service for a single match.
        builder.appendQueryParameter("maxResults", "1");
        String mqUrl = builder.build().toString();
        // The key is appended after building, so unlike the location it is not URL-encoded by the
        // builder.
        if (apiKey != null)
        		mqUrl += "&key=" + apiKey;
        
        List<Address> addresses = new ArrayList<Address>(); 
        try
        {
	        String responseStr = IOUtils.toString(new URL(mqUrl));
	        JSONObject jObj = new JSONObject(responseStr);
	        
	        // Reads results[0].locations; a missing key or an empty results array throws and is
	        // caught below, giving an empty list.
	        JSONArray results = jObj.getJSONArray("results").getJSONObject(0).getJSONArray("locations");
	        	for (int i=0; i<results.length(); i++){
	        		JSONObject geocode = results.getJSONObject(i);
	        		geocode.optString("street");
	        		geocode.optString("adminArea5");
	        		geocode.optString("adminArea4");
	        		geocode.optString("adminArea3");
	        		geocode.optString("adminArea1");
	        		// adminArea5=Olympia
	        		// adminArea5Type=City
	        		// adminArea4=Thurston County
	        		// adminArea4Type=County
	        		// adminArea3=WA
	        		// adminArea3Type=State
	        		// adminArea1=US	

	        		
	        		JSONObject latLng = geocode.getJSONObject("latLng");
	        		double lng = latLng.getDouble("lng");
	        		double lat = latLng.getDouble("lat");

	        		// A null locale is passed; only the coordinates are set on the Address.
	        		Address address = new Address(null);
	        		address.setLatitude(lat);
	        		address.setLongitude(lng);
	        		
	        		addresses.add(address);	
	        	}
        }
        catch (Exception e)
        {
        	Log.e("AlvoLin","Error parsing Geocoder result "+e.toString());
        }
     	return addresses;
	
	}

	
	
}
