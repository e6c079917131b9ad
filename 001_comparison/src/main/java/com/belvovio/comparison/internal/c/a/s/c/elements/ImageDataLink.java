/*
 * Reads the single xlink:href attribute of an element, skipping its children, and writes it back
 * as that element's only attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.shaded.lib.support.system.array.io.XmlReader;

public class ImageDataLink extends OdfElementBase {
    private String href; // string
    private static final NameIndex HREF_NAMES = new NameIndex(
        "xlink:href"
    );

    public ImageDataLink(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
			public boolean handleAttribute(String name, String value) {
				switch (HREF_NAMES.indexOf(name)) {
				case 0:
	                href = value;
	                return true;
				}
				return false;
            }
        });
        // Child content is consumed and thrown away; only the link text is kept.
        skipChildren(reader);
    }
    
    public ImageDataLink() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        // href is written without a null check, so an instance built by the no-argument
        // constructor passes null to writeAttribute.
        writer.startElement(ns, name, null);
        writer.writeAttribute("xlink:href", href);
        writer.endElement();
    }
}
