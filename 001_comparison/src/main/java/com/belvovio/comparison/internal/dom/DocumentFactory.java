/*
 * Factory contract for building attribute-typed DocumentTypeNode instances and HtmlDocument
 * instances, the latter from a namespace, element name and doctype, or from an element name alone.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Nullable;

@Internal
@Exposed
public interface DocumentFactory {
    @Exposed
    DocumentTypeNode createAttributeNS(String namespaceURI, String attrName, String replaceMethod);

    /**
     * The namespace and doctype may be null, as the annotations mark.
     */
    @Exposed
    HtmlDocument createElementNS(@Nullable String namespaceURI, String elementName, @Nullable DocumentTypeNode doctype);

    @Exposed
    HtmlDocument createElement(@Nullable String elementName);
}
