/*
 * Holds a defined name with its scope and value; copyFrom copies all three strings from another
 * name and does not use the options.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class DefinedName
{
    //~--- constructors ---------------------------------------------------------

    DefinedName()
    {}

    //~--- methods --------------------------------------------------------------

    void copyFrom(DefinedName fromName, CopyOptions options)
    {
        scope = fromName.scope;
        // The strings are shared by reference, which is harmless because String is immutable.
        name = fromName.name;
        value = fromName.value;
    }

    //~--- get methods ----------------------------------------------------------

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    //~--- fields ---------------------------------------------------------------

    String name, scope, value;
}
