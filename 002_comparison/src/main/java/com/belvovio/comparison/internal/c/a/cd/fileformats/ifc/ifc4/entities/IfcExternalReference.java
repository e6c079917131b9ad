/*
 * Models a reference to an external resource by its location, identification and name, each a
 * plain field behind an annotated getter and setter numbered by @Order 0 to 5. The relationships
 * that point at this reference are not kept in a field. Instead, getExternalReferenceForResources
 * searches the owning model for them on each call, so it needs getModel() to return the model this
 * reference belongs to.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.interfaces.Order;
import com.belvovio.comparison.internal.c.a.cd.core.annotations.Deadline;
import com.belvovio.comparison.internal.c.a.cd.core.annotations.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.TypeNames;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcURIReference;

/** 
 Base for references to an external resource.
*/
public abstract class IfcExternalReference extends IfcEntityBase
{
    /** 
     Location of the external resource.
    */
    private IfcURIReference location;

    @Property
    @Order(0)
    @Accessor("getLocation")
    public final IfcURIReference getLocation()
    {
        return this.location;
    }

    @Property
    @Order(1)
    @Accessor("setLocation")
    public final void setLocation(IfcURIReference value)
    {
        this.location = value;
    }

    /** 
     Identification of the external resource.
    */
    private IfcIdentifier identification;

    @Property
    @Order(2)
    @Accessor("getIdentification")
    public final IfcIdentifier getIdentification()
    {
        return this.identification;
    }

    @Property
    @Order(3)
    @Accessor("setIdentification")
    public final void setIdentification(IfcIdentifier value)
    {
        this.identification = value;
    }

    /** 
     Name of the external reference.
    */
    private IfcLabel name;

    @Property
    @Order(4)
    @Accessor("getName")
    public final IfcLabel getName()
    {
        return this.name;
    }

    @Property
    @Order(5)
    @Accessor("setName")
    public final void setName(IfcLabel value)
    {
        this.name = value;
    }

    /** 
     Relationships whose relating reference is this reference.
    */
    @Deadline
    @Order(6)
    public final IfcCollection<IfcExternalReferenceRelationship> getExternalReferenceForResources()
    {
        // Asks the model for every IfcExternalReferenceRelationship and keeps those the predicate
        // accepts; nothing is cached here, so each call runs the search again.
        return getModel().<IfcExternalReferenceRelationship> findAll(IfcExternalReferenceRelationship.class, new IfcPredicate()
        {
            public boolean isReferencedBy(IfcExternalReferenceRelationship relationship)
            {
                // The null check comes first so that && skips equals when a relationship has no
                // relating reference. A relationship with an unset reference is rejected, and one
                // whose reference equals this object is kept. IfcExternalReference.this names the
                // enclosing reference, because plain this here is the predicate.
                return !TypeNames.referenceEquals(relationship.getRelatingReference(), null) && relationship.getRelatingReference().equals(IfcExternalReference.this);
            }

            @Override
            public boolean invoke(Object obj)
            {
                // Casts each candidate to the relationship type, so this relies on findAll passing
                // only objects of the class given as its first argument.
                return isReferencedBy((IfcExternalReferenceRelationship) obj);
            }
        });
    }
}
