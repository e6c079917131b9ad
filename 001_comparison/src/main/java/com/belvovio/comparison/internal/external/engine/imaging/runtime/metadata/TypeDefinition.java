/*
 * Type record identified by its key, with its overload groups and attributes; the scanner merges
 * the overloads of definitions with equal keys.
 */
package com.belvovio.comparison.internal.external.engine.imaging.runtime.metadata;

public class TypeDefinition {
    public TypeKey key;
    public TypeGroup[] overloads;
    public AttributeInfo[] attributes;
}
