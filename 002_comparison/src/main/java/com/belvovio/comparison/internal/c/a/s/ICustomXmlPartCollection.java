package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents collection of the custom XML parts.
 */
public interface ICustomXmlPartCollection
        extends IGenericCollection<ICustomXmlPart> {
}
