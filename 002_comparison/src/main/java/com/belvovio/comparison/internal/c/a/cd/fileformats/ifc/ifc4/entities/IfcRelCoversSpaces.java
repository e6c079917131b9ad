/*
 * Holds one IFC4 link between a space and the coverings attached to it, as a plain data object
 * with a getter and a setter for each attribute. The Order indexes run from 0 to 3 across the
 * accessors, with each getter followed by its setter in the same sequence as the fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.core.cad.runtime.ordering.Order;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.ItemType;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.Property;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.ifc.IfcCollection;

public class IfcRelCoversSpaces extends IfcRelConnects {
    private IfcSpace relatingSpace;
    /**
     * Stored by reference, so the getter hands back this same collection and changes made through
     * it show up in this entity. It stays null until the setter runs.
     */
    private IfcCollection<IfcCovering> relatedCoverings;

    @Order(index = 0)
    @Property
    @Accessor(name = "getRelatingSpace")
    public final IfcSpace getRelatingSpace() {
        return relatingSpace;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setRelatingSpace")
    public final void setRelatingSpace(IfcSpace value) {
        relatingSpace = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getRelatedCoverings")
    @ItemType(type = IfcCovering.class)
    public final IfcCollection<IfcCovering> getRelatedCoverings() {
        return relatedCoverings;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setRelatedCoverings")
    @ItemType(type = IfcCovering.class)
    public final void setRelatedCoverings(IfcCollection<IfcCovering> value) {
        relatedCoverings = value;
    }
}
