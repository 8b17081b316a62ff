/*
 * The constructor decodes one radar block into 128 colours and a product time. A block whose
 * identifier bit is 0 leaves every bin 0, which is clear.
 */
package us.alvolin.efb.adsb.gdl;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * One NEXRAD block, FIS-B product 63 (regional) or 64 (CONUS). The payload opens with a 3-byte
 * block reference: the element identifier (1 = run-length encoded, 0 = empty block), the
 * hemisphere flag, a 2-bit scale factor and the 20-bit block number. Each run byte then holds a
 * run length less one (5 bits) and an intensity (3 bits), filling 4 rows of 32 bins.
 */
public class NexradMessage extends Product {
	private static final int BINS = 128;
	/**
	 * ARGB colour of each intensity level: below 20 dBZ clear, then green, dark green, yellow,
	 * orange, red and magenta.
	 */
	private static final int[] COLORS = {0, 0, 0xFF00C800, 0xFF008C00, 0xFFFFFF00, 0xFFFF8C00, 0xFFFF0000, 0xFFC800FF};

	/** When the app received it, in milliseconds. */
	public long recvTime;
	private final boolean conus;
	private final int blockNumber;
	private final Calendar time;
	/**
	 * Filled once in the constructor; getData returns this same array.
	 */
	private final int[] data = new int[BINS];

	NexradMessage(boolean conus, int hours, int minutes, byte[] f, int at, int length) {
		this.conus = conus;
		time = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		long now = time.getTimeInMillis();
		time.set(Calendar.HOUR_OF_DAY, hours);
		time.set(Calendar.MINUTE, minutes);
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
		// Only hours and minutes arrive, so today's UTC date is used, moved back a day when that
		// time is still ahead of now. Example: a 23:55 product seen at 00:02 is dated the day
		// before.
		if (time.getTimeInMillis() > now) time.add(Calendar.DAY_OF_MONTH, -1);
		blockNumber = Decode.bits(f, at * 8 + 4, 20);
		if (Decode.bits(f, at * 8, 1) == 0) return;
		int bin = 0;
		for (int i = at + 3; i < at + length && bin < BINS; i++) {
			// Example: byte 0x1C is a run of 3 + 1 = 4 bins at intensity 4, yellow. Bins past 128
			// are dropped.
			int run = ((f[i] & 0xFF) >> 3) + 1;
			for (int k = 0; k < run && bin < BINS; k++) data[bin++] = COLORS[f[i] & 7];
		}
	}

	public boolean isConus() {
		return conus;
	}

	public int getBlockNumber() {
		return blockNumber;
	}

	/**
	 * Time of the radar product, UTC.
	 */
	public Calendar getTime() {
		return time;
	}

	/**
	 * The bins' colours, row by row from the north-west corner, 32 to a row.
	 */
	public int[] getData() {
		return data;
	}

	@Override
	public String toString() {
		return (conus ? "CONUS" : "regional") + " block " + blockNumber;
	}
}
