/*
 * Builds a surface model from a collection of connected face sets stored in a plain field. It also
 * exposes the same collection retyped as IConnectedFaceSet for code working through
 * IFaceBasedSurfaceModel. select produces that interface view from the stored collection on each
 * call, so the view follows the field as it is at that moment.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.interfaces.Order;
import com.belvovio.comparison.internal.c.a.cd.core.interfaces.IConnectedFaceSet;
import com.belvovio.comparison.internal.c.a.cd.core.interfaces.IFaceBasedSurfaceModel;
import com.belvovio.comparison.internal.c.a.cd.core.annotations.ItemType;
import com.belvovio.comparison.internal.c.a.cd.core.annotations.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelectPredicate;

/** 
 Surface model made of connected face sets.
*/
public class IfcFaceBasedSurfaceModel extends IfcGeometricRepresentationItem implements IFaceBasedSurfaceModel
{
    /** 
     Returns the surfaces defining the shell of this element.
    */
    @Override
    @Order(0)
    @Accessor("getFbsmFacesFromInterface_internalized")
    public final IfcCollection<IConnectedFaceSet> getSurfaceFaces()
    {
        // Needed because IfcCollection<IfcConnectedFaceSet> is not an
        // IfcCollection<IConnectedFaceSet> under Java's invariant generics; each element passes
        // through unchanged. Throws NullPointerException when fbsmFaces has not been set.
        return this.getFbsmFaces().<IConnectedFaceSet> select(IConnectedFaceSet.class, new IfcSelectPredicate()
    	{
    		@Accessor("invoke")
    		public IConnectedFaceSet asFaceSet(IfcConnectedFaceSet set)
    		{
    			return set;
    		}

			@Override
			@Accessor("invoke")
			public Object invoke(Object obj) {
				return asFaceSet((IfcConnectedFaceSet) obj);
			}
    	});
    }

    /** 
     Surfaces defining the shell of this element.
    */
    private IfcCollection<IfcConnectedFaceSet> fbsmFaces;

    @Property
    @ItemType(IfcConnectedFaceSet.class)
    @Order(2)
    @Accessor("getFbsmFaces")
    public final IfcCollection<IfcConnectedFaceSet> getFbsmFaces()
    {
        // Returns the stored collection itself rather than a copy.
        return this.fbsmFaces;
    }

    @Property
    @ItemType(IfcConnectedFaceSet.class)
    @Order(3)
    @Accessor("setFbsmFaces")
    public final void setFbsmFaces(IfcCollection<IfcConnectedFaceSet> value)
    {
        this.fbsmFaces = value;
    }
}
