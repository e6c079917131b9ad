/*
 * Pairs a WhipMeasure with a name. The constructor starts the element as a new WhipMeasure, so
 * getElement returns an object unless setElement is given null, while the name stays null until
 * setName is called.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.core.geometry.WhipMeasure;

/**
 Contains information about an element holder.
**/
@CadSerializable
public class ElementHolder
{
    private WhipMeasure element;

    public ElementHolder()
    {
        setElement(new WhipMeasure());
    }

    public final WhipMeasure getElement()
    {
        return element;
    }

    public final void setElement(WhipMeasure value)
    {
        element = value;
    }

    private String name;

    public final String getName()
    {
        return name;
    }

    public final void setName(String value)
    {
        name = value;
    }
}
