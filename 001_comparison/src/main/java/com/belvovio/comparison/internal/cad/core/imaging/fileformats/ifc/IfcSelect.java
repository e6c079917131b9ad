/*
 * Holds a single untyped value for an IFC select type, stored and returned as given by getValue
 * and setValue, with no type check on the value.
 */
package com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

/**
    Base select class of resource model
*/
public abstract class IfcSelect implements IIfcSelect
{
    private Object value;

    @Override
    @ModelMethod(order = 100)
    public final Object getValue()
    {
        return value;
    }

    @Override
    @ModelMethod(order = 101)
    public final void setValue(Object value)
    {
        this.value = value;
    }
}
