package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents data storage for custom user data.
 */
public interface ICustomData {
    /**
     * Returns tag collection for custom user data.
     *
     * @return
     */
    ITagCollection getTags();

    /**
     * Returns collection of custom XML parts.
     *
     * @return
     */
    ICustomXmlPartCollection getCustomXmlParts();
}
