/*
 * Models a record read from a ByteStreamReader: an ObjectHeader, a ShapeDescriptor, two unsigned
 * 32-bit counters, a run of Point3D values whose length is the count just read, and a trailing
 * RawDataRecord array whose reader is handed the header. The header and descriptor are private and
 * pass through copies in both directions. The point and record arrays are public and shared by
 * reference between a Block and its copies. copy, clone and Clone all build a new Block through
 * copyTo, and equality compares every field.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.imaging.cad.formats.core.ElementFactory;
import com.belvovio.comparison.internal.vendor.imaging.cad.formats.core.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class Block extends com.belvovio.comparison.internal.vendor.imaging.cad.formats.core.DataObject implements IBodyHolder, Cloneable  {
    /**
     * Private and copied on every get and set, so changing the header that getHeader returns never
     * alters this record.
     */
    private ObjectHeader header = new ObjectHeader();

    @Override
    public final ObjectHeader getHeader() {
        return header.copy();
    }

    private void setHeader(ObjectHeader value) {
        header = value.copy();
    }

    private ShapeDescriptor table = new ShapeDescriptor();

    @Override
    public final ShapeDescriptor getBody() {
        return table.copy();
    }

    private void setTable(ShapeDescriptor value) {
        table = value.copy();
    }

     /**
      * Number of Point3D values that read takes after startIndex; read fills items with exactly
      * this many, but later writes to either public field are not checked against the other.
      */
     public long count;
     public long startIndex;

    public Point3D[] items;

    public com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord[] entries;

    /**
     * Reads this record, including its {@code count} points, from the reader.
     *
     * @param reader ByteStreamReader
     * @return  Block
     */
    public final Block read(com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader reader) {
        this.setHeader(new ObjectHeader().read(reader).copy());
        this.setTable(new ShapeDescriptor().readFrom(reader).copy());
        this.count = reader.readUInt32();
        this.startIndex = reader.readUInt32();
        List<Point3D> points = new ArrayList<Point3D>();
        // The mask keeps the loop bound in the unsigned 32-bit range; a count of 0 gives an empty
        // items array, and a count of 3 reads three points in stream order.
        for (long i = 0; i < (this.count & 0xffffffffL); i++) {
            Point3D point = new Point3D();
            new Point3D().readFrom(reader).copyTo(point);
            points.add(point);
        }
        this.items = points.toArray(new Point3D[0]);
        // Runs last because it reads what follows the points and is given the header stored above;
        // calling it before setHeader would pass the default header instead.
        this.entries = RecordArrayReader.readRecords(reader, this.getHeader().copy());
        return this;
    }


    public void copyTo(Block block) {
        block.count = this.count;
        block.startIndex = this.startIndex;
        // Arrays are assigned, not copied, so the source and the copy share the same Point3D and
        // RawDataRecord arrays.
        block.items = this.items;
        block.entries = this.entries;

        this.header.copyTo(block.header);
        this.table.copyTo(block.table);
    }

    public Block copy() {
        Block block = new Block();
        this.copyTo(block);
        return block;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isSame(Block block) {
        return
                true
                        && block.count == this.count
                        && block.startIndex == this.startIndex
                        && ObjectUtils.areEqual(block.items, this.items)
                        && ObjectUtils.areEqual(block.entries, this.entries)
                        && ObjectUtils.areEqual(block.header, this.header)
                        && ObjectUtils.areEqual(block.table, this.table);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Block)) {
            return false;
        }
        return this.isSame((Block)obj);
    }

    @Override
    public int hashCode() {
        // Folds each 64-bit counter into an int; two Blocks that isSame accepts have equal count
        // and startIndex, so they always hash alike.
        int result = (int) (this.count ^ (this.count >>> 32));
        result = 31 * result + (int) (this.startIndex ^ (this.startIndex >>> 32));
        return result;
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object obj) {
        this.copyTo((Block)obj);
    }
    // Registers a factory that creates Point3D instances for the typed array above.
    static {
        TypeUtils.registerFactory(Point3D.class, new ElementFactory() {
             public Point3D create() {
                return new Point3D();
            }
            @Override
            public Object newInstance() {
                return this.create();
            }
        });
    }
}
