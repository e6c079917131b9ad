/*
 * Wraps one unsigned 32-bit value read from a ByteStreamReader and serves as the last part of
 * Container; copyTo and copy move only that value, and equality compares it.
 */
package com.belvovio.comparison.internal.geometry.records;

public class LinkRef extends com.belvovio.comparison.internal.vendor.imaging.cad.formats.core.DataObject implements Cloneable {
     /**
      * Private, so outside code sets it only through read or through copyTo from another LinkRef.
      */
     private long value;

    public final LinkRef read(com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader reader) {
        // Replaces the stored value and returns this, which lets Container.read copy a freshly
        // read LinkRef straight into its own field.
        this.value = reader.readUInt32();
        return this;
    }

    public void copyTo(LinkRef linkRef) {
        linkRef.value = this.value;
    }
    public LinkRef copy() {
        LinkRef linkRef = new LinkRef();
        this.copyTo(linkRef);
        return linkRef;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isSame(LinkRef linkRef) {
        return
                true
                        && linkRef.value == this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkRef)) {
            return false;
        }
        return this.isSame((LinkRef)obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object obj) {
        this.copyTo((LinkRef)obj);
    }
}
