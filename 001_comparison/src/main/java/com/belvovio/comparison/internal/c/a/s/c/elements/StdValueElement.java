/*
 * Holds one integer mode parsed from the val attribute through ParagraphIndentMode. Both
 * constructors start from the code for "std", and writeElement omits val while the value still
 * equals that code.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class StdValueElement extends ElementBase {
    /**
     * Computed once in the static block from ParagraphIndentMode.parse("std"). It serves both as
     * the initial value and as the value that suppresses val on output.
     */
    public static final int DEFAULT_VALUE;
    private int value;
    private static final NameIndex VALUE_KEY;

    public StdValueElement(XmlReader reader) {
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (VALUE_KEY.indexOf(name)) {
                    case 0:
                        StdValueElement.this.value = ParagraphIndentMode.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.skipChildren(reader);
    }

    public StdValueElement() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        this.value = DEFAULT_VALUE;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // An explicit val="std" parses to the default and so is dropped when written back; for any
        // other mode, toName turns the code back into text.
        if (this.value != DEFAULT_VALUE) {
            writer.writeAttributeString("val", ParagraphIndentMode.toName(this.value));
        }

        writer.writeEndElement();
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    static {
        DEFAULT_VALUE = ParagraphIndentMode.parse("std");
        VALUE_KEY = new NameIndex("val");
    }
}
