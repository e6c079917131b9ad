/*
 * Holds shape attributes on a StyleNode: an int id, short style, weight and layer indices, flags
 * and kind, two Point2 positions and a GeometrySection brush. Both points are deep-cloned on get
 * and set, so a caller never shares them with this record. Passing null to setPoint1 or setPoint2
 * throws NullPointerException. The brush is stored and returned as the same reference with no
 * copy, and it starts null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

import com.belvovio.comparison.internal.imaging.Point2;

public class ShapeRecord extends StyleNode
{
    private int id;

    private short styleIndex;

    private short weightIndex;

    /**
     * Starts as a fresh Point2, so getPoint1 returns a point even before any setter call. point2
     * works the same way.
     */
    private Point2 point1 = new Point2();

    private short layerIndex;

    private short flags;

    private Point2 point2 = new Point2();

    private short kind;

    private GeometrySection brush;

    public int getId()
    {
        return this.id;
    }

    public void setId(int value)
    {
        this.id = value;
    }

    public short getStyleIndex()
    {
        return this.styleIndex;
    }

    public void setStyleIndex(short value)
    {
        this.styleIndex = value;
    }

    public short getWeightIndex()
    {
        return this.weightIndex;
    }

    public void setWeightIndex(short value)
    {
        this.weightIndex = value;
    }

    public Point2 getPoint1()
    {
        return this.point1.deepClone();
    }

    public void setPoint1(Point2 value)
    {
        this.point1 = value.deepClone();
    }

    public short getLayerIndex()
    {
        return this.layerIndex;
    }

    public void setLayerIndex(short value)
    {
        this.layerIndex = value;
    }

    public short getFlags()
    {
        return this.flags;
    }

    public void setFlags(short value)
    {
        this.flags = value;
    }

    public Point2 getPoint2()
    {
        return this.point2.deepClone();
    }

    public void setPoint2(Point2 value)
    {
        this.point2 = value.deepClone();
    }

    public short getKind()
    {
        return this.kind;
    }

    public void setKind(short value)
    {
        this.kind = value;
    }

    public GeometrySection getBrush()
    {
        return this.brush;
    }

    public void setBrush(GeometrySection value)
    {
        this.brush = value;
    }
}
