// Stand-in for the SKX video platform: a plain TCP server on loopback that speaks the app's skxVideo.TCPUtils protocol.
package com.zentatix.backend.video;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * Messages: int length N (big-endian), then N bytes: 1 byte type + body (String = writeUTF, int = writeInt, bytes = the rest).
 * LOGIN(1: user, password) -> LOGIN_RSP(2: error, uid); error 501 for an unknown user or a wrong password.
 * PLAY(3: uid, cameraId) -> PLAY_RSP(4: error), error 1 for an unknown uid, 1101 for an unknown camera;
 * on 0 it sends FRAME(5: width, height, jpeg) every 100 ms until STOP(8) or the connection closes.
 * PTZ(6: type) -> PTZ_RSP(7: type, error, pan, tilt, zoom, focus); types are start/stop pairs (even starts, odd stops):
 * up 0/1, down 2/3, left 4/5, right 6/7, focus near 16/17, far 18/19, zoom in 20/21, out 22/23; error 11 for another
 * type, 10 when the connection plays no camera. While a move runs the camera's state changes with time.
 */
public class VideoPlatformStub {
    static final int LOGIN = 1, LOGIN_RSP = 2, PLAY = 3, PLAY_RSP = 4, FRAME = 5, PTZ = 6, PTZ_RSP = 7, STOP = 8;
    public static final int DEFAULT_PORT = 18090;
    public static final Map<String, String> USERS = Collections.singletonMap("sa", "PASSWORD_PLACEHOLDER");

    private final int mPort;
    private final Map<String, String> mUsers;
    private final Map<String, Camera> mCameras = new LinkedHashMap<>();
    private final Set<String> mSessions = ConcurrentHashMap.newKeySet();
    private final Set<Socket> mClients = ConcurrentHashMap.newKeySet();
    private ServerSocket mServer;

    /** The cameras are those of the video points in the backend stand-in's data file */
    public VideoPlatformStub(int port, Path dataFile) throws IOException {
        this(port, USERS, cameras(dataFile));
    }

