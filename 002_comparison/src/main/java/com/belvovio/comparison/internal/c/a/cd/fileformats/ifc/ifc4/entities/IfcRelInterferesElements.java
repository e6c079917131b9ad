/*
 * Describes an interference between two building elements, with optional geometry of where they
 * meet, a type identifier and a flag for implied order. Each of the five fields gets a final
 * getter and setter, and the Order indexes run from 0 to 9 in field order, so every getter takes
 * an even index and its setter the next odd one. No accessor checks or derives anything, so the
 * object is only as consistent as the values written into it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.core.cad.runtime.ordering.Order;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.Property;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.ifc.ifc4.types.IfcIdentifier;

public class IfcRelInterferesElements extends IfcRelConnects {
    private IfcElement relatingElement;
    /**
     * Has the same type as relatingElement, so only the accessor used tells the two ends apart,
     * and the setters do not compare them.
     */
    private IfcElement relatedElement;
    /**
     * Only referenced, not computed from the two elements, and it stays null until set.
     */
    private IfcConnectionGeometry interferenceGeometry;
    private IfcIdentifier interferenceType;
    /**
     * A boxed Boolean, so it holds three states: true, false, or null when it was never set or was
     * set to null. Unboxing a null into a boolean throws NullPointerException.
     */
    private Boolean impliedOrder;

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
    @Accessor(name = "getRelatedElement")
    public final IfcElement getRelatedElement() {
        return relatedElement;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setRelatedElement")
    public final void setRelatedElement(IfcElement value) {
        relatedElement = value;
    }

    @Order(index = 4)
    @Property
    @Accessor(name = "getInterferenceGeometry")
    public final IfcConnectionGeometry getInterferenceGeometry() {
        return interferenceGeometry;
    }

    @Order(index = 5)
    @Property
    @Accessor(name = "setInterferenceGeometry")
    public final void setInterferenceGeometry(IfcConnectionGeometry value) {
        interferenceGeometry = value;
    }

    @Order(index = 6)
    @Property
    @Accessor(name = "getInterferenceType")
    public final IfcIdentifier getInterferenceType() {
        return interferenceType;
    }

    @Order(index = 7)
    @Property
    @Accessor(name = "setInterferenceType")
    public final void setInterferenceType(IfcIdentifier value) {
        interferenceType = value;
    }

    @Order(index = 8)
    @Property
    @Accessor(name = "getImpliedOrder")
    public final Boolean getImpliedOrder() {
        return impliedOrder;
    }

    @Order(index = 9)
    @Property
    @Accessor(name = "setImpliedOrder")
    public final void setImpliedOrder(Boolean value) {
        impliedOrder = value;
    }
}
