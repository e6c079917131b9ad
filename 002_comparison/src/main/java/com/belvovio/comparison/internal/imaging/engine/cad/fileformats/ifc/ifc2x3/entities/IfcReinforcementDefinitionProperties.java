/*
 * Extends IfcPropertySetDefinition with a definitionType label and a collection of
 * IfcSectionReinforcementProperties, each exposed through a final getter and setter pair tagged
 * with Order, Property and Accessor and numbered 0 to 3. The collection pair also carries ItemType
 * naming the element class, which must stay in step with the generic parameter. Both fields are
 * null until set. setReinforcementSectionDefinitions keeps the caller's collection object itself,
 * so later changes to it are visible through the getter.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.ordering.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.metadata.ItemType;
import com.belvovio.comparison.internal.imaging.engine.cad.core.metadata.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcLabel;

/**
*
* Ifc Reinforcement Definition Properties
* 
*/
public class IfcReinforcementDefinitionProperties extends IfcPropertySetDefinition
{
    private IfcLabel definitionType;
    private IfcCollection<IfcSectionReinforcementProperties> reinforcementSectionDefinitions;

    
    @Order(value = 0)
    @Property
    @Accessor(name = "getDefinitionType")
    public final IfcLabel getDefinitionType()
    {
        return definitionType;
    }
    @Order(value = 1)
    @Property
    @Accessor(name = "setDefinitionType")
    public final void setDefinitionType(IfcLabel definitionType)
    {
        this.definitionType = definitionType;
    }
    
    @Order(value = 2)
    @Property
    @ItemType(type = IfcSectionReinforcementProperties.class)
    @Accessor(name = "getReinforcementSectionDefinitions")
    public final IfcCollection<IfcSectionReinforcementProperties> getReinforcementSectionDefinitions()
    {
        // Returns the stored collection reference, not a copy, so a caller that adds to it changes
        // this entity's contents.
        return reinforcementSectionDefinitions;
    }
    @Order(value = 3)
    @Property
    @ItemType(type = IfcSectionReinforcementProperties.class)
    @Accessor(name = "setReinforcementSectionDefinitions")
    public final void setReinforcementSectionDefinitions(IfcCollection<IfcSectionReinforcementProperties> reinforcementSectionDefinitions)
    {
        this.reinforcementSectionDefinitions = reinforcementSectionDefinitions;
    }
}
