/*
 * Maps a SOAP element holding an airport's METAR reports to a Java object and back for ksoap2. The
 * constructor reads airportId, geometry, currentMetar and each repeated historicalMetar child from
 * a SoapObject, and hands nested conversion to env.get with the target class. For writing,
 * properties have a fixed layout: airportId at index 0, geometry at 1, currentMetar at 2, then one
 * index per history entry from 3. getPropertyCount, getProperty and getPropertyInfo must all keep
 * this layout. The setters do nothing, so fields are filled only by the constructor or by direct
 * assignment.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class metars extends AttributeContainer implements KvmSerializable{
	public String airportId;
	/**
	 * Starts empty so that getPropertyCount and getProperty work on an instance made with the
	 * no-arg constructor, and it stays empty when the source has no historicalMetar child.
	 */
	public ArrayList<MetarDetail> historicalMetar=new ArrayList<MetarDetail>();
	public MetarDetail currentMetar;
	public GeodeticGeometryWS geometry;
	public metars()
	{
		super();
	}
	public metars(Object source,ExtendedSoapSerializationEnvelope env)
	{
		super();
		// A null source leaves every field at its default: null references and an empty history
		// list.
		if(source==null)
			return;
		SoapObject so=(SoapObject)source;
		if(so.hasProperty("airportId"))
		{
			Object o=so.getProperty("airportId");
			// airportId may arrive as a SoapPrimitive or as a plain String. Any other type leaves
			// the field null.
			if(o!=null && o.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive pri=(SoapPrimitive)o;
				if(pri.toString()!=null)
					airportId=pri.toString();
			}
			else if(o!=null && o instanceof String)
				airportId=(String)o;
		}
		
		if(so.hasProperty("geometry"))
		{
			Object http=(Object)so.getProperty("geometry");
			geometry=(GeodeticGeometryWS)env.get(http, GeodeticGeometryWS.class);
		}
		if(so.hasProperty("currentMetar"))
		{
			Object http=(Object)so.getProperty("currentMetar");
			currentMetar=(MetarDetail)env.get(http, MetarDetail.class);
		}
		
		// hasProperty only shows that at least one entry exists. Because the element repeats,
		// every child is scanned. For example, children airportId, historicalMetar,
		// historicalMetar add two entries in document order.
		if(so.hasProperty("historicalMetar"))
		{
			int cnt=so.getPropertyCount();
			historicalMetar=new ArrayList<MetarDetail>();
			for(int i=0;i<cnt;i++)
			{
				PropertyInfo pi = new PropertyInfo();
	            so.getPropertyInfo(i, pi);
				// Children with a null value are skipped, so a nil entry adds nothing to the list.
				if(pi.getValue()!=null)
				{
					if(pi.name.equals("historicalMetar"))
					{
						MetarDetail himetar=(MetarDetail)env.get(pi.getValue(), MetarDetail.class);
						historicalMetar.add(himetar);
					}
				}
			}
		}
	
	}
	
	@Override
	public String getInnerText() {
		return null;
	}
	

	@Override
	public void setInnerText(String s) {

	}

	@Override
	public Object getProperty(int idx) {
		if(idx==0)
			return airportId;
		// An absent geometry or currentMetar is returned as SoapPrimitive.NullSkip, which ksoap2
		// uses to leave that element out of the output while indices stay fixed.
		if(idx==1)
			return (geometry==null)?SoapPrimitive.NullSkip:geometry;
		if(idx==2)
			return (currentMetar==null)?SoapPrimitive.NullSkip:currentMetar;
		// Indices from 3 map to history entries. With two entries, index 3 returns the first, 4
		// returns the second, and 5 falls through to null.
		if(idx>=3 && idx<historicalMetar.size()+3)
			return historicalMetar.get(idx-3);
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Three fixed slots plus one per history entry, so two historical reports give 5.
		return 3+historicalMetar.size();
	}
	
	@Override
	public void setProperty(int idx, Object val) {
		
	}

	@Override
	public void getPropertyInfo(int idx,Hashtable ht, PropertyInfo info) 
	{
		if(idx==0)
		{
			info.type=PropertyInfo.STRING_CLASS;
			info.name="airportId";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if(idx==1)
		{
			info.type=GeodeticGeometryWS.class;
			info.name="geometry";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if(idx==2)
		{
			info.type=MetarDetail.class;
			info.name="currentMetar";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		// Every index from 3 carries the same name, so the list is written as repeated
		// historicalMetar siblings.
		if(idx>=3 && idx<=3+historicalMetar.size())
		{
			info.type=MetarDetail.class;
			info.name="historicalMetar";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}

	}

}
