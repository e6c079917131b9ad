/*
 * Wraps a button element as a form field, passing type code 5, which is Button in FormElementType,
 * to the base class.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

import com.belvovio.comparison.internal.c.a.h.HTMLButtonElement;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.StringSwitchMap;

public class ButtonElement extends FormElement<HTMLButtonElement> {
    private static final StringSwitchMap gStringSwitchMap = new StringSwitchMap("submit", "reset", "button");

    public ButtonElement(HTMLButtonElement elm)
    {
        super(elm, 5);
    }
}
