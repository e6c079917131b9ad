package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcGeographicElementTypeEnum;

/// <summary>
/// An IfcGeographicElement is an element representing an object of geographic nature.
/// </summary>
public class IfcGeographicElement extends IfcElement {
    /**
     * Starts null, so reading it before the setter runs yields null rather than a default enum
     * constant.
     */
    private IfcGeographicElementTypeEnum predefinedType;

    /// <summary>
    /// Predefined generic type for geographic element.
    /// </summary>
    @AttributeOrder(index = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcGeographicElementTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /// <summary>
    /// Predefined generic type for geographic element.
    /// </summary>
    @AttributeOrder(index = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcGeographicElementTypeEnum value) {
        // Stored without checks, null included. Indices 0 and 1 pair this setter with its getter.
        this.predefinedType = value;
    }
}
