/*
 * Holds the predefined type of a tube bundle device in one enum field, adding only a getter and
 * setter to what IfcEnergyConversionDevice provides.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTubeBundleTypeEnum;

public class IfcTubeBundle extends IfcEnergyConversionDevice {
    /**
     * Null until setPredefinedType is called; the getter returns whatever was last set, including
     * null.
     */
    private IfcTubeBundleTypeEnum predefinedType;

    @Order (a = 0)
    @Property
    @Accessor (a = "getPredefinedType" )
    public final IfcTubeBundleTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @Order (a = 1)
    @Property
    @Accessor (a = "setPredefinedType" )
    public final void setPredefinedType(IfcTubeBundleTypeEnum value) {
        this.predefinedType = value;
    }
}
