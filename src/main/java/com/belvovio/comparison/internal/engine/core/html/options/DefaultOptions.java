/*
 * Options with only the inherited parser settings; create() returns a new instance.
 */
package com.belvovio.comparison.internal.engine.core.html.options;

public class DefaultOptions extends BaseOptions
{
    public static DefaultOptions create()
    {
        return new DefaultOptions();
    }
}
