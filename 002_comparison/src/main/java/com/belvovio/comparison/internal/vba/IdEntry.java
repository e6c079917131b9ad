/*
 * A named value entry that always writes its value under the fixed key ID.
 */
package com.belvovio.comparison.internal.vba;

class IdEntry extends NamedValueEntry
{
    public IdEntry(String value)
    {
        super(value);
    }

    @Override
    public String getEntryName()
    {
        return "ID";
    }
}
