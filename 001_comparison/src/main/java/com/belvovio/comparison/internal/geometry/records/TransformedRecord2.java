/*
 * Decodes a record made of a header, a shape descriptor, an id, flags, an IntRecord32, three
 * Point3D values around a 3 by 3 double matrix, and a trailing array of raw records. readFrom
 * reads them in exactly that order. It passes the header it has just read to RecordArrayReader for
 * the trailing array, so the header must come first. copyTo copies primitives and nested records
 * into the target's own instances but shares the matrix and items arrays. equals compares every
 * field through ObjectUtils.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.shared.drawing.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class TransformedRecord2 extends DataObject implements IBodyHolder, Cloneable {
    private ObjectHeader objectHeader = new ObjectHeader();
    private ShapeDescriptor shapeDescriptor = new ShapeDescriptor();
    public long id;
    public int flags;
    public IntRecord32 header = new IntRecord32();
    public Point3D vectorA = new Point3D();
    public Point3D vectorB = new Point3D();
    public double[][] matrix;
    public Point3D vectorC = new Point3D();
    public RawDataRecord[] items;

    @Override
    public final ObjectHeader getHeader() {
        // Returns copy() of the stored header rather than the field itself.
        return objectHeader.copy();
    }

    private void setHeader(ObjectHeader value) {
        objectHeader = value.copy();
    }

    @Override
    public final ShapeDescriptor getBody() {
        return shapeDescriptor.copy();
    }

    private void setShape(ShapeDescriptor value) {
        shapeDescriptor = value.copy();
    }

    /**
     * Each read advances the stream, so reordering any line changes which bytes land in which
     * field.
     */
    public final TransformedRecord2 readFrom(ByteStreamReader reader) {
        setHeader(new ObjectHeader().read(reader).copy());
        setShape(new ShapeDescriptor().readFrom(reader).copy());
        id = reader.readInt64();
        flags = reader.readInt32();
        // Each nested record is read into a temporary and then copied into the existing header or
        // point instance, so that instance stays the same object.
        new IntRecord32().readFrom(reader).copyTo(header);
        new Point3D().readFrom(reader).copyTo(vectorA);
        new Point3D().readFrom(reader).copyTo(vectorB);
        // A new array is created on every read, so copies made earlier keep their values, since
        // they share the old matrix. Nine doubles are read row by row: [0][0], [0][1], [0][2],
        // then [1][0] and so on up to [2][2].
        this.matrix = new double[3][3];
        for (int row = 0; row < 3; row += 1) {
            for (int col = 0; col < 3; col += 1) {
                matrix[row][col] = reader.readDouble();
            }
        }
        new Point3D().readFrom(reader).copyTo(vectorC);
        // getHeader supplies the header set at the top of this method.
        items = RecordArrayReader.readRecords(reader, getHeader().copy());
        return this;
    }

    public void copyTo(TransformedRecord2 target) {
        target.id = id;
        target.flags = flags;
        header.copyTo(target.header);
        vectorA.copyTo(target.vectorA);
        vectorB.copyTo(target.vectorB);
        // matrix and items are copied as shared references, unlike the nested records around them,
        // which are copied into the target's own instances.
        target.matrix = matrix;
        vectorC.copyTo(target.vectorC);
        target.items = items;
        objectHeader.copyTo(target.objectHeader);
        shapeDescriptor.copyTo(target.shapeDescriptor);
    }

    public TransformedRecord2 copy() {
        TransformedRecord2 target = new TransformedRecord2();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(TransformedRecord2 obj) {
        return obj.id == id
                && obj.flags == flags
                && ObjectUtils.areEqual(obj.header, header)
                && ObjectUtils.areEqual(obj.vectorA, vectorA)
                && ObjectUtils.areEqual(obj.vectorB, vectorB)
                && ObjectUtils.areEqual(obj.matrix, matrix)
                && ObjectUtils.areEqual(obj.vectorC, vectorC)
                && ObjectUtils.areEqual(obj.items, items)
                && ObjectUtils.areEqual(obj.objectHeader, objectHeader)
                && ObjectUtils.areEqual(obj.shapeDescriptor, shapeDescriptor);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TransformedRecord2)) {
            return false;
        }
        return isEqualTo((TransformedRecord2) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // Casts without checking the type, so any other type throws ClassCastException.
        copyTo((TransformedRecord2) target);
    }
}
