/*
 * Sends and receives single UDP datagrams, using broadcast when the destination address int is -1
 * and multicast otherwise. Each send or receive opens its own socket and closes it in finally, so
 * no socket outlives a call. The one exception to call-local sockets is the broadcast receive
 * socket, which is kept in a field so close can interrupt a blocked receive from another thread.
 * Failures are logged, not thrown, and receive reports them by returning null. send and receive
 * take the destination as arguments, while the stored fields serve the getters and toString,
 * except srcPort, which send uses to pick its local port.
 */
package com.huawei.ifield.ontom.reset.net;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.ontom.reset.util.ByteUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;

/**
 * udp通信
 */
public class UdpMessenger {
    private int destIp = 0;
    private int srcIp = 0;
    private int destPort = 0;
    private int srcPort = 0;
    /**
     * Kept as a field so close can close it from another thread. Closing it unblocks a pending
     * broadcast receive, which then logs and returns null.
     */
    private volatile DatagramSocket socket = null;

    /**
     * 接收UDP报文，目的地址为-1(255.255.255.255)时按广播接收，否则加入组播接收；失败时返回null
     */
    public DatagramPacket receive(int destIp, short port) {
        // Holds up to 512 bytes. A longer datagram is cut to fit, and receive sets the packet
        // length to the bytes actually kept.
        byte[] recvData = new byte[512];
        DatagramPacket recvPacket = null;
        MulticastSocket multicastSocket = null;
        InetAddress destIpAddr = null;
        // Masking turns the signed short into an unsigned port, so a port above 32767 passed as a
        // negative short comes back intact: (short) -1 becomes 65535.
        int destPort = port & 0XFFFF;
        try {
            destIpAddr = InetAddress.getByName(ByteUtils.intToIpString(destIp));
            if (destIp == -1) {
                // Stored before the blocking receive so a concurrent close can reach it.
                this.socket = new DatagramSocket(destPort);
                // The address and srcPort set here are replaced by the sender's address and port
                // once receive fills the packet.
                recvPacket = new DatagramPacket(recvData, recvData.length, destIpAddr, srcPort);
                this.socket.receive(recvPacket);
            } else {
                multicastSocket = new MulticastSocket(destPort);
                multicastSocket.joinGroup(destIpAddr);
                // The argument of setLoopbackMode means "disable", so true asks that multicast
                // sent from this host is not looped back to it.
                multicastSocket.setLoopbackMode(true);
                recvPacket = new DatagramPacket(recvData, recvData.length);
                multicastSocket.receive(recvPacket);
            }
        } catch (Exception e) {
            recvPacket = null;
            LogUtil.getInstance()
                    .error(UdpMessenger.class, "recvPacket", "address=" + destIpAddr + ",port=" + destPort, e);
        } finally {
            // Closes and clears the broadcast field on every path, including after an exception.
            close();
            if (multicastSocket != null) {
                multicastSocket.disconnect();
                multicastSocket.close();
            }
        }
        return recvPacket;
    }

    /**
     * Reads the field once into a local, so a concurrent reset to null between the check and the
     * close cannot cause a NullPointerException. Calling it with nothing open does nothing.
     */
    public void close() {
        DatagramSocket s = this.socket;
        if (s != null) {
            try {
                s.disconnect();
                s.close();
                this.socket = null;
            } catch (Exception ex) {
                LogUtil.getInstance().error(UdpMessenger.class, "closeWifiLock", ex.getMessage(), ex);
            }
        }
    }

    public void setDestIp(int destIp) {
        this.destIp = destIp;
    }

    /**
     * 发送UDP报文，目的地址为-1(255.255.255.255)时按广播发送，否则按组播发送
     */
    public void send(int destIp, int destPort, byte[] sendData, int len) {
        DatagramSocket broadcastSocket = null;
        MulticastSocket multicastSocket = null;
        InetAddress destIpAddr = null;
        try {
            destIpAddr = InetAddress.getByName(ByteUtils.intToIpString(destIp));
            if (destIp == -1) {
                // Binds a local port derived from srcPort: +1 for broadcast and +2 for multicast.
                // With srcPort 5000, a broadcast goes out from port 5001.
                broadcastSocket = new DatagramSocket(this.srcPort + 1);
                // Only the first len bytes of sendData are sent.
                DatagramPacket sendPacket = new DatagramPacket(sendData, len, destIpAddr, destPort);
                broadcastSocket.send(sendPacket);
            } else {
                multicastSocket = new MulticastSocket(this.srcPort + 2);
                multicastSocket.joinGroup(destIpAddr);
                DatagramPacket sendPacket = new DatagramPacket(sendData, len, destIpAddr, destPort);
                multicastSocket.send(sendPacket);
            }
        } catch (Exception e) {
            LogUtil.getInstance()
                    .error(UdpMessenger.class, "sockSend", "Send error,address =" + destIpAddr + ",port = " + this.srcPort,
                            e);
        } finally {
            if (broadcastSocket != null) {
                broadcastSocket.disconnect();
                broadcastSocket.close();
            }
            if (multicastSocket != null) {
                multicastSocket.disconnect();
                multicastSocket.close();
            }
        }
    }


    public int getDestIp() {
        return this.destIp;
    }

    public void setSrcIp(int srcIp) {
        this.srcIp = srcIp;
    }

    public int getDestPort() {
        return this.destPort;
    }

    public void setDestPort(int destPort) {
        this.destPort = destPort;
    }

    public void setSrcPort(int srcPort) {
        this.srcPort = srcPort;
    }

    @Override
    public String toString() {
        StringBuilder strBuild = new StringBuilder();
        strBuild.append("dIP=").append(this.destIp);
        strBuild.append(",").append("sIP=").append(this.srcIp);
        strBuild.append(",").append("dPort=").append(this.destPort);
        strBuild.append(",").append("sPort=").append(this.srcPort);
        return strBuild.toString();
    }
}
