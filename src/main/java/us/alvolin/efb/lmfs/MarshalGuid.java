/*
 * Lets ksoap2 read and write guid-typed values as java.util.UUID. register ties the xsd guid type
 * to this marshal, readInstance parses the element's text, and writeInstance writes the UUID's
 * string form.
 */
package us.alvolin.efb.lmfs;

import java.io.IOException;
import java.util.UUID;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MarshalGuid implements Marshal {
	  public Object readInstance(XmlPullParser parser, String namespace, String name,
                PropertyInfo expected) throws IOException, XmlPullParserException 
      { 
  	    // Malformed text makes UUID.fromString throw IllegalArgumentException.
  	    return UUID.fromString(parser.nextText()); 
  	  }
  	 	
  	  public void register(SoapSerializationEnvelope cm) 
  	  { 
  	    cm.addMapping(cm.xsd, "guid", UUID.class, this); 
  	  } 
  	 	
  	  public void writeInstance(XmlSerializer writer, Object obj) throws IOException 
  	  { 
  	    writer.text(obj.toString()); 
  	  } 
}
