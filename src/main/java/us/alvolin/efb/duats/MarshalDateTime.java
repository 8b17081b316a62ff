/*
 * Converts between xsd dateTime element text and Joda DateTime values for a ksoap2 envelope, once
 * register has been called on that envelope.
 */
package us.alvolin.efb.duats;

import java.io.IOException;

import org.joda.time.DateTime;
import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Maps the xsd "dateTime" type to a Joda DateTime.
 */
public class MarshalDateTime implements Marshal{

    public Object readInstance(XmlPullParser parser, String namespace, String name,PropertyInfo expected)
        throws IOException, XmlPullParserException
    {
                // Reads all of the element's text and parses it as ISO 8601; text that does not
                // parse makes Joda throw IllegalArgumentException.
                return DateTime.parse(parser.nextText());
    }
    public void register(SoapSerializationEnvelope cm)
    {
        // Maps xsd:dateTime to DateTime in both directions for this envelope.
        cm.addMapping(cm.xsd, "dateTime", DateTime.class, this);
    }

    public void writeInstance(XmlSerializer writer, Object obj)
        throws IOException
    {
            // DateTime.toString writes ISO 8601 with milliseconds and the zone offset, which
            // readInstance parses back.
            writer.text(obj.toString());
    }
}
