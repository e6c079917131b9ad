package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcParameterValue;

/**
 * Four attributes with ordinals 0 to 7. Each getter takes the even number and its setter the next
 * odd one.
 */
public class IfcSurfaceCurveSweptAreaSolid extends IfcSweptAreaSolid
{
    private IfcCurve directrix;
    private IfcParameterValue startParam;
    private IfcParameterValue endParam;
    private IfcSurface referenceSurface;

    /**
     * Spine curve used for sweeping the profile. In fact this curve defines that the thickness of the area defined by the profile (surface).
     */
    @AttributeOrder(ordinal = 0)
    @Attribute
    @ExposedName("getDirectrix")
    public final IfcCurve getDirectrix()
    {
        // Returns null until setDirectrix runs.
        return this.directrix;
    }
    
    /**
     * Spine curve used for sweeping the profile. In fact this curve defines that the thickness of the area defined by the profile (surface).
     */
    @AttributeOrder(ordinal = 1)
    @Attribute
    @ExposedName("setDirectrix")
    public final void setDirectrix(IfcCurve value)
    {
        this.directrix = value;
    }

    /**
     * Start parameter from which on the cross section is swept along the directrix.
     */
    @AttributeOrder(ordinal = 2)
    @Attribute
    @ExposedName("getStartParam")
    public final IfcParameterValue getStartParam()
    {
        return this.startParam;
    }
    
    /**
     * Start parameter from which on the cross section is swept along the directrix.
     */
    @AttributeOrder(ordinal = 3)
    @Attribute
    @ExposedName("setStartParam")
    public final void setStartParam(IfcParameterValue value)
    {
        // startParam and endParam are set independently. Nothing here requires start to be below
        // end, or either one to be non-null.
        this.startParam = value;
    }

    /**
     * End parameter from which on the cross section is swept along the directrix.
     */
    @AttributeOrder(ordinal = 4)
    @Attribute
    @ExposedName("getEndParam")
    public final IfcParameterValue getEndParam()
    {
        return this.endParam;
    }
    
    /**
     * End parameter from which on the cross section is swept along the directrix.
     */
    @AttributeOrder(ordinal = 5)
    @Attribute
    @ExposedName("setEndParam")
    public final void setEndParam(IfcParameterValue value)
    {
        this.endParam = value;
    }

    /**
     * A reference surface which may be used for deducing the reference direction at the start and end points of the spine curve.
     */
    @AttributeOrder(ordinal = 6)
    @Attribute
    @ExposedName("getReferenceSurface")
    public final IfcSurface getReferenceSurface()
    {
        return this.referenceSurface;
    }
    
    /**
     * A reference surface which may be used for deducing the reference direction at the start and end points of the spine curve.
     */
    @AttributeOrder(ordinal = 7)
    @Attribute
    @ExposedName("setReferenceSurface")
    public final void setReferenceSurface(IfcSurface value)
    {
        // Null is stored like any other value.
        this.referenceSurface = value;
    }
}
