/*
 * Reads a 2D path record: an object header, a shape descriptor, a point count, flags, that many
 * DoublePoint values, then a trailing array of raw records. The static block registers a
 * DoublePoint factory with TypeRegistry, and readFrom asks TypeRegistry for the DoublePoint type
 * when it builds the points array. Header and style are private and are given out only as copies.
 * copyTo lets the target share the points and extras arrays.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.bundled.core.cad.format.types.InstanceFactory;
import com.belvovio.comparison.internal.bundled.core.cad.format.types.Struct;
import com.belvovio.comparison.internal.bundled.core.cad.format.types.TypeRegistry;
import com.belvovio.comparison.internal.bundled.core.cad.format.util.ArrayHelper;
import com.belvovio.comparison.internal.bundled.core.cad.format.util.ObjectHelper;
import java.util.ArrayList;
import java.util.List;

public class PathRecord extends Struct implements IBodyHolder, Cloneable {
    
    private ObjectHeader header = new ObjectHeader();
    /**
     * Returns a copy, so a caller that edits the result cannot alter this record's header.
     */
    @Override
    public final ObjectHeader getHeader() {
        return header.copy();
    }
    /**
     * Keeps its own copy of the argument, so the caller's object stays separate from this record.
     */
    private void setHeader(ObjectHeader value) {
        header = value.copy();
    }
    private ShapeDescriptor styleInfo = new ShapeDescriptor();
    @Override
    public final ShapeDescriptor getBody() {
        // Hands out a copy of the descriptor, so outside code cannot change the stored one.
        return styleInfo.copy();
    }
    private void setStyle(ShapeDescriptor value) {
        styleInfo = value.copy();
    }
    public long pointCount;
    public long flags;
    public DoublePoint[] points;
    public RawDataRecord[] extras;

    static {
        // registers how new DoublePoint instances are created
        TypeRegistry.registerFactory(DoublePoint.class, new InstanceFactory() {
            // newInstance below delegates here, so every request through the registry yields a new
            // DoublePoint.
            public DoublePoint create() {
                return new DoublePoint();
            }

            @Override
            public Object newInstance() {
                return create();
            }
        });
    }

    /**
     * The stream is read strictly in order: header, style, count, flags, points, then extras.
     * Reordering any step would misread every field after it.
     */
    public final PathRecord readFrom(ByteStreamReader reader) {
        setHeader(new ObjectHeader().read(reader).copy());
        setStyle(new ShapeDescriptor().readFrom(reader).copy());
        pointCount = reader.readUInt32();
        flags = reader.readUInt32();
        // the point count is an unsigned 32-bit value
        long count = pointCount & 0xffffffffL;
        List<DoublePoint> readPoints = new ArrayList<DoublePoint>();
        // For a stored count of 3 this reads three DoublePoint values, six doubles in all. A count
        // of 0 reads nothing.
        for (long i = 0; i < count; i++) {
            readPoints.add((new DoublePoint()).readFrom(reader));
        }
        // Sized from the list rather than from pointCount, so an empty path gets an empty array,
        // never null.
        points = (DoublePoint[]) ArrayHelper.unwrap(ArrayHelper.createArray(TypeRegistry.getType(DoublePoint.class), readPoints.size()));
        for (int i = 0; i < readPoints.size(); i++) {
            // copyTo fills an existing element, so every slot of the created array must already
            // hold a DoublePoint and not null.
            readPoints.get(i).copyTo(points[i]);
        }
        // Read after the points, with a fresh copy of this record's header passed in.
        extras = RecordArrayReader.readRecords(reader, getHeader().copy());
        return this;
    }

    public void copyTo(PathRecord target) {
        target.pointCount = pointCount;
        target.flags = flags;
        // The arrays are passed by reference, so the copy and the source share point and extra
        // elements.
        target.points = points;
        target.extras = extras;
        // Unlike the arrays, header and style are copied into the target's own objects.
        header.copyTo(target.header);
        styleInfo.copyTo(target.styleInfo);
    }

    public PathRecord copy() {
        PathRecord result = new PathRecord();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean valuesEqual(PathRecord arg) {
        // All six parts must match. The arrays, header and style are compared through
        // ObjectHelper.areEqual, and the two numbers directly.
        return arg.pointCount == pointCount && arg.flags == flags && ObjectHelper.areEqual(arg.points, points) && ObjectHelper.areEqual(arg.extras, extras) && ObjectHelper.areEqual(arg.header, header) && ObjectHelper.areEqual(arg.styleInfo, styleInfo);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PathRecord)) return false;
        return valuesEqual((PathRecord) obj);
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
        copyTo((PathRecord) obj);
    }

}
