/*
 * Gives a tendon anchor one extra property over IfcReinforcingElement, a predefined type from
 * IfcTendonAnchorTypeEnum, read and written through a final getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.metadata.ordering.Order;
import com.belvovio.comparison.internal.c.a.cd.metadata.properties.Property;
import com.belvovio.comparison.internal.c.a.cd.metadata.naming.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTendonAnchorTypeEnum;

public class IfcTendonAnchor extends IfcReinforcingElement {
    /**
     * Null until setPredefinedType is called; the setter accepts null and stores it as given.
     */
    private IfcTendonAnchorTypeEnum predefinedType;

    @Order(0)
    @Property

    @Accessor(name = "getPredefinedType")
    public final IfcTendonAnchorTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @Order(1)
    @Property

    @Accessor(name = "setPredefinedType")
    public final void setPredefinedType(IfcTendonAnchorTypeEnum predefinedType) {
        this.predefinedType = predefinedType;
    }
}
