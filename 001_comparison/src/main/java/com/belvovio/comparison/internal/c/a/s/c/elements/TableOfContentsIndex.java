/*
 * Reads and writes an index element with four attributes (style name, name, protection flag and
 * protection key) and two optional children, an index source and an index body. One NameIndex
 * serves both passes: positions 0 to 3 are attribute names and positions 4 and 5 are child element
 * names, so each handler accepts only its own range. writeElement writes the attributes and then
 * the children, source before body, each only when set, except text:name, which is always written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.office.system.array.xml.XmlReader;

public class TableOfContentsIndex extends OdfElementBase {
    private String styleName;
    private String name;
    /**
     * Tri-state: -1 means the attribute was absent and is not written. Otherwise 1 writes true and
     * any other value writes false.
     */
    private byte protectedFlag;
    private String protectionKey;
    private IndexStyle indexSource;
    private IndexBody indexBody;

    public TableOfContentsIndex(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String propertyName, String propertyValue) {
                switch (childNames.indexOf(propertyName)) {
                    case 0:
                        styleName = propertyValue;
                        break;
                    case 1:
                        name = propertyValue;
                        break;
                    case 2:
                        // Stores whatever parseBoolean returns. When the attribute is absent,
                        // initDefaults has already left the value at -1.
                        protectedFlag = parseBoolean(propertyValue);
                        break;
                    case 3:
                        protectionKey = propertyValue;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Matches on the local name, which is why positions 4 and 5 in childNames carry no
                // prefix while the attribute names do.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 4:
                        indexSource = new IndexStyle(reader);
                        break;
                    case 5:
                        indexBody = new IndexBody(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }


    @SuppressWarnings("UnusedDeclaration")
    public TableOfContentsIndex() {
        initDefaults();
        // The source and body are created so that a new instance writes both.
        indexSource = new IndexStyle();
        indexBody = new IndexBody();
    }

    /**
     * Both constructors call this first, so the flag starts unset before any attribute is read.
     */
    private void initDefaults() {
        protectedFlag = -1;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        if (styleName != null)
            writer.writeAttribute("text:style-name", styleName);
        writer.writeAttribute("text:name", name);
        if (protectedFlag != -1)
            writer.writeAttribute("text:protected", protectedFlag == 1 ? "true" : "false");
        if (protectionKey != null)
            writer.writeAttribute("text:protection-key", protectionKey);
        // The source is written with the text prefix and the name illustration-index-source,
        // whatever element name the caller used for this element.
        if (indexSource != null)
            indexSource.writeElement("text", writer, "illustration-index-source");
        if (indexBody != null)
            indexBody.writeElement("text", writer, "index-body");
        writer.writeEndElement();
    }

    private static final NameIndex childNames = new NameIndex("text:style-name", "text:name", "text:protected", "text:protection-key", "illustration-index-source", "index-body");
}
