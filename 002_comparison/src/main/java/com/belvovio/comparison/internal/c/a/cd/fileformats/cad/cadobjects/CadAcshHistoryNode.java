/*
 * Plain data holder for one history node, embedded by the box, cone and cylinder classes. It holds
 * a major and minor pair, a transform matrix as a list of doubles, a color id, a step id and a
 * material handle string. It has no base class and no visitor hook, so visitors reach it only
 * through the object that owns it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.runtime.collections.generic.GenericList;

import java.util.List;

public class CadAcshHistoryNode {
    private int major;
    private int minor;
    /**
     * Starts empty and has no enforced length; a caller's list of any size is stored unchanged.
     */
    private GenericList<Double> transformMatrix;
    private short colorId;
    private int stepId;
    private String materialHandle;

    public CadAcshHistoryNode() {
        this.setTransformMatrixValues(new GenericList<Double>());
    }

    public final int getMajor() {
        return this.major;
    }

    public final void setMajor(int value) {
        this.major = value;
    }

    public final int getMinor() {
        return this.minor;
    }

    public final void setMinor(int value) {
        this.minor = value;
    }

    public final List<Double> getTransformMatrix() {
        return GenericList.toJava(this.getTransformMatrixValues());
    }

    /**
     * Returns the stored list itself, so changes made through it change this node.
     */
    public final GenericList<Double> getTransformMatrixValues() {
        return this.transformMatrix;
    }

    public final void setTransformMatrix(List<Double> list) {
        this.setTransformMatrixValues(GenericList.fromJava(list));
    }

    public final void setTransformMatrixValues(GenericList<Double> array) {
        this.transformMatrix = array;
    }

    public final short getColorId() {
        return this.colorId;
    }

    public final void setColorId(short value) {
        this.colorId = value;
    }

    public final int getStepId() {
        return this.stepId;
    }

    public final void setStepId(int value) {
        this.stepId = value;
    }

    /**
     * null until set; no constructor assigns it.
     */
    public final String getMaterialHandle() {
        return this.materialHandle;
    }

    public final void setMaterialHandle(String value) {
        this.materialHandle = value;
    }
}
