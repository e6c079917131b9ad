/*
 * Value with an owner, a label and a flag, whose equality, hashing and ordering all use the
 * toString text, formatted from the owner and label. equals accepts only VersionedValue instances
 * and then compares the two texts through matches. compareValues orders the texts with
 * StringUtils.compare, and compareTo delegates to it.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.system.lang.SerializableType;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.types.BitMask;

@SerializableType
public class VersionedValue implements Comparable
{
    private PropertyKind owner;
    private String label;
    /**
     * The flag is not part of toString, so two values that differ only in flag are equal and
     * compare as 0.
     */
    private boolean flag;
    
    public final boolean isFlag() {
        return this.flag;
    }
    
    public final void setFlag(final boolean param) {
        this.flag = param;
    }
    
    public final PropertyKind getOwner() {
        return this.owner;
    }
    
    public final void setOwner(final PropertyKind param) {
        this.owner = param;
    }
    
    public final String getLabel() {
        return this.label;
    }
    
    public final void setLabel(final String param) {
        this.label = param;
    }
    
    @Override
    public String toString() {
        return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { this.getOwner(), this.getLabel() });
    }
    
    @Override
    public int hashCode() {
        // The hash comes from the same text that equals compares, so equal values hash alike.
        return this.toString().hashCode();
    }
    
    @Override
    public boolean equals(final Object obj) {
        return obj != null && BitMask.isInstanceOf(obj, VersionedValue.class) && this.matches((VersionedValue)obj);
    }
    
    public final boolean matches(final VersionedValue other) {
        if (other == null) {
            return false;
        }
        return StringUtils.areEqual(this.toString(), other.toString());
    }
    
    public int compareValues(final VersionedValue other) {
        if (other == null) {
            // A null argument counts as smaller, so compareTo(null) returns 1 instead of throwing.
            return 1;
        }
        if (!BitMask.isInstanceOf(other, VersionedValue.class)) {
            throw new IdentifierException("Parameter type is not supported");
        }
        return StringUtils.compare(this.toString(), other.toString(), CodePageUtils.getMaxCharLength());
    }
    
    @Override
	public int compareTo(final Object obj) {
        // A non-VersionedValue argument fails this cast with ClassCastException.
        return this.compareValues((VersionedValue)obj);
    }
}
