/*
 * Pairs a received byte buffer with the sender's endpoint as a value-style struct. Equality uses
 * buffer identity plus endpoint equality. hashCode follows the same rule, so equal results hash
 * alike. Neither field is assigned anywhere shown.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IEquatable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.IPEndPoint;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;
import java.util.Objects;

public class UdpReceiveResult extends Struct<UdpReceiveResult> implements IEquatable<UdpReceiveResult> {
    private byte[] buffer;
    private IPEndPoint remoteEndPoint;

    public byte[] getBuffer() {
        return buffer;
    }

    public IPEndPoint getRemoteEndPoint() {
        return remoteEndPoint;
    }

    /**
     * Objects.hashCode(null) is 0, so when one field is null the XOR yields just the other field's
     * hash.
     */
    @Override
    public int hashCode() {
        // Either the buffer or the remote endpoint may be null. A Java array hashes by
        // identity, which matches the reference comparison in equals.
        return Objects.hashCode(getBuffer()) ^ Objects.hashCode(getRemoteEndPoint());
    }

    @Override
    public boolean equals(Object obj) {
        // Operators.is checks the runtime type first, so a null or foreign object returns false
        // before any unboxing takes place.
        return Operators.is(obj, UdpReceiveResult.class) &&
                equals(Operators.unboxing(obj, UdpReceiveResult.class).Clone());
    }

    /**
     * The buffers are compared with ==, so two results holding equal bytes in separate arrays are
     * unequal. The endpoints are compared through ObjectExtensions.equals.
     */
    public boolean equals(UdpReceiveResult other) {
        return this.getBuffer() == other.getBuffer() &&
                ObjectExtensions.equals(this.getRemoteEndPoint(), other.getRemoteEndPoint());
    }

    public void CloneTo(UdpReceiveResult that) {
    }

    @Override
    public UdpReceiveResult Clone() {
        UdpReceiveResult clone = new UdpReceiveResult();
        CloneTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return Clone();
    }
}
