package com.belvovio.comparison.internal.c.a.pd.t;

import com.belvovio.comparison.internal.c.a.pd.options.QualifiedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Maintains a list of items with a version number.
 */
public final class ChangeList
{
    private int version;

    final void setVersion(int value)
    {
        version = value;
    }

    /**
     * The reference is final, but callers may add or remove items directly, and nothing here
     * changes the version when they do.
     */
    public final List<QualifiedName> items;

    /**
     * Creates an empty list with version 1.
     */
    ChangeList()
    {
        // Versions start at 1, not 0.
        setVersion(1);
        items = new ArrayList<QualifiedName>();
    }
}
