/*
 * Relates a collection of distribution control elements to one distribution flow element through
 * two annotated getter and setter pairs. The collection pair takes order numbers 0 and 1 and the
 * flow element pair 2 and 3. Nothing ties the two fields together: either may be set, left null or
 * replaced independently, and the class does not check the flow element against the control
 * elements.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.internal.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;

/**
Relates control elements to the distribution flow element they belong to.
 */
public class IfcRelFlowControlElements extends IfcRelConnects {
    /**
     * The collection reference is stored and returned as is, so an empty collection stays empty
     * and a null one makes the getter return null.
     */
    private IfcCollection<IfcDistributionControlElement> relatedControlElements;

    /**
     List of Type: IfcDistributionControlElement
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ElementType(value = IfcDistributionControlElement.class)
    @ExposedName(value = "getRelatedControlElements")
    public final IfcCollection<IfcDistributionControlElement> getRelatedControlElements() {
        return this.relatedControlElements;
    }

    /**
     List of Type: IfcDistributionControlElement
     */
    @AttributeOrder(value = 1)
    @Attribute
    @ElementType(value = IfcDistributionControlElement.class)
    @ExposedName(value = "setRelatedControlElements")
    public final void setRelatedControlElements(IfcCollection<IfcDistributionControlElement> value) {
        this.relatedControlElements = value;
    }

    /**
     * Null until the setter runs.
     */
    private IfcDistributionFlowElement relatingFlowElement;

    /**
     Type: IfcDistributionFlowElement
     */
    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getRelatingFlowElement")
    public final IfcDistributionFlowElement getRelatingFlowElement() {
        return this.relatingFlowElement;
    }

    /**
     Type: IfcDistributionFlowElement
     */
    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setRelatingFlowElement")
    public final void setRelatingFlowElement(IfcDistributionFlowElement value) {
        this.relatingFlowElement = value;
    }
}
