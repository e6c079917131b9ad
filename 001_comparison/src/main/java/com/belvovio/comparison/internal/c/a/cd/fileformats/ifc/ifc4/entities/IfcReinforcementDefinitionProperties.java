/*
 * Holds a reinforcement property set as two mutable fields, a label and a collection of section
 * reinforcement entries. Each field is reached through a final getter and setter pair carrying an
 * attribute order, an exposed name equal to the method name and, for the collection, its element
 * class. No method validates, copies or derives anything.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.iz.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcReinforcementDefinitionProperties extends IfcPreDefinedPropertySet {
    private IfcLabel definitionType;
    /**
     * Stays null until the setter runs. The setter stores the caller's collection reference and
     * the getter returns that same object, so later changes to the collection show through the
     * getter.
     */
    private IfcCollection<IfcSectionReinforcementProperties> reinforcementSectionDefinitions;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getDefinitionType")
    public final IfcLabel getDefinitionType() {
        return this.definitionType;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setDefinitionType")
    public final void setDefinitionType(IfcLabel value) {
        this.definitionType = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ElementType(value = IfcSectionReinforcementProperties.class)
    @ExposedName(value = "getReinforcementSectionDefinitions")
    public final IfcCollection<IfcSectionReinforcementProperties> getReinforcementSectionDefinitions() {
        return this.reinforcementSectionDefinitions;
    }

    /**
     * Orders 2 and 3 continue after the label's 0 and 1, keeping getters even and setters odd.
     */
    @AttributeOrder(value = 3)
    @Attribute
    @ElementType(value = IfcSectionReinforcementProperties.class)
    @ExposedName(value = "setReinforcementSectionDefinitions")
    public final void setReinforcementSectionDefinitions(IfcCollection<IfcSectionReinforcementProperties> value) {
        this.reinforcementSectionDefinitions = value;
    }
}
