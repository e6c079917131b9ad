/*
 * Parses the table:data-type and table:order attributes of a sort element, ignoring its children,
 * and writes them back; order is held as a TableOrderValues code.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.shared.platform.system.base.XmlReader;

/**
 * Child element that parses and writes data sort settings.
 */
public class SortSettings extends OdfElementBase {
    private String dataType;
    private int order;

    public SortSettings(XmlReader reader) {
        // Order starts as ascending, so an element without table:order reads as ascending.
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (SORT_ATTR_NAMES.indexOf(name)) {
                    case 0:
                        dataType = value;
                        return true;
                    case 1:
                        order = TableOrderValues.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public SortSettings() {
        resetDefaults();
    }

    private void resetDefaults()
    {
        order = ASCENDING;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        writer.writeAttribute("table:data-type", dataType);
        // Ascending is the default and is left out of the output, so ascending input round-trips
        // to an element without table:order.
        if (order != ASCENDING)
            writer.writeAttribute("table:order", TableOrderValues.format(order));
        writer.writeEndElement();
    }

    /**
     * Derived once at class load by parsing the ascending token, so it always equals what parse
     * returns for an explicit ascending attribute.
     */
    public static final int ASCENDING = TableOrderValues.parse("ascending");

    private static final NameIndex SORT_ATTR_NAMES = new NameIndex("table:data-type", "table:order");
}
