/*
 * Contract for elements that expose a separate document fragment as their content.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.DocumentFragment;

public interface IDocumentFragmentElement {
    DocumentFragment getContent();
}
