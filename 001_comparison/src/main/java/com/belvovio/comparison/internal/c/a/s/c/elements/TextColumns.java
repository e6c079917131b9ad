/*
 * Models a column layout: a column count, an optional gap, an optional separator and a list of
 * column entries. The XML constructor reads the count and gap from attributes, then the separator
 * and columns from child elements. writeTo writes them back in that order, using the style prefix
 * for the children. Both constructors create the column list, so it is never null, and an element
 * without columns writes none.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.document.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.office.document.model.util.Types;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.document.system.lang.common.Convert;
import com.belvovio.comparison.internal.core.office.document.system.lang.common.XmlReader;

import java.util.Iterator;

/**
 * Column layout with column count, gap, separator and columns.
 */
public class TextColumns extends OdfElementBase {
    /**
     * Held as a long so the full unsigned 32-bit range from parseUnsignedLong fits. It stays 0
     * when the attribute is absent.
     */
    private long columnCount;
    private String columnGap;
    private StyleProperties columnSeparator;
    private ItemList<ParagraphIndentStyle> columns;

    /**
     * Indices 0 and 1 are attribute names and indices 2 and 3 are child local names. Both handlers
     * share this table, so an entry's position decides which switch reads it.
     */
    private static final NameIndex COLUMN_NAMES = new NameIndex(
            "fo:column-count",
            "fo:column-gap",
            "column-sep",
            "column");

    public TextColumns() {
        this.initColumns();
    }

    public TextColumns(final XmlReader reader) {
        this.initColumns();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (COLUMN_NAMES.indexOf(attrName)) {
                    case 0:
                        columnCount = parseUnsignedLong(attrValue);
                        break;
                    case 1:
                        columnGap = attrValue;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (COLUMN_NAMES.indexOf(reader.getLocalName())) {
                    case 2:
                        // A repeated column-sep child replaces the earlier one, so at most one
                        // separator is written.
                        columnSeparator = new StyleProperties(reader);
                        break;
                    case 3:
                        ParagraphIndentStyle column = new ParagraphIndentStyle(reader);
                        // Each column child is appended, keeping document order for writeTo.
                        columns.addItem(column);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    private void initColumns() {
        this.columns = new ItemList<ParagraphIndentStyle>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String tagName) {
        writer.writeStartElement(prefix, tagName, null);
        // The count is written unconditionally. An instance from the no-argument constructor, or
        // one read without fo:column-count, writes it from the default 0.
        writer.writeAttribute("fo:column-count", Convert.formatUInt(columnCount));
        if (columnGap != null) {
            writer.writeAttribute("fo:column-gap", columnGap);
        }
        if (columnSeparator != null) {
            columnSeparator.writeTo("style", writer, "column-sep");
        }
        // The iterator may hold resources, so it is disposed when done.
        Iterator iterator = columns.getIterator();
        try {
            while (iterator.hasNext()) {
                ((ParagraphIndentStyle) iterator.next()).writeTo("style", writer, "column");
            }
        } finally {
            if (Types.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
