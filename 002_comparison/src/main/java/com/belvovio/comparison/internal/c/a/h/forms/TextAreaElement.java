/*
 * Wraps a textarea element as a form field with type code 3, TextArea in FormElementType.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

import com.belvovio.comparison.internal.c.a.h.HTMLTextAreaElement;

/**
 Represents a single textarea element.
 */
public class TextAreaElement extends FormElement<HTMLTextAreaElement> {
    public TextAreaElement(HTMLTextAreaElement elm) {
        super(elm, 3);
    }
}
