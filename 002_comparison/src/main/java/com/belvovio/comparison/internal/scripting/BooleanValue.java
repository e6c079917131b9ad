/*
 * Primitive boolean of the script runtime, wrapping one Java boolean. It converts to a boxed
 * Boolean, to the text "true" or "false", or to the number 1 or 0.
 */
package com.belvovio.comparison.internal.scripting;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.ElementCast;

@SerializableAttribute
public final class BooleanValue extends PrimitiveValue
{
    @Override
    public Object toObject()
    {
        return ElementCast.box(Boolean.valueOf(value));
    }

    /**
     * Defaults to false, the value Boolean() produces with no argument.
     */
    public BooleanValue(ScriptPrototype parent)
    {
        this(false, parent);
        value = false;
    }

    public BooleanValue(boolean value, ScriptPrototype parent)
    {
        super(parent);
        this.value = value;
    }

    @Override
    public String getTypeName()
    {
        return "boolean";
    }

    @Override
    public String getClassName()
    {
        return "Boolean";
    }

    @Override
    public boolean toBoolean()
    {
        return value;
    }

    private boolean value;

    @Override
    public String toString()
    {
        return value ? "true" : "false";
    }

    /**
     * Static form of the number conversion, usable with a raw boolean and giving the same mapping:
     * true to 1, false to 0.
     */
    public static double toNumber(boolean value)
    {
        return value ? 1 : 0;
    }

    @Override
    public double toNumber()
    {
        return toNumber(value);
    }
}
