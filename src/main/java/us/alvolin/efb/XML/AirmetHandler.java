/*
 * SAX handler that turns an AIRSIGMET XML feed into a list of Airmet objects. startDocument
 * creates the result list and the text buffer, and characters accumulates element text. endElement
 * copies that text into whichever Airmet, Area or Point is open, nested as AIRSIGMET, area, point.
 * Hazard details come from attributes in startElement. When an AIRSIGMET closes, each of its areas
 * gets a computed center and the Airmet is appended; getAirmets returns the list once parsing
 * finishes.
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

public class AirmetHandler extends DefaultHandler {
    /**
     * Rebuilt on every startDocument, so a handler reused for a second parse returns only that
     * parse's results.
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
        // Text can arrive in several chunks per element, so it is appended rather than assigned;
        // the buffer is null until startDocument runs.
        builder.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        // Elements before the first AIRSIGMET are ignored. currentAirmet is only reassigned in
        // startElement, so after one closes, later elements still update that last object until
        // the next AIRSIGMET opens.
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
                // longitude and latitude must appear inside a point element, since currentPoint is
                // only set there; empty or non-numeric text throws NumberFormatException and stops
                // the parse.
                currentPoint.setLon(Double.parseDouble(builder.toString()));
            } else if (qName.equalsIgnoreCase("latitude")){
                currentPoint.setLat(Double.parseDouble(builder.toString()));
            } else if (qName.equalsIgnoreCase("point")){
                currentArea.getPoints().add(currentPoint);
            } else if (qName.equalsIgnoreCase("area")){
                currentAirmet.getAreas().add(currentArea);
            }else if (qName.equalsIgnoreCase("AIRSIGMET")){
                // Centers are computed only here, after all points of every area have been added,
                // so each center reflects the area's complete outline.
                for(int x=0;x<currentAirmet.getAreas().size();x++){
                    Area tmep = currentAirmet.getAreas().get(x);
                    tmep.setCenter(tmep.calCenter());
                }
                airmets.add(currentAirmet);
            }
            // Clearing after every closing tag keeps a parent's buffer from holding its children's
            // text.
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
        if(qName.equalsIgnoreCase("AIRSIGMET")){
            currentAirmet = new Airmet();
            builder.setLength(0);
        }else if (qName.equalsIgnoreCase("area")){
            currentArea = new Area();
            builder.setLength(0);
        }else if (qName.equalsIgnoreCase("point")){
            // A point missing latitude or longitude keeps 0.0 for that coordinate.
            currentPoint = new Point(0d,0d);
            builder.setLength(0);
        }
        String tagName;
        String tagValue;
        int length = attributes.getLength();
        // Attributes are read from any element once an AIRSIGMET is open, including its children;
        // attribute names match case-sensitively, unlike element names.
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
