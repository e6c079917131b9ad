/*
 * Builds a BinaryData from an untyped source object and a TextValue encoding.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

public interface ValueFactory {
    BinaryData create(Object binaryData, TextValue encoding);
}
