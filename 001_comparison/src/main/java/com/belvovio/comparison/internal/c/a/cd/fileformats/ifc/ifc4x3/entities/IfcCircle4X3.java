package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.Scaled;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcPositiveLengthMeasure4X3;

/**
 * Representation class for ifc schema
 *
 */
public class IfcCircle4X3 extends IfcConic4X3 implements Scaled {
    /**
     * Returns the value of the <b>Radius</b> property.
     *
     * @return double
     */
    @Override
    @ModelMethod(order = 0)
    public final double getScale() {
        // The radius is unwrapped twice: the positive length measure holds a length measure, which
        // holds the double. For example, a radius of 0.5 returns 0.5. An unset Radius throws
        // NullPointerException rather than falling back to a default.
        return this.getRadius().getValue().getValue();
    }

    /**
     * Getter for the property <b>Radius</b>.
     *
     * @return IfcPositiveLengthMeasure4X3
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final IfcPositiveLengthMeasure4X3 getRadius() {
        return this.radius;
    }

    /**
     * Setter for the property <b>Radius</b>.
     *
     * @param value IfcPositiveLengthMeasure4X3
     */
    @MethodMark
    @ModelMethod(order = 2)
    public final void setRadius(IfcPositiveLengthMeasure4X3 value) {
        this.radius = value;
    }

    /**
     * Holds the circle radius. getScale reads it with no null check, so it must be set before the
     * Scaled interface is used.
     */
    private IfcPositiveLengthMeasure4X3 radius;

}
