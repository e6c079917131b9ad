/*
 * Contract for elements that can be given an associated form element.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Element;

public interface IFormAssociatedElement {
    void setForm(Element value);
}
