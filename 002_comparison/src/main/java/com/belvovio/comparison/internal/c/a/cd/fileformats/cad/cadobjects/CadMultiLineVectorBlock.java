/*
 * Plain holder for one multiline vertex record: three points (the vertex, the segment direction
 * and the vector named milterVector) and four lists, with element parameter values and area
 * parameter values each paired with a list of counts. Each list is stored as an ItemList and
 * offered as a java.util.List through ItemList.toJava and ItemList.fromJava. Nothing here checks
 * that the counts agree with the lengths of the parameter lists, and no method reads or writes
 * file data itself.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.util.collections.generic.ItemList;

import java.util.List;

public class CadMultiLineVectorBlock {
    private ItemList<Double> areaParameters;
    private ItemList<Short> areaParametersCount;
    private ItemList<Double> elementParameters;
    private ItemList<Short> elementParametersCount;
    private Cad3DPoint milterVector;
    private Cad3DPoint segmentDirection;
    private Cad3DPoint vertex;

    /**
     * Fills all seven fields with fresh empty objects, so no getter returns null unless a setter
     * is later given null.
     */
    public CadMultiLineVectorBlock() {
        this.setVertex(new Cad3DPoint());
        this.setMilterVector(new Cad3DPoint());
        this.setSegmentDirection(new Cad3DPoint());
        this.setElementParametersCountRaw(new ItemList<Short>());
        this.setElementParametersRaw(new ItemList<Double>());
        this.setAreaParametersCountRaw(new ItemList<Short>());
        this.setAreaParametersRaw(new ItemList<Double>());
    }

    /**
     * Converts the stored ItemList through ItemList.toJava on each call; getAreaParametersRaw
     * returns the stored list itself.
     */
    public final List<Double> getAreaParameters() {
        return ItemList.toJava(getAreaParametersRaw());
    }

    public final ItemList<Double> getAreaParametersRaw() {
        return areaParameters;
    }

    public final void setAreaParameters(List<Double> value) {
        setAreaParametersRaw(ItemList.fromJava(value));
    }

    public final void setAreaParametersRaw(ItemList<Double> value) {
        areaParameters = value;
    }

    /**
     * A separate list from areaParameters; adding values to one does not change the other.
     */
    public final List<Short> getAreaParametersCount() {
        return ItemList.toJava(getAreaParametersCountRaw());
    }

    public final ItemList<Short> getAreaParametersCountRaw() {
        return areaParametersCount;
    }

    public final void setAreaParametersCount(List<Short> value) {
        setAreaParametersCountRaw(ItemList.fromJava(value));
    }

    public final void setAreaParametersCountRaw(ItemList<Short> value) {
        areaParametersCount = value;
    }

    public final List<Double> getElementParameters() {
        return ItemList.toJava(getElementParametersRaw());
    }

    public final ItemList<Double> getElementParametersRaw() {
        return elementParameters;
    }

    public final void setElementParameters(List<Double> value) {
        setElementParametersRaw(ItemList.fromJava(value));
    }

    public final void setElementParametersRaw(ItemList<Double> value) {
        elementParameters = value;
    }

    /**
     * Kept apart from elementParameters in the same way, so callers must keep the two lists
     * consistent.
     */
    public final List<Short> getElementParametersCount() {
        return ItemList.toJava(getElementParametersCountRaw());
    }

    public final ItemList<Short> getElementParametersCountRaw() {
        return elementParametersCount;
    }

    public final void setElementParametersCount(List<Short> value) {
        setElementParametersCountRaw(ItemList.fromJava(value));
    }

    public final void setElementParametersCountRaw(ItemList<Short> value) {
        elementParametersCount = value;
    }

    public final Cad3DPoint getMilterVector() {
        // Returns the stored reference, not a copy; the same holds for the other two point
        // getters.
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
