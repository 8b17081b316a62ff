/*
 * Parses the application data of one uplink into FIS-B products. The constructor walks the
 * information frames in order and hands each type-0 frame to apdu. apdu reads the APDU header to
 * find where the payload starts, then dispatches on the product id to the graphics, NEXRAD or text
 * decoders, which all append to one shared list. fis is kept only when that list ends up
 * non-empty.
 */
package us.alvolin.efb.adsb.gdl;

import java.util.ArrayList;
import java.util.List;

/**
 * GDL 90 uplink data (id 7): a 3-byte time of reception, then the 432-byte UAT ground uplink
 * payload (DO-282B), an 8-byte header and 424 bytes of application data made of information
 * frames. Frames of type 0 hold one FIS-B APDU each.
 */
public class UplinkMessage extends Message {
	/**
	 * Byte offsets in f: the header's bits are read from bit 32, so the header spans bytes 4 to 11
	 * and the application data starts at byte 12. 12 + 424 = 436 is one past its end.
	 */
	private static final int APP_DATA = 12;
	private static final int END = 436;

	/**
	 * The FIS-B products of one uplink.
	 */
	public static class Fis {
		private final List<Product> products = new ArrayList<Product>();

		public List<Product> getProducts() {
			return products;
		}
	}

	private Fis fis;

	/**
	 * Null when the uplink carries no product that this app uses.
	 */
	public Fis getFis() {
		return fis;
	}

	UplinkMessage(byte[] f) {
		// Header bit 51: the application data is valid.
		if (Decode.bits(f, 32 + 50, 1) == 0) return;
		Fis found = new Fis();
		int at = APP_DATA;
		// Each information frame: 9 bits of length, 3 reserved, 4 of type, then its data.
		while (at + 2 <= END) {
			int length = Decode.bits(f, at * 8, 9);
			int type = Decode.bits(f, at * 8 + 12, 4);
			// A zero length, or a frame that would pass byte 436, ends the walk and later frames
			// are never read. For example, a frame at 430 with length 10 reaches 442, which is
			// more than 436.
			if (length == 0 || at + 2 + length > END) break;
			if (type == 0) {
				try {
					apdu(f, at + 2, length, found.products);
				} catch (IndexOutOfBoundsException e) {
					// a record that runs past its frame: the rest of this APDU is skipped
				}
			}
			// Steps over the 2-byte frame header and its data: a frame at 12 with length 100 puts
			// the next one at 114.
			at += 2 + length;
		}
		if (!found.products.isEmpty()) fis = found;
	}

	/**
	 * APDU header: A, G and P flags, an 11-bit product id, the segmentation flag, a 2-bit time
	 * option, then the product time (month and day with options 2 and 3, hours and minutes, and
	 * seconds with options 1 and 3); the payload starts at the next byte. Segmented products are
	 * not reassembled.
	 */
	private static void apdu(byte[] f, int at, int length, List<Product> out) {
		int b = at * 8;
		int product = Decode.bits(f, b + 3, 11);
		boolean segmented = Decode.bits(f, b + 14, 1) == 1;
		int option = Decode.bits(f, b + 15, 2);
		int time = b + 17 + (option >= 2 ? 9 : 0);
		int hours = Decode.bits(f, time, 5);
		int minutes = Decode.bits(f, time + 5, 6);
		// Header length rounded up to whole bytes. Option 0 gives 17 + 11 = 28 bits, so 4 bytes.
		// Option 3 adds 9 date bits and 6 seconds bits for 43 bits, so 6 bytes.
		int header = (time + 11 + (option % 2 == 1 ? 6 : 0) - b + 7) / 8;
		if (segmented || header >= length) return;
		int p = at + header;
		int n = length - header;
		switch (product) {
			case 8:
			case 11:
			case 13:
				for (FisGraphics g : FisGraphics.decode(f, p, n)) {
					out.add(product == 8 ? new Id8Product(g) : product == 11 ? new Id11Product(g) : new Id13Product(g));
				}
				break;
			case 63:
			case 64:
				out.add(new NexradMessage(product == 64, hours, minutes, f, p, n));
				break;
			case 413:
				GenericTextMessage.decode(f, p, n, out);
				break;
		}
	}
}