    /** The Vedioid of each "VedioPoint" in the data file's baseData that has one */
    static List<String> cameras(Path dataFile) throws IOException {
        List<String> ids = new ArrayList<>();
        String json = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("baseData")) {
            JsonObject b = e.getAsJsonObject();
            if ("VedioPoint".equals(b.get("Kind").getAsString()) && !b.get("Vedioid").getAsString().isEmpty()) {
                ids.add(b.get("Vedioid").getAsString());
            }
        }
        return ids;
    }

    /** port 0 picks a free port (see getPort) */
    public VideoPlatformStub(int port, Map<String, String> users, Collection<String> cameras) {
        mPort = port;
        mUsers = users;
        for (String id : cameras) mCameras.put(id, new Camera(id));
    }

    public synchronized void start() throws IOException {
        mServer = new ServerSocket(mPort, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "video-stub");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return mServer.getLocalPort();
    }

    public Camera getCamera(String id) {
        return mCameras.get(id);
    }

    public synchronized void stop() {
        try {
            if (mServer != null) mServer.close();
        } catch (IOException ignored) {
        }
        for (Socket s : mClients) close(s);
    }

    private void acceptLoop() {
        while (!mServer.isClosed()) {
            try {
                Socket s = mServer.accept();
                mClients.add(s);
                Thread t = new Thread(() -> serve(s), "video-stub-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        Camera playing = null;
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                DataInputStream m = new DataInputStream(new ByteArrayInputStream(b));
                int type = m.readByte();
                if (type == LOGIN) {
                    String user = m.readUTF(), password = m.readUTF();
                    if (password.equals(mUsers.get(user))) {
                        String uid = UUID.randomUUID().toString();
                        mSessions.add(uid);
                        send(out, LOGIN_RSP, 0, uid);
                    } else {
                        send(out, LOGIN_RSP, 501, "");
                    }
                } else if (type == PLAY && playing == null) {
                    String uid = m.readUTF();
                    Camera cam = mCameras.get(m.readUTF());
                    int error = !mSessions.contains(uid) ? 1 : cam == null ? 1101 : 0;
                    send(out, PLAY_RSP, error);
                    if (error == 0) {
                        playing = cam;
                        Thread t = new Thread(() -> stream(s, out, cam), "video-stub-frames");
                        t.setDaemon(true);
                        t.start();
                    }
                } else if (type == PTZ) {
                    int cmd = m.readInt();
                    if (playing == null) {
                        send(out, PTZ_RSP, cmd, 10, 0, 0, 0, 0);
                        continue;
                    }
                    synchronized (playing) {
                        int error = playing.command(cmd) ? 0 : 11;
                        send(out, PTZ_RSP, cmd, error, (int) playing.pan, (int) playing.tilt, (int) playing.zoom, (int) playing.focus);
                    }
                } else if (type == STOP) {
                    break;
                }
            }
        } catch (IOException ignored) {
            // the client went away
        }
        close(s);
    }

    private void stream(Socket s, DataOutputStream out, Camera cam) {
        try {
            for (int n = 1; !s.isClosed(); n++) {
                send(out, FRAME, 320, 240, cam.frame(n));
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException ignored) {
        }
        close(s);
    }

    private void close(Socket s) {
        mClients.remove(s);
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    private static void send(DataOutputStream out, int type, Object... fields) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(buf);
        d.writeByte(type);
        for (Object f : fields) {
            if (f instanceof Integer) d.writeInt((Integer) f);
            else if (f instanceof byte[]) d.write((byte[]) f);
            else d.writeUTF(f.toString());
        }
        synchronized (out) {
            out.writeInt(buf.size());
            buf.writeTo(out);
            out.flush();
        }
    }

    /** A camera's pan (0..360 degrees), tilt (-90..90), zoom (1..20) and focus (0..100), moving while a command runs. */
    public static class Camera {
        // by command type / 2: up, down, left, right, (unused x4), focus near, far, zoom in, out
        private static final int[] AXIS = {1, 1, 0, 0, -1, -1, -1, -1, 3, 3, 2, 2};
        private static final int[] SIGN = {1, -1, -1, 1, 0, 0, 0, 0, -1, 1, 1, -1};
        private static final double[] SPEED = {30, 20, 4, 50}; // per second: pan, tilt, zoom, focus
        public final String id;
        public double pan, tilt, zoom = 1, focus = 50;
        private final int[] mMove = new int[4];
        private long mLast = System.currentTimeMillis();

        Camera(String id) {
            this.id = id;
        }

        /** Starts or stops a move; false for an unknown type */
        synchronized boolean command(int type) {
            int i = type / 2;
            if (type < 0 || type > 23 || AXIS[i] < 0) return false;
            advance();
            mMove[AXIS[i]] = type % 2 == 0 ? SIGN[i] : 0;
            return true;
        }

        synchronized void advance() {
            long now = System.currentTimeMillis();
            double sec = (now - mLast) / 1000.0;
            mLast = now;
            pan = ((pan + mMove[0] * SPEED[0] * sec) % 360 + 360) % 360;
            tilt = Math.max(-90, Math.min(90, tilt + mMove[1] * SPEED[1] * sec));
            zoom = Math.max(1, Math.min(20, zoom + mMove[2] * SPEED[2] * sec));
            focus = Math.max(0, Math.min(100, focus + mMove[3] * SPEED[3] * sec));
        }

        /** A 320x240 JPEG in the camera's own colour with its id, the frame number and its state drawn on it */
        byte[] frame(int n) throws IOException {
            BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(Color.HSBtoRGB((id.hashCode() & 0xff) / 255f, 0.6f, 0.5f)));
            g.fillRect(0, 0, 320, 240);
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 18));
            synchronized (this) {
                advance();
                g.drawString(id + "  #" + n, 10, 28);
                g.drawString(String.format("P%.0f T%.0f Z%.1f F%.0f", pan, tilt, zoom, focus), 10, 228);
                int r = (int) (80 / zoom) + 4;
                g.drawRect(160 - r, 130 - r, 2 * r, 2 * r);
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        }
    }

    /** args: [port] [backend data file] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        VideoPlatformStub stub = new VideoPlatformStub(port,
                Paths.get(args.length > 1 ? args[1] : "stubs/backend/backend-data.json"));
        stub.start();
        System.out.println("video platform stand-in on 127.0.0.1:" + stub.getPort() + " cameras " + stub.mCameras.keySet());
        Thread.currentThread().join();
    }
}
