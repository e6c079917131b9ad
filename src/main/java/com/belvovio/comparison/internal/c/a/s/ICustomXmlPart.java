package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents a custom XML part.
 */
public interface ICustomXmlPart {
    /**
     * Returns namespace schema.
     *
     * @return
     */
    String[] getNamespaceSchemas();
}
