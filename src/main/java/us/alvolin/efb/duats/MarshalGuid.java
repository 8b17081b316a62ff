/*
 * Converts between element text typed as guid and java.util.UUID values, once register has been
 * called on an envelope.
 */
package us.alvolin.efb.duats;

import java.io.IOException;
import java.util.UUID;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MarshalGuid implements Marshal{

    public Object readInstance(XmlPullParser parser, String namespace, String name,PropertyInfo expected)
        throws IOException, XmlPullParserException
    {
                // UUID.fromString throws IllegalArgumentException when the text is not in UUID
                // form.
                return UUID.fromString(parser.nextText());
    }
    public void register(SoapSerializationEnvelope cm)
    {
        // Registered under the xsd namespace with the local type name "guid".
        cm.addMapping(cm.xsd, "guid", UUID.class, this);
    }

    public void writeInstance(XmlSerializer writer, Object obj)
        throws IOException
    {
            // UUID.toString writes the lowercase 8-4-4-4-12 hex form that readInstance accepts.
            writer.text(obj.toString());
    }

}
