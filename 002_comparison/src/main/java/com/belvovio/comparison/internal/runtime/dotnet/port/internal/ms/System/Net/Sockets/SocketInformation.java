/*
 * Holds an int options value and a byte array as a value-style struct, with copy and equality
 * support. Clone makes a fresh instance and fills it through CloneTo, which assigns both fields.
 * The array reference is shared, not copied, so a clone and its source see the same bytes. equals
 * compares options by value and the array through ObjectExtensions.equals.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

@SerializableAttribute
public class SocketInformation extends Struct<SocketInformation> {
    private int options;
    private byte[] protocolInfo;

    public void CloneTo(SocketInformation that) {
        that.options = this.options;
        that.protocolInfo = this.protocolInfo;
    }

    @Override
    public SocketInformation Clone() {
        SocketInformation clone = new SocketInformation();
        CloneTo(clone);
        return clone;
    }

    /**
     * Delegates to Clone so that the Java copy entry point and the struct-style one return the
     * same kind of copy.
     */
    @Override
    public Object clone() {
        return Clone();
    }

    /**
     * Both fields have to match. If a field is added, it belongs here and in CloneTo, or copies
     * and equality checks will ignore it.
     */
    private boolean valuesEqual(SocketInformation other) {
        return other.options == this.options &&
                ObjectExtensions.equals(other.protocolInfo, this.protocolInfo);
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof SocketInformation)) {
            return false;
        }
        return valuesEqual((SocketInformation) obj);
    }
}
