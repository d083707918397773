/*
 * Performs one request and response exchange per call. Each call opens a new socket, plain when
 * the data-store flag smart_e8c_ont is true and TLS otherwise, connects with readTimeout as the
 * connect timeout, and writes a big-endian 4-byte length followed by the JSON bytes. It then reads
 * until the peer closes the connection and returns the text. Any failure, including a socket that
 * could not be created, is logged and returns "".
 */
package com.huawei.ifield.ontom.comm;

import android.util.Log;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.ontom.bugreport.MainApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 *         TCP通信方式
 */
public final class SocketClient {
    private SocketClient() {
        // dummy
    }
    /**
     * Shared by every TLS socket this class creates.
     */
    private static X509TrustManager trustManager = new TrustAllManager();

    /**
     * 发送json TCP请求
     *
     * @param ip - ip地址
     * @param port - 端口
     * @param json - json请求
     * @param readTimeout - 读取超时
     * @return String 返回数据
     */
    public static String sendTcpRequest(String ip, int port, String json, int readTimeout) {

        OutputStream out = null;
        InputStream in = null;
        Socket socket;
        String result = "";
        if (MainApplication.getInstance().getDataStore().getBoolean("smart_e8c_ont")) {
            socket = createPlainSocket();
        } else {
            socket = createSslSocket();
        }

        if (socket != null) {
            try {
                socket.setTcpNoDelay(true);
                socket.setReuseAddress(true);
                // Applies to each read, so a peer that goes quiet makes the read throw, and the
                // call returns "" even if some data had arrived.
                socket.setSoTimeout(readTimeout);
                socket.setSoLinger(true, 5);
                socket.setSendBufferSize(2048);
                socket.setReceiveBufferSize(Integer.MAX_VALUE);
                socket.setKeepAlive(true);
                socket.connect(new InetSocketAddress(ip, port), readTimeout);

                // 4字节长度头 + 请求内容
                byte[] byteSend;
                // The header counts bytes, not characters; a 300-byte payload gets the header 0,
                // 0, 1, 44.
                byte[] payload = json.getBytes();
                byte sendLength[] = intToBytes(payload.length);
                int sendTotalLength = sendLength.length + payload.length;
                byteSend = new byte[sendTotalLength];
                byteSend[0] = sendLength[0];
                byteSend[1] = sendLength[1];
                byteSend[2] = sendLength[2];
                byteSend[3] = sendLength[3];
                System.arraycopy(payload, 0, byteSend, sendLength.length, payload.length);
                out = socket.getOutputStream();
                out.write(byteSend);

                in = socket.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buff = new byte[20000]; // buff用于存放循环读取的临时数据
                // Reading stops only at end of stream, so the device must close the connection
                // after replying.
                int rc = in.read(buff);
                while (rc != -1) {
                    baos.write(buff, 0, rc);
                    rc = in.read(buff);
                    Log.e("--", buff.toString());
                }
                // The text still includes the 4 header bytes, which parseResult removes.
                result = baos.toString();
            } catch (Exception e) {
                LogUtil.getInstance().debug(SocketClient.class, "sendTCPRequest", e.getMessage(), e);
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                    LogUtil.getInstance().debug(SocketClient.class, "sendTCPRequest", e.getMessage(), e);
                }
                CommonUtils.closeQuietly(in);
                CommonUtils.closeQuietly(out);
            }
        }
        return result;
    }

    private static Socket createPlainSocket() {
        LogUtil.getInstance().debug(SocketClient.class, "creatSocket", " create a socket");
        return new Socket();
    }

    /**
     * Big-endian order, most significant byte first: 300 gives 0, 0, 1, 44.
     */
    private static byte[] intToBytes(int value) {
        byte result[] = new byte[4];
        result[3] = (byte) (value & 0xff);
        result[2] = (byte) ((value >> 8) & 0xff);
        result[1] = (byte) ((value >> 16) & 0xff);
        result[0] = (byte) (value >>> 24);
        return result;
    }

    /**
     * 创建SSL Socket
     *
     * @return SSL Socket
     */
    private static SSLSocket createSslSocket() {
        // Returns an unconnected socket, or null if the TLS context cannot be built, which makes
        // sendTcpRequest return "".
        LogUtil.getInstance().debug(SocketClient.class, "creatSSLSocket", " create a ssl socket");
        SSLSocket sslSocket = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // 初始化SSLContext
            sslContext.init(null, new X509TrustManager[]{trustManager}, new SecureRandom());
            // 通过SSLContext获得SSLSocketFactory对象
            SSLSocketFactory ssf = sslContext.getSocketFactory();
            sslSocket = (SSLSocket) ssf.createSocket();
        } catch (Exception e) {
            LogUtil.getInstance().debug(SocketClient.class, "creatSSLSocket", e.getMessage(), e);
        }
        return sslSocket;
    }
}
