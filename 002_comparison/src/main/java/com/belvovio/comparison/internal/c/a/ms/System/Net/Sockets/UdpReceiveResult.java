package com.belvovio.comparison.internal.c.a.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.ms.System.IEquatable;
import com.belvovio.comparison.internal.c.a.ms.System.Net.IPEndPoint;
import com.belvovio.comparison.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.ms.lang.Struct;
import java.util.Objects;

/**
 * <p>Holds a UDP datagram received from a remote host.</p>
 **/
public class UdpReceiveResult
        extends Struct<UdpReceiveResult>
        implements IEquatable<UdpReceiveResult> {
    private byte[] auto_Buffer;
    private IPEndPoint auto_RemoteEndPoint;

    /**
     * <p>Gets the UDP datagram sent by a remote host.</p>
     **/
    public byte[] getBuffer() {
        return auto_Buffer;
    }

    /**
     * <p>Gets the endpoint of the remote host that sent this datagram.</p>
     **/
    public IPEndPoint getRemoteEndPoint() {
        return auto_RemoteEndPoint;
    }

    @Override
    public int hashCode() {
        // Uses the array's identity hash, which matches the reference comparison in equals.
        // Either the buffer or the endpoint may be null.
        return Objects.hashCode(getBuffer()) ^ Objects.hashCode(getRemoteEndPoint());
    }

    @Override
    public boolean equals(Object rhs) {
        return Operators.is(rhs, UdpReceiveResult.class)
                && this.equals(Operators.unboxing(rhs, UdpReceiveResult.class).Clone());
    }

    /**
     * rhs must be non-null.
     */
    public boolean equals(UdpReceiveResult rhs) {
        // Buffers compare by reference, so two results holding equal bytes in different arrays are
        // not equal. Endpoints compare through ObjectExtensions.equals.
        return ((this.getBuffer() == rhs.getBuffer())
                && (ObjectExtensions.equals(this.getRemoteEndPoint(), rhs.getRemoteEndPoint())));

    }

    public void CloneTo(UdpReceiveResult target) {
    }

    @Override
    public UdpReceiveResult Clone() {
        UdpReceiveResult newDst = new UdpReceiveResult();
        CloneTo(newDst);
        return newDst;
    }

    @Override
    public Object clone() {
        return Clone();
    }

}
