/*
 * Describes a polyline hatch loop: a bulge flag and a closed flag packed into one BitFlags value,
 * the declared vertex count, the vertices, and one bulge per vertex when bulges are present. The
 * container's polyline reader sets the flags, count and lists; this class only stores them.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch;

import com.belvovio.comparison.internal.c.a.cd.f.imaging.BitFlags;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.common.core.imaging.geometry.Point2D2;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Polyline boundary path for Polyline hatch boundary type
 */
@CadSerializable
public class CadPolylineBoundaryPath implements ICadBoundaryPath {
    /**
     * Starts at zero, so a new path has no bulges and is open; bit 0 is the bulge flag and bit 1
     * the closed flag.
     */
    private BitFlags flags = new BitFlags((byte)0);
    /**
     * Gets the flag indicating whether the Polyline has bulges
     */
    public final boolean hasBugle() { return this.flags.getBit(0); }

    public final void setBugle(boolean value) {
        this.flags.setBit(0, value);
    }

    /**
     * Gets the flag indicating whether the Polyline is closed
     */
    public final boolean isClosed() {
        return this.flags.getBit(1);
    }

    public final void setClosed(boolean value) {
        this.flags.setBit(1, value);
    }

    /**
     * 93 Number of vertices in hatch boundary path (polyline)
     */
    private int maxArrayLen;

    /**
     * Declared count from code 93; nothing here keeps it equal to the size of the vertex list.
     */
    public final int getMaxArrayLen() {
        return this.maxArrayLen;
    }

    // 93
    public final void setMaxArrayLen(int value) {
        this.maxArrayLen = value;
    }

    /**
     * Null until set; the reader replaces it each time it meets a 93 code.
     */
    private ItemList<Point2D2> vertexList;

    /**
     * Gets the polyline vertices
     */
    public final List<Point2D2> getVertices() {
        return ItemList.toJava(getVerticesList());
    }

    public final ItemList<Point2D2> getVerticesList() {
        return this.vertexList;
    }

    /**
     * Sets the polyline vertices
     */
    public final void setVertices(List<Point2D2> value) {
        setVerticesList(ItemList.fromJava(value));
    }

    public final void setVerticesList(ItemList<Point2D2> value) {
        this.vertexList = value;
    }

    /**
     * Stays null unless set. The reader creates it only when the bulge flag is on before the 93
     * code, and then adds one entry for each vertex that has a 42 code.
     */
    private ItemList<Double> buglesList;

    /**
     * Gets the bulge for each vertex
     */
    public final List<Double> getBugles() {
        return ItemList.toJava(getBuglesList());
    }

    public final ItemList<Double> getBuglesList() {
        return this.buglesList;
    }

    /**
     * Sets the bulge for each vertex
     */
    public final void setBugles(List<Double> value) {
        setBuglesList(ItemList.fromJava(value));
    }

    public final void setBuglesList(ItemList<Double> value) {
        this.buglesList = value;
    }
}
