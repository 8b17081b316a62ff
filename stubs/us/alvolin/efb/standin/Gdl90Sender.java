/*
 * Stand-in for the ADS-B receiver, a device on the cockpit's Wi-Fi: it sends the GDL 90 frames of
 * a recorded stream (the bytes as the app records them: frames between 0x7E flags) over UDP to a
 * port of this machine, one datagram a frame, the whole recording once a second as a receiver
 * sends its heartbeat and reports, until stopped.
 */
package us.alvolin.efb.standin;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Gdl90Sender {
    private final DatagramSocket socket;
    private final Thread thread;

    private Gdl90Sender(final List<byte[]> frames, final int port) throws IOException {
        socket = new DatagramSocket();
        thread = new Thread(() -> {
            InetAddress host = InetAddress.getLoopbackAddress();
            try {
                while (!socket.isClosed()) {
                    for (byte[] frame : frames) {
                        // Each second the recording is sent again byte for byte to this machine's
                        // loopback address, so heartbeat time stamps and traffic positions repeat
                        // unchanged. A GDL 90 receiver instead broadcasts on its Wi-Fi network,
                        // with a new time in each heartbeat and current reports.
                        socket.send(new DatagramPacket(frame, frame.length, host, port));
                    }
                    Thread.sleep(1000);
                }
            } catch (IOException | InterruptedException e) {
                socket.close();
            }
        }, "gdl90-sender");
        thread.setDaemon(true);
        thread.start();
    }

    /** Starts sending the frames held in file to port on this machine. */
    public static Gdl90Sender start(File file, int port) throws IOException {
        byte[] data = Files.readAllBytes(file.toPath());
        List<byte[]> frames = new ArrayList<>();
        int start = -1;
        for (int i = 0; i < data.length; i++) {
            if (data[i] != 0x7E) {
                continue;
            }
            if (start >= 0 && i > start + 1) {
                frames.add(Arrays.copyOfRange(data, start, i + 1));
                start = -1;
            } else {
                start = i;
            }
        }
        return new Gdl90Sender(frames, port);
    }

    public void stop() throws InterruptedException {
        socket.close();
        thread.interrupt();
        thread.join();
    }
}
