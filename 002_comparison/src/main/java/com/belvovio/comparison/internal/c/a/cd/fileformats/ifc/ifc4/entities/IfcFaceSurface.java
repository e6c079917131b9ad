/*
 * Extends a face with the surface that carries its geometry and a flag telling whether the face's
 * sense matches that surface. Both are plain fields behind annotated getters and setters, and the
 * bounds and texture-map lookup come unchanged from IfcFace.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.interfaces.Order;
import com.belvovio.comparison.internal.c.a.cd.core.annotations.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBoolean;

/** 
 Face that refers to an underlying surface.
*/
public class IfcFaceSurface extends IfcFace
{
    /** 
     Geometrical surface of the actual face
    */
    private IfcSurface faceSurface;

    @Property
    @Order(0)
    @Accessor("getFaceSurface")
    public final IfcSurface getFaceSurface()
    {
        return this.faceSurface;
    }

    @Property
    @Order(1)
    @Accessor("setFaceSurface")
    public final void setFaceSurface(IfcSurface value)
    {
        this.faceSurface = value;
    }

    /** 
     Whether the face has the same sense as its surface.
    */
    private IfcBoolean sameSense;

    @Property
    @Order(2)
    @Accessor("getSameSense")
    public final IfcBoolean getSameSense()
    {
        // Returns the IfcBoolean wrapper as stored, which is null until setSameSense is called.
        return this.sameSense;
    }

    @Property
    @Order(3)
    @Accessor("setSameSense")
    public final void setSameSense(IfcBoolean value)
    {
        this.sameSense = value;
    }
}
