/*
 * Stores the integer form element type code that each wrapper passes when it is constructed.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

public abstract class FormElementBase {
    private final int elementType;

    protected FormElementBase(int elementType) {
        this.elementType = elementType;
    }
}
