/*
 * Declares factory methods for document type nodes, documents and HTML documents, each carrying
 * the DOM naming marker.
 */
package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public interface IDOMImplementation
{

    @DOMNameAttribute
    DocumentType createDocumentType(String qualifiedName, String publicId, String systemId);

    @DOMNameAttribute
    Document createDocument(@DOMNullableAttribute String ns, String qualifiedName, @DOMNullableAttribute DocumentType doctype);

    /**
     * The title is the only input, and it may be null.
     */
    @DOMNameAttribute
    Document createHTMLDocument(@DOMNullableAttribute String title);
}
