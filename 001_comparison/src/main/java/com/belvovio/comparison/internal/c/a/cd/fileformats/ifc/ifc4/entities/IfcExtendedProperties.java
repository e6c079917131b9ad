/*
 * Abstract base that adds an identifier name, a text description and a collection of IfcProperty
 * objects to IfcPropertyAbstraction. Each is read and written through a getter and setter pair,
 * numbered 0 to 5 by AttributeOrder. The collection accessors also carry ElementType naming
 * IfcProperty, so the element class is recorded on the accessor itself as well as in the generic
 * parameter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.engine.core.cad.base.model.AttributeOrder;
import com.belvovio.comparison.internal.engine.core.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.engine.core.cad.base.attributes.ElementType;
import com.belvovio.comparison.internal.engine.core.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.ifc4.types.IfcText;

public abstract class IfcExtendedProperties extends IfcPropertyAbstraction {
    private IfcIdentifier name;
    private IfcText description;
    /**
     * The setter keeps the collection object it receives rather than building a new one. Adding to
     * that collection afterwards therefore changes what getProperties returns. The field is null
     * until set.
     */
    private IfcCollection<IfcProperty> properties;

    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getName")
    public final IfcIdentifier getName() {
        return name;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setName")
    public final void setName(IfcIdentifier value) {
        name = value;
    }

    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getDescription")
    public final IfcText getDescription() {
        return description;
    }

    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setDescription")
    public final void setDescription(IfcText value) {
        description = value;
    }

    @AttributeOrder(order = 4)
    @Attribute
    @ElementType(type = IfcProperty.class)
    @ExposedName(name = "getProperties")
    public final IfcCollection<IfcProperty> getProperties() {
        return properties;
    }

    @AttributeOrder(order = 5)
    @Attribute
    @ElementType(type = IfcProperty.class)
    @ExposedName(name = "setProperties")
    public final void setProperties(IfcCollection<IfcProperty> value) {
        properties = value;
    }
}
