/*
 * Adds a predefined space heater type to a flow terminal type, using the same enum as
 * IfcSpaceHeater but in its own private field. A getter at @Order 0 and a setter at @Order 1
 * access that field directly, so it reads null until set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.framework.model.Order;
import com.belvovio.comparison.internal.imaging.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcSpaceHeaterTypeEnum;

public class IfcSpaceHeaterType extends IfcFlowTerminalType {
    private IfcSpaceHeaterTypeEnum predefinedType;

    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcSpaceHeaterTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcSpaceHeaterTypeEnum value) {
        predefinedType = value;
    }
}
