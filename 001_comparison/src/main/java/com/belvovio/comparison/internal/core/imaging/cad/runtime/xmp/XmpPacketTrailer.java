/*
 * Produces the XMP packet trailer processing instruction, with the only state being a flag for
 * writable or read-only. Equality and hashing use just that flag.
 */
package com.belvovio.comparison.internal.core.imaging.cad.runtime.xmp;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ApproxComparable;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.system.BooleanUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public final class XmpPacketTrailer implements XmpSerializable, ApproxComparable<XmpPacketTrailer> {
    private boolean writable;

    public XmpPacketTrailer(boolean writable) {
        this.writable = writable;
    }

    public XmpPacketTrailer() {
        this(false);
    }

    @Override
    public String serialize() {
        // A writable trailer gives <?xpacket end='w'?> and a read-only one gives end='r'.
        return StringUtils.format("<?{0} end='{1}'?>", new Object[]{"xpacket", (this.writable ? "w" : "r")});
    }

    public boolean sameAs(XmpPacketTrailer other) {
        if (other == null) {
            return false;
        }
        // A null argument returns false, and otherwise the two writable flags are compared.
        return BooleanUtils.areEqual(this.writable, other.writable);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The instanceof check also rejects null before the call to sameAs.
        if (!(obj instanceof XmpPacketTrailer)) {
            return false;
        }
        return sameAs((XmpPacketTrailer) obj);
    }

    @Override
    public int hashCode() {
        // The hash mixes a fixed tag with the flag, so equal trailers always hash the same.
        return StringUtils.hashOf(new Object[]{"XMpTrailer", this.writable}).hashCode();
    }
}
