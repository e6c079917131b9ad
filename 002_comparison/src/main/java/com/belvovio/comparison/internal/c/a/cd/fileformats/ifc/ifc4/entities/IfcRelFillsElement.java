/*
 * Records that an element fills an opening, holding one reference to each with no collection
 * involved. The accessors are numbered by Order from 0 to 3, the opening first and then the
 * filling element.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.core.cad.runtime.ordering.Order;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.Property;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.reflection.Accessor;

public class IfcRelFillsElement extends IfcRelConnects {
    private IfcOpeningElement relatingOpeningElement;
    /**
     * Any IfcElement subtype is accepted here, and the setter neither checks the type further nor
     * links it back to the opening.
     */
    private IfcElement relatedBuildingElement;

    @Order(index = 0)
    @Property
    @Accessor(name = "getRelatingOpeningElement")
    public final IfcOpeningElement getRelatingOpeningElement() {
        return relatingOpeningElement;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setRelatingOpeningElement")
    public final void setRelatingOpeningElement(IfcOpeningElement value) {
        relatingOpeningElement = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getRelatedBuildingElement")
    public final IfcElement getRelatedBuildingElement() {
        return relatedBuildingElement;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setRelatedBuildingElement")
    public final void setRelatedBuildingElement(IfcElement value) {
        relatedBuildingElement = value;
    }
}
