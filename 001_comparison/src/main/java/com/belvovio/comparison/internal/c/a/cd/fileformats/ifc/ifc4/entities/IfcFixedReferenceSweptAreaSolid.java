package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcParameterValue;

/// <summary>
/// A fixed reference swept area solid is a swept area solid where a fixed direction is used as reference for the sweep.
/// </summary>
public class IfcFixedReferenceSweptAreaSolid extends IfcSweptAreaSolid {
    /**
     * The four attributes take annotation indices 0 through 7 in field order, with the getter even
     * and the setter odd. Inserting one means renumbering the rest to keep that pattern.
     */
    private IfcCurve directrix;
    /**
     * Start and end parameters are set independently. Nothing here requires the start to be below
     * the end, or either to lie on the directrix.
     */
    private IfcParameterValue startParam;
    private IfcParameterValue endParam;
    private IfcDirection fixedReference;

    /// <summary>
    /// The curve along which the profile is swept.
    /// </summary>
    @AttributeOrder(index = 0)
    @Attribute
    @ExposedName(name = "getDirectrix")
    public final IfcCurve getDirectrix() {
        return this.directrix;
    }

    /// <summary>
    /// The curve along which the profile is swept.
    /// </summary>
    @AttributeOrder(index = 1)
    @Attribute
    @ExposedName(name = "setDirectrix")
    public final void setDirectrix(IfcCurve value) {
        // The curve is stored by reference, so changing the curve object later changes what this
        // solid reports.
        this.directrix = value;
    }

    /// <summary>
    /// Start parameter on the directrix.
    /// </summary>
    @AttributeOrder(index = 2)
    @Attribute
    @ExposedName(name = "getStartParam")
    public final IfcParameterValue getStartParam() {
        return this.startParam;
    }

    /// <summary>
    /// Start parameter on the directrix.
    /// </summary>
    @AttributeOrder(index = 3)
    @Attribute
    @ExposedName(name = "setStartParam")
    public final void setStartParam(IfcParameterValue value) {
        this.startParam = value;
    }

    /// <summary>
    /// End parameter on the directrix.
    /// </summary>
    @AttributeOrder(index = 4)
    @Attribute
    @ExposedName(name = "getEndParam")
    public final IfcParameterValue getEndParam() {
        return this.endParam;
    }

    /// <summary>
    /// End parameter on the directrix.
    /// </summary>
    @AttributeOrder(index = 5)
    @Attribute
    @ExposedName(name = "setEndParam")
    public final void setEndParam(IfcParameterValue value) {
        this.endParam = value;
    }

    /// <summary>
    /// A fixed direction used as a reference for sweeping a profile along a directrix.
    /// </summary>
    @AttributeOrder(index = 6)
    @Attribute
    @ExposedName(name = "getFixedReference")
    public final IfcDirection getFixedReference() {
        return this.fixedReference;
    }

    /// <summary>
    /// A fixed direction used as a reference for sweeping a profile along a directrix.
    /// </summary>
    @AttributeOrder(index = 7)
    @Attribute
    @ExposedName(name = "setFixedReference")
    public final void setFixedReference(IfcDirection value) {
        // The direction is stored as given, null included; it is not normalized to unit length
        // here.
        this.fixedReference = value;
    }
}
