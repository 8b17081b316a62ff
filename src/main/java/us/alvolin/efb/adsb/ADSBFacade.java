/*
 * Decodes a raw GDL byte stream from a UDP socket or a replayed file into typed weather, traffic
 * and ownship events. A receiver Observable delivers packets to parseAndPublish on a computation
 * thread. Their bytes are appended to a shared DataBuffer, decoded one chunk at a time, and routed
 * by message type to the public PublishSubjects; traffic is also cached in GlobalStore. startWifi
 * and startFile dispose any earlier packet subscription before starting. Each packet is re-emitted
 * on rawPackets after parsing so recordStream can copy it out, and heartbeats, sampled once a
 * second, stamp a static time that heartBeatOn checks.
 */
package us.alvolin.efb.adsb;

import android.location.Location;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.DatagramSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import net.sf.jweather.metar.MetarParser;
import net.sf.jweather.metar.SkyCondition;
import net.sf.jweather.metar.WeatherCondition;

import org.apache.commons.io.FileUtils;

import us.alvolin.efb.adsb.gdl.BasicReportMessage;
import us.alvolin.efb.adsb.gdl.DataBuffer;
import us.alvolin.efb.adsb.gdl.Decode;
import us.alvolin.efb.adsb.gdl.FisGraphics;
import us.alvolin.efb.adsb.gdl.GenericTextMessage;
import us.alvolin.efb.adsb.gdl.HeartbeatMessage;
import us.alvolin.efb.adsb.gdl.Id11Product;
import us.alvolin.efb.adsb.gdl.Id13Product;
import us.alvolin.efb.adsb.gdl.Id8Product;
import us.alvolin.efb.adsb.gdl.LongReportMessage;
import us.alvolin.efb.adsb.gdl.Message;
import us.alvolin.efb.adsb.gdl.NexradMessage;
import us.alvolin.efb.adsb.gdl.OwnshipGeometricAltitudeMessage;
import us.alvolin.efb.adsb.gdl.OwnshipMessage;
import us.alvolin.efb.adsb.gdl.Product;
import us.alvolin.efb.adsb.gdl.TrafficReportMessage;
import us.alvolin.efb.adsb.gdl.UplinkMessage;
import us.alvolin.efb.common.DownloadStatus;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.model.weather.Metar;
import us.alvolin.efb.model.weather.SkyCond;
import us.alvolin.efb.model.weather.TAF;

public class ADSBFacade {
	
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static ADSBFacade instance;
	/**
	 * Capacity of the byte buffer that holds incoming stream data: 327680 bytes, which is 320 KiB.
	 */
	private static final int MAX_SIZE = 327680;
	
	/**
	 * Written by put and drained by get, always inside a synchronized block on this object, so
	 * concurrent parses cannot interleave their bytes.
	 */
	DataBuffer dbuffer = new DataBuffer(MAX_SIZE);
	
	/**
	 * Emits every packet after parseAndPublish has handled it; recordStream subscribes here to
	 * copy the stream to disk.
	 */
	public PublishSubject<Packet> rawPackets = PublishSubject.create();
	public PublishSubject<HeartbeatMessage> heartbeats = PublishSubject.create();
	public PublishSubject<OwnshipGeometricAltitudeMessage> ownshipGeometricAltitudes = PublishSubject.create();
	public PublishSubject<Location> ownships = PublishSubject.create();
	public PublishSubject<Metar> metars = PublishSubject.create();
	public PublishSubject<TAF> tafs = PublishSubject.create();
	public PublishSubject<NexradMessage> nexrads = PublishSubject.create();
	public PublishSubject<TrafficReportMessage> traffics = PublishSubject.create();
	public PublishSubject<Id8Product> id8Products = PublishSubject.create();
	public PublishSubject<Id13Product> suas = PublishSubject.create();
	public PublishSubject<Id11Product> airmets = PublishSubject.create();
    /**
     * Last geometric altitude report. Ownship messages use it for altitude when their own altitude
     * is zero or negative.
     */
    OwnshipGeometricAltitudeMessage geometricAlt = null;
	/**
	 * Epoch milliseconds of the last sampled heartbeat. It stays 0 until one arrives, so
	 * heartBeatOn starts out false.
	 */
	static Long heartBeatTime = new Long(0);

    /**
     * Creates the instance lazily. There is no locking, so two threads making the first call at
     * once could each build one.
     */
    public static ADSBFacade getInstance() {
		if (instance != null) return instance;
		instance = new ADSBFacade();
		return instance;
	}
	
	/**
	 * Set by start; isConnected reports true while it exists and is not disposed.
	 */
	Disposable packetSubscription = null;

