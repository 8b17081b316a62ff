/*
 * A plain holder of one subscription record, with package-private fields and accessors named after
 * the snake_case fields. No conversion happens here: the times keep whatever units their setters
 * were given.
 */
package us.alvolin.efb.billing;

/**
 * A subscription purchase as the profile service lists it in the account status.
 */
public class Subscription {
	/**
	 * Fields are package-private, so code in this package can read id, renewing and start_time,
	 * which have no getters, and set purchase_state, which has no setter.
	 */
	int id;
	String order_id;
	String sku;
	long purchase_time;
	int purchase_state;
	String token;
	boolean renewing;
	long start_time;
	long end_time;

	public void setId(int id) {
		this.id = id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public long getPurchase_time() {
		return purchase_time;
	}

	public void setPurchase_time(long purchase_time) {
		this.purchase_time = purchase_time;
	}

	public int getPurchase_state() {
		return purchase_state;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setRenewing(boolean renewing) {
		this.renewing = renewing;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public long getEnd_time() {
		return end_time;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}
}
