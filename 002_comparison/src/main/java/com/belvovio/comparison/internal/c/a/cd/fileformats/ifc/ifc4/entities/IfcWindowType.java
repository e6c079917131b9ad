/*
 * Holds four nullable window-type values on top of IfcBuildingElementType: a predefined-type enum,
 * a partitioning enum, a precedence flag and a free-text label. Final getters and setters carry
 * Order, Property and Accessor annotations. Getters take even Order values from 0 to 6 and each
 * setter takes the odd value after its getter. None of them checks or derives anything.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.metadata.ordering.Order;
import com.belvovio.comparison.internal.c.a.cd.metadata.properties.Property;
import com.belvovio.comparison.internal.c.a.cd.metadata.accessors.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcWindowTypeEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcWindowTypePartitioningEnum;

public class IfcWindowType extends IfcBuildingElementType
{
    private IfcWindowTypeEnum predefinedType;
    /**
     * The partitioning enum and the label below it are separate fields, so setting one never
     * changes or clears the other.
     */
    private IfcWindowTypePartitioningEnum partitioningType;
    private IfcBoolean parameterTakesPrecedence;
    private IfcLabel userDefinedPartitioningType;

    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcWindowTypeEnum getPredefinedType()
    {
        return this.predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcWindowTypeEnum value)
    {
        this.predefinedType = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getPartitioningType")
    public final IfcWindowTypePartitioningEnum getPartitioningType()
    {
        return this.partitioningType;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setPartitioningType")
    public final void setPartitioningType(IfcWindowTypePartitioningEnum value)
    {
        this.partitioningType = value;
    }

    /**
     * This flag has the same name and Order slots, 4 and 5, as the matching flag in
     * IfcWindowStyle, though each class declares its own field.
     */
    @Order(value = 4)
    @Property
    @Accessor(value = "getParameterTakesPrecedence")
    public final IfcBoolean getParameterTakesPrecedence()
    {
        return this.parameterTakesPrecedence;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setParameterTakesPrecedence")
    public final void setParameterTakesPrecedence(IfcBoolean value)
    {
        this.parameterTakesPrecedence = value;
    }

    @Order(value = 6)
    @Property
    @Accessor(value = "getUserDefinedPartitioningType")
    public final IfcLabel getUserDefinedPartitioningType()
    {
        return this.userDefinedPartitioningType;
    }

    /**
     * Stores the IfcLabel reference as given, and null leaves no label. No check ties this label
     * to the partitioning enum.
     */
    @Order(value = 7)
    @Property
    @Accessor(value = "setUserDefinedPartitioningType")
    public final void setUserDefinedPartitioningType(IfcLabel value)
    {
        this.userDefinedPartitioningType = value;
    }
}
