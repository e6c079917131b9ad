/*
 * Reads the table:layout-mode and table:add-empty-lines attributes, converting the first with
 * PivotLayoutMap and the second with XmlConvert, and write always emits both.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.base.shared.system.lang.xml.XmlConvert;
import com.belvovio.comparison.internal.lib.base.shared.system.lang.xml.XmlReader;

public class TableProperties4 extends ElementBase {

    private int layoutMode;
    private boolean addEmptyLines;

    public TableProperties4(XmlReader reader) {
        // Defaults are set before parsing, so an absent layout-mode attribute leaves 0;
        // addEmptyLines stays false when its attribute is absent.
        initDefaults();
        parseAttributes(reader, new ElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Names are matched with their "table:" prefix included, exactly as listed in the
                // table.
                switch (PROPERTY_NAMES.indexOf(name)) {
                    case 0:
                        layoutMode = PivotLayoutMap.parseLayout(value);
                        return true;
                    case 1:
                        addEmptyLines = XmlConvert.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Child content is not kept.
        skipChildren(reader);

    }

    public TableProperties4() {
        initDefaults();
    }

    private void initDefaults() {
        layoutMode = 0;
    }

    @Override
    public void write(final String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        writer.writeAttribute("table:layout-mode", PivotLayoutMap.formatLayout(layoutMode));
        // The boolean is written as the literal "true" or "false", and both attributes appear even
        // when they were absent on input.
        writer.writeAttribute("table:add-empty-lines", addEmptyLines ? "true" : "false");

        writer.writeEndElement();
    }

    private static final NameIndex PROPERTY_NAMES = new NameIndex(
            "table:layout-mode",
            "table:add-empty-lines"
    );
}
