package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.common.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPreferredSurfaceCurveRepresentation;

/**
 * Three attributes, with getters and setters numbered 0 to 5 in declaration order.
 */
public class IfcSurfaceCurve extends IfcCurve
{
    private IfcCurve curve3D;
    private IfcCollection<IfcPcurve> associatedGeometry;
    private IfcPreferredSurfaceCurveRepresentation masterRepresentation;

    /**
     * The 3D curve in the geometric space on surfaces, to which the surface curve is associated.
     */
    @AttributeOrder(ordinal = 0)
    @Attribute
    @ExposedName("getCurve3D")
    public final IfcCurve getCurve3D()
    {
        return this.curve3D;
    }
    
    /**
     * The 3D curve in the geometric space on surfaces, to which the surface curve is associated.
     */
    @AttributeOrder(ordinal = 1)
    @Attribute
    @ExposedName("setCurve3D")
    public final void setCurve3D(IfcCurve value)
    {
        this.curve3D = value;
    }

    /**
     * The associated pcurves on adjacent surfaces. Not exceeding two pcurves will be given. Implicit (default) associated geometry can be provided, by surfaces for which their id equals the tag of the entity representing it.
     */
    @AttributeOrder(ordinal = 2)
    @Attribute
    @ElementType(IfcPcurve.class)
    @ExposedName("getAssociatedGeometry")
    public final IfcCollection<IfcPcurve> getAssociatedGeometry()
    {
        return this.associatedGeometry;
    }
    
    /**
     * The associated pcurves on adjacent surfaces. Not exceeding two pcurves will be given. Implicit (default) associated geometry can be provided, by surfaces for which their id equals the tag of the entity representing it.
     */
    @AttributeOrder(ordinal = 3)
    @Attribute
    @ElementType(IfcPcurve.class)
    @ExposedName("setAssociatedGeometry")
    public final void setAssociatedGeometry(IfcCollection<IfcPcurve> value)
    {
        // The limit of two pcurves in the description is not checked here. A collection of any
        // size, or null, is stored as given, and the same collection object is kept rather than a
        // copy.
        this.associatedGeometry = value;
    }

    /**
     * Preferred source of definition.
     */
    @AttributeOrder(ordinal = 4)
    @Attribute
    @ExposedName("getMasterRepresentation")
    public final IfcPreferredSurfaceCurveRepresentation getMasterRepresentation()
    {
        // Null until set. Nothing ties it to whether curve3D or associatedGeometry is present.
        return this.masterRepresentation;
    }
    
    /**
     * Preferred source of definition.
     */
    @AttributeOrder(ordinal = 5)
    @Attribute
    @ExposedName("setMasterRepresentation")
    public final void setMasterRepresentation(IfcPreferredSurfaceCurveRepresentation value)
    {
        this.masterRepresentation = value;
    }
}
