/*
 * Wraps a remote SOAP web service for an Android app. Each public operation packs its string
 * arguments into a ksoap2 request, sends it over HTTP and pulls one named field out of the reply.
 * Every operation hands an anonymous IWcfMethod to execute, which builds the envelope through
 * CreateSoapEnvelope, sends it using the shared url, timeout and headers, turns a SOAP fault into
 * an Exception and then calls ProcessResult. Each ...Async twin runs the matching synchronous call
 * inside an AsyncTask and reports its start and outcome to the IServiceEvents callback. A fresh
 * transport and envelope are made for every call, so the binding itself holds only configuration.
 */
package us.alvolin.efb.duats;

import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import org.kobjects.base64.Base64;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.Transport;

/**
 * Configuration lives in the fields below and is read again on every call. createTransport reads
 * url and timeOut, execute reads enableLogging to set the debug flag, and sendRequest reads
 * httpHeaders. Changing them between calls therefore affects only later requests. The protected
 * create and send hooks let a subclass swap the transport, the envelope or the sending step
 * without touching the generated operation methods.
 */
public class servicesBinding {

	/**
	 * Endpoint used by createTransport. The three- and four-argument constructors replace it and
	 * the others keep this default. It is read each time a transport is made, so assigning a new
	 * value takes effect on the next request.
	 */
	String url = "https://www.duats.com/services/services.php";
	/**
	 * Timeout in milliseconds handed to HttpTransportSE: 60 * 1000 gives 60000, one minute. Only
	 * the four-argument constructor overrides it.
	 */
	int timeOut = 60 * 1000;

	/**
	 * Two-step contract that execute uses for one SOAP operation. CreateSoapEnvelope runs before
	 * anything is sent and must return an envelope whose output object is the request.
	 * ProcessResult runs only after a reply has arrived that was not a SOAP fault. Each public
	 * operation supplies an anonymous implementation that captures its own arguments.
	 */
	interface IWcfMethod {
		/**
		 * Builds the outgoing envelope. execute calls it once per request, after the transport
		 * exists and before sendRequest.
		 */
		ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;

		/**
		 * Receives the envelope after the round trip, together with its bodyIn cast to SoapObject.
		 * It returns the value that the public method casts to its own return type. Every shown
		 * implementation returns null when the expected field is missing or has an unexpected
		 * form.
		 */
		Object ProcessResult(ExtendedSoapSerializationEnvelope envelope,
				SoapObject result) throws Exception;
	}

	/**
	 * Receiver for AsyncTask progress. executeAsync calls its Starting and Completed methods, so
	 * it must be set before any ...Async method runs. The synchronous methods never touch it, so
	 * the no-argument constructor suits synchronous use only.
	 */
	IServiceEvents callback;

	/**
	 * Copied into the transport's debug flag by execute at the start of each call. When it is
	 * true, the request and response text captured by ksoap2 are written to the Android log with
	 * Log.i.
	 */
	public boolean enableLogging;
	/**
	 * Extra HTTP headers that sendRequest passes unchanged to Transport.call for every operation.
	 * The same list object is used for all calls, so edits to it apply to all later requests.
	 */
	public List<HeaderProperty> httpHeaders;

	/**
	 * Leaves callback null and keeps the default url and timeout. This suits callers that use only
	 * the synchronous methods.
	 */
	public servicesBinding() {
	}

	/**
	 * Sets the async callback and keeps the default endpoint and the one-minute timeout.
	 */
	public servicesBinding(IServiceEvents callback) {
		this.callback = callback;
	}

	/**
	 * Sets callback and endpoint. timeOut stays at its 60000 ms default.
	 */
	public servicesBinding(IServiceEvents callback, String url) {
		this.callback = callback;
		this.url = url;

	}

	/**
	 * Sets all three configurable values. timeOut is in milliseconds, so a 30-second limit is
	 * passed as 30000.
	 */
	public servicesBinding(IServiceEvents callback, String url, int timeOut) {
		this.callback = callback;
		this.url = url;
		this.timeOut = timeOut;
	}


	/**
	 * Factory hook that execute calls once per request, so no transport object is shared between
	 * calls. A subclass may return another Transport. execute relies on its call method, its debug
	 * flag and its requestDump and responseDump fields.
	 */
	protected Transport createTransport() {
		return new HttpTransportSE(url, timeOut);
	}

	/**
	 * Factory hook used by every CreateSoapEnvelope implementation. Each request gets a fresh
	 * envelope, so bodyIn from one call never carries into the next.
	 */
	protected ExtendedSoapSerializationEnvelope createEnvelope() {
		return new ExtendedSoapSerializationEnvelope();
	}

	/**
	 * The single place where the network exchange happens. execute wraps it in try/finally so that
	 * logging still runs when it throws. Overriding it changes how every operation is sent.
	 */
	protected void sendRequest(String soapAction,
			ExtendedSoapSerializationEnvelope envelope, Transport transport)
			throws Exception {
		// Transport.call writes the request from the envelope, reads the reply and stores the
		// parsed body in envelope.bodyIn, which execute inspects next. soapAction is the action
		// string that each public method supplies.
		transport.call(soapAction, envelope, this.httpHeaders);
	}

	/**
	 * Converts a named value from a reply into destObj through the envelope's get method. It first
	 * looks for a child property called resultName. Failing that, it accepts source itself when
	 * the element's own name matches. Otherwise it returns null. For example, with resultName
	 * maps, a reply holding a maps child converts that child, while a reply whose root element is
	 * named maps converts the root.
	 */
	Object getResult(Class destObj, SoapObject source, String resultName,
			ExtendedSoapSerializationEnvelope __envelope) throws Exception {
		// hasProperty is checked first, so a missing child falls through to the element-name test
		// instead of reaching getProperty.
		if (source.hasProperty(resultName)) {
			Object property = source.getProperty(resultName);
			// A child that exists but carries no value yields null without calling the converter.
			if (property == null) {
				return null;
			}
			// Conversion to destObj is left entirely to ExtendedSoapSerializationEnvelope.get.
			// This method only picks which node to convert.
			return __envelope.get(property, destObj);
		} else if (source.getName().equals(resultName)) {
			return __envelope.get(source, destObj);
		}
		// There is neither a matching child nor a matching element name, so there is nothing to
		// convert and the caller gets null.
		return null;
	}

