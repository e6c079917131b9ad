package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.framework.metadata.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.attributes.ItemType;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcPreferredSurfaceCurveRepresentation;

/**
 * 
 * A curve on a surface, given by a 3D curve and by curves in the parameter space of the surface.
 * 
 */
public class IfcSurfaceCurve extends IfcCurve
{
    /**
     * All three fields stay null until their setters run. No setter checks its argument.
     */
    private IfcCurve curve3D;

    /**
     * The setter keeps the caller's collection itself rather than a copy. Later changes made
     * through that reference show up in getAssociatedGeometry.
     */
    private IfcCollection<IfcPcurve> associatedGeometry;

    private IfcPreferredSurfaceCurveRepresentation masterRepresentation;

    /**
     * 3D geometric representation of the surface curve.
     * 
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getCurve3D")
    public final IfcCurve getCurve3D()
    {
        return this.curve3D;
    }

    /**
     * The accessors number 0 to 5 in getter-setter pairs. A new property needs the numbers after
     * it shifted.
     */
    @Order(value = 1)
    @Property
    @Accessor(value = "setCurve3D")
    public final void setCurve3D(IfcCurve value)
    {
        this.curve3D = value;
    }

    /**
     * Parameter space representations (pcurves) of the surface curve.
     * 
     */
    @Order(value = 2)
    @Property
    @ItemType(value = IfcPcurve.class)
    @Accessor(value = "getAssociatedGeometry")
    public final IfcCollection<IfcPcurve> getAssociatedGeometry()
    {
        return this.associatedGeometry;
    }

    @Order(value = 3)
    @Property
    @ItemType(value = IfcPcurve.class)
    @Accessor(value = "setAssociatedGeometry")
    public final void setAssociatedGeometry(IfcCollection<IfcPcurve> value)
    {
        this.associatedGeometry = value;
    }

    /**
     * Representation of the surface curve which is preferred for geometric processing.
     * 
     */
    @Order(value = 4)
    @Property
    @Accessor(value = "getMasterRepresentation")
    public final IfcPreferredSurfaceCurveRepresentation getMasterRepresentation()
    {
        return this.masterRepresentation;
    }

    /**
     * Stored as given, with no check that the chosen representation is actually present in curve3D
     * or associatedGeometry.
     */
    @Order(value = 5)
    @Property
    @Accessor(value = "setMasterRepresentation")
    public final void setMasterRepresentation(IfcPreferredSurfaceCurveRepresentation value)
    {
        this.masterRepresentation = value;
    }

}
