/*
 * Adds a collection of closed shells that form voids in a faceted boundary representation. The
 * shells are stored in a plain field and also offered as IClosedShell elements through the
 * IFacetedBrepWithVoids interface. That interface view is derived from the stored field on every
 * call rather than kept separately, so setVoids alone changes both.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.interfaces.Order;
import com.belvovio.comparison.internal.c.a.cd.core.interfaces.IClosedShell;
import com.belvovio.comparison.internal.c.a.cd.core.interfaces.IFacetedBrepWithVoids;
import com.belvovio.comparison.internal.c.a.cd.core.annotations.ItemType;
import com.belvovio.comparison.internal.c.a.cd.core.annotations.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelectPredicate;

/** 
 Faceted boundary representation with voids.
*/
public class IfcFacetedBrepWithVoids extends IfcFacetedBrep implements IFacetedBrepWithVoids
{
    /** 
     Voids of this solid as seen through the interface.
    */
    @Override
    @Order(0)
    @Accessor("getVoidsFromInterface_internalized")
    public final IfcCollection<IClosedShell> getVoidShells()
    {
        // select builds a collection typed by the interface, because the invariant generic stored
        // field cannot be returned as one directly. A null voids field makes this throw
        // NullPointerException.
        return this.getVoids().<IClosedShell> select(IClosedShell.class, new IfcSelectPredicate()
    	{
    		@Accessor("invoke")
    		public IClosedShell asVoid(IfcClosedShell shell)
    		{
    			return shell;
    		}

			@Override
			@Accessor("invoke")
			public Object invoke(Object obj) {
				// Returns each shell unchanged; only its static type changes, since IfcClosedShell
				// implements IClosedShell.
				return asVoid((IfcClosedShell) obj);
			}
    	});
    }

    /** 
     Closed shells that define voids in this solid.
    */
    private IfcCollection<IfcClosedShell> voids;

    @Property
    @ItemType(IfcClosedShell.class)
    @Order(2)
    @Accessor("getVoids")
    public final IfcCollection<IfcClosedShell> getVoids()
    {
        return this.voids;
    }

    @Property
    @ItemType(IfcClosedShell.class)
    @Order(3)
    @Accessor("setVoids")
    public final void setVoids(IfcCollection<IfcClosedShell> value)
    {
        this.voids = value;
    }
}
