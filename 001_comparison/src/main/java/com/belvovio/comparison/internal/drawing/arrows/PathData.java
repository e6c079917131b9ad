/*
 * Turns a java.awt.Shape into two parallel arrays, points and point-type bytes, by walking its
 * PathIterator. Each stored point gets exactly one type byte, so both arrays end with equal
 * length. A close segment adds no point but sets the high bit on the last type byte. When the
 * shape is a MarkedShape, the type bytes at its marker indices get bit 32 set. deepClone copies
 * both arrays, so the clone shares no FloatPoint objects with the source.
 */
package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.imaging.engine.port.bridge.awt.geom.shapes.MarkedShape;
import com.belvovio.comparison.internal.runtime.ArrayUtil;
import com.belvovio.comparison.internal.runtime.ICloneable;
import com.belvovio.comparison.internal.c.a.b.a.geometry.FloatPoint;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

public final class PathData implements ICloneable {

    private FloatPoint[] points;
    private byte[] pointTypes;

    public PathData() {
    }

    public PathData(Shape shape) {
        MarkedShape markedShape;
        // This raw set holds Integer indices into the type array; a shape that is not a
        // MarkedShape is wrapped and contributes no markers.
        HashSet markerIndices;
        if (shape instanceof MarkedShape) {
            markedShape = (MarkedShape) shape;
            markerIndices = markedShape.getMarkerIndices();
        } else {
            markedShape = new MarkedShape(shape);
            markerIndices = new HashSet();
        }
        int initialCapacity = 20;
        int maxGrowth = 500;
        byte[] tempPointTypes = new byte[20];
        float[] tempCoords = new float[6];
        FloatPoint[] tempPoints = new FloatPoint[20];
        int typeCount = 0;
        int pointCount = 0;
        // A null transform makes the AWT iterator return untransformed coordinates.
        for (PathIterator iterator = markedShape.getPathIterator(null); !iterator.isDone(); iterator.next()) {
            int segmentType = iterator.currentSegment(tempCoords);
            // Ensures room for the up to three type bytes one segment can add. Capacity doubles
            // until it passes 500 and then grows by 500 each time, so the sizes run 20, 40, 80,
            // 160, 320, 640, 1140.
            if (typeCount + 3 >= tempPointTypes.length) {
                tempPointTypes = Arrays.copyOf(tempPointTypes, tempPointTypes.length + (tempPointTypes.length > maxGrowth ? maxGrowth : tempPointTypes.length));
            }
            // The points array follows the same growth rule, with a larger margin of 6.
            if (pointCount + 6 >= tempPoints.length) {
                tempPoints = Arrays.copyOf(tempPoints, tempPoints.length + (tempPoints.length > maxGrowth ? maxGrowth : tempPoints.length));
            }
            // The segment codes are PathIterator's: 0 move, 1 line, 2 quadratic, 3 cubic and 4
            // close.
            switch (segmentType) {
                case 0:
                    tempPointTypes[typeCount] = (byte) segmentType;
                    typeCount++;
                    tempPoints[pointCount] = new FloatPoint(tempCoords[0], tempCoords[1]);
                    pointCount++;
                    break;
                case 1:
                    tempPointTypes[typeCount] = (byte) segmentType;
                    typeCount++;
                    tempPoints[pointCount] = new FloatPoint(tempCoords[0], tempCoords[1]);
                    pointCount++;
                    break;
                // A quadratic segment stores its control point and end point, and each is typed 2.
                case 2:
                    tempPointTypes[typeCount] = (byte) segmentType;
                    typeCount++;
                    tempPointTypes[typeCount] = (byte) segmentType;
                    typeCount++;
                    tempPoints[pointCount] = new FloatPoint(tempCoords[0], tempCoords[1]);
                    pointCount++;
                    tempPoints[pointCount] = new FloatPoint(tempCoords[2], tempCoords[3]);
                    pointCount++;
                    break;
                // A cubic segment stores both control points and the end point, and each is typed
                // 3.
                case 3:
                    tempPointTypes[typeCount] = (byte) segmentType;
                    typeCount++;
                    tempPointTypes[typeCount] = (byte) segmentType;
                    typeCount++;
                    tempPointTypes[typeCount] = (byte) segmentType;
                    typeCount++;
                    tempPoints[pointCount] = new FloatPoint(tempCoords[0], tempCoords[1]);
                    pointCount++;
                    tempPoints[pointCount] = new FloatPoint(tempCoords[2], tempCoords[3]);
                    pointCount++;
                    tempPoints[pointCount] = new FloatPoint(tempCoords[4], tempCoords[5]);
                    pointCount++;
                    break;
                // Byte.MIN_VALUE is 0x80, so the OR sets bit 128 (CloseSubpath in PathPointType)
                // on the type of the last point; a line point typed 1 becomes 0x81, which is -127
                // as a signed byte.
                case 4:
                    int lastType = typeCount - 1;
                    tempPointTypes[lastType] = (byte) (tempPointTypes[lastType] | Byte.MIN_VALUE);
                    break;
            }
        }
        // flag the points that carry a path marker
        Iterator it = markerIndices.iterator();
        while (it.hasNext()) {
            int markerIndex = ((Integer) it.next()).intValue();
            // Each marker index points into the type array and must be below its length; the OR
            // with 32 matches PathMarker.
            tempPointTypes[markerIndex] = (byte) (tempPointTypes[markerIndex] | 32);
        }
        // Trims both buffers to the counts actually written.
        setPointTypes(Arrays.copyOf(tempPointTypes, typeCount));
        setPoints(Arrays.copyOf(tempPoints, pointCount));
    }

    public FloatPoint[] getPoints() {
        return this.points;
    }

    public void setPoints(FloatPoint[] points) {
        this.points = points;
    }

    public byte[] getPointTypes() {
        return this.pointTypes;
    }

    public void setPointTypes(byte[] pointTypes) {
        this.pointTypes = pointTypes;
    }

    @Override
    public Object deepClone() {
        PathData result = new PathData();
        // If either array is null, the result keeps both arrays null, as left by the no-argument
        // constructor.
        if (this.pointTypes == null || this.points == null) {
            return result;
        }
        // If either array is empty, the result gets two empty arrays, even when the other source
        // array has elements.
        if (this.pointTypes.length == 0 || this.points.length == 0) {
            result.setPoints(new FloatPoint[0]);
            result.setPointTypes(new byte[0]);
        } else {
            byte[] tmpPointTypes = new byte[this.pointTypes.length];
            ArrayUtil.copy(ArrayUtil.wrap(this.pointTypes), 0, ArrayUtil.wrap(tmpPointTypes), 0, this.pointTypes.length);
            FloatPoint[] tmpPoints = new FloatPoint[this.points.length];
            for (int i = 0; i < this.points.length; i++) {
                // Making a new FloatPoint for each element keeps the clone's points separate from
                // this object's points.
                tmpPoints[i] = new FloatPoint(this.points[i].getX(), this.points[i].getY());
            }
            result.setPoints(tmpPoints);
            result.setPointTypes(tmpPointTypes);
        }
        return result;
    }
}
