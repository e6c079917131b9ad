package com.belvovio.comparison.internal.c.a.i.xmp;

import com.belvovio.comparison.internal.shaded.vendor.lib.internal.runtime.BooleanHelper;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.runtime.Equatable;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.runtime.StringHelper;

/**
 * Immutable class represents Xmp packet trailer tag
 */
public final class XmpTrailer implements XmpSerializable, Equatable<XmpTrailer> {
    /**
     * Attribute which means readwrite permission to the xmp processor;
     * the attribute is contributed to xmp trailer tag like below &lt;?xpacket end='w'?&gt;
     */
    private boolean writable;

    /**
     * Creates an instance of the class
     * @param writable The xpacket attribute
     */
    public XmpTrailer(boolean writable) {
        // The flag is only set here, so an instance keeps its value for its whole life.
        this.writable = writable;
    }

    /**
     * Creates an instance of the class
     * The attribute is contributed to xmp trailer tag like below &lt;?xpacket end='w'?&gt; means writable
     */
    public XmpTrailer() {
        // The default trailer is read-only: end='r'.
        this(false);
    }

    /**
     * Gets a packet trailer
     *
     * @return The packet trailer value
     */
    @Override
    public String getXmlValue() {
        // For example, true gives <?xpacket end='w'?> and false gives <?xpacket end='r'?>.
        return StringHelper.format("<?{0} end='{1}'?>", new Object[]{"xpacket", writable ? "w" : "r"});
    }

    /**
     * Determines whether the current object is equal to object 'obj'
     * @param obj The object to compare with the current instance.
     * @return true if 'obj' is not null and the writable flags are equal
     */
    public boolean isEqualTo(XmpTrailer obj) {
        if (obj == null) {
            return false;
        }

        XmpTrailer t2 = obj;
        return (BooleanHelper.equalValues(this.writable, t2.writable));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // Null and objects of other types compare as not equal.
        XmpTrailer t = obj instanceof XmpTrailer ? (XmpTrailer) obj : (XmpTrailer) null;
        if (t == null) {
            return false;
        }
        return isEqualTo(t);
    }

    @Override
    public int hashCode() {
        // The hash depends only on the flag, matching equals, so there are just two distinct hash
        // values.
        return StringHelper.concat(new Object[]{"XMpTrailer", Boolean.valueOf(writable)}).hashCode();
    }

    /**
     * Copies current descriptor
     * @return A new instance of the current descriptor
     */
    public final XmpTrailer cloneTrailer() {
        // The flag is the only state, so a new instance built from it is a full copy.
        return new XmpTrailer(writable);
    }
}
