/*
 * Holds a tab stop's alignment, relative-to and leader settings as integer indexes, read from XML
 * attributes and written back as "w:" attributes. Both constructors call resetFields first, so
 * every field starts at 0 and only recognised attributes overwrite it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.library.shared.system.array.xml.XmlReader;

public class TabStop2 extends OdfElementBase {
    private int alignment;
    private int relativeTo;
    private int leader;
    /**
     * Attribute names in the order the parse switch expects: "w:alignment" is 0, "w:relativeTo" is
     * 1 and "w:leader" is 2. Reordering them changes which field each attribute fills.
     */
    private static final NameIndex NAMES;

    public TabStop2(final XmlReader xmlReader) {
        super();

        this.resetFields();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (TabStop2.NAMES.indexOf(name)) {
                    case 0: {
                        TabStop2.this.alignment = Alignment3.parse(value);
                        return true;
                    }
                    case 1: {
                        TabStop2.this.relativeTo = IndentMarginEnum.indexOf(value);
                        return true;
                    }
                    case 2: {
                        TabStop2.this.leader = TextEmphasisType.parse(value);
                        return true;
                    }
                    // Any other attribute name is reported as not handled, and no field changes.
                    default: {
                        return false;
                    }
                }
            }
        });
        // Child elements are not kept; a tab stop holds only its three attributes.
        this.skipChildren(xmlReader);
    }

    public TabStop2() {
        super();
        this.resetFields();
    }

    private void resetFields() {
        this.alignment = 0;
        this.relativeTo = 0;
        this.leader = 0;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        // All three attributes are written every time, even when a field still holds 0 from
        // resetFields.
        xmlWriter.writeStartElement(prefix, localName, null);
        xmlWriter.writeAttribute("w:alignment", Alignment3.format(this.alignment));
        xmlWriter.writeAttribute("w:relativeTo", IndentMarginEnum.nameOf(this.relativeTo));
        xmlWriter.writeAttribute("w:leader", TextEmphasisType.format(this.leader));
        xmlWriter.writeEndElement();
    }

    static {
        NAMES = new NameIndex("w:alignment", "w:relativeTo", "w:leader");
    }
}
