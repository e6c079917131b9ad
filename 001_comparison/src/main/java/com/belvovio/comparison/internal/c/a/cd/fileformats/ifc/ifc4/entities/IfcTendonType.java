/*
 * Holds four type-level tendon attributes as plain fields, each with a final getter and setter
 * numbered 0 to 7 in declaration order. Three of them, predefinedType, nominalDiameter and
 * crossSectionArea, use the same types as the matching fields of IfcTendon. sheathDiameter exists
 * only here. The setters store whatever they are given, null included, and no field is computed
 * from another.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.graphics.cad.support.model.MemberOrder;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.reflection.MemberName;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.ifc.ifc4.types.IfcAreaMeasure;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.ifc.ifc4.types.IfcTendonTypeEnum;

public class IfcTendonType extends IfcReinforcingElementType {
    private IfcTendonTypeEnum predefinedType;
    /**
     * Shares its measure type with sheathDiameter, so a value passed to the wrong one of the two
     * setters still compiles.
     */
    private IfcPositiveLengthMeasure nominalDiameter;
    /**
     * Set apart from nominalDiameter, and nothing recomputes the area when the diameter changes.
     */
    private IfcAreaMeasure crossSectionArea;
    /**
     * IfcTendon has no field of this name, so this value can only be read from the type object.
     */
    private IfcPositiveLengthMeasure sheathDiameter;

    @MemberOrder(order = 0)
    @ExplicitAttribute
    @MemberName(name = "getPredefinedType")
    public final IfcTendonTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @MemberOrder(order = 1)
    @ExplicitAttribute
    @MemberName(name = "setPredefinedType")
    public final void setPredefinedType(IfcTendonTypeEnum value) {
        this.predefinedType = value;
    }

    @MemberOrder(order = 2)
    @ExplicitAttribute
    @MemberName(name = "getNominalDiameter")
    public final IfcPositiveLengthMeasure getNominalDiameter() {
        return this.nominalDiameter;
    }

    @MemberOrder(order = 3)
    @ExplicitAttribute
    @MemberName(name = "setNominalDiameter")
    public final void setNominalDiameter(IfcPositiveLengthMeasure value) {
        this.nominalDiameter = value;
    }

    @MemberOrder(order = 4)
    @ExplicitAttribute
    @MemberName(name = "getCrossSectionArea")
    public final IfcAreaMeasure getCrossSectionArea() {
        return this.crossSectionArea;
    }

    @MemberOrder(order = 5)
    @ExplicitAttribute
    @MemberName(name = "setCrossSectionArea")
    public final void setCrossSectionArea(IfcAreaMeasure value) {
        this.crossSectionArea = value;
    }

    @MemberOrder(order = 6)
    @ExplicitAttribute
    @MemberName(name = "getSheathDiameter")
    public final IfcPositiveLengthMeasure getSheathDiameter() {
        return this.sheathDiameter;
    }

    /**
     * Order 7 ends the numbering: four fields with two accessors each give orders 0 through 7.
     */
    @MemberOrder(order = 7)
    @ExplicitAttribute
    @MemberName(name = "setSheathDiameter")
    public final void setSheathDiameter(IfcPositiveLengthMeasure value) {
        this.sheathDiameter = value;
    }
}
