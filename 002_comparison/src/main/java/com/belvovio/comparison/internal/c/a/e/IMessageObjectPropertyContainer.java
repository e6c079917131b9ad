package com.belvovio.comparison.internal.c.a.e;

/**
 * Implemented by MAPI objects that have user defined and named properties.
 */
public interface IMessageObjectPropertyContainer
{
    /**
     * Contains the collection of MAPI message object properties.
     */
    MessageObjectPropertiesCollection getProperties();
}
