/*
 * Keeps received bytes in a linear array between start and end. put moves the held bytes to the
 * front and appends, and get scans for flags and advances start past whatever it consumes. Callers
 * feed bytes with put, then call get until it returns null.
 */
package us.alvolin.efb.adsb.gdl;

import java.util.Arrays;

/**
 * Reassembles GDL 90 frames from a byte stream. A frame lies between two 0x7E flag bytes, and
 * inside it each 0x7D escape byte is dropped and the byte after it XORed with 0x20.
 */
public class DataBuffer {
	private static final byte FLAG = 0x7E;
	private static final byte ESCAPE = 0x7D;

	private final byte[] buf;
	private int start = 0;
	private int end = 0;

	public DataBuffer(int capacity) {
		buf = new byte[capacity];
	}

	/**
	 * Appends the first len bytes of data. When the buffer is full the oldest bytes are dropped.
	 */
	public void put(byte[] data, int len) {
		if (len <= 0) return;
		if (len >= buf.length) {
			// Only the last capacity bytes of data are kept, replacing everything held.
			System.arraycopy(data, len - buf.length, buf, 0, buf.length);
			start = 0;
			end = buf.length;
			return;
		}
		// Example: with capacity 10 holding 8 bytes, a put of 4 sets start to 2, so 6 old bytes
		// survive and the total is 10 again.
		if (end - start + len > buf.length) start = end + len - buf.length;
		System.arraycopy(buf, start, buf, 0, end - start);
		end -= start;
		start = 0;
		System.arraycopy(data, 0, buf, end, len);
		end += len;
	}

	/**
	 * Returns the next complete frame without its flags and with its escapes undone, or null when
	 * no complete frame is held yet. Bytes before the first flag are discarded; the closing flag
	 * stays, as it may open the next frame.
	 */
	public byte[] get() {
		for (;;) {
			int s = start;
			while (s < end && buf[s] != FLAG) s++;
			start = s;
			int e = s + 1;
			while (e < end && buf[e] != FLAG) e++;
			if (e >= end) return null;
			start = e;
			// Two adjacent flags hold no frame, so the scan starts over from the second flag.
			if (e == s + 1) continue;
			byte[] frame = new byte[e - s - 1];
			int n = 0;
			for (int i = s + 1; i < e; i++) {
				if (buf[i] == ESCAPE) {
					// An escape byte right before the closing flag is dropped, leaving the frame a
					// byte short; the copy below trims it.
					if (++i == e) break;
					frame[n++] = (byte) (buf[i] ^ 0x20);
				}
				else frame[n++] = buf[i];
			}
			return n == frame.length ? frame : Arrays.copyOf(frame, n);
		}
	}
}
