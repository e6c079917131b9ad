/*
 * Viewport record with code 27 read in one fixed order: two 3D points (48 bytes), a vertex count
 * with that many 2D points of 16 bytes each, two 4x4 matrices (256 bytes), two ints, two doubles
 * and a final int. The total is 336 + 16n bytes; for example, 4 vertices give 400. Points and the
 * vertex list are created in the constructor and filled in place, while both transforms stay null
 * until parseFields assigns them.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.c.a.cd.core.geometry.Transform2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

public class ViewportEntity extends BinaryObjectReader {
    private Cad3DPoint firstPoint;
    private Cad3DPoint secondPoint;
    /**
     * Filled by appending, so a second parse adds to the vertices already read.
     */
    private ItemList<Cad2DPoint> vertices;
    private Transform2 transform;
    private Transform2 inverseTransform;
    /**
     * Read as raw 4-byte ints, with no interpretation here.
     */
    private int count;
    private int mode;
    private double scaleX;
    private double scaleY;
    private int flagsB;

    public ViewportEntity(byte[] data) {
        super(data);
        setCode(27);
        // These objects are filled in place by parseFields; if a setter replaces one with null,
        // parsing throws NullPointerException.
        setFirstPoint(new Cad3DPoint());
        setSecondPoint(new Cad3DPoint());
        setVertices(new ItemList<Cad2DPoint>());
    }

    public final Cad3DPoint getFirstPoint() {
        return firstPoint;
    }

    public final void setFirstPoint(Cad3DPoint value) {
        firstPoint = value;
    }

    public final Cad3DPoint getSecondPoint() {
        return secondPoint;
    }

    public final void setSecondPoint(Cad3DPoint value) {
        secondPoint = value;
    }

    public final ItemList<Cad2DPoint> getVertices() {
        return vertices;
    }

    public final void setVertices(ItemList<Cad2DPoint> value) {
        vertices = value;
    }

    public final void setTransform(Transform2 value) {
        transform = value;
    }

    public final void setInverseTransform(Transform2 value) {
        inverseTransform = value;
    }

    public final void setCount(int value) {
        count = value;
    }

    public final void setMode(int value) {
        mode = value;
    }

    public final void setScaleX(double value) {
        scaleX = value;
    }

    public final void setScaleY(double value) {
        scaleY = value;
    }

    public final void setFlagsB(int value) {
        flagsB = value;
    }

    @Override
    public void parseFields() {
        getFirstPoint().setX(readDouble());
        getFirstPoint().setY(readDouble());
        getFirstPoint().setZ(readDouble());

        getSecondPoint().setX(readDouble());
        getSecondPoint().setY(readDouble());
        getSecondPoint().setZ(readDouble());

        // A count of zero or less reads no vertices, so the first matrix starts right after this
        // int.
        int verticesCount = readInt();
        for (int i = 0; i < verticesCount; i++) {
            Cad2DPoint point = new Cad2DPoint();
            point.setX(readDouble());
            point.setY(readDouble());

            // Each vertex takes two doubles, X then Y, with no Z unlike the 3D points above.
            getVertices().addItem(point);
        }

        // Two separate 128-byte reads, first the transform and then its inverse; swapping these
        // calls would swap the stored matrices.
        setTransform(readMatrix4x4());
        setInverseTransform(readMatrix4x4());

        // Count and mode follow the matrices directly, followed by the two scale doubles and one
        // int, 28 bytes.
        setCount(readInt());
        setMode(readInt());

        setScaleX(readDouble());
        setScaleY(readDouble());

        setFlagsB(readInt());
    }
}
