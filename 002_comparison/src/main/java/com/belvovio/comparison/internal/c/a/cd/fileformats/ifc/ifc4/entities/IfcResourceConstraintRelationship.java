/*
 * Links one constraint to a collection of resource objects, each side a plain field behind a
 * get/set pair, with name and description inherited from IfcResourceLevelRelationship; unlike the
 * approval relationship, the relating side comes first in both field and @Order sequence.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.lib.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.ItemType;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.lib.cad.core.interop.Accessor;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcResourceObjectSelect;

/**
* This allows resource objects to be 
* associated with a resource constraint.
*/
public class IfcResourceConstraintRelationship extends IfcResourceLevelRelationship
{
    private IfcConstraint relatingConstraint;
    /**
     * Held by reference and replaced wholesale by the setter; it is null until set.
     */
    private IfcCollection<IfcResourceObjectSelect> relatedResourceObjects;

    @Order(index = 0)
    @Property
    @Accessor(name = "getRelatingConstraint")
    public final IfcConstraint getRelatingConstraint()
    {
        return relatingConstraint;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setRelatingConstraint")
    public final void setRelatingConstraint(IfcConstraint value)
    {
        relatingConstraint = value;
    }

    @Order(index = 2)
    @Property
    @ItemType(type = IfcResourceObjectSelect.class)
    @Accessor(name = "getRelatedResourceObjects")
    public final IfcCollection<IfcResourceObjectSelect> getRelatedResourceObjects()
    {
        return relatedResourceObjects;
    }

    @Order(index = 3)
    @Property
    @ItemType(type = IfcResourceObjectSelect.class)
    @Accessor(name = "setRelatedResourceObjects")
    public final void setRelatedResourceObjects(IfcCollection<IfcResourceObjectSelect> value)
    {
        relatedResourceObjects = value;
    }
}
