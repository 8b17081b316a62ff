/*
 * SAX handler that builds Metar objects from METAR XML. Each METAR start tag opens a new Metar.
 * Child element text is buffered and written into it when the closing tag arrives, and elements
 * carrying cloud_base_ft_agl or sky_cover attributes become SkyCond entries during startElement.
 * When the METAR element closes, coverage and ceiling are derived from the collected data and the
 * Metar is added to the list returned by getMetars.
 */
package us.alvolin.efb.XML;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.model.weather.Metar;
import us.alvolin.efb.model.weather.SkyCond;

public class MetarHandler extends DefaultHandler {
    /**
     * Initialized here and again in startDocument, so getMetars returns an empty list, not null,
     * before any parse.
     */
    private List<Metar> metars = new ArrayList<Metar>();
    private Metar currentMetar;
    private StringBuilder builder;

    public List<Metar> getMetars() {
        return metars;
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
        // Appends because a parser may split one text node across several calls; builder is null
        // until startDocument runs.
        builder.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        // Text elements are ignored until the first METAR opens.
        if(currentMetar!=null){
            if(qName.equalsIgnoreCase("raw_text")){
                currentMetar.setRaw(StringUtils.removeNull(builder.toString()));
            } else if (qName.equalsIgnoreCase("latitude")){
                currentMetar.setLatitude(Double.parseDouble(builder.toString()));
            } else if (qName.equalsIgnoreCase("longitude")){
                currentMetar.setLongitude(Double.parseDouble(builder.toString()));
            } else if (qName.equalsIgnoreCase("cond")){
                // cond and flight_category both write the same field, as do icao_code and
                // station_id below; whichever closes last within a METAR wins.
                currentMetar.setCond(StringUtils.removeNull(builder.toString()));
            } else if (qName.equalsIgnoreCase("icao_code")){
                currentMetar.setStation_id(StringUtils.removeNull(builder.toString()));
            } else if (qName.equalsIgnoreCase("station_id")){
                currentMetar.setStation_id(StringUtils.removeNull(builder.toString()));
            } else if (qName.equalsIgnoreCase("metar_type")){
                currentMetar.setMetar_type(builder.toString().trim());
            } else if (qName.equalsIgnoreCase("flight_category")){
                currentMetar.setCond(builder.toString().trim());
            } else if (qName.equalsIgnoreCase("wind_dir_degrees")){
                // Numeric fields are parsed straight from the buffer; an empty or non-numeric
                // element throws NumberFormatException and ends the whole parse.
                currentMetar.setWind_dir(Double.parseDouble(builder.toString()));
            } else if (qName.equalsIgnoreCase("wind_speed_kt")){
                currentMetar.setWind_speed(Double.parseDouble(builder.toString()));
            } else if (qName.equalsIgnoreCase("wind_gust_kt")){
                currentMetar.setWind_gust(Double.parseDouble(builder.toString()));
            } else if (qName.equalsIgnoreCase("visibility_statute_mi")){
                currentMetar.setVisibility(Double.parseDouble(builder.toString()));
            } else if (qName.equalsIgnoreCase("altim_in_hg")){
                currentMetar.setAlt_hg(Double.parseDouble(builder.toString()));
            } else if (qName.equalsIgnoreCase("temp_c")){
                currentMetar.setTemp_c(Double.parseDouble(builder.toString()));
            } else if (qName.equalsIgnoreCase("dewpoint_c")){
                currentMetar.setDew_pt(Double.parseDouble(builder.toString()));
            } else if (qName.equalsIgnoreCase("observation_time")){
                currentMetar.setObservation_time(StringUtils.removeNull(builder.toString()));
            } else if (qName.equalsIgnoreCase("wx_string")){
                currentMetar.setWx_string(StringUtils.removeNull(builder.toString()));
            } else if (qName.equalsIgnoreCase("METAR")){
                // Runs after all children have been stored on this Metar, including the sky
                // conditions added in startElement.
                currentMetar.parseCoverage();
                currentMetar.parseCeiling();
                metars.add(currentMetar);
            }
            // Cleared after each closing tag so the next element starts with an empty buffer.
            builder.setLength(0);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        metars=new ArrayList<Metar>();
        builder=new StringBuilder();
    }

    @Override
    public void startElement(String uri, String localName,
                             String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        String tagName;
        String tagValue;
        int length = attributes.getLength();
        // At most one SkyCond per element: a cloud base and a sky cover on the same element are
        // merged into a single entry.
        SkyCond tmp = null;
        // Checked before the attributes, so a METAR element that itself carries sky attributes
        // attaches them to the new Metar.
        if(qName.equalsIgnoreCase("METAR")){
            currentMetar=new Metar();
            builder.setLength(0);
        }
        for(int i=0;i<length;i++){
            tagName = StringUtils.removeNull(attributes.getQName(i));
            tagValue = StringUtils.removeNull(attributes.getValue(i));
            if(tagName.equals("cloud_base_ft_agl")){
                if(tmp==null){
                    tmp = new SkyCond();
                }
                tmp.setBase(tagValue);
            }else if(tagName.equals("sky_cover")){
                if(tmp==null){
                    tmp = new SkyCond();
                }
                tmp.setCondition(tagValue);
            }
        }
        if(tmp!=null){
            // Requires an open METAR, because currentMetar is null before the first one.
            currentMetar.getSkyCondition().add(tmp);
        }
    }
}
