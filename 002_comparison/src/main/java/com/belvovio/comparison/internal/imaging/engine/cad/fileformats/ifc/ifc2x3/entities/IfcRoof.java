/*
 * Roof building element that adds a single shape type enum to IfcBuildingElement, exposed through
 * a getter and setter at Order 0 and 1.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.runtime.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcRoofTypeEnum;

public class IfcRoof extends IfcBuildingElement {
    /**
     * Null until set, and the setter accepts any enum value, including null.
     */
    private IfcRoofTypeEnum shapeType;

    @Order(value = 0)
    @Property
    @Accessor(value = "getShapeType")
    public final IfcRoofTypeEnum getShapeType() {
        return shapeType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setShapeType")
    public final void setShapeType(IfcRoofTypeEnum value) {
        shapeType = value;
    }
}
