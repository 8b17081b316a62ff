package us.alvolin.efb.adsb;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

/**
 * Appends the receiver's raw stream (ADSBFacade.recordStream) to the named file rather than
 * overwriting it.
 */
public class ADSBRecorder {
	String file_name;
	BufferedOutputStream output = null;
	public ADSBRecorder(String file) {
		file_name = file;
	}
	public void startRecording() {
		try {
			output = new BufferedOutputStream(new FileOutputStream(file_name, true));
			ADSBFacade.getInstance().recordStream(output);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Close errors are ignored; calling this before startRecording succeeds is silently ignored
	 * too.
	 */
	public void stopRecording() {
		try {
			output.close();
		} catch (Exception e) {
		}
	}
}
