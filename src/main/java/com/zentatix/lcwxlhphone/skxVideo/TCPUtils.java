/*
 * Owns one socket and its data streams: connect opens it, send frames one message, read returns
 * the next message as its own stream, and close shuts the socket. send is synchronized so commands
 * from different threads cannot interleave bytes within one message.
 */
package com.zentatix.lcwxlhphone.skxVideo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 视频平台的TCP连接。每条消息为：int长度N（大端）+ N字节：1字节类型 + 消息体；
 * 消息体字段按DataOutputStream写入（String用writeUTF，int用writeInt，byte[]为余下全部字节）。
 * LOGIN(user,password) -> LOGIN_RSP(error,uid)；PLAY(uid,cameraId) -> PLAY_RSP(error)，之后连续FRAME(width,height,jpeg)；
 * PTZ(type) -> PTZ_RSP(type,error,pan,tilt,zoom,focus)；STOP()：平台停止推流并关闭连接。
 */
public class TCPUtils {
    public static final int LOGIN = 1, LOGIN_RSP = 2, PLAY = 3, PLAY_RSP = 4, FRAME = 5, PTZ = 6, PTZ_RSP = 7, STOP = 8;
    private Socket mSocket;
    private DataInputStream mIn;
    private DataOutputStream mOut;

    public TCPUtils() {
    }

    /** readTimeout毫秒内读不到消息时read抛SocketTimeoutException */
    public void connect(String host, int port, int readTimeout) throws IOException {
        mSocket = new Socket();
        // Connection attempts give up after five seconds, separate from the read timeout set next.
        mSocket.connect(new InetSocketAddress(host, port), 5000);
        mSocket.setSoTimeout(readTimeout);
        mIn = new DataInputStream(mSocket.getInputStream());
        mOut = new DataOutputStream(mSocket.getOutputStream());
    }

    public synchronized void send(int type, Object... fields) throws IOException {
        if (mOut == null) throw new IOException("not connected");
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(buf);
        d.writeByte(type);
        for (Object f : fields) {
            // Only Integer fields go out as four-byte ints; every other object is written with
            // writeUTF of its toString text, and null is written as an empty string.
            if (f instanceof Integer) d.writeInt((Integer) f);
            else d.writeUTF(f == null ? "" : f.toString());
        }
        // The length counts the type byte plus the body: PTZ with type 3 is 1 + 4 = 5 bytes, so 9
        // bytes go out in total.
        mOut.writeInt(buf.size());
        buf.writeTo(mOut);
        mOut.flush();
    }

    /** 读一条消息，返回的流先读1字节类型，再读消息体 */
    public DataInputStream read() throws IOException {
        // Blocks until a full message arrives or the socket timeout fires; the length prefix sizes
        // the buffer directly.
        byte[] b = new byte[mIn.readInt()];
        mIn.readFully(b);
        return new DataInputStream(new ByteArrayInputStream(b));
    }

    public void close() {
        try {
            // Closing the socket also closes both streams; errors are dropped so close can be
            // called from finally blocks.
            if (mSocket != null) mSocket.close();
        } catch (IOException ignored) {
        }
    }
}
