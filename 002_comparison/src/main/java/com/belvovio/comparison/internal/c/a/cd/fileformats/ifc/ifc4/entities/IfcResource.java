/*
 * Abstract base that adds an identification and a long description to IFC4 resource objects, each
 * a plain field behind a get/set pair, plus getResourceOf, which derives the relationships that
 * assign to this resource by querying the context instead of storing them. Subclasses inherit the
 * final accessors and cannot override them.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.lib.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Deadline;
import com.belvovio.comparison.internal.imaging.lib.cad.core.interop.Accessor;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcText;

/**
* Supertypes:
*  IfcObject
*/
public abstract class IfcResource extends IfcObject
{
    /**
     * Both fields start null and within this class are changed only through their setters.
     */
    private IfcIdentifier identification;
    private IfcText longDescription;

    @Order(index = 0)
    @Property
    @Accessor(name = "getIdentification")
    public final IfcIdentifier getIdentification()
    {
        return identification;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setIdentification")
    public final void setIdentification(IfcIdentifier value)
    {
        identification = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getLongDescription")
    public final IfcText getLongDescription()
    {
        return longDescription;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setLongDescription")
    public final void setLongDescription(IfcText value)
    {
        longDescription = value;
    }

    @Order(index = 4)
    @Deadline
    @Accessor(name = "getResourceOf")
    public final IfcCollection<IfcRelAssignsToResource> getResourceOf()
    {
        // Each call asks the context for every IfcRelAssignsToResource and keeps those whose
        // relating resource, once unwrapped with getValue(), equals this resource;
        // IfcResource.this names the outer instance because this inside the predicate is the
        // predicate.
        return getContext().findAll(IfcRelAssignsToResource.class, new IfcPredicate<IfcRelAssignsToResource>() {
            @Accessor(name = "invoke")
            public boolean invoke(IfcRelAssignsToResource e)
            {
                return e.getRelatingResource().getValue().equals(IfcResource.this);
            }
        });
    }
}
