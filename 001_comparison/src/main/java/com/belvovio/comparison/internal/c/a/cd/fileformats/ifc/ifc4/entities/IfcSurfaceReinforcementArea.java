package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.common.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcRatioMeasure;

public class IfcSurfaceReinforcementArea extends IfcStructuralLoadOrResult
{
    private IfcCollection<IfcLengthMeasure> surfaceReinforcement1;
    private IfcCollection<IfcLengthMeasure> surfaceReinforcement2;
    private IfcRatioMeasure shearReinforcement;

    /**
     * The amount of reinforcement area for the main reinforcement direction. If only one value is given, the same reinforcement amount is applied for the positive and negative reinforcement direction, otherwise two values must be given, the first value for the positive, the second for the negative main reinforcement direction.
     */
    @AttributeOrder(ordinal = 0)
    @Attribute
    @ElementType(IfcLengthMeasure.class)
    @ExposedName("getSurfaceReinforcement1")
    public final IfcCollection<IfcLengthMeasure> getSurfaceReinforcement1()
    {
        return this.surfaceReinforcement1;
    }
    
    /**
     * The amount of reinforcement area for the main reinforcement direction. If only one value is given, the same reinforcement amount is applied for the positive and negative reinforcement direction, otherwise two values must be given, the first value for the positive, the second for the negative main reinforcement direction.
     */
    @AttributeOrder(ordinal = 1)
    @Attribute
    @ElementType(IfcLengthMeasure.class)
    @ExposedName("setSurfaceReinforcement1")
    public final void setSurfaceReinforcement1(IfcCollection<IfcLengthMeasure> value)
    {
        // The one-or-two-value rule in the description is not enforced; an empty collection, three
        // values or null are all stored as given. Example: with the values 12 and 8, the positive
        // main direction reads 12 and the negative reads 8; with 12 alone, both read 12.
        this.surfaceReinforcement1 = value;
    }

    /**
     * The amount of reinforcement area for the transverse direction perpendicular to the main reinforcement direction. If only one value is given, the same reinforcement amount is applied for the positive and negative reinforcement direction, otherwise two values must be given, the first value for the positive, the second for the negative transverse direction.
     */
    @AttributeOrder(ordinal = 2)
    @Attribute
    @ElementType(IfcLengthMeasure.class)
    @ExposedName("getSurfaceReinforcement2")
    public final IfcCollection<IfcLengthMeasure> getSurfaceReinforcement2()
    {
        return this.surfaceReinforcement2;
    }
    
    /**
     * The amount of reinforcement area for the transverse direction perpendicular to the main reinforcement direction. If only one value is given, the same reinforcement amount is applied for the positive and negative reinforcement direction, otherwise two values must be given, the first value for the positive, the second for the negative transverse direction.
     */
    @AttributeOrder(ordinal = 3)
    @Attribute
    @ElementType(IfcLengthMeasure.class)
    @ExposedName("setSurfaceReinforcement2")
    public final void setSurfaceReinforcement2(IfcCollection<IfcLengthMeasure> value)
    {
        // Same rule and same absence of checking as surfaceReinforcement1, but for the transverse
        // direction.
        this.surfaceReinforcement2 = value;
    }

    /**
     * Ratio of shear reinforcement area with reference to the total shear area.
     */
    @AttributeOrder(ordinal = 4)
    @Attribute
    @ExposedName("getShearReinforcement")
    public final IfcRatioMeasure getShearReinforcement()
    {
        return this.shearReinforcement;
    }
    
    /**
     * Ratio of shear reinforcement area with reference to the total shear area.
     */
    @AttributeOrder(ordinal = 5)
    @Attribute
    @ExposedName("setShearReinforcement")
    public final void setShearReinforcement(IfcRatioMeasure value)
    {
        // No range check on the ratio; any IfcRatioMeasure, or null, is kept.
        this.shearReinforcement = value;
    }
}
