/*
 * Adds a definition-type label and a collection of section reinforcement property objects to
 * IfcPreDefinedPropertySet. Both live in private fields that start null and are reached through
 * final getter-setter pairs ordered 0 to 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.lib.imaging.cad.core.ordering.Order;
import com.belvovio.comparison.internal.lib.imaging.cad.core.attributes.ItemType;
import com.belvovio.comparison.internal.lib.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.lib.imaging.cad.core.mapping.Accessor;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;

/// <summary>
/// Class definition representing IfcReinforcementDefinitionProperties
/// </summary>
public class IfcReinforcementDefinitionProperties extends IfcPreDefinedPropertySet {

    private IfcLabel definitionType;

    private IfcCollection<IfcSectionReinforcementProperties> reinforcementSectionDefinitions;

    @Order(index = 0)
    @Property
    @Accessor(name = "getDefinitionType")
    public final IfcLabel getDefinitionType() {
        return definitionType;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setDefinitionType")
    public final void setDefinitionType(IfcLabel value) {
        definitionType = value;
    }

    @Order(index = 2)
    @Property
    @ItemType(type = IfcSectionReinforcementProperties.class)
    @Accessor(name = "getReinforcementSectionDefinitions")
    public final IfcCollection<IfcSectionReinforcementProperties> getReinforcementSectionDefinitions() {
        return reinforcementSectionDefinitions;
    }

    @Order(index = 3)
    @Property
    @ItemType(type = IfcSectionReinforcementProperties.class)
    @Accessor(name = "setReinforcementSectionDefinitions")
    public final void setReinforcementSectionDefinitions(IfcCollection<IfcSectionReinforcementProperties> value) {
        // Replaces the whole collection reference; entries are neither merged with nor copied from
        // the previous collection.
        reinforcementSectionDefinitions = value;
    }
}
