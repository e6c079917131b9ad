/*
 * Models an annotation product whose only own member is a computed inverse relation.
 * getContainedInStructure asks the entity's data() store for every
 * IfcRelContainedInSpatialStructure whose related elements include this instance, and keeps
 * nothing in a field, so each call reflects the store's relationships at that moment.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.imaging.cad.common.annotations.InverseProperty;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.model.MemberOrder;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.runtime.ObjectUtils;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.IfcPredicate;

public class IfcAnnotation extends IfcProduct {
    @MemberOrder(index = 0)
    @InverseProperty
    public final IfcCollection<IfcRelContainedInSpatialStructure> getContainedInStructure() {
        return this.data().<IfcRelContainedInSpatialStructure>findAll(IfcRelContainedInSpatialStructure.class, new IfcPredicate() {
            public boolean matches(IfcRelContainedInSpatialStructure structure) {
                // A relationship whose related-elements collection is null is rejected before
                // contains is called, so it is skipped instead of raising a NullPointerException.
                return !ObjectUtils.referenceEquals(structure.getRelatedElements(), null) && structure.getRelatedElements().contains(IfcAnnotation.this);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((IfcRelContainedInSpatialStructure) o);
            }
        });
    }
}
