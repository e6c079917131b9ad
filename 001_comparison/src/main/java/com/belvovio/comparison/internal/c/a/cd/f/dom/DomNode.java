/*
 * Extends NodeTrait and adds a getter for the owning DomDocument.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

import com.belvovio.comparison.internal.ported.core.engine.html.traits.NodeTrait;

public interface DomNode extends NodeTrait {
    DomDocument getOwnerDocument();
}
