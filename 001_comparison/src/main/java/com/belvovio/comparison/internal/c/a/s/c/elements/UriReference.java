/*
 * Reads and writes an element with a required uri attribute and one nested child, kept as a
 * ChildElement2. Unlike the sibling classes, it walks its children by hand instead of calling
 * parseChildren. writeElement checks that uri is set before writing it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics.Trace;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.ooxml.system.common.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class UriReference extends ElementBase
{
    private String uri;
    private ChildElement2 extensionList;
    
    public UriReference(final XmlReader reader) {
        super();
        // Set before parsing so the field is never null, even for an empty element or one with no
        // children.
        this.extensionList = new ChildElement2();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (UriReference.CHILD_NAMES.indexOf(name)) {
                    case 0: {
                        UriReference.this.uri = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // An empty element has no content and no end tag to walk, so parsing ends here.
        if (reader.isEmptyElement()) {
            return;
        }
        final String endTag = reader.getLocalName();
        boolean readContent = false;
        // Node type 15 is an end element, 1 is a start element; a child that was just parsed
        // already left the reader on the next node, so no extra read is done then.
        while ((readContent && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), endTag))) {
            readContent = false;
            if (reader.getNodeType() == 1) {
                // Each start element is parsed as a ChildElement2, whatever its name, and replaces
                // extensionList, so with several children the last one wins; the loop ends at the
                // end tag whose local name matches this element's, or when read fails.
                switch (UriReference.CHILD_NAMES.indexOf(reader.getLocalName())) {
                    default: {
                        this.extensionList = new ChildElement2(reader);
                        readContent = true;
                        continue;
                    }
                }
            }
        }
    }
    
    public UriReference() {
        this.extensionList = new ChildElement2();
    }
    
    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String tag) {
        writer.writeStartElement(ns, tag, null);
        // uri is required, and this check reports when it was never read or set before the
        // attribute is written.
        Trace.assertWithMessage(this.uri != null, "Required property \"Uri\" is uninitialized.");
        writer.writeAttribute("uri", this.uri);
        this.extensionList.writeElement("", writer, "");
        writer.writeEndElement();
    }
    
    private static final NameIndex CHILD_NAMES;
    
    static {
        CHILD_NAMES = new NameIndex("uri");
    }
}
