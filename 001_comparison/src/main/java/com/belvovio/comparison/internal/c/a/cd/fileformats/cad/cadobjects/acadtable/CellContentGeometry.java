package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;

/**
 * Cell content geometry.
 */
@CadSerializable
public class CellContentGeometry {
    /**
     * Cell content geometry.
     */
    public CellContentGeometry() {
        // Both points start as fresh instances, so callers can set coordinates without null
        // checks. The sizes and the unknown field start at zero.
        this.setDistanceToTopLeft(new Cad3DPoint());
        this.setDistanceToCenter(new Cad3DPoint());
    }

    /**
     * Distance to top left cell corner (3D point).
     */
    private Cad3DPoint distanceToTopLeft;

    /**
     * Distance to top left cell corner (3D point).
     */
    public final Cad3DPoint getDistanceToTopLeft() {
        return distanceToTopLeft;
    }

    /**
     * Distance to top left cell corner (3D point).
     */
    public final void setDistanceToTopLeft(Cad3DPoint value) {
        distanceToTopLeft = value;
    }

    /**
     * Distance to center of cell content (3D point).
     */
    private Cad3DPoint distanceToCenter;

    /**
     * Distance to center of cell content (3D point).
     */
    public final Cad3DPoint getDistanceToCenter() {
        return distanceToCenter;
    }

    /**
     * Distance to center of cell content (3D point).
     */
    public final void setDistanceToCenter(Cad3DPoint value) {
        distanceToCenter = value;
    }

    /**
     * Width of cell content.
     */
    private double contentWidth;

    /**
     * Width of cell content.
     */
    public final double getContentWidth() {
        return contentWidth;
    }

    /**
     * Width of cell content.
     */
    public final void setContentWidth(double value) {
        contentWidth = value;
    }

    /**
     * Height of cell content.
     */
    private double contentHeight;

    /**
     * Height of cell content.
     */
    public final double getContentHeight() {
        return contentHeight;
    }

    /**
     * Height of cell content.
     */
    public final void setContentHeight(double value) {
        contentHeight = value;
    }

    /**
     * Width of cell.
     */
    private double width;

    /**
     * Width of cell.
     */
    public final double getWidth() {
        // Cell width and height are separate from the content size above. Nothing here keeps the
        // content within the cell.
        return width;
    }

    /**
     * Width of cell.
     */
    public final void setWidth(double value) {
        width = value;
    }

    /**
     * Height of cell.
     */
    private double height;

    /**
     * Height of cell.
     */
    public final double getHeight() {
        return height;
    }

    /**
     * Height of cell.
     */
    public final void setHeight(double value) {
        height = value;
    }

    /**
     * Unknown int.
     */
    private int unknown;

    /**
     * Unknown int.
     */
    public final int getUnknown() {
        // Stored and returned as given; no meaning is given to it here.
        return unknown;
    }

    /**
     * Unknown int.
     */
    public final void setUnknown(int value) {
        unknown = value;
    }
}
