/*
 * Holds a string array and a boolean array, both empty after construction. The getters return the
 * stored arrays themselves, and the setters are private.
 */
package com.belvovio.comparison.internal.pdf;

class NameFlagList
{
    public final String[] getNames()
    {
        return names;
    }

    private void setNames(String[] value)
    {
        names = value;
    }

    private String[] names;

    public final boolean[] getFlags()
    {
        return flags;
    }

    private void setFlags(boolean[] value)
    {
        flags = value;
    }

    private boolean[] flags;

    NameFlagList()
    {
        setNames(new String[0]);
        setFlags(new boolean[0]);
    }
}
