/*
 * Holds the name, description and list of properties that make up a set of extended properties,
 * each kept in a plain field behind a getter and setter pair. The pairs carry @Property, @Order
 * and @Accessor annotations. @Order numbers them 0 to 5 in field order, with each getter before
 * its setter, and @ItemType names IfcProperty as the element type of the collection.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.interfaces.Order;
import com.belvovio.comparison.internal.c.a.cd.core.annotations.ItemType;
import com.belvovio.comparison.internal.c.a.cd.core.annotations.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText;

/** 
 Extended properties for properties or quantities.
*/
public abstract class IfcExtendedProperties extends IfcPropertyAbstraction
{
    /** 
     Name of these extended properties.
    */
    private IfcIdentifier name;

    @Property
    @Order(0)
    @Accessor("getName")
    public final IfcIdentifier getName()
    {
        // Returns the stored value as set, or null if no setter has stored one; no default is
        // created here.
        return this.name;
    }

    @Property
    @Order(1)
    @Accessor("setName")
    public final void setName(IfcIdentifier value)
    {
        this.name = value;
    }

    /** 
     Description of these extended properties.
    */
    private IfcText description;

    @Property
    @Order(2)
    @Accessor("getDescription")
    public final IfcText getDescription()
    {
        return this.description;
    }

    @Property
    @Order(3)
    @Accessor("setDescription")
    public final void setDescription(IfcText value)
    {
        this.description = value;
    }

    /** 
     Properties that are combined into these extended properties.
    */
    private IfcCollection<IfcProperty> properties;

    @Property
    @ItemType(IfcProperty.class)
    @Order(4)
    @Accessor("getProperties")
    public final IfcCollection<IfcProperty> getProperties()
    {
        // Hands out the stored collection object itself rather than a copy, so changes made
        // through the result are seen by this object.
        return this.properties;
    }

    @Property
    @ItemType(IfcProperty.class)
    @Order(5)
    @Accessor("setProperties")
    public final void setProperties(IfcCollection<IfcProperty> value)
    {
        // Stores the given reference without any check, so null is accepted and clears the
        // properties.
        this.properties = value;
    }
}
