/*
 * Holds a shape's raw byte buffers, its parsed line and path structures, and its header and style.
 * Records are ordered, hashed and compared by position only. Callers set data and extraData first,
 * then call applyDefaults, which parses those buffers into the line table and path data.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.Defaults.IntFormatter;
import com.belvovio.comparison.internal.layout5.system.Defaults.ObjUtil;

public class ShapeRecord implements Comparable
{
    private int position;
    private double width;
    private double height;

    private com.belvovio.comparison.internal.layout5.system.Defaults.Measure header = new com.belvovio.comparison.internal.layout5.system.Defaults.Measure();
    private byte[] data;
    private OriginSeries lineTable;
    private LayoutState pathData;
    private FormattedNumber styleSet = new FormattedNumber();
    private byte[] extraData;
    /**
     * Replaces both parsed structures on each call. A null buffer yields an empty LayoutState or
     * OriginSeries rather than null.
     */
    final void applyDefaults() {
        setPathData(getExtraData() != null ? PathParser.readLinks(new ByteSlice(getExtraData())): new LayoutState());
        setLineTable(getData() != null ? PathParser.readChain(new ByteSlice(getData())) : new OriginSeries());
    }

    public final int compareIndex(ShapeRecord other)  {
        // A null other compares as -1, which places this record before null.
        if (other == null) return -1;
        return IntFormatter.compare(getPosition(), other.getPosition());
    }

    public final boolean sameIndex(ShapeRecord other)  {
        if (ObjUtil.referenceEquals(null, other)) return false;
        if (ObjUtil.referenceEquals(this, other)) return true;
        return getPosition() == other.getPosition();
    }

    @Override
    public boolean equals(Object obj)  {
        if (ObjUtil.referenceEquals(null, obj)) return false;
        if (ObjUtil.referenceEquals(this, obj)) return true;
        // The ObjUtil.typeOf results of both objects must match before their positions are
        // compared.
        return ObjUtil.typeOf(obj) == ObjUtil.typeOf(this)
            && sameIndex((ShapeRecord)obj);
    }

    public final int getPosition()  {
        return position;
    }

    public final void setPosition(int value)  {
        position = value;
    }

    /**
     * @param value the width to set
     */
    public final void setWidth(double value)  {
        width = value;
    }

    /**
     * @param value the height to set
     */
    public final void setHeight(double value)  {
        height = value;
    }

    /**
     * @return the header
     */
    com.belvovio.comparison.internal.layout5.system.Defaults.Measure getHeader()  {
        // Returns a copy, and setHeader stores a copy, so the record's header cannot be changed
        // from outside.
        return header.copy();
    }

    void setHeader(com.belvovio.comparison.internal.layout5.system.Defaults.Measure value)  {
        this.header = value.copy();
    }

    final byte[] getData()  {
        return data;
    }

    /**
     * Keeps the caller's array itself, not a copy, so later changes to it affect the next
     * applyDefaults.
     */
    final void setData(byte[] value)  {
        data = value;
    }

    final OriginSeries getLineTable()  {
        return lineTable;
    }

    final void setLineTable(OriginSeries value)  {
        lineTable = value;
    }

    final LayoutState getPathData()  {
        return pathData;
    }

    final void setPathData(LayoutState value)  {
        pathData = value;
    }

    public final FormattedNumber getStyleSet()  {
        // The style set is copied in both directions, like the header.
        return styleSet.copy();
    }

    public final void setStyleSet(FormattedNumber value)  {
        styleSet = value.copy();
    }

    final byte[] getExtraData()  {
        return extraData;
    }

    final void setExtraData(byte[] value)  {
        extraData = value;
    }

    @Override
    public int hashCode()  {
        // The hash uses position only, which is consistent with equals.
        return getPosition();
    }

    @Override
    public int compareTo( Object other )  {
        // Throws ClassCastException for any argument that is not a ShapeRecord.
        ShapeRecord item = (ShapeRecord)other;
        return this.compareIndex(item);
    }
}
