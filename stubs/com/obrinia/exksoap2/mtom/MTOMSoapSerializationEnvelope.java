// Stand-in for ExKsoap2's MTOMSoapSerializationEnvelope (not served by a registry): the app's envelopes use only its SOAP serialization;
// no MTOM attachments are written.
package com.obrinia.exksoap2.mtom;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class MTOMSoapSerializationEnvelope extends SoapSerializationEnvelope {
	public MTOMSoapSerializationEnvelope(int version) {
		super(version);
	}
}
