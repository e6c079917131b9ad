/*
 * Wraps an option element as a form field with type code 4, Option in FormElementType.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

import com.belvovio.comparison.internal.c.a.h.HTMLOptionElement;

/**
 Represents a single option element.
 */
public class OptionElement extends FormElement<HTMLOptionElement> {
    public OptionElement(HTMLOptionElement elm)
    {
        super(elm, 4);
    }
}
