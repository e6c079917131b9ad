/*
 * Pairs a RenderingSettings header with a byte payload on top of an EmfHeaderRecord. The header
 * starts as a fresh RenderingSettings and the payload starts null. The copy constructor copies the
 * base part through the EmfHeaderRecord constructor, then takes over the other record's header and
 * payload references. As a result, both records share the same header object and the same array.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.core.engine.imaging.formats.collections.ContentSource;
import com.belvovio.comparison.internal.core.engine.imaging.formats.rendering.RenderingSettings;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

public class HeaderedBuffer extends EmfHeaderRecord {
    private RenderingSettings header3 = new RenderingSettings();
    private byte[] payload;

    public HeaderedBuffer(EmfHeaderRecord emf) {
        super(emf);
    }

    public HeaderedBuffer(HeaderedBuffer other) {
        super(other);
        this.setHeader(other.getHeader3());
        this.setPayload(other.getPayload());
    }

    public final RenderingSettings getHeader3() {
        return this.header3;
    }

    public final void setHeader(RenderingSettings value) {
        this.header3 = value;
    }

    public final byte[] getPayload() {
        return this.payload;
    }

    public final void setPayload(byte[] value) {
        this.payload = value;
    }

    protected final boolean sameFields(HeaderedBuffer other) {
        // Compares the header by objectsEqual and the payload through ContentSource.arraysEqual,
        // after the EmfHeaderRecord fields.
        return super.sameFields(other) && ShapeTypeUtils.objectsEqual(this.header3, other.header3) && ContentSource.arraysEqual(this.payload, other.payload);
    }

    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals(null, obj)) {
            return false;
        } else if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        } else {
            // Exact class only, so a subclass instance never equals a HeaderedBuffer.
            return ShapeTypeUtils.classOf(obj) != ShapeTypeUtils.classOf(this) ? false : this.sameFields((HeaderedBuffer) obj);
        }
    }

    public int hashCode() {
        int hash = super.hashCode();
        hash = hash * 397 ^ (this.header3 != null ? this.header3.hashCode() : 0);
        hash = hash * 397 ^ (this.payload != null ? ArrayBase.wrap(this.payload).hashCode() : 0);
        return hash;
    }
}
