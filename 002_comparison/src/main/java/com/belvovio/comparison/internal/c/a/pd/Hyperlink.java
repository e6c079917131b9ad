/*
 * Abstract base that holds one link element, null until set; anyone can set it, but only this
 * package can read it.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils.LinkElement;

public abstract class Hyperlink {

    private LinkElement linkElement;

    final LinkElement getLinkElement() {
        return linkElement;
    }

    public final void setLinkElement(LinkElement value) {
        linkElement = value;
    }
}
