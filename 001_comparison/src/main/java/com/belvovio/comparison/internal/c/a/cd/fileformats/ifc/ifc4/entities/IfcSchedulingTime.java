/*
 * Abstract base entity holding three attributes shared by its subclasses: a name label, a
 * data-origin enum and a user-defined data-origin label. Each field is reached only through a
 * final getter and setter pair, so subclasses cannot change how these values are read or stored.
 * The AttributeOrder values run from 0 to 5 in declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.reflection.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDataOriginEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

/**
 * Declared abstract, so only a subclass instance can carry these values; it extends IfcEntity
 * directly.
 */
public abstract class IfcSchedulingTime extends IfcEntity
{
    private IfcLabel privateName;
    private IfcDataOriginEnum privateDataOrigin;
    /**
     * Kept independent of privateDataOrigin: nothing here ties the two together, so setting one
     * leaves the other unchanged and either may stay null.
     */
    private IfcLabel privateUserDefinedDataOrigin;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getName")
    public final IfcLabel getName()
    {
        return this.privateName;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setName")
    public final void setName(IfcLabel value)
    {
        this.privateName = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getDataOrigin")
    public final IfcDataOriginEnum getDataOrigin()
    {
        return this.privateDataOrigin;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setDataOrigin")
    public final void setDataOrigin(IfcDataOriginEnum value)
    {
        this.privateDataOrigin = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getUserDefinedDataOrigin")
    public final IfcLabel getUserDefinedDataOrigin()
    {
        return this.privateUserDefinedDataOrigin;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setUserDefinedDataOrigin")
    public final void setUserDefinedDataOrigin(IfcLabel value)
    {
        this.privateUserDefinedDataOrigin = value;
    }
}
