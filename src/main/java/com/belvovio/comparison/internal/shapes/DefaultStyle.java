/*
 * An empty marker implementation with no state and only a public no-argument constructor.
 */
package com.belvovio.comparison.internal.shapes;

public class DefaultStyle implements MarkerTag
{
    public DefaultStyle()
    {

    }
}
