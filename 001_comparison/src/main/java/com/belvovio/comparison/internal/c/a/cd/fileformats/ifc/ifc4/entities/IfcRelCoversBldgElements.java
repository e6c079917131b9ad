/*
 * Ties one element to a collection of coverings, the reverse layout of
 * IfcRelContainedInSpatialStructure. Here the single item comes first, at AttributeOrder 0 and 1,
 * and the collection follows at 2 and 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.cad.engine.core.annotations.order.AttributeOrder;
import com.belvovio.comparison.internal.cad.engine.core.annotations.schema.Attribute;
import com.belvovio.comparison.internal.cad.engine.core.annotations.schema.ElementType;
import com.belvovio.comparison.internal.cad.engine.core.annotations.reflection.ExposedName;
import com.belvovio.comparison.internal.cad.engine.core.fileformats.ifc.IfcCollection;

/**
 * IfcRelCoversBldgElements entity class from IFC schema.
 */
public class IfcRelCoversBldgElements extends IfcRelConnects {
    /**
     * Typed IfcElement, so any IfcElement can be stored in it.
     */
    private IfcElement relatingBuildingElement;
    /**
     * The setter stores the given IfcCollection<IfcCovering> itself.
     * ElementType(IfcCovering.class) on both accessors records the element class that type erasure
     * removes from the generic type.
     */
    private IfcCollection<IfcCovering> relatedCoverings;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingBuildingElement")
    public final IfcElement getRelatingBuildingElement() {
        return relatingBuildingElement;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingBuildingElement")
    public final void setRelatingBuildingElement(IfcElement value) {
        relatingBuildingElement = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ElementType(value = IfcCovering.class)
    @ExposedName(value = "getRelatedCoverings")
    public final IfcCollection<IfcCovering> getRelatedCoverings() {
        return relatedCoverings;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ElementType(value = IfcCovering.class)
    @ExposedName(value = "setRelatedCoverings")
    public final void setRelatedCoverings(IfcCollection<IfcCovering> value) {
        relatedCoverings = value;
    }


}
