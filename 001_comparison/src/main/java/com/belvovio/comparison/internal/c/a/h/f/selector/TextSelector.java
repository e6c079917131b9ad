/*
 * Contract with CSS text, element matching by optional pseudo-element name, and specificity; the
 * members have the same shapes as the pseudo-class methods.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;

public interface TextSelector {

    public String toCssString();

    public boolean matches(XmlElement2 element, String pseudoElement);

    public int getSpecificity();
}
