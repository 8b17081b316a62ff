/*
 * Pairs a byte array with the count of its leading bytes that were read. The array is kept as
 * given, and bytes past length are not part of the packet.
 */
package us.alvolin.efb.adsb;

/**
 * One chunk of the receiver's byte stream as read from a datagram or a recording; only the first
 * length bytes of data are valid.
 */
public class Packet {
	private final byte[] data;
	private final int length;

	public Packet(byte[] data, int length) {
		this.data = data;
		this.length = length;
	}

	public byte[] getData() {
		return data;
	}

	public int getLength() {
		return length;
	}
}
