/*
 * Holds the format and value strings of a digital-signature descriptor. The reading constructor
 * reads no attributes and collects the text of the Format and Value child elements. writeElement
 * writes both back as mdssi text children, in that order. Neither field has a default, so each
 * stays null until it is read or set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.vendor.engine.office.system.core.xml.XmlReader;

public class DigitalSignatureInfo extends OdfElementBase {

    // Fields
    private String format;
    private String value;


    // ctors.
    public DigitalSignatureInfo(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Dispatches on the current local name; any other child is refused by returning
                // false.
                switch (ATTR_KEYS.indexOf(reader.getLocalName())) {
                    case 0:
                        DigitalSignatureInfo.this.format = reader.readText();
                        // An empty element has no closing node, so the loop below is skipped;
                        // otherwise each further text read is appended, so text split over several
                        // nodes becomes one string.
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        // Collect text until the end element is reached
                        while (reader.nodeType() != 15) {
                            reader.advance();
                            DigitalSignatureInfo.this.format = StringUtil.concat(DigitalSignatureInfo.this.format, reader.readText());
                        }
                        break;
                    case 1:
                        DigitalSignatureInfo.this.value = reader.readText();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        while (reader.nodeType() != 15) {
                            reader.advance();
                            DigitalSignatureInfo.this.value = StringUtil.concat(DigitalSignatureInfo.this.value, reader.readText());
                        }
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public DigitalSignatureInfo() {
    }


    @Override
    public void writeElement(String tag, XmlWriter writer, String prefix) {
        // The tag argument is not used: the element is always written with the mdssi name, the
        // given prefix and a fixed digital-signature namespace.
        writer.startElement("mdssi", prefix, "http://schemas.openxmlformats.org/package/2006/digital-signature");
        writeText("mdssi", writer, "Format", this.format, false);
        writeText("mdssi", writer, "Value", this.value, false);
        writer.endElement();
    }

    // Properties

    public final String getFormat() {
        return this.format;
    }

    public final void setFormat(String format) {
        this.format = format;
    }


    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }


    private static final NameIndex ATTR_KEYS = new NameIndex("Format", "Value");

}
