package us.alvolin.efb.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.GZIPInputStream;

public class ZipUtils {
    /**
     * Returns a gunzipping stream only when the first two bytes are the gzip magic; otherwise it
     * returns the raw bytes unchanged.
     */
    public static InputStream decompressStream(InputStream input) throws IOException {
        PushbackInputStream pb = new PushbackInputStream(input, 2); //we need a pushbackstream to look ahead
        byte[] signature = new byte[2];
        int len = 0; //read the signature
        while (len < signature.length) {
            int n = pb.read(signature, len, signature.length - len);
            if (n < 0)
                break;
            len += n;
        }
        if (len > 0)
            pb.unread(signature, 0, len); //push back the signature to the stream

        // If fewer than two bytes were read, the unread slots stay zero and fail the check.
        if (signature[0] == (byte) 0x1f && signature[1] == (byte) 0x8b) //check if matches standard gzip magic number
            return new GZIPInputStream(pb);
        else
            return pb;
    }
}
