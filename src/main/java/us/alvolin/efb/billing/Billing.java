/*
 * Runs Google in-app subscription billing through one static IabHelper shared by all methods.
 * checkAndLaunchPurchase creates and sets up the helper, then queries owned purchases. If a known
 * subscription is owned, it is forwarded to the profile service; otherwise prices are looked up
 * and an offer dialog is shown whose buttons call purchaseItem. purchaseItem launches the store
 * purchase flow and sends a successful purchase to the profile service, and failures at any step
 * end in showSorry. Each path records the licence flag and a timestamp in shared preferences and
 * disposes the helper, so purchaseItem only works while a helper from checkAndLaunchPurchase is
 * still alive.
 */
package us.alvolin.efb.billing;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;

import us.alvolin.efb.R;
import us.alvolin.efb.common.AppConstants;
import us.alvolin.efb.common.AlvoLinAppException;
import us.alvolin.efb.common.AlvolinAppHandler;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.rest.ProfileServiceClient;
import us.alvolin.efb.tparty.MaterialDialogBuilder;

public class Billing {

	/**
	 * Created by checkAndLaunchPurchase and cleared by disposeHelper; because it is static, a
	 * second check replaces the first helper.
	 */
	public static IabHelper mHelper;
	/**
	 * Filled by the SKU price query and read by the offer dialog and its buttons; the value stays
	 * as it was when a later query finds no positive price.
	 */
	static String monthly_price="";
	static String monthly_sku="";
	static String annual_price="";
	static String annual_sku="";
	/**
	 * Passed to the IabHelper constructor together with the activity.
	 */
	static String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAgzIxvC1M/QbmA2O2Rv3R2mKAihVIxnO4xlCVMsxffzJ+Ej2bjt3J0VjbtQ+okM9swlfWJIkFr9LQcq87rTitqst5k1LEFOTCYcXoVHkeF/Uw9bydwKb211Ti66vCha13reGW9+1puT9wNCF1CXfGENO6F/BZUdn4BiWHW+ROzO1dfXmtIQLm22EybL5xQleiaU1Cr6Yb7FDzrZUmVtpnTom/9RiX8a7FaEbBTncSU6k90MXjzdvZBuQePScE4aic/0pRUqexrNUfVpAuisLKwpabCq8e7CjMx5aEBRU7QZsQPabLeEI4u2mlrHDvK4LU+lGWPagxVl9/Reze9O0cywIDAQAB";
	public static String billing_message="We can not verify your subscription and/or  are having problem connecting to Google Billing service."
			+ "  Please update the AlvoLin app and the Google Play Store App to  the latest version and if the problem continues contact AlvoLin (help@support.example)."
			+ "  Thank you for using AlvoLin EFB.";
	
	//clean up iHelper resources
	public static void disposeHelper(){
		// The null check makes repeat calls harmless; some paths call this twice, for example a
		// failed purchase disposes the helper and then showSorry disposes it again.
		if(Billing.mHelper!=null){
			Billing.mHelper.dispose();
			Billing.mHelper=null;
		}
	}
	
