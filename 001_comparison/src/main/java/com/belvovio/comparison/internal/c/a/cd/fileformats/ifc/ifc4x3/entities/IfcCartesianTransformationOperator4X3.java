package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.Frame;
import com.belvovio.comparison.internal.ifc.entities.IfcValueList;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.Weight;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcReal4X3;

/**
 * Representation class for ifc schema
 *
 */
public class IfcCartesianTransformationOperator4X3 extends IfcGeometricRepresentationItem4X3 implements Frame {
    /**
     * Returns the <b>Axis1</b> property through the interface.
     *
     * @return IfcDirection4X3
     */
    @Override
    @ModelMethod(order = 0)
    public final IfcValueList getOrigin() {
        // The Frame origin slot is served by Axis1, not LocalOrigin. LocalOrigin is exposed
        // through getWeights instead, so callers of getOrigin get a direction.
        return this.getAxis1();
    }

    /**
     * Returns the <b>Axis2</b> property through the interface.
     *
     * @return IfcDirection4X3
     */
    @Override
    @ModelMethod(order = 1)
    public final IfcValueList getAxis() {
        // The Frame axis slot maps to Axis2. An unset Axis2 comes back as null through the
        // interface.
        return this.getAxis2();
    }

    /**
     * Returns the <b>LocalOrigin</b> property through the interface.
     *
     * @return IfcCartesianPoint4X3
     */
    @Override
    @ModelMethod(order = 2)
    public final Weight getWeights() {
        // The Frame weights slot returns LocalOrigin as a Weight. This works because
        // IfcCartesianPoint4X3 implements Weight, and an unset origin yields null.
        return this.getLocalOrigin();
    }

    /**
     * Returns the value of <b>Scale</b>, or 1.0 when it is not set.
     *
     * @return double
     */
    @Override
    @ModelMethod(order = 3)
    public final double getScale22() {
        // An unset Scale counts as 1.0, meaning no scaling. A set Scale of 2.5 returns 2.5. Only
        // this accessor applies the default; getScale itself still returns null.
        return this.getScale() == null ? 1.0d : this.getScale().getValue();
    }

    /**
     * Getter for the property <b>Axis1</b>.
     *
     * @return IfcDirection4X3
     */
    @MethodMark
    @ModelMethod(order = 4)
    public final IfcDirection4X3 getAxis1() {
        return this.axis1;
    }

    /**
     * Setter for the property <b>Axis1</b>.
     *
     * @param value IfcDirection4X3
     */
    @MethodMark
    @ModelMethod(order = 5)
    public final void setAxis1(IfcDirection4X3 value) {
        // Changing Axis1 also changes what getOrigin returns, because getOrigin reads this field.
        this.axis1 = value;
    }

    /**
     * Holds the first axis direction, returned by both getAxis1 and getOrigin. It is null until
     * set.
     */
    private IfcDirection4X3 axis1;

    /**
     * Getter for the property <b>Axis2</b>.
     *
     * @return IfcDirection4X3
     */
    @MethodMark
    @ModelMethod(order = 6)
    public final IfcDirection4X3 getAxis2() {
        return this.axis2;
    }

    /**
     * Setter for the property <b>Axis2</b>.
     *
     * @param value IfcDirection4X3
     */
    @MethodMark
    @ModelMethod(order = 7)
    public final void setAxis2(IfcDirection4X3 value) {
        // Changing Axis2 also changes the result of getAxis, which reads this field.
        this.axis2 = value;
    }

    private IfcDirection4X3 axis2;

    /**
     * Getter for the property <b>LocalOrigin</b>.
     *
     * @return IfcCartesianPoint4X3
     */
    @MethodMark
    @ModelMethod(order = 8)
    public final IfcCartesianPoint4X3 getLocalOrigin() {
        return this.localOrigin;
    }

    /**
     * Setter for the property <b>LocalOrigin</b>.
     *
     * @param value IfcCartesianPoint4X3
     */
    @MethodMark
    @ModelMethod(order = 9)
    public final void setLocalOrigin(IfcCartesianPoint4X3 value) {
        // Changing LocalOrigin also changes what getWeights returns.
        this.localOrigin = value;
    }

    private IfcCartesianPoint4X3 localOrigin;

    /**
     * Getter for the property <b>Scale</b>.
     *
     * @return IfcReal4X3
     */
    @MethodMark
    @ModelMethod(order = 10)
    public final IfcReal4X3 getScale() {
        return this.scale;
    }

    /**
     * Setter for the property <b>Scale</b>.
     *
     * @param value IfcReal4X3
     */
    @MethodMark
    @ModelMethod(order = 11)
    public final void setScale(IfcReal4X3 value) {
        this.scale = value;
    }

    /**
     * Holds the uniform scale. Null here shows up as 1.0 through getScale22 but as null through
     * getScale.
     */
    private IfcReal4X3 scale;

}
