package com.belvovio.comparison.internal.c.a.h.dom.css;

import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

/**
 * This interface provides access to the override styles of a document.
 **/
@DOMNoInterfaceObjectAttribute()
@DOMObjectAttribute()
public interface IDocumentCSS extends IDocumentStyle {
    /**
     * Gets the override style declaration for an element and a pseudo-element.
     * @param elt
     * Specifies the element for which the override style is being requested.
     * @param pseudoElt
     * Specifies a pseudo-element selector.
     * @return
     * <ul>
     * <li>An object implementing the CSSStyleDeclaration interface.</li>
      *</ul>
     */
     @DOMNameAttribute
     ICSSStyleDeclaration getOverrideStyle(Element elt, String pseudoElt);
}
