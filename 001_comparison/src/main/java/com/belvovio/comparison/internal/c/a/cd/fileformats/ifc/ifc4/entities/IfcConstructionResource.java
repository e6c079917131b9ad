/*
 * Abstract base for the construction resources shown alongside it (equipment, material and
 * product). It stores usage timing, a collection of base costs and a base quantity on top of
 * IfcResource. Every accessor reads or writes its field directly, ordered 0 to 5 by MemberOrder,
 * with the getter before the setter for each attribute.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.attributes.CollectionItemType;
import com.belvovio.comparison.internal.bundled.modules.cad.core.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.naming.OriginalName;
import com.belvovio.comparison.internal.bundled.modules.cad.core.ordering.MemberOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.IfcCollection;

public abstract class IfcConstructionResource extends IfcResource {
    private IfcResourceTime usage;
    /**
     * Null until setBaseCosts is called; no empty collection is created by default.
     */
    private IfcCollection<IfcAppliedValue> baseCosts;
    private IfcPhysicalQuantity baseQuantity;

    @MemberOrder(index = 0)
    @ExplicitAttribute
    @OriginalName(name = "getUsage")
    public final IfcResourceTime getUsage() {
        return this.usage;
    }

    @MemberOrder(index = 1)
    @ExplicitAttribute
    @OriginalName(name = "setUsage")
    public final void setUsage(IfcResourceTime value) {
        this.usage = value;
    }

    /**
     * CollectionItemType records IfcAppliedValue as the item class, which the generic type
     * argument does not carry at run time.
     */
    @MemberOrder(index = 2)
    @ExplicitAttribute
    @CollectionItemType(itemType = IfcAppliedValue.class)
    @OriginalName(name = "getBaseCosts")
    public final IfcCollection<IfcAppliedValue> getBaseCosts() {
        // Returns the stored collection itself, so changes made to it through this reference
        // change the resource's costs.
        return this.baseCosts;
    }

    @MemberOrder(index = 3)
    @ExplicitAttribute
    @CollectionItemType(itemType = IfcAppliedValue.class)
    @OriginalName(name = "setBaseCosts")
    public final void setBaseCosts(IfcCollection<IfcAppliedValue> value) {
        // Keeps the caller's collection as it is; no copy is made and null is accepted.
        this.baseCosts = value;
    }

    @MemberOrder(index = 4)
    @ExplicitAttribute
    @OriginalName(name = "getBaseQuantity")
    public final IfcPhysicalQuantity getBaseQuantity() {
        return this.baseQuantity;
    }

    @MemberOrder(index = 5)
    @ExplicitAttribute
    @OriginalName(name = "setBaseQuantity")
    public final void setBaseQuantity(IfcPhysicalQuantity value) {
        this.baseQuantity = value;
    }
}
