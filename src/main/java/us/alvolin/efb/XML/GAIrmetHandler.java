/*
 * Parses AIRSIGMET XML through SAX callbacks into Airmet objects, with the same element and
 * attribute handling as AirmetHandler. Element text collects in a shared buffer, is written into
 * the open Airmet, Area or Point when its closing tag arrives, and is then cleared. Attributes on
 * any element inside an open AIRSIGMET set its hazard type, severity and altitude limits. When an
 * AIRSIGMET ends, its areas receive centers and it joins the list that getAirmets returns.
 */
package us.alvolin.efb.XML;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import us.alvolin.efb.model.weather.Airmet;
import us.alvolin.efb.model.weather.Area;
import us.alvolin.efb.model.weather.Point;

public class GAIrmetHandler extends DefaultHandler {
    /**
     * Replaced with a fresh list at the start of each document; callers should read it only after
     * parsing completes.
     */
    private List<Airmet> airmets;
    private Airmet currentAirmet;
    private Area currentArea;
    private Point currentPoint;
    private StringBuilder builder;

    public List<Airmet> getAirmets() {
        return airmets;
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
        // The parser may call this more than once for one text node, so the chunks are
        // concatenated; startDocument must have created the buffer first.
        builder.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        // raw_text keeps its whitespace while the other string fields are trimmed; every branch
        // depends on an AIRSIGMET having been opened first.
        if(currentAirmet!=null){
            if(qName.equalsIgnoreCase("raw_text")){
                currentAirmet.setRaw_text(builder.toString());
            } else if (qName.equalsIgnoreCase("valid_time_from")) {
                currentAirmet.setValid_from(builder.toString().trim());
            }else if (qName.equalsIgnoreCase("valid_time_to")) {
                currentAirmet.setValid_to(builder.toString().trim());
            }else if (qName.equalsIgnoreCase("movement_dir_degrees")) {
                currentAirmet.setMovement_dir(builder.toString().trim());
            }else if (qName.equalsIgnoreCase("movement_speed_kt")) {
                currentAirmet.setMovement_speed(builder.toString().trim());
            }else if (qName.equalsIgnoreCase("airsigmet_type")) {
                currentAirmet.setType(builder.toString().trim());
            } else if (qName.equalsIgnoreCase("longitude")){
                // currentPoint is only created by a point start tag, so these branches expect to
                // be nested inside one; Double.parseDouble throws on empty text.
                currentPoint.setLon(Double.parseDouble(builder.toString()));
            } else if (qName.equalsIgnoreCase("latitude")){
                currentPoint.setLat(Double.parseDouble(builder.toString()));
            } else if (qName.equalsIgnoreCase("point")){
                currentArea.getPoints().add(currentPoint);
            } else if (qName.equalsIgnoreCase("area")){
                currentAirmet.getAreas().add(currentArea);
            }else if (qName.equalsIgnoreCase("AIRSIGMET")){
                // Every area gets its center set just before the Airmet is stored, once its full
                // point list is known.
                for(int x=0;x<currentAirmet.getAreas().size();x++){
                    Area tmep = currentAirmet.getAreas().get(x);
                    tmep.setCenter(tmep.calCenter());
                }
                airmets.add(currentAirmet);
            }
            // The reset runs after every closing tag while an Airmet is open, whether or not the
            // tag was recognized, so each field sees only its own text.
            builder.setLength(0);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        airmets=new ArrayList<Airmet>();
        builder=new StringBuilder();
    }

    @Override
    public void startElement(String uri, String localName,
                             String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Element names match case-insensitively here, so AIRSIGMET, Area and POINT all open new
        // objects and discard buffered text.
        if(qName.equalsIgnoreCase("AIRSIGMET")){
            currentAirmet = new Airmet();
            builder.setLength(0);
        }else if (qName.equalsIgnoreCase("area")){
            currentArea = new Area();
            builder.setLength(0);
        }else if (qName.equalsIgnoreCase("point")){
            currentPoint = new Point(0d,0d);
            builder.setLength(0);
        }
        String tagName;
        String tagValue;
        int length = attributes.getLength();
        // Because currentAirmet is never cleared, attributes on elements after an AIRSIGMET closes
        // still overwrite that last object's hazard fields.
        if(currentAirmet!=null) {
            for (int i = 0; i < length; i++) {
                tagName = attributes.getQName(i);
                tagValue = attributes.getValue(i);
                if (tagName.equals("type")) {
                    currentAirmet.setHazard_type(tagValue);
                } else if (tagName.equals("severity")) {
                    currentAirmet.setHazard_severity(tagValue);
                } else if (tagName.equals("max_ft_msl")) {
                    currentAirmet.setMax_ft(tagValue);
                } else if (tagName.equals("min_ft_msl")) {
                    currentAirmet.setMin_ft(tagValue);
                }
            }
        }
    }
}
