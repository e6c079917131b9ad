/*
 * Represents an external spatial element with a stored predefined type and a derived list of the
 * space boundaries that name it as their relating space. The predefined type is a plain field
 * behind an annotated getter and setter. getBoundedBy instead searches the owning model on each
 * call, using the same null-checked match as the other model lookups in these entities.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.interfaces.Order;
import com.belvovio.comparison.internal.c.a.cd.core.annotations.Deadline;
import com.belvovio.comparison.internal.c.a.cd.core.annotations.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.TypeNames;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcExternalSpatialElementTypeEnum;

/** 
 External spatial element whose space boundaries can be queried.
*/
public class IfcExternalSpatialElement extends IfcExternalSpatialStructureElement
{
    /** 
     Predefined type of this external spatial element.
    */
    private IfcExternalSpatialElementTypeEnum predefinedType;

    @Property
    @Order(0)
    @Accessor("getPredefinedType")
    public final IfcExternalSpatialElementTypeEnum getPredefinedType()
    {
        return this.predefinedType;
    }

    @Property
    @Order(1)
    @Accessor("setPredefinedType")
    public final void setPredefinedType(IfcExternalSpatialElementTypeEnum value)
    {
        this.predefinedType = value;
    }

    /** 
     Space boundaries whose relating space is this element.
    */
    @Deadline
    @Order(2)
    public final IfcCollection<IfcRelSpaceBoundary> getBoundedBy()
    {
        // Collects every IfcRelSpaceBoundary in the model whose relating space equals this
        // element; nothing is cached, so each call runs the search again.
        return getModel().<IfcRelSpaceBoundary> findAll(IfcRelSpaceBoundary.class, new IfcPredicate()
        {
            public boolean isBoundaryOf(IfcRelSpaceBoundary boundary)
            {
                // Checking for null first lets && skip equals on boundaries with no relating
                // space. IfcExternalSpatialElement.this is the element, because plain this here is
                // the predicate.
                return !TypeNames.referenceEquals(boundary.getRelatingSpace(), null) && boundary.getRelatingSpace().equals(IfcExternalSpatialElement.this);
            }

            @Override
            public boolean invoke(Object obj)
            {
                // The cast relies on findAll passing only IfcRelSpaceBoundary objects, as
                // requested by its first argument.
                return isBoundaryOf((IfcRelSpaceBoundary) obj);
            }
        });
    }
}
