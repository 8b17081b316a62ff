/*
 * Holds a response made of a status flag, plain text messages and coded messages. The constructor
 * reads the status and collects every child named returnMessage or returnCodedMessage into two
 * lists. The KvmSerializable methods lay these out in one flat index sequence: the status first,
 * then the text messages, then the coded messages.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ValidateOtherInfoResponse extends AttributeContainer
  implements KvmSerializable
{
  /**
   * Starts false, so a response with no returnStatus child, or with one that is neither a
   * SoapPrimitive nor a Boolean, reports false.
   */
  public Boolean returnStatus = Boolean.valueOf(false);
  public ArrayList<String> returnMessage = new ArrayList();
  public ArrayList<CodedMessage> returnCodedMessage = new ArrayList();

  public ValidateOtherInfoResponse()
  {
  }

  public ValidateOtherInfoResponse(Object source, ExtendedSoapSerializationEnvelope envelope)
  {
    if (source == null)
      return;
    SoapObject soapObject = (SoapObject)source;
    Object value;
    if (soapObject.hasProperty("returnStatus"))
    {
      value = soapObject.getProperty("returnStatus");
      if ((value != null) && (value.getClass().equals(SoapPrimitive.class)))
      {
        SoapPrimitive primitive = (SoapPrimitive)value;
        // new Boolean(String) yields true only for the text "true" in any letter case. Any other
        // text, such as "1", gives false.
        if (primitive.toString() != null)
          this.returnStatus = new Boolean(primitive.toString());
      }
      else if ((value != null) && ((value instanceof Boolean)))
      {
        this.returnStatus = ((Boolean)value);
      }
    }
    if (soapObject.hasProperty("returnMessage"))
    {
      // Each loop scans every child of the node and keeps only those with the matching name and a
      // non-null value. Messages are therefore collected in the node's child order even when other
      // elements sit between them.
      int messageCount = soapObject.getPropertyCount();
      ArrayList messages = new ArrayList();
      for (int m = 0; ; m++)
      {
        this.returnMessage = messages;
        if (m >= messageCount)
          break;
        PropertyInfo info = new PropertyInfo();
        soapObject.getPropertyInfo(m, info);
        if ((info.getValue() != null) && (info.name.equals("returnMessage")))
        {
          // Text messages keep only their toString form, while coded messages are converted
          // through the envelope into CodedMessage.
          value = info.getValue().toString();
          messages.add(value);
        }
      }
    }
    if (soapObject.hasProperty("returnCodedMessage"))
    {
      int codedCount = soapObject.getPropertyCount();
      ArrayList codedMessages = new ArrayList();
      for (int j = 0; ; j++)
      {
        this.returnCodedMessage = codedMessages;
        if (j >= codedCount)
          break;
        PropertyInfo info = new PropertyInfo();
        soapObject.getPropertyInfo(j, info);
        if ((info.getValue() != null) && (info.name.equals("returnCodedMessage")))
        {
          value = (CodedMessage)envelope.get(info.getValue(), CodedMessage.class);
          codedMessages.add(value);
        }
      }
    }
  }

  /**
   * Example: with 2 text messages and 3 coded messages, index 0 is the status, 1 and 2 are
   * messages 0 and 1, and 3 to 5 are coded messages 0 to 2. getPropertyCount returns 6, and index
   * 6 or beyond gives null.
   */
  public Object getProperty(int index)
  {
    if (index == 0)
      return this.returnStatus;
    if ((index >= 1) && (index < 1 + this.returnMessage.size()))
      return this.returnMessage.get(index - 1);
    if ((index >= 1 + this.returnMessage.size()) && (index < 1 + this.returnMessage.size() + this.returnCodedMessage.size()))
      return this.returnCodedMessage.get(index - (1 + this.returnMessage.size()));
    return null;
  }

  public int getPropertyCount()
  {
    return 1 + this.returnMessage.size() + this.returnCodedMessage.size();
  }

  public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info)
  {
    if (index == 0)
    {
      info.type = PropertyInfo.BOOLEAN_CLASS;
      info.name = "returnStatus";
      info.namespace = "https://lmfsweb.afss.com/Website/schemas";
    }
    if ((index >= 1) && (index <= 1 + this.returnMessage.size()))
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "returnMessage";
      info.namespace = "https://lmfsweb.afss.com/Website/schemas";
    }
    if ((index >= 1 + this.returnMessage.size()) && (index <= 1 + this.returnMessage.size() + this.returnCodedMessage.size()))
    {
      info.type = CodedMessage.class;
      info.name = "returnCodedMessage";
      info.namespace = "https://lmfsweb.afss.com/Website/schemas";
    }
  }

  public String getInnerText()
  {
    return null;
  }

  public void setInnerText(String text)
  {
  }

  public void setProperty(int index, Object value)
  {
  }
}
