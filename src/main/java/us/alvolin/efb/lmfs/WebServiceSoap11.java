/*
 * Client for a SOAP web service in which each remote operation gets a pair of methods: a blocking
 * one that builds the request and returns a typed response, and an Async twin that runs the
 * blocking one in an Android AsyncTask and reports through IServiceEvents. Every blocking method
 * passes an anonymous IWcfMethod to execute. execute builds that method's envelope, picks a
 * transport from the scheme of the url field and sends the request with the shared httpHeaders. It
 * logs the request and response dumps when enableLogging is set, turns a SoapFault reply into an
 * Exception, and otherwise lets the IWcfMethod unpack the body through getResult. A request body
 * is either a request object supplied by the caller or a wrapper element filled property by
 * property, where optional arguments become ksoap2's NullSkip marker when null. The fields url,
 * timeOut, httpHeaders, enableLogging and callback are read again on every call, so changing them
 * affects later requests made through the same instance.
 */
package us.alvolin.efb.lmfs;

import android.os.AsyncTask;
import android.util.Log;

import com.obrinia.exksoap2.transport.AdvancedHttpTransportSE;
import com.obrinia.exksoap2.transport.AdvancedHttpsTransportSE;
import com.obrinia.exksoap2.ws_specifications.profile.WS_Profile;

import java.math.BigInteger;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.Transport;

public class WebServiceSoap11
{
    /**
     * Two-step contract that each operation hands to execute. CreateSoapEnvelope is called once,
     * before anything is sent. ProcessResult is called only after a reply whose body is not a
     * SoapFault. Both run on the thread that called execute, which for the Async methods is the
     * AsyncTask worker thread.
     */
    interface IWcfMethod
    {
        ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;
        
        /**
         * Receives the envelope and its bodyIn. The implementations in this class return getResult
         * for their expected class and element name, or null for the void operation.
         */
        Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception;
    }

    /**
     * Only the scheme of this string chooses the transport. https gives the secure transport built
     * from host, port and path, and any other scheme gives the plain transport built from the
     * whole string. Constructors that take a url replace this default.
     */
    String url = "https://lmfsweb.afss.com/Website/ws/";	// Default url for this SOAP version
    /**
     * 60 * 1000 = 60000, passed unchanged to whichever transport createTransport builds. Only the
     * three-argument constructor sets a different value.
     */
    int timeOut = 60 * 1000;
    /**
     * Extra HTTP headers for every request made through this instance. sendRequest passes this
     * same list to each transport call, so it must be assigned before the call it should affect.
     * It stays null unless the caller assigns it.
     */
    public List<HeaderProperty> httpHeaders; 
    /**
     * Copied into transport.debug at the start of each execute. When true, execute writes the
     * transport's request and response dumps to the Android log, even if the send fails.
     */
    public boolean enableLogging = true; 
            
    /**
     * Receives Starting before and Completed after each Async operation. Only executeAsync reads
     * it, and the no-argument constructor leaves it null, so the Async methods need one of the
     * other constructors or a later assignment.
     */
    IServiceEvents callback;

    /**
     * Keeps the default url and timeout and sets no callback, so an instance built this way serves
     * only the blocking methods.
     */
    public WebServiceSoap11()
    {
    }

    /**
     * Default url and 60000 timeout, with Async events sent to the given callback.
     */
    public WebServiceSoap11(IServiceEvents callback)
    {
        this.callback = callback;
    }

    /**
     * Replaces the default url. The timeout stays at 60000.
     */
    public WebServiceSoap11(IServiceEvents callback, String url)
    {
        this.callback = callback;
        this.url = url;
    }

    /**
     * Sets all three of callback, url and timeout. Each value is read again on every later call.
     */
    public WebServiceSoap11(IServiceEvents callback, String url, int timeOut)
    {
        this.callback = callback;
        this.url = url;
        this.timeOut = timeOut;
    }

    /**
     * Builds a fresh transport for each execute call from the current url and timeOut, so changing
     * either field takes effect on the next operation. The scheme test ignores case, so HTTPS and
     * https both take the secure branch.
     */
    protected Transport createTransport() 
    {
    	try
    	{
    		// java.net.URI throws URISyntaxException for text it cannot parse. That case is
    		// handled by the catch below.
    		URI uri = new URI(this.url);
    		if (uri.getScheme().equalsIgnoreCase("https")) 
    		{
    			// URI.getPort returns -1 when the URL names no port, so 443 is used. A URL that
    			// gives port 8443 makes getPort return 8443, which is kept.
    			int port = uri.getPort() > 0 ? uri.getPort() : 443;
    			// The secure transport is constructed from host, port and path passed separately,
    			// not from the whole URL string.
    			return new AdvancedHttpsTransportSE(uri.getHost(), port, uri.getPath(), timeOut);
    		} 
    		else 
    		{
    			// The plain transport receives the url field exactly as stored.
    			return new AdvancedHttpTransportSE(url, timeOut);				
    		}
    	}
    	catch (URISyntaxException exception)
    	{
    		// An unparseable url gives null here rather than an exception.
    		return null;
    	}
    }

    /**
     * Every operation gets its envelope through this single protected method, so a subclass can
     * change envelope settings for all operations by overriding it. The same constant 110 goes to
     * every envelope this class builds.
     */
    protected ExtendedSoapSerializationEnvelope createEnvelope() 
    {
        return new ExtendedSoapSerializationEnvelope(110);
    }

    /**
     * Dispatches on the transport's runtime type because the two transport classes are each called
     * through their own call method. Any transport that is not the plain type is cast to the
     * secure one, so an override of createTransport must return one of these two classes. execute
     * reads the reply from the envelope, not from the List returned here.
     */
    protected List sendRequest(String action, ExtendedSoapSerializationEnvelope envelope, Transport transport, WS_Profile wsprofiler) throws Exception
    {
        if (transport instanceof AdvancedHttpTransportSE) 
        {
        	// The arguments are the SOAP action, the envelope, the shared httpHeaders, null, and
        	// this call's WS_Profile last. The secure branch below passes the same arguments.
        	return ((AdvancedHttpTransportSE) transport).call(action, envelope, httpHeaders,null, wsprofiler);
        } 
        else 
        {
        	return ((AdvancedHttpsTransportSE) transport).call(action, envelope, httpHeaders,null, wsprofiler);
        }
    }

    /**
     * Finds the reply value called name inside src and converts it to clazz through envelope.get.
     * Three places are tried: a primitive whose own name matches, then a child property of that
     * name, then the object itself when its name matches. A null src, a null child or no match
     * gives null, not an error. src must be a SoapPrimitive or a SoapObject, because any other
     * type reaches the SoapObject cast.
     */
    Object getResult(Class clazz, Object src, String name, ExtendedSoapSerializationEnvelope envelope) throws Exception 
    {
        // A reply with no body, for example an empty Body element, ends here with null.
        if (src == null) return null;
        // A primitive has no children, so only its own name can match. A primitive named
        // flightAlert is converted whole when name is flightAlert, and gives null for any other
        // name.
        if (src instanceof SoapPrimitive)
        {
            SoapPrimitive pr = (SoapPrimitive) src;
            if (pr.getName().equals(name)) 
            {
        	        return envelope.get(src, clazz);
            }
            return null;
        }
        
        // Every non-primitive body is treated as a SoapObject from here on.
        SoapObject soapObject = (SoapObject) src;
        // The child lookup comes before the name check. A body that wraps a child named
        // flightAlert has that child converted, not the wrapper.
        if (soapObject.hasProperty(name)) 
        {
            Object obj = soapObject.getProperty(name);
            // A property that exists but holds null returns null without calling envelope.get.
            if (obj == null) return null;
            return envelope.get(obj, clazz);
        }
        else 
        {
            // Fallback for a body that is itself the expected element. For example, a bodyIn named
            // RetrievePilotProfileResponse with no child of that name is converted as a whole.
            if (soapObject.getName().equals(name)) 
            {
                return envelope.get(src, clazz);
            }
        }
        // Reached when the body has neither a child nor its own name equal to name.
        return null;
    }

    

    
    
     /**
      * Blocking operation with no arguments. It sends a bare WebsiteWeatherRequest element and
      * returns nothing, because its ProcessResult discards the reply. Failures still surface as an
      * Exception from execute, whether from the transport or from a SoapFault reply.
      */
     public void WebsiteWeather() throws Exception 
     {

         // Each operation creates its own WS_Profile and passes it through execute to the
         // transport's call, so no profile object is shared between calls.
         WS_Profile wsprofiler = new WS_Profile();

         // The anonymous IWcfMethod closes over this instance, so createEnvelope and getResult
         // resolve to this object's methods, including any overrides. The empty string after it is
         // the SOAP action; every operation in this class passes an empty one.
         execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            // Taking the envelope from createEnvelope gives every operation the same envelope
            // settings and any subclass override.
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();

            // Create content

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "WebsiteWeatherRequest");
            // No child properties are added. The element name and namespace alone form the
            // request.
            envelope.setOutputSoapObject(content);

