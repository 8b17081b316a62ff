/*
 * Builds an account snapshot from a profile-service JSON response and answers licence and trial
 * questions from it. The constructor copies the scalar fields and turns each "purchases" entry
 * into a Subscription. Any missing key or wrong type is logged and swallowed, keeping the fields
 * already set. Licence checks compare each subscription's end time with a caller-supplied
 * millisecond timestamp. Trial checks parse the expiration date string with the shared
 * month/day/year format.
 */
package us.alvolin.efb.billing;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import us.alvolin.efb.common.Logger;

public class AccountStatus{
	int id;
	String email_id="";
	String trial_expiration_date="";
	boolean cfi=false;
	int device_id;
	int profile_id;
	
	String promo_code;
	int return_code;	
	
	List<Subscription> subscriptions=new ArrayList<Subscription>();
	/**
	 * Shared by every instance; SimpleDateFormat is lenient by default, so an out-of-range month
	 * such as 13 rolls into the following year instead of failing.
	 */
	public static SimpleDateFormat sdf=new SimpleDateFormat("MM/dd/yyyy");
	
	//get the account status, retrieve the purchases
	public AccountStatus(JsonObject serviceRsp){
		
		// One try block covers the whole parse, so the first bad key stops it: for example, a
		// missing "cfi" leaves id, email and expiration set but promo code and subscriptions at
		// their defaults.
		try{
			setId(serviceRsp.get("id").getAsInt());
			setEmail_id(serviceRsp.get("email_id").getAsString());
			// The JSON key "expiration_date" feeds the trial expiration field.
			setTrial_expiration_date(serviceRsp.get("expiration_date").getAsString());
			Calendar c=Calendar.getInstance();
			
			setCfi(serviceRsp.get("cfi").getAsBoolean());
			setPromo_code(serviceRsp.get("promo_code").getAsString());
			
			// Collected in a local list and assigned only after every purchase parses, so one bad
			// entry leaves the field as the initial empty list.
			List<Subscription> subs=new ArrayList<Subscription>();
			JsonArray purchases=serviceRsp.getAsJsonArray("purchases");
			
			for(int i=0; i < purchases.size(); i++){
				JsonObject purchaseRsp=purchases.get(i).getAsJsonObject();
			
				Subscription s=new Subscription();
				s.setId(purchaseRsp.get("id").getAsInt());
				s.setOrder_id(purchaseRsp.get("order_id").getAsString());
				s.setSku(purchaseRsp.get("sku").getAsString());
				s.setPurchase_time(purchaseRsp.get("purchase_time").getAsLong());
				s.setToken(purchaseRsp.get("token").getAsString());
				s.setRenewing(purchaseRsp.get("renewing").getAsBoolean());
				s.setStart_time(purchaseRsp.get("start_time").getAsLong());
				s.setEnd_time(purchaseRsp.get("end_time").getAsLong());
				
				subs.add(s);
				
			}
			
			setSubscriptions(subs);
			
			
		}catch(Exception ex0){
			Logger.e("billing", "Account Status Update error", ex0);
		}
		
	}
	
	public int getDevice_id() {
		return device_id;
	}

	public void setDevice_id(int device_id) {
		this.device_id = device_id;
	}
	
	public int getProfile_id() {
		return profile_id;
	}

	public void setProfile_id(int profile_id) {
		this.profile_id = profile_id;
	}
	
	/**
	 * True if any subscription ends strictly after dateTime, whatever its place in the list. For
	 * example, end times 100 and 300 with dateTime 200 give true; an empty list gives false.
	 */
	public boolean hasValidLicense(long dateTime){
		for(int i=0; i < subscriptions.size(); i++){
			Subscription s=subscriptions.get(i);			
			if(s.getEnd_time() > dateTime){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * The latest end time across all subscriptions, or 0 when the list is empty.
	 */
	public long getLicenseEndTime(){
		long maxDate=0;
		for(int i=0; i < subscriptions.size(); i++){
			Subscription s=subscriptions.get(i);			
			if(s.getEnd_time() > maxDate ){
				maxDate=s.getEnd_time();
			}
		}
		return maxDate;
	}
	
	/**
	 * Returns the first match in list order, which is not necessarily the one ending last; null
	 * when none is active.
	 */
	public Subscription getActiveLicense(long dateTime){
		for(int i=0; i < subscriptions.size(); i++){
			Subscription s=subscriptions.get(i);			
			if(s.getEnd_time() > dateTime){
				return s;
			}
		}
		return null;
	}
	
	/**
	 * The same subscription must be both still active and marked renewing.
	 */
	public boolean willRenew(long dateTime){
		for(int i=0; i < subscriptions.size(); i++){
			Subscription s=subscriptions.get(i);		
			
			if(s.getEnd_time() > dateTime && s.renewing){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Uses the device's current clock.
	 */
	public boolean hasValidLicense(){
		return hasValidLicense(Calendar.getInstance().getTimeInMillis());
	}
	
	/**
	 * Gives local midnight at the start of the expiration day; throws ParseException when the
	 * string is empty or not in month/day/year form.
	 */
	public long getTrialEndTime() throws ParseException{
		Date trialDate=sdf.parse(getTrial_expiration_date());
		return trialDate.getTime();
		
	}
	
	/**
	 * A trial that expires today already counts as over, because the parsed date is that day's
	 * midnight, which is before now.
	 */
	public boolean hasPendingTrial() throws ParseException{
		Date trialDate=sdf.parse(getTrial_expiration_date());
		Calendar now=Calendar.getInstance();
		return trialDate.after(now.getTime());
	}
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getEmail_id() {
		return email_id;
	}
	public void setEmail_id(String email_id) {
		this.email_id = email_id;
	}
	public String getTrial_expiration_date() {
		return trial_expiration_date;
	}
	public void setTrial_expiration_date(String trial_expiration_date) {
		this.trial_expiration_date = trial_expiration_date;
	}
	public boolean isCfi() {
		return cfi;
	}
	public void setCfi(boolean cfi) {
		this.cfi = cfi;
	}
	
	public List<Subscription> getSubscriptions() {
		return subscriptions;
	}
	public void setSubscriptions(List<Subscription> subscriptions) {
		this.subscriptions = subscriptions;
	}

	public String getPromo_code() {
		return promo_code;
	}

	public void setPromo_code(String promo_code) {
		this.promo_code = promo_code;
	}
	
	public int getReturn_code() {
		return return_code;
	}

	public void setReturn_code(int return_code) {
		this.return_code = return_code;
	}
	
	
}
