package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.interfaces.Order;
import com.belvovio.comparison.internal.c.a.cd.core.interfaces.IFaceBound;
import com.belvovio.comparison.internal.c.a.cd.core.interfaces.ILoop;
import com.belvovio.comparison.internal.c.a.cd.core.annotations.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBoolean;

/** 
 Loop that bounds a face, together with its orientation.
*/
public class IfcFaceBound extends IfcTopologicalRepresentationItem implements IFaceBound
{
    /** 
     The actual loop that defines the bound
    */
    @Override
    @Order(0)
    @Accessor("getBoundFromInterface_internalized")
    public final ILoop asFaceBound()
    {
        // Returns the stored loop, typed as ILoop. It is null if no bound has been set.
        return this.getBound();
    }

    /** 
     Geometrical (or topological) data of the actual bound
    */
    private IfcLoop bound;

    @Property
    @Order(2)
    @Accessor("getBound")
    public final IfcLoop getBound()
    {
        return this.bound;
    }

    @Property
    @Order(3)
    @Accessor("setBound")
    public final void setBound(IfcLoop value)
    {
        this.bound = value;
    }

    /** 
     Orientation of the bound relative to its loop.
    */
    private IfcBoolean orientation;

    @Property
    @Order(4)
    @Accessor("getOrientation")
    public final IfcBoolean getOrientation()
    {
        // The orientation is held as an IfcBoolean object, so an unset orientation reads as null,
        // not false.
        return this.orientation;
    }

    @Property
    @Order(5)
    @Accessor("setOrientation")
    public final void setOrientation(IfcBoolean value)
    {
        // Stored as given, including null.
        this.orientation = value;
    }
}
