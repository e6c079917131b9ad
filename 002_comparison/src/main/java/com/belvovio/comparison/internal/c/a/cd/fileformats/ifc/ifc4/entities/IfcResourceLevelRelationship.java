/*
 * Abstract base for the resource-level relationship entities, giving each a name and a description
 * as plain fields behind final get/set pairs that subclasses inherit but cannot override.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.lib.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.lib.cad.core.interop.Accessor;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcText;

/**
* Abstract supertype of relationship 
* entities which are specifically associated 
* with resources
*/
public abstract class IfcResourceLevelRelationship extends IfcEntityBase
{
    /**
     * Both start null and change only through their setters, which store whatever reference they
     * receive, null included.
     */
    private IfcLabel name;
    private IfcText description;

    @Order(index = 0)
    @Property
    @Accessor(name = "getName")
    public final IfcLabel getName()
    {
        return name;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setName")
    public final void setName(IfcLabel value)
    {
        // No validation: any IfcLabel, or null, replaces the current name.
        name = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getDescription")
    public final IfcText getDescription()
    {
        return description;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setDescription")
    public final void setDescription(IfcText value)
    {
        description = value;
    }
}
