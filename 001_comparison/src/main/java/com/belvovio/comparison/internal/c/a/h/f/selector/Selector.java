/*
 * Contract for a selector: its text, whether it matches an element for an optional pseudo-element
 * name, and its specificity.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;

public interface Selector {
    String getSelectorText();

    boolean matches(XmlElement2 element, String pseudoElement);

    int getSpecificity();
}
