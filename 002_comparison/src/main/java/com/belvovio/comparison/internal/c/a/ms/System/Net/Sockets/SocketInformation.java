package com.belvovio.comparison.internal.c.a.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.ms.lang.Struct;

/**
 * <p>Stores the internal state of a socket.</p>
 **/
@SerializableAttribute
public class SocketInformation
        extends Struct<SocketInformation> {
    private int options;
    private byte[] protocol_info;

    /**
     * This is a shallow copy. The target shares the same protocol_info array, so changing its
     * bytes affects both objects.
     */
    public void CloneTo(SocketInformation target) {
        target.options = options;
        target.protocol_info = protocol_info;
    }

    @Override
    public SocketInformation Clone() {
        SocketInformation newDst = new SocketInformation();
        CloneTo(newDst);
        return newDst;
    }

    @Override
    public Object clone() {
        return Clone();
    }

    /**
     * Two instances are equal only when options match and ObjectExtensions.equals accepts the two
     * protocol_info arrays.
     */
    private boolean EqualsByValue(SocketInformation obj) {
        return (obj.options == this.options && ObjectExtensions.equals(obj.protocol_info, this.protocol_info));
    }

    /**
     * <p>Indicates whether the value of the current object is equal to the value of the specified object.</p>
     *
     * @param obj The object to compare with the current object.
     * @return <p>true if the value of the specified object is equal to the
     * value of the current object; otherwise, false.</p>
     **/
    @Override
    public boolean equals(Object obj) {
        assert (obj != null);
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }
        // The same instance is equal without comparing any fields.
        if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }
        // An object of another type is never equal, but a subclass passes this check.
        if (!(obj instanceof SocketInformation)) {
            return false;
        }
        return this.EqualsByValue((SocketInformation) obj);
    }

}
