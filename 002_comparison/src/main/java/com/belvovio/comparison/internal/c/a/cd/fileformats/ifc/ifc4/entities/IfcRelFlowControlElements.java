/*
 * Connects control elements to the one distribution flow element they act on, keeping a collection
 * on one side and a single reference on the other. The related controls take Order indexes 0 and 1
 * and the flow element takes 2 and 3, the same sequence as the fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.core.cad.runtime.ordering.Order;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.ItemType;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.Property;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.ifc.IfcCollection;

public class IfcRelFlowControlElements extends IfcRelConnects {
    /**
     * Only this side carries an ItemType annotation, which names IfcDistributionControlElement as
     * the collection's element class for code that cannot see the erased generic argument.
     */
    private IfcCollection<IfcDistributionControlElement> relatedControlElements;
    /**
     * Stored as given and returned as is, and it remains null until set.
     */
    private IfcDistributionFlowElement relatingFlowElement;

    @Order(index = 0)
    @Property
    @Accessor(name = "getRelatedControlElements")
    @ItemType(type = IfcDistributionControlElement.class)
    public final IfcCollection<IfcDistributionControlElement> getRelatedControlElements() {
        return relatedControlElements;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setRelatedControlElements")
    @ItemType(type = IfcDistributionControlElement.class)
    public final void setRelatedControlElements(IfcCollection<IfcDistributionControlElement> value) {
        relatedControlElements = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getRelatingFlowElement")
    public final IfcDistributionFlowElement getRelatingFlowElement() {
        return relatingFlowElement;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setRelatingFlowElement")
    public final void setRelatingFlowElement(IfcDistributionFlowElement value) {
        relatingFlowElement = value;
    }
}
