package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents a field type in presentation slide.
 */
public interface IFieldType {
    /**
     * returns internal field string.
     *
     * @return
     */
    String getInternalString();
}
