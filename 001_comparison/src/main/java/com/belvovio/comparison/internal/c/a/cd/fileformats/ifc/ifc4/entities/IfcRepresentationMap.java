/*
 * Stores a mapping origin placement and the representation being mapped, and works out two lists
 * of entities that point back at this map. The two FromInterface getters only forward to the typed
 * getters. They widen the results to IIfcSelect and IIfcRepresentation, so callers on the
 * interface side see the same stored values. hasShapeAspects and getMapUsage each scan the whole
 * model on every call. They match shape aspects through the value inside their
 * part-of-product-definition-shape attribute, and mapped items through their mapping source.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.schema.IIfcRepresentationMap;
import com.belvovio.comparison.internal.c.a.cd.common.schema.MemberOrder;
import com.belvovio.comparison.internal.c.a.cd.common.schema.IIfcRepresentation;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.InverseAttribute;
import com.belvovio.comparison.internal.c.a.cd.common.interop.ObjectHelper;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAxis2Placement;

public class IfcRepresentationMap extends IfcEntity implements IIfcRepresentationMap {
    /**
     * Set only through setMappingOrigin. It stays null until then, and the getters return null in
     * that state.
     */
    private IfcAxis2Placement mappingOrigin;
    private IfcRepresentation mappedRepresentation;

    @MemberOrder(index = 0)
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "getMappingOriginFromInterface_internalized")
    public final IIfcSelect getMappingOriginFromInterface() {
        // Returns the stored placement as an IIfcSelect, so an unset origin gives null here too.
        return getMappingOrigin();
    }

    @Override
    @MemberOrder(index = 1)
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "getMappedRepresentationFromInterface_internalized")
    public final IIfcRepresentation getMappedRepresentationFromInterface() {
        // Forwards to getMappedRepresentation, so this returns the same reference that
        // setMappedRepresentation last stored.
        return getMappedRepresentation();
    }

    @MemberOrder(index = 2)
    @ExplicitAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "getMappingOrigin")
    public final IfcAxis2Placement getMappingOrigin() {
        return this.mappingOrigin;
    }

    @MemberOrder(index = 3)
    @ExplicitAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "setMappingOrigin")
    public final void setMappingOrigin(IfcAxis2Placement value) {
        this.mappingOrigin = value;
    }

    @MemberOrder(index = 4)
    @ExplicitAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "getMappedRepresentation")
    public final IfcRepresentation getMappedRepresentation() {
        return this.mappedRepresentation;
    }

    @MemberOrder(index = 5)
    @ExplicitAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "setMappedRepresentation")
    public final void setMappedRepresentation(IfcRepresentation value) {
        this.mappedRepresentation = value;
    }

    @MemberOrder(index = 6)
    @InverseAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "hasShapeAspects")
    public final IfcCollection<IfcShapeAspect> hasShapeAspects() {
        // Each call walks every IfcShapeAspect in the model, so the cost grows with model size,
        // not with the number of aspects that match.
        return getModel().findAll(IfcShapeAspect.class, new IfcPredicate() {
            @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "invoke")
            public boolean isAspectOfThisMap(IfcShapeAspect x) {
                // The null test covers the wrapper returned by getPartOfProductDefinitionShape.
                // The comparison then unwraps it with getValue and compares the inner entity to
                // this map, so an aspect whose product definition shape is some other entity is
                // left out.
                return !ObjectHelper.areEqual(x.getPartOfProductDefinitionShape(), null) && x.getPartOfProductDefinitionShape().getValue().equals(IfcRepresentationMap.this);
            }

            @Override
            @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "invoke")

            public boolean invoke(Object obj) {
                // The cast relies on findAll passing only IfcShapeAspect instances to this
                // predicate.
                return isAspectOfThisMap((IfcShapeAspect) obj);
            }
        });
    }

    @MemberOrder(index = 7)
    @InverseAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "getMapUsage")
    public final IfcCollection<IfcMappedItem> getMapUsage() {
        // Collects every IfcMappedItem in the model whose mapping source is this map, recomputed
        // on each call.
        return getModel().findAll(IfcMappedItem.class, new IfcPredicate() {
            @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "invoke")
            public boolean isUsageOfThisMap(IfcMappedItem x) {
                // The mapped item's mapping source is the receiver of equals, so a match means
                // that source equals this map.
                return x.getMappingSource().equals(IfcRepresentationMap.this);
            }

            @Override
            @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "invoke")

            public boolean invoke(Object obj) {
                // The cast relies on findAll passing only IfcMappedItem instances to this
                // predicate.
                return isUsageOfThisMap((IfcMappedItem) obj);
            }
        });
    }
}
