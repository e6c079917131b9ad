package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/// <summary>
/// Maps the names "typeAny" and "invalid" to indices and back.
/// </summary>
public class NameTable
{
    // names of NameTable values

    private static final EnumValues typeNames = new EnumValues(
            1, 
            new String[] {
                "typeAny", 
                "invalid"
            }
                    );

    /// <summary>
    /// Gets the index of the specified name.
    /// </summary>
    /// <param name="name">The name.</param>
    /// <returns>Index of the name, or 0 when the name is unknown.</returns>
    public static int indexOf(String name)
    {
        // Unknown names yield 0 instead of failing, because contains is checked before indexOf is
        // called.
        return typeNames.contains(name) ? typeNames.indexOf(name) : 0;
    }

    /// <summary>
    /// Gets the name by index.
    /// </summary>
    /// <param name="index">The index.</param>
    /// <returns>Name of enum member.</returns>
    public static String nameOf(int index)
    {
        // There is no range check here; the index is passed straight to nameAt.
        return typeNames.nameAt(index);
    }
}
