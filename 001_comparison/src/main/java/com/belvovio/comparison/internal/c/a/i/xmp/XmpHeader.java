/*
 * Represents the xpacket processing instruction, holding a packet id and rendering it with the
 * U+FEFF byte order mark as the begin value. Equality treats null and empty ids alike and
 * otherwise compares ids with StringFormatter.isEqual, and copy yields a new header with the same
 * id.
 */
package com.belvovio.comparison.internal.c.a.i.xmp;

import com.belvovio.comparison.internal.ext.lib.graphics.internal.common.LoadOptions2;
import com.belvovio.comparison.internal.ext.lib.graphics.internal.common.ObjectComparer;
import com.belvovio.comparison.internal.ext.lib.graphics.internal.common.StringFormatter;

public final class XmpHeader implements XmpSerializable, LoadOptions2<XmpHeader> {
    private String packetId;

    public XmpHeader() {
    }

    public XmpHeader(String value) {
        this.packetId = value;
    }

    @Override
    public String getXmlValue() {
        return StringFormatter.format("<?{0} begin=\"{1}\" id=\"{2}\" ?>", new Object[]{"xpacket", "\uFEFF", this.packetId});
    }

    public boolean isEqualHeader(XmpHeader other) {
        if (other == null) {
            return false;
        } else if (ObjectComparer.areEqual(this.packetId, other.packetId)) {
            return true;
        } else {
            // Null and empty ids count as equal to each other; when only one side has an id, the
            // headers differ.
            if (StringFormatter.isNullOrEmpty(this.packetId) && StringFormatter.isNullOrEmpty(other.packetId)) {
                return true;
            } else if (!StringFormatter.isNullOrEmpty(this.packetId) && !StringFormatter.isNullOrEmpty(other.packetId)) {
                return StringFormatter.isEqual(this.packetId, other.packetId, (short) 5);
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof XmpHeader)) {
            return false;
        } else {
            return this.isEqualHeader((XmpHeader) obj);
        }
    }

    @Override
    public int hashCode() {
        // A null id adds nothing, so the hash is then 13 plus the hash of the type name.
        int hash = 13;
        hash += "XmpHeader".hashCode();
        if (this.packetId != null) {
            hash += StringFormatter.normalizeCase(this.packetId).hashCode();
        }

        return hash;
    }

    public final XmpHeader copy() {
        return new XmpHeader(this.packetId);
    }
}
