/*
 * Registers socket option names as a SimpleEnum of int values. Several groups of names reuse the
 * same numbers: Debug, IPOptions, NoDelay and NoChecksum are all 1. A number on its own therefore
 * does not pick out one name; a matching level has to be known as well. The numbers registered
 * here are the raw values TcpClient passes to setSocketOption.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

public final class SocketOptionName extends Enum {
    private SocketOptionName() {
    }

    static {
        Class<SocketOptionName> type = SocketOptionName.class;
        Enum.register(new SimpleEnum(type, Integer.class) {
            {
                // The first group, from 1 to 256, uses single-bit values.
                addConstant("Debug", 1L);
                addConstant("AcceptConnection", 2L);
                addConstant("ReuseAddress", 4L);
                addConstant("KeepAlive", 8L);
                addConstant("DontRoute", 16L);
                addConstant("Broadcast", 32L);
                addConstant("UseLoopback", 64L);
                addConstant("Linger", 128L);
                addConstant("OutOfBandInline", 256L);
                // DontLinger is the bitwise complement of Linger (~128 = -129), and
                // ExclusiveAddressUse is the complement of ReuseAddress (~4 = -5).
                addConstant("DontLinger", -129L);
                addConstant("ExclusiveAddressUse", -5L);
                // SendBuffer through Type run consecutively from 4097 to 4104. TcpClient uses
                // 4097, 4098, 4101 and 4102 with level 65535.
                addConstant("SendBuffer", 4097L);
                addConstant("ReceiveBuffer", 4098L);
                addConstant("SendLowWater", 4099L);
                addConstant("ReceiveLowWater", 4100L);
                addConstant("SendTimeout", 4101L);
                addConstant("ReceiveTimeout", 4102L);
                addConstant("Error", 4103L);
                addConstant("Type", 4104L);
                // MaxConnections is 2^31 - 1, the largest value that fits the Integer underlying
                // type.
                addConstant("MaxConnections", 2147483647L);
                // Numbering restarts at 1 here, so these names collide in value with the entries
                // above.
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
                // BsdUrgent and Expedited share the value 2.
                addConstant("Expedited", 2L);
                addConstant("NoChecksum", 1L);
                addConstant("ChecksumCoverage", 20L);
                addConstant("HopLimit", 21L);
                addConstant("UpdateAcceptContext", 28683L);
                addConstant("UpdateConnectContext", 28688L);
            }
        });
    }
}
