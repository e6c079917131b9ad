/*
 * Registers socket option names as a plain Integer enumeration, where a number identifies an
 * option only together with the level it is used at.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;

/**
 * <p>Defines the socket options that can be set or read.</p>
 **/
public final class SocketOptionName extends Enum {
    static {
        Enum.register(new SimpleEnum(SocketOptionName.class, Integer.class) {
                          {
                              // The socket-level options from Debug to OutOfBandInline are single
                              // bits, from 1 up to 256.
                              addConstant("Debug", 1L);
                              addConstant("AcceptConnection", 2L);
                              addConstant("ReuseAddress", 4L);
                              addConstant("KeepAlive", 8L);
                              addConstant("DontRoute", 16L);
                              addConstant("Broadcast", 32L);
                              addConstant("UseLoopback", 64L);
                              addConstant("Linger", 128L);
                              addConstant("OutOfBandInline", 256L);
                              // DontLinger is the bitwise complement of Linger, ~128 = -129, and
                              // ExclusiveAddressUse is the complement of ReuseAddress, ~4 = -5,
                              // which keeps both apart from every positive value.
                              addConstant("DontLinger", -129L);
                              addConstant("ExclusiveAddressUse", -5L);
                              // TcpClient uses SendBuffer 4097, ReceiveBuffer 4098, SendTimeout
                              // 4101 and ReceiveTimeout 4102 together with level 65535.
                              addConstant("SendBuffer", 4097L);
                              addConstant("ReceiveBuffer", 4098L);
                              addConstant("SendLowWater", 4099L);
                              addConstant("ReceiveLowWater", 4100L);
                              addConstant("SendTimeout", 4101L);
                              addConstant("ReceiveTimeout", 4102L);
                              addConstant("Error", 4103L);
                              addConstant("Type", 4104L);
                              // MaxConnections is Integer.MAX_VALUE, 2147483647.
                              addConstant("MaxConnections", 2147483647L);
                              // From here the numbers restart, so 1 is also IPOptions, NoDelay and
                              // NoChecksum; TcpClient pairs NoDelay with level 6 to select the TCP
                              // meaning.
                              addConstant("IPOptions", 1L);
                              addConstant("HeaderIncluded", 2L);
                              addConstant("TypeOfService", 3L);
                              addConstant("IpTimeToLive", 4L);
                              addConstant("MulticastInterface", 9L);
                              addConstant("MulticastTimeToLive", 10L);
                              addConstant("MulticastLoopback", 11L);
                              addConstant("AddMembership", 12L);
                              addConstant("DropMembership", 13L);
                              addConstant("DontFragment", 14L);
                              addConstant("AddSourceMembership", 15L);
                              addConstant("DropSourceMembership", 16L);
                              addConstant("BlockSource", 17L);
                              addConstant("UnblockSource", 18L);
                              addConstant("PacketInformation", 19L);
                              addConstant("NoDelay", 1L);
                              addConstant("BsdUrgent", 2L);
                              addConstant("Expedited", 2L);
                              addConstant("NoChecksum", 1L);
                              addConstant("ChecksumCoverage", 20L);
                              addConstant("HopLimit", 21L);
                              addConstant("UpdateAcceptContext", 28683L);
                              addConstant("UpdateConnectContext", 28688L);
                          }
                      }
        );
    }

    private SocketOptionName() {
    }

}
