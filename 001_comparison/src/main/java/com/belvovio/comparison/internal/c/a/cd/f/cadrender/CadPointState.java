package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.engine.drawing.cad.core.runtime.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.imaging.Vector3D;

/**
 * Holds a point's position, thickness and scale, and supports copying them.
 */
public class CadPointState extends DataObject implements Cloneable {

    public Vector3D position;
    public double thickness;
    public double scale;

    public CadPointState() {
    }

    /**
     * Copies the position, thickness and scale to another state.
     * 
     * @param dst The target state.
     */
    public void copyTo(CadPointState dst) {
        // The position reference is shared, not duplicated.
        dst.position = this.position;
        dst.thickness = this.thickness;
        dst.scale = this.scale;
    }

    /**
     * Copies this instance.
     * 
     * @return CadPointState.
     */
    public CadPointState copy() {
        CadPointState entity = new CadPointState();
        this.copyTo(entity);
        return entity;
    }

    /**
     * Creates a new object that is a copy of the current instance.
     * 
     * @return A new object that is a copy of this instance.
     */
    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Determines whether the given state has the same position, thickness and scale.
     * 
     * @param state The state.
     * @return true if the values match; otherwise, false.
     */
    private boolean isSameState(CadPointState state) {
        // Doubles are compared with ==, so a NaN thickness or scale never matches, while 0.0 and
        // -0.0 do match.
        return ObjectUtils.areEqual(state.position, this.position) && state.thickness == this.thickness && state.scale == this.scale;
    }

    /**
     * Determines whether the specified object is equal to this instance.
     * 
     * @param other The object to compare with this instance.
     * @return <code>true</code> if the specified object is equal to this instance; otherwise,
     *         <code>false</code>.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CadPointState)) {
            return false;
        }
        return isSameState((CadPointState) other);
    }

    /**
     * Returns a hash code for this instance.
     * 
     * @return The hash code.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Clone and CloneTo delegate to copy and copyTo; CloneTo throws ClassCastException for an
     * argument that is not a CadPointState.
     */
    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object arg0) {
        this.copyTo((CadPointState) arg0);
    }
}
