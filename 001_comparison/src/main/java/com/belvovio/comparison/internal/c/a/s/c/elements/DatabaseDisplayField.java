/*
 * Reads a database display field element: six attributes, then a mixed run of connection-resource
 * child elements and text. Both kinds go into one ordered list, so text and elements are written
 * back interleaved in the order they were read. The constructor walks the reader itself rather
 * than calling parseChildren. writeElement emits each attribute that differs from its unset
 * marker, then replays the list.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.shared.core.runtime.base.xml.XmlReader;
import com.belvovio.comparison.internal.engine.shared.core.runtime.base.xml.XmlValues;
import com.belvovio.comparison.internal.engine.shared.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class DatabaseDisplayField extends OdfElementBase {
    private String tableName;
    private int tableType;
    private String databaseName;
    private String numFormat;
    /**
     * Three states: -1 means the attribute was absent, 1 is written as true, and any other value
     * is written as false.
     */
    private byte numLetterSync;
    /**
     * Unsigned 32-bit value. The all-ones pattern 4294967295 set in initFields marks it as absent.
     */
    private long value;
    /**
     * Each entry is either a connection-resource child holding an ImageDataLink or a _TEXT entry
     * holding the String text.
     */
    private ItemList<NamedObject> children;
    private static final NameIndex ATTRIBUTE_NAMES =
            new NameIndex("text:table-name", "text:table-type", "text:database-name", "style:num-format", "style:num-letter-sync", "text:value", "connection-resource", "_TEXT");

    public DatabaseDisplayField(final XmlReader reader) {
        this.initFields();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (DatabaseDisplayField.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        DatabaseDisplayField.this.tableName = value;
                        return true;
                    }
                    case 1: {
                        DatabaseDisplayField.this.tableType = SourceType.parseSourceType(value);
                        return true;
                    }
                    case 2: {
                        DatabaseDisplayField.this.databaseName = value;
                        return true;
                    }
                    case 3: {
                        DatabaseDisplayField.this.numFormat = value;
                        return true;
                    }
                    case 4: {
                        DatabaseDisplayField.this.numLetterSync = OdfElementBase.parseBoolean(value);
                        return true;
                    }
                    case 5: {
                        DatabaseDisplayField.this.value = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // A self-closing element has no content or end tag, so reading stops after the attributes.
        if (reader.isEmpty()) {
            return;
        }
        // read child elements and text up to this element's end tag
        String elementName = reader.getName();
        // skipReading records that reader.skip() has already moved the reader on. While it is set,
        // the loop condition tests !isEnd() first, so hasNext() is not called and the node where
        // skip() stopped is examined on the next pass. The loop ends when the reader runs out or
        // reaches a node of type 15 whose name equals this element's own name.
        boolean skipReading = false;
        while ((skipReading && !reader.isEnd() || reader.hasNext()) && (reader.getNodeType() != 15 || !StringUtil.isEqual(reader.getName(), elementName))) {
            skipReading = false;
            // Nodes of type 1 are dispatched by local name. connection-resource builds an
            // ImageDataLink from the reader, and any other name is skipped along with its content.
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 6: {
                        ImageDataLink child = new ImageDataLink(reader);
                        this.children.addItem(new NamedObject("connection-resource", child));
                        break;
                    }
                    default: {
                        reader.skip();
                        skipReading = true;
                        break;
                    }
                }
                continue;
            }
            // Only node types 3, 13 and 14 are kept. Their text is stored as a _TEXT entry at its
            // place among the child elements, and all other node types are passed over.
            if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) continue;
            String text = reader.getText();
            this.children.addItem(new NamedObject("_TEXT", text));
        }
    }

    public DatabaseDisplayField() {
        this.initFields();
    }

    /**
     * Sets the markers that writeElement treats as absent: table type 0, num-letter-sync -1 and
     * the all-ones value. The string fields stay null.
     */
    private void initFields() {
        this.tableType = 0;
        this.numLetterSync = -1;
        this.value = 4294967295L;
        this.children = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String tagName, XmlWriter writer, String name) {
        writer.writeStartElement(tagName, name, null);
        // Written on every call with no null check, unlike the other attributes.
        writer.writeAttribute("text:table-name", this.tableName);
        if (this.tableType != 0) {
            writer.writeAttribute("text:table-type", SourceType.formatSourceType(this.tableType));
        }
        if (this.databaseName != null) {
            writer.writeAttribute("text:database-name", this.databaseName);
        }
        if (this.numFormat != null) {
            writer.writeAttribute("style:num-format", this.numFormat);
        }
        if (this.numLetterSync != -1) {
            writer.writeAttribute("style:num-letter-sync", this.numLetterSync == 1 ? "true" : "false");
        }
        // Only the low 32 bits are compared, so the default 4294967295 is left out, while a value
        // of 5 is written as text:value.
        if ((this.value & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("text:value", XmlValues.formatUnsignedLong(this.value));
        }
        Iterator<NamedObject> iterator = this.children.iterator();
        try {
            NamedObject item;
            items: while (iterator.hasNext()) {
                item = iterator.next();
                // connection-resource children are written with "form" as the tag argument, and
                // _TEXT entries are written as raw text through writeText, both in list order.
                // Entries with any other id are skipped.
                switch (ATTRIBUTE_NAMES.indexOf(item.getId())) {
                    case 6: {
                        ((ImageDataLink)item.getValue()).writeElement("form", writer, item.getId());
                        continue items;
                    }
                    case 7: {
                        writer.writeText((String)item.getValue());
                        continue items;
                    }
                    default: {
                        continue items;
                    }
                }
            }
        }
        finally {
            // Disposes a Disposable iterator even when a child write throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.endElement();
    }
}
