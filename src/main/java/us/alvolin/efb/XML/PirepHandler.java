/*
 * Reads AircraftReport XML with SAX and keeps only reports whose report_type is PIREP. A Pirep
 * opens at each AircraftReport start tag, and child element text is trimmed and stored as strings.
 * Icing, turbulence and cloud details are taken from attributes on any element inside the report.
 * On the closing AircraftReport tag the report is kept or dropped by its type, and getPireps
 * returns the kept ones.
 */
package us.alvolin.efb.XML;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import us.alvolin.efb.model.weather.Pirep;

public class PirepHandler extends DefaultHandler {
    /**
     * Created in startDocument, so it is null until a parse begins.
     */
    private List<Pirep> pireps;
    private Pirep currentPirep;

    private StringBuilder builder;

    public List<Pirep> getPireps() {
        return pireps;
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
        // Text for one element may arrive in several pieces, so it is appended to the shared
        // buffer.
        builder.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        // Values are stored as trimmed strings and never parsed, so malformed numbers do not stop
        // the parse.
        if(currentPirep!=null){
            if(qName.equalsIgnoreCase("raw_text")){
                currentPirep.setRaw_text(builder.toString().trim());
            }else if(qName.equalsIgnoreCase("receipt_time")){
                currentPirep.setReceipt_time(builder.toString().trim());
            }else if(qName.equalsIgnoreCase("observation_time")){
                currentPirep.setObservation_time(builder.toString().trim());
            }else if(qName.equalsIgnoreCase("aircraft_ref")){
                currentPirep.setAircraft_ref(builder.toString().trim());
            }else if(qName.equalsIgnoreCase("latitude")){
                currentPirep.setLatitude(builder.toString().trim());
            }else if(qName.equalsIgnoreCase("longitude")){
                currentPirep.setLongitude(builder.toString().trim());
            }else if(qName.equalsIgnoreCase("altitude_ft_msl")){
                currentPirep.setAltitude_ft_msl(builder.toString().trim());
            }else if(qName.equalsIgnoreCase("visibility_statute_mi")){
                currentPirep.setVisibility_statute_mi(builder.toString().trim());
            }else if(qName.equalsIgnoreCase("wind_dir_degrees")){
                currentPirep.setWind_dir_degrees(builder.toString().trim());
            }else if(qName.equalsIgnoreCase("wind_speed_kt")){
                currentPirep.setWind_speed_kt(builder.toString().trim());
            }else if(qName.equalsIgnoreCase("temp_c")){
                currentPirep.setTemp_c(builder.toString().trim());
            }else if(qName.equalsIgnoreCase("report_type")){
                currentPirep.setReport_type(builder.toString().trim());
            }else if(qName.equalsIgnoreCase("AircraftReport")){
                // Exact, case-sensitive match: a report typed AIREP or pirep is dropped, and a
                // null type fails the check without throwing.
                if("PIREP".equals(currentPirep.getReport_type())){
                    pireps.add(currentPirep);
                }
            }
            // Clearing after every closing tag keeps each field limited to its own element's text.
            builder.setLength(0);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        pireps = new ArrayList<>();
        builder = new StringBuilder();
    }

    @Override
    public void startElement(String uri, String localName,
                             String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        String tagName;
        String tagValue;
        int length = attributes.getLength();
        // Any text buffered before the report is discarded when a new report opens.
        if(qName.equalsIgnoreCase("AircraftReport")){
            currentPirep = new Pirep();
            builder.setLength(0);
        }
        // currentPirep stays set after a report closes, so attributes that follow still land on
        // that last report until the next one opens.
        if(currentPirep!=null){
            for(int i=0;i<length;i++){
                tagName = attributes.getQName(i);
                tagValue = attributes.getValue(i);
                // If several elements inside one report carry the same attribute, such as two
                // icing elements, each overwrites the previous one and only the last value
                // survives.
                if(tagName.equals("icing_type")){
                    currentPirep.setIcing_type(tagValue);
                }else if(tagName.equals("icing_intensity")){
                    currentPirep.setIcing_intensity(tagValue);
                }else if(tagName.equals("icing_base_ft_msl")){
                    currentPirep.setIcing_base_ft_msl(tagValue);
                }else if(tagName.equals("icing_top_ft_msl")){
                    currentPirep.setIcing_top_ft_msl(tagValue);
                }else if(tagName.equals("turbulence_type")){
                    currentPirep.setTurbulence_type(tagValue);
                }else if(tagName.equals("turbulence_intensity")){
                    currentPirep.setTurbulence_intensity(tagValue);
                }else if(tagName.equals("turbulence_base_ft_msl")){
                    currentPirep.setTurbulence_base_ft_msl(tagValue);
                }else if(tagName.equals("turbulence_top_ft_msl")){
                    currentPirep.setTurbulence_top_ft_msl(tagValue);
                }else if(tagName.equals("turbulence_freq")){
                    currentPirep.setTurbulence_freq(tagValue);
                }else if(tagName.equals("sky_cover")){
                    currentPirep.setSky_cover(tagValue);
                }else if(tagName.equals("cloud_base_ft")){
                    currentPirep.setCloud_base_ft(tagValue);
                }else if(tagName.equals("cloud_top_ft")){
                    currentPirep.setCloud_top_ft(tagValue);
                }
            }
        }
    }
}
