/*
 * Captures an element's complete markup as one string and writes it back raw, without ever parsing
 * its contents. Before writing, it removes declarations of five fixed namespaces that the writer
 * already binds, so they are not repeated in the output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.lib.office.engine.runtime.system.xml.XmlReader;

public class NamespaceDeclarations extends OdfElementBase {
    private String[] NAMESPACES = new String[] { "http://schemas.microsoft.com/office/powerpoint/2010/main", "http://schemas.openxmlformats.org/presentationml/2006/main", "http://schemas.openxmlformats.org/drawingml/2006/main", "http://schemas.openxmlformats.org/drawingml/2006/chart", "http://schemas.openxmlformats.org/officeDocument/2006/relationships" };

    private String content;

    private void readContent(XmlReader reader) {
        this.content = reader.readOuterXml();
    }

    NamespaceDeclarations(XmlReader reader) {
        readContent(reader);
    }

    NamespaceDeclarations() {}

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The prefix and name arguments are not used, because the stored markup already contains
        // its own tag names.
        String fullNamespacesAttr = getNamespaces();
        for (String uri : this.NAMESPACES) {
            String ns = writer.lookupPrefix(uri);
            if (ns != null) {
                // Only an exact match is removed: a space, "xmlns:", the writer's own prefix for
                // the URI, and the URI in double quotes. A declaration of the same URI under
                // another prefix, or with single quotes, stays in place.
                fullNamespacesAttr = StringUtil.replace(fullNamespacesAttr, StringUtil.concatAll(" xmlns:", ns, "=\"", uri, "\""), StringUtil.EMPTY);
            }
        }
        writer.writeRaw(fullNamespacesAttr);
    }

    public String getNamespaces() {
        return this.content;
    }

    public void setNamespaces(String value) {
        this.content = value;
    }
}
