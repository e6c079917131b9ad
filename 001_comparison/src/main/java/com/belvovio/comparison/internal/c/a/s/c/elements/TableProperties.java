/*
 * Reads and writes a table element whose attributes describe style binding, a target range, case
 * sensitivity, a language, a country and an algorithm, and whose sort-by children become an
 * ordered list of SortField entries. Both constructors run initDefaults first, so the list exists
 * before any child is added and bindStylesToContent starts as true. writeContent emits the start
 * tag, then the attributes that differ from their unset state, then each sort key in list order,
 * then the end tag.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.platform.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.platform.shared.system.runtime.io.ValueConverter;
import com.belvovio.comparison.internal.core.platform.shared.system.runtime.io.XmlReader;

import java.util.Iterator;

public class TableProperties extends ElementBase {
    /**
     * Defaults to true and is written only when false, so a parsed value of true produces no
     * attribute.
     */
    private boolean bindStylesToContent;
    private String targetRangeAddress;
    private boolean caseSensitive;
    private String language;
    private String country;
    private String algorithm;
    /**
     * Holds the sort keys in document order; neither constructor leaves it null.
     */
    private ItemList<SortField> sortKeys;
    private static final NameIndex attributeNames;

    public TableProperties(XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Indices 0 to 5 are attributes: the boolean ones go through
                // ValueConverter.toBoolean, and the string ones are kept as read.
                switch (TableProperties.attributeNames.indexOf(name)) {
                    case 0:
                        TableProperties.this.bindStylesToContent = ValueConverter.toBoolean(value);
                        return true;
                    case 1:
                        TableProperties.this.targetRangeAddress = value;
                        return true;
                    case 2:
                        TableProperties.this.caseSensitive = ValueConverter.toBoolean(value);
                        return true;
                    case 3:
                        TableProperties.this.language = value;
                        return true;
                    case 4:
                        TableProperties.this.country = value;
                        return true;
                    case 5:
                        TableProperties.this.algorithm = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Only sort-by children are taken, matched on the outer reader's local name, and
                // each one adds a new SortField at the end of the list.
                switch (TableProperties.attributeNames.indexOf(reader.getLocalName())) {
                    case 6:
                        SortField sortField = new SortField(reader);
                        TableProperties.this.sortKeys.addItem(sortField);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public TableProperties() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.bindStylesToContent = true;
        this.sortKeys = new ItemList();
    }

    @Override
    public void writeContent(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, (String) null);
        // This branch runs only when the flag is false, so the value written here is always
        // "false".
        if (!this.bindStylesToContent) {
            xmlWriter.writeAttribute("table:bind-styles-to-content", this.bindStylesToContent ? "true" : "false");
        }

        if (this.targetRangeAddress != null) {
            xmlWriter.writeAttribute("table:target-range-address", this.targetRangeAddress);
        }

        // case-sensitive is written every time, as "false" when it was never set.
        xmlWriter.writeAttribute("table:case-sensitive", this.caseSensitive ? "true" : "false");
        if (this.language != null) {
            xmlWriter.writeAttribute("table:language", this.language);
        }

        if (this.country != null) {
            xmlWriter.writeAttribute("table:country", this.country);
        }

        if (this.algorithm != null) {
            xmlWriter.writeAttribute("table:algorithm", this.algorithm);
        }

        // The iterator is disposed in finally when it implements Disposable, so it is released
        // even if writing a sort key throws.
        Iterator<SortField> iterator = this.sortKeys.itemIterator();
        try {
            while (iterator.hasNext()) {
                SortField sortField = iterator.next();
                sortField.writeContent("table", xmlWriter, "sort-by");
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        xmlWriter.writeEndElement();
    }

    static {
        attributeNames = new NameIndex("table:bind-styles-to-content", "table:target-range-address", "table:case-sensitive", "table:language", "table:country", "table:algorithm", "sort-by");
    }
}
