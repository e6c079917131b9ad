/*
 * Describes how geometric surface items are presented: which side is styled, and which style
 * elements apply. The side and the element collection are stored through final getter and setter
 * pairs numbered 0 to 3 by @Order. The collection pair also carries @ItemType naming
 * IfcSurfaceStyleElementSelect as its element type. Neither pair validates its input.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.framework.metadata.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.attributes.ItemType;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcSurfaceSide;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcSurfaceStyleElementSelect;

/**
 * 
 * <para>A <code>IfcSurfaceStyle</code> is a style that defines how geometric surface items are presented.</para>
 * 
 */
public class IfcSurfaceStyle extends IfcPresentationStyle
{
    /**
     * Null until setSide is called.
     */
    private IfcSurfaceSide side;

    /**
     * Holds select wrappers, not the style elements themselves.
     */
    private IfcCollection<IfcSurfaceStyleElementSelect> styles;

    /**
     * Indication which side or both will be styled by this style.
     * 
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getSide")
    public final IfcSurfaceSide getSide()
    {
        return this.side;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setSide")
    public final void setSide(IfcSurfaceSide value)
    {
        // Overwrites any earlier side, null included.
        this.side = value;
    }

    /**
     * Surface style elements of this style.
     * 
     */
    @Order(value = 2)
    @Property
    @ItemType(value = IfcSurfaceStyleElementSelect.class)
    @Accessor(value = "getStyles")
    public final IfcCollection<IfcSurfaceStyleElementSelect> getStyles()
    {
        return this.styles;
    }

    @Order(value = 3)
    @Property
    @ItemType(value = IfcSurfaceStyleElementSelect.class)
    @Accessor(value = "setStyles")
    public final void setStyles(IfcCollection<IfcSurfaceStyleElementSelect> value)
    {
        // Stores the caller's collection instance itself, so later changes to it show through
        // getStyles.
        this.styles = value;
    }

}
