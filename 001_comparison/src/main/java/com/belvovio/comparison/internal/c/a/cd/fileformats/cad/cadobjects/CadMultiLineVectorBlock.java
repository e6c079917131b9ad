/*
 * Holds one vertex entry of a multiline: its vertex position, two direction points named
 * segmentDirection and milterVector, and two pairs of lists, each pairing double parameters with
 * short counts. Every list is exposed twice, as a java.util.List converted through i.toJava or
 * i.fromJava and as the internal list itself, and both forms read and write the same field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.T;
import com.belvovio.comparison.internal.collections3.i;

/// <summary>
/// Represents the vector block data of <see cref="CadMultiLine" />.
/// </summary>
@T
public class CadMultiLineVectorBlock {
    /**
     * Area and element data each keep a value list next to a separate count list; this class
     * stores them side by side and never derives one from the other.
     */
    private i<Double> areaParameters;
    private i<Short> areaParametersCount;

    private i<Double> elementParameters;
    private i<Short> elementParametersCount;

    private Cad3DPoint milterVector;
    private Cad3DPoint segmentDirection;
    private Cad3DPoint vertex;
    /// <summary>
    /// Initializes a new instance of the <see cref="CadMultiLineVectorBlock"/> class.
    /// </summary>
    public CadMultiLineVectorBlock() {
        // All seven fields get fresh objects, so every getter on a new block returns a non-null
        // value until a setter stores null; the three points come from Cad3DPoint's no-argument
        // constructor.
        setVertex(new Cad3DPoint());
        setMilterVector(new Cad3DPoint());
        setSegmentDirection(new Cad3DPoint());
        setElementParametersCountItems(new i<Short>());
        setElementParametersItems(new i<Double>());
        setAreaParametersCountItems(new i<Short>());
        setAreaParametersItems(new i<Double>());
    }
    public final java.util.List<Double> getAreaParameters() {
        return i.toJava(areaParametersItems());
    }
    public final i<Double> areaParametersItems() {
        return areaParameters;
    }
    /**
     * Replaces the field with whatever i.fromJava builds rather than adding to the old list, so a
     * reference obtained earlier from areaParametersItems still points at the previous list
     * object.
     */
    public final void setAreaParameters(java.util.List<Double> value) {
        setAreaParametersItems(i.fromJava(value));
    }

    public final void setAreaParametersItems(i<Double> value) {
        areaParameters = value;
    }

    public final java.util.List<Short> getAreaParametersCount() {
        return i.toJava(areaParametersCountItems());
    }
    public final i<Short> areaParametersCountItems() {
        return areaParametersCount;
    }
    public final void setAreaParametersCount(java.util.List<Short> value) {
        setAreaParametersCountItems(i.fromJava(value));
    }

    public final void setAreaParametersCountItems(i<Short> value) {
        areaParametersCount = value;
    }

    public final java.util.List<Double> getElementParameters() {
        return i.toJava(elementParametersItems());
    }
    public final i<Double> elementParametersItems() {
        return elementParameters;
    }
    public final void setElementParameters(java.util.List<Double> value) {
        setElementParametersItems(i.fromJava(value));
    }

    public final void setElementParametersItems(i<Double> value) {
        elementParameters = value;
    }

    public final java.util.List<Short> getElementParametersCount() {
        return i.toJava(elementParametersCountItems());
    }
    public final i<Short> elementParametersCountItems() {
        return elementParametersCount;
    }
    public final void setElementParametersCount(java.util.List<Short> value) {
        setElementParametersCountItems(i.fromJava(value));
    }

    public final void setElementParametersCountItems(i<Short> value) {
        elementParametersCount = value;
    }

    public final Cad3DPoint getMilterVector() {
        return milterVector;
    }
    public final void setMilterVector(Cad3DPoint value) {
        milterVector = value;
    }
    public final Cad3DPoint getSegmentDirection() {
        return segmentDirection;
    }
    public final void setSegmentDirection(Cad3DPoint value) {
        segmentDirection = value;
    }
    public final Cad3DPoint getVertex() {
        return vertex;
    }
    public final void setVertex(Cad3DPoint value) {
        vertex = value;
    }
}
