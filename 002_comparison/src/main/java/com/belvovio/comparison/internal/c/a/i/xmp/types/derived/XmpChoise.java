package com.belvovio.comparison.internal.c.a.i.xmp.types.derived;

import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.i.system.collections.Generic.List;
import com.belvovio.comparison.internal.c.a.i.xmp.types.XmpTypeBase;

/**
 * An ordered sequence of two or more values, each possibly of a different type. The type can be either a simple or complex type. Elements of a choise perform a logical OR function.
 * 
 * @param <T>
 *            Type of the values.
 */
public class XmpChoise<T> extends XmpTypeBase {
    /**
     * Final, so each instance keeps the list it was created with.
     */
    private final List<T> items = new List<T>();

    /**
     * An instance starts with an empty list of choices.
     */
    public XmpChoise() {
        super();
    }

    @Override
    public String getXmpRepresentation() {
        throw new NotImplementedException();
    }
}
