/*
 * Holds the two semi-axis lengths of an elliptical profile as wrapped measure objects and also
 * returns each as a plain double through two overriding methods ordered 0 and 1. The four field
 * accessors, ordered 3 to 6, store and return the wrappers unchanged. The double methods read
 * through those getters, so both semi-axes must be set before either double method is called.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.common.Order;
import com.belvovio.comparison.internal.c.a.cd.core.common.ProfileSemiAxes;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
 * The class for instances of IfcEllipseProfileDef.
 */
public class IfcEllipseProfileDef extends IfcParameterizedProfileDef implements ProfileSemiAxes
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
        // Reads semiAxis2 through its getter and unwraps two levels. A second semi-axis holding
        // 4.0 inside returns 4.0, while an unset one makes the chained call throw
        // NullPointerException.
        return getSemiAxis2().getValue().getValue();
    }
    
    @Order(3)
    @Property
    @Accessor("getSemiAxis1")
    public final IfcPositiveLengthMeasure getSemiAxis1()
    {
        return semiAxis1;
    }
    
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
    
    /**
     * Stores whatever is passed, null included, with no positivity check. A missing value only
     * surfaces later, when getSemiAxis2FromInterface unwraps it.
     */
    @Order(6)
    @Property
    @Accessor("setSemiAxis2")
    public final void setSemiAxis2(IfcPositiveLengthMeasure value)
    {
        semiAxis2 = value;
    }
}
