/*
 * Contract for a native-style socket backend that GHSocketFactory hands out as stream or UDP
 * instances. Operations ending in _internal report failure through an int[] out-parameter rather
 * than by throwing, so callers must inspect it after each call.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.ms.System.Net.EndPoint;
import com.belvovio.comparison.internal.c.a.ms.System.Net.SocketAddress;
import com.belvovio.comparison.internal.c.a.ms.System.Net.Sockets.Socket;

public interface GHSocket {

    /**
     * The factory writes its status into element 0 of the error array, with 0 meaning success, so
     * callers should pass an array of at least one element.
     */
    void blocking_internal(boolean value, int[] error);
    EndPoint localEndPoint_internal(int[] error);

    EndPoint remoteEndPoint_internal(int[] error);

    /**
     * Accept yields another GHSocket for the new connection instead of a Socket wrapper.
     */
    GHSocket accept_internal(int[] error);

    void bind_internal(EndPoint localEP, int[] error);

    void close_internal(int[] error);

    void connect_internal(EndPoint remoteEP, int[] error);

    void listen_internal(int backlog, int[] error);

    boolean poll_internal(int microSeconds, int mode, Socket socket, int[] error);

    int receive_internal(byte[] buf, int offset, int count, int flags, int[] error);

    /**
     * The SocketAddress array is an out-parameter that carries the sender's address back to the
     * caller, alongside the returned count.
     */
    int recvFrom_internal(byte[] buf, int offset, int count, int flags, SocketAddress[] sockaddr, int[] error);

    int send_internal(byte[] buf, int offset, int count, int flags, int[] error);

    int sendTo_internal(byte[] buf, int offset, int count, int flags, EndPoint sockaddr, int[] error);

    void setSocketOption_internal(int level, int option_name, Object value, byte[] byte_val, int int_val, int[] error);

    void shutdown_internal(int how, int[] error);

    /**
     * Takes no error array, so failures here cannot be reported through the out-parameter
     * convention.
     */
    GHSocket changeToSSL(EndPoint iep);

    boolean isBound();

    boolean isListen();
}
