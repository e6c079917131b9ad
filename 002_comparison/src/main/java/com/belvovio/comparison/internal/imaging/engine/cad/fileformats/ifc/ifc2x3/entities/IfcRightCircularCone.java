/*
 * Right circular cone primitive holding a height and a bottom radius as positive length measures,
 * and also implementing ConeDimensions by unwrapping those measures into plain doubles. The
 * property accessors take Order 0 to 3, and the two interface methods follow at 4 and 5. The
 * double methods read through the getters, so they reflect the latest setter calls.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.ConeDimensions;
import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.runtime.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcPositiveLengthMeasure;

public class IfcRightCircularCone extends IfcCsgPrimitive3D implements ConeDimensions {
    private IfcPositiveLengthMeasure height;
    private IfcPositiveLengthMeasure bottomRadius;

    @Order(value = 0)
    @Property
    @Accessor(value = "getHeight")
    public final IfcPositiveLengthMeasure getHeight() {
        return height;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setHeight")
    public final void setHeight(IfcPositiveLengthMeasure value) {
        height = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getBottomRadius")
    public final IfcPositiveLengthMeasure getBottomRadius() {
        return bottomRadius;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setBottomRadius")
    public final void setBottomRadius(IfcPositiveLengthMeasure value) {
        bottomRadius = value;
    }

    @Override
    @Order(value = 4)
    @Accessor(value = "getBottomRadiusFromInterface_internalized")
    public final double bottomRadiusValue() {
        // Unwraps twice: the measure's value, then that value's own value. A bottom radius
        // wrapping 2.5 returns 2.5. If setBottomRadius was never called, getBottomRadius returns
        // null and this throws NullPointerException.
        return getBottomRadius().getValue().getValue();
    }

    @Override
    @Order(value = 5)
    @Accessor(value = "getHeightFromInterface_internalized")
    public final double heightValue() {
        // Unwraps the height the same way, so a height wrapping 4.0 yields 4.0, and an unset
        // height fails with NullPointerException rather than returning zero.
        return getHeight().getValue().getValue();
    }
}
