/*
 * Combines DomNode with the document trait and mixin, and adds a getter for its DomDoctype.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

import com.belvovio.comparison.internal.ported.core.engine.html.mixins.DocumentMixin;
import com.belvovio.comparison.internal.ported.core.engine.html.traits.DocumentTrait;

public interface DomDocument extends DomNode, DocumentTrait, DocumentMixin {
    DomDoctype getDoctype();
}
