/*
 * Base for wrappers that each hold one typed HTML element and pass a form element type code, such
 * as 2 for select, up to FormElementBase.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

import com.belvovio.comparison.internal.c.a.h.HTMLElement;

/**
 Represents a single form element.
 */
public abstract class FormElement<T extends HTMLElement> extends FormElementBase {
    private final T element;

    protected FormElement(T element, int formElementType) {
        super(formElementType);
        this.element = element;
    }
}
