/*
 * Wraps a UDP socket in an Observable that emits each received datagram as a Packet on an io
 * thread. It fails only once the socket has been closed.
 */
package us.alvolin.efb.adsb;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

public class WifiReceiver {
	private static Cancellable getCancellable(final DatagramSocket udpSocket) {
		return new Cancellable() {
            @Override
            public void cancel() throws Exception {
                if (udpSocket != null) {
					// The socket is left open on dispose.
					udpSocket.isClosed();
				}
            }
        };
	}
	
	/**
	 * With 4096 from startWifi, a datagram larger than the buffer is cut to the buffer size by
	 * DatagramSocket.receive.
	 */
	public static Observable<Packet> start(final DatagramSocket udpSocket, final int bufferSizeInBytes) {
		Observable<Packet> obs =
		Observable.create(new ObservableOnSubscribe<Packet>() {
			@Override
			public void subscribe(ObservableEmitter<Packet> emitter) throws Exception {
				emitter.setCancellable(getCancellable(udpSocket)); 
				// Receive errors are logged, and the loop keeps reading until disposed or the socket closes.
				while (!emitter.isDisposed()) {
					try {
						// A new array for each datagram means an emitted packet's bytes are never
						// overwritten by the next receive.
						byte[] recvBuf = new byte[bufferSizeInBytes];
						DatagramPacket udpPacket = new DatagramPacket(recvBuf, recvBuf.length);
						udpSocket.receive(udpPacket);
						// getLength is the number of bytes actually received, so the unused tail
						// of the buffer is not counted.
						emitter.onNext(new Packet(udpPacket.getData(), udpPacket.getLength()));
					}
					catch (Exception e) {
						Log.e("adsb", "Adsb error: ",e);
						// The error is passed on and the loop ends only when the socket is closed;
						// other errors are retried.
						if (udpSocket.isClosed()) {
							if (!emitter.isDisposed()) {
								emitter.onError(e);
							}
							return;
						}
					}
				}
			}
		}).subscribeOn(Schedulers.io());
		
		return obs;
	}
}
