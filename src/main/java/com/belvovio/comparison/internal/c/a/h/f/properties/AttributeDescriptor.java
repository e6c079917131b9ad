/*
 * Describes an attribute by name, local name and integer type; FallbackAttribute implements it.
 */
package com.belvovio.comparison.internal.c.a.h.f.properties;

public interface AttributeDescriptor {

    String getName();

    String getLocalName();

    int getType();
}
