package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.attributes.CollectionItemType;
import com.belvovio.comparison.internal.bundled.modules.cad.core.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.naming.OriginalName;
import com.belvovio.comparison.internal.bundled.modules.cad.core.ordering.MemberOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.IfcCollection;

/**
 * Abstract base for the construction resource types (equipment, material and product) that holds a
 * collection of base costs and a base quantity on top of IfcTypeResource. Unlike
 * IfcConstructionResource it has no usage attribute, so its MemberOrder indices run only from 0 to
 * 3.
 */
public abstract class IfcConstructionResourceType extends IfcTypeResource {
    /**
     * Null until set; no empty collection is created by default.
     */
    private IfcCollection<IfcAppliedValue> baseCosts;
    private IfcPhysicalQuantity baseQuantity;

    @MemberOrder(index = 0)
    @ExplicitAttribute
    @CollectionItemType(itemType = IfcAppliedValue.class)
    @OriginalName(name = "getBaseCosts")
    public final IfcCollection<IfcAppliedValue> getBaseCosts() {
        // Hands back the stored collection itself rather than a copy.
        return this.baseCosts;
    }

    @MemberOrder(index = 1)
    @ExplicitAttribute
    @CollectionItemType(itemType = IfcAppliedValue.class)
    @OriginalName(name = "setBaseCosts")
    public final void setBaseCosts(IfcCollection<IfcAppliedValue> value) {
        // Keeps the caller's collection reference; null is accepted.
        this.baseCosts = value;
    }

    @MemberOrder(index = 2)
    @ExplicitAttribute
    @OriginalName(name = "getBaseQuantity")
    public final IfcPhysicalQuantity getBaseQuantity() {
        return this.baseQuantity;
    }

    @MemberOrder(index = 3)
    @ExplicitAttribute
    @OriginalName(name = "setBaseQuantity")
    public final void setBaseQuantity(IfcPhysicalQuantity value) {
        // Replaces the quantity with no check, so null clears it.
        this.baseQuantity = value;
    }
}
