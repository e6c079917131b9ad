/*
 * Reads a record of an ObjectHeader, a ShapeDescriptor, two doubles, a four-element double array,
 * a Point3D and a trailing RawDataRecord array, in that stream order. The header and descriptor
 * are private and only exchanged as copies through getHeader, getBody and the private setters,
 * while dimensions is a public object refilled in place. copyTo shares the values and items arrays
 * with the target, so a copy and its source see the same array contents.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class Viewport extends com.belvovio.comparison.internal.vendor.imaging.cad.formats.core.DataObject implements IBodyHolder, Cloneable  {
    /**
     * Returned by getHeader; each call hands out a new copy.
     */
    private ObjectHeader extent = new ObjectHeader();
    private ShapeDescriptor transform = new ShapeDescriptor();

    @Override
    public final ObjectHeader getHeader() {
        return extent.copy();
    }

    private void setExtent(ObjectHeader value) {
        extent = value.copy();
    }

    @Override
    public final ShapeDescriptor getBody() {
        return transform.copy();
    }

    private void setTransform(ShapeDescriptor value) {
        transform = value.copy();
    }

     public double minX;
     public double minY;

    public double[] values;

    public Point3D dimensions = new Point3D();

    public com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord[] items;

    /**
     * Reads this record from the reader and returns it.
     */
    public final Viewport read(ByteStreamReader reader) {
        setExtent(new ObjectHeader().read(reader).copy());
        setTransform(new ShapeDescriptor().readFrom(reader).copy());
        this.minX = reader.readDouble();
        this.minY = reader.readDouble();
        // A new four-element array is made on every read, so arrays handed out by earlier reads or
        // shared through copyTo keep their old contents.
        this.values = new double[4];

        for (int i = 0; i < 4; i++) {
            this.values[i] = reader.readDouble();
        }

        // dimensions is filled in place, so a reference to it taken before read sees the new
        // point.
        new Point3D().readFrom(reader).copyTo(this.dimensions);
        // Must come after setExtent, since it passes a copy of the stored header; before that, the
        // default header would be used.
        this.items = RecordArrayReader.readRecords(reader, this.getHeader().copy());
        return this;
    }


    public void copyTo(Viewport viewport) {
        viewport.minX = this.minX;
        viewport.minY = this.minY;
        viewport.values = this.values;
        this.dimensions.copyTo(viewport.dimensions);
        viewport.items = this.items;

        this.extent.copyTo(viewport.extent);
        this.transform.copyTo(viewport.transform);
    }

    public Viewport copy() {
        Viewport viewport = new Viewport();
        this.copyTo(viewport);
        return viewport;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * minX and minY are compared with ==, so a NaN in either makes two otherwise matching
     * Viewports unequal.
     */
    private boolean isSame(Viewport viewport) {
        return
                true
                        && viewport.minX == this.minX
                        && viewport.minY == this.minY
                        && ObjectUtils.areEqual(viewport.values, this.values)
                        && ObjectUtils.areEqual(viewport.dimensions, this.dimensions)
                        && ObjectUtils.areEqual(viewport.items, this.items)
                        && ObjectUtils.areEqual(viewport.extent, this.extent)
                        && ObjectUtils.areEqual(viewport.transform, this.transform);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Viewport)) {
            return false;
        }
        return this.isSame((Viewport)obj);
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
        this.copyTo((Viewport)obj);
    }
}
