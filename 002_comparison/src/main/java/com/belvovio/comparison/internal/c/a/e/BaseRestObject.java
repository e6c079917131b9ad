/*
 * Base type whose only state is a property collection, read through getProperties.
 */
package com.belvovio.comparison.internal.c.a.e;

public abstract class BaseRestObject
{
    private MapiPropertyCollection properties;

    public MapiPropertyCollection getProperties()
    {
        return properties;
    }
}
