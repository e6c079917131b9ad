package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.framework.metadata.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcParameterValue;

/**
 * 
 * <para>The <code>IfcSurfaceCurveSweptAreaSolid</code> represents a solid made by sweeping an area along a directrix, oriented by a reference surface.</para>
 * 
 */
public class IfcSurfaceCurveSweptAreaSolid extends IfcSweptAreaSolid
{
    /**
     * All four fields stay null until their setters run. Each setter stores its argument
     * unchanged.
     */
    private IfcCurve directrix;

    /**
     * startParam and endParam are independent fields. Nothing here compares them with each other
     * or with the extent of the directrix.
     */
    private IfcParameterValue startParam;

    private IfcParameterValue endParam;

    private IfcSurface referenceSurface;

    /**
     * The directrix used as the basis for sweeping the swept solid.
     * 
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getDirectrix")
    public final IfcCurve getDirectrix()
    {
        return this.directrix;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setDirectrix")
    public final void setDirectrix(IfcCurve value)
    {
        this.directrix = value;
    }

    /**
     * Start parameter of the directrix.
     * 
     */
    @Order(value = 2)
    @Property
    @Accessor(value = "getStartParam")
    public final IfcParameterValue getStartParam()
    {
        return this.startParam;
    }

    /**
     * The accessors number 0 to 7 in getter-setter pairs in declaration order. Inserting a
     * property means renumbering the ones after it.
     */
    @Order(value = 3)
    @Property
    @Accessor(value = "setStartParam")
    public final void setStartParam(IfcParameterValue value)
    {
        this.startParam = value;
    }

    /**
     * End parameter of the directrix.
     * 
     */
    @Order(value = 4)
    @Property
    @Accessor(value = "getEndParam")
    public final IfcParameterValue getEndParam()
    {
        return this.endParam;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setEndParam")
    public final void setEndParam(IfcParameterValue value)
    {
        this.endParam = value;
    }

    /**
     * The surface which controls the orientation of the swept profile.
     * 
     */
    @Order(value = 6)
    @Property
    @Accessor(value = "getReferenceSurface")
    public final IfcSurface getReferenceSurface()
    {
        return this.referenceSurface;
    }

    @Order(value = 7)
    @Property
    @Accessor(value = "setReferenceSurface")
    public final void setReferenceSurface(IfcSurface value)
    {
        this.referenceSurface = value;
    }

}
