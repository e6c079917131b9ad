/*
 * Models a ruby run: an optional style name, a base text part and an annotation text part. Reading
 * fills the style name from attributes, then builds the two parts from the ruby-base and ruby-text
 * children. Writing emits the style name if set, followed by both parts in a fixed order under the
 * text prefix. Attribute names and child names share one lookup table, with the attribute at index
 * 0 and the children at 1 and 2.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.system.array.xml.XmlReader;

public class RubyElement extends OdfElementBase {

    private String styleName;
    private TextContentList rubyBase;
    private TextStyleReference rubyText;

    public RubyElement(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Only index 0 is an attribute, so an attribute whose name matches a child entry
                // still falls to default and returns false.
                switch (RUBY_LOOKUP.indexOf(name)) {
                    case 0:
                        styleName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Children are matched by local name to indices 1 and 2. If a child appears more
                // than once, the later one replaces the earlier.
                switch (RUBY_LOOKUP.indexOf(reader.getLocalName())) {
                    case 1:
                        rubyBase = new TextContentList(reader);
                        break;
                    case 2:
                        rubyText = new TextStyleReference(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Both parts are created empty here so that writeElement can write them without a null check
     * on a new instance.
     */
    public RubyElement() {
        rubyBase = new TextContentList();
        rubyText = new TextStyleReference();
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);

        if (styleName != null) {
            writer.writeAttributeString("text:style-name", styleName);
        }
        // The base part is always written before the annotation part, whatever order the children
        // were read in.
        rubyBase.writeElement("text", writer, "ruby-base");
        rubyText.writeElement("text", writer, "ruby-text");

        writer.writeEndElement();
    }

    private static final NameIndex RUBY_LOOKUP = new NameIndex(
            "text:style-name",
            "ruby-base",
            "ruby-text"
    );
}
