/*
 * Links one IfcExternalReference, the relating side, to a collection of IfcResourceObjectSelect
 * values, with a getter and setter pair for each, numbered 0 to 3.
 * IfcExternalReference.getExternalReferenceForResources finds these objects by comparing their
 * relating reference with itself. Changing this relationship therefore changes what that derived
 * lookup returns.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.engine.core.cad.base.model.AttributeOrder;
import com.belvovio.comparison.internal.engine.core.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.engine.core.cad.base.attributes.ElementType;
import com.belvovio.comparison.internal.engine.core.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.ifc4.types.IfcResourceObjectSelect;

public class IfcExternalReferenceRelationship extends IfcResourceLevelRelationship {
    /**
     * The value the derived lookup in IfcExternalReference matches against. Pointing it at another
     * reference moves this relationship into that reference's result.
     */
    private IfcExternalReference relatingReference;
    /**
     * Both accessors carry ElementType with IfcResourceObjectSelect. The setter keeps the given
     * collection object, and the field is null until set.
     */
    private IfcCollection<IfcResourceObjectSelect> relatedResourceObjects;

    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getRelatingReference")
    public final IfcExternalReference getRelatingReference() {
        return relatingReference;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setRelatingReference")
    public final void setRelatingReference(IfcExternalReference value) {
        relatingReference = value;
    }

    @AttributeOrder(order = 2)
    @Attribute
    @ElementType(type = IfcResourceObjectSelect.class)
    @ExposedName(name = "getRelatedResourceObjects")
    public final IfcCollection<IfcResourceObjectSelect> getRelatedResourceObjects() {
        return relatedResourceObjects;
    }

    @AttributeOrder(order = 3)
    @Attribute
    @ElementType(type = IfcResourceObjectSelect.class)
    @ExposedName(name = "setRelatedResourceObjects")
    public final void setRelatedResourceObjects(IfcCollection<IfcResourceObjectSelect> value) {
        relatedResourceObjects = value;
    }
}
