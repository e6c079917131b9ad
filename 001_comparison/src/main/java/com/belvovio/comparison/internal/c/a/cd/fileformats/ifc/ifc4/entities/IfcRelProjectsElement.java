/*
 * Records which element a feature element addition projects from, using one field per side. Each
 * field has an annotated getter and setter that store and return the reference unchanged. Order
 * numbers run 0 and 1 for the element pair and 2 and 3 for the addition pair; since both sides are
 * single references, no @ElementType is used.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.internal.naming.ExposedName;

/**
Relates an element to the feature element addition that projects from it.
 */
public class IfcRelProjectsElement extends IfcRelDecomposes {
    private IfcElement relatingElement;

    /**
     Type: IfcElement
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingElement")
    public final IfcElement getRelatingElement() {
        return this.relatingElement;
    }

    /**
     Type: IfcElement
     */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingElement")
    public final void setRelatingElement(IfcElement value) {
        this.relatingElement = value;
    }

    /**
     * The related side is narrowed to feature element additions while the relating side accepts
     * any IfcElement; the setters do not check one against the other.
     */
    private IfcFeatureElementAddition relatedFeatureElement;

    /**
     Type: IfcFeatureElementAddition
     */
    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getRelatedFeatureElement")
    public final IfcFeatureElementAddition getRelatedFeatureElement() {
        return this.relatedFeatureElement;
    }

    /**
     Type: IfcFeatureElementAddition
     */
    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setRelatedFeatureElement")
    public final void setRelatedFeatureElement(IfcFeatureElementAddition value) {
        this.relatedFeatureElement = value;
    }
}
