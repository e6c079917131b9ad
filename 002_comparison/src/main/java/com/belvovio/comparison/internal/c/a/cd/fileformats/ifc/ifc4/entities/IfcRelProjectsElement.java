/*
 * Attaches one projecting feature element to the element it extends, as two single references
 * behind final accessors with Order indexes 0 to 3, the host element first.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.core.cad.runtime.ordering.Order;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.Property;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.reflection.Accessor;

public class IfcRelProjectsElement extends IfcRelDecomposes {
    private IfcElement relatingElement;
    /**
     * Restricted by type to IfcFeatureElementAddition, a narrower type than the host field. The
     * setter adds no further check and stores null as readily as an element.
     */
    private IfcFeatureElementAddition relatedFeatureElement;

    @Order(index = 0)
    @Property
    @Accessor(name = "getRelatingElement")
    public final IfcElement getRelatingElement() {
        return relatingElement;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setRelatingElement")
    public final void setRelatingElement(IfcElement value) {
        relatingElement = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getRelatedFeatureElement")
    public final IfcFeatureElementAddition getRelatedFeatureElement() {
        return relatedFeatureElement;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setRelatedFeatureElement")
    public final void setRelatedFeatureElement(IfcFeatureElementAddition value) {
        relatedFeatureElement = value;
    }
}