    public boolean isConnected() {
        return (packetSubscription != null && !packetSubscription.isDisposed());
    }
	/**
	 * Appends the packet to the buffer, then pulls and decodes chunks until get returns null,
	 * publishing each decoded message on the subject for its type. Uplink messages can carry
	 * several FIS products, and each one is routed separately.
	 */
	private void parseAndPublish(final Packet packet) {
		synchronized (dbuffer) {
			dbuffer.put(packet.getData(), packet.getLength());
			for(;;) {
				byte[] data = dbuffer.get();
				if (data==null) break;
				Message m = Decode.decode(data);
				if (m instanceof UplinkMessage) {
					UplinkMessage ul = (UplinkMessage)m;
					// An uplink without FIS data has nothing to route, so the next chunk is taken.
					if (ul.getFis() == null)
						continue;
					for (Product p : ul.getFis().getProducts()) {
						if (p instanceof GenericTextMessage && !((GenericTextMessage) p).getHeader().startsWith("TAF")) {
							GenericTextMessage gtm = (GenericTextMessage) p;
							// Header, location and data are joined with single spaces, so the
							// report text starts with its header keyword.
							String message = gtm.getHeader() + " " + gtm.getLocation() + " " + gtm.getData();
							// Only METAR and SPECI reports go through the METAR parser; TAFs go to the
							// branch below, and other text products are not published.
							if (message != null && message.length() > 0 && (message.startsWith("METAR") || message.startsWith("SPECI"))) {
								Log.i("adsb", "Metar received: " + gtm.toString());
								try {
									Metar met = getMetarFromString(message);
									met.setAdsb(true);
									metars.onNext(met);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						else if (p instanceof GenericTextMessage)
                        {
                            GenericTextMessage gtm = (GenericTextMessage) p;
                            // The station is the second space-separated word: for "TAF KXYZ
                            // 121130Z ...", bits[1] is "KXYZ".
                            String travis = gtm.getHeader() + " " + gtm.getLocation() + " " + gtm.getData();
                            if (travis != null && travis.length() > 0 && travis.startsWith("TAF")) {
                                Log.i("adsb", "TAF received: " + gtm.toString());
                                TAF taf = new TAF();
                                String[] bits = travis.split(" ");
                                taf.setStation_id(bits[1].trim());
                                taf.setRaw_text(travis);
                                taf.setAdsb(true);
                                // The new TAF replaces any stored TAF for the same station, and
                                // the TAF source time is set to now.
                                GlobalStore.tafs.put(taf.getStation_id(), taf);
                                DownloadStatus.setSourceTime("taf", Calendar.getInstance().getTimeInMillis());
                                tafs.onNext(taf);
                            }
                            Log.i("adsb", gtm.toString());
                        }
						else if (p instanceof NexradMessage) {
							NexradMessage nxm = (NexradMessage) p;
							Log.i("adsb", "Nexrad received:"+nxm.toString());
							nexrads.onNext(nxm);
						}
						else if (p instanceof Id8Product) {
							Id8Product notam = (Id8Product) p;
							// Text is logged in preference to coordinates. The product is
							// published only if it has text or more than three coordinates;
							// otherwise it is dropped.
							if (notam.getFis().getText().length() > 0) {
								Log.i("adsb", "NOTAM received:" + notam.getFis().getText());
							}
							else if (notam.getFis().getCoordinates() != null && notam.getFis().getCoordinates().size() > 3) {
									String s = "";
									for (FisGraphics.Coordinate c:notam.getFis().getCoordinates()) {
										s += Double.toString(c.lon) + ":" + Double.toString(c.lat) + ";";
									}
								Log.i("adsb", "NOTAM coordinates:" + s);
							}
							if (notam.getFis().getText().length() > 0 || (notam.getFis().getCoordinates() != null && notam.getFis().getCoordinates().size() > 3)) {
								id8Products.onNext(notam);
							}
						}
						else if (p instanceof Id13Product) {
							// Same rule as the NOTAM branch: the product is published only with
							// text or more than three coordinates.
							Id13Product sua = (Id13Product) p;
							if (sua.getFis().getText().length() > 0) {
								Log.i("adsb", "SUA received:" + sua.getFis().getText()+ " From: "+sua.getFis().getStartTime() + "  To: "+sua.getFis().getEndTime());
							}
							else if (sua.getFis().getCoordinates() != null && sua.getFis().getCoordinates().size() > 3) {
								String s = "";
								for (FisGraphics.Coordinate c:sua.getFis().getCoordinates()) {
									s += Double.toString(c.lon) + ":" + Double.toString(c.lat) + ";";
								}
								Log.i("adsb", "SUA coordinates:" + s);
							}
							if (sua.getFis().getText().length() > 0 || (sua.getFis().getCoordinates() != null && sua.getFis().getCoordinates().size() > 3)) {
								suas.onNext(sua);
							}
						}
						else if (p instanceof Id11Product) {
							// AIRMET products follow the same text-or-more-than-three-coordinates
							// rule before publishing.
							Id11Product id11 = (Id11Product) p;
							if (id11.getFis().getText().length() > 0) {
								Log.i("adsb", "airmet received. Report#: "+id11.getFis().getReportNumber()+" " + id11.getFis().getText());
							}
							else if (id11.getFis().getCoordinates() != null && id11.getFis().getCoordinates().size() > 3) {
								String s = "";
								for (FisGraphics.Coordinate c:id11.getFis().getCoordinates()) {
									s += Double.toString(c.lon) + ":" + Double.toString(c.lat) + ";";
								}
								Log.i("adsb", "airmet coordinates: Report#: "+id11.getFis().getReportNumber()+" " + s);
							}
							if (id11.getFis().getText().length() > 0 || (id11.getFis().getCoordinates() != null && id11.getFis().getCoordinates().size() > 3)) {
								airmets.onNext(id11);
							}
						}
					}
				}
				else if (m instanceof HeartbeatMessage) {
					HeartbeatMessage h = (HeartbeatMessage)m;
					Log.i("adsb", "Heartbeat Message received: " + m.toString());
					heartbeats.onNext(h);
				}
				else if (m instanceof LongReportMessage) {
					// Long and basic reports are copied into a TrafficReportMessage, with
					// latitude, longitude and heading narrowed to float. longReport records which
					// kind it came from.
					LongReportMessage lr = (LongReportMessage)m;
					TrafficReportMessage tr = new TrafficReportMessage();
					tr.mIcaoAddress = lr.mIcaoAddress;
					tr.mAltitude = lr.mAltitude;
					tr.mCallSign = lr.mCallSign;
					tr.mLat = (float)lr.mLat;
					tr.mLon = (float)lr.mLon;
					tr.mHeading = (float)lr.mHeading;
					tr.mHorizVelocity = lr.mSpeed;
					tr.longReport=true;
					traffics.onNext(tr);
					// The cache is keyed by ICAO address, so each new report replaces that
					// aircraft's earlier one.
					GlobalStore.trafficCache.put(tr.mIcaoAddress, tr);
				}
				else if (m instanceof BasicReportMessage) {
					BasicReportMessage lr = (BasicReportMessage)m;
					TrafficReportMessage tr = new TrafficReportMessage();
					tr.mIcaoAddress = lr.mIcaoAddress;
					tr.mAltitude = lr.mAltitude;
					tr.mCallSign = lr.mCallSign;
					tr.mLat = (float)lr.mLat;
					tr.mLon = (float)lr.mLon;
					tr.mHeading = (float)lr.mHeading;
					tr.mHorizVelocity = lr.mSpeed;
					tr.longReport=false;
					traffics.onNext(tr);
					GlobalStore.trafficCache.put(tr.mIcaoAddress, tr);
				}
				else if (m instanceof TrafficReportMessage) {
					TrafficReportMessage traffic = (TrafficReportMessage)m;
					// A direct traffic report goes into the cache before it is published, the
					// reverse of the two branches above.
					GlobalStore.trafficCache.put(traffic.mIcaoAddress, traffic);
					traffics.onNext((TrafficReportMessage) m);
				}
				else if (m instanceof OwnshipMessage) {
					OwnshipMessage ownshipMessage = (OwnshipMessage)m;
					// A position of exactly 0,0 is treated as no fix, and no location is
					// published.
					if (ownshipMessage.mLat == 0 && ownshipMessage.mLon == 0) return;
					Location l = new Location("ADSB");
					l.setLatitude(ownshipMessage.mLat);
					l.setLongitude(ownshipMessage.mLon);
					// Location accuracy is in meters, so every ADS-B fix claims a fixed 10 m.
					l.setAccuracy(10f);
					if (ownshipMessage.mAltitude <= 0) {
						// Without a positive ownship altitude, use the last geometric altitude, if one was received.
						if (geometricAlt != null) {
							synchronized (geometricAlt) {
								l.setAltitude(geometricAlt.mAltitudeWGS84);
							}
						}
					}
					else {
						l.setAltitude(ownshipMessage.mAltitude);
					}
					l.setBearing(ownshipMessage.mDirection);
					l.setSpeed(ownshipMessage.mHorizontalVelocity);
					ownships.onNext(l);
				}
				else if (m instanceof OwnshipGeometricAltitudeMessage) {
					// Subscribers get the message first, and then it is stored as the fallback
					// altitude for later ownship fixes.
					ownshipGeometricAltitudes.onNext((OwnshipGeometricAltitudeMessage)m);
					if (geometricAlt != null) {
						synchronized (geometricAlt) {
							geometricAlt = (OwnshipGeometricAltitudeMessage)m;
						}
					}
					else {
						geometricAlt = (OwnshipGeometricAltitudeMessage)m;
					}
					Log.i("adsb", m.toString());
				}
			}
		}
	}
		/**
		 * Strips the METAR or SPECI keyword, collapses "SMSM" to "SM", and keeps only the first
		 * two lines joined by a space. For example, "METAR KXYZ 121753Z ..." becomes "KXYZ 121753Z
		 * ..." before jweather parses it. The parsed values are then mapped onto the app's Metar
		 * model, and the result is marked as ADS-B sourced.
		 */
		public static Metar getMetarFromString(String metarStr) throws Exception {
			metarStr = metarStr.replace("METAR","").replace("SPECI","").replace("SMSM","SM").trim();
			net.sf.jweather.metar.Metar m;
			if (metarStr.split("\\n").length>1){
				metarStr = metarStr.split("\\n")[0]+" "+metarStr.split("\\n")[1];

			}
			m = MetarParser.parseReport(metarStr);
			Metar met = new Metar();
			met.setStation_id(m.getStationID());

			SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
			date.setTimeZone(TimeZone.getTimeZone("GMT"));
			// Date and time are both formatted in GMT and joined as yyyy-MM-ddTHH:mm:ssZ.
			String strDate = date.format(m.getDate());

			SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
			time.setTimeZone(TimeZone.getTimeZone("GMT"));
			String strTime = time.format(m.getDate());
			met.setObservation_time(strDate+"T"+strTime+"Z");

			// Temperature and dew point are rounded to whole degrees and left unset when the
			// report lacks them.
			if (m.getTemperatureMostPreciseInCelsius()!=null) met.setTemp_c((double)Math.round(m.getTemperatureMostPreciseInCelsius().doubleValue()));
			if (m.getDewPointMostPreciseInCelsius()!=null) met.setDew_pt((double)Math.round(m.getDewPointMostPreciseInCelsius().doubleValue()));
			met.setWind_dir(m.getWindDirection()==null?0:(double)m.getWindDirection().intValue());
			// A gust replaces the steady speed: gusts 25 with speed 15 stores 25. With neither
			// value, 0 is stored.
			met.setWind_speed((double)(m.getWindGustsInKnots()==null?(m.getWindSpeedInKnots()==null?0:m.getWindSpeedInKnots().floatValue()):m.getWindGustsInKnots().doubleValue()));
			met.setVisibility(m.getVisibility()==null?0:(double)m.getVisibility().doubleValue());

			// A missing altimeter setting is stored as 0.
			met.setAlt_hg(m.getPressure()!=null?m.getPressure().doubleValue():0);

			List<SkyCond> sky = new ArrayList<SkyCond>();
			// Only the first weather condition gets a leading space; later ones are appended
			// directly after it.
			int ivar = 1;
			String wx = "";
			for (WeatherCondition w : (ArrayList<WeatherCondition>) m.getWeatherConditions()){
				wx += new StringBuilder().append(ivar==1?" ":"").append(StringUtils.removeNull(w.getIntensity())).append(StringUtils.removeNull(w.getDescriptor())).append(StringUtils.removeNull(w.getPhenomena())).toString();
				ivar++;
			}
			met.setWx_string(wx);

			for (SkyCondition sc : (ArrayList<SkyCondition>) m.getSkyConditions()){
				SkyCond sk = new SkyCond();
				sk.setCondition(sc.getContraction());
				// A layer height of zero or less gives an empty base string.
				if (sc.getHeight()>0) sk.setBase(""+sc.getHeight()); else sk.setBase("");
				sky.add(sk);

			}
			met.setSkyCondition(sky);
			met.parseCoverage();
			met.parseCeiling();

			// Any exception while deriving the flight category leaves cond unset and is ignored,
			// so the rest of the METAR is still returned.
			try {
				float viz = 0;
				boolean bvislt = false;
				bvislt = m.getVisibilityLessThan();
				viz = m.getVisibility();
				boolean ins = false;
				int min = Integer.MAX_VALUE;
				// Takes the height of the first broken, overcast or vertical-visibility layer in
				// report order. Without one, ins stays false and the height is ignored.
				for (SkyCondition a:(ArrayList<SkyCondition>) m.getSkyConditions()) {
					if (a.isBrokenClouds() || a.isOvercast() || a.isVerticalVisibility()) {
						ins = true;
						min = a.getHeight();
						break;
					}
				}
				met.setCond(getFlightCategory(ins, min, viz, bvislt));
			} catch (Exception ex) {
			}
			met.setAdsb(true);
			return met;


		}


    /**
     * Receives datagrams of up to 4096 bytes from the given socket, replacing any running feed.
     */
    public synchronized void startWifi(DatagramSocket socket) {
		if (packetSubscription != null && !packetSubscription.isDisposed())
			packetSubscription.dispose();
		start(WifiReceiver.start(socket, 4096));
	}

	/**
	 * Makes sure the ADSB chart directory exists, logging any failure and going on anyway, then
	 * replays the file in 2048-byte chunks.
	 */
	public synchronized void startFile(File file) throws Exception {
		if (packetSubscription != null && !packetSubscription.isDisposed())
			packetSubscription.dispose();
		final String chart_dir = Prefs.chart_root + Prefs.chart_locations.get("ADSB")+"/";
		File f = new File(chart_dir);
		if (!f.exists()) {
			try {
				FileUtils.forceMkdir(f);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
		start(ThrottledFileReceiver.start(bis, 2048));
	}

	/**
	 * Reading runs on the io scheduler and parsing on the computation scheduler. A stream error
	 * only logs "adsb stopped" and ends the subscription. A raw packet is re-emitted only after it
	 * has been parsed.
	 */
	public synchronized void start(Observable<Packet> obs) {
		packetSubscription = obs
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation())
				.subscribe( packet -> {
					parseAndPublish(packet);
					rawPackets.onNext(packet);
				}, e -> Log.e("adsb", "adsb stopped"));
		// Heartbeats are sampled at most once per second on the main thread, and each sample
		// stamps heartBeatTime with the current time.
		heartbeats.sample(1, TimeUnit.SECONDS).onErrorResumeNext(Observable.empty()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        hb -> {
							synchronized (heartBeatTime) {
								heartBeatTime = Calendar.getInstance().getTimeInMillis();
							}
                        }
                );
	}

	Disposable recordSubscription = null;

	/**
	 * Replaces any earlier recording subscription and writes the valid bytes of each raw packet to
	 * out. The caller keeps ownership of the stream and must close it, as ADSBRecorder does.
	 */
	public synchronized void recordStream(final BufferedOutputStream out) throws Exception {
		if (recordSubscription != null && !recordSubscription.isDisposed())
			recordSubscription.dispose();
		recordSubscription = rawPackets
			.subscribeOn(Schedulers.io())
			.observeOn(Schedulers.io())
			.subscribe( packet -> {
				out.write(packet.getData(), 0, packet.getLength());
			}, e -> Log.e("adsb", "adsb stopped"));
	}

	/**
	 * Stops only the packet feed. A recording subscription stays in place but gets no packets
	 * until a feed is started again.
	 */
	public synchronized void stop() {
		if (packetSubscription != null && !packetSubscription.isDisposed())
			packetSubscription.dispose();
	}

	/**
	 * True when the last sampled heartbeat is less than 3000 ms old. With a stamp at 10000, it is
	 * true at 12500 and false at 13001.
	 */
	public static boolean heartBeatOn() {
        return (heartBeatTime > Calendar.getInstance().getTimeInMillis()-3000);
    }
    /**
     * Tests the categories from worst to best and returns the first match. A "less than"
     * visibility is reduced by 0.01, so "less than 1" gives 0.99 and LIFR, and "less than 3" gives
     * 2.99 and IFR. For example, a ceiling of 800 with visibility 10 fails both LIFR tests and
     * returns IFR.
     */
    private static String getFlightCategory(boolean bKatCLNear, int base, float visibility, boolean bvislt) {
        if (bvislt) visibility = (float) (visibility - 0.01);
        if ((bKatCLNear && base < 500) || visibility < 1) return "LIFR"; // LIFR
        if ((bKatCLNear && base < 1000 && base >=500) || (visibility >=1 && visibility < 3)) return "IFR"; // IFR
        if ((bKatCLNear && base <= 3000 && base >=1000) || (visibility >=3 && visibility <= 5)) return "MVFR"; // MVFR
        if ((!bKatCLNear || base > 3000) && visibility > 5 ) return "VFR";
        return "Unknown";
    }

}
