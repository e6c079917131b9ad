/*
 * Holds an IFC4 representation map: a placement origin and the representation it maps, plus two
 * reverse lookups that search the entity's context for the shape aspects and mapped items that
 * point back at this map. The two *AsSelect methods expose the stored fields as the select types,
 * and the @Order indices 0 to 7 place those adapters first, then the get/set pairs, then the
 * lookups. The lookups keep no state of their own; each call runs getContext().findAll again, so
 * its result depends on what the context holds at that moment.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.lib.cad.core.model.RepresentationMapping;
import com.belvovio.comparison.internal.imaging.lib.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.lib.cad.core.model.RepresentationSelect;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Deadline;
import com.belvovio.comparison.internal.imaging.lib.cad.core.interop.Accessor;
import com.belvovio.comparison.internal.imaging.lib.cad.core.interop.TypeNames;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcAxis2Placement;

/**
* IFC4 entity: IfcRepresentationMap
*/
public class IfcRepresentationMap extends IfcEntityBase implements RepresentationMapping 
{
    /**
     * Null until setMappingOrigin is called; getMappingOriginAsSelect hands out this same
     * reference typed as IIfcSelect.
     */
    private IfcAxis2Placement mappingOrigin;
    private IfcRepresentation mappedRepresentation;

    @Order(index = 0)
    @Accessor(name  = "getMappingOriginFromInterface_internalized")
    public final IIfcSelect getMappingOriginAsSelect()
    {
        // Delegates to the final getter instead of reading the field, so the adapter and the
        // getter return the same object.
        return this.getMappingOrigin();
    }

    @Override
    @Order(index = 1)
    @Accessor(name  = "getMappedRepresentationFromInterface_internalized")
    public final RepresentationSelect getMappedRepresentationAsSelect()
    {
        return this.getMappedRepresentation();
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getMappingOrigin")
    public final IfcAxis2Placement getMappingOrigin()
    {
        return mappingOrigin;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setMappingOrigin")
    public final void setMappingOrigin(IfcAxis2Placement value)
    {
        mappingOrigin = value;
    }

    @Order(index = 4)
    @Property
    @Accessor(name = "getMappedRepresentation")
    public final IfcRepresentation getMappedRepresentation()
    {
        return mappedRepresentation;
    }

    @Order(index = 5)
    @Property
    @Accessor(name = "setMappedRepresentation")
    public final void setMappedRepresentation(IfcRepresentation value)
    {
        mappedRepresentation = value;
    }

    @Order(index = 6)
    @Deadline
    @Accessor(name = "hasShapeAspects")
    public final IfcCollection<IfcShapeAspect> hasShapeAspects()
    {
        // Each call asks the context for every IfcShapeAspect and keeps those whose
        // product-definition-shape link is this map; nothing is cached between calls.
        return getContext().findAll(IfcShapeAspect.class, new IfcPredicate<IfcShapeAspect>() {
            @Accessor(name = "invoke")
            public boolean invoke(IfcShapeAspect e)
            {
                // The && short-circuits, so equals runs only after TypeNames.areEqual has found
                // the link unequal to null, and an aspect without a link is skipped instead of
                // failing.
                return !TypeNames.areEqual(e.getPartOfProductDefinitionShape(), null) && e.getPartOfProductDefinitionShape().equals(IfcRepresentationMap.this);
            }
        });
    }

    @Order(index = 7)
    @Deadline
    @Accessor(name = "getMapUsage")
    public final IfcCollection<IfcMappedItem> getMapUsage()
    {
        // Same pattern for IfcMappedItem, matching on the mapping source;
        // IfcRepresentationMap.this names the outer map, because plain this inside the anonymous
        // predicate would be the predicate itself.
        return getContext().findAll(IfcMappedItem.class, new IfcPredicate<IfcMappedItem>() {
            @Accessor(name = "invoke")
            public boolean invoke(IfcMappedItem e)
            {
                return !TypeNames.areEqual(e.getMappingSource(), null) && e.getMappingSource().equals(IfcRepresentationMap.this);
            }
        });
    }
}
