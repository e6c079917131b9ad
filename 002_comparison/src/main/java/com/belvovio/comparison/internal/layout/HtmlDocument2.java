/*
 * Parses an HTML string into a tree of XmlNode objects rooted at this document, and owns the
 * single namespace object that every node and attribute in that tree resolves names against. parse
 * runs HtmlTreeBuilder over a reader and wraps the root node it finds. getNamespaces creates the
 * namespace object on first use.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.A;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.ay;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.c;
import com.belvovio.comparison.internal.c.a.pd.e.hU.P;
import com.belvovio.comparison.internal.c.a.pd.e.hU.cG;

public final class HtmlDocument2
{
    private final String html;
    private final HtmlTreeBuilder builder;
    private cG namespaces;

    public HtmlDocument2(String html)
    {
        this.html = html;
        builder = new HtmlTreeBuilder();
    }

    public final XmlNode parse()
    {
        try
        {
            if (this.html == null)
            {
                throw new c("html");
            }

            com.belvovio.comparison.internal.c.a.pd.e.hC.A reader = new com.belvovio.comparison.internal.c.a.pd.e.hC.A(this.html);
            this.builder.build(reader);
            reader.m8();
        }
        catch (ay ex)
        {
            // Errors of type ay go to ConfigurableBase.handleError first and then surface as
            // HtmlParseException carrying the input.
            ConfigurableBase.handleError(ex);
            throw new HtmlParseException("Exception occured while loading given html", this.html, ex);
        }

        if (this.builder.rootNode == null)
        {
            throw new HtmlParseException("Bad format of input data. Root node could not be found.", this.html);
        }

        // Only this root node keeps the document; descendants reach it by walking parents.
        return new XmlNode(this.builder.rootNode, this);
    }

    public final cG getNamespaces()
    {
        if (namespaces == null)
        {
            // Built once and kept, so declarations registered while loading stay for every later
            // lookup; the XHTML URI is registered under A.m1.
            namespaces = new cG(new P());
            namespaces.m1(A.m1, "http://www.w3.org/1999/xhtml");
        }

        return namespaces;
    }
}
