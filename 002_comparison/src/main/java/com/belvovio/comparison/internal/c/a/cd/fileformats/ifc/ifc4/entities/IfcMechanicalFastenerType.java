/*
 * Holds the type-level values for fasteners: a predefined type enumeration, a nominal diameter and
 * a nominal length, each a field with a plain getter and setter. The Order indexes put
 * predefinedType at 0 and 1, ahead of the two lengths, which is the reverse of
 * IfcMechanicalFastener.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.meta.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.meta.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.meta.naming.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcMechanicalFastenerTypeEnum;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
 * IfcMechanicalFastenerType provides a collection of attributes that are common to a range of occurrences or
 * instantiations.
 */
public class IfcMechanicalFastenerType extends IfcElementComponentType {
    /**
     * The setter stores any enumeration value, including null, without checking.
     */
    private IfcMechanicalFastenerTypeEnum predefinedType;

    private IfcPositiveLengthMeasure nominalDiameter;

    /**
     * Independent of nominalDiameter; no relation between the two lengths is enforced here.
     */
    private IfcPositiveLengthMeasure nominalLength;

    @Order(index = 0)
    @Property
    @Accessor(name = "getPredefinedType")
    public final IfcMechanicalFastenerTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setPredefinedType")
    public final void setPredefinedType(IfcMechanicalFastenerTypeEnum value) {
        this.predefinedType = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getNominalDiameter")
    public final IfcPositiveLengthMeasure getNominalDiameter() {
        return this.nominalDiameter;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setNominalDiameter")
    public final void setNominalDiameter(IfcPositiveLengthMeasure value) {
        this.nominalDiameter = value;
    }

    @Order(index = 4)
    @Property
    @Accessor(name = "getNominalLength")
    public final IfcPositiveLengthMeasure getNominalLength() {
        return this.nominalLength;
    }

    @Order(index = 5)
    @Property
    @Accessor(name = "setNominalLength")
    public final void setNominalLength(IfcPositiveLengthMeasure value) {
        // Replaces the stored reference, and the getter then returns that same object.
        this.nominalLength = value;
    }
}
