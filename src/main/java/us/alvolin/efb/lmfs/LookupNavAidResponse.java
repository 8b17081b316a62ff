/*
 * Maps the response of a navaid lookup: a status flag, any number of plain messages, coded
 * messages and navaid entries. The constructor reads the flag by name, then makes one pass over
 * all children for each repeated group and keeps only the children whose name matches. The
 * serializer view flattens everything into one index range: status at 0, then messages, coded
 * messages and navaids in that order, each block starting where the previous one ends.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings({"unchecked", "rawtypes"})
public class LookupNavAidResponse extends AttributeContainer implements KvmSerializable {
    // Stays false unless the response carries a returnStatus equal to "true", ignoring case, or an
    // actual Boolean.
    public Boolean returnStatus=false;
    // All three lists start empty, so counts and offsets still work when a group is absent from
    // the response.
    public ArrayList<String> returnMessage=new ArrayList<String>();
    public ArrayList<CodedMessage> returnCodedMessage=new ArrayList<CodedMessage>();
    public ArrayList<LookupNavAidResponse_navAids>navAids=new ArrayList<LookupNavAidResponse_navAids>();

    public LookupNavAidResponse(){
    }

    public LookupNavAidResponse(Object source, ExtendedSoapSerializationEnvelope envelope){
        int i;

        if (source == null)
            return;
        AttributeContainer inObj=(AttributeContainer)source;
        SoapObject soapObject=(SoapObject)inObj;
        if (soapObject.hasProperty("returnStatus"))
        {
            Object obj = soapObject.getProperty("returnStatus");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    returnStatus = new Boolean(primitive.toString());
                }
            }else if (obj!= null && obj instanceof Boolean){
                returnStatus = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("returnMessage"))
        {
            // Each repeated group rescans the full child list by index, so same-named children are
            // found wherever they sit among other elements. Order within a group follows the
            // document.
            int propertyCount = soapObject.getPropertyCount();
            returnMessage=new ArrayList<String>();
            for(i=0; i<propertyCount;i++){
                PropertyInfo info = new PropertyInfo();
                soapObject.getPropertyInfo(i,info);
                if(info.getValue() != null && info.name.equals("returnMessage")){
                    // A message is stored as the child's string form. Children with a null value
                    // are skipped.
                    String message=info.getValue().toString();
                    returnMessage.add(message);
                }
            }
        }
        if (soapObject.hasProperty("returnCodedMessage"))
        {
            int propertyCount = soapObject.getPropertyCount();
            returnCodedMessage=new ArrayList<CodedMessage>();
            for(i=0; i<propertyCount;i++){
                PropertyInfo info = new PropertyInfo();
                soapObject.getPropertyInfo(i,info);
                if(info.getValue() != null && info.name.equals("returnCodedMessage")){
                    // Nested complex children are converted through the envelope into CodedMessage
                    // objects.
                    CodedMessage codedMessage=(CodedMessage) envelope.get(info.getValue(), CodedMessage.class);
                    returnCodedMessage.add(codedMessage);
                }
            }
        }
        if (soapObject.hasProperty("navAids"))
        {
            int propertyCount = soapObject.getPropertyCount();
            navAids=new ArrayList<LookupNavAidResponse_navAids>();
            for(i=0; i<propertyCount;i++){
                PropertyInfo info = new PropertyInfo();
                soapObject.getPropertyInfo(i,info);
                if(info.getValue() != null && info.name.equals("navAids")){
                    // Each navaid child is converted into its own entry object through the
                    // envelope.
                    LookupNavAidResponse_navAids navAid=(LookupNavAidResponse_navAids) envelope.get(info.getValue(), LookupNavAidResponse_navAids.class);
                    navAids.add(navAid);
                }
            }
        }


    }

    @Override
    public Object getProperty(int index) {
        if(index==0){
            return returnStatus;
        }else if(index>=1 && index<(returnMessage.size()+1)){
            return returnMessage.get(index-1);
        }else if(index>=(returnMessage.size()+1) && index < (returnMessage.size()+1+returnCodedMessage.size())){
            return returnCodedMessage.get(index-(returnMessage.size()+1));
        }else if(index>=(returnMessage.size()+1+returnCodedMessage.size())
                && index <(returnMessage.size()+1+returnCodedMessage.size()+navAids.size())){
            return navAids.get(index-(returnMessage.size()+1+returnCodedMessage.size()));
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // One slot for the status plus one per element of each list. The example above gives
        // 1+2+1+3 = 7.
        return 1+returnMessage.size()+returnCodedMessage.size()+navAids.size();
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Blocks start at the same offsets getProperty uses: 1 for messages, 1 plus the message
        // count for coded messages, and that sum plus the coded count for navaids.
        if(index==0){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "returnStatus";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index>=1 && index<=(returnMessage.size()+1)){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "returnMessage";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index>=(returnMessage.size()+1) && index <=(returnMessage.size()+1+returnCodedMessage.size())){
            info.type = CodedMessage.class;
            info.name = "returnCodedMessage";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index>=(returnMessage.size()+1+returnCodedMessage.size())
                && index <=(returnMessage.size()+1+returnCodedMessage.size()+navAids.size())){
            info.type = LookupNavAidResponse_navAids.class;
            info.name = "navAids";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }

    }
    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String text) {
    }
}
