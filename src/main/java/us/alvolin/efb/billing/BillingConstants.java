/*
 * Holds the request codes and product SKU names for in-app billing; Billing checks ownership
 * against four of these SKUs and offers only monthly 795 and annual 7495.
 */
package us.alvolin.efb.billing;

public class BillingConstants {
	//IN app billing constants
	public static final int BUY_REQUEST_CODE = 1001;
	/**
	 * Neither Billing's ownership check nor its offer list uses this SKU.
	 */
	public static final String SKU_ANNUAL_4995 = "annual_4995";
	public static final String SKU_ANNUAL_5995 = "annual_5995";
	public final static String SKU_ANNUAL_7495 = "annual_7495";
	public final static String SKU_MONTHLY_795 = "monthly_795";
	public final static String SKU_MONTHLY_695 = "monthly_695";
	public final static String SKU_MONTHLY_595 = "monthly_595";
	public final static String SKU_MONTHLY_495 = "monthly_495";
	public final static String SKU_MONTHLY_395 = "monthly_395";
	public final static String SKU_MONTHLY_295 = "monthly_295";

	/**
	 * Not referenced by Billing.
	 */
	public static final String SKU_INAPP_TEST = "inapp_test";
	/**
	 * Not referenced by Billing.
	 */
	public static final int REQUEST_CODE_PICK_ACCOUNT = 1002;
}
