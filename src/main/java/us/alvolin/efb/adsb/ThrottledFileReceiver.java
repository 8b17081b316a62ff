package us.alvolin.efb.adsb;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;

public class ThrottledFileReceiver extends ADSBReceiver {
	/**
	 * Closing the stream on dispose unblocks a read that is waiting.
	 */
	private static Cancellable getCancellable(final BufferedInputStream in) {
		return new Cancellable() {
			@Override
			public void cancel() throws Exception {
				in.close();
			}
		};
	}
	
	public static Observable<Packet> start(final BufferedInputStream in, final int bufferSizeInBytes) {
		Observable<Packet> obs =
		Observable.create(new ObservableOnSubscribe<Packet>() {
			@Override
			public void subscribe(ObservableEmitter<Packet> emitter) throws Exception {
				emitter.setCancellable(getCancellable(in)); 
				// Delivers one chunk every 250 ms to simulate a live feed. At end of file read
				// returns -1 and the stream completes; errors are reported, yet the loop
				// keeps going until disposed.
				while (!emitter.isDisposed()) {
					try {
						byte[] recvBuf = new byte[bufferSizeInBytes];
						int bytesRead = in.read(recvBuf, 0, recvBuf.length);
						if (bytesRead < 0) {
							if (!emitter.isDisposed()) 
								emitter.onComplete();
							break;
						}
						if (!emitter.isDisposed()) 
							emitter.onNext(new Packet(recvBuf,bytesRead));
						Thread.sleep(250);
					}
					catch (Exception e) {
						if (!emitter.isDisposed()) 
							emitter.onError(e);
					}
				}
				in.close();
			}
		}).subscribeOn(Schedulers.io());
		
		return obs;
	}
}
