/*
 * Exercises UdpMessenger and ByteUtils directly, with no activity on screen. roundTrip starts a
 * blocking receive on a single-thread pool. It then sends repeatedly from a second messenger until
 * the receive returns or fifty tries of 100 ms each run out, because nothing signals when the
 * receiver has bound. The first test checks a broadcast delivery and a multicast delivery on
 * loopback, including the source port the receiver sees. The second test checks the byte-order and
 * string helpers value by value.
 */
package com.huawei.ifield.ontom.reset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.huawei.ifield.ontom.reset.net.UdpMessenger;
import com.huawei.ifield.ontom.reset.util.ByteUtils;

import java.net.DatagramPacket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 21: the UDP messenger and the byte helpers as library calls (Robolectric for the app's log). */
@RunWith(RobolectricTestRunner.class)
public class UdpMessengerTest {

    /** Sends from a messenger with source port 40100 until the receive on destPort returns. */
    private static DatagramPacket roundTrip(final int destIp, final int destPort, byte[] message) throws Exception {
        final UdpMessenger receiver = new UdpMessenger();
        UdpMessenger sender = new UdpMessenger();
        sender.setSrcPort(40100);
        ExecutorService pool = Executors.newSingleThreadExecutor();
        // 40200 and 40300 are above 32767, so the short cast yields negative values (40200 becomes
        // -25336), while the low 16 bits still hold the port.
        Future<DatagramPacket> got = pool.submit(() -> receiver.receive(destIp, (short) destPort));
        DatagramPacket packet = null;
        // The loop is bounded at about five seconds; if nothing arrives, packet stays null and the
        // caller's first assertion fails with a NullPointerException.
        for (int i = 0; i < 50 && packet == null; i++) {
            sender.send(destIp, destPort, message, message.length);
            try {
                packet = got.get(100, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                // the receiver was not bound yet: send again
            }
        }
        // shutdownNow interrupts the pool thread if the receive is still running, instead of
        // waiting for it.
        pool.shutdownNow();
        return packet;
    }

    @Test
    public void broadcastAndMulticastMessagesAreReceivedOnLoopback() throws Exception {
        // intToBytes(513) gives {1, 2, 0, 0}, which is copied into an 8-byte buffer at offset 2,
        // so bytes 2 to 5 carry the value and readInt at offset 2 reads 513 back.
        byte[] message = ByteUtils.copyInto(ByteUtils.intToBytes(513), new byte[8], 2);
        DatagramPacket packet = roundTrip(-1, 40200, message);
        assertEquals(8, packet.getLength());
        assertEquals(513, ByteUtils.readInt(packet.getData(), 2));
        assertEquals(40101, packet.getPort());

        packet = roundTrip(0xEF010203, 40300, message);
        assertEquals(513, ByteUtils.readInt(packet.getData(), 2));
        assertEquals(40102, packet.getPort());
    }

    @Test
    public void byteHelpersConvertBothWays() {
        // 513 is 0x0201 and comes out low byte first, while shortToBytes writes 40000 (0x9C40)
        // high byte first into four bytes.
        assertArrayEquals(new byte[] {1, 2, 0, 0}, ByteUtils.intToBytes(513));
        assertEquals(-123456, ByteUtils.readInt(ByteUtils.intToBytes(-123456), 0));
        assertArrayEquals(new byte[] {(byte) 0x9C, 0x40, 0, 0}, ByteUtils.shortToBytes((short) 40000));
        // The four bytes of 0xC0A86401 are printed most significant first: C0 is 192, A8 is 168,
        // 64 is 100 and 01 is 1.
        assertEquals("192.168.100.1", ByteUtils.intToIpString(0xC0A86401));
        byte[] c = {'o', 'n', 't', 0, 'x'};
        // readCString stops at the first zero byte within the given length: the 'x' after the zero
        // is dropped, a leading zero gives an empty string, and with no zero the whole length is
        // read.
        assertEquals("ont", ByteUtils.readCString(c, 0, 5));
        assertEquals("", ByteUtils.readCString(new byte[] {0, 'a'}, 0, 2));
        assertEquals("ABCD", ByteUtils.readCString("xABCD".getBytes(), 1, 4));
        // subArray(c, 1, 2) takes two bytes starting at index 1, so it yields 'n' and 't'.
        assertEquals("nt", ByteUtils.bytesToString(ByteUtils.subArray(c, 1, 2), 0, 2));
    }
}
