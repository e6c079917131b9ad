/*
 * A named value entry that always writes its value under the fixed key HelpContextID.
 */
package com.belvovio.comparison.internal.vba;

class HelpContextIdEntry extends NamedValueEntry
{
    public HelpContextIdEntry(String value)
    {
        super(value);
    }

    /**
     * Gets the name of the entry.
     */
    @Override
    public String getEntryName()
    {
        return "HelpContextID";
    }
}
