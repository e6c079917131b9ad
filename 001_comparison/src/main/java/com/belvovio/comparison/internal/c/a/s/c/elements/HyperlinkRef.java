/*
 * Models a hyperlink reference carrying a relationship link in r:link and an optional extension
 * list. The constructor reads r:link as text and builds the list from an extLst child.
 * writeElement writes the link, first declaring the relationships namespace if the writer has no
 * prefix bound to it, then writes the list with the a prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class HyperlinkRef extends OdfElementBase
{
    private String link;
    private ExtensionList4 extensions;

    /**
     * Index 0 is the r:link attribute and index 1 is the extLst child element name; both switches
     * rely on these positions.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex(
            "r:link",
            "extLst");

    public HyperlinkRef(final XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attr, String value)
            {
                switch (ATTRIBUTES.indexOf(attr))
                {
                    case 0:
                        link = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 1:
                        extensions = new ExtensionList4(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public HyperlinkRef()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // The xmlns:r declaration must come before r:link so the prefix resolves, and it is
        // skipped when the writer already has a prefix for that namespace.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships")==null)
            writer.writePrefixedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        writer.writeAttribute("r:link", link);
        if (extensions != null)
            extensions.writeElement("a", writer, "extLst");

        writer.writeEndElement();
    }

	public final String getLink() {
		return link;
	}

	public final void setLink(String value) {
		link = value;
	}
}
