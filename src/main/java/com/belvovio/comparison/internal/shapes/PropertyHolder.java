/*
 * Exposes a title that nothing in this class assigns, so it remains null.
 */
package com.belvovio.comparison.internal.shapes;

public final class PropertyHolder implements Context
{
    private String title;

    PropertyHolder()
    {

    }

    public final String getTitle()
    {
        return title;
    }
}
