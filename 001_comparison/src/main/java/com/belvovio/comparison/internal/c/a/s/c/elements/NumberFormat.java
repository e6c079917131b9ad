/*
 * Models a number format element that has a format code and a three-state source-linked flag, both
 * read from attributes and written back as attributes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.office.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class NumberFormat extends ElementBase {
    private String formatCode;
    // -1 means not set
    private byte sourceLinked;
    private static final NameIndex attributeKeys;

    public NumberFormat(XmlReader reader) {
        this.initFields();
        this.parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (NumberFormat.attributeKeys.indexOf(name)) {
                    case 0:
                        NumberFormat.this.formatCode = value;
                        return true;
                    case 1:
                        // The flag is stored as the byte returned by ElementBase.parseBoolean, and
                        // writeElement treats 1 as true and any other set value as false.
                        NumberFormat.this.sourceLinked = ElementBase.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Child elements are consumed without being stored.
        this.skipChildren(reader);
    }

    public NumberFormat() {
        this.initFields();
    }

    private void initFields() {
        // formatCode stays null until an attribute or the setter supplies it.
        this.sourceLinked = -1;
    }

    @Override
    public void writeElement(String ns, XmlWriter xw, String name) {
        xw.writeStartElement(ns, name, null);
        // formatCode is written on every call, while sourceLinked is written only when set.
        xw.writeAttribute("formatCode", this.formatCode);
        if (this.sourceLinked != -1) {
            // For example, -1 omits the attribute, 1 writes "1", and 0 or any other byte writes
            // "0".
            xw.writeAttribute("sourceLinked", this.sourceLinked == 1 ? "1" : "0");
        }

        xw.writeEndElement();
    }

    public final String getFormatCode() {
        return this.formatCode;
    }

    public final void setFormatCode(String value) {
        this.formatCode = value;
    }

    public final byte getSourceLinked() {
        return this.sourceLinked;
    }

    /**
     * Accepts any byte, but writeElement distinguishes only -1, 1 and everything else.
     */
    public final void setSourceLinked(byte value) {
        this.sourceLinked = value;
    }

    static {
        attributeKeys = new NameIndex(new String[]{"formatCode", "sourceLinked"});
    }
}
