/*
 * Holds four nullable window-style values on top of what IfcTypeProduct carries: two enums and two
 * IfcBoolean flags. Each value has a final getter and setter annotated with Order, Property and
 * Accessor. Getters take even Order values from 0 to 6 and each setter takes the next odd value.
 * Setters store references unchecked.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.metadata.ordering.Order;
import com.belvovio.comparison.internal.c.a.cd.metadata.properties.Property;
import com.belvovio.comparison.internal.c.a.cd.metadata.accessors.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcWindowStyleConstructionEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcWindowStyleOperationEnum;

public class IfcWindowStyle extends IfcTypeProduct
{
    private IfcWindowStyleConstructionEnum constructionType;
    private IfcWindowStyleOperationEnum operationType;
    /**
     * Both flags are IfcBoolean wrappers rather than primitive boolean, so either can hold null as
     * a third state besides true and false.
     */
    private IfcBoolean parameterTakesPrecedence;
    private IfcBoolean sizeable;

    @Order(value = 0)
    @Property
    @Accessor(value = "getConstructionType")
    public final IfcWindowStyleConstructionEnum getConstructionType()
    {
        return this.constructionType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setConstructionType")
    public final void setConstructionType(IfcWindowStyleConstructionEnum value)
    {
        this.constructionType = value;
    }

    /**
     * IfcWindowPanelProperties has a getter with the same name, getOperationType, but this one
     * returns IfcWindowStyleOperationEnum rather than the panel enum.
     */
    @Order(value = 2)
    @Property
    @Accessor(value = "getOperationType")
    public final IfcWindowStyleOperationEnum getOperationType()
    {
        return this.operationType;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setOperationType")
    public final void setOperationType(IfcWindowStyleOperationEnum value)
    {
        this.operationType = value;
    }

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

    /**
     * The getter is final, so subclasses cannot change how this flag is read.
     */
    @Order(value = 6)
    @Property
    @Accessor(value = "getSizeable")
    public final IfcBoolean getSizeable()
    {
        return this.sizeable;
    }

    @Order(value = 7)
    @Property
    @Accessor(value = "setSizeable")
    public final void setSizeable(IfcBoolean value)
    {
        this.sizeable = value;
    }
}
