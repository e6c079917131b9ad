/*
 * Stores the reinforcement values of a surface as a structural load or result. Two collections
 * hold length measures for the first and second directions, and one ratio holds the shear
 * reinforcement. The six final accessors marked @Property and @Accessor only get and set these
 * fields, numbered 0 to 5 by @Order, and the two collection pairs also carry @ItemType naming
 * IfcLengthMeasure as their element type. Nothing checks lengths, counts or ranges.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.framework.metadata.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.attributes.ItemType;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcRatioMeasure;

/**
 * 
 * <para>The IfcSurfaceReinforcementArea represents the reinforcement of a surface as a structural load or result.</para>
 * 
 */
public class IfcSurfaceReinforcementArea extends IfcStructuralLoadOrResult
{
    /**
     * Null until setSurfaceReinforcement1 is called; the two direction collections are independent
     * and may differ in size.
     */
    private IfcCollection<IfcLengthMeasure> surfaceReinforcement1;

    private IfcCollection<IfcLengthMeasure> surfaceReinforcement2;

    /**
     * A single ratio rather than a collection, unlike the two direction fields.
     */
    private IfcRatioMeasure shearReinforcement;

    /**
     * Surface reinforcement in the first direction.
     * 
     */
    @Order(value = 0)
    @Property
    @ItemType(value = IfcLengthMeasure.class)
    @Accessor(value = "getSurfaceReinforcement1")
    public final IfcCollection<IfcLengthMeasure> getSurfaceReinforcement1()
    {
        return this.surfaceReinforcement1;
    }

    @Order(value = 1)
    @Property
    @ItemType(value = IfcLengthMeasure.class)
    @Accessor(value = "setSurfaceReinforcement1")
    public final void setSurfaceReinforcement1(IfcCollection<IfcLengthMeasure> value)
    {
        // Keeps the caller's collection instance, so later changes to it show through the getter.
        this.surfaceReinforcement1 = value;
    }

    /**
     * Surface reinforcement in the second direction.
     * 
     */
    @Order(value = 2)
    @Property
    @ItemType(value = IfcLengthMeasure.class)
    @Accessor(value = "getSurfaceReinforcement2")
    public final IfcCollection<IfcLengthMeasure> getSurfaceReinforcement2()
    {
        return this.surfaceReinforcement2;
    }

    @Order(value = 3)
    @Property
    @ItemType(value = IfcLengthMeasure.class)
    @Accessor(value = "setSurfaceReinforcement2")
    public final void setSurfaceReinforcement2(IfcCollection<IfcLengthMeasure> value)
    {
        // As with the first direction, the reference is stored, not a copy, and null is accepted.
        this.surfaceReinforcement2 = value;
    }

    /**
     * Ratio of the shear reinforcement.
     * 
     */
    @Order(value = 4)
    @Property
    @Accessor(value = "getShearReinforcement")
    public final IfcRatioMeasure getShearReinforcement()
    {
        return this.shearReinforcement;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setShearReinforcement")
    public final void setShearReinforcement(IfcRatioMeasure value)
    {
        // Replaces any earlier ratio without a range check.
        this.shearReinforcement = value;
    }

}
