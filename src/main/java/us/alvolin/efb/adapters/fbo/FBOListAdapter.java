/*
 * Binds FBO records to detailed list rows. Each row shows contact details, a star rating, fuel
 * prices by grade and full or self service, fuel brand and report date. Yes/no amenity fields are
 * folded into five summary lines: facilities, communication, transportation, storage and
 * miscellaneous, plus a repairs line. Each summary joins the labels whose field equals "Yes",
 * using selectText and a first-item flag. Row count and content come from the fbos field, which
 * setRunways can swap.
 */
package us.alvolin.efb.adapters.fbo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.fbo.FBO;

public class FBOListAdapter extends ArrayAdapter<FBO> {
	
	private LayoutInflater mInflater;
	private Context ctx = null;
	private List<FBO> fbos = null;
	
	public List<FBO> getFBOs() {
		return fbos;
	}

	/**
	 * Despite its name, this replaces the FBO list used by getView and getCount; the list held
	 * by the superclass is not changed.
	 */
	public void setRunways(List<FBO> fbos) {
		this.fbos = fbos;
	}	

	@Override
	public int getCount() {
		// The count is taken from fbos, so after setRunways the number of rows follows the new
		// list.
		return fbos.size();
	}

	public FBOListAdapter(Context ctx, LayoutInflater inflater,
			int resourceId, List<FBO> fbos) {
		super(ctx, resourceId, fbos);
		this.ctx = ctx;
		this.mInflater = inflater;
		this.fbos = fbos;
	}
	
	/**
	 * Returns theText only when choice is exactly "Yes", so null or any other value gives "". Any
	 * item that is not first in its group gets a comma and two spaces in front.
	 */
	public String selectText(String choice, String theText, boolean first) {
		if ("Yes".equals(choice)) {
			if (first) {
				return theText;
			} else {
				return ",  " + theText;
			}
		} else {
			return "";
		}
	}

	private class ViewHolder {
		TextView FBOCompanyName;
		RatingBar FBORating;
		TextView FBOAddress;
		TextView FBOPhoneNumber;
		TextView Arinc;
		TextView Unicom;
		TextView FBOManager;

		TextView transportation;
		TextView communication;
		TextView storage;

		TextView Price100LLFull;
		TextView Price100LLSelf;
		TextView PriceJETAFull;
		TextView PriceJETASelf;
		TextView PriceMOGASFull;
		TextView PriceMOGASSelf;
		TextView PriceJETAPRISTFull;
		TextView PriceJETAPRISTSelf;

		TextView FuelBrand;
		TextView LastReportDate;

		TextView facilities;
		TextView repairs;
		TextView misc;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ap_fbo_item, null);
			holder = new ViewHolder();
			
			holder.FBOCompanyName = (TextView) convertView.findViewById(R.id.FBOCompanyName);
			holder.FBORating = (RatingBar) convertView.findViewById(R.id.FBORating);
			holder.FBOAddress = (TextView) convertView.findViewById(R.id.FBOAddress);
			holder.FBOPhoneNumber = (TextView) convertView.findViewById(R.id.FBOPhoneNumber);
			holder.Arinc = (TextView) convertView.findViewById(R.id.Arinc);
			holder.Unicom = (TextView) convertView.findViewById(R.id.Unicom);
			holder.FBOManager = (TextView) convertView.findViewById(R.id.FBOManager);

			holder.Price100LLFull = (TextView) convertView.findViewById(R.id.Price100LLFull);
			holder.Price100LLSelf = (TextView) convertView.findViewById(R.id.Price100LLSelf);
			holder.PriceJETAFull = (TextView) convertView.findViewById(R.id.PriceJETAFull);
			holder.PriceJETASelf = (TextView) convertView.findViewById(R.id.PriceJETASelf);
			holder.PriceMOGASFull = (TextView) convertView.findViewById(R.id.PriceMOGASFull);
			holder.PriceMOGASSelf = (TextView) convertView.findViewById(R.id.PriceMOGASSelf);
			holder.PriceJETAPRISTFull = (TextView) convertView.findViewById(R.id.PriceJETAPRISTFull);
			holder.PriceJETAPRISTSelf = (TextView) convertView.findViewById(R.id.PriceJETAPRISTSelf);

			holder.FuelBrand = (TextView) convertView.findViewById(R.id.FuelBrand);
			holder.LastReportDate = (TextView) convertView.findViewById(R.id.LastReportDate);

			holder.facilities = (TextView) convertView.findViewById(R.id.facilities);
			holder.communication = (TextView) convertView.findViewById(R.id.communication);
			holder.transportation = (TextView) convertView.findViewById(R.id.transportation);
			// This line holds two assignments, one for storage and one for repairs.
			holder.storage = (TextView) convertView.findViewById(R.id.storage);			holder.repairs = (TextView) convertView.findViewById(R.id.repairs);
			holder.misc = (TextView) convertView.findViewById(R.id.misc);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final FBO o = fbos.get(position);

