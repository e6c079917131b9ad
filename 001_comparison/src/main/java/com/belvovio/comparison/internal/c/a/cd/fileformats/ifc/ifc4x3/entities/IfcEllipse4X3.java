package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.IfcBoundingBox;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcPositiveLengthMeasure4X3;

/**
 * IfcEllipse is defined by its semi-axis dimensions given relative to the x and y axes of the associated IfcAxis2Placement coordinate system. No relationship between a1 and a2 is enforced, consequentially both, shapes with a1>a2 and a2 &gt; a1, are feasible, called an ellipse and a horizontal-ellipse respectively.
 */
public class IfcEllipse4X3 extends IfcConic4X3 implements IfcBoundingBox {
    /**
     * Derived value with no MethodMark and no backing field. It unwraps SemiAxis1 through two
     * getValue calls and throws NullPointerException if the axis or its inner value is unset.
     */
    @ModelMethod(order = 0)
    @Override
    public final double getMinimum() {
        return getSemiAxis1().getValue().getValue();
    }

    /**
     * Reads SemiAxis2 without comparing it to SemiAxis1. For axes 3.0 and 1.5, getMinimum returns
     * 3.0 and getMaximum returns 1.5.
     */
    @ModelMethod(order = 1)
    @Override
    public final double getMaximum() {
        return getSemiAxis2().getValue().getValue();
    }

    /**
     * The stored axes take orders 2 to 5 because the two derived getters above hold 0 and 1.
     */
    private IfcPositiveLengthMeasure4X3 privateSemiAxis1;

    /**
     * Dimension of the semi-axis in the direction of x-axis of the associated IfcAxis2Placement coordinate system.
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
     * Dimension of the semi-axis in the direction of x-axis of the associated IfcAxis2Placement coordinate system.
     <blockquote>
      <p>Hint: If a1 &gt; a2 it is called an ellipse, for a1 &lt; a2 the shape is called a horizontal-ellipse.</p>
     </blockquote>

     */
    @MethodMark()
    @ModelMethod(order = 3)
    public final void setSemiAxis1(IfcPositiveLengthMeasure4X3 value) {
        privateSemiAxis1 = value;
    }

    private IfcPositiveLengthMeasure4X3 privateSemiAxis2;

    /**
     * Dimension of the semi-axis in the direction of y-axis of the associated IfcAxis2Placement coordinate system.
     <blockquote>
      <p>Hint: If a1 &gt; a2 it is called an ellipse, for a1 &lt; a2 the shape is called a horizontal-ellipse.</p>
     </blockquote>

     */
    @MethodMark()
    @ModelMethod(order = 4)
    public final IfcPositiveLengthMeasure4X3 getSemiAxis2() {
        return privateSemiAxis2;
    }

    /**
     * Dimension of the semi-axis in the direction of y-axis of the associated IfcAxis2Placement coordinate system.
     <blockquote>
      <p>Hint: If a1 &gt; a2 it is called an ellipse, for a1 &lt; a2 the shape is called a horizontal-ellipse.</p>
     </blockquote>

     */
    @MethodMark()
    @ModelMethod(order = 5)
    public final void setSemiAxis2(IfcPositiveLengthMeasure4X3 value) {
        privateSemiAxis2 = value;
    }
}
