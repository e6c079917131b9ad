package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.IfcFaceSet;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.Offset;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAxis2Placement4;

/**
 * An IfcConic is a curve positioned and oriented by an axis placement.
 */
public class IfcConic4 extends IfcCurve4 implements Offset {
    /**
     * Its x direction gives the major axis of the conic, and its origin is where the curve's
     * parameterisation starts.
     */
    private IfcAxis2Placement4 position;

    /**
     * First coordinate of the position placement.
     */
    @Override
    @ModelMethod(order = 0)
    public final double getOffsetX() {
        // Assumes the placement's selected value is an IfcFaceSet and reads coordinate index 0 as
        // X. Throws NullPointerException if position is unset, ClassCastException for any other
        // value type, and NullPointerException on unboxing a null item.
        return (Double) ((IfcFaceSet) this.getPosition().getValue()).getFaces().getCoordinates().get_Item(0);
    }

    /**
     * Second coordinate of the position placement.
     */
    @Override
    @ModelMethod(order = 1)
    public final double getOffsetY() {
        // Same path as getOffsetX but reads index 1. A coordinate list with fewer than two entries
        // can fail here while getOffsetX still succeeds.
        return (Double) ((IfcFaceSet) this.getPosition().getValue()).getFaces().getCoordinates().get_Item(1);
    }

    @Override
    @ModelMethod(order = 2)
    public final IIfcSelect getSelect() {
        // Returns the placement select wrapper itself, not its resolved value. It is null until
        // setPosition is called.
        return this.getPosition();
    }

    /**
     * This attribute defines the position and orientation of the conic.
     * It implicitly defines also the coordinate system for the parameterisation of the curve. The x direction of the coordinate system coincides with the major axis of the conic (if 
     * there is one), with the focus (if there is one) located on the positive side. If the major axis of the conic is undefined, the x direction is aligned with the geometric character 
     * of the conic in a manner defined by derived classes. The origin of the local coordinate system defines the start of the parameterisation of the curve.
     */
    @MethodMark
    @ModelMethod(order = 3)
    public final IfcAxis2Placement4 getPosition() {
        return this.position;
    }

    /**
     * This attribute defines the position and orientation of the conic.
     * It implicitly defines also the coordinate system for the parameterisation of the curve. The x direction of the coordinate system coincides with the major axis of the conic (if 
     * there is one), with the focus (if there is one) located on the positive side. If the major axis of the conic is undefined, the x direction is aligned with the geometric character 
     * of the conic in a manner defined by derived classes. The origin of the local coordinate system defines the start of the parameterisation of the curve.
     */
    @MethodMark
    @ModelMethod(order = 4)
    public final void setPosition(IfcAxis2Placement4 value) {
        // Replacing the position changes the offsets reported by getOffsetX and getOffsetY,
        // because they are read from it on every call.
        position = value;
    }

}