		holder.FBOCompanyName.setText(o.getFBOCompanyName());

		// Exactly "N/A" hides the rating bar. Any other value is parsed as a float, so a
		// non-numeric string throws NumberFormatException.
		if ("N/A".equals(o.getFBORating())) {
			holder.FBORating.setVisibility(View.GONE);
		} else {
			// Visibility is restored here because a recycled row may have had its bar hidden.
			holder.FBORating.setVisibility(View.VISIBLE);
			holder.FBORating.setRating(Float.parseFloat(o.getFBORating()));
		}

		holder.FBOAddress.setText(o.getFBOAddress());
		holder.FBOPhoneNumber.setText(o.getFBOPhoneNumber());
		holder.Arinc.setText(o.getArinc());
		holder.Unicom.setText(o.getUnicom());
		holder.FBOManager.setText(o.getFBOManager());

		holder.Price100LLFull.setText(o.getPrice100LLFull());
		holder.Price100LLSelf.setText(o.getPrice100LLSelf());
		holder.PriceJETAFull.setText(o.getPriceJETAFull());
		holder.PriceJETASelf.setText(o.getPriceJETASelf());
		holder.PriceMOGASFull.setText(o.getPriceMOGASFull());
		holder.PriceMOGASSelf.setText(o.getPriceMOGASSelf());
		holder.PriceJETAPRISTFull.setText(o.getPriceJETAPRISTFull());
		holder.PriceJETAPRISTSelf.setText(o.getPriceJETAPRISTSelf());

		holder.FuelBrand.setText(o.getFuelBrand());
		holder.LastReportDate.setText(o.getLastReportDate());

		String text = "";
		// first stays true until a group emits its first item, so only later items get the
		// separator. For example, Restrooms "No" with PilotLounge "Yes" gives "Pilot Lounge", and
		// both "Yes" gives "Rest Room,  Pilot Lounge".
		boolean first = true;

		text = selectText(o.getRestrooms(), "Rest Room", first);
		if (text.length()>0) {first = false;}
		String summary = text;

		text = selectText(o.getPilotLounge(), "Pilot Lounge", first);
		if (text.length()>0) {first = false;}
		summary = summary + text;

		holder.facilities.setText(summary);

		// Each group resets first and starts summary with a plain assignment, so no text carries
		// over from the group before it.
		first = true;

		text = selectText(o.getPublicPhone(), "Public Phone", first);
		if (text.length()>0) {first = false;}
		summary = text;

		text = selectText(o.getInternetAccess(), "Internet", first);
		if (text.length()>0) {first = false;}
		summary = summary + text;

		text = selectText(o.getBroadband(), "Broadband", first);
		if (text.length()>0) {first = false;}
		summary = summary + text;

		holder.communication.setText(summary);

		first = true;

		text = selectText(o.getParking(), "Parking", first);
		if (text.length()>0) {first = false;}
		summary = text;

		text = selectText(o.getPassengerTerminal(), "Terminal", first);
		if (text.length()>0) {first = false;}
		summary = summary + text;

		text = selectText(o.getCourtesyCar(), "Courtsey Car", first);
		if (text.length()>0) {first = false;}
		summary = summary + text;

		text = selectText(o.getCrewCars(), "Crew Car", first);
		if (text.length()>0) {first = false;}
		summary = summary + text;

		text = selectText(o.getRentalCars(), "Rental Car", first);
		if (text.length()>0) {first = false;}
		summary = summary + text;

		holder.transportation.setText(summary);

		first = true;

		text = selectText(o.getHangars(), "Hangars", first);
		if (text.length()>0) {first = false;}
		summary = text;

		text = selectText(o.getTiedown(), "Tiedown", first);
		if (text.length()>0) {first = false;}
		summary = summary + text;

		holder.storage.setText(summary);

		first = true;

		// The label passed here is "Yes", so the repairs line reads "Yes" when repairs is "Yes"
		// and stays empty otherwise.
		text = selectText(o.getRepairs(), "Yes", first);
		if (text.length()>0) {first = false;}
		summary = text;

		holder.repairs.setText(summary);

		first = true;

		text = selectText(o.getCatering(), "Catering", first);
		if (text.length()>0) {first = false;}
		summary = text;

		text = selectText(o.getWeather(), "Weather", first);
		if (text.length()>0) {first = false;}
		summary = summary + text;

		// Every summary view is set on each bind, even to "", so a recycled row never keeps an
		// earlier FBO's text.
		holder.misc.setText(summary);

		return convertView;
	}
}
