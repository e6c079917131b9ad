/*
 * Property named "color" whose constructor hands PropertyBase one shared static ReservedMarker as
 * its factory.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.scripting.PropertyBase;

class ColorProperty extends PropertyBase
{
    private static ReservedMarker colorFactory = new ReservedMarker();

    public ColorProperty()
    {
        super("color", colorFactory);
    }
}
