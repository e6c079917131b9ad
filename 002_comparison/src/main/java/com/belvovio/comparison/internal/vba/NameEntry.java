/*
 * A named value entry that always writes its value under the fixed key Name.
 */
package com.belvovio.comparison.internal.vba;

class NameEntry extends NamedValueEntry
{
    public NameEntry(String value)
    {
        super(value);
    }

    @Override
    public String getEntryName()
    {
        return "Name";
    }
}