            return envelope;
        }
        
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // A successful reply also yields null here, and the void caller drops it.
           return null;
           
        }
    }, "", wsprofiler);

  

     }

     /**
      * Starts WebsiteWeather on a worker thread through executeAsync and returns the task, already
      * running. Completed receives an OperationResult whose Result is null after success and whose
      * Exception is set if the call failed.
      */
     public AsyncTask<Void, Void, OperationResult<Void>>WebsiteWeatherAsync()
     {
         return executeAsync(new Functions.IFunc<Void>() {
        public Void Func() throws Exception
        {
             // Runs on the AsyncTask worker thread. Any exception thrown here is caught and stored
             // by doInBackground instead of propagating.
             WebsiteWeather();
             return null;
        }
    });
     }
    

     
     
     /**
      * Sends a GenerateGraphicImageRequest built by the caller as the whole body, instead of
      * adding properties one by one, and returns the reply converted to
      * GenerateGraphicImageResponse. Returns null when getResult finds no element of that name. A
      * SOAP fault arrives as an Exception whose message is the fault string.
      */
     public GenerateGraphicImageResponse GenerateGraphicImage(final GenerateGraphicImageRequest  GenerateGraphicImageRequest ) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         // The cast matches the class that ProcessResult passes to getResult. A null result casts
         // to null without error.
         return (GenerateGraphicImageResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            // The mapping that follows registers the request class under its element name in the
            // service namespace, so the envelope can handle the object. new X().getClass() gives
            // the same Class as X.class, but it requires X to have an accessible no-argument
            // constructor.
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();
            // add any mappings for objects that would be in content data
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","GenerateGraphicImageRequest", new GenerateGraphicImageRequest().getClass());
            

            // Here the identifier is the method parameter, while after new it names the class. The
            // caller's object itself becomes the body, so its own serialization decides the
            // element contents.
            envelope.setOutputSoapObject( GenerateGraphicImageRequest );

            return envelope;
            
            
        }
        
        // The reply is resolved with GenerateGraphicImageResponse as both the target class and the
        // element name looked for.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(GenerateGraphicImageResponse.class, result, "GenerateGraphicImageResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Async twin. It runs GenerateGraphicImage on a worker thread and passes an OperationResult
      * holding either the response or the exception to callback.Completed on the main thread.
      */
     public AsyncTask<Void, Void, OperationResult<GenerateGraphicImageResponse>>GenerateGraphicImageAsync(final GenerateGraphicImageRequest  GenerateGraphicImageRequest )
     {
         return executeAsync(new Functions.IFunc<GenerateGraphicImageResponse>() {
        public GenerateGraphicImageResponse Func() throws Exception
        {
             return GenerateGraphicImage( GenerateGraphicImageRequest )    ;
        }
    });
     }
    

     
     
     /**
      * Builds a RetrieveFlightPlanSummariesRequest from two scalar arguments and returns the typed
      * response. includeCodedMessages is optional and is left out when null. webUserName is passed
      * with no null handling.
      */
     public RetrieveFlightPlanSummariesResponse RetrieveFlightPlanSummaries(final Boolean includeCodedMessages, final String webUserName) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (RetrieveFlightPlanSummariesResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();

            // Create content

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "RetrieveFlightPlanSummariesRequest");
            // The wrapper is attached to the envelope before its children are added. The envelope
            // holds the same object, so properties added afterward are still sent.
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo includeCodedMessagesProperty = new PropertyInfo();
                // Every child carries the service namespace, so it is written as a qualified
                // element under its parent.
                includeCodedMessagesProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                includeCodedMessagesProperty.name = "includeCodedMessages";
                // BOOLEAN_CLASS declares the property's type for ksoap2, matching the Boolean
                // value set next.
                includeCodedMessagesProperty.type = PropertyInfo.BOOLEAN_CLASS;
                // A null becomes ksoap2's NullSkip marker, which the serializer leaves out.
                // includeCodedMessages = null sends no includeCodedMessages element, while
                // Boolean.FALSE sends one set to false.
                includeCodedMessagesProperty.setValue( includeCodedMessages == null ? SoapPrimitive.NullSkip : includeCodedMessages);
                // A SoapObject keeps properties in insertion order and is serialized in that
                // order, so the order of these addProperty calls is the element order of the
                // request.
                content.addProperty(includeCodedMessagesProperty);
            

            
            
            // Create properties
                PropertyInfo webUserNameProperty = new PropertyInfo();
                webUserNameProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                webUserNameProperty.name = "webUserName";
                webUserNameProperty.type = PropertyInfo.STRING_CLASS;
                // No NullSkip check here. A null webUserName reaches the serializer as null,
                // unlike the optional fields.
                webUserNameProperty.setValue(webUserName);
                content.addProperty(webUserNameProperty);
            

            
            return envelope;
            
            
        }
        
        // Looks for RetrieveFlightPlanSummariesResponse first as a child of the reply body, then
        // as the body itself.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(RetrieveFlightPlanSummariesResponse.class, result, "RetrieveFlightPlanSummariesResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * The arguments are captured as final values and read only when the worker thread runs the
      * blocking call.
      */
     public AsyncTask<Void, Void, OperationResult<RetrieveFlightPlanSummariesResponse>>RetrieveFlightPlanSummariesAsync(final Boolean includeCodedMessages, final String webUserName)
     {
         return executeAsync(new Functions.IFunc<RetrieveFlightPlanSummariesResponse>() {
        public RetrieveFlightPlanSummariesResponse Func() throws Exception
        {
             return RetrieveFlightPlanSummaries(includeCodedMessages, webUserName)    ;
        }
    });
     }
    

     
     
     /**
      * Sends six elements in a fixed order. emailAddress, lastName and aircraftIdentifier go
      * through without null handling. includeCodedMessages and both phone numbers are optional and
      * are left out when null.
      */
     public CreateAccountWithExistingPilotProfileUsingPilotInfoResponse CreateAccountWithExistingPilotProfileUsingPilotInfo(final Boolean includeCodedMessages, final String emailAddress, final String lastName, final String aircraftIdentifier, final String domesticPhoneNumber, final String internationalPhoneNumber) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (CreateAccountWithExistingPilotProfileUsingPilotInfoResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();

            // Create content

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "CreateAccountWithExistingPilotProfileUsingPilotInfoRequest");
            // Same pattern as the other scalar requests: the wrapper is attached first and then
            // filled.
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo includeCodedMessagesProperty = new PropertyInfo();
                includeCodedMessagesProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                includeCodedMessagesProperty.name = "includeCodedMessages";
                includeCodedMessagesProperty.type = PropertyInfo.BOOLEAN_CLASS;
                // Optional flag, as in every request that carries includeCodedMessages.
                includeCodedMessagesProperty.setValue( includeCodedMessages == null ? SoapPrimitive.NullSkip : includeCodedMessages);
                content.addProperty(includeCodedMessagesProperty);
            

            
            
            // Create properties
                PropertyInfo emailAddressProperty = new PropertyInfo();
                emailAddressProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                emailAddressProperty.name = "emailAddress";
                emailAddressProperty.type = PropertyInfo.STRING_CLASS;
                // emailAddress is the first of three fields passed exactly as given, including
                // null.
                emailAddressProperty.setValue(emailAddress);
                content.addProperty(emailAddressProperty);
            

            
            
            // Create properties
                PropertyInfo lastNameProperty = new PropertyInfo();
                lastNameProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                lastNameProperty.name = "lastName";
                lastNameProperty.type = PropertyInfo.STRING_CLASS;
                lastNameProperty.setValue(lastName);
                content.addProperty(lastNameProperty);
            

            
            
            // Create properties
                PropertyInfo aircraftIdentifierProperty = new PropertyInfo();
                aircraftIdentifierProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                aircraftIdentifierProperty.name = "aircraftIdentifier";
                aircraftIdentifierProperty.type = PropertyInfo.STRING_CLASS;
                // aircraftIdentifier is the last unconditional field. The two phone numbers after
                // it may each be absent.
                aircraftIdentifierProperty.setValue(aircraftIdentifier);
                content.addProperty(aircraftIdentifierProperty);
            

            
            
            // Create properties
                PropertyInfo domesticPhoneNumberProperty = new PropertyInfo();
                domesticPhoneNumberProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                domesticPhoneNumberProperty.name = "domesticPhoneNumber";
                domesticPhoneNumberProperty.type = PropertyInfo.STRING_CLASS;
                // The phone numbers are optional independently. A domestic number with a null
                // international one sends only domesticPhoneNumber.
                domesticPhoneNumberProperty.setValue( domesticPhoneNumber == null ? SoapPrimitive.NullSkip : domesticPhoneNumber);
                content.addProperty(domesticPhoneNumberProperty);
            

            
            
            // Create properties
                PropertyInfo internationalPhoneNumberProperty = new PropertyInfo();
                internationalPhoneNumberProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                internationalPhoneNumberProperty.name = "internationalPhoneNumber";
                internationalPhoneNumberProperty.type = PropertyInfo.STRING_CLASS;
                internationalPhoneNumberProperty.setValue( internationalPhoneNumber == null ? SoapPrimitive.NullSkip : internationalPhoneNumber);
                content.addProperty(internationalPhoneNumberProperty);
            

            
            return envelope;
            
            
        }
        
        // Converts the reply using the full
        // CreateAccountWithExistingPilotProfileUsingPilotInfoResponse element name.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(CreateAccountWithExistingPilotProfileUsingPilotInfoResponse.class, result, "CreateAccountWithExistingPilotProfileUsingPilotInfoResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Async form of the six-argument call. The arguments go to the blocking method unchanged and
      * in the same order.
      */
     public AsyncTask<Void, Void, OperationResult<CreateAccountWithExistingPilotProfileUsingPilotInfoResponse>>CreateAccountWithExistingPilotProfileUsingPilotInfoAsync(final Boolean includeCodedMessages, final String emailAddress, final String lastName, final String aircraftIdentifier, final String domesticPhoneNumber, final String internationalPhoneNumber)
     {
         return executeAsync(new Functions.IFunc<CreateAccountWithExistingPilotProfileUsingPilotInfoResponse>() {
        public CreateAccountWithExistingPilotProfileUsingPilotInfoResponse Func() throws Exception
        {
             return CreateAccountWithExistingPilotProfileUsingPilotInfo(includeCodedMessages, emailAddress, lastName, aircraftIdentifier, domesticPhoneNumber, internationalPhoneNumber)    ;
        }
    });
     }
    

     
     
     /**
      * Two-element form of the account request. It has the optional includeCodedMessages and an
      * emailAddress passed with no null handling.
      */
     public CreateAccountWithExistingPilotProfileUsingEmailResponse CreateAccountWithExistingPilotProfileUsingEmail(final Boolean includeCodedMessages, final String emailAddress) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (CreateAccountWithExistingPilotProfileUsingEmailResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();

            // Create content

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "CreateAccountWithExistingPilotProfileUsingEmailRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo includeCodedMessagesProperty = new PropertyInfo();
                includeCodedMessagesProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                includeCodedMessagesProperty.name = "includeCodedMessages";
                includeCodedMessagesProperty.type = PropertyInfo.BOOLEAN_CLASS;
                // A null flag makes emailAddress the only child of the request.
                includeCodedMessagesProperty.setValue( includeCodedMessages == null ? SoapPrimitive.NullSkip : includeCodedMessages);
                content.addProperty(includeCodedMessagesProperty);
            

            
            
            // Create properties
                PropertyInfo emailAddressProperty = new PropertyInfo();
                emailAddressProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                emailAddressProperty.name = "emailAddress";
                emailAddressProperty.type = PropertyInfo.STRING_CLASS;
                // No null check, so emailAddress is always added as a property, even when it is
                // null.
                emailAddressProperty.setValue(emailAddress);
                content.addProperty(emailAddressProperty);
            

            
            return envelope;
            
            
        }
        
        // Expects the CreateAccountWithExistingPilotProfileUsingEmailResponse element, first as a
        // child of the body and then as the body itself.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(CreateAccountWithExistingPilotProfileUsingEmailResponse.class, result, "CreateAccountWithExistingPilotProfileUsingEmailResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Runs the email variant on the worker thread and reports through callback.Completed.
      */
     public AsyncTask<Void, Void, OperationResult<CreateAccountWithExistingPilotProfileUsingEmailResponse>>CreateAccountWithExistingPilotProfileUsingEmailAsync(final Boolean includeCodedMessages, final String emailAddress)
     {
         return executeAsync(new Functions.IFunc<CreateAccountWithExistingPilotProfileUsingEmailResponse>() {
        public CreateAccountWithExistingPilotProfileUsingEmailResponse Func() throws Exception
        {
             return CreateAccountWithExistingPilotProfileUsingEmail(includeCodedMessages, emailAddress)    ;
        }
    });
     }
    

     
     
     /**
      * Retrieves alerts for one flightIdentifier, which is passed as given. includeCodedMessages,
      * versionRequested, versionStamp and pushAlerts are optional and each left out when null.
      * Returns the reply as RetrieveAlertByFlightIdResponse, or null if no element of that name is
      * found.
      */
     public RetrieveAlertByFlightIdResponse RetrieveAlertByFlightId(final Boolean includeCodedMessages, final BigInteger versionRequested, final String flightIdentifier, final String versionStamp, final Boolean pushAlerts) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (RetrieveAlertByFlightIdResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();

            // Create content

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "RetrieveAlertByFlightIdRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo includeCodedMessagesProperty = new PropertyInfo();
                includeCodedMessagesProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                includeCodedMessagesProperty.name = "includeCodedMessages";
                includeCodedMessagesProperty.type = PropertyInfo.BOOLEAN_CLASS;
                includeCodedMessagesProperty.setValue( includeCodedMessages == null ? SoapPrimitive.NullSkip : includeCodedMessages);
                content.addProperty(includeCodedMessagesProperty);
            

            
            
            // Create properties
                PropertyInfo versionRequestedProperty = new PropertyInfo();
                versionRequestedProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                versionRequestedProperty.name = "versionRequested";
                // versionRequested is a BigInteger but is declared as a string property and
                // converted with toString below.
                versionRequestedProperty.type = PropertyInfo.STRING_CLASS;
                // BigInteger.toString gives decimal text, so BigInteger.valueOf(2) is sent as 2.
                // The null test comes first, so toString is never called on null.
                versionRequestedProperty.setValue( versionRequested == null ? SoapPrimitive.NullSkip : versionRequested.toString());
                content.addProperty(versionRequestedProperty);
            

            
            
            // Create properties
                PropertyInfo flightIdentifierProperty = new PropertyInfo();
                flightIdentifierProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                flightIdentifierProperty.name = "flightIdentifier";
                flightIdentifierProperty.type = PropertyInfo.STRING_CLASS;
                // flightIdentifier is the one field of this request passed without a null check.
                flightIdentifierProperty.setValue(flightIdentifier);
                content.addProperty(flightIdentifierProperty);
            

            
            
            // Create properties
                PropertyInfo versionStampProperty = new PropertyInfo();
                versionStampProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                versionStampProperty.name = "versionStamp";
                versionStampProperty.type = PropertyInfo.STRING_CLASS;
                // Here versionStamp is optional. ActivateFlightPlan, AmendFlightPlan and
                // AmendUasOperatingArea send their versionStamp without this check.
                versionStampProperty.setValue( versionStamp == null ? SoapPrimitive.NullSkip : versionStamp);
                content.addProperty(versionStampProperty);
            

            
            
            // Create properties
                PropertyInfo pushAlertsProperty = new PropertyInfo();
                pushAlertsProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                pushAlertsProperty.name = "pushAlerts";
                pushAlertsProperty.type = PropertyInfo.BOOLEAN_CLASS;
                // pushAlerts is the last element. A null value leaves it out entirely rather than
                // sending false.
                pushAlertsProperty.setValue( pushAlerts == null ? SoapPrimitive.NullSkip : pushAlerts);
                content.addProperty(pushAlertsProperty);
            

            
            return envelope;
            
            
        }
        
        // The reply is resolved against RetrieveAlertByFlightIdResponse.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(RetrieveAlertByFlightIdResponse.class, result, "RetrieveAlertByFlightIdResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * All five arguments are captured and forwarded unchanged when the task runs.
      */
     public AsyncTask<Void, Void, OperationResult<RetrieveAlertByFlightIdResponse>>RetrieveAlertByFlightIdAsync(final Boolean includeCodedMessages, final BigInteger versionRequested, final String flightIdentifier, final String versionStamp, final Boolean pushAlerts)
     {
         return executeAsync(new Functions.IFunc<RetrieveAlertByFlightIdResponse>() {
        public RetrieveAlertByFlightIdResponse Func() throws Exception
        {
             return RetrieveAlertByFlightId(includeCodedMessages, versionRequested, flightIdentifier, versionStamp, pushAlerts)    ;
        }
    });
     }
    

     
     
     /**
      * Fetches a pilot profile. includeCodedMessages and versionRequested are optional, and
      * webUserName is passed as given. The version goes out as decimal text, as in the alert
      * request.
      */
     public RetrievePilotProfileResponse RetrievePilotProfile(final Boolean includeCodedMessages, final BigInteger versionRequested, final String webUserName) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (RetrievePilotProfileResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();

            // Create content

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "RetrievePilotProfileRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo includeCodedMessagesProperty = new PropertyInfo();
                includeCodedMessagesProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                includeCodedMessagesProperty.name = "includeCodedMessages";
                includeCodedMessagesProperty.type = PropertyInfo.BOOLEAN_CLASS;
                includeCodedMessagesProperty.setValue( includeCodedMessages == null ? SoapPrimitive.NullSkip : includeCodedMessages);
                content.addProperty(includeCodedMessagesProperty);
            

            
            
            // Create properties
                PropertyInfo versionRequestedProperty = new PropertyInfo();
                versionRequestedProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                versionRequestedProperty.name = "versionRequested";
                versionRequestedProperty.type = PropertyInfo.STRING_CLASS;
                // A null versionRequested is omitted. A value such as BigInteger.valueOf(5) is
                // sent as 5.
                versionRequestedProperty.setValue( versionRequested == null ? SoapPrimitive.NullSkip : versionRequested.toString());
                content.addProperty(versionRequestedProperty);
            

            
            
            // Create properties
                PropertyInfo webUserNameProperty = new PropertyInfo();
                webUserNameProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                webUserNameProperty.name = "webUserName";
                webUserNameProperty.type = PropertyInfo.STRING_CLASS;
                // webUserName has no null handling here. RetrieveUasOperatingAreaSummaries,
                // EmailBriefing and FileFlightPlan treat it as optional.
                webUserNameProperty.setValue(webUserName);
                content.addProperty(webUserNameProperty);
            

            
            return envelope;
            
            
        }
        
        // Converts to RetrievePilotProfileResponse, trying a child of that name before the body
        // itself.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(RetrievePilotProfileResponse.class, result, "RetrievePilotProfileResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Background wrapper. Its result arrives in OperationResult.Result, or its error in
      * OperationResult.Exception.
      */
     public AsyncTask<Void, Void, OperationResult<RetrievePilotProfileResponse>>RetrievePilotProfileAsync(final Boolean includeCodedMessages, final BigInteger versionRequested, final String webUserName)
     {
         return executeAsync(new Functions.IFunc<RetrievePilotProfileResponse>() {
        public RetrievePilotProfileResponse Func() throws Exception
        {
             return RetrievePilotProfile(includeCodedMessages, versionRequested, webUserName)    ;
        }
    });
     }
    

     
     
     /**
      * Sends six elements in the order includeCodedMessages, emailAddress, lastName, firstName,
      * domesticPhoneNumber, internationalPhoneNumber. emailAddress and lastName are passed
      * unconditionally. includeCodedMessages, firstName and the two phone numbers are optional.
      */
     public CreatePilotProfileResponse CreatePilotProfile(final Boolean includeCodedMessages, final String emailAddress, final String lastName, final String firstName, final String domesticPhoneNumber, final String internationalPhoneNumber) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (CreatePilotProfileResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();

            // Create content

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "CreatePilotProfileRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo includeCodedMessagesProperty = new PropertyInfo();
                includeCodedMessagesProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                includeCodedMessagesProperty.name = "includeCodedMessages";
                includeCodedMessagesProperty.type = PropertyInfo.BOOLEAN_CLASS;
                includeCodedMessagesProperty.setValue( includeCodedMessages == null ? SoapPrimitive.NullSkip : includeCodedMessages);
                content.addProperty(includeCodedMessagesProperty);
            

            
            
            // Create properties
                PropertyInfo emailAddressProperty = new PropertyInfo();
                emailAddressProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                emailAddressProperty.name = "emailAddress";
                emailAddressProperty.type = PropertyInfo.STRING_CLASS;
                // emailAddress and the lastName below go through exactly as given.
                emailAddressProperty.setValue(emailAddress);
                content.addProperty(emailAddressProperty);
            

            
            
            // Create properties
                PropertyInfo lastNameProperty = new PropertyInfo();
                lastNameProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                lastNameProperty.name = "lastName";
                lastNameProperty.type = PropertyInfo.STRING_CLASS;
                lastNameProperty.setValue(lastName);
                content.addProperty(lastNameProperty);
            

            
            
            // Create properties
                PropertyInfo firstNameProperty = new PropertyInfo();
                firstNameProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                firstNameProperty.name = "firstName";
                firstNameProperty.type = PropertyInfo.STRING_CLASS;
                // firstName is optional while lastName is not. A null first name drops the element
                // entirely.
                firstNameProperty.setValue( firstName == null ? SoapPrimitive.NullSkip : firstName);
                content.addProperty(firstNameProperty);
            

            
            
            // Create properties
                PropertyInfo domesticPhoneNumberProperty = new PropertyInfo();
                domesticPhoneNumberProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                domesticPhoneNumberProperty.name = "domesticPhoneNumber";
                domesticPhoneNumberProperty.type = PropertyInfo.STRING_CLASS;
                // Each phone number is checked on its own, so one or both may be missing.
                domesticPhoneNumberProperty.setValue( domesticPhoneNumber == null ? SoapPrimitive.NullSkip : domesticPhoneNumber);
                content.addProperty(domesticPhoneNumberProperty);
            

            
            
            // Create properties
                PropertyInfo internationalPhoneNumberProperty = new PropertyInfo();
                internationalPhoneNumberProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                internationalPhoneNumberProperty.name = "internationalPhoneNumber";
                internationalPhoneNumberProperty.type = PropertyInfo.STRING_CLASS;
                internationalPhoneNumberProperty.setValue( internationalPhoneNumber == null ? SoapPrimitive.NullSkip : internationalPhoneNumber);
                content.addProperty(internationalPhoneNumberProperty);
            

            
            return envelope;
            
            
        }
        
        // Expects a CreatePilotProfileResponse element in the reply.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(CreatePilotProfileResponse.class, result, "CreatePilotProfileResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Async form. It forwards all six arguments in declaration order.
      */
     public AsyncTask<Void, Void, OperationResult<CreatePilotProfileResponse>>CreatePilotProfileAsync(final Boolean includeCodedMessages, final String emailAddress, final String lastName, final String firstName, final String domesticPhoneNumber, final String internationalPhoneNumber)
     {
         return executeAsync(new Functions.IFunc<CreatePilotProfileResponse>() {
        public CreatePilotProfileResponse Func() throws Exception
        {
             return CreatePilotProfile(includeCodedMessages, emailAddress, lastName, firstName, domesticPhoneNumber, internationalPhoneNumber)    ;
        }
    });
     }
    

     
     
     /**
      * Request with a single argument. Unlike most operations here, webUserName is optional, so a
      * null value gives a request element with no children.
      */
     public RetrieveUasOperatingAreaSummariesResponse RetrieveUasOperatingAreaSummaries(final String webUserName) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (RetrieveUasOperatingAreaSummariesResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();

            // Create content

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "RetrieveUasOperatingAreaSummariesRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo webUserNameProperty = new PropertyInfo();
                webUserNameProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                webUserNameProperty.name = "webUserName";
                webUserNameProperty.type = PropertyInfo.STRING_CLASS;
                // With the NullSkip check, a null webUserName sends an empty
                // RetrieveUasOperatingAreaSummariesRequest.
                webUserNameProperty.setValue( webUserName == null ? SoapPrimitive.NullSkip : webUserName);
                content.addProperty(webUserNameProperty);
            

            
            return envelope;
            
            
        }
        
        // Converts to RetrieveUasOperatingAreaSummariesResponse, or returns null when no element
        // of that name is found.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(RetrieveUasOperatingAreaSummariesResponse.class, result, "RetrieveUasOperatingAreaSummariesResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Runs the summaries request on the worker thread.
      */
     public AsyncTask<Void, Void, OperationResult<RetrieveUasOperatingAreaSummariesResponse>>RetrieveUasOperatingAreaSummariesAsync(final String webUserName)
     {
         return executeAsync(new Functions.IFunc<RetrieveUasOperatingAreaSummariesResponse>() {
        public RetrieveUasOperatingAreaSummariesResponse Func() throws Exception
        {
             return RetrieveUasOperatingAreaSummaries(webUserName)    ;
        }
    });
     }
    

     
     
     /**
      * Sends includeCodedMessages, flightIdentifier and closeDestinationInfo in that order. Only
      * flightIdentifier lacks the NullSkip check.
      */
     public CloseFlightPlanResponse CloseFlightPlan(final Boolean includeCodedMessages, final String flightIdentifier, final String closeDestinationInfo) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (CloseFlightPlanResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();

            // Create content

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "CloseFlightPlanRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo includeCodedMessagesProperty = new PropertyInfo();
                includeCodedMessagesProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                includeCodedMessagesProperty.name = "includeCodedMessages";
                includeCodedMessagesProperty.type = PropertyInfo.BOOLEAN_CLASS;
                includeCodedMessagesProperty.setValue( includeCodedMessages == null ? SoapPrimitive.NullSkip : includeCodedMessages);
                content.addProperty(includeCodedMessagesProperty);
            

            
            
            // Create properties
                PropertyInfo flightIdentifierProperty = new PropertyInfo();
                flightIdentifierProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                flightIdentifierProperty.name = "flightIdentifier";
                flightIdentifierProperty.type = PropertyInfo.STRING_CLASS;
                // flightIdentifier is added as given, including null.
                flightIdentifierProperty.setValue(flightIdentifier);
                content.addProperty(flightIdentifierProperty);
            

            
            
            // Create properties
                PropertyInfo closeDestinationInfoProperty = new PropertyInfo();
                closeDestinationInfoProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                closeDestinationInfoProperty.name = "closeDestinationInfo";
                closeDestinationInfoProperty.type = PropertyInfo.STRING_CLASS;
                // closeDestinationInfo is optional. A null value leaves the request with just the
                // flag, if set, and flightIdentifier.
                closeDestinationInfoProperty.setValue( closeDestinationInfo == null ? SoapPrimitive.NullSkip : closeDestinationInfo);
                content.addProperty(closeDestinationInfoProperty);
            

            
            return envelope;
            
            
        }
        
        // Expects the CloseFlightPlanResponse element.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(CloseFlightPlanResponse.class, result, "CloseFlightPlanResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * The three captured arguments are forwarded unchanged on the worker thread.
      */
     public AsyncTask<Void, Void, OperationResult<CloseFlightPlanResponse>>CloseFlightPlanAsync(final Boolean includeCodedMessages, final String flightIdentifier, final String closeDestinationInfo)
     {
         return executeAsync(new Functions.IFunc<CloseFlightPlanResponse>() {
        public CloseFlightPlanResponse Func() throws Exception
        {
             return CloseFlightPlan(includeCodedMessages, flightIdentifier, closeDestinationInfo)    ;
        }
    });
     }
    

     
     
     /**
      * Both arguments are sent without null handling, and this request has no includeCodedMessages
      * element.
      */
     public CancelUasOperatingAreaResponse CancelUasOperatingArea(final String webUserName, final String uasFlightIdentifier) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (CancelUasOperatingAreaResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();

            // Create content

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "CancelUasOperatingAreaRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo webUserNameProperty = new PropertyInfo();
                webUserNameProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                webUserNameProperty.name = "webUserName";
                webUserNameProperty.type = PropertyInfo.STRING_CLASS;
                // webUserName is unconditional here, unlike in RetrieveUasOperatingArea, where it
                // is optional.
                webUserNameProperty.setValue(webUserName);
                content.addProperty(webUserNameProperty);
            

            
            
            // Create properties
                PropertyInfo uasFlightIdentifierProperty = new PropertyInfo();
                uasFlightIdentifierProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                uasFlightIdentifierProperty.name = "uasFlightIdentifier";
                uasFlightIdentifierProperty.type = PropertyInfo.STRING_CLASS;
                // uasFlightIdentifier is the second and last element.
                uasFlightIdentifierProperty.setValue(uasFlightIdentifier);
                content.addProperty(uasFlightIdentifierProperty);
            

            
            return envelope;
            
            
        }
        
        // Converts to CancelUasOperatingAreaResponse.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(CancelUasOperatingAreaResponse.class, result, "CancelUasOperatingAreaResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Async form with the two captured identifiers.
      */
     public AsyncTask<Void, Void, OperationResult<CancelUasOperatingAreaResponse>>CancelUasOperatingAreaAsync(final String webUserName, final String uasFlightIdentifier)
     {
         return executeAsync(new Functions.IFunc<CancelUasOperatingAreaResponse>() {
        public CancelUasOperatingAreaResponse Func() throws Exception
        {
             return CancelUasOperatingArea(webUserName, uasFlightIdentifier)    ;
        }
    });
     }
    

     
     
     /**
      * Sends a RouteBriefingRequest built by the caller as the whole body and returns the reply as
      * RouteBriefingResponse, or null when getResult finds no element of that name.
      */
     public RouteBriefingResponse RouteBriefing(final RouteBriefingRequest  RouteBriefingRequest ) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (RouteBriefingResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            // The mapping after this line registers RouteBriefingRequest under its element name,
            // so the envelope can serialize the object passed in.
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();
            // add any mappings for objects that would be in content data
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","RouteBriefingRequest", new RouteBriefingRequest().getClass());
            

            // The parameter, not a new object, becomes the body, so every field the caller set on
            // it is what gets sent.
            envelope.setOutputSoapObject( RouteBriefingRequest );

            return envelope;
            
            
        }
        
        // Looks for RouteBriefingResponse first as a child of the body, then as the body itself.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(RouteBriefingResponse.class, result, "RouteBriefingResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Background wrapper. The request object is captured by reference and serialized when the
      * task runs.
      */
     public AsyncTask<Void, Void, OperationResult<RouteBriefingResponse>>RouteBriefingAsync(final RouteBriefingRequest  RouteBriefingRequest )
     {
         return executeAsync(new Functions.IFunc<RouteBriefingResponse>() {
        public RouteBriefingResponse Func() throws Exception
        {
             return RouteBriefing( RouteBriefingRequest )    ;
        }
    });
     }
    

     
     
     /**
      * Sends a caller-built AcknowledgeAlertRequest as the whole body and returns the reply
      * converted to AcknowledgeAlertResponse.
      */
     public AcknowledgeAlertResponse AcknowledgeAlert(final AcknowledgeAlertRequest  AcknowledgeAlertRequest ) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (AcknowledgeAlertResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            // Registration of the request class follows. It is keyed by the element name
            // AcknowledgeAlertRequest in the service namespace.
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();
            // add any mappings for objects that would be in content data
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","AcknowledgeAlertRequest", new AcknowledgeAlertRequest().getClass());
            

            // The caller's object is the body as given. This method adds no properties of its own.
            envelope.setOutputSoapObject( AcknowledgeAlertRequest );

            return envelope;
            
            
        }
        
        // Converts to AcknowledgeAlertResponse, or returns null if the reply holds no such
        // element.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(AcknowledgeAlertResponse.class, result, "AcknowledgeAlertResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Runs the acknowledgement on the worker thread and reports through the callback.
      */
     public AsyncTask<Void, Void, OperationResult<AcknowledgeAlertResponse>>AcknowledgeAlertAsync(final AcknowledgeAlertRequest  AcknowledgeAlertRequest )
     {
         return executeAsync(new Functions.IFunc<AcknowledgeAlertResponse>() {
        public AcknowledgeAlertResponse Func() throws Exception
        {
             return AcknowledgeAlert( AcknowledgeAlertRequest )    ;
        }
    });
     }
    

     
     
     /**
      * Builds a ten-element EmailBriefingRequest in which every element is optional, so a call
      * with all nulls sends an empty request. Three nested field objects are typed with their own
      * classes and mapped on the envelope. The enum and the two BigIntegers go out as text.
      */
     public EmailBriefingResponse EmailBriefing(final Boolean includeCodedMessages, final Enums.BriefingType briefingType, final String webUserName, final NASRouteBriefingFields  nasRouteBriefingFields , final ICAORouteBriefingFields  icaoRouteBriefingFields , final AreaBriefingFields  areaBriefingFields , final BigInteger routeCorridorWidth, final BigInteger briefingRadius, final String recipientEmailAddresses, final String briefingPreferences) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (EmailBriefingResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            // The three mappings that follow tie the element names nasRouteBriefingFields,
            // icaoRouteBriefingFields and areaBriefingFields to their classes so the envelope can
            // handle these nested objects.
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();
            // add any mappings for objects that would be in content data
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","nasRouteBriefingFields", new  NASRouteBriefingFields ().getClass());
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","icaoRouteBriefingFields", new  ICAORouteBriefingFields ().getClass());
            
            // Unlike the whole-request operations, the names mapped here are child element names,
            // not the request element's own name.
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","areaBriefingFields", new  AreaBriefingFields ().getClass());
            

            
            // The wrapper is built after the mappings and filled below in a fixed order.
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "EmailBriefingRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo includeCodedMessagesProperty = new PropertyInfo();
                includeCodedMessagesProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                includeCodedMessagesProperty.name = "includeCodedMessages";
                includeCodedMessagesProperty.type = PropertyInfo.BOOLEAN_CLASS;
                includeCodedMessagesProperty.setValue( includeCodedMessages == null ? SoapPrimitive.NullSkip : includeCodedMessages);
                content.addProperty(includeCodedMessagesProperty);
            

            
            
            // Create properties
                PropertyInfo briefingTypeProperty = new PropertyInfo();
                briefingTypeProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                briefingTypeProperty.name = "briefingType";
                briefingTypeProperty.type = PropertyInfo.STRING_CLASS;
                // briefingType is declared as a string and filled from the enum's toString(), so
                // the text sent is whatever Enums.BriefingType.toString returns for that constant.
                briefingTypeProperty.setValue( briefingType == null ? SoapPrimitive.NullSkip : briefingType.toString());
                content.addProperty(briefingTypeProperty);
            

            
            
            // Create properties
                PropertyInfo webUserNameProperty = new PropertyInfo();
                webUserNameProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                webUserNameProperty.name = "webUserName";
                webUserNameProperty.type = PropertyInfo.STRING_CLASS;
                // webUserName is optional in this request, unlike in RetrieveFlightPlanSummaries
                // or RetrievePilotProfile.
                webUserNameProperty.setValue( webUserName == null ? SoapPrimitive.NullSkip : webUserName);
                content.addProperty(webUserNameProperty);
            

            
            
            // Create properties
                PropertyInfo nasRouteBriefingFieldsProperty = new PropertyInfo();
                nasRouteBriefingFieldsProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                nasRouteBriefingFieldsProperty.name = "nasRouteBriefingFields";
                // Nested objects use their own class as the property type instead of a primitive
                // type constant, which pairs them with the mapping registered above.
                nasRouteBriefingFieldsProperty.type = NASRouteBriefingFields.class;
                // A null nasRouteBriefingFields is left out. A non-null one is written as a nested
                // element through its mapped class.
                nasRouteBriefingFieldsProperty.setValue( nasRouteBriefingFields  == null ? SoapPrimitive.NullSkip : nasRouteBriefingFields );
                content.addProperty(nasRouteBriefingFieldsProperty);
            

            
            
            // Create properties
                PropertyInfo icaoRouteBriefingFieldsProperty = new PropertyInfo();
                icaoRouteBriefingFieldsProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                icaoRouteBriefingFieldsProperty.name = "icaoRouteBriefingFields";
                icaoRouteBriefingFieldsProperty.type = ICAORouteBriefingFields.class;
                // icaoRouteBriefingFields follows the same rule. Any combination of the three
                // field objects, including none, can be sent.
                icaoRouteBriefingFieldsProperty.setValue( icaoRouteBriefingFields  == null ? SoapPrimitive.NullSkip : icaoRouteBriefingFields );
                content.addProperty(icaoRouteBriefingFieldsProperty);
            

            
            
            // Create properties
                PropertyInfo areaBriefingFieldsProperty = new PropertyInfo();
                areaBriefingFieldsProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                areaBriefingFieldsProperty.name = "areaBriefingFields";
                areaBriefingFieldsProperty.type = AreaBriefingFields.class;
                // areaBriefingFields is the last nested object before the numeric settings.
                areaBriefingFieldsProperty.setValue( areaBriefingFields  == null ? SoapPrimitive.NullSkip : areaBriefingFields );
                content.addProperty(areaBriefingFieldsProperty);
            

            
            
            // Create properties
                PropertyInfo routeCorridorWidthProperty = new PropertyInfo();
                routeCorridorWidthProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                routeCorridorWidthProperty.name = "routeCorridorWidth";
                routeCorridorWidthProperty.type = PropertyInfo.STRING_CLASS;
                // routeCorridorWidth and briefingRadius go out as decimal strings; a width of
                // BigInteger.valueOf(25) becomes 25.
                routeCorridorWidthProperty.setValue( routeCorridorWidth == null ? SoapPrimitive.NullSkip : routeCorridorWidth.toString());
                content.addProperty(routeCorridorWidthProperty);
            

            
            
            // Create properties
                PropertyInfo briefingRadiusProperty = new PropertyInfo();
                briefingRadiusProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                briefingRadiusProperty.name = "briefingRadius";
                briefingRadiusProperty.type = PropertyInfo.STRING_CLASS;
                // Each of the two numbers is checked for null on its own.
                briefingRadiusProperty.setValue( briefingRadius == null ? SoapPrimitive.NullSkip : briefingRadius.toString());
                content.addProperty(briefingRadiusProperty);
            

            
            
            // Create properties
                PropertyInfo recipientEmailAddressesProperty = new PropertyInfo();
                recipientEmailAddressesProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                recipientEmailAddressesProperty.name = "recipientEmailAddresses";
                recipientEmailAddressesProperty.type = PropertyInfo.STRING_CLASS;
                // recipientEmailAddresses is a single string, and whatever separators it contains
                // are sent unchanged.
                recipientEmailAddressesProperty.setValue( recipientEmailAddresses == null ? SoapPrimitive.NullSkip : recipientEmailAddresses);
                content.addProperty(recipientEmailAddressesProperty);
            

            
            
            // Create properties
                PropertyInfo briefingPreferencesProperty = new PropertyInfo();
                briefingPreferencesProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                briefingPreferencesProperty.name = "briefingPreferences";
                briefingPreferencesProperty.type = PropertyInfo.STRING_CLASS;
                // briefingPreferences is the last element. A null value ends the request at the
                // previous present element.
                briefingPreferencesProperty.setValue( briefingPreferences == null ? SoapPrimitive.NullSkip : briefingPreferences);
                content.addProperty(briefingPreferencesProperty);
            

            
            return envelope;
            
            
        }
        
        // Expects an EmailBriefingResponse element.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(EmailBriefingResponse.class, result, "EmailBriefingResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Async form that forwards all ten arguments in order.
      */
     public AsyncTask<Void, Void, OperationResult<EmailBriefingResponse>>EmailBriefingAsync(final Boolean includeCodedMessages, final Enums.BriefingType briefingType, final String webUserName, final NASRouteBriefingFields  nasRouteBriefingFields , final ICAORouteBriefingFields  icaoRouteBriefingFields , final AreaBriefingFields  areaBriefingFields , final BigInteger routeCorridorWidth, final BigInteger briefingRadius, final String recipientEmailAddresses, final String briefingPreferences)
     {
         return executeAsync(new Functions.IFunc<EmailBriefingResponse>() {
        public EmailBriefingResponse Func() throws Exception
        {
             return EmailBriefing(includeCodedMessages, briefingType, webUserName, nasRouteBriefingFields, icaoRouteBriefingFields, areaBriefingFields, routeCorridorWidth, briefingRadius, recipientEmailAddresses, briefingPreferences)    ;
        }
    });
     }
    

     
     
     /**
      * Sends an empty WebServicePushNGBAlertRequest and returns the reply as NGBAlertPushType. The
      * expected element is flightAlert, not a name ending in Response, so getResult takes a
      * flightAlert child of the body, or the body if it is itself named flightAlert.
      */
     public NGBAlertPushType WebServicePushNGBAlert() throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (NGBAlertPushType) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();

            // Create content

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "WebServicePushNGBAlertRequest");
            // Bare wrapper with no properties. The element name alone forms the request.
            envelope.setOutputSoapObject(content);

            return envelope;
        }
        
        // A body holding a flightAlert child has that child converted. A body with another name
        // and no such child gives null.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(NGBAlertPushType.class, result, "flightAlert", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Background wrapper for the no-argument push call.
      */
     public AsyncTask<Void, Void, OperationResult<NGBAlertPushType>>WebServicePushNGBAlertAsync()
     {
         return executeAsync(new Functions.IFunc<NGBAlertPushType>() {
        public NGBAlertPushType Func() throws Exception
        {
             return WebServicePushNGBAlert()    ;
        }
    });
     }
    

     
     
     /**
      * Sends departure, destination, searchOption and searchPathOption in that order and returns
      * RouteSearchResponse. Only searchPathOption is optional. The two location objects and
      * searchOption are passed without null handling.
      */
     public RouteSearchResponse RouteSearch(final NASLocationIdentifier departure, final NASLocationIdentifier destination, final String searchOption, final String searchPathOption) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (RouteSearchResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            // departure is registered here and destination on the next mapping line. Both names
            // map to NASLocationIdentifier, since a mapping is keyed by element name as well as
            // class.
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();
            // add any mappings for objects that would be in content data
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","departure", new NASLocationIdentifier().getClass());
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","destination", new NASLocationIdentifier().getClass());
            

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "RouteSearchRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo departureProperty = new PropertyInfo();
                departureProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                departureProperty.name = "departure";
                // The type is the identifier class, matching the mapping, so the object is written
                // as a nested element.
                departureProperty.type = NASLocationIdentifier.class;
                // departure is set as given. Unlike the nested objects in EmailBriefing or
                // ValidateOtherInfo, a null here is not swapped for NullSkip.
                departureProperty.setValue(departure);
                content.addProperty(departureProperty);
            

            
            
            // Create properties
                PropertyInfo destinationProperty = new PropertyInfo();
                destinationProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                destinationProperty.name = "destination";
                destinationProperty.type = NASLocationIdentifier.class;
                // destination follows the same unconditional rule as departure.
                destinationProperty.setValue(destination);
                content.addProperty(destinationProperty);
            

            
            
            // Create properties
                PropertyInfo searchOptionProperty = new PropertyInfo();
                searchOptionProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                searchOptionProperty.name = "searchOption";
                searchOptionProperty.type = PropertyInfo.STRING_CLASS;
                // searchOption is passed as given.
                searchOptionProperty.setValue(searchOption);
                content.addProperty(searchOptionProperty);
            

            
            
            // Create properties
                PropertyInfo searchPathOptionProperty = new PropertyInfo();
                searchPathOptionProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                searchPathOptionProperty.name = "searchPathOption";
                searchPathOptionProperty.type = PropertyInfo.STRING_CLASS;
                // searchPathOption is the only element that may be left out.
                searchPathOptionProperty.setValue( searchPathOption == null ? SoapPrimitive.NullSkip : searchPathOption);
                content.addProperty(searchPathOptionProperty);
            

            
            return envelope;
            
            
        }
        
        // Converts to RouteSearchResponse.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(RouteSearchResponse.class, result, "RouteSearchResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Runs the route search on the worker thread with the four captured arguments.
      */
     public AsyncTask<Void, Void, OperationResult<RouteSearchResponse>>RouteSearchAsync(final NASLocationIdentifier departure, final NASLocationIdentifier destination, final String searchOption, final String searchPathOption)
     {
         return executeAsync(new Functions.IFunc<RouteSearchResponse>() {
        public RouteSearchResponse Func() throws Exception
        {
             return RouteSearch(departure, destination, searchOption, searchPathOption)    ;
        }
    });
     }
    

     
     
     /**
      * Works like WebServicePushNGBAlert, with a different request element and result type. It
      * also looks for flightAlert, here converted to FlightChangeFlightAlert. Both methods look
      * for the same element name, so only the class argument decides how the reply is converted.
      */
     public FlightChangeFlightAlert WebServicePushFlightChange() throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (FlightChangeFlightAlert) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();

            // Create content

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "WebServicePushFlightChangeRequest");
            // Empty request element. No properties follow.
            envelope.setOutputSoapObject(content);

            return envelope;
        }
        
        // Looks for a flightAlert child first and then a body named flightAlert.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(FlightChangeFlightAlert.class, result, "flightAlert", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Async form of the flight-change push call.
      */
     public AsyncTask<Void, Void, OperationResult<FlightChangeFlightAlert>>WebServicePushFlightChangeAsync()
     {
         return executeAsync(new Functions.IFunc<FlightChangeFlightAlert>() {
        public FlightChangeFlightAlert Func() throws Exception
        {
             return WebServicePushFlightChange()    ;
        }
    });
     }
    

     
     
     /**
      * Builds a RetrieveAlertByRouteRequest from eight arguments. alertType is the only one sent
      * without a null check. The two nested field objects are mapped and typed by class, and the
      * DateTime and Period are sent as ISO-8601 text through toString.
      */
     public RetrieveAlertByRouteResponse RetrieveAlertByRoute(final Boolean includeCodedMessages, final BigInteger versionRequested, final String alertType, final NASFields  nasBriefingFields , final ICAOFields  icaoBriefingFields , final DateTime departureInstant, final Period flightDuration, final String routeString) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (RetrieveAlertByRouteResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            // The mappings that follow bind nasBriefingFields to NASFields and icaoBriefingFields
            // to ICAOFields.
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();
            // add any mappings for objects that would be in content data
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","nasBriefingFields", new  NASFields ().getClass());
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","icaoBriefingFields", new  ICAOFields ().getClass());
            

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "RetrieveAlertByRouteRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo includeCodedMessagesProperty = new PropertyInfo();
                includeCodedMessagesProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                includeCodedMessagesProperty.name = "includeCodedMessages";
                includeCodedMessagesProperty.type = PropertyInfo.BOOLEAN_CLASS;
                includeCodedMessagesProperty.setValue( includeCodedMessages == null ? SoapPrimitive.NullSkip : includeCodedMessages);
                content.addProperty(includeCodedMessagesProperty);
            

            
            
            // Create properties
                PropertyInfo versionRequestedProperty = new PropertyInfo();
                versionRequestedProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                versionRequestedProperty.name = "versionRequested";
                versionRequestedProperty.type = PropertyInfo.STRING_CLASS;
                // versionRequested goes out as decimal text or not at all.
                versionRequestedProperty.setValue( versionRequested == null ? SoapPrimitive.NullSkip : versionRequested.toString());
                content.addProperty(versionRequestedProperty);
            

            
            
            // Create properties
                PropertyInfo alertTypeProperty = new PropertyInfo();
                alertTypeProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                alertTypeProperty.name = "alertType";
                alertTypeProperty.type = PropertyInfo.STRING_CLASS;
                // alertType is added exactly as given, including null.
                alertTypeProperty.setValue(alertType);
                content.addProperty(alertTypeProperty);
            

            
            
            // Create properties
                PropertyInfo nasBriefingFieldsProperty = new PropertyInfo();
                nasBriefingFieldsProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                nasBriefingFieldsProperty.name = "nasBriefingFields";
                // The property type is NASFields, matching the mapping registered for this element
                // name.
                nasBriefingFieldsProperty.type = NASFields.class;
                // A null nasBriefingFields is left out, and so is a null icaoBriefingFields below.
                nasBriefingFieldsProperty.setValue( nasBriefingFields  == null ? SoapPrimitive.NullSkip : nasBriefingFields );
                content.addProperty(nasBriefingFieldsProperty);
            

            
            
            // Create properties
                PropertyInfo icaoBriefingFieldsProperty = new PropertyInfo();
                icaoBriefingFieldsProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                icaoBriefingFieldsProperty.name = "icaoBriefingFields";
                icaoBriefingFieldsProperty.type = ICAOFields.class;
                icaoBriefingFieldsProperty.setValue( icaoBriefingFields  == null ? SoapPrimitive.NullSkip : icaoBriefingFields );
                content.addProperty(icaoBriefingFieldsProperty);
            

            
            
            // Create properties
                PropertyInfo departureInstantProperty = new PropertyInfo();
                departureInstantProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                departureInstantProperty.name = "departureInstant";
                departureInstantProperty.type = PropertyInfo.STRING_CLASS;
                // Joda's DateTime.toString gives ISO-8601 text that includes the zone offset, so
                // the instant is sent in its own zone.
                departureInstantProperty.setValue( departureInstant == null ? SoapPrimitive.NullSkip : departureInstant.toString());
                content.addProperty(departureInstantProperty);
            

            
            
            // Create properties
                PropertyInfo flightDurationProperty = new PropertyInfo();
                flightDurationProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                flightDurationProperty.name = "flightDuration";
                flightDurationProperty.type = PropertyInfo.STRING_CLASS;
                // Joda's Period.toString gives ISO-8601 period text, so a period of one hour
                // thirty minutes is sent as PT1H30M.
                flightDurationProperty.setValue( flightDuration == null ? SoapPrimitive.NullSkip : flightDuration.toString());
                content.addProperty(flightDurationProperty);
            

            
            
            // Create properties
                PropertyInfo routeStringProperty = new PropertyInfo();
                routeStringProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                routeStringProperty.name = "routeString";
                routeStringProperty.type = PropertyInfo.STRING_CLASS;
                // routeString is the final element and is optional.
                routeStringProperty.setValue( routeString == null ? SoapPrimitive.NullSkip : routeString);
                content.addProperty(routeStringProperty);
            

            
            return envelope;
            
            
        }
        
        // Converts to RetrieveAlertByRouteResponse.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(RetrieveAlertByRouteResponse.class, result, "RetrieveAlertByRouteResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Async form. The eight captured arguments are forwarded in order.
      */
     public AsyncTask<Void, Void, OperationResult<RetrieveAlertByRouteResponse>>RetrieveAlertByRouteAsync(final Boolean includeCodedMessages, final BigInteger versionRequested, final String alertType, final NASFields  nasBriefingFields , final ICAOFields  icaoBriefingFields , final DateTime departureInstant, final Period flightDuration, final String routeString)
     {
         return executeAsync(new Functions.IFunc<RetrieveAlertByRouteResponse>() {
        public RetrieveAlertByRouteResponse Func() throws Exception
        {
             return RetrieveAlertByRoute(includeCodedMessages, versionRequested, alertType, nasBriefingFields, icaoBriefingFields, departureInstant, flightDuration, routeString)    ;
        }
    });
     }
    

     
     
     /**
      * Sends a caller-built AreaBriefingRequest as the whole body and returns
      * AreaBriefingResponse, or null if that element is not found.
      */
     public AreaBriefingResponse AreaBriefing(final AreaBriefingRequest  AreaBriefingRequest ) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (AreaBriefingResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            // The mapping that follows registers AreaBriefingRequest under its element name.
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();
            // add any mappings for objects that would be in content data
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","AreaBriefingRequest", new AreaBriefingRequest().getClass());
            

            // The caller's object becomes the body directly. This method adds no properties.
            envelope.setOutputSoapObject( AreaBriefingRequest );

            return envelope;
            
            
        }
        
        // Converts to AreaBriefingResponse.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(AreaBriefingResponse.class, result, "AreaBriefingResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Runs the area briefing on the worker thread.
      */
     public AsyncTask<Void, Void, OperationResult<AreaBriefingResponse>>AreaBriefingAsync(final AreaBriefingRequest  AreaBriefingRequest )
     {
         return executeAsync(new Functions.IFunc<AreaBriefingResponse>() {
        public AreaBriefingResponse Func() throws Exception
        {
             return AreaBriefing( AreaBriefingRequest )    ;
        }
    });
     }
    

     
     
     /**
      * Sends ten elements. webUserName, uasFlightIdentifier and versionStamp go through as given.
      * UasOperatingAreaIdentifier, the shape, schedule and altitude objects, and the contact,
      * description and route strings are optional, each left out when null.
      */
     public AmendUasOperatingAreaResponse AmendUasOperatingArea(final String webUserName, final String uasFlightIdentifier, final String versionStamp, final String UasOperatingAreaIdentifier, final UasOperatingAreaShape  uasOperatingAreaShape , final UasOperatingAreaSchedule  uasOperatingAreaSchedule , final UasOperatingAreaAltitude  uasOperatingAreaAltitude , final String uasOperatingAreaContactInformation, final String uasOperatingAreaDescription, final String uasOperatingAreaPreprogrammedRoute) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (AmendUasOperatingAreaResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            // Shape, schedule and altitude classes are mapped under their element names, the same
            // three mappings FileUasOperatingArea registers.
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();
            // add any mappings for objects that would be in content data
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","uasOperatingAreaShape", new  UasOperatingAreaShape ().getClass());
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","uasOperatingAreaSchedule", new  UasOperatingAreaSchedule ().getClass());
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","uasOperatingAreaAltitude", new  UasOperatingAreaAltitude ().getClass());
            

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "AmendUasOperatingAreaRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo webUserNameProperty = new PropertyInfo();
                webUserNameProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                webUserNameProperty.name = "webUserName";
                webUserNameProperty.type = PropertyInfo.STRING_CLASS;
                // webUserName is the first of the three unconditional fields.
                webUserNameProperty.setValue(webUserName);
                content.addProperty(webUserNameProperty);
            

            
            
            // Create properties
                PropertyInfo uasFlightIdentifierProperty = new PropertyInfo();
                uasFlightIdentifierProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                uasFlightIdentifierProperty.name = "uasFlightIdentifier";
                uasFlightIdentifierProperty.type = PropertyInfo.STRING_CLASS;
                uasFlightIdentifierProperty.setValue(uasFlightIdentifier);
                content.addProperty(uasFlightIdentifierProperty);
            

            
            
            // Create properties
                PropertyInfo versionStampProperty = new PropertyInfo();
                versionStampProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                versionStampProperty.name = "versionStamp";
                versionStampProperty.type = PropertyInfo.STRING_CLASS;
                // versionStamp is unconditional here, unlike in RetrieveAlertByFlightId.
                versionStampProperty.setValue(versionStamp);
                content.addProperty(versionStampProperty);
            

            
            
            // Create properties
                PropertyInfo UasOperatingAreaIdentifierProperty = new PropertyInfo();
                UasOperatingAreaIdentifierProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                // This element name begins with a capital U, unlike its neighbours. It is a string
                // literal and is sent exactly as written.
                UasOperatingAreaIdentifierProperty.name = "UasOperatingAreaIdentifier";
                UasOperatingAreaIdentifierProperty.type = PropertyInfo.STRING_CLASS;
                // The identifier is optional when amending, but FileUasOperatingArea sends it
                // without a null check.
                UasOperatingAreaIdentifierProperty.setValue( UasOperatingAreaIdentifier == null ? SoapPrimitive.NullSkip : UasOperatingAreaIdentifier);
                content.addProperty(UasOperatingAreaIdentifierProperty);
            

            
            
            // Create properties
                PropertyInfo uasOperatingAreaShapeProperty = new PropertyInfo();
                uasOperatingAreaShapeProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                uasOperatingAreaShapeProperty.name = "uasOperatingAreaShape";
                uasOperatingAreaShapeProperty.type = UasOperatingAreaShape.class;
                // A null shape is left out. FileUasOperatingArea sends the same three objects
                // without null handling.
                uasOperatingAreaShapeProperty.setValue( uasOperatingAreaShape  == null ? SoapPrimitive.NullSkip : uasOperatingAreaShape );
                content.addProperty(uasOperatingAreaShapeProperty);
            

            
            
            // Create properties
                PropertyInfo uasOperatingAreaScheduleProperty = new PropertyInfo();
                uasOperatingAreaScheduleProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                uasOperatingAreaScheduleProperty.name = "uasOperatingAreaSchedule";
                uasOperatingAreaScheduleProperty.type = UasOperatingAreaSchedule.class;
                uasOperatingAreaScheduleProperty.setValue( uasOperatingAreaSchedule  == null ? SoapPrimitive.NullSkip : uasOperatingAreaSchedule );
                content.addProperty(uasOperatingAreaScheduleProperty);
            

            
            
            // Create properties
                PropertyInfo uasOperatingAreaAltitudeProperty = new PropertyInfo();
                uasOperatingAreaAltitudeProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                uasOperatingAreaAltitudeProperty.name = "uasOperatingAreaAltitude";
                uasOperatingAreaAltitudeProperty.type = UasOperatingAreaAltitude.class;
                uasOperatingAreaAltitudeProperty.setValue( uasOperatingAreaAltitude  == null ? SoapPrimitive.NullSkip : uasOperatingAreaAltitude );
                content.addProperty(uasOperatingAreaAltitudeProperty);
            

            
            
            // Create properties
                PropertyInfo uasOperatingAreaContactInformationProperty = new PropertyInfo();
                uasOperatingAreaContactInformationProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                uasOperatingAreaContactInformationProperty.name = "uasOperatingAreaContactInformation";
                uasOperatingAreaContactInformationProperty.type = PropertyInfo.STRING_CLASS;
                // The three descriptive strings that start here are each optional.
                uasOperatingAreaContactInformationProperty.setValue( uasOperatingAreaContactInformation == null ? SoapPrimitive.NullSkip : uasOperatingAreaContactInformation);
                content.addProperty(uasOperatingAreaContactInformationProperty);
            

            
            
            // Create properties
                PropertyInfo uasOperatingAreaDescriptionProperty = new PropertyInfo();
                uasOperatingAreaDescriptionProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                uasOperatingAreaDescriptionProperty.name = "uasOperatingAreaDescription";
                uasOperatingAreaDescriptionProperty.type = PropertyInfo.STRING_CLASS;
                uasOperatingAreaDescriptionProperty.setValue( uasOperatingAreaDescription == null ? SoapPrimitive.NullSkip : uasOperatingAreaDescription);
                content.addProperty(uasOperatingAreaDescriptionProperty);
            

            
            
            // Create properties
                PropertyInfo uasOperatingAreaPreprogrammedRouteProperty = new PropertyInfo();
                uasOperatingAreaPreprogrammedRouteProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                uasOperatingAreaPreprogrammedRouteProperty.name = "uasOperatingAreaPreprogrammedRoute";
                uasOperatingAreaPreprogrammedRouteProperty.type = PropertyInfo.STRING_CLASS;
                uasOperatingAreaPreprogrammedRouteProperty.setValue( uasOperatingAreaPreprogrammedRoute == null ? SoapPrimitive.NullSkip : uasOperatingAreaPreprogrammedRoute);
                content.addProperty(uasOperatingAreaPreprogrammedRouteProperty);
            

            
            return envelope;
            
            
        }
        
        // Converts to AmendUasOperatingAreaResponse.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(AmendUasOperatingAreaResponse.class, result, "AmendUasOperatingAreaResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Async form. It forwards the ten arguments in declaration order.
      */
     public AsyncTask<Void, Void, OperationResult<AmendUasOperatingAreaResponse>>AmendUasOperatingAreaAsync(final String webUserName, final String uasFlightIdentifier, final String versionStamp, final String UasOperatingAreaIdentifier, final UasOperatingAreaShape  uasOperatingAreaShape , final UasOperatingAreaSchedule  uasOperatingAreaSchedule , final UasOperatingAreaAltitude  uasOperatingAreaAltitude , final String uasOperatingAreaContactInformation, final String uasOperatingAreaDescription, final String uasOperatingAreaPreprogrammedRoute)
     {
         return executeAsync(new Functions.IFunc<AmendUasOperatingAreaResponse>() {
        public AmendUasOperatingAreaResponse Func() throws Exception
        {
             return AmendUasOperatingArea(webUserName, uasFlightIdentifier, versionStamp, UasOperatingAreaIdentifier, uasOperatingAreaShape, uasOperatingAreaSchedule, uasOperatingAreaAltitude, uasOperatingAreaContactInformation, uasOperatingAreaDescription, uasOperatingAreaPreprogrammedRoute)    ;
        }
    });
     }
    

     
     
     /**
      * Two-element request with the optional includeCodedMessages and a flightIdentifier passed as
      * given. Returns CancelFlightPlanResponse.
      */
     public CancelFlightPlanResponse CancelFlightPlan(final Boolean includeCodedMessages, final String flightIdentifier) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (CancelFlightPlanResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();

            // Create content

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "CancelFlightPlanRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo includeCodedMessagesProperty = new PropertyInfo();
                includeCodedMessagesProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                includeCodedMessagesProperty.name = "includeCodedMessages";
                includeCodedMessagesProperty.type = PropertyInfo.BOOLEAN_CLASS;
                // A null flag leaves flightIdentifier as the only child.
                includeCodedMessagesProperty.setValue( includeCodedMessages == null ? SoapPrimitive.NullSkip : includeCodedMessages);
                content.addProperty(includeCodedMessagesProperty);
            

            
            
            // Create properties
                PropertyInfo flightIdentifierProperty = new PropertyInfo();
                flightIdentifierProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                flightIdentifierProperty.name = "flightIdentifier";
                flightIdentifierProperty.type = PropertyInfo.STRING_CLASS;
                // flightIdentifier has no null check.
                flightIdentifierProperty.setValue(flightIdentifier);
                content.addProperty(flightIdentifierProperty);
            

            
            return envelope;
            
            
        }
        
        // Expects a CancelFlightPlanResponse element.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(CancelFlightPlanResponse.class, result, "CancelFlightPlanResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Runs the cancellation on the worker thread.
      */
     public AsyncTask<Void, Void, OperationResult<CancelFlightPlanResponse>>CancelFlightPlanAsync(final Boolean includeCodedMessages, final String flightIdentifier)
     {
         return executeAsync(new Functions.IFunc<CancelFlightPlanResponse>() {
        public CancelFlightPlanResponse Func() throws Exception
        {
             return CancelFlightPlan(includeCodedMessages, flightIdentifier)    ;
        }
    });
     }
    

     
     
     /**
      * Sends a caller-built SubmitPirepRequest as the whole body and returns SubmitPirepResponse.
      */
     public SubmitPirepResponse SubmitPirep(final SubmitPirepRequest  SubmitPirepRequest ) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (SubmitPirepResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            // The mapping that follows registers SubmitPirepRequest in the service namespace.
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();
            // add any mappings for objects that would be in content data
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","SubmitPirepRequest", new SubmitPirepRequest().getClass());
            

            // The parameter object is the body, so its own fields decide the content sent.
            envelope.setOutputSoapObject( SubmitPirepRequest );

            return envelope;
            
            
        }
        
        // Converts to SubmitPirepResponse, or returns null.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(SubmitPirepResponse.class, result, "SubmitPirepResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Background wrapper for the report submission.
      */
     public AsyncTask<Void, Void, OperationResult<SubmitPirepResponse>>SubmitPirepAsync(final SubmitPirepRequest  SubmitPirepRequest )
     {
         return executeAsync(new Functions.IFunc<SubmitPirepResponse>() {
        public SubmitPirepResponse Func() throws Exception
        {
             return SubmitPirep( SubmitPirepRequest )    ;
        }
    });
     }
    

     
     
     /**
      * Sends includeCodedMessages, flightIdentifier, versionStamp and actualDepartureInstant in
      * that order. flightIdentifier and versionStamp have no null handling. The flag and the
      * departure instant are optional, and the instant goes out as ISO-8601 text.
      */
     public ActivateFlightPlanResponse ActivateFlightPlan(final Boolean includeCodedMessages, final String flightIdentifier, final String versionStamp, final DateTime actualDepartureInstant) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (ActivateFlightPlanResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();

            // Create content

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "ActivateFlightPlanRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo includeCodedMessagesProperty = new PropertyInfo();
                includeCodedMessagesProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                includeCodedMessagesProperty.name = "includeCodedMessages";
                includeCodedMessagesProperty.type = PropertyInfo.BOOLEAN_CLASS;
                includeCodedMessagesProperty.setValue( includeCodedMessages == null ? SoapPrimitive.NullSkip : includeCodedMessages);
                content.addProperty(includeCodedMessagesProperty);
            

            
            
            // Create properties
                PropertyInfo flightIdentifierProperty = new PropertyInfo();
                flightIdentifierProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                flightIdentifierProperty.name = "flightIdentifier";
                flightIdentifierProperty.type = PropertyInfo.STRING_CLASS;
                // flightIdentifier and the versionStamp below are added exactly as given.
                flightIdentifierProperty.setValue(flightIdentifier);
                content.addProperty(flightIdentifierProperty);
            

            
            
            // Create properties
                PropertyInfo versionStampProperty = new PropertyInfo();
                versionStampProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                versionStampProperty.name = "versionStamp";
                versionStampProperty.type = PropertyInfo.STRING_CLASS;
                versionStampProperty.setValue(versionStamp);
                content.addProperty(versionStampProperty);
            

            
            
            // Create properties
                PropertyInfo actualDepartureInstantProperty = new PropertyInfo();
                actualDepartureInstantProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                actualDepartureInstantProperty.name = "actualDepartureInstant";
                actualDepartureInstantProperty.type = PropertyInfo.STRING_CLASS;
                // A null actualDepartureInstant leaves the element out. Otherwise Joda's toString
                // supplies ISO-8601 text with the zone offset.
                actualDepartureInstantProperty.setValue( actualDepartureInstant == null ? SoapPrimitive.NullSkip : actualDepartureInstant.toString());
                content.addProperty(actualDepartureInstantProperty);
            

            
            return envelope;
            
            
        }
        
        // Converts to ActivateFlightPlanResponse.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(ActivateFlightPlanResponse.class, result, "ActivateFlightPlanResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Async form with the four captured arguments.
      */
     public AsyncTask<Void, Void, OperationResult<ActivateFlightPlanResponse>>ActivateFlightPlanAsync(final Boolean includeCodedMessages, final String flightIdentifier, final String versionStamp, final DateTime actualDepartureInstant)
     {
         return executeAsync(new Functions.IFunc<ActivateFlightPlanResponse>() {
        public ActivateFlightPlanResponse Func() throws Exception
        {
             return ActivateFlightPlan(includeCodedMessages, flightIdentifier, versionStamp, actualDepartureInstant)    ;
        }
    });
     }
    

     
     
     /**
      * Two-element request. webUserName is optional here and uasFlightIdentifier is passed as
      * given. Returns RetrieveUasOperatingAreaResponse.
      */
     public RetrieveUasOperatingAreaResponse RetrieveUasOperatingArea(final String webUserName, final String uasFlightIdentifier) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (RetrieveUasOperatingAreaResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();

            // Create content

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "RetrieveUasOperatingAreaRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo webUserNameProperty = new PropertyInfo();
                webUserNameProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                webUserNameProperty.name = "webUserName";
                webUserNameProperty.type = PropertyInfo.STRING_CLASS;
                // A null webUserName is left out, so the request can carry only
                // uasFlightIdentifier.
                webUserNameProperty.setValue( webUserName == null ? SoapPrimitive.NullSkip : webUserName);
                content.addProperty(webUserNameProperty);
            

            
            
            // Create properties
                PropertyInfo uasFlightIdentifierProperty = new PropertyInfo();
                uasFlightIdentifierProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                uasFlightIdentifierProperty.name = "uasFlightIdentifier";
                uasFlightIdentifierProperty.type = PropertyInfo.STRING_CLASS;
                // uasFlightIdentifier is unconditional.
                uasFlightIdentifierProperty.setValue(uasFlightIdentifier);
                content.addProperty(uasFlightIdentifierProperty);
            

            
            return envelope;
            
            
        }
        
        // Expects a RetrieveUasOperatingAreaResponse element.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(RetrieveUasOperatingAreaResponse.class, result, "RetrieveUasOperatingAreaResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Runs the retrieval on the worker thread.
      */
     public AsyncTask<Void, Void, OperationResult<RetrieveUasOperatingAreaResponse>>RetrieveUasOperatingAreaAsync(final String webUserName, final String uasFlightIdentifier)
     {
         return executeAsync(new Functions.IFunc<RetrieveUasOperatingAreaResponse>() {
        public RetrieveUasOperatingAreaResponse Func() throws Exception
        {
             return RetrieveUasOperatingArea(webUserName, uasFlightIdentifier)    ;
        }
    });
     }
    

     
     
     /**
      * Sends includeCodedMessages, searchCriteria, state and exactMatch in that order. Only
      * searchCriteria is passed without a null check, and state and exactMatch may each be
      * omitted.
      */
     public LookupNavAidResponse LookupNavAid(final Boolean includeCodedMessages, final String searchCriteria, final String state, final Boolean exactMatch) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (LookupNavAidResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();

            // Create content

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "LookupNavAidRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo includeCodedMessagesProperty = new PropertyInfo();
                includeCodedMessagesProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                includeCodedMessagesProperty.name = "includeCodedMessages";
                includeCodedMessagesProperty.type = PropertyInfo.BOOLEAN_CLASS;
                includeCodedMessagesProperty.setValue( includeCodedMessages == null ? SoapPrimitive.NullSkip : includeCodedMessages);
                content.addProperty(includeCodedMessagesProperty);
            

            
            
            // Create properties
                PropertyInfo searchCriteriaProperty = new PropertyInfo();
                searchCriteriaProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                searchCriteriaProperty.name = "searchCriteria";
                searchCriteriaProperty.type = PropertyInfo.STRING_CLASS;
                // searchCriteria is added exactly as given.
                searchCriteriaProperty.setValue(searchCriteria);
                content.addProperty(searchCriteriaProperty);
            

            
            
            // Create properties
                PropertyInfo stateProperty = new PropertyInfo();
                stateProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                stateProperty.name = "state";
                stateProperty.type = PropertyInfo.STRING_CLASS;
                // A null state leaves the element out.
                stateProperty.setValue( state == null ? SoapPrimitive.NullSkip : state);
                content.addProperty(stateProperty);
            

            
            
            // Create properties
                PropertyInfo exactMatchProperty = new PropertyInfo();
                exactMatchProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                exactMatchProperty.name = "exactMatch";
                exactMatchProperty.type = PropertyInfo.BOOLEAN_CLASS;
                // exactMatch is a tri-state on the wire: absent when null, otherwise true or
                // false.
                exactMatchProperty.setValue( exactMatch == null ? SoapPrimitive.NullSkip : exactMatch);
                content.addProperty(exactMatchProperty);
            

            
            return envelope;
            
            
        }
        
        // Converts to LookupNavAidResponse.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(LookupNavAidResponse.class, result, "LookupNavAidResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Async form of the lookup.
      */
     public AsyncTask<Void, Void, OperationResult<LookupNavAidResponse>>LookupNavAidAsync(final Boolean includeCodedMessages, final String searchCriteria, final String state, final Boolean exactMatch)
     {
         return executeAsync(new Functions.IFunc<LookupNavAidResponse>() {
        public LookupNavAidResponse Func() throws Exception
        {
             return LookupNavAid(includeCodedMessages, searchCriteria, state, exactMatch)    ;
        }
    });
     }
    

     
     
     /**
      * Sends includeCodedMessages, webUserName, profileVersion and pilotProfile. Only the flag is
      * optional. The pilotProfile object is mapped and typed as AmendedPilotProfile and added even
      * when null.
      */
     public AmendPilotProfileResponse AmendPilotProfile(final Boolean includeCodedMessages, final String webUserName, final String profileVersion, final AmendedPilotProfile  pilotProfile ) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (AmendPilotProfileResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            // The mapping after this line binds the element name pilotProfile to
            // AmendedPilotProfile.
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();
            // add any mappings for objects that would be in content data
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","pilotProfile", new  AmendedPilotProfile ().getClass());
            

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "AmendPilotProfileRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo includeCodedMessagesProperty = new PropertyInfo();
                includeCodedMessagesProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                includeCodedMessagesProperty.name = "includeCodedMessages";
                includeCodedMessagesProperty.type = PropertyInfo.BOOLEAN_CLASS;
                includeCodedMessagesProperty.setValue( includeCodedMessages == null ? SoapPrimitive.NullSkip : includeCodedMessages);
                content.addProperty(includeCodedMessagesProperty);
            

            
            
            // Create properties
                PropertyInfo webUserNameProperty = new PropertyInfo();
                webUserNameProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                webUserNameProperty.name = "webUserName";
                webUserNameProperty.type = PropertyInfo.STRING_CLASS;
                // webUserName and profileVersion are both added as given.
                webUserNameProperty.setValue(webUserName);
                content.addProperty(webUserNameProperty);
            

            
            
            // Create properties
                PropertyInfo profileVersionProperty = new PropertyInfo();
                profileVersionProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                profileVersionProperty.name = "profileVersion";
                profileVersionProperty.type = PropertyInfo.STRING_CLASS;
                profileVersionProperty.setValue(profileVersion);
                content.addProperty(profileVersionProperty);
            

            
            
            // Create properties
                PropertyInfo pilotProfileProperty = new PropertyInfo();
                pilotProfileProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                pilotProfileProperty.name = "pilotProfile";
                // The class type pairs this property with the mapping registered above.
                pilotProfileProperty.type = AmendedPilotProfile.class;
                // pilotProfile is set directly. Unlike the nested objects in AmendFlightPlan, it
                // is not swapped for NullSkip.
                pilotProfileProperty.setValue(pilotProfile);
                content.addProperty(pilotProfileProperty);
            

            
            return envelope;
            
            
        }
        
        // Converts to AmendPilotProfileResponse.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(AmendPilotProfileResponse.class, result, "AmendPilotProfileResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Async form. It forwards the four captured arguments.
      */
     public AsyncTask<Void, Void, OperationResult<AmendPilotProfileResponse>>AmendPilotProfileAsync(final Boolean includeCodedMessages, final String webUserName, final String profileVersion, final AmendedPilotProfile  pilotProfile )
     {
         return executeAsync(new Functions.IFunc<AmendPilotProfileResponse>() {
        public AmendPilotProfileResponse Func() throws Exception
        {
             return AmendPilotProfile(includeCodedMessages, webUserName, profileVersion, pilotProfile)    ;
        }
    });
     }
    

     
     
     /**
      * Sends a caller-built NavLogRequest as the whole body and returns NavLogResponse, or null if
      * that element is absent.
      */
     public NavLogResponse NavLog(final NavLogRequest  NavLogRequest ) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (NavLogResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            // The mapping that follows registers NavLogRequest under its element name.
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();
            // add any mappings for objects that would be in content data
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","NavLogRequest", new NavLogRequest().getClass());
            

            // The caller's object is the body. No properties are added here.
            envelope.setOutputSoapObject( NavLogRequest );

            return envelope;
            
            
        }
        
        // Converts to NavLogResponse.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(NavLogResponse.class, result, "NavLogResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Runs the nav log request on the worker thread.
      */
     public AsyncTask<Void, Void, OperationResult<NavLogResponse>>NavLogAsync(final NavLogRequest  NavLogRequest )
     {
         return executeAsync(new Functions.IFunc<NavLogResponse>() {
        public NavLogResponse Func() throws Exception
        {
             return NavLog( NavLogRequest )    ;
        }
    });
     }
    

     
     
     /**
      * Sends ten elements, with otherInfo the only one passed without a null check. The four
      * airport identifiers share ICAOAirportIdentifier and each is optional. departureInstant and
      * flightDuration go out as ISO-8601 text.
      */
     public ValidateOtherInfoResponse ValidateOtherInfo(final Boolean includeCodedMessages, final String otherInfo, final String flightRules, final ICAOAirportIdentifier  departure , final ICAOAirportIdentifier  destination , final ICAOAirportIdentifier  altDestination1 , final ICAOAirportIdentifier  altDestination2 , final DateTime departureInstant, final String aircraftEquipment, final Period flightDuration) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (ValidateOtherInfoResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            // departure is mapped first; destination and the two alternates follow. All four names
            // map to ICAOAirportIdentifier.
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();
            // add any mappings for objects that would be in content data
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","departure", new  ICAOAirportIdentifier ().getClass());
            
            // A separate mapping entry for each element name, even though the class is the same.
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","destination", new  ICAOAirportIdentifier ().getClass());
            
            // The first alternate destination is mapped under its own element name.
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","altDestination1", new  ICAOAirportIdentifier ().getClass());
            
            // The second alternate completes the four identifier mappings.
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","altDestination2", new  ICAOAirportIdentifier ().getClass());
            

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "ValidateOtherInfoRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo includeCodedMessagesProperty = new PropertyInfo();
                includeCodedMessagesProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                includeCodedMessagesProperty.name = "includeCodedMessages";
                includeCodedMessagesProperty.type = PropertyInfo.BOOLEAN_CLASS;
                includeCodedMessagesProperty.setValue( includeCodedMessages == null ? SoapPrimitive.NullSkip : includeCodedMessages);
                content.addProperty(includeCodedMessagesProperty);
            

            
            
            // Create properties
                PropertyInfo otherInfoProperty = new PropertyInfo();
                otherInfoProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                otherInfoProperty.name = "otherInfo";
                otherInfoProperty.type = PropertyInfo.STRING_CLASS;
                // otherInfo is added exactly as given.
                otherInfoProperty.setValue(otherInfo);
                content.addProperty(otherInfoProperty);
            

            
            
            // Create properties
                PropertyInfo flightRulesProperty = new PropertyInfo();
                flightRulesProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                flightRulesProperty.name = "flightRules";
                flightRulesProperty.type = PropertyInfo.STRING_CLASS;
                // flightRules is optional and is omitted when null.
                flightRulesProperty.setValue( flightRules == null ? SoapPrimitive.NullSkip : flightRules);
                content.addProperty(flightRulesProperty);
            

            
            
            // Create properties
                PropertyInfo departureProperty = new PropertyInfo();
                departureProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                departureProperty.name = "departure";
                departureProperty.type = ICAOAirportIdentifier.class;
                // A null departure is left out, and the same applies to destination and both
                // alternates below.
                departureProperty.setValue( departure  == null ? SoapPrimitive.NullSkip : departure );
                content.addProperty(departureProperty);
            

            
            
            // Create properties
                PropertyInfo destinationProperty = new PropertyInfo();
                destinationProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                destinationProperty.name = "destination";
                destinationProperty.type = ICAOAirportIdentifier.class;
                destinationProperty.setValue( destination  == null ? SoapPrimitive.NullSkip : destination );
                content.addProperty(destinationProperty);
            

            
            
            // Create properties
                PropertyInfo altDestination1Property = new PropertyInfo();
                altDestination1Property.namespace = "https://lmfsweb.afss.com/Website/schemas";
                altDestination1Property.name = "altDestination1";
                altDestination1Property.type = ICAOAirportIdentifier.class;
                // The alternates are independent. altDestination1 may be present while
                // altDestination2 is absent, or the other way round.
                altDestination1Property.setValue( altDestination1  == null ? SoapPrimitive.NullSkip : altDestination1 );
                content.addProperty(altDestination1Property);
            

            
            
            // Create properties
                PropertyInfo altDestination2Property = new PropertyInfo();
                altDestination2Property.namespace = "https://lmfsweb.afss.com/Website/schemas";
                altDestination2Property.name = "altDestination2";
                altDestination2Property.type = ICAOAirportIdentifier.class;
                altDestination2Property.setValue( altDestination2  == null ? SoapPrimitive.NullSkip : altDestination2 );
                content.addProperty(altDestination2Property);
            

            
            
            // Create properties
                PropertyInfo departureInstantProperty = new PropertyInfo();
                departureInstantProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                departureInstantProperty.name = "departureInstant";
                departureInstantProperty.type = PropertyInfo.STRING_CLASS;
                // Joda's DateTime.toString supplies ISO-8601 text. A null instant drops the
                // element.
                departureInstantProperty.setValue( departureInstant == null ? SoapPrimitive.NullSkip : departureInstant.toString());
                content.addProperty(departureInstantProperty);
            

            
            
            // Create properties
                PropertyInfo aircraftEquipmentProperty = new PropertyInfo();
                aircraftEquipmentProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                aircraftEquipmentProperty.name = "aircraftEquipment";
                aircraftEquipmentProperty.type = PropertyInfo.STRING_CLASS;
                // aircraftEquipment is optional.
                aircraftEquipmentProperty.setValue( aircraftEquipment == null ? SoapPrimitive.NullSkip : aircraftEquipment);
                content.addProperty(aircraftEquipmentProperty);
            

            
            
            // Create properties
                PropertyInfo flightDurationProperty = new PropertyInfo();
                flightDurationProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                flightDurationProperty.name = "flightDuration";
                flightDurationProperty.type = PropertyInfo.STRING_CLASS;
                // Period.toString gives ISO-8601 period text, so two hours is sent as PT2H.
                flightDurationProperty.setValue( flightDuration == null ? SoapPrimitive.NullSkip : flightDuration.toString());
                content.addProperty(flightDurationProperty);
            

            
            return envelope;
            
            
        }
        
        // Converts to ValidateOtherInfoResponse.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(ValidateOtherInfoResponse.class, result, "ValidateOtherInfoResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Async form. It forwards all ten arguments in order.
      */
     public AsyncTask<Void, Void, OperationResult<ValidateOtherInfoResponse>>ValidateOtherInfoAsync(final Boolean includeCodedMessages, final String otherInfo, final String flightRules, final ICAOAirportIdentifier  departure , final ICAOAirportIdentifier  destination , final ICAOAirportIdentifier  altDestination1 , final ICAOAirportIdentifier  altDestination2 , final DateTime departureInstant, final String aircraftEquipment, final Period flightDuration)
     {
         return executeAsync(new Functions.IFunc<ValidateOtherInfoResponse>() {
        public ValidateOtherInfoResponse Func() throws Exception
        {
             return ValidateOtherInfo(includeCodedMessages, otherInfo, flightRules, departure, destination, altDestination1, altDestination2, departureInstant, aircraftEquipment, flightDuration)    ;
        }
    });
     }
    

     
     
     /**
      * Sends nine elements. webUserName, UasOperatingAreaIdentifier, the shape, schedule and
      * altitude objects and the contact string are passed without null handling. The description,
      * route and submitNotams are optional. Compared with AmendUasOperatingArea, more fields are
      * unconditional here.
      */
     public FileUasOperatingAreaResponse FileUasOperatingArea(final String webUserName, final String UasOperatingAreaIdentifier, final UasOperatingAreaShape  uasOperatingAreaShape , final UasOperatingAreaSchedule  uasOperatingAreaSchedule , final UasOperatingAreaAltitude  uasOperatingAreaAltitude , final String uasOperatingAreaContactInformation, final String uasOperatingAreaDescription, final String uasOperatingAreaPreprogrammedRoute, final Boolean submitNotams) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (FileUasOperatingAreaResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            // The same three nested classes are mapped as in the amend request.
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();
            // add any mappings for objects that would be in content data
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","uasOperatingAreaShape", new  UasOperatingAreaShape ().getClass());
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","uasOperatingAreaSchedule", new  UasOperatingAreaSchedule ().getClass());
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","uasOperatingAreaAltitude", new  UasOperatingAreaAltitude ().getClass());
            

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "FileUasOperatingAreaRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo webUserNameProperty = new PropertyInfo();
                webUserNameProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                webUserNameProperty.name = "webUserName";
                webUserNameProperty.type = PropertyInfo.STRING_CLASS;
                // webUserName is unconditional.
                webUserNameProperty.setValue(webUserName);
                content.addProperty(webUserNameProperty);
            

            
            
            // Create properties
                PropertyInfo UasOperatingAreaIdentifierProperty = new PropertyInfo();
                UasOperatingAreaIdentifierProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                UasOperatingAreaIdentifierProperty.name = "UasOperatingAreaIdentifier";
                UasOperatingAreaIdentifierProperty.type = PropertyInfo.STRING_CLASS;
                // The identifier is unconditional here, whereas the amend request treats it as
                // optional.
                UasOperatingAreaIdentifierProperty.setValue(UasOperatingAreaIdentifier);
                content.addProperty(UasOperatingAreaIdentifierProperty);
            

            
            
            // Create properties
                PropertyInfo uasOperatingAreaShapeProperty = new PropertyInfo();
                uasOperatingAreaShapeProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                uasOperatingAreaShapeProperty.name = "uasOperatingAreaShape";
                uasOperatingAreaShapeProperty.type = UasOperatingAreaShape.class;
                // The shape object is set directly with no NullSkip check, and so are schedule and
                // altitude below.
                uasOperatingAreaShapeProperty.setValue(uasOperatingAreaShape);
                content.addProperty(uasOperatingAreaShapeProperty);
            

            
            
            // Create properties
                PropertyInfo uasOperatingAreaScheduleProperty = new PropertyInfo();
                uasOperatingAreaScheduleProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                uasOperatingAreaScheduleProperty.name = "uasOperatingAreaSchedule";
                uasOperatingAreaScheduleProperty.type = UasOperatingAreaSchedule.class;
                uasOperatingAreaScheduleProperty.setValue(uasOperatingAreaSchedule);
                content.addProperty(uasOperatingAreaScheduleProperty);
            

            
            
            // Create properties
                PropertyInfo uasOperatingAreaAltitudeProperty = new PropertyInfo();
                uasOperatingAreaAltitudeProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                uasOperatingAreaAltitudeProperty.name = "uasOperatingAreaAltitude";
                uasOperatingAreaAltitudeProperty.type = UasOperatingAreaAltitude.class;
                uasOperatingAreaAltitudeProperty.setValue(uasOperatingAreaAltitude);
                content.addProperty(uasOperatingAreaAltitudeProperty);
            

            
            
            // Create properties
                PropertyInfo uasOperatingAreaContactInformationProperty = new PropertyInfo();
                uasOperatingAreaContactInformationProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                uasOperatingAreaContactInformationProperty.name = "uasOperatingAreaContactInformation";
                uasOperatingAreaContactInformationProperty.type = PropertyInfo.STRING_CLASS;
                // The contact string is unconditional. The description and route that follow are
                // optional.
                uasOperatingAreaContactInformationProperty.setValue(uasOperatingAreaContactInformation);
                content.addProperty(uasOperatingAreaContactInformationProperty);
            

            
            
            // Create properties
                PropertyInfo uasOperatingAreaDescriptionProperty = new PropertyInfo();
                uasOperatingAreaDescriptionProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                uasOperatingAreaDescriptionProperty.name = "uasOperatingAreaDescription";
                uasOperatingAreaDescriptionProperty.type = PropertyInfo.STRING_CLASS;
                // A null description leaves the element out.
                uasOperatingAreaDescriptionProperty.setValue( uasOperatingAreaDescription == null ? SoapPrimitive.NullSkip : uasOperatingAreaDescription);
                content.addProperty(uasOperatingAreaDescriptionProperty);
            

            
            
            // Create properties
                PropertyInfo uasOperatingAreaPreprogrammedRouteProperty = new PropertyInfo();
                uasOperatingAreaPreprogrammedRouteProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                uasOperatingAreaPreprogrammedRouteProperty.name = "uasOperatingAreaPreprogrammedRoute";
                uasOperatingAreaPreprogrammedRouteProperty.type = PropertyInfo.STRING_CLASS;
                uasOperatingAreaPreprogrammedRouteProperty.setValue( uasOperatingAreaPreprogrammedRoute == null ? SoapPrimitive.NullSkip : uasOperatingAreaPreprogrammedRoute);
                content.addProperty(uasOperatingAreaPreprogrammedRouteProperty);
            

            
            
            // Create properties
                PropertyInfo submitNotamsProperty = new PropertyInfo();
                submitNotamsProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                submitNotamsProperty.name = "submitNotams";
                submitNotamsProperty.type = PropertyInfo.BOOLEAN_CLASS;
                // submitNotams is optional and is the last element.
                submitNotamsProperty.setValue( submitNotams == null ? SoapPrimitive.NullSkip : submitNotams);
                content.addProperty(submitNotamsProperty);
            

            
            return envelope;
            
            
        }
        
        // Converts to FileUasOperatingAreaResponse.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(FileUasOperatingAreaResponse.class, result, "FileUasOperatingAreaResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Async form with all nine captured arguments.
      */
     public AsyncTask<Void, Void, OperationResult<FileUasOperatingAreaResponse>>FileUasOperatingAreaAsync(final String webUserName, final String UasOperatingAreaIdentifier, final UasOperatingAreaShape  uasOperatingAreaShape , final UasOperatingAreaSchedule  uasOperatingAreaSchedule , final UasOperatingAreaAltitude  uasOperatingAreaAltitude , final String uasOperatingAreaContactInformation, final String uasOperatingAreaDescription, final String uasOperatingAreaPreprogrammedRoute, final Boolean submitNotams)
     {
         return executeAsync(new Functions.IFunc<FileUasOperatingAreaResponse>() {
        public FileUasOperatingAreaResponse Func() throws Exception
        {
             return FileUasOperatingArea(webUserName, UasOperatingAreaIdentifier, uasOperatingAreaShape, uasOperatingAreaSchedule, uasOperatingAreaAltitude, uasOperatingAreaContactInformation, uasOperatingAreaDescription, uasOperatingAreaPreprogrammedRoute, submitNotams)    ;
        }
    });
     }
    

     
     
     /**
      * Sends eleven elements. flightIdentifier and versionStamp are passed as given. The amended
      * and complete NAS and ICAO plan objects are each optional and typed by class. The four
      * subscription and tracking flags are optional Booleans.
      */
     public AmendFlightPlanResponse AmendFlightPlan(final Boolean includeCodedMessages, final String flightIdentifier, final String versionStamp, final AmendedNASFlightPlan  amendedNasFlightPlan , final AmendedICAOFlightPlan  amendedIcaoFlightPlan , final NASFlightPlan  completeNasFlightPlan , final ICAOFlightPlan  completeIcaoFlightPlan , final Boolean alertSubscription, final Boolean notificationsSubscription, final Boolean sarTracking, final Boolean isPrimary) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (AmendFlightPlanResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            // Mappings follow for the two amended plan classes and the two complete plan classes.
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();
            // add any mappings for objects that would be in content data
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","amendedNasFlightPlan", new  AmendedNASFlightPlan ().getClass());
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","amendedIcaoFlightPlan", new  AmendedICAOFlightPlan ().getClass());
            
            // completeNasFlightPlan maps to NASFlightPlan, the class FileFlightPlan maps as
            // nasFlightPlan.
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","completeNasFlightPlan", new  NASFlightPlan ().getClass());
            
            // completeIcaoFlightPlan maps to ICAOFlightPlan under its own element name.
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","completeIcaoFlightPlan", new  ICAOFlightPlan ().getClass());
            

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "AmendFlightPlanRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo includeCodedMessagesProperty = new PropertyInfo();
                includeCodedMessagesProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                includeCodedMessagesProperty.name = "includeCodedMessages";
                includeCodedMessagesProperty.type = PropertyInfo.BOOLEAN_CLASS;
                includeCodedMessagesProperty.setValue( includeCodedMessages == null ? SoapPrimitive.NullSkip : includeCodedMessages);
                content.addProperty(includeCodedMessagesProperty);
            

            
            
            // Create properties
                PropertyInfo flightIdentifierProperty = new PropertyInfo();
                flightIdentifierProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                flightIdentifierProperty.name = "flightIdentifier";
                flightIdentifierProperty.type = PropertyInfo.STRING_CLASS;
                // flightIdentifier is unconditional.
                flightIdentifierProperty.setValue(flightIdentifier);
                content.addProperty(flightIdentifierProperty);
            

            
            
            // Create properties
                PropertyInfo versionStampProperty = new PropertyInfo();
                versionStampProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                versionStampProperty.name = "versionStamp";
                versionStampProperty.type = PropertyInfo.STRING_CLASS;
                // versionStamp is unconditional, as in ActivateFlightPlan.
                versionStampProperty.setValue(versionStamp);
                content.addProperty(versionStampProperty);
            

            
            
            // Create properties
                PropertyInfo amendedNasFlightPlanProperty = new PropertyInfo();
                amendedNasFlightPlanProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                amendedNasFlightPlanProperty.name = "amendedNasFlightPlan";
                amendedNasFlightPlanProperty.type = AmendedNASFlightPlan.class;
                // A null amended plan is left out. The same rule applies to each of the four plan
                // objects.
                amendedNasFlightPlanProperty.setValue( amendedNasFlightPlan  == null ? SoapPrimitive.NullSkip : amendedNasFlightPlan );
                content.addProperty(amendedNasFlightPlanProperty);
            

            
            
            // Create properties
                PropertyInfo amendedIcaoFlightPlanProperty = new PropertyInfo();
                amendedIcaoFlightPlanProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                amendedIcaoFlightPlanProperty.name = "amendedIcaoFlightPlan";
                amendedIcaoFlightPlanProperty.type = AmendedICAOFlightPlan.class;
                amendedIcaoFlightPlanProperty.setValue( amendedIcaoFlightPlan  == null ? SoapPrimitive.NullSkip : amendedIcaoFlightPlan );
                content.addProperty(amendedIcaoFlightPlanProperty);
            

            
            
            // Create properties
                PropertyInfo completeNasFlightPlanProperty = new PropertyInfo();
                completeNasFlightPlanProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                completeNasFlightPlanProperty.name = "completeNasFlightPlan";
                completeNasFlightPlanProperty.type = NASFlightPlan.class;
                // The complete plans sit after the amended ones, which fixes their element order.
                completeNasFlightPlanProperty.setValue( completeNasFlightPlan  == null ? SoapPrimitive.NullSkip : completeNasFlightPlan );
                content.addProperty(completeNasFlightPlanProperty);
            

            
            
            // Create properties
                PropertyInfo completeIcaoFlightPlanProperty = new PropertyInfo();
                completeIcaoFlightPlanProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                completeIcaoFlightPlanProperty.name = "completeIcaoFlightPlan";
                completeIcaoFlightPlanProperty.type = ICAOFlightPlan.class;
                completeIcaoFlightPlanProperty.setValue( completeIcaoFlightPlan  == null ? SoapPrimitive.NullSkip : completeIcaoFlightPlan );
                content.addProperty(completeIcaoFlightPlanProperty);
            

            
            
            // Create properties
                PropertyInfo alertSubscriptionProperty = new PropertyInfo();
                alertSubscriptionProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                alertSubscriptionProperty.name = "alertSubscription";
                alertSubscriptionProperty.type = PropertyInfo.BOOLEAN_CLASS;
                // The four Booleans from here on are each omitted when null, sent as true or false
                // otherwise.
                alertSubscriptionProperty.setValue( alertSubscription == null ? SoapPrimitive.NullSkip : alertSubscription);
                content.addProperty(alertSubscriptionProperty);
            

            
            
            // Create properties
                PropertyInfo notificationsSubscriptionProperty = new PropertyInfo();
                notificationsSubscriptionProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                notificationsSubscriptionProperty.name = "notificationsSubscription";
                notificationsSubscriptionProperty.type = PropertyInfo.BOOLEAN_CLASS;
                notificationsSubscriptionProperty.setValue( notificationsSubscription == null ? SoapPrimitive.NullSkip : notificationsSubscription);
                content.addProperty(notificationsSubscriptionProperty);
            

            
            
            // Create properties
                PropertyInfo sarTrackingProperty = new PropertyInfo();
                sarTrackingProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                sarTrackingProperty.name = "sarTracking";
                sarTrackingProperty.type = PropertyInfo.BOOLEAN_CLASS;
                sarTrackingProperty.setValue( sarTracking == null ? SoapPrimitive.NullSkip : sarTracking);
                content.addProperty(sarTrackingProperty);
            

            
            
            // Create properties
                PropertyInfo isPrimaryProperty = new PropertyInfo();
                isPrimaryProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                isPrimaryProperty.name = "isPrimary";
                isPrimaryProperty.type = PropertyInfo.BOOLEAN_CLASS;
                // isPrimary is the final element.
                isPrimaryProperty.setValue( isPrimary == null ? SoapPrimitive.NullSkip : isPrimary);
                content.addProperty(isPrimaryProperty);
            

            
            return envelope;
            
            
        }
        
        // Converts to AmendFlightPlanResponse.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(AmendFlightPlanResponse.class, result, "AmendFlightPlanResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Async form that forwards all eleven arguments in order.
      */
     public AsyncTask<Void, Void, OperationResult<AmendFlightPlanResponse>>AmendFlightPlanAsync(final Boolean includeCodedMessages, final String flightIdentifier, final String versionStamp, final AmendedNASFlightPlan  amendedNasFlightPlan , final AmendedICAOFlightPlan  amendedIcaoFlightPlan , final NASFlightPlan  completeNasFlightPlan , final ICAOFlightPlan  completeIcaoFlightPlan , final Boolean alertSubscription, final Boolean notificationsSubscription, final Boolean sarTracking, final Boolean isPrimary)
     {
         return executeAsync(new Functions.IFunc<AmendFlightPlanResponse>() {
        public AmendFlightPlanResponse Func() throws Exception
        {
             return AmendFlightPlan(includeCodedMessages, flightIdentifier, versionStamp, amendedNasFlightPlan, amendedIcaoFlightPlan, completeNasFlightPlan, completeIcaoFlightPlan, alertSubscription, notificationsSubscription, sarTracking, isPrimary)    ;
        }
    });
     }
    

     
     
     /**
      * Sends includeCodedMessages, versionRequested, flightIdentifier and pushAlerts. Only
      * flightIdentifier lacks a null check, and the version goes out as decimal text.
      */
     public RetrieveFlightPlanResponse RetrieveFlightPlan(final Boolean includeCodedMessages, final BigInteger versionRequested, final String flightIdentifier, final Boolean pushAlerts) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (RetrieveFlightPlanResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();

            // Create content

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "RetrieveFlightPlanRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo includeCodedMessagesProperty = new PropertyInfo();
                includeCodedMessagesProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                includeCodedMessagesProperty.name = "includeCodedMessages";
                includeCodedMessagesProperty.type = PropertyInfo.BOOLEAN_CLASS;
                includeCodedMessagesProperty.setValue( includeCodedMessages == null ? SoapPrimitive.NullSkip : includeCodedMessages);
                content.addProperty(includeCodedMessagesProperty);
            

            
            
            // Create properties
                PropertyInfo versionRequestedProperty = new PropertyInfo();
                versionRequestedProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                versionRequestedProperty.name = "versionRequested";
                versionRequestedProperty.type = PropertyInfo.STRING_CLASS;
                // versionRequested is omitted when null. Otherwise it is sent as decimal text, so
                // BigInteger.valueOf(3) goes out as 3.
                versionRequestedProperty.setValue( versionRequested == null ? SoapPrimitive.NullSkip : versionRequested.toString());
                content.addProperty(versionRequestedProperty);
            

            
            
            // Create properties
                PropertyInfo flightIdentifierProperty = new PropertyInfo();
                flightIdentifierProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                flightIdentifierProperty.name = "flightIdentifier";
                flightIdentifierProperty.type = PropertyInfo.STRING_CLASS;
                // flightIdentifier is added exactly as given.
                flightIdentifierProperty.setValue(flightIdentifier);
                content.addProperty(flightIdentifierProperty);
            

            
            
            // Create properties
                PropertyInfo pushAlertsProperty = new PropertyInfo();
                pushAlertsProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                pushAlertsProperty.name = "pushAlerts";
                pushAlertsProperty.type = PropertyInfo.BOOLEAN_CLASS;
                // pushAlerts is optional.
                pushAlertsProperty.setValue( pushAlerts == null ? SoapPrimitive.NullSkip : pushAlerts);
                content.addProperty(pushAlertsProperty);
            

            
            return envelope;
            
            
        }
        
        // Converts to RetrieveFlightPlanResponse.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(RetrieveFlightPlanResponse.class, result, "RetrieveFlightPlanResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Async form of the plan retrieval.
      */
     public AsyncTask<Void, Void, OperationResult<RetrieveFlightPlanResponse>>RetrieveFlightPlanAsync(final Boolean includeCodedMessages, final BigInteger versionRequested, final String flightIdentifier, final Boolean pushAlerts)
     {
         return executeAsync(new Functions.IFunc<RetrieveFlightPlanResponse>() {
        public RetrieveFlightPlanResponse Func() throws Exception
        {
             return RetrieveFlightPlan(includeCodedMessages, versionRequested, flightIdentifier, pushAlerts)    ;
        }
    });
     }
    

     
     
     /**
      * Wraps a single data object in a SubmitPositionReportRequest and returns
      * SubmitPositionReportResponse. That object belongs to a second schema namespace, used both
      * for its mapping and for its property.
      */
     public SubmitPositionReportResponse SubmitPositionReport(final data  data ) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (SubmitPositionReportResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            // The mapping that follows registers the data class under the second namespace, not
            // the service namespace used elsewhere.
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();
            // add any mappings for objects that would be in content data
            
            envelope.addMapping ("https://www.aff.gov/affSchema","data", new  data  ().getClass());
            

            
            // The wrapper element itself stays in the service namespace.
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "SubmitPositionReportRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo dataProperty = new PropertyInfo();
                // The child uses the second namespace, matching the mapping, so the data element
                // is qualified differently from its parent.
                dataProperty.namespace = "https://www.aff.gov/affSchema";
                dataProperty.name = "data";
                // Here the name refers to the class, as the property type. In the next statement
                // the same name refers to the parameter.
                dataProperty.type = data.class;
                // The data argument is set as given, with no NullSkip check.
                dataProperty.setValue(data);
                content.addProperty(dataProperty);
            

            
            return envelope;
            
            
        }
        
        // Converts to SubmitPositionReportResponse.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(SubmitPositionReportResponse.class, result, "SubmitPositionReportResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Runs the position report on the worker thread.
      */
     public AsyncTask<Void, Void, OperationResult<SubmitPositionReportResponse>>SubmitPositionReportAsync(final data  data )
     {
         return executeAsync(new Functions.IFunc<SubmitPositionReportResponse>() {
        public SubmitPositionReportResponse Func() throws Exception
        {
             return SubmitPositionReport( data )    ;
        }
    });
     }
    

     
     
     /**
      * Sends eight elements, all optional, so a call with all nulls sends an empty
      * FileFlightPlanRequest. The NAS and ICAO plan objects are mapped and typed by class, and the
      * four flags are optional Booleans.
      */
     public FileFlightPlanResponse FileFlightPlan(final Boolean includeCodedMessages, final String webUserName, final NASFlightPlan  nasFlightPlan , final ICAOFlightPlan  icaoFlightPlan , final Boolean alertSubscription, final Boolean notificationsSubscription, final Boolean sarTracking, final Boolean isPrimary) throws Exception 
     {

         WS_Profile wsprofiler = new WS_Profile();

         return (FileFlightPlanResponse) execute(new IWcfMethod() {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
        {
            
            // nasFlightPlan and icaoFlightPlan are mapped under these element names before the
            // wrapper is built.
            ExtendedSoapSerializationEnvelope envelope = createEnvelope();
            // add any mappings for objects that would be in content data
            
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","nasFlightPlan", new NASFlightPlan().getClass());
            
            // icaoFlightPlan maps to ICAOFlightPlan. AmendFlightPlan maps that class under a
            // different element name.
            envelope.addMapping ("https://lmfsweb.afss.com/Website/schemas","icaoFlightPlan", new ICAOFlightPlan().getClass());
            

            
            SoapObject content = new SoapObject("https://lmfsweb.afss.com/Website/schemas", "FileFlightPlanRequest");
            envelope.setOutputSoapObject(content);

            
            
            // Create properties
                PropertyInfo includeCodedMessagesProperty = new PropertyInfo();
                includeCodedMessagesProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                includeCodedMessagesProperty.name = "includeCodedMessages";
                includeCodedMessagesProperty.type = PropertyInfo.BOOLEAN_CLASS;
                includeCodedMessagesProperty.setValue( includeCodedMessages == null ? SoapPrimitive.NullSkip : includeCodedMessages);
                content.addProperty(includeCodedMessagesProperty);
            

            
            
            // Create properties
                PropertyInfo webUserNameProperty = new PropertyInfo();
                webUserNameProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                webUserNameProperty.name = "webUserName";
                webUserNameProperty.type = PropertyInfo.STRING_CLASS;
                // webUserName is optional in this request.
                webUserNameProperty.setValue( webUserName == null ? SoapPrimitive.NullSkip : webUserName);
                content.addProperty(webUserNameProperty);
            

            
            
            // Create properties
                PropertyInfo nasFlightPlanProperty = new PropertyInfo();
                nasFlightPlanProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                nasFlightPlanProperty.name = "nasFlightPlan";
                nasFlightPlanProperty.type = NASFlightPlan.class;
                // Either plan object may be null, and each is left out independently.
                nasFlightPlanProperty.setValue( nasFlightPlan  == null ? SoapPrimitive.NullSkip : nasFlightPlan );
                content.addProperty(nasFlightPlanProperty);
            

            
            
            // Create properties
                PropertyInfo icaoFlightPlanProperty = new PropertyInfo();
                icaoFlightPlanProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                icaoFlightPlanProperty.name = "icaoFlightPlan";
                icaoFlightPlanProperty.type = ICAOFlightPlan.class;
                // icaoFlightPlan follows nasFlightPlan in the element order.
                icaoFlightPlanProperty.setValue( icaoFlightPlan  == null ? SoapPrimitive.NullSkip : icaoFlightPlan );
                content.addProperty(icaoFlightPlanProperty);
            

            
            
            // Create properties
                PropertyInfo alertSubscriptionProperty = new PropertyInfo();
                alertSubscriptionProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                alertSubscriptionProperty.name = "alertSubscription";
                alertSubscriptionProperty.type = PropertyInfo.BOOLEAN_CLASS;
                // The flags from here to isPrimary are each omitted when null.
                alertSubscriptionProperty.setValue( alertSubscription == null ? SoapPrimitive.NullSkip : alertSubscription);
                content.addProperty(alertSubscriptionProperty);
            

            
            
            // Create properties
                PropertyInfo notificationsSubscriptionProperty = new PropertyInfo();
                notificationsSubscriptionProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                notificationsSubscriptionProperty.name = "notificationsSubscription";
                notificationsSubscriptionProperty.type = PropertyInfo.BOOLEAN_CLASS;
                notificationsSubscriptionProperty.setValue( notificationsSubscription == null ? SoapPrimitive.NullSkip : notificationsSubscription);
                content.addProperty(notificationsSubscriptionProperty);
            

            
            
            // Create properties
                PropertyInfo sarTrackingProperty = new PropertyInfo();
                sarTrackingProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                sarTrackingProperty.name = "sarTracking";
                sarTrackingProperty.type = PropertyInfo.BOOLEAN_CLASS;
                sarTrackingProperty.setValue( sarTracking == null ? SoapPrimitive.NullSkip : sarTracking);
                content.addProperty(sarTrackingProperty);
            

            
            
            // Create properties
                PropertyInfo isPrimaryProperty = new PropertyInfo();
                isPrimaryProperty.namespace = "https://lmfsweb.afss.com/Website/schemas";
                isPrimaryProperty.name = "isPrimary";
                isPrimaryProperty.type = PropertyInfo.BOOLEAN_CLASS;
                // isPrimary is the last element.
                isPrimaryProperty.setValue( isPrimary == null ? SoapPrimitive.NullSkip : isPrimary);
                content.addProperty(isPrimaryProperty);
            

            
            return envelope;
            
            
        }
        
        // Converts to FileFlightPlanResponse.
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
            
           // Process result
            return getResult(FileFlightPlanResponse.class, result, "FileFlightPlanResponse", envelope);       
        }
    }, "", wsprofiler);

  

     }

     /**
      * Async form. It forwards the eight captured arguments.
      */
     public AsyncTask<Void, Void, OperationResult<FileFlightPlanResponse>>FileFlightPlanAsync(final Boolean includeCodedMessages, final String webUserName, final NASFlightPlan  nasFlightPlan , final ICAOFlightPlan  icaoFlightPlan , final Boolean alertSubscription, final Boolean notificationsSubscription, final Boolean sarTracking, final Boolean isPrimary)
     {
         return executeAsync(new Functions.IFunc<FileFlightPlanResponse>() {
        public FileFlightPlanResponse Func() throws Exception
        {
             return FileFlightPlan(includeCodedMessages, webUserName, nasFlightPlan, icaoFlightPlan, alertSubscription, notificationsSubscription, sarTracking, isPrimary)    ;
        }
    });
     }
    

     
     
    
    /**
     * Runs one SOAP exchange: a new transport from createTransport, then the envelope from
     * CreateSoapEnvelope, then sendRequest, logging in a finally block, fault detection and result
     * extraction. It blocks the calling thread for the whole round trip, which is why the Async
     * methods wrap it. Exceptions from sending or from ProcessResult propagate unchanged. A
     * SoapFault reply becomes an Exception through convertToException.
     */
    protected Object execute(IWcfMethod method, String soapAction, WS_Profile wsprofiler) throws Exception 
    {

        // A new transport for each call, so url and timeOut are read again on every operation.
        Transport transport = createTransport();
        
        // ksoap2 transports record requestDump and responseDump only when debug is true. This line
        // ties that recording to enableLogging.
        transport.debug = enableLogging;

        // The envelope is built after the transport and outside the try, so an exception while
        // building it skips the logging block.
        ExtendedSoapSerializationEnvelope envelope = method.CreateSoapEnvelope();

        try 
        {
            // The reply is not taken from this call's return value. The transport fills the
            // envelope's bodyIn, which is read below.
            sendRequest(soapAction, envelope, transport, wsprofiler);
            
        } 
        finally 
        {
        	// Inside finally, so the dumps are logged whether or not sendRequest threw. Each dump
        	// is checked for null because either may be missing, for instance when the exchange
        	// fails before a response is read.
        	if (transport.debug) 
        	{
	            if (transport.requestDump != null) 
	            {
	                Log.i("requestDump", transport.requestDump);
	            }
	            if (transport.responseDump != null) 
	            {
	                Log.i("responseDump", transport.responseDump);
	            }
	            
        	}
        }

        // bodyIn holds the parsed content of the reply Body, filled in during the transport call.
        Object resultObj = envelope.bodyIn;
        // A fault becomes an exception before ProcessResult runs, so ProcessResult only sees a
        // non-fault body or null.
        if (resultObj instanceof SoapFault) 
        {
            throw convertToException((SoapFault) resultObj, envelope);
        }

        // Passes the body to the operation's own extraction. Its return value is what the typed
        // public method casts.
        return method.ProcessResult(envelope, resultObj);
        
    }

    /**
     * Wraps a blocking call in an AsyncTask and starts it before returning, so the caller gets a
     * task that is already running. An AsyncTask can be executed only once, so the caller must not
     * execute it again. The AsyncTask rules apply: execute must be called on the main thread,
     * onPreExecute and onPostExecute run there, and doInBackground runs on a worker. Success and
     * failure both arrive through callback.Completed, not as thrown exceptions.
     */
    protected <T> AsyncTask<Void, Void, OperationResult<T>> executeAsync(final Functions.IFunc<T> func) 
    {
        return new AsyncTask<Void, Void, OperationResult<T>>() 
        {
            @Override
            protected void onPreExecute() 
            {
                // Runs inside execute(), on the thread that called the Async method, before any
                // network work starts. callback must be non-null at this point.
                callback.Starting();
            }

            @Override
            protected OperationResult<T> doInBackground(Void... params) 
            {
                // A new result holder for each run. After success Result holds the return value,
                // null for WebsiteWeather. After failure Exception holds the error and Result
                // keeps its default.
                OperationResult<T> res = new OperationResult<T>();
                try 
                {
                    // Func calls the blocking operation, so the network request happens here on
                    // the worker thread.
                    res.Result = func.Func();
                } 
                catch (Exception e) 
                {
                	// Any Exception, checked or runtime, is printed as a stack trace and stored.
                	// Errors are not caught by this block.
                	e.printStackTrace();
                    res.Exception = e;
                }
                // The holder is returned whether the call succeeded or failed, so onPostExecute
                // runs after failures too, unless the task was cancelled.
                return res;
            }

            @Override
            protected void onPostExecute(OperationResult<T> result) 
            {
                // Runs on the main thread once doInBackground returns. The callback tells success
                // from failure by checking the OperationResult.
                callback.Completed(result);
            }
            
        }.execute();
        
    }

    /**
     * Only the fault's faultstring is copied, as the message of a plain Exception. The fault code
     * and detail are not carried into it.
     */
    Exception convertToException(SoapFault fault, ExtendedSoapSerializationEnvelope envelope) 
    {
        return new Exception(fault.faultstring);
    }
}
