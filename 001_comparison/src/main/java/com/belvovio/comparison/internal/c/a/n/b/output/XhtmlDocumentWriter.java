/*
 * Specializes Document2 to write XHTML 1.0 Transitional: the doctype, the XHTML namespace and a
 * head entry that states the content type.
 */
package com.belvovio.comparison.internal.c.a.n.b.output;

import com.belvovio.comparison.internal.c.a.n.b.markup.Document2;
import com.belvovio.comparison.internal.c.a.n.b.markup.DocumentLoader;
import com.belvovio.comparison.internal.c.a.n.b.runtime.StringHelper;

public class XhtmlDocumentWriter extends Document2 {
    public XhtmlDocumentWriter(DocumentLoader documentLoader) {
        super(documentLoader);
    }

    @Override
    protected void writeDocumentType() {
        getHtmlWriter().writeDocType("html", "-//W3C//DTD XHTML 1.0 Transitional//EN", "http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd", null);
    }

    @Override
    protected void writeHeadContent() {
        // The content-type value carries the writer's actual encoding name, for example
        // text/html;charset=UTF-8 for a UTF-8 writer, so it matches the bytes being written.
        getHtmlWriter().writeStartElement(24).writeAttribute(39, "content-type").writeAttribute(40, StringHelper.format("text/html;charset={0}", new Object[]{getHtmlWriter().getEncoding().getCharsetName()})).writeEndElement();
    }

    @Override
    protected String getNamespaceUri() {
        return "http://www.w3.org/1999/xhtml";
    }
}
