// Stand-in for kobjects' org.kobjects.base64.Base64 (not served by a registry); hands on to java.util.Base64.
package org.kobjects.base64;

public class Base64 {
	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	/** Line breaks in the text are allowed. */
	public static byte[] decode(String text) {
		// Characters outside the alphabet are skipped here, where kobjects throws.
		return java.util.Base64.getMimeDecoder().decode(text);
	}
}
