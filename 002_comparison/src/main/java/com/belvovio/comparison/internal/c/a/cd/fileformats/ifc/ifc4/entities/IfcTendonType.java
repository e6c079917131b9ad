/*
 * Holds the type-level description of a tendon over IfcReinforcingElementType: the predefined
 * type, nominal diameter and cross-section area that IfcTendon also declares, plus a sheath
 * diameter. The four values are private fields behind final getter and setter pairs with @Order 0
 * to 7. Nothing links them to the fields of any IfcTendon.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.metadata.ordering.Order;
import com.belvovio.comparison.internal.c.a.cd.metadata.properties.Property;
import com.belvovio.comparison.internal.c.a.cd.metadata.naming.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAreaMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTendonTypeEnum;

public class IfcTendonType extends IfcReinforcingElementType {
    private IfcTendonTypeEnum predefinedType;
    /**
     * Same types as the IfcTendon fields of the same names but separate storage, so changing one
     * class's value never changes the other's.
     */
    private IfcPositiveLengthMeasure nominalDiameter;
    private IfcAreaMeasure crossSectionArea;
    private IfcPositiveLengthMeasure sheathDiameter;

    @Order(0)
    @Property

    @Accessor(name = "getPredefinedType")
    public final IfcTendonTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @Order(1)
    @Property

    @Accessor(name = "setPredefinedType")
    public final void setPredefinedType(IfcTendonTypeEnum predefinedType) {
        this.predefinedType = predefinedType;
    }

    @Order(2)
    @Property

    @Accessor(name = "getNominalDiameter")
    public final IfcPositiveLengthMeasure getNominalDiameter() {
        return nominalDiameter;
    }

    @Order(3)
    @Property

    @Accessor(name = "setNominalDiameter")
    public final void setNominalDiameter(IfcPositiveLengthMeasure nominalDiameter) {
        this.nominalDiameter = nominalDiameter;
    }

    @Order(4)
    @Property

    @Accessor(name = "getCrossSectionArea")
    public final IfcAreaMeasure getCrossSectionArea() {
        return crossSectionArea;
    }

    @Order(5)
    @Property

    @Accessor(name = "setCrossSectionArea")
    public final void setCrossSectionArea(IfcAreaMeasure crossSectionArea) {
        // Stored as given; it is not derived from nominalDiameter.
        this.crossSectionArea = crossSectionArea;
    }

    @Order(6)
    @Property

    @Accessor(name = "getSheathDiameter")
    public final IfcPositiveLengthMeasure getSheathDiameter() {
        return sheathDiameter;
    }

    @Order(7)
    @Property

    @Accessor(name = "setSheathDiameter")
    public final void setSheathDiameter(IfcPositiveLengthMeasure sheathDiameter) {
        this.sheathDiameter = sheathDiameter;
    }
}
