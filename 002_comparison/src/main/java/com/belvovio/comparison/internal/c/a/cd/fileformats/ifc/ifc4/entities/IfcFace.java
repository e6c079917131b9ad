/*
 * Describes a face by the collection of loops that bound it and offers two derived views of it.
 * getFaceBounds returns those bounds retyped as the IFaceBound interface for code working through
 * IFace. hasTextureMaps searches the owning model for texture maps mapped onto this face. The
 * first view needs the bounds field to be set, and the second needs getModel() to return the
 * face's model.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.interfaces.Order;
import com.belvovio.comparison.internal.c.a.cd.core.interfaces.IFace;
import com.belvovio.comparison.internal.c.a.cd.core.interfaces.IFaceBound;
import com.belvovio.comparison.internal.c.a.cd.core.annotations.Deadline;
import com.belvovio.comparison.internal.c.a.cd.core.annotations.ItemType;
import com.belvovio.comparison.internal.c.a.cd.core.annotations.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.TypeNames;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelectPredicate;

/** 
 Face bounded by one or more loops.
*/
public class IfcFace extends IfcTopologicalRepresentationItem implements IFace
{
    /** 
     Bounds of this face as seen through the face interface.
    */
    @Override
    @Order(0)
    public final IfcCollection<IFaceBound> getFaceBounds()
    {
        // Java generics are invariant, so the stored IfcCollection<IfcFaceBound> cannot be
        // returned as IfcCollection<IFaceBound>. select builds the interface-typed collection by
        // passing each bound through the predicate below. A null bounds field makes this call
        // throw NullPointerException.
        return this.getBounds().<IFaceBound> select(IFaceBound.class, new IfcSelectPredicate()
    	{
    		public IFaceBound asBound(IfcFaceBound bound)
    		{
    			return bound;
    		}

			@Override
			public Object invoke(Object obj) {
				// Returns the bound unchanged; the cast and the upcast only change its static
				// type, since IfcFaceBound implements IFaceBound.
				return asBound((IfcFaceBound) obj);
			}
    	});
    }

    /** 
     Bounds (loops) of this face.
    */
    private IfcCollection<IfcFaceBound> bounds;

    @Property
    @ItemType(IfcFaceBound.class)
    @Order(2)
    @Accessor("getBounds")
    public final IfcCollection<IfcFaceBound> getBounds()
    {
        return this.bounds;
    }

    @Property
    @ItemType(IfcFaceBound.class)
    @Order(3)
    @Accessor("setBounds")
    public final void setBounds(IfcCollection<IfcFaceBound> value)
    {
        this.bounds = value;
    }

    /** 
     Texture maps that are mapped to this face.
    */
    @Deadline
    @Order(4)
    public final IfcCollection<IfcTextureMap> hasTextureMaps()
    {
        // Searches the whole model on each call for texture maps whose target is this face.
        return getModel().<IfcTextureMap> findAll(IfcTextureMap.class, new IfcPredicate()
        {
            public boolean isMappedToFace(IfcTextureMap map)
            {
                // Rejects texture maps with no target before calling equals. It compares against
                // IfcFace.this because plain this here is the predicate.
                return !TypeNames.referenceEquals(map.getMappedTo(), null) && map.getMappedTo().equals(IfcFace.this);
            }

            @Override
            public boolean invoke(Object obj)
            {
                return isMappedToFace((IfcTextureMap) obj);
            }
        });
    }
}
