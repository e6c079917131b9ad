/*
 * Holds an xml:space setting and the text of a simple element. Only the first node after the start
 * tag is read as its text.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.lib.shapes.system.array.xml.XmlReader;

public class TextSpacing extends OdfElementBase {
    private int space;
    private String text;

    public TextSpacing(XmlReader reader) {
        // space starts at 0, which writeTo treats as having no attribute.
        init();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (SPACE_ATTR.indexOf(name)) {
                    case 0:
                        space = XmlSpaceParser.parse(value);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        // For an empty element the text stays null.
        if (reader.isEmptyElement())
            return;

        // Only one node is read, so the text is that node's value; any later nodes are not
        // consumed here.
        reader.read();

        text = reader.getValue();
    }


    public TextSpacing() {
        init();
    }

    private void init() {
        this.space = 0;
    }

    @Override
    public void writeTo(String elementPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(elementPrefix, elementName, (String) null);
        // A parsed xml:space value is written back through XmlSpaceParser.toName only when it is
        // nonzero. A parsed value of 0 is dropped on output.
        if (space != 0) {
            writer.writeAttribute("xml:space", XmlSpaceParser.toName(space));
        }
        writer.writeString(text);
        writer.writeEndElement();
    }

    private static final NameIndex SPACE_ATTR = new NameIndex("xml:space");
}
