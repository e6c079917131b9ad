/*
 * Holds a fixed-layout record read in order from a ByteStreamReader: a ParentRef, two
 * RecordHeaders, two unsigned 32-bit values and a LinkRef. Each reference field is created at
 * construction and then filled in place, so the fields are never null after a read, and copyTo
 * writes into the target's own objects rather than sharing them.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class Container extends com.belvovio.comparison.internal.vendor.imaging.cad.formats.core.DataObject implements Cloneable  {

    public ParentRef refX = new ParentRef();

    public RecordHeader refA = new RecordHeader();

    public RecordHeader refB = new RecordHeader();

    public long firstValue;

    public long secondValue;

    public LinkRef refY = new LinkRef();

    public final Container read(com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader reader) {
        // Each part is read into a fresh object and then copied into the existing field, so the
        // order of these calls is the record layout and must not change.
        new ParentRef().read(reader).copyTo(this.refX);
        new RecordHeader().readFrom(reader).copyTo(this.refA);
        new RecordHeader().readFrom(reader).copyTo(this.refB);
        this.firstValue = reader.readUInt32();
        this.secondValue = reader.readUInt32();
        new LinkRef().read(reader).copyTo(this.refY);
        return this;
    }


    public void copyTo(Container container) {
        this.refX.copyTo(container.refX);
        this.refA.copyTo(container.refA);
        this.refB.copyTo(container.refB);
        container.firstValue = this.firstValue;
        container.secondValue = this.secondValue;
        this.refY.copyTo(container.refY);
    }

    public Container copy() {
        Container container = new Container();
        this.copyTo(container);
        return container;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Compares every field: the reference parts through ObjectUtils.areEqual and the two counters
     * by value.
     */
    private boolean isSame(Container container) {
        return
                true
                        && ObjectUtils.areEqual(container.refX, this.refX)
                        && ObjectUtils.areEqual(container.refA, this.refA)
                        && ObjectUtils.areEqual(container.refB, this.refB)
                        && container.firstValue == this.firstValue
                        && container.secondValue == this.secondValue
                        && ObjectUtils.areEqual(container.refY, this.refY);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Container)) {
            return false;
        }
        return this.isSame((Container)obj);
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
        this.copyTo((Container)obj);
    }
}
