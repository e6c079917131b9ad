/*
 * Registers named socket error codes as a plain Integer enumeration, not flags, so each value
 * names one error and values are compared whole rather than combined.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;

/**
 * <p>Specifies socket error codes.</p>
 **/
public final class SocketError extends Enum {
    static {
        Enum.register(new SimpleEnum(SocketError.class, Integer.class) {
                          {
                              // Most codes lie between 10004 and 10109, and each value here is
                              // distinct.
                              addConstant("AccessDenied", 10013L);
                              addConstant("AddressAlreadyInUse", 10048L);
                              addConstant("AddressFamilyNotSupported", 10047L);
                              // TcpClient.connect raises a SocketException with this code, 10049,
                              // when asked to connect to the IPv4 or IPv6 wildcard address.
                              addConstant("AddressNotAvailable", 10049L);
                              addConstant("AlreadyInProgress", 10037L);
                              addConstant("ConnectionAborted", 10053L);
                              addConstant("ConnectionRefused", 10061L);
                              addConstant("ConnectionReset", 10054L);
                              addConstant("DestinationAddressRequired", 10039L);
                              addConstant("Disconnecting", 10101L);
                              addConstant("Fault", 10014L);
                              addConstant("HostDown", 10064L);
                              // HostNotFound, TryAgain, NoRecovery and NoData form a separate
                              // group numbered 11001 to 11004.
                              addConstant("HostNotFound", 11001L);
                              addConstant("HostUnreachable", 10065L);
                              addConstant("InProgress", 10036L);
                              addConstant("Interrupted", 10004L);
                              addConstant("InvalidArgument", 10022L);
                              // IOPending (997) and OperationAborted (995) are the only codes
                              // below 10000 apart from Success and SocketError.
                              addConstant("IOPending", 997L);
                              addConstant("IsConnected", 10056L);
                              addConstant("MessageSize", 10040L);
                              addConstant("NetworkDown", 10050L);
                              addConstant("NetworkReset", 10052L);
                              addConstant("NetworkUnreachable", 10051L);
                              addConstant("NoBufferSpaceAvailable", 10055L);
                              addConstant("NoData", 11004L);
                              addConstant("NoRecovery", 11003L);
                              addConstant("NotConnected", 10057L);
                              addConstant("NotInitialized", 10093L);
                              addConstant("NotSocket", 10038L);
                              addConstant("OperationAborted", 995L);
                              addConstant("OperationNotSupported", 10045L);
                              addConstant("ProcessLimit", 10067L);
                              addConstant("ProtocolFamilyNotSupported", 10046L);
                              addConstant("ProtocolNotSupported", 10043L);
                              addConstant("ProtocolOption", 10042L);
                              addConstant("ProtocolType", 10041L);
                              addConstant("Shutdown", 10058L);
                              // SocketError (-1) is the only negative value and Success (0) the
                              // only zero, so neither can be mistaken for one of the numbered
                              // failures.
                              addConstant("SocketError", -1L);
                              addConstant("SocketNotSupported", 10044L);
                              addConstant("Success", 0L);
                              addConstant("SystemNotReady", 10091L);
                              addConstant("TimedOut", 10060L);
                              addConstant("TooManyOpenSockets", 10024L);
                              addConstant("TryAgain", 11002L);
                              addConstant("TypeNotFound", 10109L);
                              addConstant("VersionNotSupported", 10092L);
                              addConstant("WouldBlock", 10035L);

                          }
                      }
        );
    }

    private SocketError() {
    }

}
