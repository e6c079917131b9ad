/*
 * Holds one integer read from the val attribute through ScaleWords.parseScale and written back
 * through ScaleWords.formatScale; any child elements are skipped on reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class IntValueElement5 extends OdfElementBase {

    /**
     * Defaults to 0, which also stands for an absent val attribute.
     */
    private int value;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("val");

    public IntValueElement5(final XmlReader reader) {

        initDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {

                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        IntValueElement5.this.value = ScaleWords.parseScale(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Nested elements carry nothing this class keeps, so they are skipped.
        skipChildren(reader);
    }

    public IntValueElement5() {
        initDefaults();
    }

    private void initDefaults() {
        this.value = 0;
    }

    @Override
    public void serialize(String prefix, XmlWriter writer, String name) {

        writer.writeStartElement(prefix, name, null);

        // Zero is the default and is left out, so a value of 0, whether parsed or set through
        // setValue, writes an element with no val attribute.
        if (value != 0) {
            writer.writeAttribute("val", ScaleWords.formatScale(this.value));
        }
        writer.writeEndElement();
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
