package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.Dimensions;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure4;

/**
 * The cross section area of a cold formed C-shaped member is defined as a parameter profile with cartesian point
 * as reference point and the attributes
 * Depth: depth of the cross-section
 * Width: width of the cross-section
 * WallThickness: width of the cross-section flange plate (same on top and bottom flange)
 * Girth: width of the cross-section flange outstand (same on top and bottom flange)
 * InternalFilletRadius: radius of the fillet at the transition between flange plate and flange outstand
 */
public class IfcCShapeProfileDef4 extends IfcParameterizedProfileDef4 implements
        Dimensions {

    /**
     * Components 1 to 5 expose the five profile dimensions in a fixed sequence: Depth, Width,
     * WallThickness, Girth, InternalFilletRadius.
     */
    @Override
    @ModelMethod(order = 0)
    public final double getComponent1() {
        // Unwraps the positive measure, then its inner length value. Throws NullPointerException
        // if Depth has not been set.
        return getDepth().getValue().getValue();
    }

    @Override
    @ModelMethod(order = 1)
    public final double getComponent2() {
        // Same unwrapping as Depth. Width must be set first.
        return getWidth().getValue().getValue();
    }

    @Override
    @ModelMethod(order = 2)
    public final double getComponent3() {
        // WallThickness must be set first, or the call throws NullPointerException.
        return getWallThickness().getValue().getValue();
    }

    @Override
    @ModelMethod(order = 3)
    public final double getComponent4() {
        // Girth must be set first. It is the flange outstand, which is a different dimension from
        // WallThickness.
        return getGirth().getValue().getValue();
    }

    @Override
    @ModelMethod(order = 4)
    public final double getComponent5() {
        // InternalFilletRadius is non-negative rather than positive, so 0 (a sharp corner) is a
        // valid value. An unset radius reads as 0.
        return getInternalFilletRadius() == null ? 0 : getInternalFilletRadius().getValue().getValue();
    }

    /**
     * Depth: depth of the cross-section
     */
    private IfcPositiveLengthMeasure4 privateDepth;
    /**
     * Width: width of the cross-section
     */
    private IfcPositiveLengthMeasure4 privateWidth;
    /**
     * WallThickness: width of the cross-section flange plate (same on top and bottom flange)
     */
    private IfcPositiveLengthMeasure4 privateWallThickness;
    /**
     * Girth: width of the cross-section flange outstand (same on top and bottom flange)
     */
    private IfcPositiveLengthMeasure4 privateGirth;
    /**
     * InternalFilletRadius: inner fillet radius used at the transition between flange plate and flange outstand
     */
    private IfcNonNegativeLengthMeasure4 privateInternalFilletRadius;

    /**
     * Depth: depth of the cross-section
     */
    @MethodMark
    @ModelMethod(order = 5)
    public final IfcPositiveLengthMeasure4 getDepth() {
        // Orders 0 to 4 belong to the components, so these accessors start at 5 and run to 14 in
        // declaration order.
        return privateDepth;
    }

    /**
     * Depth: depth of the cross-section
     */
    @MethodMark
    @ModelMethod(order = 6)
    public final void setDepth(IfcPositiveLengthMeasure4 value) {
        privateDepth = value;
    }

    /**
     * Width: width of the cross-section
     */
    @MethodMark
    @ModelMethod(order = 7)
    public final IfcPositiveLengthMeasure4 getWidth() {
        return privateWidth;
    }

    /**
     * Width: width of the cross-section
     */
    @MethodMark
    @ModelMethod(order = 8)
    public final void setWidth(IfcPositiveLengthMeasure4 value) {
        privateWidth = value;
    }

    /**
     * WallThickness: width of the cross-section flange plate (same on top and bottom flange)
     */
    @MethodMark
    @ModelMethod(order = 9)
    public final IfcPositiveLengthMeasure4 getWallThickness() {
        return privateWallThickness;
    }

    /**
     * WallThickness: width of the cross-section flange plate (same on top and bottom flange)
     */
    @MethodMark
    @ModelMethod(order = 10)
    public final void setWallThickness(IfcPositiveLengthMeasure4 value) {
        privateWallThickness = value;
    }

    /**
     * Girth: width of the cross-section flange outstand (same on top and bottom flange)
     */
    @MethodMark
    @ModelMethod(order = 11)
    public final IfcPositiveLengthMeasure4 getGirth() {
        return privateGirth;
    }

    /**
     * Girth: width of the cross-section flange outstand (same on top and bottom flange)
     */
    @MethodMark
    @ModelMethod(order = 12)
    public final void setGirth(IfcPositiveLengthMeasure4 value) {
        privateGirth = value;
    }

    /**
     * InternalFilletRadius: inner fillet radius used at the transition between flange plate and flange outstand
     */
    @MethodMark
    @ModelMethod(order = 13)
    public final IfcNonNegativeLengthMeasure4 getInternalFilletRadius() {
        return privateInternalFilletRadius;
    }

    /**
     * InternalFilletRadius: inner fillet radius used at the transition between flange plate and flange outstand
     */
    @MethodMark
    @ModelMethod(order = 14)
    public final void setInternalFilletRadius(IfcNonNegativeLengthMeasure4 value) {
        // Zero is allowed here, while the four other dimensions must be strictly positive.
        privateInternalFilletRadius = value;
    }
}
