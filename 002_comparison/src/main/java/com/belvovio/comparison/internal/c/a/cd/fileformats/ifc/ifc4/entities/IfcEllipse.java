/*
 * Stores an ellipse's two semi-axis lengths as wrapped measure objects and also offers each as a
 * plain double through two overriding methods ordered 0 and 1. Those two carry no Property
 * annotation, and their accessor names end in _internalized, unlike the four field accessors
 * ordered 3 to 6. Each double method reads its field through the getter and unwraps it twice, so
 * it relies on the matching setter having run first.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.common.Deadline;
import com.belvovio.comparison.internal.c.a.cd.core.common.Order;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
 * The class for instances of IfcEllipse.
 */
public class IfcEllipse extends IfcConic implements Deadline
{
    private IfcPositiveLengthMeasure semiAxis1;
    private IfcPositiveLengthMeasure semiAxis2;
    
    /**
     * First semi-axis length as a plain number.
     */
    @Override
    @Order(0)
    @Accessor("getSemiAxis1FromInterface_internalized")
    public final double getSemiAxis1FromInterface()
    {
        // Unwraps in two steps: first the measure's value, then that value's number. For example,
        // a semiAxis1 whose inner number is 2.5 yields 2.5. If setSemiAxis1 was never called,
        // getSemiAxis1 returns null and this chained call throws NullPointerException.
        return getSemiAxis1().getValue().getValue();
    }
    
    /**
     * Second semi-axis length as a plain number.
     */
    @Override
    @Order(1)
    @Accessor("getSemiAxis2FromInterface_internalized")
    public final double getSemiAxis2FromInterface()
    {
        return getSemiAxis2().getValue().getValue();
    }
    
    @Order(3)
    @Property
    @Accessor("getSemiAxis1")
    public final IfcPositiveLengthMeasure getSemiAxis1()
    {
        return semiAxis1;
    }
    
    /**
     * Accepts any reference, null included, without checking that the length is positive.
     */
    @Order(4)
    @Property
    @Accessor("setSemiAxis1")
    public final void setSemiAxis1(IfcPositiveLengthMeasure value)
    {
        semiAxis1 = value;
    }
    
    @Order(5)
    @Property
    @Accessor("getSemiAxis2")
    public final IfcPositiveLengthMeasure getSemiAxis2()
    {
        return semiAxis2;
    }
    
    @Order(6)
    @Property
    @Accessor("setSemiAxis2")
    public final void setSemiAxis2(IfcPositiveLengthMeasure value)
    {
        semiAxis2 = value;
    }
}