	/**
	 * Sends the four string arguments as a QuickPath request and returns the text of the reply's
	 * quickpathText field. It returns null when that field is not a plain SoapPrimitive. The
	 * network call runs on the calling thread and blocks until a reply arrives or the transport
	 * times out, so it belongs off the Android main thread; QuickPathAsync does that. A SOAP fault
	 * arrives as an Exception whose message is the fault string. Transport errors propagate as
	 * they were thrown.
	 */
	public String QuickPath(final String terminalId, final String userId,
			final String userPassword, final String quickPathCommand)
			throws Exception {
		// The cast holds for this operation because its ProcessResult returns only a String or
		// null.
		return (String) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				// Runs inside execute after the transport is created, so the captured final
				// arguments are read at send time.
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				// The body element is named QuickPath in the urn:services namespace. Its children
				// are added below in the order they are written to the request.
				SoapObject __soapReq = new SoapObject("urn:services",
						"QuickPath");
				// The envelope keeps a reference to __soapReq, so properties added after this call
				// still end up in the sent body.
				__envelope.setOutputSoapObject(__soapReq);
				// Each argument becomes one child element built from a PropertyInfo. An empty
				// namespace writes it unqualified, STRING_CLASS marks it as a string, and the
				// value is used exactly as passed, with no trimming or validation.
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				// addProperty appends, so children are written in the order of these blocks:
				// terminalId, userId, userPassword, then the operation's own fields. Reordering
				// the blocks reorders the request body.
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				PropertyInfo __quickPathCommandPI = new PropertyInfo();
				__quickPathCommandPI.namespace = "";
				__quickPathCommandPI.name = "quickPathCommand";
				__quickPathCommandPI.type = PropertyInfo.STRING_CLASS;
				__quickPathCommandPI.setValue(quickPathCommand);
				__soapReq.addProperty(__quickPathCommandPI);
				// Handed back to execute, which sends it at once through sendRequest.
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				// The reply carries the result text in a child named quickpathText.
				Object __property = __soapResult.getProperty("quickpathText");
				// getClass().equals tests the exact class, so only a SoapPrimitive itself passes.
				// A nested SoapObject or any subclass falls through to null.
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					// toString on a SoapPrimitive yields its text content. The property is looked
					// up again here instead of reusing __property, with the same result.
					return ((SoapPrimitive)__soapResult.getProperty("quickpathText")).toString();
				}
				// An absent or complex value gives the caller null, not an exception, so callers
				// must check for null.
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#QuickPath");
	}

	/**
	 * Non-blocking form of QuickPath. It returns the started AsyncTask at once and calls
	 * callback.Starting first. It then runs QuickPath in the background and passes
	 * callback.Completed an OperationResult holding either the String or the caught exception.
	 */
	public AsyncTask QuickPathAsync(final String terminalId,
			final String userId, final String userPassword,
			final String quickPathCommand) {
		// The IFunc closes over the final parameters, which is why every ...Async signature
		// declares them final.
		return this.executeAsync(new Functions.IFunc<String>() {
			@Override
			public String Func() throws Exception {
				// Delegates to the synchronous method, so request building and fault handling stay
				// in one place.
				return QuickPath(terminalId, userId, userPassword,
						quickPathCommand);
			}
		});
	}

	/**
	 * Requests a map by name and returns its bytes. The reply's map field is read as text and
	 * Base64-decoded, so a field holding AQID comes back as the three bytes 1, 2 and 3. It returns
	 * null when the field is not a plain SoapPrimitive. Like every synchronous operation here, it
	 * blocks the calling thread for the whole round trip.
	 */
	public byte[] Map(final String terminalId, final String userId,
			final String userPassword, final String mapName) throws Exception {
		// ProcessResult below returns either a byte array or null, which is what the cast relies
		// on.
		return (byte[]) (byte[]) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				// Body element Map in urn:services, carrying terminalId, userId, userPassword and
				// mapName in that order.
				SoapObject __soapReq = new SoapObject("urn:services", "Map");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				PropertyInfo __mapNamePI = new PropertyInfo();
				__mapNamePI.namespace = "";
				__mapNamePI.name = "mapName";
				__mapNamePI.type = PropertyInfo.STRING_CLASS;
				__mapNamePI.setValue(mapName);
				__soapReq.addProperty(__mapNamePI);
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				// The map data travels as text in a child named map.
				Object __property = __soapResult.getProperty("map");
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					// Base64.decode from the kobjects library turns the encoded text into raw
					// bytes. For example, eight characters of Base64 decode to six bytes.
					return Base64.decode(((SoapPrimitive)__soapResult.getProperty("map")).toString());
				}
				// A missing or complex map field gives null, not an empty array, so callers should
				// test for null before using the bytes.
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#Map");
	}

	/**
	 * Background form of Map. callback.Completed receives an OperationResult whose Result is the
	 * decoded byte array.
	 */
	public AsyncTask MapAsync(final String terminalId, final String userId,
			final String userPassword, final String mapName) {
		return this.executeAsync(new Functions.IFunc<byte[]>() {
			@Override
			public byte[] Func() throws Exception {
				return Map(terminalId, userId, userPassword, mapName);
			}
		});
	}

	/**
	 * Sends a MapSet request naming mapSetName and returns the reply's maps field as text. It
	 * returns null when that field has no value or is not a plain SoapPrimitive. Unlike Map, no
	 * Base64 decoding happens, so the caller receives the text of maps as it arrived.
	 */
	public String MapSet(final String terminalId, final String userId,
			final String userPassword, final String mapSetName)
			throws Exception {
		return (String) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				// Body element MapSet in urn:services. The fourth child is mapSetName.
				SoapObject __soapReq = new SoapObject("urn:services", "MapSet");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				PropertyInfo __mapSetNamePI = new PropertyInfo();
				__mapSetNamePI.namespace = "";
				__mapSetNamePI.name = "mapSetName";
				__mapSetNamePI.type = PropertyInfo.STRING_CLASS;
				__mapSetNamePI.setValue(mapSetName);
				__soapReq.addProperty(__mapSetNamePI);
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				// The result is read from a field named maps, not quickpathText.
				Object __property = __soapResult.getProperty("maps");
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					return ((SoapPrimitive)__soapResult.getProperty("maps")).toString();
				}
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#MapSet");
	}

	/**
	 * Background form of MapSet, delivering the maps text through callback.Completed.
	 */
	public AsyncTask MapSetAsync(final String terminalId, final String userId,
			final String userPassword, final String mapSetName) {
		return this.executeAsync(new Functions.IFunc<String>() {
			@Override
			public String Func() throws Exception {
				return MapSet(terminalId, userId, userPassword, mapSetName);
			}
		});
	}

	/**
	 * Sends five strings as an extDecode request: the three account fields, then tailnumber and
	 * decodeData. It returns the quickpathText field of the reply as a String, or null when that
	 * field is missing or not a primitive.
	 */
	public String extDecode(final String terminalId, final String userId,
			final String userPassword, final String tailnumber,
			final String decodeData) throws Exception {
		return (String) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				// A fresh envelope comes from the createEnvelope hook on each call, so a
				// subclass's envelope type applies here too.
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("urn:services",
						"extDecode");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				// tailnumber is sent as the fourth child, after the three account fields and
				// before the payload field.
				PropertyInfo __tailnumberPI = new PropertyInfo();
				__tailnumberPI.namespace = "";
				__tailnumberPI.name = "tailnumber";
				__tailnumberPI.type = PropertyInfo.STRING_CLASS;
				__tailnumberPI.setValue(tailnumber);
				__soapReq.addProperty(__tailnumberPI);
				// decodeData is the last child. Its string is passed through exactly as the caller
				// supplied it.
				PropertyInfo __decodeDataPI = new PropertyInfo();
				__decodeDataPI.namespace = "";
				__decodeDataPI.name = "decodeData";
				__decodeDataPI.type = PropertyInfo.STRING_CLASS;
				__decodeDataPI.setValue(decodeData);
				__soapReq.addProperty(__decodeDataPI);
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				// Like most operations here, this one reads its answer from quickpathText.
				Object __property = __soapResult.getProperty("quickpathText");
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					return ((SoapPrimitive)__soapResult.getProperty("quickpathText")).toString();
				}
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#extDecode");
	}

	/**
	 * Background form of extDecode. The five captured arguments are forwarded unchanged.
	 */
	public AsyncTask extDecodeAsync(final String terminalId,
			final String userId, final String userPassword,
			final String tailnumber, final String decodeData) {
		return this.executeAsync(new Functions.IFunc<String>() {
			@Override
			public String Func() throws Exception {
				return extDecode(terminalId, userId, userPassword, tailnumber,
						decodeData);
			}
		});
	}

	/**
	 * Mirror of extDecode, with encodeData as the fifth field and extEncode as the body element.
	 * The reply is read from quickpathText in the same way.
	 */
	public String extEncode(final String terminalId, final String userId,
			final String userPassword, final String tailnumber,
			final String encodeData) throws Exception {
		return (String) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("urn:services",
						"extEncode");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				PropertyInfo __tailnumberPI = new PropertyInfo();
				__tailnumberPI.namespace = "";
				__tailnumberPI.name = "tailnumber";
				__tailnumberPI.type = PropertyInfo.STRING_CLASS;
				__tailnumberPI.setValue(tailnumber);
				__soapReq.addProperty(__tailnumberPI);
				// encodeData is appended last, after tailnumber.
				PropertyInfo __encodeDataPI = new PropertyInfo();
				__encodeDataPI.namespace = "";
				__encodeDataPI.name = "encodeData";
				__encodeDataPI.type = PropertyInfo.STRING_CLASS;
				__encodeDataPI.setValue(encodeData);
				__soapReq.addProperty(__encodeDataPI);
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				// Uses the same exact-class SoapPrimitive test as the other operations, so any
				// other node type yields null.
				Object __property = __soapResult.getProperty("quickpathText");
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					return ((SoapPrimitive)__soapResult.getProperty("quickpathText")).toString();
				}
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#extEncode");
	}

	/**
	 * Background form of extEncode. It has the same five parameters in the same order.
	 */
	public AsyncTask extEncodeAsync(final String terminalId,
			final String userId, final String userPassword,
			final String tailnumber, final String encodeData) {
		return this.executeAsync(new Functions.IFunc<String>() {
			@Override
			public String Func() throws Exception {
				return extEncode(terminalId, userId, userPassword, tailnumber,
						encodeData);
			}
		});
	}

	/**
	 * Sends a faaContractionsLookup request with tailnumber and lookupData after the three account
	 * fields. It returns the quickpathText text of the reply, or null when that field is missing
	 * or not a primitive.
	 */
	public String faaContractionsLookup(final String terminalId,
			final String userId, final String userPassword,
			final String tailnumber, final String lookupData) throws Exception {
		return (String) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				// Built only when execute asks for it, so nothing is written out until sendRequest
				// runs.
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("urn:services",
						"faaContractionsLookup");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				PropertyInfo __tailnumberPI = new PropertyInfo();
				__tailnumberPI.namespace = "";
				__tailnumberPI.name = "tailnumber";
				__tailnumberPI.type = PropertyInfo.STRING_CLASS;
				__tailnumberPI.setValue(tailnumber);
				__soapReq.addProperty(__tailnumberPI);
				// lookupData is the fifth and final child of the request element.
				PropertyInfo __lookupDataPI = new PropertyInfo();
				__lookupDataPI.namespace = "";
				__lookupDataPI.name = "lookupData";
				__lookupDataPI.type = PropertyInfo.STRING_CLASS;
				__lookupDataPI.setValue(lookupData);
				__soapReq.addProperty(__lookupDataPI);
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				// A null from here reaches the caller as a null String, because execute returns it
				// unchanged.
				Object __property = __soapResult.getProperty("quickpathText");
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					return ((SoapPrimitive)__soapResult.getProperty("quickpathText")).toString();
				}
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#faaContractionsLookup");
	}

	/**
	 * Background form of faaContractionsLookup. Exceptions are caught in doInBackground and arrive
	 * in the OperationResult instead of being thrown.
	 */
	public AsyncTask faaContractionsLookupAsync(final String terminalId,
			final String userId, final String userPassword,
			final String tailnumber, final String lookupData) {
		return this.executeAsync(new Functions.IFunc<String>() {
			@Override
			public String Func() throws Exception {
				return faaContractionsLookup(terminalId, userId, userPassword,
						tailnumber, lookupData);
			}
		});
	}

	/**
	 * Sends nine strings as a closeVFR request: the account fields, then tailnumber, actype,
	 * departure, destfiled, destactual and remarks. The reply's quickpathText is returned as text,
	 * or null when it is absent or not a primitive. No argument is checked here, so an empty or
	 * null value is handed to ksoap2 as it is.
	 */
	public String closeVFR(final String terminalId, final String userId,
			final String userPassword, final String tailnumber,
			final String actype, final String departure,
			final String destfiled, final String destactual,
			final String remarks) throws Exception {
		return (String) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				// closeVFR is in urn:services, like every operation except fileFAA and the three
				// wxStd methods.
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("urn:services",
						"closeVFR");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				PropertyInfo __tailnumberPI = new PropertyInfo();
				__tailnumberPI.namespace = "";
				__tailnumberPI.name = "tailnumber";
				__tailnumberPI.type = PropertyInfo.STRING_CLASS;
				__tailnumberPI.setValue(tailnumber);
				__soapReq.addProperty(__tailnumberPI);
				// actype, departure, destfiled and destactual follow tailnumber in this exact
				// order. Swapping two blocks swaps those elements in the body, even though the
				// Java argument names would still look right.
				PropertyInfo __actypePI = new PropertyInfo();
				__actypePI.namespace = "";
				__actypePI.name = "actype";
				__actypePI.type = PropertyInfo.STRING_CLASS;
				__actypePI.setValue(actype);
				__soapReq.addProperty(__actypePI);
				PropertyInfo __departurePI = new PropertyInfo();
				__departurePI.namespace = "";
				__departurePI.name = "departure";
				__departurePI.type = PropertyInfo.STRING_CLASS;
				__departurePI.setValue(departure);
				__soapReq.addProperty(__departurePI);
				PropertyInfo __destfiledPI = new PropertyInfo();
				__destfiledPI.namespace = "";
				__destfiledPI.name = "destfiled";
				__destfiledPI.type = PropertyInfo.STRING_CLASS;
				__destfiledPI.setValue(destfiled);
				__soapReq.addProperty(__destfiledPI);
				// destactual is a separate child from destfiled, so both are sent even when they
				// hold the same value.
				PropertyInfo __destactualPI = new PropertyInfo();
				__destactualPI.namespace = "";
				__destactualPI.name = "destactual";
				__destactualPI.type = PropertyInfo.STRING_CLASS;
				__destactualPI.setValue(destactual);
				__soapReq.addProperty(__destactualPI);
				// remarks closes the list of children for this operation.
				PropertyInfo __remarksPI = new PropertyInfo();
				__remarksPI.namespace = "";
				__remarksPI.name = "remarks";
				__remarksPI.type = PropertyInfo.STRING_CLASS;
				__remarksPI.setValue(remarks);
				__soapReq.addProperty(__remarksPI);
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				// Same quickpathText read as the shorter operations; a non-primitive value yields
				// null.
				Object __property = __soapResult.getProperty("quickpathText");
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					return ((SoapPrimitive)__soapResult.getProperty("quickpathText")).toString();
				}
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#closeVFR");
	}

	/**
	 * Background form of closeVFR. The nine arguments are captured and forwarded in the same
	 * order.
	 */
	public AsyncTask closeVFRAsync(final String terminalId,
			final String userId, final String userPassword,
			final String tailnumber, final String actype,
			final String departure, final String destfiled,
			final String destactual, final String remarks) {
		return this.executeAsync(new Functions.IFunc<String>() {
			@Override
			public String Func() throws Exception {
				return closeVFR(terminalId, userId, userPassword, tailnumber,
						actype, departure, destfiled, destactual, remarks);
			}
		});
	}

	/**
	 * Sends a fileFAA request of 28 string fields and returns the quickpathText of the reply. Its
	 * body element is in the SOAP envelope namespace instead of urn:services, and its
	 * ProcessResult also accepts a value already deserialized to String. The three wxStd
	 * operations share both traits. Everything else, including the per-call transport, fault
	 * conversion and blocking, follows execute.
	 */
	public String fileFAA(final String terminalId, final String userId,
			final String userPassword, final String deptime,
			final String fptype, final String tailnumber,
			final String numofac, final String actype, final String equipment,
			final String airspeed, final String departure,
			final String destination, final String altitude,
			final String route, final String ete, final String fob,
			final String alternate, final String homebase, final String pax,
			final String color, final String pilotaddress,
			final String pilotphonenumber, final String remarks,
			final String heavy, final String fpack, final String fpackemail,
			final String destname, final String destphonenumber)
			throws Exception {
		return (String) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				// The namespace here is the SOAP envelope namespace, not urn:services. The element
				// name fileFAA itself follows the usual pattern.
				SoapObject __soapReq = new SoapObject(
						"http://schemas.xmlsoap.org/soap/envelope/", "fileFAA");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				// deptime is followed by fptype and then tailnumber in this request, whereas
				// fileICAO sends tailnumber before fptype.
				PropertyInfo __deptimePI = new PropertyInfo();
				__deptimePI.namespace = "";
				__deptimePI.name = "deptime";
				__deptimePI.type = PropertyInfo.STRING_CLASS;
				__deptimePI.setValue(deptime);
				__soapReq.addProperty(__deptimePI);
				PropertyInfo __fptypePI = new PropertyInfo();
				__fptypePI.namespace = "";
				__fptypePI.name = "fptype";
				__fptypePI.type = PropertyInfo.STRING_CLASS;
				__fptypePI.setValue(fptype);
				__soapReq.addProperty(__fptypePI);
				PropertyInfo __tailnumberPI = new PropertyInfo();
				__tailnumberPI.namespace = "";
				__tailnumberPI.name = "tailnumber";
				__tailnumberPI.type = PropertyInfo.STRING_CLASS;
				__tailnumberPI.setValue(tailnumber);
				__soapReq.addProperty(__tailnumberPI);
				PropertyInfo __numofacPI = new PropertyInfo();
				__numofacPI.namespace = "";
				__numofacPI.name = "numofac";
				__numofacPI.type = PropertyInfo.STRING_CLASS;
				__numofacPI.setValue(numofac);
				__soapReq.addProperty(__numofacPI);
				PropertyInfo __actypePI = new PropertyInfo();
				__actypePI.namespace = "";
				__actypePI.name = "actype";
				__actypePI.type = PropertyInfo.STRING_CLASS;
				__actypePI.setValue(actype);
				__soapReq.addProperty(__actypePI);
				PropertyInfo __equipmentPI = new PropertyInfo();
				__equipmentPI.namespace = "";
				__equipmentPI.name = "equipment";
				__equipmentPI.type = PropertyInfo.STRING_CLASS;
				__equipmentPI.setValue(equipment);
				__soapReq.addProperty(__equipmentPI);
				PropertyInfo __airspeedPI = new PropertyInfo();
				__airspeedPI.namespace = "";
				__airspeedPI.name = "airspeed";
				__airspeedPI.type = PropertyInfo.STRING_CLASS;
				__airspeedPI.setValue(airspeed);
				__soapReq.addProperty(__airspeedPI);
				PropertyInfo __departurePI = new PropertyInfo();
				__departurePI.namespace = "";
				__departurePI.name = "departure";
				__departurePI.type = PropertyInfo.STRING_CLASS;
				__departurePI.setValue(departure);
				__soapReq.addProperty(__departurePI);
				PropertyInfo __destinationPI = new PropertyInfo();
				__destinationPI.namespace = "";
				__destinationPI.name = "destination";
				__destinationPI.type = PropertyInfo.STRING_CLASS;
				__destinationPI.setValue(destination);
				__soapReq.addProperty(__destinationPI);
				PropertyInfo __altitudePI = new PropertyInfo();
				__altitudePI.namespace = "";
				__altitudePI.name = "altitude";
				__altitudePI.type = PropertyInfo.STRING_CLASS;
				__altitudePI.setValue(altitude);
				__soapReq.addProperty(__altitudePI);
				PropertyInfo __routePI = new PropertyInfo();
				__routePI.namespace = "";
				__routePI.name = "route";
				__routePI.type = PropertyInfo.STRING_CLASS;
				__routePI.setValue(route);
				__soapReq.addProperty(__routePI);
				PropertyInfo __etePI = new PropertyInfo();
				__etePI.namespace = "";
				__etePI.name = "ete";
				__etePI.type = PropertyInfo.STRING_CLASS;
				__etePI.setValue(ete);
				__soapReq.addProperty(__etePI);
				PropertyInfo __fobPI = new PropertyInfo();
				__fobPI.namespace = "";
				__fobPI.name = "fob";
				__fobPI.type = PropertyInfo.STRING_CLASS;
				__fobPI.setValue(fob);
				__soapReq.addProperty(__fobPI);
				PropertyInfo __alternatePI = new PropertyInfo();
				__alternatePI.namespace = "";
				__alternatePI.name = "alternate";
				__alternatePI.type = PropertyInfo.STRING_CLASS;
				__alternatePI.setValue(alternate);
				__soapReq.addProperty(__alternatePI);
				// Of the three filing operations, only fileFAA sends homebase, heavy, destname and
				// destphonenumber.
				PropertyInfo __homebasePI = new PropertyInfo();
				__homebasePI.namespace = "";
				__homebasePI.name = "homebase";
				__homebasePI.type = PropertyInfo.STRING_CLASS;
				__homebasePI.setValue(homebase);
				__soapReq.addProperty(__homebasePI);
				PropertyInfo __paxPI = new PropertyInfo();
				__paxPI.namespace = "";
				__paxPI.name = "pax";
				__paxPI.type = PropertyInfo.STRING_CLASS;
				__paxPI.setValue(pax);
				__soapReq.addProperty(__paxPI);
				PropertyInfo __colorPI = new PropertyInfo();
				__colorPI.namespace = "";
				__colorPI.name = "color";
				__colorPI.type = PropertyInfo.STRING_CLASS;
				__colorPI.setValue(color);
				__soapReq.addProperty(__colorPI);
				PropertyInfo __pilotaddressPI = new PropertyInfo();
				__pilotaddressPI.namespace = "";
				__pilotaddressPI.name = "pilotaddress";
				__pilotaddressPI.type = PropertyInfo.STRING_CLASS;
				__pilotaddressPI.setValue(pilotaddress);
				__soapReq.addProperty(__pilotaddressPI);
				PropertyInfo __pilotphonenumberPI = new PropertyInfo();
				__pilotphonenumberPI.namespace = "";
				__pilotphonenumberPI.name = "pilotphonenumber";
				__pilotphonenumberPI.type = PropertyInfo.STRING_CLASS;
				__pilotphonenumberPI.setValue(pilotphonenumber);
				__soapReq.addProperty(__pilotphonenumberPI);
				PropertyInfo __remarksPI = new PropertyInfo();
				__remarksPI.namespace = "";
				__remarksPI.name = "remarks";
				__remarksPI.type = PropertyInfo.STRING_CLASS;
				__remarksPI.setValue(remarks);
				__soapReq.addProperty(__remarksPI);
				// heavy, fpack, fpackemail, destname and destphonenumber close the request, in
				// that order.
				PropertyInfo __heavyPI = new PropertyInfo();
				__heavyPI.namespace = "";
				__heavyPI.name = "heavy";
				__heavyPI.type = PropertyInfo.STRING_CLASS;
				__heavyPI.setValue(heavy);
				__soapReq.addProperty(__heavyPI);
				PropertyInfo __fpackPI = new PropertyInfo();
				__fpackPI.namespace = "";
				__fpackPI.name = "fpack";
				__fpackPI.type = PropertyInfo.STRING_CLASS;
				__fpackPI.setValue(fpack);
				__soapReq.addProperty(__fpackPI);
				PropertyInfo __fpackemailPI = new PropertyInfo();
				__fpackemailPI.namespace = "";
				__fpackemailPI.name = "fpackemail";
				__fpackemailPI.type = PropertyInfo.STRING_CLASS;
				__fpackemailPI.setValue(fpackemail);
				__soapReq.addProperty(__fpackemailPI);
				PropertyInfo __destnamePI = new PropertyInfo();
				__destnamePI.namespace = "";
				__destnamePI.name = "destname";
				__destnamePI.type = PropertyInfo.STRING_CLASS;
				__destnamePI.setValue(destname);
				__soapReq.addProperty(__destnamePI);
				PropertyInfo __destphonenumberPI = new PropertyInfo();
				__destphonenumberPI.namespace = "";
				__destphonenumberPI.name = "destphonenumber";
				__destphonenumberPI.type = PropertyInfo.STRING_CLASS;
				__destphonenumberPI.setValue(destphonenumber);
				__soapReq.addProperty(__destphonenumberPI);
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				// Both branches below read the same quickpathText child.
				Object __property = __soapResult.getProperty("quickpathText");
				// If the envelope has already turned the value into a Java String, that String is
				// returned directly without a SoapPrimitive step.
				if (__property != null && __property instanceof String) {
					return __property;
				}
				// Otherwise only an exact SoapPrimitive is converted with toString, and anything
				// else falls through to null.
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					return ((SoapPrimitive)__soapResult.getProperty("quickpathText")).toString();
				}
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#fileFAA");
	}

	/**
	 * Background form of fileFAA. All 28 arguments are forwarded in declaration order. Every
	 * parameter is a String, so the compiler cannot catch two swapped positions between this call
	 * and the synchronous signature.
	 */
	public AsyncTask fileFAAAsync(final String terminalId,
			final String userId, final String userPassword,
			final String deptime, final String fptype,
			final String tailnumber, final String numofac,
			final String actype, final String equipment,
			final String airspeed, final String departure,
			final String destination, final String altitude,
			final String route, final String ete, final String fob,
			final String alternate, final String homebase, final String pax,
			final String color, final String pilotaddress,
			final String pilotphonenumber, final String remarks,
			final String heavy, final String fpack, final String fpackemail,
			final String destname, final String destphonenumber) {
		return this.executeAsync(new Functions.IFunc<String>() {
			@Override
			public String Func() throws Exception {
				return fileFAA(terminalId, userId, userPassword, deptime,
						fptype, tailnumber, numofac, actype, equipment,
						airspeed, departure, destination, altitude, route, ete,
						fob, alternate, homebase, pax, color, pilotaddress,
						pilotphonenumber, remarks, heavy, fpack, fpackemail,
						destname, destphonenumber);
			}
		});
	}

	/**
	 * Sends a fileICAO request of 37 string fields in urn:services and returns quickpathText as
	 * text, or null. Compared with fileFAA it adds typeofflight, domesticICAO, wak, icaossr, the
	 * eight survival fields and pilotname. It leaves out homebase, heavy, destname and
	 * destphonenumber. Only an exact SoapPrimitive is accepted as the result.
	 */
	public String fileICAO(final String terminalId, final String userId,
			final String userPassword, final String deptime,
			final String tailnumber, final String fptype,
			final String typeofflight, final String domesticICAO,
			final String numofac, final String actype, final String wak,
			final String equipment, final String icaossr,
			final String departure, final String destination,
			final String altitude, final String route, final String ete,
			final String fob, final String alternate, final String pax,
			final String color, final String airspeed, final String remarks,
			final String emgradio, final String surviveequip,
			final String jackets, final String dinghies,
			final String dinghiescap, final String dinghiescovered,
			final String dinghiescolor, final String safetyremarks,
			final String pilotname, final String pilotaddress,
			final String pilotphonenumber, final String fpack,
			final String fpackemail) throws Exception {
		return (String) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				// Body element fileICAO in urn:services.
				SoapObject __soapReq = new SoapObject("urn:services", "fileICAO");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				PropertyInfo __deptimePI = new PropertyInfo();
				__deptimePI.namespace = "";
				__deptimePI.name = "deptime";
				__deptimePI.type = PropertyInfo.STRING_CLASS;
				__deptimePI.setValue(deptime);
				__soapReq.addProperty(__deptimePI);
				PropertyInfo __tailnumberPI = new PropertyInfo();
				__tailnumberPI.namespace = "";
				__tailnumberPI.name = "tailnumber";
				__tailnumberPI.type = PropertyInfo.STRING_CLASS;
				__tailnumberPI.setValue(tailnumber);
				__soapReq.addProperty(__tailnumberPI);
				PropertyInfo __fptypePI = new PropertyInfo();
				__fptypePI.namespace = "";
				__fptypePI.name = "fptype";
				__fptypePI.type = PropertyInfo.STRING_CLASS;
				__fptypePI.setValue(fptype);
				__soapReq.addProperty(__fptypePI);
				PropertyInfo __typeofflightPI = new PropertyInfo();
				__typeofflightPI.namespace = "";
				__typeofflightPI.name = "typeofflight";
				__typeofflightPI.type = PropertyInfo.STRING_CLASS;
				__typeofflightPI.setValue(typeofflight);
				__soapReq.addProperty(__typeofflightPI);
				// domesticICAO is the one field that separates this request from fileICAO2012,
				// which otherwise sends the same children in the same order.
				PropertyInfo __domesticICAOPI = new PropertyInfo();
				__domesticICAOPI.namespace = "";
				__domesticICAOPI.name = "domesticICAO";
				__domesticICAOPI.type = PropertyInfo.STRING_CLASS;
				__domesticICAOPI.setValue(domesticICAO);
				__soapReq.addProperty(__domesticICAOPI);
				PropertyInfo __numofacPI = new PropertyInfo();
				__numofacPI.namespace = "";
				__numofacPI.name = "numofac";
				__numofacPI.type = PropertyInfo.STRING_CLASS;
				__numofacPI.setValue(numofac);
				__soapReq.addProperty(__numofacPI);
				PropertyInfo __actypePI = new PropertyInfo();
				__actypePI.namespace = "";
				__actypePI.name = "actype";
				__actypePI.type = PropertyInfo.STRING_CLASS;
				__actypePI.setValue(actype);
				__soapReq.addProperty(__actypePI);
				PropertyInfo __wakPI = new PropertyInfo();
				__wakPI.namespace = "";
				__wakPI.name = "wak";
				__wakPI.type = PropertyInfo.STRING_CLASS;
				__wakPI.setValue(wak);
				__soapReq.addProperty(__wakPI);
				PropertyInfo __equipmentPI = new PropertyInfo();
				__equipmentPI.namespace = "";
				__equipmentPI.name = "equipment";
				__equipmentPI.type = PropertyInfo.STRING_CLASS;
				__equipmentPI.setValue(equipment);
				__soapReq.addProperty(__equipmentPI);
				PropertyInfo __icaossrPI = new PropertyInfo();
				__icaossrPI.namespace = "";
				__icaossrPI.name = "icaossr";
				__icaossrPI.type = PropertyInfo.STRING_CLASS;
				__icaossrPI.setValue(icaossr);
				__soapReq.addProperty(__icaossrPI);
				PropertyInfo __departurePI = new PropertyInfo();
				__departurePI.namespace = "";
				__departurePI.name = "departure";
				__departurePI.type = PropertyInfo.STRING_CLASS;
				__departurePI.setValue(departure);
				__soapReq.addProperty(__departurePI);
				PropertyInfo __destinationPI = new PropertyInfo();
				__destinationPI.namespace = "";
				__destinationPI.name = "destination";
				__destinationPI.type = PropertyInfo.STRING_CLASS;
				__destinationPI.setValue(destination);
				__soapReq.addProperty(__destinationPI);
				PropertyInfo __altitudePI = new PropertyInfo();
				__altitudePI.namespace = "";
				__altitudePI.name = "altitude";
				__altitudePI.type = PropertyInfo.STRING_CLASS;
				__altitudePI.setValue(altitude);
				__soapReq.addProperty(__altitudePI);
				PropertyInfo __routePI = new PropertyInfo();
				__routePI.namespace = "";
				__routePI.name = "route";
				__routePI.type = PropertyInfo.STRING_CLASS;
				__routePI.setValue(route);
				__soapReq.addProperty(__routePI);
				PropertyInfo __etePI = new PropertyInfo();
				__etePI.namespace = "";
				__etePI.name = "ete";
				__etePI.type = PropertyInfo.STRING_CLASS;
				__etePI.setValue(ete);
				__soapReq.addProperty(__etePI);
				PropertyInfo __fobPI = new PropertyInfo();
				__fobPI.namespace = "";
				__fobPI.name = "fob";
				__fobPI.type = PropertyInfo.STRING_CLASS;
				__fobPI.setValue(fob);
				__soapReq.addProperty(__fobPI);
				PropertyInfo __alternatePI = new PropertyInfo();
				__alternatePI.namespace = "";
				__alternatePI.name = "alternate";
				__alternatePI.type = PropertyInfo.STRING_CLASS;
				__alternatePI.setValue(alternate);
				__soapReq.addProperty(__alternatePI);
				PropertyInfo __paxPI = new PropertyInfo();
				__paxPI.namespace = "";
				__paxPI.name = "pax";
				__paxPI.type = PropertyInfo.STRING_CLASS;
				__paxPI.setValue(pax);
				__soapReq.addProperty(__paxPI);
				PropertyInfo __colorPI = new PropertyInfo();
				__colorPI.namespace = "";
				__colorPI.name = "color";
				__colorPI.type = PropertyInfo.STRING_CLASS;
				__colorPI.setValue(color);
				__soapReq.addProperty(__colorPI);
				PropertyInfo __airspeedPI = new PropertyInfo();
				__airspeedPI.namespace = "";
				__airspeedPI.name = "airspeed";
				__airspeedPI.type = PropertyInfo.STRING_CLASS;
				__airspeedPI.setValue(airspeed);
				__soapReq.addProperty(__airspeedPI);
				PropertyInfo __remarksPI = new PropertyInfo();
				__remarksPI.namespace = "";
				__remarksPI.name = "remarks";
				__remarksPI.type = PropertyInfo.STRING_CLASS;
				__remarksPI.setValue(remarks);
				__soapReq.addProperty(__remarksPI);
				// emgradio starts the block of eight survival fields: emgradio, surviveequip,
				// jackets, dinghies, dinghiescap, dinghiescovered, dinghiescolor and
				// safetyremarks.
				PropertyInfo __emgradioPI = new PropertyInfo();
				__emgradioPI.namespace = "";
				__emgradioPI.name = "emgradio";
				__emgradioPI.type = PropertyInfo.STRING_CLASS;
				__emgradioPI.setValue(emgradio);
				__soapReq.addProperty(__emgradioPI);
				PropertyInfo __surviveequipPI = new PropertyInfo();
				__surviveequipPI.namespace = "";
				__surviveequipPI.name = "surviveequip";
				__surviveequipPI.type = PropertyInfo.STRING_CLASS;
				__surviveequipPI.setValue(surviveequip);
				__soapReq.addProperty(__surviveequipPI);
				PropertyInfo __jacketsPI = new PropertyInfo();
				__jacketsPI.namespace = "";
				__jacketsPI.name = "jackets";
				__jacketsPI.type = PropertyInfo.STRING_CLASS;
				__jacketsPI.setValue(jackets);
				__soapReq.addProperty(__jacketsPI);
				PropertyInfo __dinghiesPI = new PropertyInfo();
				__dinghiesPI.namespace = "";
				__dinghiesPI.name = "dinghies";
				__dinghiesPI.type = PropertyInfo.STRING_CLASS;
				__dinghiesPI.setValue(dinghies);
				__soapReq.addProperty(__dinghiesPI);
				PropertyInfo __dinghiescapPI = new PropertyInfo();
				__dinghiescapPI.namespace = "";
				__dinghiescapPI.name = "dinghiescap";
				__dinghiescapPI.type = PropertyInfo.STRING_CLASS;
				__dinghiescapPI.setValue(dinghiescap);
				__soapReq.addProperty(__dinghiescapPI);
				PropertyInfo __dinghiescoveredPI = new PropertyInfo();
				__dinghiescoveredPI.namespace = "";
				__dinghiescoveredPI.name = "dinghiescovered";
				__dinghiescoveredPI.type = PropertyInfo.STRING_CLASS;
				__dinghiescoveredPI.setValue(dinghiescovered);
				__soapReq.addProperty(__dinghiescoveredPI);
				PropertyInfo __dinghiescolorPI = new PropertyInfo();
				__dinghiescolorPI.namespace = "";
				__dinghiescolorPI.name = "dinghiescolor";
				__dinghiescolorPI.type = PropertyInfo.STRING_CLASS;
				__dinghiescolorPI.setValue(dinghiescolor);
				__soapReq.addProperty(__dinghiescolorPI);
				PropertyInfo __safetyremarksPI = new PropertyInfo();
				__safetyremarksPI.namespace = "";
				__safetyremarksPI.name = "safetyremarks";
				__safetyremarksPI.type = PropertyInfo.STRING_CLASS;
				__safetyremarksPI.setValue(safetyremarks);
				__soapReq.addProperty(__safetyremarksPI);
				// pilotname, pilotaddress and pilotphonenumber follow the survival block, and
				// fpack and fpackemail end the request.
				PropertyInfo __pilotnamePI = new PropertyInfo();
				__pilotnamePI.namespace = "";
				__pilotnamePI.name = "pilotname";
				__pilotnamePI.type = PropertyInfo.STRING_CLASS;
				__pilotnamePI.setValue(pilotname);
				__soapReq.addProperty(__pilotnamePI);
				PropertyInfo __pilotaddressPI = new PropertyInfo();
				__pilotaddressPI.namespace = "";
				__pilotaddressPI.name = "pilotaddress";
				__pilotaddressPI.type = PropertyInfo.STRING_CLASS;
				__pilotaddressPI.setValue(pilotaddress);
				__soapReq.addProperty(__pilotaddressPI);
				PropertyInfo __pilotphonenumberPI = new PropertyInfo();
				__pilotphonenumberPI.namespace = "";
				__pilotphonenumberPI.name = "pilotphonenumber";
				__pilotphonenumberPI.type = PropertyInfo.STRING_CLASS;
				__pilotphonenumberPI.setValue(pilotphonenumber);
				__soapReq.addProperty(__pilotphonenumberPI);
				PropertyInfo __fpackPI = new PropertyInfo();
				__fpackPI.namespace = "";
				__fpackPI.name = "fpack";
				__fpackPI.type = PropertyInfo.STRING_CLASS;
				__fpackPI.setValue(fpack);
				__soapReq.addProperty(__fpackPI);
				PropertyInfo __fpackemailPI = new PropertyInfo();
				__fpackemailPI.namespace = "";
				__fpackemailPI.name = "fpackemail";
				__fpackemailPI.type = PropertyInfo.STRING_CLASS;
				__fpackemailPI.setValue(fpackemail);
				__soapReq.addProperty(__fpackemailPI);
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				// Only the exact SoapPrimitive path is handled here. Unlike fileFAA, a value
				// already mapped to String falls through to null.
				Object __property = __soapResult.getProperty("quickpathText");
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					return ((SoapPrimitive)__soapResult.getProperty("quickpathText")).toString();
				}
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#fileICAO");
	}

	/**
	 * Background form of fileICAO. It forwards all 37 captured strings in signature order.
	 */
	public AsyncTask fileICAOAsync(final String terminalId,
			final String userId, final String userPassword,
			final String deptime, final String tailnumber,
			final String fptype, final String typeofflight,
			final String domesticICAO, final String numofac,
			final String actype, final String wak, final String equipment,
			final String icaossr, final String departure,
			final String destination, final String altitude,
			final String route, final String ete, final String fob,
			final String alternate, final String pax, final String color,
			final String airspeed, final String remarks,
			final String emgradio, final String surviveequip,
			final String jackets, final String dinghies,
			final String dinghiescap, final String dinghiescovered,
			final String dinghiescolor, final String safetyremarks,
			final String pilotname, final String pilotaddress,
			final String pilotphonenumber, final String fpack,
			final String fpackemail) {
		return this.executeAsync(new Functions.IFunc<String>() {
			@Override
			public String Func() throws Exception {
				return fileICAO(terminalId, userId, userPassword, deptime,
						tailnumber, fptype, typeofflight, domesticICAO,
						numofac, actype, wak, equipment, icaossr, departure,
						destination, altitude, route, ete, fob, alternate, pax,
						color, airspeed, remarks, emgradio, surviveequip,
						jackets, dinghies, dinghiescap, dinghiescovered,
						dinghiescolor, safetyremarks, pilotname, pilotaddress,
						pilotphonenumber, fpack, fpackemail);
			}
		});
	}

	/**
	 * Sends the same request as fileICAO without domesticICAO, 36 fields in all. It goes out under
	 * the body element fileICAO2012 in urn:services with its own SOAP action. The reply is read
	 * from quickpathText and only an exact SoapPrimitive is accepted.
	 */
	public String fileICAO2012(final String terminalId, final String userId,
			final String userPassword, final String deptime,
			final String tailnumber, final String fptype,
			final String typeofflight, final String numofac,
			final String actype, final String wak, final String equipment,
			final String icaossr, final String departure,
			final String destination, final String altitude,
			final String route, final String ete, final String fob,
			final String alternate, final String pax, final String color,
			final String airspeed, final String remarks,
			final String emgradio, final String surviveequip,
			final String jackets, final String dinghies,
			final String dinghiescap, final String dinghiescovered,
			final String dinghiescolor, final String safetyremarks,
			final String pilotname, final String pilotaddress,
			final String pilotphonenumber, final String fpack,
			final String fpackemail) throws Exception {
		return (String) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				// The element name fileICAO2012 selects this variant. Apart from domesticICAO, the
				// children match fileICAO.
				SoapObject __soapReq = new SoapObject("urn:services",
						"fileICAO2012");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				PropertyInfo __deptimePI = new PropertyInfo();
				__deptimePI.namespace = "";
				__deptimePI.name = "deptime";
				__deptimePI.type = PropertyInfo.STRING_CLASS;
				__deptimePI.setValue(deptime);
				__soapReq.addProperty(__deptimePI);
				PropertyInfo __tailnumberPI = new PropertyInfo();
				__tailnumberPI.namespace = "";
				__tailnumberPI.name = "tailnumber";
				__tailnumberPI.type = PropertyInfo.STRING_CLASS;
				__tailnumberPI.setValue(tailnumber);
				__soapReq.addProperty(__tailnumberPI);
				PropertyInfo __fptypePI = new PropertyInfo();
				__fptypePI.namespace = "";
				__fptypePI.name = "fptype";
				__fptypePI.type = PropertyInfo.STRING_CLASS;
				__fptypePI.setValue(fptype);
				__soapReq.addProperty(__fptypePI);
				// typeofflight is followed directly by numofac here, since there is no
				// domesticICAO child.
				PropertyInfo __typeofflightPI = new PropertyInfo();
				__typeofflightPI.namespace = "";
				__typeofflightPI.name = "typeofflight";
				__typeofflightPI.type = PropertyInfo.STRING_CLASS;
				__typeofflightPI.setValue(typeofflight);
				__soapReq.addProperty(__typeofflightPI);
				PropertyInfo __numofacPI = new PropertyInfo();
				__numofacPI.namespace = "";
				__numofacPI.name = "numofac";
				__numofacPI.type = PropertyInfo.STRING_CLASS;
				__numofacPI.setValue(numofac);
				__soapReq.addProperty(__numofacPI);
				PropertyInfo __actypePI = new PropertyInfo();
				__actypePI.namespace = "";
				__actypePI.name = "actype";
				__actypePI.type = PropertyInfo.STRING_CLASS;
				__actypePI.setValue(actype);
				__soapReq.addProperty(__actypePI);
				PropertyInfo __wakPI = new PropertyInfo();
				__wakPI.namespace = "";
				__wakPI.name = "wak";
				__wakPI.type = PropertyInfo.STRING_CLASS;
				__wakPI.setValue(wak);
				__soapReq.addProperty(__wakPI);
				PropertyInfo __equipmentPI = new PropertyInfo();
				__equipmentPI.namespace = "";
				__equipmentPI.name = "equipment";
				__equipmentPI.type = PropertyInfo.STRING_CLASS;
				__equipmentPI.setValue(equipment);
				__soapReq.addProperty(__equipmentPI);
				PropertyInfo __icaossrPI = new PropertyInfo();
				__icaossrPI.namespace = "";
				__icaossrPI.name = "icaossr";
				__icaossrPI.type = PropertyInfo.STRING_CLASS;
				__icaossrPI.setValue(icaossr);
				__soapReq.addProperty(__icaossrPI);
				PropertyInfo __departurePI = new PropertyInfo();
				__departurePI.namespace = "";
				__departurePI.name = "departure";
				__departurePI.type = PropertyInfo.STRING_CLASS;
				__departurePI.setValue(departure);
				__soapReq.addProperty(__departurePI);
				PropertyInfo __destinationPI = new PropertyInfo();
				__destinationPI.namespace = "";
				__destinationPI.name = "destination";
				__destinationPI.type = PropertyInfo.STRING_CLASS;
				__destinationPI.setValue(destination);
				__soapReq.addProperty(__destinationPI);
				PropertyInfo __altitudePI = new PropertyInfo();
				__altitudePI.namespace = "";
				__altitudePI.name = "altitude";
				__altitudePI.type = PropertyInfo.STRING_CLASS;
				__altitudePI.setValue(altitude);
				__soapReq.addProperty(__altitudePI);
				PropertyInfo __routePI = new PropertyInfo();
				__routePI.namespace = "";
				__routePI.name = "route";
				__routePI.type = PropertyInfo.STRING_CLASS;
				__routePI.setValue(route);
				__soapReq.addProperty(__routePI);
				PropertyInfo __etePI = new PropertyInfo();
				__etePI.namespace = "";
				__etePI.name = "ete";
				__etePI.type = PropertyInfo.STRING_CLASS;
				__etePI.setValue(ete);
				__soapReq.addProperty(__etePI);
				PropertyInfo __fobPI = new PropertyInfo();
				__fobPI.namespace = "";
				__fobPI.name = "fob";
				__fobPI.type = PropertyInfo.STRING_CLASS;
				__fobPI.setValue(fob);
				__soapReq.addProperty(__fobPI);
				PropertyInfo __alternatePI = new PropertyInfo();
				__alternatePI.namespace = "";
				__alternatePI.name = "alternate";
				__alternatePI.type = PropertyInfo.STRING_CLASS;
				__alternatePI.setValue(alternate);
				__soapReq.addProperty(__alternatePI);
				PropertyInfo __paxPI = new PropertyInfo();
				__paxPI.namespace = "";
				__paxPI.name = "pax";
				__paxPI.type = PropertyInfo.STRING_CLASS;
				__paxPI.setValue(pax);
				__soapReq.addProperty(__paxPI);
				PropertyInfo __colorPI = new PropertyInfo();
				__colorPI.namespace = "";
				__colorPI.name = "color";
				__colorPI.type = PropertyInfo.STRING_CLASS;
				__colorPI.setValue(color);
				__soapReq.addProperty(__colorPI);
				PropertyInfo __airspeedPI = new PropertyInfo();
				__airspeedPI.namespace = "";
				__airspeedPI.name = "airspeed";
				__airspeedPI.type = PropertyInfo.STRING_CLASS;
				__airspeedPI.setValue(airspeed);
				__soapReq.addProperty(__airspeedPI);
				PropertyInfo __remarksPI = new PropertyInfo();
				__remarksPI.namespace = "";
				__remarksPI.name = "remarks";
				__remarksPI.type = PropertyInfo.STRING_CLASS;
				__remarksPI.setValue(remarks);
				__soapReq.addProperty(__remarksPI);
				PropertyInfo __emgradioPI = new PropertyInfo();
				__emgradioPI.namespace = "";
				__emgradioPI.name = "emgradio";
				__emgradioPI.type = PropertyInfo.STRING_CLASS;
				__emgradioPI.setValue(emgradio);
				__soapReq.addProperty(__emgradioPI);
				PropertyInfo __surviveequipPI = new PropertyInfo();
				__surviveequipPI.namespace = "";
				__surviveequipPI.name = "surviveequip";
				__surviveequipPI.type = PropertyInfo.STRING_CLASS;
				__surviveequipPI.setValue(surviveequip);
				__soapReq.addProperty(__surviveequipPI);
				PropertyInfo __jacketsPI = new PropertyInfo();
				__jacketsPI.namespace = "";
				__jacketsPI.name = "jackets";
				__jacketsPI.type = PropertyInfo.STRING_CLASS;
				__jacketsPI.setValue(jackets);
				__soapReq.addProperty(__jacketsPI);
				PropertyInfo __dinghiesPI = new PropertyInfo();
				__dinghiesPI.namespace = "";
				__dinghiesPI.name = "dinghies";
				__dinghiesPI.type = PropertyInfo.STRING_CLASS;
				__dinghiesPI.setValue(dinghies);
				__soapReq.addProperty(__dinghiesPI);
				PropertyInfo __dinghiescapPI = new PropertyInfo();
				__dinghiescapPI.namespace = "";
				__dinghiescapPI.name = "dinghiescap";
				__dinghiescapPI.type = PropertyInfo.STRING_CLASS;
				__dinghiescapPI.setValue(dinghiescap);
				__soapReq.addProperty(__dinghiescapPI);
				PropertyInfo __dinghiescoveredPI = new PropertyInfo();
				__dinghiescoveredPI.namespace = "";
				__dinghiescoveredPI.name = "dinghiescovered";
				__dinghiescoveredPI.type = PropertyInfo.STRING_CLASS;
				__dinghiescoveredPI.setValue(dinghiescovered);
				__soapReq.addProperty(__dinghiescoveredPI);
				PropertyInfo __dinghiescolorPI = new PropertyInfo();
				__dinghiescolorPI.namespace = "";
				__dinghiescolorPI.name = "dinghiescolor";
				__dinghiescolorPI.type = PropertyInfo.STRING_CLASS;
				__dinghiescolorPI.setValue(dinghiescolor);
				__soapReq.addProperty(__dinghiescolorPI);
				PropertyInfo __safetyremarksPI = new PropertyInfo();
				__safetyremarksPI.namespace = "";
				__safetyremarksPI.name = "safetyremarks";
				__safetyremarksPI.type = PropertyInfo.STRING_CLASS;
				__safetyremarksPI.setValue(safetyremarks);
				__soapReq.addProperty(__safetyremarksPI);
				PropertyInfo __pilotnamePI = new PropertyInfo();
				__pilotnamePI.namespace = "";
				__pilotnamePI.name = "pilotname";
				__pilotnamePI.type = PropertyInfo.STRING_CLASS;
				__pilotnamePI.setValue(pilotname);
				__soapReq.addProperty(__pilotnamePI);
				PropertyInfo __pilotaddressPI = new PropertyInfo();
				__pilotaddressPI.namespace = "";
				__pilotaddressPI.name = "pilotaddress";
				__pilotaddressPI.type = PropertyInfo.STRING_CLASS;
				__pilotaddressPI.setValue(pilotaddress);
				__soapReq.addProperty(__pilotaddressPI);
				PropertyInfo __pilotphonenumberPI = new PropertyInfo();
				__pilotphonenumberPI.namespace = "";
				__pilotphonenumberPI.name = "pilotphonenumber";
				__pilotphonenumberPI.type = PropertyInfo.STRING_CLASS;
				__pilotphonenumberPI.setValue(pilotphonenumber);
				__soapReq.addProperty(__pilotphonenumberPI);
				PropertyInfo __fpackPI = new PropertyInfo();
				__fpackPI.namespace = "";
				__fpackPI.name = "fpack";
				__fpackPI.type = PropertyInfo.STRING_CLASS;
				__fpackPI.setValue(fpack);
				__soapReq.addProperty(__fpackPI);
				PropertyInfo __fpackemailPI = new PropertyInfo();
				__fpackemailPI.namespace = "";
				__fpackemailPI.name = "fpackemail";
				__fpackemailPI.type = PropertyInfo.STRING_CLASS;
				__fpackemailPI.setValue(fpackemail);
				__soapReq.addProperty(__fpackemailPI);
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				// Same exact-class primitive check as fileICAO.
				Object __property = __soapResult.getProperty("quickpathText");
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					return ((SoapPrimitive)__soapResult.getProperty("quickpathText")).toString();
				}
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#fileICAO2012");
	}

	/**
	 * Background form of fileICAO2012. It forwards 36 arguments in order.
	 */
	public AsyncTask fileICAO2012Async(final String terminalId,
			final String userId, final String userPassword,
			final String deptime, final String tailnumber,
			final String fptype, final String typeofflight,
			final String numofac, final String actype, final String wak,
			final String equipment, final String icaossr,
			final String departure, final String destination,
			final String altitude, final String route, final String ete,
			final String fob, final String alternate, final String pax,
			final String color, final String airspeed, final String remarks,
			final String emgradio, final String surviveequip,
			final String jackets, final String dinghies,
			final String dinghiescap, final String dinghiescovered,
			final String dinghiescolor, final String safetyremarks,
			final String pilotname, final String pilotaddress,
			final String pilotphonenumber, final String fpack,
			final String fpackemail) {
		return this.executeAsync(new Functions.IFunc<String>() {
			@Override
			public String Func() throws Exception {
				return fileICAO2012(terminalId, userId, userPassword, deptime,
						tailnumber, fptype, typeofflight, numofac, actype, wak,
						equipment, icaossr, departure, destination, altitude,
						route, ete, fob, alternate, pax, color, airspeed,
						remarks, emgradio, surviveequip, jackets, dinghies,
						dinghiescap, dinghiescovered, dinghiescolor,
						safetyremarks, pilotname, pilotaddress,
						pilotphonenumber, fpack, fpackemail);
			}
		});
	}

	/**
	 * Sends a wxStdLo request of 19 string fields and returns the quickpathText text. The first
	 * eleven are the account fields, deptime, tailnumber, departure, destination, alternate,
	 * altitude, route and ete. The remaining eight are wxwidth, wawidth, atcadv, nafdc, hurricane,
	 * plainlanguage, plaintimezone and adversewx. As with fileFAA, the body element is in the SOAP
	 * envelope namespace and a String-typed result is accepted directly.
	 */
	public String wxStdLo(final String terminalId, final String userId,
			final String userPassword, final String deptime,
			final String tailnumber, final String departure,
			final String destination, final String alternate,
			final String altitude, final String route, final String ete,
			final String wxwidth, final String wawidth, final String atcadv,
			final String nafdc, final String hurricane,
			final String plainlanguage, final String plaintimezone,
			final String adversewx) throws Exception {
		return (String) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				// Body element wxStdLo in the SOAP envelope namespace, the same namespace choice
				// as wxStdHi and wxStdArea.
				SoapObject __soapReq = new SoapObject(
						"http://schemas.xmlsoap.org/soap/envelope/", "wxStdLo");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				PropertyInfo __deptimePI = new PropertyInfo();
				__deptimePI.namespace = "";
				__deptimePI.name = "deptime";
				__deptimePI.type = PropertyInfo.STRING_CLASS;
				__deptimePI.setValue(deptime);
				__soapReq.addProperty(__deptimePI);
				PropertyInfo __tailnumberPI = new PropertyInfo();
				__tailnumberPI.namespace = "";
				__tailnumberPI.name = "tailnumber";
				__tailnumberPI.type = PropertyInfo.STRING_CLASS;
				__tailnumberPI.setValue(tailnumber);
				__soapReq.addProperty(__tailnumberPI);
				PropertyInfo __departurePI = new PropertyInfo();
				__departurePI.namespace = "";
				__departurePI.name = "departure";
				__departurePI.type = PropertyInfo.STRING_CLASS;
				__departurePI.setValue(departure);
				__soapReq.addProperty(__departurePI);
				PropertyInfo __destinationPI = new PropertyInfo();
				__destinationPI.namespace = "";
				__destinationPI.name = "destination";
				__destinationPI.type = PropertyInfo.STRING_CLASS;
				__destinationPI.setValue(destination);
				__soapReq.addProperty(__destinationPI);
				PropertyInfo __alternatePI = new PropertyInfo();
				__alternatePI.namespace = "";
				__alternatePI.name = "alternate";
				__alternatePI.type = PropertyInfo.STRING_CLASS;
				__alternatePI.setValue(alternate);
				__soapReq.addProperty(__alternatePI);
				PropertyInfo __altitudePI = new PropertyInfo();
				__altitudePI.namespace = "";
				__altitudePI.name = "altitude";
				__altitudePI.type = PropertyInfo.STRING_CLASS;
				__altitudePI.setValue(altitude);
				__soapReq.addProperty(__altitudePI);
				PropertyInfo __routePI = new PropertyInfo();
				__routePI.namespace = "";
				__routePI.name = "route";
				__routePI.type = PropertyInfo.STRING_CLASS;
				__routePI.setValue(route);
				__soapReq.addProperty(__routePI);
				PropertyInfo __etePI = new PropertyInfo();
				__etePI.namespace = "";
				__etePI.name = "ete";
				__etePI.type = PropertyInfo.STRING_CLASS;
				__etePI.setValue(ete);
				__soapReq.addProperty(__etePI);
				// wxwidth and wawidth are two separate children, both passed as text. No numeric
				// parsing happens on this side.
				PropertyInfo __wxwidthPI = new PropertyInfo();
				__wxwidthPI.namespace = "";
				__wxwidthPI.name = "wxwidth";
				__wxwidthPI.type = PropertyInfo.STRING_CLASS;
				__wxwidthPI.setValue(wxwidth);
				__soapReq.addProperty(__wxwidthPI);
				PropertyInfo __wawidthPI = new PropertyInfo();
				__wawidthPI.namespace = "";
				__wawidthPI.name = "wawidth";
				__wawidthPI.type = PropertyInfo.STRING_CLASS;
				__wawidthPI.setValue(wawidth);
				__soapReq.addProperty(__wawidthPI);
				PropertyInfo __atcadvPI = new PropertyInfo();
				__atcadvPI.namespace = "";
				__atcadvPI.name = "atcadv";
				__atcadvPI.type = PropertyInfo.STRING_CLASS;
				__atcadvPI.setValue(atcadv);
				__soapReq.addProperty(__atcadvPI);
				PropertyInfo __nafdcPI = new PropertyInfo();
				__nafdcPI.namespace = "";
				__nafdcPI.name = "nafdc";
				__nafdcPI.type = PropertyInfo.STRING_CLASS;
				__nafdcPI.setValue(nafdc);
				__soapReq.addProperty(__nafdcPI);
				PropertyInfo __hurricanePI = new PropertyInfo();
				__hurricanePI.namespace = "";
				__hurricanePI.name = "hurricane";
				__hurricanePI.type = PropertyInfo.STRING_CLASS;
				__hurricanePI.setValue(hurricane);
				__soapReq.addProperty(__hurricanePI);
				PropertyInfo __plainlanguagePI = new PropertyInfo();
				__plainlanguagePI.namespace = "";
				__plainlanguagePI.name = "plainlanguage";
				__plainlanguagePI.type = PropertyInfo.STRING_CLASS;
				__plainlanguagePI.setValue(plainlanguage);
				__soapReq.addProperty(__plainlanguagePI);
				PropertyInfo __plaintimezonePI = new PropertyInfo();
				__plaintimezonePI.namespace = "";
				__plaintimezonePI.name = "plaintimezone";
				__plaintimezonePI.type = PropertyInfo.STRING_CLASS;
				__plaintimezonePI.setValue(plaintimezone);
				__soapReq.addProperty(__plaintimezonePI);
				// adversewx is the last child for this operation, and wxStdHi sends the identical
				// list.
				PropertyInfo __adversewxPI = new PropertyInfo();
				__adversewxPI.namespace = "";
				__adversewxPI.name = "adversewx";
				__adversewxPI.type = PropertyInfo.STRING_CLASS;
				__adversewxPI.setValue(adversewx);
				__soapReq.addProperty(__adversewxPI);
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				// The result is read once into __property, which both tests below use.
				Object __property = __soapResult.getProperty("quickpathText");
				// A result already deserialized to String is returned without conversion.
				if (__property != null && __property instanceof String) {
					return __property;
				}
				// Fallback for a raw SoapPrimitive node; any other node type ends in null.
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					return ((SoapPrimitive)__soapResult.getProperty("quickpathText")).toString();
				}
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#wxStdLo");
	}

	/**
	 * Background form of wxStdLo. It forwards the 19 arguments unchanged.
	 */
	public AsyncTask wxStdLoAsync(final String terminalId,
			final String userId, final String userPassword,
			final String deptime, final String tailnumber,
			final String departure, final String destination,
			final String alternate, final String altitude,
			final String route, final String ete, final String wxwidth,
			final String wawidth, final String atcadv, final String nafdc,
			final String hurricane, final String plainlanguage,
			final String plaintimezone, final String adversewx) {
		return this.executeAsync(new Functions.IFunc<String>() {
			@Override
			public String Func() throws Exception {
				return wxStdLo(terminalId, userId, userPassword, deptime,
						tailnumber, departure, destination, alternate,
						altitude, route, ete, wxwidth, wawidth, atcadv, nafdc,
						hurricane, plainlanguage, plaintimezone, adversewx);
			}
		});
	}

	/**
	 * Matches wxStdLo in its 19 fields, their order, the namespace and the result handling. Only
	 * the body element name wxStdHi and the SOAP action differ, so one argument set can be sent to
	 * either method.
	 */
	public String wxStdHi(final String terminalId, final String userId,
			final String userPassword, final String deptime,
			final String tailnumber, final String departure,
			final String destination, final String alternate,
			final String altitude, final String route, final String ete,
			final String wxwidth, final String wawidth, final String atcadv,
			final String nafdc, final String hurricane,
			final String plainlanguage, final String plaintimezone,
			final String adversewx) throws Exception {
		return (String) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				// Body element wxStdHi, also in the SOAP envelope namespace.
				SoapObject __soapReq = new SoapObject(
						"http://schemas.xmlsoap.org/soap/envelope/", "wxStdHi");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				PropertyInfo __deptimePI = new PropertyInfo();
				__deptimePI.namespace = "";
				__deptimePI.name = "deptime";
				__deptimePI.type = PropertyInfo.STRING_CLASS;
				__deptimePI.setValue(deptime);
				__soapReq.addProperty(__deptimePI);
				PropertyInfo __tailnumberPI = new PropertyInfo();
				__tailnumberPI.namespace = "";
				__tailnumberPI.name = "tailnumber";
				__tailnumberPI.type = PropertyInfo.STRING_CLASS;
				__tailnumberPI.setValue(tailnumber);
				__soapReq.addProperty(__tailnumberPI);
				PropertyInfo __departurePI = new PropertyInfo();
				__departurePI.namespace = "";
				__departurePI.name = "departure";
				__departurePI.type = PropertyInfo.STRING_CLASS;
				__departurePI.setValue(departure);
				__soapReq.addProperty(__departurePI);
				PropertyInfo __destinationPI = new PropertyInfo();
				__destinationPI.namespace = "";
				__destinationPI.name = "destination";
				__destinationPI.type = PropertyInfo.STRING_CLASS;
				__destinationPI.setValue(destination);
				__soapReq.addProperty(__destinationPI);
				PropertyInfo __alternatePI = new PropertyInfo();
				__alternatePI.namespace = "";
				__alternatePI.name = "alternate";
				__alternatePI.type = PropertyInfo.STRING_CLASS;
				__alternatePI.setValue(alternate);
				__soapReq.addProperty(__alternatePI);
				PropertyInfo __altitudePI = new PropertyInfo();
				__altitudePI.namespace = "";
				__altitudePI.name = "altitude";
				__altitudePI.type = PropertyInfo.STRING_CLASS;
				__altitudePI.setValue(altitude);
				__soapReq.addProperty(__altitudePI);
				PropertyInfo __routePI = new PropertyInfo();
				__routePI.namespace = "";
				__routePI.name = "route";
				__routePI.type = PropertyInfo.STRING_CLASS;
				__routePI.setValue(route);
				__soapReq.addProperty(__routePI);
				PropertyInfo __etePI = new PropertyInfo();
				__etePI.namespace = "";
				__etePI.name = "ete";
				__etePI.type = PropertyInfo.STRING_CLASS;
				__etePI.setValue(ete);
				__soapReq.addProperty(__etePI);
				PropertyInfo __wxwidthPI = new PropertyInfo();
				__wxwidthPI.namespace = "";
				__wxwidthPI.name = "wxwidth";
				__wxwidthPI.type = PropertyInfo.STRING_CLASS;
				__wxwidthPI.setValue(wxwidth);
				__soapReq.addProperty(__wxwidthPI);
				PropertyInfo __wawidthPI = new PropertyInfo();
				__wawidthPI.namespace = "";
				__wawidthPI.name = "wawidth";
				__wawidthPI.type = PropertyInfo.STRING_CLASS;
				__wawidthPI.setValue(wawidth);
				__soapReq.addProperty(__wawidthPI);
				PropertyInfo __atcadvPI = new PropertyInfo();
				__atcadvPI.namespace = "";
				__atcadvPI.name = "atcadv";
				__atcadvPI.type = PropertyInfo.STRING_CLASS;
				__atcadvPI.setValue(atcadv);
				__soapReq.addProperty(__atcadvPI);
				PropertyInfo __nafdcPI = new PropertyInfo();
				__nafdcPI.namespace = "";
				__nafdcPI.name = "nafdc";
				__nafdcPI.type = PropertyInfo.STRING_CLASS;
				__nafdcPI.setValue(nafdc);
				__soapReq.addProperty(__nafdcPI);
				PropertyInfo __hurricanePI = new PropertyInfo();
				__hurricanePI.namespace = "";
				__hurricanePI.name = "hurricane";
				__hurricanePI.type = PropertyInfo.STRING_CLASS;
				__hurricanePI.setValue(hurricane);
				__soapReq.addProperty(__hurricanePI);
				PropertyInfo __plainlanguagePI = new PropertyInfo();
				__plainlanguagePI.namespace = "";
				__plainlanguagePI.name = "plainlanguage";
				__plainlanguagePI.type = PropertyInfo.STRING_CLASS;
				__plainlanguagePI.setValue(plainlanguage);
				__soapReq.addProperty(__plainlanguagePI);
				PropertyInfo __plaintimezonePI = new PropertyInfo();
				__plaintimezonePI.namespace = "";
				__plaintimezonePI.name = "plaintimezone";
				__plaintimezonePI.type = PropertyInfo.STRING_CLASS;
				__plaintimezonePI.setValue(plaintimezone);
				__soapReq.addProperty(__plaintimezonePI);
				PropertyInfo __adversewxPI = new PropertyInfo();
				__adversewxPI.namespace = "";
				__adversewxPI.name = "adversewx";
				__adversewxPI.type = PropertyInfo.STRING_CLASS;
				__adversewxPI.setValue(adversewx);
				__soapReq.addProperty(__adversewxPI);
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				// Same two-step result read as wxStdLo: a String first, then an exact
				// SoapPrimitive.
				Object __property = __soapResult.getProperty("quickpathText");
				if (__property != null && __property instanceof String) {
					return __property;
				}
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					return ((SoapPrimitive)__soapResult.getProperty("quickpathText")).toString();
				}
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#wxStdHi");
	}

	/**
	 * Background form of wxStdHi.
	 */
	public AsyncTask wxStdHiAsync(final String terminalId,
			final String userId, final String userPassword,
			final String deptime, final String tailnumber,
			final String departure, final String destination,
			final String alternate, final String altitude,
			final String route, final String ete, final String wxwidth,
			final String wawidth, final String atcadv, final String nafdc,
			final String hurricane, final String plainlanguage,
			final String plaintimezone, final String adversewx) {
		return this.executeAsync(new Functions.IFunc<String>() {
			@Override
			public String Func() throws Exception {
				return wxStdHi(terminalId, userId, userPassword, deptime,
						tailnumber, departure, destination, alternate,
						altitude, route, ete, wxwidth, wawidth, atcadv, nafdc,
						hurricane, plainlanguage, plaintimezone, adversewx);
			}
		});
	}

	/**
	 * Area variant of the standard weather request with 13 fields. A single departure plus radius
	 * takes the place of destination, alternate, altitude, route, ete, wxwidth and wawidth, so 19
	 * minus 7 plus 1 gives 13. It uses the SOAP envelope namespace and the same
	 * String-or-primitive result read as wxStdLo.
	 */
	public String wxStdArea(final String terminalId, final String userId,
			final String userPassword, final String deptime,
			final String tailnumber, final String departure,
			final String radius, final String atcadv, final String nafdc,
			final String hurricane, final String plainlanguage,
			final String plaintimezone, final String adversewx)
			throws Exception {
		return (String) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				// Body element wxStdArea in the SOAP envelope namespace.
				SoapObject __soapReq = new SoapObject(
						"http://schemas.xmlsoap.org/soap/envelope/",
						"wxStdArea");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				PropertyInfo __deptimePI = new PropertyInfo();
				__deptimePI.namespace = "";
				__deptimePI.name = "deptime";
				__deptimePI.type = PropertyInfo.STRING_CLASS;
				__deptimePI.setValue(deptime);
				__soapReq.addProperty(__deptimePI);
				PropertyInfo __tailnumberPI = new PropertyInfo();
				__tailnumberPI.namespace = "";
				__tailnumberPI.name = "tailnumber";
				__tailnumberPI.type = PropertyInfo.STRING_CLASS;
				__tailnumberPI.setValue(tailnumber);
				__soapReq.addProperty(__tailnumberPI);
				PropertyInfo __departurePI = new PropertyInfo();
				__departurePI.namespace = "";
				__departurePI.name = "departure";
				__departurePI.type = PropertyInfo.STRING_CLASS;
				__departurePI.setValue(departure);
				__soapReq.addProperty(__departurePI);
				// radius sits right after departure and before the option fields. Like every other
				// argument, it is passed as text.
				PropertyInfo __radiusPI = new PropertyInfo();
				__radiusPI.namespace = "";
				__radiusPI.name = "radius";
				__radiusPI.type = PropertyInfo.STRING_CLASS;
				__radiusPI.setValue(radius);
				__soapReq.addProperty(__radiusPI);
				PropertyInfo __atcadvPI = new PropertyInfo();
				__atcadvPI.namespace = "";
				__atcadvPI.name = "atcadv";
				__atcadvPI.type = PropertyInfo.STRING_CLASS;
				__atcadvPI.setValue(atcadv);
				__soapReq.addProperty(__atcadvPI);
				PropertyInfo __nafdcPI = new PropertyInfo();
				__nafdcPI.namespace = "";
				__nafdcPI.name = "nafdc";
				__nafdcPI.type = PropertyInfo.STRING_CLASS;
				__nafdcPI.setValue(nafdc);
				__soapReq.addProperty(__nafdcPI);
				PropertyInfo __hurricanePI = new PropertyInfo();
				__hurricanePI.namespace = "";
				__hurricanePI.name = "hurricane";
				__hurricanePI.type = PropertyInfo.STRING_CLASS;
				__hurricanePI.setValue(hurricane);
				__soapReq.addProperty(__hurricanePI);
				PropertyInfo __plainlanguagePI = new PropertyInfo();
				__plainlanguagePI.namespace = "";
				__plainlanguagePI.name = "plainlanguage";
				__plainlanguagePI.type = PropertyInfo.STRING_CLASS;
				__plainlanguagePI.setValue(plainlanguage);
				__soapReq.addProperty(__plainlanguagePI);
				PropertyInfo __plaintimezonePI = new PropertyInfo();
				__plaintimezonePI.namespace = "";
				__plaintimezonePI.name = "plaintimezone";
				__plaintimezonePI.type = PropertyInfo.STRING_CLASS;
				__plaintimezonePI.setValue(plaintimezone);
				__soapReq.addProperty(__plaintimezonePI);
				PropertyInfo __adversewxPI = new PropertyInfo();
				__adversewxPI.namespace = "";
				__adversewxPI.name = "adversewx";
				__adversewxPI.type = PropertyInfo.STRING_CLASS;
				__adversewxPI.setValue(adversewx);
				__soapReq.addProperty(__adversewxPI);
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				// A String-typed value is returned directly, matching the other two wxStd
				// operations.
				Object __property = __soapResult.getProperty("quickpathText");
				if (__property != null && __property instanceof String) {
					return __property;
				}
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					return ((SoapPrimitive)__soapResult.getProperty("quickpathText")).toString();
				}
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#wxStdArea");
	}

	/**
	 * Background form of wxStdArea. It forwards 13 arguments.
	 */
	public AsyncTask wxStdAreaAsync(final String terminalId,
			final String userId, final String userPassword,
			final String deptime, final String tailnumber,
			final String departure, final String radius,
			final String atcadv, final String nafdc, final String hurricane,
			final String plainlanguage, final String plaintimezone,
			final String adversewx) {
		return this.executeAsync(new Functions.IFunc<String>() {
			@Override
			public String Func() throws Exception {
				return wxStdArea(terminalId, userId, userPassword, deptime,
						tailnumber, departure, radius, atcadv, nafdc,
						hurricane, plainlanguage, plaintimezone, adversewx);
			}
		});
	}

	/**
	 * Route weather request in urn:services with 22 fields. It sends the eleven wxStdLo route
	 * fields and wxwidth, then atcadv, nafdc and hurricane, then metar, pilotrpt, radar and winds,
	 * and finally plainlanguage, plaintimezone and adversewx. It has no wawidth. Only an exact
	 * SoapPrimitive in quickpathText is accepted as a result.
	 */
	public String wxOutRoute(final String terminalId, final String userId,
			final String userPassword, final String deptime,
			final String tailnumber, final String departure,
			final String destination, final String alternate,
			final String altitude, final String route, final String ete,
			final String wxwidth, final String atcadv, final String nafdc,
			final String hurricane, final String metar, final String pilotrpt,
			final String radar, final String winds,
			final String plainlanguage, final String plaintimezone,
			final String adversewx) throws Exception {
		return (String) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				// Body element wxOutRoute in urn:services, unlike the wxStd operations.
				SoapObject __soapReq = new SoapObject("urn:services",
						"wxOutRoute");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				PropertyInfo __deptimePI = new PropertyInfo();
				__deptimePI.namespace = "";
				__deptimePI.name = "deptime";
				__deptimePI.type = PropertyInfo.STRING_CLASS;
				__deptimePI.setValue(deptime);
				__soapReq.addProperty(__deptimePI);
				PropertyInfo __tailnumberPI = new PropertyInfo();
				__tailnumberPI.namespace = "";
				__tailnumberPI.name = "tailnumber";
				__tailnumberPI.type = PropertyInfo.STRING_CLASS;
				__tailnumberPI.setValue(tailnumber);
				__soapReq.addProperty(__tailnumberPI);
				PropertyInfo __departurePI = new PropertyInfo();
				__departurePI.namespace = "";
				__departurePI.name = "departure";
				__departurePI.type = PropertyInfo.STRING_CLASS;
				__departurePI.setValue(departure);
				__soapReq.addProperty(__departurePI);
				PropertyInfo __destinationPI = new PropertyInfo();
				__destinationPI.namespace = "";
				__destinationPI.name = "destination";
				__destinationPI.type = PropertyInfo.STRING_CLASS;
				__destinationPI.setValue(destination);
				__soapReq.addProperty(__destinationPI);
				PropertyInfo __alternatePI = new PropertyInfo();
				__alternatePI.namespace = "";
				__alternatePI.name = "alternate";
				__alternatePI.type = PropertyInfo.STRING_CLASS;
				__alternatePI.setValue(alternate);
				__soapReq.addProperty(__alternatePI);
				PropertyInfo __altitudePI = new PropertyInfo();
				__altitudePI.namespace = "";
				__altitudePI.name = "altitude";
				__altitudePI.type = PropertyInfo.STRING_CLASS;
				__altitudePI.setValue(altitude);
				__soapReq.addProperty(__altitudePI);
				PropertyInfo __routePI = new PropertyInfo();
				__routePI.namespace = "";
				__routePI.name = "route";
				__routePI.type = PropertyInfo.STRING_CLASS;
				__routePI.setValue(route);
				__soapReq.addProperty(__routePI);
				PropertyInfo __etePI = new PropertyInfo();
				__etePI.namespace = "";
				__etePI.name = "ete";
				__etePI.type = PropertyInfo.STRING_CLASS;
				__etePI.setValue(ete);
				__soapReq.addProperty(__etePI);
				PropertyInfo __wxwidthPI = new PropertyInfo();
				__wxwidthPI.namespace = "";
				__wxwidthPI.name = "wxwidth";
				__wxwidthPI.type = PropertyInfo.STRING_CLASS;
				__wxwidthPI.setValue(wxwidth);
				__soapReq.addProperty(__wxwidthPI);
				PropertyInfo __atcadvPI = new PropertyInfo();
				__atcadvPI.namespace = "";
				__atcadvPI.name = "atcadv";
				__atcadvPI.type = PropertyInfo.STRING_CLASS;
				__atcadvPI.setValue(atcadv);
				__soapReq.addProperty(__atcadvPI);
				PropertyInfo __nafdcPI = new PropertyInfo();
				__nafdcPI.namespace = "";
				__nafdcPI.name = "nafdc";
				__nafdcPI.type = PropertyInfo.STRING_CLASS;
				__nafdcPI.setValue(nafdc);
				__soapReq.addProperty(__nafdcPI);
				PropertyInfo __hurricanePI = new PropertyInfo();
				__hurricanePI.namespace = "";
				__hurricanePI.name = "hurricane";
				__hurricanePI.type = PropertyInfo.STRING_CLASS;
				__hurricanePI.setValue(hurricane);
				__soapReq.addProperty(__hurricanePI);
				// metar, pilotrpt, radar and winds are placed between hurricane and plainlanguage.
				// In wxAbbrvRoute, metar comes after adversewx instead.
				PropertyInfo __metarPI = new PropertyInfo();
				__metarPI.namespace = "";
				__metarPI.name = "metar";
				__metarPI.type = PropertyInfo.STRING_CLASS;
				__metarPI.setValue(metar);
				__soapReq.addProperty(__metarPI);
				PropertyInfo __pilotrptPI = new PropertyInfo();
				__pilotrptPI.namespace = "";
				__pilotrptPI.name = "pilotrpt";
				__pilotrptPI.type = PropertyInfo.STRING_CLASS;
				__pilotrptPI.setValue(pilotrpt);
				__soapReq.addProperty(__pilotrptPI);
				PropertyInfo __radarPI = new PropertyInfo();
				__radarPI.namespace = "";
				__radarPI.name = "radar";
				__radarPI.type = PropertyInfo.STRING_CLASS;
				__radarPI.setValue(radar);
				__soapReq.addProperty(__radarPI);
				PropertyInfo __windsPI = new PropertyInfo();
				__windsPI.namespace = "";
				__windsPI.name = "winds";
				__windsPI.type = PropertyInfo.STRING_CLASS;
				__windsPI.setValue(winds);
				__soapReq.addProperty(__windsPI);
				PropertyInfo __plainlanguagePI = new PropertyInfo();
				__plainlanguagePI.namespace = "";
				__plainlanguagePI.name = "plainlanguage";
				__plainlanguagePI.type = PropertyInfo.STRING_CLASS;
				__plainlanguagePI.setValue(plainlanguage);
				__soapReq.addProperty(__plainlanguagePI);
				PropertyInfo __plaintimezonePI = new PropertyInfo();
				__plaintimezonePI.namespace = "";
				__plaintimezonePI.name = "plaintimezone";
				__plaintimezonePI.type = PropertyInfo.STRING_CLASS;
				__plaintimezonePI.setValue(plaintimezone);
				__soapReq.addProperty(__plaintimezonePI);
				PropertyInfo __adversewxPI = new PropertyInfo();
				__adversewxPI.namespace = "";
				__adversewxPI.name = "adversewx";
				__adversewxPI.type = PropertyInfo.STRING_CLASS;
				__adversewxPI.setValue(adversewx);
				__soapReq.addProperty(__adversewxPI);
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				// Only an exact SoapPrimitive is read, so a String-typed value gives null here.
				Object __property = __soapResult.getProperty("quickpathText");
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					return ((SoapPrimitive)__soapResult.getProperty("quickpathText")).toString();
				}
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#wxOutRoute");
	}

	/**
	 * Background form of wxOutRoute. It forwards 22 arguments in order.
	 */
	public AsyncTask wxOutRouteAsync(final String terminalId,
			final String userId, final String userPassword,
			final String deptime, final String tailnumber,
			final String departure, final String destination,
			final String alternate, final String altitude,
			final String route, final String ete, final String wxwidth,
			final String atcadv, final String nafdc, final String hurricane,
			final String metar, final String pilotrpt, final String radar,
			final String winds, final String plainlanguage,
			final String plaintimezone, final String adversewx) {
		return this.executeAsync(new Functions.IFunc<String>() {
			@Override
			public String Func() throws Exception {
				return wxOutRoute(terminalId, userId, userPassword, deptime,
						tailnumber, departure, destination, alternate,
						altitude, route, ete, wxwidth, atcadv, nafdc,
						hurricane, metar, pilotrpt, radar, winds,
						plainlanguage, plaintimezone, adversewx);
			}
		});
	}

	/**
	 * Area counterpart of wxOutRoute with 17 fields. departure plus radius takes the place of
	 * destination, alternate, altitude, route, ete and wxwidth, while metar, pilotrpt, radar and
	 * winds stay. It is sent in urn:services, and the result is the quickpathText text or null.
	 */
	public String wxOutArea(final String terminalId, final String userId,
			final String userPassword, final String deptime,
			final String tailnumber, final String departure,
			final String radius, final String atcadv, final String nafdc,
			final String hurricane, final String metar, final String pilotrpt,
			final String radar, final String winds,
			final String plainlanguage, final String plaintimezone,
			final String adversewx) throws Exception {
		return (String) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				// A fresh envelope comes from the shared factory, and its body element is
				// wxOutArea in urn:services.
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("urn:services",
						"wxOutArea");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				PropertyInfo __deptimePI = new PropertyInfo();
				__deptimePI.namespace = "";
				__deptimePI.name = "deptime";
				__deptimePI.type = PropertyInfo.STRING_CLASS;
				__deptimePI.setValue(deptime);
				__soapReq.addProperty(__deptimePI);
				PropertyInfo __tailnumberPI = new PropertyInfo();
				__tailnumberPI.namespace = "";
				__tailnumberPI.name = "tailnumber";
				__tailnumberPI.type = PropertyInfo.STRING_CLASS;
				__tailnumberPI.setValue(tailnumber);
				__soapReq.addProperty(__tailnumberPI);
				PropertyInfo __departurePI = new PropertyInfo();
				__departurePI.namespace = "";
				__departurePI.name = "departure";
				__departurePI.type = PropertyInfo.STRING_CLASS;
				__departurePI.setValue(departure);
				__soapReq.addProperty(__departurePI);
				// radius follows departure, the same position it has in wxStdArea.
				PropertyInfo __radiusPI = new PropertyInfo();
				__radiusPI.namespace = "";
				__radiusPI.name = "radius";
				__radiusPI.type = PropertyInfo.STRING_CLASS;
				__radiusPI.setValue(radius);
				__soapReq.addProperty(__radiusPI);
				PropertyInfo __atcadvPI = new PropertyInfo();
				__atcadvPI.namespace = "";
				__atcadvPI.name = "atcadv";
				__atcadvPI.type = PropertyInfo.STRING_CLASS;
				__atcadvPI.setValue(atcadv);
				__soapReq.addProperty(__atcadvPI);
				PropertyInfo __nafdcPI = new PropertyInfo();
				__nafdcPI.namespace = "";
				__nafdcPI.name = "nafdc";
				__nafdcPI.type = PropertyInfo.STRING_CLASS;
				__nafdcPI.setValue(nafdc);
				__soapReq.addProperty(__nafdcPI);
				PropertyInfo __hurricanePI = new PropertyInfo();
				__hurricanePI.namespace = "";
				__hurricanePI.name = "hurricane";
				__hurricanePI.type = PropertyInfo.STRING_CLASS;
				__hurricanePI.setValue(hurricane);
				__soapReq.addProperty(__hurricanePI);
				PropertyInfo __metarPI = new PropertyInfo();
				__metarPI.namespace = "";
				__metarPI.name = "metar";
				__metarPI.type = PropertyInfo.STRING_CLASS;
				__metarPI.setValue(metar);
				__soapReq.addProperty(__metarPI);
				PropertyInfo __pilotrptPI = new PropertyInfo();
				__pilotrptPI.namespace = "";
				__pilotrptPI.name = "pilotrpt";
				__pilotrptPI.type = PropertyInfo.STRING_CLASS;
				__pilotrptPI.setValue(pilotrpt);
				__soapReq.addProperty(__pilotrptPI);
				PropertyInfo __radarPI = new PropertyInfo();
				__radarPI.namespace = "";
				__radarPI.name = "radar";
				__radarPI.type = PropertyInfo.STRING_CLASS;
				__radarPI.setValue(radar);
				__soapReq.addProperty(__radarPI);
				PropertyInfo __windsPI = new PropertyInfo();
				__windsPI.namespace = "";
				__windsPI.name = "winds";
				__windsPI.type = PropertyInfo.STRING_CLASS;
				__windsPI.setValue(winds);
				__soapReq.addProperty(__windsPI);
				PropertyInfo __plainlanguagePI = new PropertyInfo();
				__plainlanguagePI.namespace = "";
				__plainlanguagePI.name = "plainlanguage";
				__plainlanguagePI.type = PropertyInfo.STRING_CLASS;
				__plainlanguagePI.setValue(plainlanguage);
				__soapReq.addProperty(__plainlanguagePI);
				PropertyInfo __plaintimezonePI = new PropertyInfo();
				__plaintimezonePI.namespace = "";
				__plaintimezonePI.name = "plaintimezone";
				__plaintimezonePI.type = PropertyInfo.STRING_CLASS;
				__plaintimezonePI.setValue(plaintimezone);
				__soapReq.addProperty(__plaintimezonePI);
				PropertyInfo __adversewxPI = new PropertyInfo();
				__adversewxPI.namespace = "";
				__adversewxPI.name = "adversewx";
				__adversewxPI.type = PropertyInfo.STRING_CLASS;
				__adversewxPI.setValue(adversewx);
				__soapReq.addProperty(__adversewxPI);
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				// Same exact-class primitive test as wxOutRoute.
				Object __property = __soapResult.getProperty("quickpathText");
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					return ((SoapPrimitive)__soapResult.getProperty("quickpathText")).toString();
				}
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#wxOutArea");
	}

	/**
	 * Background form of wxOutArea.
	 */
	public AsyncTask wxOutAreaAsync(final String terminalId,
			final String userId, final String userPassword,
			final String deptime, final String tailnumber,
			final String departure, final String radius,
			final String atcadv, final String nafdc, final String hurricane,
			final String metar, final String pilotrpt, final String radar,
			final String winds, final String plainlanguage,
			final String plaintimezone, final String adversewx) {
		return this.executeAsync(new Functions.IFunc<String>() {
			@Override
			public String Func() throws Exception {
				return wxOutArea(terminalId, userId, userPassword, deptime,
						tailnumber, departure, radius, atcadv, nafdc,
						hurricane, metar, pilotrpt, radar, winds,
						plainlanguage, plaintimezone, adversewx);
			}
		});
	}

	/**
	 * The largest weather request, with 34 fields. It sends the 19 wxStdLo fields in the same
	 * order, followed by 15 more: metar, metartrend, taf, winds, pilotrpt, radar, fdc, notam,
	 * areaforcast, sigmet, airmet, convsigmet, severewx, cwa and swfa. It is sent in urn:services
	 * instead of the envelope namespace that wxStdLo uses, and only an exact SoapPrimitive in
	 * quickpathText is accepted.
	 */
	public String wxAbbrvRoute(final String terminalId, final String userId,
			final String userPassword, final String deptime,
			final String tailnumber, final String departure,
			final String destination, final String alternate,
			final String altitude, final String route, final String ete,
			final String wxwidth, final String wawidth, final String atcadv,
			final String nafdc, final String hurricane,
			final String plainlanguage, final String plaintimezone,
			final String adversewx, final String metar,
			final String metartrend, final String taf, final String winds,
			final String pilotrpt, final String radar, final String fdc,
			final String notam, final String areaforcast, final String sigmet,
			final String airmet, final String convsigmet,
			final String severewx, final String cwa, final String swfa)
			throws Exception {
		return (String) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				// The envelope comes from createEnvelope, and the body element built next is
				// wxAbbrvRoute in urn:services.
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("urn:services",
						"wxAbbrvRoute");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				PropertyInfo __deptimePI = new PropertyInfo();
				__deptimePI.namespace = "";
				__deptimePI.name = "deptime";
				__deptimePI.type = PropertyInfo.STRING_CLASS;
				__deptimePI.setValue(deptime);
				__soapReq.addProperty(__deptimePI);
				PropertyInfo __tailnumberPI = new PropertyInfo();
				__tailnumberPI.namespace = "";
				__tailnumberPI.name = "tailnumber";
				__tailnumberPI.type = PropertyInfo.STRING_CLASS;
				__tailnumberPI.setValue(tailnumber);
				__soapReq.addProperty(__tailnumberPI);
				PropertyInfo __departurePI = new PropertyInfo();
				__departurePI.namespace = "";
				__departurePI.name = "departure";
				__departurePI.type = PropertyInfo.STRING_CLASS;
				__departurePI.setValue(departure);
				__soapReq.addProperty(__departurePI);
				PropertyInfo __destinationPI = new PropertyInfo();
				__destinationPI.namespace = "";
				__destinationPI.name = "destination";
				__destinationPI.type = PropertyInfo.STRING_CLASS;
				__destinationPI.setValue(destination);
				__soapReq.addProperty(__destinationPI);
				PropertyInfo __alternatePI = new PropertyInfo();
				__alternatePI.namespace = "";
				__alternatePI.name = "alternate";
				__alternatePI.type = PropertyInfo.STRING_CLASS;
				__alternatePI.setValue(alternate);
				__soapReq.addProperty(__alternatePI);
				PropertyInfo __altitudePI = new PropertyInfo();
				__altitudePI.namespace = "";
				__altitudePI.name = "altitude";
				__altitudePI.type = PropertyInfo.STRING_CLASS;
				__altitudePI.setValue(altitude);
				__soapReq.addProperty(__altitudePI);
				PropertyInfo __routePI = new PropertyInfo();
				__routePI.namespace = "";
				__routePI.name = "route";
				__routePI.type = PropertyInfo.STRING_CLASS;
				__routePI.setValue(route);
				__soapReq.addProperty(__routePI);
				PropertyInfo __etePI = new PropertyInfo();
				__etePI.namespace = "";
				__etePI.name = "ete";
				__etePI.type = PropertyInfo.STRING_CLASS;
				__etePI.setValue(ete);
				__soapReq.addProperty(__etePI);
				PropertyInfo __wxwidthPI = new PropertyInfo();
				__wxwidthPI.namespace = "";
				__wxwidthPI.name = "wxwidth";
				__wxwidthPI.type = PropertyInfo.STRING_CLASS;
				__wxwidthPI.setValue(wxwidth);
				__soapReq.addProperty(__wxwidthPI);
				PropertyInfo __wawidthPI = new PropertyInfo();
				__wawidthPI.namespace = "";
				__wawidthPI.name = "wawidth";
				__wawidthPI.type = PropertyInfo.STRING_CLASS;
				__wawidthPI.setValue(wawidth);
				__soapReq.addProperty(__wawidthPI);
				PropertyInfo __atcadvPI = new PropertyInfo();
				__atcadvPI.namespace = "";
				__atcadvPI.name = "atcadv";
				__atcadvPI.type = PropertyInfo.STRING_CLASS;
				__atcadvPI.setValue(atcadv);
				__soapReq.addProperty(__atcadvPI);
				PropertyInfo __nafdcPI = new PropertyInfo();
				__nafdcPI.namespace = "";
				__nafdcPI.name = "nafdc";
				__nafdcPI.type = PropertyInfo.STRING_CLASS;
				__nafdcPI.setValue(nafdc);
				__soapReq.addProperty(__nafdcPI);
				PropertyInfo __hurricanePI = new PropertyInfo();
				__hurricanePI.namespace = "";
				__hurricanePI.name = "hurricane";
				__hurricanePI.type = PropertyInfo.STRING_CLASS;
				__hurricanePI.setValue(hurricane);
				__soapReq.addProperty(__hurricanePI);
				PropertyInfo __plainlanguagePI = new PropertyInfo();
				__plainlanguagePI.namespace = "";
				__plainlanguagePI.name = "plainlanguage";
				__plainlanguagePI.type = PropertyInfo.STRING_CLASS;
				__plainlanguagePI.setValue(plainlanguage);
				__soapReq.addProperty(__plainlanguagePI);
				PropertyInfo __plaintimezonePI = new PropertyInfo();
				__plaintimezonePI.namespace = "";
				__plaintimezonePI.name = "plaintimezone";
				__plaintimezonePI.type = PropertyInfo.STRING_CLASS;
				__plaintimezonePI.setValue(plaintimezone);
				__soapReq.addProperty(__plaintimezonePI);
				PropertyInfo __adversewxPI = new PropertyInfo();
				__adversewxPI.namespace = "";
				__adversewxPI.name = "adversewx";
				__adversewxPI.type = PropertyInfo.STRING_CLASS;
				__adversewxPI.setValue(adversewx);
				__soapReq.addProperty(__adversewxPI);
				// From metar on, the 15 extra fields appear in the same order in wxAbbrvLocation,
				// wxAbbrvRadius and wxAbbrvStCol, so all four requests share a common tail.
				PropertyInfo __metarPI = new PropertyInfo();
				__metarPI.namespace = "";
				__metarPI.name = "metar";
				__metarPI.type = PropertyInfo.STRING_CLASS;
				__metarPI.setValue(metar);
				__soapReq.addProperty(__metarPI);
				PropertyInfo __metartrendPI = new PropertyInfo();
				__metartrendPI.namespace = "";
				__metartrendPI.name = "metartrend";
				__metartrendPI.type = PropertyInfo.STRING_CLASS;
				__metartrendPI.setValue(metartrend);
				__soapReq.addProperty(__metartrendPI);
				PropertyInfo __tafPI = new PropertyInfo();
				__tafPI.namespace = "";
				__tafPI.name = "taf";
				__tafPI.type = PropertyInfo.STRING_CLASS;
				__tafPI.setValue(taf);
				__soapReq.addProperty(__tafPI);
				PropertyInfo __windsPI = new PropertyInfo();
				__windsPI.namespace = "";
				__windsPI.name = "winds";
				__windsPI.type = PropertyInfo.STRING_CLASS;
				__windsPI.setValue(winds);
				__soapReq.addProperty(__windsPI);
				PropertyInfo __pilotrptPI = new PropertyInfo();
				__pilotrptPI.namespace = "";
				__pilotrptPI.name = "pilotrpt";
				__pilotrptPI.type = PropertyInfo.STRING_CLASS;
				__pilotrptPI.setValue(pilotrpt);
				__soapReq.addProperty(__pilotrptPI);
				PropertyInfo __radarPI = new PropertyInfo();
				__radarPI.namespace = "";
				__radarPI.name = "radar";
				__radarPI.type = PropertyInfo.STRING_CLASS;
				__radarPI.setValue(radar);
				__soapReq.addProperty(__radarPI);
				PropertyInfo __fdcPI = new PropertyInfo();
				__fdcPI.namespace = "";
				__fdcPI.name = "fdc";
				__fdcPI.type = PropertyInfo.STRING_CLASS;
				__fdcPI.setValue(fdc);
				__soapReq.addProperty(__fdcPI);
				PropertyInfo __notamPI = new PropertyInfo();
				__notamPI.namespace = "";
				__notamPI.name = "notam";
				__notamPI.type = PropertyInfo.STRING_CLASS;
				__notamPI.setValue(notam);
				__soapReq.addProperty(__notamPI);
				// Element names are literal strings, so changing the spelling of one, such as
				// areaforcast, changes the XML that is sent.
				PropertyInfo __areaforcastPI = new PropertyInfo();
				__areaforcastPI.namespace = "";
				__areaforcastPI.name = "areaforcast";
				__areaforcastPI.type = PropertyInfo.STRING_CLASS;
				__areaforcastPI.setValue(areaforcast);
				__soapReq.addProperty(__areaforcastPI);
				PropertyInfo __sigmetPI = new PropertyInfo();
				__sigmetPI.namespace = "";
				__sigmetPI.name = "sigmet";
				__sigmetPI.type = PropertyInfo.STRING_CLASS;
				__sigmetPI.setValue(sigmet);
				__soapReq.addProperty(__sigmetPI);
				PropertyInfo __airmetPI = new PropertyInfo();
				__airmetPI.namespace = "";
				__airmetPI.name = "airmet";
				__airmetPI.type = PropertyInfo.STRING_CLASS;
				__airmetPI.setValue(airmet);
				__soapReq.addProperty(__airmetPI);
				PropertyInfo __convsigmetPI = new PropertyInfo();
				__convsigmetPI.namespace = "";
				__convsigmetPI.name = "convsigmet";
				__convsigmetPI.type = PropertyInfo.STRING_CLASS;
				__convsigmetPI.setValue(convsigmet);
				__soapReq.addProperty(__convsigmetPI);
				PropertyInfo __severewxPI = new PropertyInfo();
				__severewxPI.namespace = "";
				__severewxPI.name = "severewx";
				__severewxPI.type = PropertyInfo.STRING_CLASS;
				__severewxPI.setValue(severewx);
				__soapReq.addProperty(__severewxPI);
				PropertyInfo __cwaPI = new PropertyInfo();
				__cwaPI.namespace = "";
				__cwaPI.name = "cwa";
				__cwaPI.type = PropertyInfo.STRING_CLASS;
				__cwaPI.setValue(cwa);
				__soapReq.addProperty(__cwaPI);
				PropertyInfo __swfaPI = new PropertyInfo();
				__swfaPI.namespace = "";
				__swfaPI.name = "swfa";
				__swfaPI.type = PropertyInfo.STRING_CLASS;
				__swfaPI.setValue(swfa);
				__soapReq.addProperty(__swfaPI);
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				// The reply text is read from quickpathText, as in the other weather operations.
				Object __property = __soapResult.getProperty("quickpathText");
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					return ((SoapPrimitive)__soapResult.getProperty("quickpathText")).toString();
				}
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#wxAbbrvRoute");
	}

	/**
	 * Background form of wxAbbrvRoute. It forwards the 34 captured arguments in order.
	 */
	public AsyncTask wxAbbrvRouteAsync(final String terminalId,
			final String userId, final String userPassword,
			final String deptime, final String tailnumber,
			final String departure, final String destination,
			final String alternate, final String altitude,
			final String route, final String ete, final String wxwidth,
			final String wawidth, final String atcadv, final String nafdc,
			final String hurricane, final String plainlanguage,
			final String plaintimezone, final String adversewx,
			final String metar, final String metartrend, final String taf,
			final String winds, final String pilotrpt, final String radar,
			final String fdc, final String notam, final String areaforcast,
			final String sigmet, final String airmet,
			final String convsigmet, final String severewx,
			final String cwa, final String swfa) {
		return this.executeAsync(new Functions.IFunc<String>() {
			@Override
			public String Func() throws Exception {
				return wxAbbrvRoute(terminalId, userId, userPassword, deptime,
						tailnumber, departure, destination, alternate,
						altitude, route, ete, wxwidth, wawidth, atcadv, nafdc,
						hurricane, plainlanguage, plaintimezone, adversewx,
						metar, metartrend, taf, winds, pilotrpt, radar, fdc,
						notam, areaforcast, sigmet, airmet, convsigmet,
						severewx, cwa, swfa);
			}
		});
	}

	/**
	 * Location-list variant of the abbreviated weather request, with 29 fields. A single locations
	 * string takes the place of departure, destination, alternate and route, and wxwidth and
	 * wawidth are dropped. altitude and ete stay before the option fields, which are followed by
	 * the same 15-field tail as wxAbbrvRoute.
	 */
	public String wxAbbrvLocation(final String terminalId,
			final String userId, final String userPassword,
			final String deptime, final String tailnumber,
			final String locations, final String altitude, final String ete,
			final String atcadv, final String nafdc, final String hurricane,
			final String plainlanguage, final String plaintimezone,
			final String adversewx, final String metar,
			final String metartrend, final String taf, final String winds,
			final String pilotrpt, final String radar, final String fdc,
			final String notam, final String areaforcast, final String sigmet,
			final String airmet, final String convsigmet,
			final String severewx, final String cwa, final String swfa)
			throws Exception {
		return (String) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				// Body element wxAbbrvLocation in urn:services.
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("urn:services",
						"wxAbbrvLocation");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				PropertyInfo __deptimePI = new PropertyInfo();
				__deptimePI.namespace = "";
				__deptimePI.name = "deptime";
				__deptimePI.type = PropertyInfo.STRING_CLASS;
				__deptimePI.setValue(deptime);
				__soapReq.addProperty(__deptimePI);
				PropertyInfo __tailnumberPI = new PropertyInfo();
				__tailnumberPI.namespace = "";
				__tailnumberPI.name = "tailnumber";
				__tailnumberPI.type = PropertyInfo.STRING_CLASS;
				__tailnumberPI.setValue(tailnumber);
				__soapReq.addProperty(__tailnumberPI);
				// locations is one string. No splitting or joining happens here, so any list
				// inside it must already be formatted by the caller.
				PropertyInfo __locationsPI = new PropertyInfo();
				__locationsPI.namespace = "";
				__locationsPI.name = "locations";
				__locationsPI.type = PropertyInfo.STRING_CLASS;
				__locationsPI.setValue(locations);
				__soapReq.addProperty(__locationsPI);
				PropertyInfo __altitudePI = new PropertyInfo();
				__altitudePI.namespace = "";
				__altitudePI.name = "altitude";
				__altitudePI.type = PropertyInfo.STRING_CLASS;
				__altitudePI.setValue(altitude);
				__soapReq.addProperty(__altitudePI);
				PropertyInfo __etePI = new PropertyInfo();
				__etePI.namespace = "";
				__etePI.name = "ete";
				__etePI.type = PropertyInfo.STRING_CLASS;
				__etePI.setValue(ete);
				__soapReq.addProperty(__etePI);
				PropertyInfo __atcadvPI = new PropertyInfo();
				__atcadvPI.namespace = "";
				__atcadvPI.name = "atcadv";
				__atcadvPI.type = PropertyInfo.STRING_CLASS;
				__atcadvPI.setValue(atcadv);
				__soapReq.addProperty(__atcadvPI);
				PropertyInfo __nafdcPI = new PropertyInfo();
				__nafdcPI.namespace = "";
				__nafdcPI.name = "nafdc";
				__nafdcPI.type = PropertyInfo.STRING_CLASS;
				__nafdcPI.setValue(nafdc);
				__soapReq.addProperty(__nafdcPI);
				PropertyInfo __hurricanePI = new PropertyInfo();
				__hurricanePI.namespace = "";
				__hurricanePI.name = "hurricane";
				__hurricanePI.type = PropertyInfo.STRING_CLASS;
				__hurricanePI.setValue(hurricane);
				__soapReq.addProperty(__hurricanePI);
				PropertyInfo __plainlanguagePI = new PropertyInfo();
				__plainlanguagePI.namespace = "";
				__plainlanguagePI.name = "plainlanguage";
				__plainlanguagePI.type = PropertyInfo.STRING_CLASS;
				__plainlanguagePI.setValue(plainlanguage);
				__soapReq.addProperty(__plainlanguagePI);
				PropertyInfo __plaintimezonePI = new PropertyInfo();
				__plaintimezonePI.namespace = "";
				__plaintimezonePI.name = "plaintimezone";
				__plaintimezonePI.type = PropertyInfo.STRING_CLASS;
				__plaintimezonePI.setValue(plaintimezone);
				__soapReq.addProperty(__plaintimezonePI);
				PropertyInfo __adversewxPI = new PropertyInfo();
				__adversewxPI.namespace = "";
				__adversewxPI.name = "adversewx";
				__adversewxPI.type = PropertyInfo.STRING_CLASS;
				__adversewxPI.setValue(adversewx);
				__soapReq.addProperty(__adversewxPI);
				PropertyInfo __metarPI = new PropertyInfo();
				__metarPI.namespace = "";
				__metarPI.name = "metar";
				__metarPI.type = PropertyInfo.STRING_CLASS;
				__metarPI.setValue(metar);
				__soapReq.addProperty(__metarPI);
				PropertyInfo __metartrendPI = new PropertyInfo();
				__metartrendPI.namespace = "";
				__metartrendPI.name = "metartrend";
				__metartrendPI.type = PropertyInfo.STRING_CLASS;
				__metartrendPI.setValue(metartrend);
				__soapReq.addProperty(__metartrendPI);
				PropertyInfo __tafPI = new PropertyInfo();
				__tafPI.namespace = "";
				__tafPI.name = "taf";
				__tafPI.type = PropertyInfo.STRING_CLASS;
				__tafPI.setValue(taf);
				__soapReq.addProperty(__tafPI);
				PropertyInfo __windsPI = new PropertyInfo();
				__windsPI.namespace = "";
				__windsPI.name = "winds";
				__windsPI.type = PropertyInfo.STRING_CLASS;
				__windsPI.setValue(winds);
				__soapReq.addProperty(__windsPI);
				PropertyInfo __pilotrptPI = new PropertyInfo();
				__pilotrptPI.namespace = "";
				__pilotrptPI.name = "pilotrpt";
				__pilotrptPI.type = PropertyInfo.STRING_CLASS;
				__pilotrptPI.setValue(pilotrpt);
				__soapReq.addProperty(__pilotrptPI);
				PropertyInfo __radarPI = new PropertyInfo();
				__radarPI.namespace = "";
				__radarPI.name = "radar";
				__radarPI.type = PropertyInfo.STRING_CLASS;
				__radarPI.setValue(radar);
				__soapReq.addProperty(__radarPI);
				PropertyInfo __fdcPI = new PropertyInfo();
				__fdcPI.namespace = "";
				__fdcPI.name = "fdc";
				__fdcPI.type = PropertyInfo.STRING_CLASS;
				__fdcPI.setValue(fdc);
				__soapReq.addProperty(__fdcPI);
				PropertyInfo __notamPI = new PropertyInfo();
				__notamPI.namespace = "";
				__notamPI.name = "notam";
				__notamPI.type = PropertyInfo.STRING_CLASS;
				__notamPI.setValue(notam);
				__soapReq.addProperty(__notamPI);
				PropertyInfo __areaforcastPI = new PropertyInfo();
				__areaforcastPI.namespace = "";
				__areaforcastPI.name = "areaforcast";
				__areaforcastPI.type = PropertyInfo.STRING_CLASS;
				__areaforcastPI.setValue(areaforcast);
				__soapReq.addProperty(__areaforcastPI);
				PropertyInfo __sigmetPI = new PropertyInfo();
				__sigmetPI.namespace = "";
				__sigmetPI.name = "sigmet";
				__sigmetPI.type = PropertyInfo.STRING_CLASS;
				__sigmetPI.setValue(sigmet);
				__soapReq.addProperty(__sigmetPI);
				PropertyInfo __airmetPI = new PropertyInfo();
				__airmetPI.namespace = "";
				__airmetPI.name = "airmet";
				__airmetPI.type = PropertyInfo.STRING_CLASS;
				__airmetPI.setValue(airmet);
				__soapReq.addProperty(__airmetPI);
				PropertyInfo __convsigmetPI = new PropertyInfo();
				__convsigmetPI.namespace = "";
				__convsigmetPI.name = "convsigmet";
				__convsigmetPI.type = PropertyInfo.STRING_CLASS;
				__convsigmetPI.setValue(convsigmet);
				__soapReq.addProperty(__convsigmetPI);
				PropertyInfo __severewxPI = new PropertyInfo();
				__severewxPI.namespace = "";
				__severewxPI.name = "severewx";
				__severewxPI.type = PropertyInfo.STRING_CLASS;
				__severewxPI.setValue(severewx);
				__soapReq.addProperty(__severewxPI);
				PropertyInfo __cwaPI = new PropertyInfo();
				__cwaPI.namespace = "";
				__cwaPI.name = "cwa";
				__cwaPI.type = PropertyInfo.STRING_CLASS;
				__cwaPI.setValue(cwa);
				__soapReq.addProperty(__cwaPI);
				PropertyInfo __swfaPI = new PropertyInfo();
				__swfaPI.namespace = "";
				__swfaPI.name = "swfa";
				__swfaPI.type = PropertyInfo.STRING_CLASS;
				__swfaPI.setValue(swfa);
				__soapReq.addProperty(__swfaPI);
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				// Exact SoapPrimitive only; a String-typed value yields null.
				Object __property = __soapResult.getProperty("quickpathText");
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					return ((SoapPrimitive)__soapResult.getProperty("quickpathText")).toString();
				}
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#wxAbbrvLocation");
	}

	/**
	 * Background form of wxAbbrvLocation.
	 */
	public AsyncTask wxAbbrvLocationAsync(final String terminalId,
			final String userId, final String userPassword,
			final String deptime, final String tailnumber,
			final String locations, final String altitude,
			final String ete, final String atcadv, final String nafdc,
			final String hurricane, final String plainlanguage,
			final String plaintimezone, final String adversewx,
			final String metar, final String metartrend, final String taf,
			final String winds, final String pilotrpt, final String radar,
			final String fdc, final String notam, final String areaforcast,
			final String sigmet, final String airmet,
			final String convsigmet, final String severewx,
			final String cwa, final String swfa) {
		return this.executeAsync(new Functions.IFunc<String>() {
			@Override
			public String Func() throws Exception {
				return wxAbbrvLocation(terminalId, userId, userPassword,
						deptime, tailnumber, locations, altitude, ete, atcadv,
						nafdc, hurricane, plainlanguage, plaintimezone,
						adversewx, metar, metartrend, taf, winds, pilotrpt,
						radar, fdc, notam, areaforcast, sigmet, airmet,
						convsigmet, severewx, cwa, swfa);
			}
		});
	}

	/**
	 * Takes the 29 fields of wxAbbrvLocation plus radius, inserted after ete, for 30 in total. The
	 * body element is wxAbbrvRadius in urn:services, and the result comes from quickpathText.
	 */
	public String wxAbbrvRadius(final String terminalId,
			final String userId, final String userPassword,
			final String deptime, final String tailnumber,
			final String locations, final String altitude, final String ete,
			final String radius, final String atcadv, final String nafdc,
			final String hurricane, final String plainlanguage,
			final String plaintimezone, final String adversewx,
			final String metar, final String metartrend, final String taf,
			final String winds, final String pilotrpt, final String radar,
			final String fdc, final String notam, final String areaforcast,
			final String sigmet, final String airmet,
			final String convsigmet, final String severewx,
			final String cwa, final String swfa) throws Exception {
		return (String) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				// The request is put together only when execute asks for it, so the captured
				// strings are read at that moment.
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("urn:services",
						"wxAbbrvRadius");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				PropertyInfo __deptimePI = new PropertyInfo();
				__deptimePI.namespace = "";
				__deptimePI.name = "deptime";
				__deptimePI.type = PropertyInfo.STRING_CLASS;
				__deptimePI.setValue(deptime);
				__soapReq.addProperty(__deptimePI);
				PropertyInfo __tailnumberPI = new PropertyInfo();
				__tailnumberPI.namespace = "";
				__tailnumberPI.name = "tailnumber";
				__tailnumberPI.type = PropertyInfo.STRING_CLASS;
				__tailnumberPI.setValue(tailnumber);
				__soapReq.addProperty(__tailnumberPI);
				PropertyInfo __locationsPI = new PropertyInfo();
				__locationsPI.namespace = "";
				__locationsPI.name = "locations";
				__locationsPI.type = PropertyInfo.STRING_CLASS;
				__locationsPI.setValue(locations);
				__soapReq.addProperty(__locationsPI);
				PropertyInfo __altitudePI = new PropertyInfo();
				__altitudePI.namespace = "";
				__altitudePI.name = "altitude";
				__altitudePI.type = PropertyInfo.STRING_CLASS;
				__altitudePI.setValue(altitude);
				__soapReq.addProperty(__altitudePI);
				PropertyInfo __etePI = new PropertyInfo();
				__etePI.namespace = "";
				__etePI.name = "ete";
				__etePI.type = PropertyInfo.STRING_CLASS;
				__etePI.setValue(ete);
				__soapReq.addProperty(__etePI);
				// radius comes between ete and atcadv. In wxStdArea and wxOutArea, the other
				// operations that take a radius, it follows departure instead.
				PropertyInfo __radiusPI = new PropertyInfo();
				__radiusPI.namespace = "";
				__radiusPI.name = "radius";
				__radiusPI.type = PropertyInfo.STRING_CLASS;
				__radiusPI.setValue(radius);
				__soapReq.addProperty(__radiusPI);
				PropertyInfo __atcadvPI = new PropertyInfo();
				__atcadvPI.namespace = "";
				__atcadvPI.name = "atcadv";
				__atcadvPI.type = PropertyInfo.STRING_CLASS;
				__atcadvPI.setValue(atcadv);
				__soapReq.addProperty(__atcadvPI);
				PropertyInfo __nafdcPI = new PropertyInfo();
				__nafdcPI.namespace = "";
				__nafdcPI.name = "nafdc";
				__nafdcPI.type = PropertyInfo.STRING_CLASS;
				__nafdcPI.setValue(nafdc);
				__soapReq.addProperty(__nafdcPI);
				PropertyInfo __hurricanePI = new PropertyInfo();
				__hurricanePI.namespace = "";
				__hurricanePI.name = "hurricane";
				__hurricanePI.type = PropertyInfo.STRING_CLASS;
				__hurricanePI.setValue(hurricane);
				__soapReq.addProperty(__hurricanePI);
				PropertyInfo __plainlanguagePI = new PropertyInfo();
				__plainlanguagePI.namespace = "";
				__plainlanguagePI.name = "plainlanguage";
				__plainlanguagePI.type = PropertyInfo.STRING_CLASS;
				__plainlanguagePI.setValue(plainlanguage);
				__soapReq.addProperty(__plainlanguagePI);
				PropertyInfo __plaintimezonePI = new PropertyInfo();
				__plaintimezonePI.namespace = "";
				__plaintimezonePI.name = "plaintimezone";
				__plaintimezonePI.type = PropertyInfo.STRING_CLASS;
				__plaintimezonePI.setValue(plaintimezone);
				__soapReq.addProperty(__plaintimezonePI);
				PropertyInfo __adversewxPI = new PropertyInfo();
				__adversewxPI.namespace = "";
				__adversewxPI.name = "adversewx";
				__adversewxPI.type = PropertyInfo.STRING_CLASS;
				__adversewxPI.setValue(adversewx);
				__soapReq.addProperty(__adversewxPI);
				PropertyInfo __metarPI = new PropertyInfo();
				__metarPI.namespace = "";
				__metarPI.name = "metar";
				__metarPI.type = PropertyInfo.STRING_CLASS;
				__metarPI.setValue(metar);
				__soapReq.addProperty(__metarPI);
				PropertyInfo __metartrendPI = new PropertyInfo();
				__metartrendPI.namespace = "";
				__metartrendPI.name = "metartrend";
				__metartrendPI.type = PropertyInfo.STRING_CLASS;
				__metartrendPI.setValue(metartrend);
				__soapReq.addProperty(__metartrendPI);
				PropertyInfo __tafPI = new PropertyInfo();
				__tafPI.namespace = "";
				__tafPI.name = "taf";
				__tafPI.type = PropertyInfo.STRING_CLASS;
				__tafPI.setValue(taf);
				__soapReq.addProperty(__tafPI);
				PropertyInfo __windsPI = new PropertyInfo();
				__windsPI.namespace = "";
				__windsPI.name = "winds";
				__windsPI.type = PropertyInfo.STRING_CLASS;
				__windsPI.setValue(winds);
				__soapReq.addProperty(__windsPI);
				PropertyInfo __pilotrptPI = new PropertyInfo();
				__pilotrptPI.namespace = "";
				__pilotrptPI.name = "pilotrpt";
				__pilotrptPI.type = PropertyInfo.STRING_CLASS;
				__pilotrptPI.setValue(pilotrpt);
				__soapReq.addProperty(__pilotrptPI);
				PropertyInfo __radarPI = new PropertyInfo();
				__radarPI.namespace = "";
				__radarPI.name = "radar";
				__radarPI.type = PropertyInfo.STRING_CLASS;
				__radarPI.setValue(radar);
				__soapReq.addProperty(__radarPI);
				PropertyInfo __fdcPI = new PropertyInfo();
				__fdcPI.namespace = "";
				__fdcPI.name = "fdc";
				__fdcPI.type = PropertyInfo.STRING_CLASS;
				__fdcPI.setValue(fdc);
				__soapReq.addProperty(__fdcPI);
				PropertyInfo __notamPI = new PropertyInfo();
				__notamPI.namespace = "";
				__notamPI.name = "notam";
				__notamPI.type = PropertyInfo.STRING_CLASS;
				__notamPI.setValue(notam);
				__soapReq.addProperty(__notamPI);
				PropertyInfo __areaforcastPI = new PropertyInfo();
				__areaforcastPI.namespace = "";
				__areaforcastPI.name = "areaforcast";
				__areaforcastPI.type = PropertyInfo.STRING_CLASS;
				__areaforcastPI.setValue(areaforcast);
				__soapReq.addProperty(__areaforcastPI);
				PropertyInfo __sigmetPI = new PropertyInfo();
				__sigmetPI.namespace = "";
				__sigmetPI.name = "sigmet";
				__sigmetPI.type = PropertyInfo.STRING_CLASS;
				__sigmetPI.setValue(sigmet);
				__soapReq.addProperty(__sigmetPI);
				PropertyInfo __airmetPI = new PropertyInfo();
				__airmetPI.namespace = "";
				__airmetPI.name = "airmet";
				__airmetPI.type = PropertyInfo.STRING_CLASS;
				__airmetPI.setValue(airmet);
				__soapReq.addProperty(__airmetPI);
				PropertyInfo __convsigmetPI = new PropertyInfo();
				__convsigmetPI.namespace = "";
				__convsigmetPI.name = "convsigmet";
				__convsigmetPI.type = PropertyInfo.STRING_CLASS;
				__convsigmetPI.setValue(convsigmet);
				__soapReq.addProperty(__convsigmetPI);
				PropertyInfo __severewxPI = new PropertyInfo();
				__severewxPI.namespace = "";
				__severewxPI.name = "severewx";
				__severewxPI.type = PropertyInfo.STRING_CLASS;
				__severewxPI.setValue(severewx);
				__soapReq.addProperty(__severewxPI);
				PropertyInfo __cwaPI = new PropertyInfo();
				__cwaPI.namespace = "";
				__cwaPI.name = "cwa";
				__cwaPI.type = PropertyInfo.STRING_CLASS;
				__cwaPI.setValue(cwa);
				__soapReq.addProperty(__cwaPI);
				PropertyInfo __swfaPI = new PropertyInfo();
				__swfaPI.namespace = "";
				__swfaPI.name = "swfa";
				__swfaPI.type = PropertyInfo.STRING_CLASS;
				__swfaPI.setValue(swfa);
				__soapReq.addProperty(__swfaPI);
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				Object __property = __soapResult.getProperty("quickpathText");
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					return ((SoapPrimitive)__soapResult.getProperty("quickpathText")).toString();
				}
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#wxAbbrvRadius");
	}

	/**
	 * Background form of wxAbbrvRadius. It forwards 30 arguments.
	 */
	public AsyncTask wxAbbrvRadiusAsync(final String terminalId,
			final String userId, final String userPassword,
			final String deptime, final String tailnumber,
			final String locations, final String altitude,
			final String ete, final String radius, final String atcadv,
			final String nafdc, final String hurricane,
			final String plainlanguage, final String plaintimezone,
			final String adversewx, final String metar,
			final String metartrend, final String taf, final String winds,
			final String pilotrpt, final String radar, final String fdc,
			final String notam, final String areaforcast, final String sigmet,
			final String airmet, final String convsigmet,
			final String severewx, final String cwa, final String swfa) {
		return this.executeAsync(new Functions.IFunc<String>() {
			@Override
			public String Func() throws Exception {
				return wxAbbrvRadius(terminalId, userId, userPassword,
						deptime, tailnumber, locations, altitude, ete, radius,
						atcadv, nafdc, hurricane, plainlanguage,
						plaintimezone, adversewx, metar, metartrend, taf,
						winds, pilotrpt, radar, fdc, notam, areaforcast,
						sigmet, airmet, convsigmet, severewx, cwa, swfa);
			}
		});
	}

	/**
	 * Takes exactly the parameter list of wxAbbrvLocation, 29 fields in the same order. Only the
	 * body element wxAbbrvStCol and the SOAP action differ, so the same argument set can be sent
	 * to either method.
	 */
	public String wxAbbrvStCol(final String terminalId, final String userId,
			final String userPassword, final String deptime,
			final String tailnumber, final String locations,
			final String altitude, final String ete, final String atcadv,
			final String nafdc, final String hurricane,
			final String plainlanguage, final String plaintimezone,
			final String adversewx, final String metar,
			final String metartrend, final String taf, final String winds,
			final String pilotrpt, final String radar, final String fdc,
			final String notam, final String areaforcast, final String sigmet,
			final String airmet, final String convsigmet,
			final String severewx, final String cwa, final String swfa)
			throws Exception {
		return (String) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				// Body element wxAbbrvStCol in urn:services.
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("urn:services",
						"wxAbbrvStCol");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				PropertyInfo __deptimePI = new PropertyInfo();
				__deptimePI.namespace = "";
				__deptimePI.name = "deptime";
				__deptimePI.type = PropertyInfo.STRING_CLASS;
				__deptimePI.setValue(deptime);
				__soapReq.addProperty(__deptimePI);
				PropertyInfo __tailnumberPI = new PropertyInfo();
				__tailnumberPI.namespace = "";
				__tailnumberPI.name = "tailnumber";
				__tailnumberPI.type = PropertyInfo.STRING_CLASS;
				__tailnumberPI.setValue(tailnumber);
				__soapReq.addProperty(__tailnumberPI);
				PropertyInfo __locationsPI = new PropertyInfo();
				__locationsPI.namespace = "";
				__locationsPI.name = "locations";
				__locationsPI.type = PropertyInfo.STRING_CLASS;
				__locationsPI.setValue(locations);
				__soapReq.addProperty(__locationsPI);
				PropertyInfo __altitudePI = new PropertyInfo();
				__altitudePI.namespace = "";
				__altitudePI.name = "altitude";
				__altitudePI.type = PropertyInfo.STRING_CLASS;
				__altitudePI.setValue(altitude);
				__soapReq.addProperty(__altitudePI);
				PropertyInfo __etePI = new PropertyInfo();
				__etePI.namespace = "";
				__etePI.name = "ete";
				__etePI.type = PropertyInfo.STRING_CLASS;
				__etePI.setValue(ete);
				__soapReq.addProperty(__etePI);
				PropertyInfo __atcadvPI = new PropertyInfo();
				__atcadvPI.namespace = "";
				__atcadvPI.name = "atcadv";
				__atcadvPI.type = PropertyInfo.STRING_CLASS;
				__atcadvPI.setValue(atcadv);
				__soapReq.addProperty(__atcadvPI);
				PropertyInfo __nafdcPI = new PropertyInfo();
				__nafdcPI.namespace = "";
				__nafdcPI.name = "nafdc";
				__nafdcPI.type = PropertyInfo.STRING_CLASS;
				__nafdcPI.setValue(nafdc);
				__soapReq.addProperty(__nafdcPI);
				PropertyInfo __hurricanePI = new PropertyInfo();
				__hurricanePI.namespace = "";
				__hurricanePI.name = "hurricane";
				__hurricanePI.type = PropertyInfo.STRING_CLASS;
				__hurricanePI.setValue(hurricane);
				__soapReq.addProperty(__hurricanePI);
				PropertyInfo __plainlanguagePI = new PropertyInfo();
				__plainlanguagePI.namespace = "";
				__plainlanguagePI.name = "plainlanguage";
				__plainlanguagePI.type = PropertyInfo.STRING_CLASS;
				__plainlanguagePI.setValue(plainlanguage);
				__soapReq.addProperty(__plainlanguagePI);
				PropertyInfo __plaintimezonePI = new PropertyInfo();
				__plaintimezonePI.namespace = "";
				__plaintimezonePI.name = "plaintimezone";
				__plaintimezonePI.type = PropertyInfo.STRING_CLASS;
				__plaintimezonePI.setValue(plaintimezone);
				__soapReq.addProperty(__plaintimezonePI);
				PropertyInfo __adversewxPI = new PropertyInfo();
				__adversewxPI.namespace = "";
				__adversewxPI.name = "adversewx";
				__adversewxPI.type = PropertyInfo.STRING_CLASS;
				__adversewxPI.setValue(adversewx);
				__soapReq.addProperty(__adversewxPI);
				PropertyInfo __metarPI = new PropertyInfo();
				__metarPI.namespace = "";
				__metarPI.name = "metar";
				__metarPI.type = PropertyInfo.STRING_CLASS;
				__metarPI.setValue(metar);
				__soapReq.addProperty(__metarPI);
				PropertyInfo __metartrendPI = new PropertyInfo();
				__metartrendPI.namespace = "";
				__metartrendPI.name = "metartrend";
				__metartrendPI.type = PropertyInfo.STRING_CLASS;
				__metartrendPI.setValue(metartrend);
				__soapReq.addProperty(__metartrendPI);
				PropertyInfo __tafPI = new PropertyInfo();
				__tafPI.namespace = "";
				__tafPI.name = "taf";
				__tafPI.type = PropertyInfo.STRING_CLASS;
				__tafPI.setValue(taf);
				__soapReq.addProperty(__tafPI);
				PropertyInfo __windsPI = new PropertyInfo();
				__windsPI.namespace = "";
				__windsPI.name = "winds";
				__windsPI.type = PropertyInfo.STRING_CLASS;
				__windsPI.setValue(winds);
				__soapReq.addProperty(__windsPI);
				PropertyInfo __pilotrptPI = new PropertyInfo();
				__pilotrptPI.namespace = "";
				__pilotrptPI.name = "pilotrpt";
				__pilotrptPI.type = PropertyInfo.STRING_CLASS;
				__pilotrptPI.setValue(pilotrpt);
				__soapReq.addProperty(__pilotrptPI);
				PropertyInfo __radarPI = new PropertyInfo();
				__radarPI.namespace = "";
				__radarPI.name = "radar";
				__radarPI.type = PropertyInfo.STRING_CLASS;
				__radarPI.setValue(radar);
				__soapReq.addProperty(__radarPI);
				PropertyInfo __fdcPI = new PropertyInfo();
				__fdcPI.namespace = "";
				__fdcPI.name = "fdc";
				__fdcPI.type = PropertyInfo.STRING_CLASS;
				__fdcPI.setValue(fdc);
				__soapReq.addProperty(__fdcPI);
				PropertyInfo __notamPI = new PropertyInfo();
				__notamPI.namespace = "";
				__notamPI.name = "notam";
				__notamPI.type = PropertyInfo.STRING_CLASS;
				__notamPI.setValue(notam);
				__soapReq.addProperty(__notamPI);
				PropertyInfo __areaforcastPI = new PropertyInfo();
				__areaforcastPI.namespace = "";
				__areaforcastPI.name = "areaforcast";
				__areaforcastPI.type = PropertyInfo.STRING_CLASS;
				__areaforcastPI.setValue(areaforcast);
				__soapReq.addProperty(__areaforcastPI);
				PropertyInfo __sigmetPI = new PropertyInfo();
				__sigmetPI.namespace = "";
				__sigmetPI.name = "sigmet";
				__sigmetPI.type = PropertyInfo.STRING_CLASS;
				__sigmetPI.setValue(sigmet);
				__soapReq.addProperty(__sigmetPI);
				PropertyInfo __airmetPI = new PropertyInfo();
				__airmetPI.namespace = "";
				__airmetPI.name = "airmet";
				__airmetPI.type = PropertyInfo.STRING_CLASS;
				__airmetPI.setValue(airmet);
				__soapReq.addProperty(__airmetPI);
				PropertyInfo __convsigmetPI = new PropertyInfo();
				__convsigmetPI.namespace = "";
				__convsigmetPI.name = "convsigmet";
				__convsigmetPI.type = PropertyInfo.STRING_CLASS;
				__convsigmetPI.setValue(convsigmet);
				__soapReq.addProperty(__convsigmetPI);
				PropertyInfo __severewxPI = new PropertyInfo();
				__severewxPI.namespace = "";
				__severewxPI.name = "severewx";
				__severewxPI.type = PropertyInfo.STRING_CLASS;
				__severewxPI.setValue(severewx);
				__soapReq.addProperty(__severewxPI);
				PropertyInfo __cwaPI = new PropertyInfo();
				__cwaPI.namespace = "";
				__cwaPI.name = "cwa";
				__cwaPI.type = PropertyInfo.STRING_CLASS;
				__cwaPI.setValue(cwa);
				__soapReq.addProperty(__cwaPI);
				PropertyInfo __swfaPI = new PropertyInfo();
				__swfaPI.namespace = "";
				__swfaPI.name = "swfa";
				__swfaPI.type = PropertyInfo.STRING_CLASS;
				__swfaPI.setValue(swfa);
				__soapReq.addProperty(__swfaPI);
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				// Reply handling is identical to wxAbbrvLocation.
				Object __property = __soapResult.getProperty("quickpathText");
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					return ((SoapPrimitive)__soapResult.getProperty("quickpathText")).toString();
				}
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#wxAbbrvStCol");
	}

	/**
	 * Background form of wxAbbrvStCol.
	 */
	public AsyncTask wxAbbrvStColAsync(final String terminalId,
			final String userId, final String userPassword,
			final String deptime, final String tailnumber,
			final String locations, final String altitude,
			final String ete, final String atcadv, final String nafdc,
			final String hurricane, final String plainlanguage,
			final String plaintimezone, final String adversewx,
			final String metar, final String metartrend, final String taf,
			final String winds, final String pilotrpt, final String radar,
			final String fdc, final String notam, final String areaforcast,
			final String sigmet, final String airmet,
			final String convsigmet, final String severewx,
			final String cwa, final String swfa) {
		return this.executeAsync(new Functions.IFunc<String>() {
			@Override
			public String Func() throws Exception {
				return wxAbbrvStCol(terminalId, userId, userPassword, deptime,
						tailnumber, locations, altitude, ete, atcadv, nafdc,
						hurricane, plainlanguage, plaintimezone, adversewx,
						metar, metartrend, taf, winds, pilotrpt, radar, fdc,
						notam, areaforcast, sigmet, airmet, convsigmet,
						severewx, cwa, swfa);
			}
		});
	}

	/**
	 * Sends an hourlyPlanner request with 28 fields. They are the account fields, departure,
	 * destination, route, altitude and depTime, then outputFormat, latLongFormat,
	 * additionalWaypoints and units. Next come climbAirspeed, climbRate, cruiseAirspeed,
	 * descentAirspeed and descentRate, the ten fields hourOne to hourTen, and profileName. It
	 * returns quickpathText as text, or null. Unlike the weather calls, it sends no tailnumber.
	 */
	public String hourlyPlanner(final String terminalId,
			final String userId, final String userPassword,
			final String departure, final String destination,
			final String route, final String altitude, final String depTime,
			final String outputFormat, final String latLongFormat,
			final String additionalWaypoints, final String units,
			final String climbAirspeed, final String climbRate,
			final String cruiseAirspeed, final String descentAirspeed,
			final String descentRate, final String hourOne,
			final String hourTwo, final String hourThree,
			final String hourFour, final String hourFive,
			final String hourSix, final String hourSeven,
			final String hourEight, final String hourNine,
			final String hourTen, final String profileName) throws Exception {
		return (String) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				// Body element hourlyPlanner in urn:services.
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("urn:services",
						"hourlyPlanner");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				PropertyInfo __departurePI = new PropertyInfo();
				__departurePI.namespace = "";
				__departurePI.name = "departure";
				__departurePI.type = PropertyInfo.STRING_CLASS;
				__departurePI.setValue(departure);
				__soapReq.addProperty(__departurePI);
				PropertyInfo __destinationPI = new PropertyInfo();
				__destinationPI.namespace = "";
				__destinationPI.name = "destination";
				__destinationPI.type = PropertyInfo.STRING_CLASS;
				__destinationPI.setValue(destination);
				__soapReq.addProperty(__destinationPI);
				PropertyInfo __routePI = new PropertyInfo();
				__routePI.namespace = "";
				__routePI.name = "route";
				__routePI.type = PropertyInfo.STRING_CLASS;
				__routePI.setValue(route);
				__soapReq.addProperty(__routePI);
				PropertyInfo __altitudePI = new PropertyInfo();
				__altitudePI.namespace = "";
				__altitudePI.name = "altitude";
				__altitudePI.type = PropertyInfo.STRING_CLASS;
				__altitudePI.setValue(altitude);
				__soapReq.addProperty(__altitudePI);
				// This element is named depTime with a capital T, unlike deptime in the weather
				// and filing requests. XML element names are case-sensitive, so the two spellings
				// are not interchangeable.
				PropertyInfo __depTimePI = new PropertyInfo();
				__depTimePI.namespace = "";
				__depTimePI.name = "depTime";
				__depTimePI.type = PropertyInfo.STRING_CLASS;
				__depTimePI.setValue(depTime);
				__soapReq.addProperty(__depTimePI);
				PropertyInfo __outputFormatPI = new PropertyInfo();
				__outputFormatPI.namespace = "";
				__outputFormatPI.name = "outputFormat";
				__outputFormatPI.type = PropertyInfo.STRING_CLASS;
				__outputFormatPI.setValue(outputFormat);
				__soapReq.addProperty(__outputFormatPI);
				PropertyInfo __latLongFormatPI = new PropertyInfo();
				__latLongFormatPI.namespace = "";
				__latLongFormatPI.name = "latLongFormat";
				__latLongFormatPI.type = PropertyInfo.STRING_CLASS;
				__latLongFormatPI.setValue(latLongFormat);
				__soapReq.addProperty(__latLongFormatPI);
				PropertyInfo __additionalWaypointsPI = new PropertyInfo();
				__additionalWaypointsPI.namespace = "";
				__additionalWaypointsPI.name = "additionalWaypoints";
				__additionalWaypointsPI.type = PropertyInfo.STRING_CLASS;
				__additionalWaypointsPI.setValue(additionalWaypoints);
				__soapReq.addProperty(__additionalWaypointsPI);
				PropertyInfo __unitsPI = new PropertyInfo();
				__unitsPI.namespace = "";
				__unitsPI.name = "units";
				__unitsPI.type = PropertyInfo.STRING_CLASS;
				__unitsPI.setValue(units);
				__soapReq.addProperty(__unitsPI);
				PropertyInfo __climbAirspeedPI = new PropertyInfo();
				__climbAirspeedPI.namespace = "";
				__climbAirspeedPI.name = "climbAirspeed";
				__climbAirspeedPI.type = PropertyInfo.STRING_CLASS;
				__climbAirspeedPI.setValue(climbAirspeed);
				__soapReq.addProperty(__climbAirspeedPI);
				PropertyInfo __climbRatePI = new PropertyInfo();
				__climbRatePI.namespace = "";
				__climbRatePI.name = "climbRate";
				__climbRatePI.type = PropertyInfo.STRING_CLASS;
				__climbRatePI.setValue(climbRate);
				__soapReq.addProperty(__climbRatePI);
				PropertyInfo __cruiseAirspeedPI = new PropertyInfo();
				__cruiseAirspeedPI.namespace = "";
				__cruiseAirspeedPI.name = "cruiseAirspeed";
				__cruiseAirspeedPI.type = PropertyInfo.STRING_CLASS;
				__cruiseAirspeedPI.setValue(cruiseAirspeed);
				__soapReq.addProperty(__cruiseAirspeedPI);
				PropertyInfo __descentAirspeedPI = new PropertyInfo();
				__descentAirspeedPI.namespace = "";
				__descentAirspeedPI.name = "descentAirspeed";
				__descentAirspeedPI.type = PropertyInfo.STRING_CLASS;
				__descentAirspeedPI.setValue(descentAirspeed);
				__soapReq.addProperty(__descentAirspeedPI);
				PropertyInfo __descentRatePI = new PropertyInfo();
				__descentRatePI.namespace = "";
				__descentRatePI.name = "descentRate";
				__descentRatePI.type = PropertyInfo.STRING_CLASS;
				__descentRatePI.setValue(descentRate);
				__soapReq.addProperty(__descentRatePI);
				// hourOne to hourTen are ten separate children sent in order. There is no loop, so
				// each one is written even when its value is empty.
				PropertyInfo __hourOnePI = new PropertyInfo();
				__hourOnePI.namespace = "";
				__hourOnePI.name = "hourOne";
				__hourOnePI.type = PropertyInfo.STRING_CLASS;
				__hourOnePI.setValue(hourOne);
				__soapReq.addProperty(__hourOnePI);
				PropertyInfo __hourTwoPI = new PropertyInfo();
				__hourTwoPI.namespace = "";
				__hourTwoPI.name = "hourTwo";
				__hourTwoPI.type = PropertyInfo.STRING_CLASS;
				__hourTwoPI.setValue(hourTwo);
				__soapReq.addProperty(__hourTwoPI);
				PropertyInfo __hourThreePI = new PropertyInfo();
				__hourThreePI.namespace = "";
				__hourThreePI.name = "hourThree";
				__hourThreePI.type = PropertyInfo.STRING_CLASS;
				__hourThreePI.setValue(hourThree);
				__soapReq.addProperty(__hourThreePI);
				PropertyInfo __hourFourPI = new PropertyInfo();
				__hourFourPI.namespace = "";
				__hourFourPI.name = "hourFour";
				__hourFourPI.type = PropertyInfo.STRING_CLASS;
				__hourFourPI.setValue(hourFour);
				__soapReq.addProperty(__hourFourPI);
				PropertyInfo __hourFivePI = new PropertyInfo();
				__hourFivePI.namespace = "";
				__hourFivePI.name = "hourFive";
				__hourFivePI.type = PropertyInfo.STRING_CLASS;
				__hourFivePI.setValue(hourFive);
				__soapReq.addProperty(__hourFivePI);
				PropertyInfo __hourSixPI = new PropertyInfo();
				__hourSixPI.namespace = "";
				__hourSixPI.name = "hourSix";
				__hourSixPI.type = PropertyInfo.STRING_CLASS;
				__hourSixPI.setValue(hourSix);
				__soapReq.addProperty(__hourSixPI);
				PropertyInfo __hourSevenPI = new PropertyInfo();
				__hourSevenPI.namespace = "";
				__hourSevenPI.name = "hourSeven";
				__hourSevenPI.type = PropertyInfo.STRING_CLASS;
				__hourSevenPI.setValue(hourSeven);
				__soapReq.addProperty(__hourSevenPI);
				PropertyInfo __hourEightPI = new PropertyInfo();
				__hourEightPI.namespace = "";
				__hourEightPI.name = "hourEight";
				__hourEightPI.type = PropertyInfo.STRING_CLASS;
				__hourEightPI.setValue(hourEight);
				__soapReq.addProperty(__hourEightPI);
				PropertyInfo __hourNinePI = new PropertyInfo();
				__hourNinePI.namespace = "";
				__hourNinePI.name = "hourNine";
				__hourNinePI.type = PropertyInfo.STRING_CLASS;
				__hourNinePI.setValue(hourNine);
				__soapReq.addProperty(__hourNinePI);
				PropertyInfo __hourTenPI = new PropertyInfo();
				__hourTenPI.namespace = "";
				__hourTenPI.name = "hourTen";
				__hourTenPI.type = PropertyInfo.STRING_CLASS;
				__hourTenPI.setValue(hourTen);
				__soapReq.addProperty(__hourTenPI);
				PropertyInfo __profileNamePI = new PropertyInfo();
				__profileNamePI.namespace = "";
				__profileNamePI.name = "profileName";
				__profileNamePI.type = PropertyInfo.STRING_CLASS;
				__profileNamePI.setValue(profileName);
				__soapReq.addProperty(__profileNamePI);
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				// Same quickpathText read as the weather operations.
				Object __property = __soapResult.getProperty("quickpathText");
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					return ((SoapPrimitive)__soapResult.getProperty("quickpathText")).toString();
				}
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#hourlyPlanner");
	}

	/**
	 * Background form of hourlyPlanner. It forwards 28 arguments in order.
	 */
	public AsyncTask hourlyPlannerAsync(final String terminalId,
			final String userId, final String userPassword,
			final String departure, final String destination,
			final String route, final String altitude, final String depTime,
			final String outputFormat, final String latLongFormat,
			final String additionalWaypoints, final String units,
			final String climbAirspeed, final String climbRate,
			final String cruiseAirspeed, final String descentAirspeed,
			final String descentRate, final String hourOne,
			final String hourTwo, final String hourThree,
			final String hourFour, final String hourFive,
			final String hourSix, final String hourSeven,
			final String hourEight, final String hourNine,
			final String hourTen, final String profileName) {
		return this.executeAsync(new Functions.IFunc<String>() {
			@Override
			public String Func() throws Exception {
				return hourlyPlanner(terminalId, userId, userPassword,
						departure, destination, route, altitude, depTime,
						outputFormat, latLongFormat, additionalWaypoints,
						units, climbAirspeed, climbRate, cruiseAirspeed,
						descentAirspeed, descentRate, hourOne, hourTwo,
						hourThree, hourFour, hourFive, hourSix, hourSeven,
						hourEight, hourNine, hourTen, profileName);
			}
		});
	}

	/**
	 * Shares the first 17 fields of hourlyPlanner in the same order. After them it sends
	 * climbBurn, cruiseBurn and descentBurn instead of the ten hour fields, then profileName, for
	 * 21 fields in all. The body element is segmentPlanner in urn:services, and the result is read
	 * from quickpathText.
	 */
	public String segmentPlanner(final String terminalId,
			final String userId, final String userPassword,
			final String departure, final String destination,
			final String route, final String altitude, final String depTime,
			final String outputFormat, final String latLongFormat,
			final String additionalWaypoints, final String units,
			final String climbAirspeed, final String climbRate,
			final String cruiseAirspeed, final String descentAirspeed,
			final String descentRate, final String climbBurn,
			final String cruiseBurn, final String descentBurn,
			final String profileName) throws Exception {
		return (String) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				// The envelope comes from the createEnvelope hook, so a subclass override applies
				// to the planner requests too. The body element built next is segmentPlanner.
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("urn:services",
						"segmentPlanner");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				PropertyInfo __departurePI = new PropertyInfo();
				__departurePI.namespace = "";
				__departurePI.name = "departure";
				__departurePI.type = PropertyInfo.STRING_CLASS;
				__departurePI.setValue(departure);
				__soapReq.addProperty(__departurePI);
				PropertyInfo __destinationPI = new PropertyInfo();
				__destinationPI.namespace = "";
				__destinationPI.name = "destination";
				__destinationPI.type = PropertyInfo.STRING_CLASS;
				__destinationPI.setValue(destination);
				__soapReq.addProperty(__destinationPI);
				PropertyInfo __routePI = new PropertyInfo();
				__routePI.namespace = "";
				__routePI.name = "route";
				__routePI.type = PropertyInfo.STRING_CLASS;
				__routePI.setValue(route);
				__soapReq.addProperty(__routePI);
				PropertyInfo __altitudePI = new PropertyInfo();
				__altitudePI.namespace = "";
				__altitudePI.name = "altitude";
				__altitudePI.type = PropertyInfo.STRING_CLASS;
				__altitudePI.setValue(altitude);
				__soapReq.addProperty(__altitudePI);
				PropertyInfo __depTimePI = new PropertyInfo();
				__depTimePI.namespace = "";
				__depTimePI.name = "depTime";
				__depTimePI.type = PropertyInfo.STRING_CLASS;
				__depTimePI.setValue(depTime);
				__soapReq.addProperty(__depTimePI);
				PropertyInfo __outputFormatPI = new PropertyInfo();
				__outputFormatPI.namespace = "";
				__outputFormatPI.name = "outputFormat";
				__outputFormatPI.type = PropertyInfo.STRING_CLASS;
				__outputFormatPI.setValue(outputFormat);
				__soapReq.addProperty(__outputFormatPI);
				PropertyInfo __latLongFormatPI = new PropertyInfo();
				__latLongFormatPI.namespace = "";
				__latLongFormatPI.name = "latLongFormat";
				__latLongFormatPI.type = PropertyInfo.STRING_CLASS;
				__latLongFormatPI.setValue(latLongFormat);
				__soapReq.addProperty(__latLongFormatPI);
				PropertyInfo __additionalWaypointsPI = new PropertyInfo();
				__additionalWaypointsPI.namespace = "";
				__additionalWaypointsPI.name = "additionalWaypoints";
				__additionalWaypointsPI.type = PropertyInfo.STRING_CLASS;
				__additionalWaypointsPI.setValue(additionalWaypoints);
				__soapReq.addProperty(__additionalWaypointsPI);
				PropertyInfo __unitsPI = new PropertyInfo();
				__unitsPI.namespace = "";
				__unitsPI.name = "units";
				__unitsPI.type = PropertyInfo.STRING_CLASS;
				__unitsPI.setValue(units);
				__soapReq.addProperty(__unitsPI);
				PropertyInfo __climbAirspeedPI = new PropertyInfo();
				__climbAirspeedPI.namespace = "";
				__climbAirspeedPI.name = "climbAirspeed";
				__climbAirspeedPI.type = PropertyInfo.STRING_CLASS;
				__climbAirspeedPI.setValue(climbAirspeed);
				__soapReq.addProperty(__climbAirspeedPI);
				PropertyInfo __climbRatePI = new PropertyInfo();
				__climbRatePI.namespace = "";
				__climbRatePI.name = "climbRate";
				__climbRatePI.type = PropertyInfo.STRING_CLASS;
				__climbRatePI.setValue(climbRate);
				__soapReq.addProperty(__climbRatePI);
				PropertyInfo __cruiseAirspeedPI = new PropertyInfo();
				__cruiseAirspeedPI.namespace = "";
				__cruiseAirspeedPI.name = "cruiseAirspeed";
				__cruiseAirspeedPI.type = PropertyInfo.STRING_CLASS;
				__cruiseAirspeedPI.setValue(cruiseAirspeed);
				__soapReq.addProperty(__cruiseAirspeedPI);
				PropertyInfo __descentAirspeedPI = new PropertyInfo();
				__descentAirspeedPI.namespace = "";
				__descentAirspeedPI.name = "descentAirspeed";
				__descentAirspeedPI.type = PropertyInfo.STRING_CLASS;
				__descentAirspeedPI.setValue(descentAirspeed);
				__soapReq.addProperty(__descentAirspeedPI);
				PropertyInfo __descentRatePI = new PropertyInfo();
				__descentRatePI.namespace = "";
				__descentRatePI.name = "descentRate";
				__descentRatePI.type = PropertyInfo.STRING_CLASS;
				__descentRatePI.setValue(descentRate);
				__soapReq.addProperty(__descentRatePI);
				// The three burn fields take the place of hourOne to hourTen and sit between
				// descentRate and profileName.
				PropertyInfo __climbBurnPI = new PropertyInfo();
				__climbBurnPI.namespace = "";
				__climbBurnPI.name = "climbBurn";
				__climbBurnPI.type = PropertyInfo.STRING_CLASS;
				__climbBurnPI.setValue(climbBurn);
				__soapReq.addProperty(__climbBurnPI);
				PropertyInfo __cruiseBurnPI = new PropertyInfo();
				__cruiseBurnPI.namespace = "";
				__cruiseBurnPI.name = "cruiseBurn";
				__cruiseBurnPI.type = PropertyInfo.STRING_CLASS;
				__cruiseBurnPI.setValue(cruiseBurn);
				__soapReq.addProperty(__cruiseBurnPI);
				PropertyInfo __descentBurnPI = new PropertyInfo();
				__descentBurnPI.namespace = "";
				__descentBurnPI.name = "descentBurn";
				__descentBurnPI.type = PropertyInfo.STRING_CLASS;
				__descentBurnPI.setValue(descentBurn);
				__soapReq.addProperty(__descentBurnPI);
				PropertyInfo __profileNamePI = new PropertyInfo();
				__profileNamePI.namespace = "";
				__profileNamePI.name = "profileName";
				__profileNamePI.type = PropertyInfo.STRING_CLASS;
				__profileNamePI.setValue(profileName);
				__soapReq.addProperty(__profileNamePI);
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				// Exact SoapPrimitive only, as in hourlyPlanner.
				Object __property = __soapResult.getProperty("quickpathText");
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					return ((SoapPrimitive)__soapResult.getProperty("quickpathText")).toString();
				}
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#segmentPlanner");
	}

	/**
	 * Background form of segmentPlanner. It forwards 21 arguments.
	 */
	public AsyncTask segmentPlannerAsync(final String terminalId,
			final String userId, final String userPassword,
			final String departure, final String destination,
			final String route, final String altitude, final String depTime,
			final String outputFormat, final String latLongFormat,
			final String additionalWaypoints, final String units,
			final String climbAirspeed, final String climbRate,
			final String cruiseAirspeed, final String descentAirspeed,
			final String descentRate, final String climbBurn,
			final String cruiseBurn, final String descentBurn,
			final String profileName) {
		return this.executeAsync(new Functions.IFunc<String>() {
			@Override
			public String Func() throws Exception {
				return segmentPlanner(terminalId, userId, userPassword,
						departure, destination, route, altitude, depTime,
						outputFormat, latLongFormat, additionalWaypoints,
						units, climbAirspeed, climbRate, cruiseAirspeed,
						descentAirspeed, descentRate, climbBurn, cruiseBurn,
						descentBurn, profileName);
			}
		});
	}

	/**
	 * Sends the account fields plus resetCode as bookmarkLoginCode in urn:services. It returns the
	 * quickpathText text, or null when that field is missing or not a primitive.
	 */
	public String bookmarkLoginCode(final String terminalId,
			final String userId, final String userPassword,
			final String resetCode) throws Exception {
		return (String) this.execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("urn:services",
						"bookmarkLoginCode");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __terminalIdPI = new PropertyInfo();
				__terminalIdPI.namespace = "";
				__terminalIdPI.name = "terminalId";
				__terminalIdPI.type = PropertyInfo.STRING_CLASS;
				__terminalIdPI.setValue(terminalId);
				__soapReq.addProperty(__terminalIdPI);
				PropertyInfo __userIdPI = new PropertyInfo();
				__userIdPI.namespace = "";
				__userIdPI.name = "userId";
				__userIdPI.type = PropertyInfo.STRING_CLASS;
				__userIdPI.setValue(userId);
				__soapReq.addProperty(__userIdPI);
				PropertyInfo __userPasswordPI = new PropertyInfo();
				__userPasswordPI.namespace = "";
				__userPasswordPI.name = "userPassword";
				__userPasswordPI.type = PropertyInfo.STRING_CLASS;
				__userPasswordPI.setValue(userPassword);
				__soapReq.addProperty(__userPasswordPI);
				// resetCode is the fourth and last child.
				PropertyInfo __resetCodePI = new PropertyInfo();
				__resetCodePI.namespace = "";
				__resetCodePI.name = "resetCode";
				__resetCodePI.type = PropertyInfo.STRING_CLASS;
				__resetCodePI.setValue(resetCode);
				__soapReq.addProperty(__resetCodePI);
				return __envelope;
			}

			@Override
			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope,
					SoapObject __soapResult) throws Exception {
				// Same quickpathText read as the other text operations.
				Object __property = __soapResult.getProperty("quickpathText");
				if (__property != null && __property.getClass().equals(SoapPrimitive.class)) {
					return ((SoapPrimitive)__soapResult.getProperty("quickpathText")).toString();
				}
				return null;
			}
		}, "http://schemas.xmlsoap.org/soap/envelope/#services#bookmarkLoginCode");
	}

	/**
	 * Background form of bookmarkLoginCode.
	 */
	public AsyncTask bookmarkLoginCodeAsync(final String terminalId,
			final String userId, final String userPassword,
			final String resetCode) {
		return this.executeAsync(new Functions.IFunc<String>() {
			@Override
			public String Func() throws Exception {
				return bookmarkLoginCode(terminalId, userId, userPassword,
						resetCode);
			}
		});
	}

	/**
	 * Shared request path for every operation. It creates a transport, applies the logging flag,
	 * asks body for the envelope and sends it. It then logs the dumps, converts a SOAP fault into
	 * an Exception and finally lets body read the result. Transport and envelope are local to the
	 * call, so concurrent calls on one binding share only configuration. Exceptions from building,
	 * sending or reading propagate to the caller; for the ...Async methods they end up in
	 * OperationResult.Exception.
	 */
	protected Object execute(IWcfMethod body, String soapAction)
			throws Exception {
		// A new transport is made on every call, so url and timeOut are read at this moment.
		Transport __httpTransport = createTransport();
		// debug must be set before the call for ksoap2 to capture the request and response text.
		__httpTransport.debug = this.enableLogging;
		// The envelope is built before the try block, so an exception here skips both sending and
		// logging.
		ExtendedSoapSerializationEnvelope __envelope = body.CreateSoapEnvelope();
		// The finally block logs the dumps even when sendRequest throws, for instance on a timeout
		// or an HTTP error.
		try {
			sendRequest(soapAction, __envelope, __httpTransport);
		} finally {
			// Checks the flag stored on the transport at the start of this method.
			if (__httpTransport.debug) {
				// Each dump is null-checked on its own, because a call that failed before any
				// reply may have a request dump but no response dump.
				if (__httpTransport.requestDump != null) {
					Log.i("requestDump", __httpTransport.requestDump);
				}
				if (__httpTransport.responseDump != null) {
					Log.i("responseDump", __httpTransport.responseDump);
				}
			}
		}
		// A fault in the reply body is turned into an Exception and thrown, so it never reaches
		// ProcessResult.
		if (__envelope.bodyIn instanceof SoapFault) {
			throw convertToException((SoapFault) __envelope.bodyIn,
					__envelope);
		}
		// Once past the fault check, bodyIn is treated as the SoapObject that wraps the response
		// element.
		SoapObject __soapResult = (SoapObject) __envelope.bodyIn;
		// Whatever ProcessResult returns, including null, goes back to the public method, which
		// casts it.
		return body.ProcessResult(__envelope, __soapResult);
	}

	/**
	 * Runs body on an AsyncTask and reports through callback: Starting before the work begins and
	 * Completed with an OperationResult afterwards. Nothing is thrown to the caller, because
	 * failures travel inside the result object. The task is returned already started. If the
	 * caller cancels it, AsyncTask calls onCancelled instead of onPostExecute, so Completed is not
	 * delivered.
	 */
	protected <T> AsyncTask executeAsync(final Functions.IFunc<T> body) {
		// The type arguments mean no input parameters, no progress updates, and an
		// OperationResult<T> passed from the background step to onPostExecute.
		AsyncTask t = new AsyncTask<Void, Void, OperationResult<T>>() {
			@Override
			protected void onPreExecute() {
				// Runs on the UI thread before doInBackground, so the callback can safely update
				// views.
				callback.Starting();
			}

			@Override
			protected OperationResult<T> doInBackground(Void... params) {
				// A fresh result holder for each run. The try below sets Result on success and
				// Exception on failure.
				OperationResult<T> r = new OperationResult<T>();
				try {
					// Runs on a background thread, where the blocking synchronous operation
					// executes.
					r.Result = body.Func();
				} catch (Exception e) {
					// The stack trace goes to standard error and the exception is kept, so a
					// failure reaches Completed instead of ending the worker. Only Exception is
					// caught, so an Error still propagates.
					e.printStackTrace();
					r.Exception = e;
				}
				return r;
			}

			@Override
			protected void onPostExecute(OperationResult<T> result) {
				// Runs on the UI thread with the holder from doInBackground, whether the call
				// succeeded or failed.
				callback.Completed(result);
			}
		};

		// AsyncTask.execute starts the task and returns the same task object, which is what the
		// ...Async methods hand back.
		return t.execute();
	}

	/**
	 * Wraps a SOAP fault in a plain Exception whose message is the fault string. The fault code
	 * and detail are not carried over, so callers can tell faults apart only by that text.
	 */
	Exception convertToException(SoapFault fault,
			ExtendedSoapSerializationEnvelope __envelope) {
		return new Exception(fault.faultstring);
	}

}
