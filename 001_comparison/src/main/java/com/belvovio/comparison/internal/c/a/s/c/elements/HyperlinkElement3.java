/*
 * Reads and writes a link element with three optional attributes and text content. The reading
 * constructor first fills the attributes. It then walks the reader until the end element whose
 * local name matches the start name, joining text into one string. writeElement writes back the
 * non-null attributes, the type when it is not the default, and the text.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.formats.office.document.system.runtime.core.XmlReader;

public class HyperlinkElement3 extends OdfElementBase {

    private String href;
    private int type;
    private String scriptLanguage;
    private String text;
    /**
     * Parsed form of "simple", used when the type attribute is absent.
     */
    public static final int DEFAULT_TYPE = SimpleType.parseSimple("simple");
    private static final NameIndex childNames = new NameIndex("xlink:href", "xlink:type", "script:language");

    public HyperlinkElement3(XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String name, String value) {
                switch (HyperlinkElement3.childNames.indexOf(name)) {
                    case 0:
                        HyperlinkElement3.this.href = value;
                        return true;

                    case 1:
                        HyperlinkElement3.this.type = SimpleType.parseSimple(value);
                        return true;

                    case 2:
                        HyperlinkElement3.this.scriptLanguage = value;
                        return true;

                    default:
                        return false;
                }
            }
        });
        // A self-closing element has no content and no end element to wait for, so the text loop
        // is not entered and text stays null.
        if (reader.isEmptyElement()) {
            return;
        }
        String startName = reader.getLocalName();
        // skip() already advances the reader past the child. This flag makes the next loop test
        // check isEOF instead of calling read() again, which would step past the node skip()
        // stopped on.
        boolean nextNoRead = false;
        // Collect the text content up to the matching end element; child elements are skipped.
        while ((nextNoRead && !reader.isEOF() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), startName))) {
            nextNoRead = false;

            if (reader.getNodeType() == 1) {
                // The switch has only a default, so every child element, whatever its name, is
                // skipped and contributes none of its text.
                switch (HyperlinkElement3.childNames.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        nextNoRead = true;
                        continue;
                }
            }

            if (reader.getNodeType() == 3
                    || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                // Each accepted node's value is appended to the running string, so text on both
                // sides of a skipped child ends up in one string.
                this.text = StringUtil.append(this.text, reader.getValue());
            }
        }
    }

    public HyperlinkElement3() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.type = HyperlinkElement3.DEFAULT_TYPE;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.href != null) {
            writer.writeAttribute("xlink:href", this.href);
        }

        if (this.type != HyperlinkElement3.DEFAULT_TYPE) {
            writer.writeAttribute("xlink:type", SimpleType.formatSimple(this.type));
        }

        if (this.scriptLanguage != null) {
            writer.writeAttribute("script:language", this.scriptLanguage);
        }

        if (this.text != null) {
            writer.writeString(this.text);
        }

        writer.writeEndElement();
    }
}
