/*
 * Collects TAF elements from XML through SAX, keeping only each forecast's raw text and station id
 * and adding a TAF to the list when its element closes.
 */
package us.alvolin.efb.XML;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.model.weather.TAF;

public class TAFRouteHandler extends DefaultHandler {
    /**
     * Replaced in startDocument, so a list passed to setTAFs before parsing is discarded once the
     * parse starts.
     */
    private List<TAF> tafs = new ArrayList<TAF>();
    private TAF currentTAF;
    private StringBuilder builder;

    public List<TAF> getTAFs() {
        return tafs;
    }

    public void setTAFs(List<TAF> tafs) {
        this.tafs = tafs;
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
        builder.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        if(currentTAF!=null){
            if(qName.equalsIgnoreCase("raw_text")){
                // raw_text is stored untrimmed, while station_id goes through
                // StringUtils.removeNull.
                currentTAF.setRaw_text(builder.toString());
            } else if (qName.equalsIgnoreCase("station_id")){
                currentTAF.setStation_id(StringUtils.removeNull(builder.toString()));
            }
            else if (qName.equalsIgnoreCase("TAF")){
                tafs.add(currentTAF);
            }
            // Reset after each closing tag inside a TAF so each field holds only its own text;
            // unmatched elements only clear the buffer.
            builder.setLength(0);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        tafs=new ArrayList<TAF>();
        builder=new StringBuilder();
    }

    @Override
    public void startElement(String uri, String localName,
                             String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if(qName.equalsIgnoreCase("TAF")){
            currentTAF=new TAF();
            // Clears any text buffered before this TAF opened.
            builder.setLength(0);
        }
    }
}
