/*
 * Stores the two ends of a declaration relationship, a single context and a collection of
 * definition select values, behind annotated getter and setter pairs. Order numbers 0 and 1 belong
 * to the context accessors and 2 and 3 to the collection accessors. The setters assign the
 * argument directly, with no null check or copy, so whatever the caller passes, including null, is
 * what the getters later return.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.internal.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDefinitionSelect;

/**
Relates a context to the definitions declared within it.
 */
public class IfcRelDeclares extends IfcRelationship {
    /**
     * Null until the setter runs.
     */
    private IfcContext relatingContext;

    /**
     Type: IfcContext
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingContext")
    public final IfcContext getRelatingContext() {
        return this.relatingContext;
    }

    /**
     Type: IfcContext
     */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingContext")
    public final void setRelatingContext(IfcContext value) {
        this.relatingContext = value;
    }

    private IfcCollection<IfcDefinitionSelect> relatedDefinitions;

    /**
     List of Type: IfcDefinitionSelect
     */
    @AttributeOrder(value = 2)
    @Attribute
    @ElementType(value = IfcDefinitionSelect.class)
    @ExposedName(value = "getRelatedDefinitions")
    public final IfcCollection<IfcDefinitionSelect> getRelatedDefinitions() {
        return this.relatedDefinitions;
    }

    /**
     List of Type: IfcDefinitionSelect
     */
    @AttributeOrder(value = 3)
    @Attribute
    @ElementType(value = IfcDefinitionSelect.class)
    @ExposedName(value = "setRelatedDefinitions")
    public final void setRelatedDefinitions(IfcCollection<IfcDefinitionSelect> value) {
        this.relatedDefinitions = value;
    }
}
