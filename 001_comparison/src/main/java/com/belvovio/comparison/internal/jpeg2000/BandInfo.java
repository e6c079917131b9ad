/*
 * Holds one band's bounds, precinct bounds, steps, a length, a code-block buffer and a
 * decomposition level as plain mutable fields. Jp2TileUtils.calculateBandCoordinates reads X0, Y0
 * and Length as inputs and writes its results into X1, Y1, PrecinctX0 and PrecinctY0. copy,
 * required by LayerSet, hands off to duplicate.
 */
package com.belvovio.comparison.internal.jpeg2000;

import com.belvovio.comparison.internal.buffers.IntBuffer;
import com.belvovio.comparison.internal.core.imaging.engine.framework.codec.LayerSet;

public class BandInfo implements LayerSet {
    /**
     * Values are stored as long, but callers in this package cast them to int and mask with
     * 0xFFFFFFFFL, treating them as unsigned 32-bit quantities.
     */
    private long x0, y0, x1, y1, precinctX0, precinctY0, precinctX1, precinctY1, xStep, yStep;
    private long length;
    private IntBuffer codeBlock;
    private int decompLevel;

    public long getX0() {
        return this.x0;
    }

    public void setX0(long value) {
        this.x0 = value;
    }

    public long getY0() {
        return this.y0;
    }

    public void setY0(long value) {
        this.y0 = value;
    }

    public long getX1() {
        return this.x1;
    }

    public void setX1(long value) {
        this.x1 = value;
    }

    public long getY1() {
        return this.y1;
    }

    public void setY1(long value) {
        this.y1 = value;
    }

    public long getPrecinctX0() {
        return this.precinctX0;
    }

    public void setPrecinctX0(long value) {
        this.precinctX0 = value;
    }

    public long getPrecinctY0() {
        return this.precinctY0;
    }

    public void setPrecinctY0(long value) {
        this.precinctY0 = value;
    }

    public long getPrecinctX1() {
        return this.precinctX1;
    }

    public void setPrecinctX1(long value) {
        this.precinctX1 = value;
    }

    public long getXStep() {
        return this.xStep;
    }

    public void setXStep(long value) {
        this.xStep = value;
    }

    public long getYStep() {
        return this.yStep;
    }

    public void setYStep(long value) {
        this.yStep = value;
    }

    public long getLength() {
        return this.length;
    }

    public void setLength(long value) {
        this.length = value;
    }

    public IntBuffer getCodeBlock() {
        return this.codeBlock;
    }

    public void setCodeBlock(IntBuffer value) {
        this.codeBlock = value;
    }

    public void setDecompLevel(int value) {
        this.decompLevel = value;
    }

    /**
     * Returns whatever duplicate builds, so a subclass overriding duplicate changes what copy
     * yields.
     */
    @Override
    public Object copy() {
        return this.duplicate();
    }


    /**
     * Copies every field into a new instance. codeBlock is a reference assignment, so the copy and
     * the original share one IntBuffer. A field added to the class must also be copied here, or
     * copies will hold its default.
     */
    protected Object duplicate() {
        BandInfo result = new BandInfo();
        result.decompLevel = this.decompLevel;
        result.precinctY1 = this.precinctY1;
        result.codeBlock = this.codeBlock;
        result.x0 = this.x0;
        result.y0 = this.y0;
        result.length = this.length;
        result.y1 = this.y1;
        result.precinctX1 = this.precinctX1;
        result.yStep = this.yStep;
        result.xStep = this.xStep;
        result.x1 = this.x1;
        result.precinctX0 = this.precinctX0;
        result.precinctY0 = this.precinctY0;
        return result;
    }
}
