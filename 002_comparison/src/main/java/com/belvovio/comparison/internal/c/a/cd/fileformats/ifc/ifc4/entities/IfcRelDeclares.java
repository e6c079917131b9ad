/*
 * Records which object or property definitions are declared within one IFC4 context, as a data
 * holder whose fields are read and written only through the annotated accessors below. The getter
 * and setter for each attribute take consecutive Order indexes, the context first and then the
 * definitions.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.core.cad.runtime.ordering.Order;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.ItemType;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.Property;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.ifc.ifc4.types.IfcDefinitionSelect;

public class IfcRelDeclares extends IfcRelationship {
    private IfcContext relatingContext;
    /**
     * Items are typed by the select IfcDefinitionSelect, and the ItemType annotations on both
     * accessors name it as the element class, which the erased generic type does not carry at
     * runtime.
     */
    private IfcCollection<IfcDefinitionSelect> relatedDefinitions;

    @Order(index = 0)
    @Property
    @Accessor(name = "getRelatingContext")
    public final IfcContext getRelatingContext() {
        return relatingContext;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setRelatingContext")
    public final void setRelatingContext(IfcContext value) {
        relatingContext = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getRelatedDefinitions")
    @ItemType(type = IfcDefinitionSelect.class)
    public final IfcCollection<IfcDefinitionSelect> getRelatedDefinitions() {
        return relatedDefinitions;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setRelatedDefinitions")
    @ItemType(type = IfcDefinitionSelect.class)
    public final void setRelatedDefinitions(IfcCollection<IfcDefinitionSelect> value) {
        relatedDefinitions = value;
    }
}
