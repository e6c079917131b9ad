/*
 * Element component that describes a mechanical fastener by nominal diameter, nominal length and a
 * predefined type enum. Each value sits in a plain field behind final accessors numbered 0 to 5.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.engines.cad.meta.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.schema.Attribute;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcMechanicalFastenerTypeEnum;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcMechanicalFastener extends IfcElementComponent {
    /**
     * Both dimensions use IfcPositiveLengthMeasure, but the setters assign without checks of their
     * own. Either dimension can be null, and the two are never compared with each other.
     */
    private IfcPositiveLengthMeasure nominalDiameter;
    private IfcPositiveLengthMeasure nominalLength;
    /**
     * Like the other fields, it starts null, so callers reading it must allow for an unset type.
     */
    private IfcMechanicalFastenerTypeEnum predefinedType;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getNominalDiameter")
    public final IfcPositiveLengthMeasure getNominalDiameter() {
        return this.nominalDiameter;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setNominalDiameter")
    public final void setNominalDiameter(IfcPositiveLengthMeasure value) {
        this.nominalDiameter = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getNominalLength")
    public final IfcPositiveLengthMeasure getNominalLength() {
        return this.nominalLength;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setNominalLength")
    public final void setNominalLength(IfcPositiveLengthMeasure value) {
        this.nominalLength = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getPredefinedType")
    public final IfcMechanicalFastenerTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Replaces the stored type outright; nothing keeps it in step with the diameter or length.
     */
    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcMechanicalFastenerTypeEnum value) {
        this.predefinedType = value;
    }
}
