/*
 * Window states with numeric codes 0 to 3, declared in a different order from their codes. Each
 * constructor registers its constant by code in a map that is built lazily, because enum
 * constructors run before static field initializers.
 */
package com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics;

import java.util.HashMap;

public enum WindowStyle
{
    Hidden(1),
    Maximized(3),
    Minimized(2),
    Normal(0);

    private int value;

    private static HashMap<Integer, WindowStyle> valueMap;

    private static synchronized HashMap<Integer, WindowStyle> getLookup()
    {
        if (valueMap == null)
        {
            valueMap = new HashMap<Integer, WindowStyle>();
        }
        return valueMap;
    }

    WindowStyle(int value)
    {
        this.value = value;
        getLookup().put(value, this);
    }
}
