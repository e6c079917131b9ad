package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

/**
 * Name lookups in this package compare strings by reference. add must return the same instance for
 * equal text.
 */
public abstract class XmlNameTable {

    /// <remarks>
    /// <para>When overridden in a derived class,
    /// <see langword='add'/>
    /// adds the string to the <see cref='System.Xml.XmlNameTable'/>
    ///    with the specified value.</para>
    /// </remarks>
    public abstract String add(char[] array, int offset, int length);

    public abstract String add(String array);

    /// <remarks>
    /// <para>When overridden in a derived class,
    /// <see langword='get'/>
    /// looks up a string that matches the specified
    /// string.</para>
    /// </remarks>
    public abstract String get(String array);
}
