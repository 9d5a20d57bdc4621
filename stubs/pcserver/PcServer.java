/*
 * Stand-in for the PC server, the desktop program that carries out the app's commands on the PC.
 * A small UDP server on 127.0.0.1: it answers every "Connectivity" or "Connected" datagram, prints
 * every other message on its own line, and answers "capture!!screen" with one datagram holding a
 * PNG that it renders of the last messages it received. It moves no mouse and presses no key.
 *
 * Run: java stubs/pcserver/PcServer.java PORT
 */
package pcserver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.imageio.ImageIO;

public class PcServer implements Runnable {

    public static final String CAPTURE = "capture!!screen";
    public static final int WIDTH = 320, HEIGHT = 240;
    static final int SHOWN_MESSAGES = 12;

    final DatagramSocket socket;
    /** Every message other than the handshake, in the order received. */
    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    final Deque<String> lastMessages = new ArrayDeque<>();

    /** Binds 127.0.0.1:port; port 0 takes a free one. */
    public PcServer(int port) throws SocketException {
        socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public PcServer start() {
        Thread thread = new Thread(this, "pc-server");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void close() {
        socket.close();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[65507];
        while (!socket.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buffer, buffer.length);
                socket.receive(in);
                byte[] reply = answer(new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8));
                if (reply != null)
                    socket.send(new DatagramPacket(reply, reply.length, in.getSocketAddress()));
            } catch (IOException e) {
                if (!socket.isClosed())
                    e.printStackTrace();
            }
        }
    }

    byte[] answer(String message) throws IOException {
        if (message.equals("Connectivity") || message.equals("Connected"))
            return "Connected".getBytes(StandardCharsets.UTF_8);
        System.out.println(message);
        received.add(message);
        if (message.equals(CAPTURE))
            return render();
        if (lastMessages.size() == SHOWN_MESSAGES)
            lastMessages.removeFirst();
        lastMessages.addLast(message);
        return null;
    }

    /** The "screen": the last messages received, drawn as text on a dark background. */
    byte[] render() throws IOException {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x263238));
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 14));
        int y = 18;
        g.drawString("PC server: last messages", 8, y);
        for (String message : lastMessages)
            g.drawString(message, 8, y += 18);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        PcServer server = new PcServer(Integer.parseInt(args[0]));
        System.out.println("PC server stand-in listening on 127.0.0.1:" + server.getPort());
        server.run();
    }
}
