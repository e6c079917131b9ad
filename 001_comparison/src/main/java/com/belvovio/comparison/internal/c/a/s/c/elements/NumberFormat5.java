/*
 * Models a number-format element that holds a format code and a source-linked flag, both taken
 * from attributes while child elements are skipped, and written back as a single element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.base.shared.system.runtime.xml.XmlReader;

public class NumberFormat5 extends OdfElementBase {
    private String formatCode;
    private byte sourceLinked;

    public final String getFormatCode() {
        return this.formatCode;
    }

    public final void setFormatCode(String value) {
        this.formatCode = value;
    }

    public final byte getSourceLinked() {
        return this.sourceLinked;
    }

    public final void setSourceLinked(byte value) {
        this.sourceLinked = value;
    }

    public NumberFormat5(XmlReader reader) {
        initFields();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        formatCode = value;
                        return true;
                    case 1:
                        // parseBoolean yields a byte, so the flag can hold a third state beside
                        // the values read; when the attribute is absent, the -1 set by initFields
                        // remains.
                        sourceLinked = OdfElementBase.parseBoolean(value);
                        return true;
                }
                return false;
            }
        });
        skipChildren(reader);
    }

    public NumberFormat5() {
        initFields();
    }

    private void initFields() {
        // -1 marks an unset value
        this.sourceLinked = -1;
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[]{
            "formatCode", "sourceLinked"
    });

    @Override
    public void writeXml(String elementNamespace, XmlWriter writer, String elementName) {
        writer.writeStartElement(elementNamespace, elementName, null);

        // formatCode is written every time, unlike the optional flag below.
        writer.writeAttribute("formatCode", this.formatCode);

        // Only 1 becomes "1"; any other stored value except the -1 marker, such as 0, is written
        // as "0".
        if (this.sourceLinked != -1) {
            writer.writeAttribute("sourceLinked", this.sourceLinked == 1 ? "1" : "0");
        }

        writer.writeEndElement();
    }
}
