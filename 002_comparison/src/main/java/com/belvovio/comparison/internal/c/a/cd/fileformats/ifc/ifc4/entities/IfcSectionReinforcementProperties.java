/*
 * Records how reinforcement sits in a section: three length positions, a bar role code, a
 * reference to an IfcSectionProperties and a collection of IfcReinforcementBarProperties entities.
 * Every field has a final getter/setter pair, numbered by @Order from 0 to 11 in field order. The
 * collection pair also carries @ItemType, which names its element class explicitly as an
 * annotation value next to the generic signature. Setters store what they receive and getters
 * return it, with no validation anywhere.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.framework.model.Order;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.serialization.ItemType;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.serialization.Property;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcReinforcingBarRoleEnum;

public class IfcSectionReinforcementProperties extends IfcPreDefinedProperties {
    /**
     * The three positions are plain IfcLengthMeasure values rather than positive measures. Neither
     * setter compares start with end, so a start position greater than the end position is kept
     * exactly as given.
     */
    private IfcLengthMeasure longitudinalStartPosition;
    private IfcLengthMeasure longitudinalEndPosition;
    private IfcLengthMeasure transversePosition;
    private IfcReinforcingBarRoleEnum reinforcementRole;
    /**
     * Links to a separate IfcSectionProperties entity by reference, not by copy, so changes made
     * through that object are seen from here too.
     */
    private IfcSectionProperties sectionDefinition;
    /**
     * Null until setCrossSectionReinforcementDefinitions is called. The getter then hands back the
     * stored collection object itself rather than a copy.
     */
    private IfcCollection<IfcReinforcementBarProperties> crossSectionReinforcementDefinitions;

    @Order(value = 0)
    @Property
    @Accessor(value = "getLongitudinalStartPosition")
    public final IfcLengthMeasure getLongitudinalStartPosition() {
        return longitudinalStartPosition;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setLongitudinalStartPosition")
    public final void setLongitudinalStartPosition(IfcLengthMeasure value) {
        longitudinalStartPosition = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getLongitudinalEndPosition")
    public final IfcLengthMeasure getLongitudinalEndPosition() {
        return longitudinalEndPosition;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setLongitudinalEndPosition")
    public final void setLongitudinalEndPosition(IfcLengthMeasure value) {
        longitudinalEndPosition = value;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "getTransversePosition")
    public final IfcLengthMeasure getTransversePosition() {
        return transversePosition;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setTransversePosition")
    public final void setTransversePosition(IfcLengthMeasure value) {
        transversePosition = value;
    }

    @Order(value = 6)
    @Property
    @Accessor(value = "getReinforcementRole")
    public final IfcReinforcingBarRoleEnum getReinforcementRole() {
        return reinforcementRole;
    }

    @Order(value = 7)
    @Property
    @Accessor(value = "setReinforcementRole")
    public final void setReinforcementRole(IfcReinforcingBarRoleEnum value) {
        reinforcementRole = value;
    }

    @Order(value = 8)
    @Property
    @Accessor(value = "getSectionDefinition")
    public final IfcSectionProperties getSectionDefinition() {
        return sectionDefinition;
    }

    @Order(value = 9)
    @Property
    @Accessor(value = "setSectionDefinition")
    public final void setSectionDefinition(IfcSectionProperties value) {
        sectionDefinition = value;
    }

    @Order(value = 10)
    @Property
    @ItemType(value = IfcReinforcementBarProperties.class)
    @Accessor(value = "getCrossSectionReinforcementDefinitions")
    public final IfcCollection<IfcReinforcementBarProperties> getCrossSectionReinforcementDefinitions() {
        return crossSectionReinforcementDefinitions;
    }

    @Order(value = 11)
    @Property
    @ItemType(value = IfcReinforcementBarProperties.class)
    @Accessor(value = "setCrossSectionReinforcementDefinitions")
    public final void setCrossSectionReinforcementDefinitions(IfcCollection<IfcReinforcementBarProperties> value) {
        crossSectionReinforcementDefinitions = value;
    }
}
