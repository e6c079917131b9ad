/*
 * Extends IfcExternalSpatialStructureElement with a predefined-type enum, read and written through
 * accessors numbered 0 and 1. It also offers a Derived lookup, numbered 2, that returns every
 * IfcRelSpaceBoundary in the owning model whose relating space resolves to this element. The
 * lookup holds no cached result, so each call queries the model again with a newly built
 * predicate.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.engine.core.cad.base.model.AttributeOrder;
import com.belvovio.comparison.internal.engine.core.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.engine.core.cad.base.attributes.Derived;
import com.belvovio.comparison.internal.engine.core.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.ifc4.types.IfcExternalSpatialElementTypeEnum;

public class IfcExternalSpatialElement extends IfcExternalSpatialStructureElement {
    private IfcExternalSpatialElementTypeEnum predefinedType;

    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcExternalSpatialElementTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcExternalSpatialElementTypeEnum value) {
        predefinedType = value;
    }

    @AttributeOrder(order = 2)
    @Derived
    @ExposedName(name = "getBoundedBy")
    public final IfcCollection<IfcRelSpaceBoundary> getBoundedBy() {
        return getModel().findAll(IfcRelSpaceBoundary.class, new IfcPredicate() {
            @ExposedName(name = "invoke")
            public boolean matchesRelatingSpace(IfcRelSpaceBoundary boundary) {
                // getRelatingSpace returns a value object whose getValue yields the actual space
                // entity. That entity is then compared with this element through its equals.
                return boundary.getRelatingSpace().getValue().equals(IfcExternalSpatialElement.this);
            }

            @Override
            @ExposedName(name = "invoke")
            public boolean invoke(Object o) {
                // Casts the incoming object, so the predicate expects only IfcRelSpaceBoundary
                // instances.
                return matchesRelatingSpace((IfcRelSpaceBoundary) o);
            }
        });
    }
}
