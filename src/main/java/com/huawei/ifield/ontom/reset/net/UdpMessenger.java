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
    /**
     * destIp, srcIp and destPort feed only the accessors and toString; send and receive take
     * address and port as arguments. srcPort is the base for the local ports in send.
     */
    private int destIp = 0;
    private int srcIp = 0;
    private int destPort = 0;
    private int srcPort = 0;
    /**
     * Kept as a field so close2 can close it from another thread. Closing it unblocks a pending
     * broadcast receive, which then logs and returns null.
     */
    private volatile DatagramSocket socket = null;

    /**
     * 接收UDP报文，目的地址为-1(255.255.255.255)时按广播接收，否则加入组播接收；失败时返回null
     */
    public DatagramPacket receive(int destIp, short p) {
        // Datagrams longer than 512 bytes are truncated to this buffer.
        byte[] recvData = new byte[512];
        DatagramPacket recvPacket = null;
        MulticastSocket socket0 = null;
        InetAddress destIpAddr = null;
        // Masks the short back to an unsigned port, e.g. (short) 0x9C40 becomes 40000 instead of
        // -25536.
        int destPort = p & 0XFFFF;
        try {
            destIpAddr = InetAddress.getByName(ByteUtils.intToIpString(destIp));
            if (destIp == -1) {
                this.socket = new DatagramSocket(destPort);
                recvPacket = new DatagramPacket(recvData, recvData.length, destIpAddr, srcPort);
                // Blocks with no timeout until a datagram arrives or the socket is closed.
                this.socket.receive(recvPacket);
            } else {
                socket0 = new MulticastSocket(destPort);
                socket0.joinGroup(destIpAddr);
                // true disables loopback, so multicast sent from this device is not received back
                // here.
                socket0.setLoopbackMode(true);
                recvPacket = new DatagramPacket(recvData, recvData.length);
                socket0.receive(recvPacket);
            }
        } catch (Exception e) {
            recvPacket = null;
            LogUtil.getInstance()
                    .error(UdpMessenger.class, "recvPacket", "address=" + destIpAddr + ",port=" + destPort, e);
        } finally {
            // Both sockets are closed on every path, so each call binds its port afresh.
            close2();
            if (socket0 != null) {
                socket0.disconnect();
                socket0.close();
            }
        }
        return recvPacket;
    }

    public void close2() {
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
        DatagramSocket socket1 = null;
        MulticastSocket socket2 = null;
        InetAddress destIpAddr = null;
        try {
            destIpAddr = InetAddress.getByName(ByteUtils.intToIpString(destIp));
            if (destIp == -1) {
                // Broadcast sends from srcPort + 1 and multicast from srcPort + 2. A new socket is
                // bound for each call and closed in finally.
                socket1 = new DatagramSocket(this.srcPort + 1);
                DatagramPacket sendPacket = new DatagramPacket(sendData, len, destIpAddr, destPort);
                socket1.send(sendPacket);
            } else {
                socket2 = new MulticastSocket(this.srcPort + 2);
                socket2.joinGroup(destIpAddr);
                DatagramPacket sendPacket = new DatagramPacket(sendData, len, destIpAddr, destPort);
                socket2.send(sendPacket);
            }
        } catch (Exception e) {
            LogUtil.getInstance()
                    .error(UdpMessenger.class, "sockSend", "Send error,address =" + destIpAddr + ",port = " + this.srcPort,
                            e);
        } finally {
            if (socket1 != null) {
                socket1.disconnect();
                socket1.close();
            }
            if (socket2 != null) {
                socket2.disconnect();
                socket2.close();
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
