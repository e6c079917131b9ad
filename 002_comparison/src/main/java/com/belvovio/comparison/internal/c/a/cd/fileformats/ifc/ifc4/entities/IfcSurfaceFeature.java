package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.framework.metadata.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcSurfaceFeatureTypeEnum;

/**
 * 
 * <para>A <code>IfcSurfaceFeature</code> is a feature on the surface of a product, such as a marking on a surface.</para>
 * 
 */
public class IfcSurfaceFeature extends IfcFeatureElement
{
    /**
     * Null until setPredefinedType is called. The setter stores the given value without any check.
     */
    private IfcSurfaceFeatureTypeEnum predefinedType;

    /**
     * Predefined generic type of the surface feature.
     * 
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcSurfaceFeatureTypeEnum getPredefinedType()
    {
        return this.predefinedType;
    }

    /**
     * Order 1 follows the getter's 0 for this single property.
     */
    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcSurfaceFeatureTypeEnum value)
    {
        this.predefinedType = value;
    }

}
