/*
 * Reads and writes a text section element with four attributes (style name, name, protected flag,
 * protection key) and two optional children, a bibliography source and an index body. The reader
 * constructor resets the flag, takes the attributes, then builds each recognized child from the
 * reader. writeTo writes the attributes first and the children after, skipping any value that was
 * never set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.common.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * Manage Section Element Style
 */
public class SectionStyle extends OdfElementBase {
    private String styleName;
    private String name;
    /**
     * Tri-state flag: -1 means absent, 1 is written as true and any other value as false.
     */
    private byte protectedFlag;
    private String protectionKey;
    private IndexSource bibliographySource;
    private IndexBody indexBody;


    /**
     * Indexes 0 to 3 are matched against attribute names, and 4 and 5 against child local names.
     */
    private static final NameIndex ATTRS = new NameIndex("text:style-name", "text:name", "text:protected", "text:protection-key", "bibliography-source", "index-body");

    /**
     * Initializes a new instance of the {@link SectionStyle} class.
     * @param reader XML reader.
     */
    public SectionStyle(XmlReader reader) {

        resetDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean readAttribute(String name, String value) {
                switch (ATTRS.indexOf(name)) {
                    case 0:
                        styleName = value;
                        return true;

                    case 1:
                        // Qualified because the handler's own name parameter shadows the field.
                        SectionStyle.this.name = value;
                        return true;

                    case 2:
                        protectedFlag = parseBoolean(value);
                        return true;

                    case 3:
                        protectionKey = value;
                        return true;

                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean readChild(XmlReader element) {

                switch (ATTRS.indexOf(reader.getLocalName())) {
                    case 4:
                        // A repeated child replaces the earlier one, so only the last
                        // bibliography-source or index-body is kept.
                        bibliographySource = new IndexSource(reader);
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

    /**
     * Initializes a new instance of the {@link SectionStyle} class.
     */
    public SectionStyle() {
        resetDefaults();
        // Unlike the reader constructor, which leaves absent children null, this one creates empty
        // children, so writeTo writes both.
        bibliographySource = new IndexSource();
        indexBody = new IndexBody();
    }

    /**
     * Resets object properties to its default values.
     */
    private void resetDefaults() {

        protectedFlag = -1;
    }

    /**
     * Write to specified writer.
     * @param prefix the prefix of the element.
     * @param writer XML writer to write into.
     * @param name name of the element.
     */
    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        if (styleName != null)
            writer.writeAttribute("text:style-name", styleName);
        
        // this.name is the field; the parameter name here is the name of the element being
        // written.
        writer.writeAttribute("text:name", this.name);
        if (protectedFlag != -1)
            writer.writeAttribute("text:protected", protectedFlag == 1 ? "true" : "false");
        if (protectionKey != null)
            writer.writeAttribute("text:protection-key", protectionKey);
        // Children follow all attributes, bibliography source before index body, both under the
        // text prefix.
        if (bibliographySource != null)
            bibliographySource.writeTo("text", writer, "bibliography-source");
        if (indexBody != null)
            indexBody.writeTo("text", writer, "index-body");

        writer.writeEndElement();
    }

}