	//this method is called if something goes wrong with the Google Billing
	//depending on what happened, we block the UI/app or if it is optional purchase continue
	public static void showSorry(final Activity mContext, String errorTitle, String errorMessage, final boolean block,  final AlvolinAppHandler<JsonObject> handler){
		
		// The dialog shows without waiting, and the helper is disposed below before the user taps
		// Ok.
		new MaterialDialogBuilder(mContext)
		.setTitle(errorTitle)
		.setMessage(errorMessage)
		.setCancelable(false)					
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) {
		        
		    	// When blocking, the user is sent to this app's store listing and the activity
		    	// finishes; otherwise TRIAL_OR_LICENSE_EXPIRED goes to the handler so the caller
		    	// can continue.
		    	if(block){
		    		String appPackageName = mContext.getResources().getString(R.string.app_package_name);
	    			Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
	    			// NO_HISTORY keeps the store activity off the back stack.
	    			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | 
	    			           Intent.FLAG_ACTIVITY_NEW_DOCUMENT );
	    			mContext.startActivity(intent);
	    			mContext.finish();
		    	}else{
		    		handler.onFailure(new AlvoLinAppException(AppConstants.ErrorCodes.TRIAL_OR_LICENSE_EXPIRED, "License issue"));
		    	}
		    }
		})
		.show();
		
		Billing.disposeHelper();
		
		return;
	}
	
	/**
	 * this method is called if the user choose any subscription to buy
	 * launchSubscriptionPurchaseFlow is asynchronous call - intent to another activity
	 * once the purchase finishes, the purchase is sent to the profile service.
	 */
	
	public static void purchaseItem(final Context mContext, final String sku, final boolean block, final  AlvolinAppHandler<JsonObject> handler){
		
		// Customer id from preferences, or 0 if none was stored; it is passed as the purchase's
		// payload string, the last argument below.
		final SharedPreferences prefs=mContext.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
		int custId=(int)prefs.getInt("PROFILE_CUST_ID", 0);
		
		// Needs mHelper already set up and mContext to be an Activity; the store result comes back
		// through that activity with BUY_REQUEST_CODE.
		mHelper.launchSubscriptionPurchaseFlow(
				(Activity) mContext, 
				sku, 
				BillingConstants.BUY_REQUEST_CODE, 
				new IabHelper.OnIabPurchaseFinishedListener(){

					public void onIabPurchaseFinished(
							IabResult result,
							Purchase purchase) {
						if (result.isSuccess()) {
							
							// The licence flag and time are saved before the profile service is
							// contacted, so they reflect the store result even if sendPurchase
							// later fails.
							prefs.edit().putBoolean("HAS_PURCHASED_LICENSE", true).commit();
							long now=Calendar.getInstance().getTimeInMillis();
							prefs.edit().putLong("PROFILE_LIC_DATE", now).commit();
							
							Logger.i("billing", "Purchased " +sku);
							  
							// Disposed before sendPurchase, since the purchase object is already
							// in hand.
							Billing.disposeHelper();
							
							ProfileServiceClient.sendPurchase(mContext, purchase, handler);
							
						} else {
		                	// handle error
							Billing.disposeHelper();
							
							Billing.showSorry((Activity) mContext, "Canceled/Failed Purchase", 
									"Unable to complete purchase.  Please make sure you have latest version of the AlvoLin App and try again.  If the problem continues, please contact AlvoLin via email: help@support.example.  "
									+" IAB Response: " + result.toString(), block, handler);
					
						}
					}}, 
						
				Integer.toString(custId));
		
		return;
		
	}
	
	/**
	 * Sets up Google billing and checks for an existing subscription purchase.
	 * If one is found it is sent to the profile service, otherwise the
	 * subscription offers are shown (blocking when the license has expired).
	 */
	
	public static void checkAndLaunchPurchase(final Activity mContext, final boolean block, final AlvolinAppHandler<JsonObject> handler){

		// Replaces any existing helper without disposing it.
		mHelper = new IabHelper(mContext, base64EncodedPublicKey);
		 
		mHelper.startSetup(new 
				IabHelper.OnIabSetupFinishedListener() {
					public void onIabSetupFinished(IabResult result) {
						if (!result.isSuccess()) {

							//there is a problem setting up Google billing
							Logger.e("billing", "In-app Billing setup failed: " +  result);
							
							Billing.showSorry(mContext, "Error connecting to Google Billing server",
									billing_message, block, handler);

						} else {
							
							//Retrieve Purchased Items
							mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
								public void onQueryInventoryFinished(
										IabResult result,
										final Inventory inventory) {
									if (result.isFailure()) {
										Logger.e("billing", "Error getting purchased License: " + result);
										
										Billing.showSorry(mContext, "Error getting purchased Licenses", 
												billing_message, block, handler);										
										return;
									}
									
									// Holds the result for the SKU just checked; the loop breaks
									// on the first owned SKU, so true after the loop means one was
									// found.
									boolean hasManagedItems = false;
									//just check static value - (need to modify this if too many)
									ArrayList<String> managedItems = new ArrayList<String>();
									// Only these four SKUs count as owned licences; the other SKUs
									// in BillingConstants are not checked here.
									managedItems.add(BillingConstants.SKU_ANNUAL_7495);
									managedItems.add(BillingConstants.SKU_MONTHLY_795);
									managedItems.add(BillingConstants.SKU_MONTHLY_495);
									managedItems.add(BillingConstants.SKU_MONTHLY_395);
									
									for(String s:managedItems){
										hasManagedItems = inventory.hasPurchase(s);
										if(hasManagedItems){
											
											final SharedPreferences prefs=mContext.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
											prefs.edit().putBoolean("HAS_PURCHASED_LICENSE", true).commit();
											long now=Calendar.getInstance().getTimeInMillis();
											prefs.edit().putLong("PROFILE_LIC_DATE", now).commit();
											
											Logger.i("billing", "Has License." + " Update purchase: " + s);
											
											// Only the first owned SKU in this order (annual 7495,
											// then monthly 795, 495, 395) is sent, and the handler
											// receives the profile service's reply.
											ProfileServiceClient.sendPurchase(mContext, inventory.getPurchase(s), handler);
											break;
											
										}
										
									}
									
									// No owned subscription: record that, post a licence warning,
									// then fetch prices for the two SKUs on offer.
									if (!hasManagedItems) {
										
										final SharedPreferences prefs=mContext.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
										prefs.edit().putBoolean("HAS_PURCHASED_LICENSE", false).commit();
										long now=Calendar.getInstance().getTimeInMillis();
										prefs.edit().putLong("PROFILE_LIC_DATE", now).commit();
										
										ProfileServiceClient.postLicWarning(mContext, 1);
										
										final ArrayList<String> skus = new ArrayList<String>();
										skus.add(BillingConstants.SKU_MONTHLY_795);
										skus.add(BillingConstants.SKU_ANNUAL_7495);
										
										// The true flag asks for SKU details as well as purchases.
										mHelper.queryInventoryAsync(true, skus, new IabHelper.QueryInventoryFinishedListener() {
											public void onQueryInventoryFinished(
													IabResult result,
													Inventory inventory) {
												
												if(result!=null && result.isSuccess()){
													
													for(String s:skus){
														
														SkuDetails d = inventory.getSkuDetails(s);
														if(d!=null){
															// Strips every character except digits and dots
															// before parsing, so "$7.95" becomes 7.95 and a zero
															// price is skipped; a price with no digits leaves an
															// empty string, which parseDouble rejects with an
															// exception.
															if(s.contains("monthly") && Double.parseDouble(d.getPrice().replaceAll("[^\\d.]+", ""))>0){
																monthly_price=d.getPrice();
																monthly_sku=s;
															}															
														}
														
													}
													
													// A second pass picks the annual SKU the same way;
													// both passes pick by a substring of the SKU name.
													for(String s1:skus){
														
														SkuDetails d = inventory.getSkuDetails(s1);
														if(d!=null){
															if(s1.contains("annual") && Double.parseDouble(d.getPrice().replaceAll("[^\\d.]+", ""))>0){
																annual_price=d.getPrice();
																annual_sku=s1;
															}															
														}														
													}
													
													MaterialDialogBuilder builder = new MaterialDialogBuilder(mContext);
													
													// The blocking dialog cannot be cancelled, so the
													// only way out without buying is exiting the app.
													if(block){
														Logger.i("billing", "Blocking purchase screen");
														builder.setTitle("Trial license or subscription expiration")
														.setMessage("Your trial license or subscription has expired. Please purchase a new subscription. Subscription price is: " + monthly_price+ " monthly or " +annual_price +" annual. A subscription entitles you to " +
													      		"all features of the App - including Fuel Prices, Geo-ref plates and Airport diagrams." +							
																"You will now be connected to Google Play Billing service to complete this transaction.")						
													      .setCancelable(false);
														
														builder.setNegativeButton("Exit App.", new DialogInterface.OnClickListener() {
													           public void onClick(DialogInterface dialog, int id) {
													        	   Billing.disposeHelper();
													        	   mContext.finish();
													           }
													       });	
														
													}else{
														Logger.i("billing", "Optional purchase screen");
														
														builder.setTitle("Purchase subscription")
													      .setMessage("Subscription price is: " + monthly_price+ " monthly or " +annual_price +" annual. A subscription entitles you to " +
													      		"all features of the App - including Fuel Prices,  Geo-ref plates and Airport diagrams." +							
																"You will now be connected to Google Play Billing service to complete this transaction.");
														
														// Later ends the check without a purchase and
														// reports success with a null result.
														builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
													           public void onClick(DialogInterface dialog, int id) {
													        	   
													        	   Billing.disposeHelper();
													        	   dialog.dismiss();
																   handler.onSuccess(null);
													           }
													       });
													}
													
													// Both purchase buttons leave the helper alive for
													// purchaseItem, which disposes it when the purchase
													// finishes.
													builder.setPositiveButton("Annual", new DialogInterface.OnClickListener() {
												           public void onClick(DialogInterface dialog, int id) {
												        	   
												        	  //launch purchase against the annual product offering
												        	   Billing.purchaseItem(mContext, annual_sku, block, handler);
												           }
												       });
													
												    builder.setNeutralButton("Monthly", new DialogInterface.OnClickListener() {
												           public void onClick(DialogInterface dialog, int id) {
												        	  	//launch purchase against the monthly product offering
												        	   Billing.purchaseItem(mContext, monthly_sku, block, handler);
												          }
												       });
													
												    builder.show();													
													
												}else{
													
													Logger.e("billing", "Error getting skus");
													// Shown when the price query fails, with the IAB
													// response appended to the message.
													Billing.showSorry(mContext, "Error getting SKUs. Please ty again later or contact AlvoLin. ", 
															billing_message + " IAB Response Code: " + result.getResponse() + result.toString(), block, handler);												
												}
												
											}
										});										
										
									}else{
										// The owned licence has already been sent, so the helper
										// is no longer needed.
										Billing.disposeHelper();
									}
								}
							});
						}
					}
				});
	}
}
