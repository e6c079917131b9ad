package com.belvovio.comparison.internal.property;

/**
 * Supported property types
 */
public enum PropertyKind {
    /**
     * Represents typed property value
     */
    TypedPropertyValue,

    /**
     * Represents dictionary property
     */
    DictionaryProperty;
}
