/*
 * Describes a fastener occurrence by two lengths and a type enumeration. Each is held in its own
 * field and exposed as a getter and setter pair with Order indexes 0 to 5.
 * IfcMechanicalFastenerType stores the same three values but places predefinedType first.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.meta.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.meta.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.meta.naming.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcMechanicalFastenerTypeEnum;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
 * An IfcMechanicalFastener is a discrete element which acts to hold elements together in place.
 */
public class IfcMechanicalFastener extends IfcElementComponent {
    /**
     * Typed as IfcPositiveLengthMeasure. The setter performs no range check, so any such check
     * lies with that type or the caller.
     */
    private IfcPositiveLengthMeasure nominalDiameter;

    private IfcPositiveLengthMeasure nominalLength;

    private IfcMechanicalFastenerTypeEnum predefinedType;

    @Order(index = 0)
    @Property
    @Accessor(name = "getNominalDiameter")
    public final IfcPositiveLengthMeasure getNominalDiameter() {
        return this.nominalDiameter;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setNominalDiameter")
    public final void setNominalDiameter(IfcPositiveLengthMeasure value) {
        // Assigns the reference, so a measure object held elsewhere is shared rather than
        // duplicated.
        this.nominalDiameter = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getNominalLength")
    public final IfcPositiveLengthMeasure getNominalLength() {
        return this.nominalLength;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setNominalLength")
    public final void setNominalLength(IfcPositiveLengthMeasure value) {
        this.nominalLength = value;
    }

    @Order(index = 4)
    @Property
    @Accessor(name = "getPredefinedType")
    public final IfcMechanicalFastenerTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @Order(index = 5)
    @Property
    @Accessor(name = "setPredefinedType")
    public final void setPredefinedType(IfcMechanicalFastenerTypeEnum value) {
        // Stores any enumeration value, including null, without validation.
        this.predefinedType = value;
    }
}
