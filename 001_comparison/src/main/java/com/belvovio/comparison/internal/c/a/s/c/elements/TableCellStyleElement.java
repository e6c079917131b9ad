/*
 * Keeps four style-name references for a table cell, two with the table: prefix and two with
 * text:, read from attributes and written back when present. Child elements are skipped. Only the
 * table and text style names have getters; the two paragraph style names are kept only so they
 * survive a read and write.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.shared.office.markup.runtime.system.xml.XmlReader;

public class TableCellStyleElement extends OdfElementBase
{
    private String tableStyleName;
    private String tableParagraphStyleName;

    private String textStyleName;
    private String textParagraphStyleName;

    /**
     * Names are matched with their prefix included, and their order fixes the case numbers in the
     * handler below.
     */
    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "table:style-name",
            "table:paragraph-style-name",
            "text:style-name",
            "text:paragraph-style-name");

    public TableCellStyleElement(final XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(localName))
                {
                    case 0:
                        tableStyleName = value;
                        return true;
                    case 1:
                        tableParagraphStyleName = value;
                        return true;
                    case 2:
                        textStyleName = value;
                        return true;
                    case 3:
                        textParagraphStyleName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Any child content is discarded, and the element is always written empty.
        skipChildren(reader);
    }

    /**
     * An element from this constructor has no attributes set and is written as a bare element.
     */
    public TableCellStyleElement()
    {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName)
    {
        writer.writeStartElement(ns, localName, null);
        // Only attributes that were set are written; absent ones are omitted.
        if (tableStyleName != null)
            writer.writeAttribute("table:style-name", tableStyleName);
        if (tableParagraphStyleName != null)
            writer.writeAttribute("table:paragraph-style-name", tableParagraphStyleName);
        if (textStyleName != null)
            writer.writeAttribute("text:style-name", textStyleName);
        if (textParagraphStyleName != null)
            writer.writeAttribute("text:paragraph-style-name", textParagraphStyleName);
        writer.writeEndElement();
    }

    /**
     * Returns null when table:style-name was absent.
     */
    public final String getTableStyleName()
    {
        return tableStyleName;
    }

    public final String getTextStyleName()
    {
        return textStyleName;
    }
}
