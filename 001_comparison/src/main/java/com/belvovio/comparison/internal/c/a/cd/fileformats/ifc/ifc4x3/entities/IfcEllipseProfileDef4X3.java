package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.IfcPointRange;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcPositiveLengthMeasure4X3;

/**
 * IfcEllipseProfileDef defines an ellipse-shaped profile of an area enclosed by an open curve. The cross section is determined by the ellipse defined by its semi-axis dimensions. No relationship between the two semi-axis values is enforced, consequentially both, shapes with a1&gt;a2 and a2 &gt; a1, are feasible.
 <blockquote>
  <p>Hint: In case of a circle section, the IfcCircleProfileDef should be used.</p>
 </blockquote>
 */
public class IfcEllipseProfileDef4X3 extends IfcParameterizedProfileDef4X3 implements IfcPointRange {
    /**
     * U is SemiAxis1 unwrapped to a double. An unset axis or inner value makes this throw
     * NullPointerException.
     */
    @ModelMethod(order = 0)
    @Override
    public final double getU() {
        return getSemiAxis1().getValue().getValue();
    }

    /**
     * V is SemiAxis2. The two are never compared or swapped, so U may be larger or smaller than V.
     */
    @ModelMethod(order = 1)
    @Override
    public final double getV() {
        return getSemiAxis2().getValue().getValue();
    }

    private IfcPositiveLengthMeasure4X3 privateSemiAxis1;

    /**
     * Dimension of the semi-axis in the xg direction of the cross section placement coordinate system.
     <blockquote>
      <p>Hint: If a1 &gt; a2 it is called an ellipse, for a1 &lt; a2 the shape is called a horizontal-ellipse.</p>
     </blockquote>

     */
    @MethodMark()
    @ModelMethod(order = 2)
    public final IfcPositiveLengthMeasure4X3 getSemiAxis1() {
        return privateSemiAxis1;
    }

    /**
     * The setters store the value as given, with no positivity or null check beyond the declared
     * type.
     */
    @MethodMark()
    @ModelMethod(order = 3)
    public final void setSemiAxis1(IfcPositiveLengthMeasure4X3 value) {
        privateSemiAxis1 = value;
    }

    private IfcPositiveLengthMeasure4X3 privateSemiAxis2;

    /**
     * Dimension of the semi-axis in the yg direction of the cross section placement coordinate system.
     <blockquote>
      <p>Hint: If a1 &gt; a2 it is called an ellipse, for a1 &lt; a2 the shape is called a horizontal-ellipse.</p>
     </blockquote>

     */
    @MethodMark()
    @ModelMethod(order = 4)
    public final IfcPositiveLengthMeasure4X3 getSemiAxis2() {
        return privateSemiAxis2;
    }

    @MethodMark()
    @ModelMethod(order = 5)
    public final void setSemiAxis2(IfcPositiveLengthMeasure4X3 value) {
        privateSemiAxis2 = value;
    }
}
