/*
 * Models a database-field element: five attributes plus mixed content of connection-resource
 * children and text, kept together in one ordered list. It reads its content with its own loop
 * over the reader rather than parseChildren, so text nodes between children are kept. writeElement
 * replays that list in order, writing children as elements and text as plain strings.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class TableCell2 extends OdfElementBase {
    private String tableName;
    private int tableType;
    private String databaseName;
    private String dataStyleName;
    private String columnName;
    /**
     * Each item's id is either connection-resource with an ImageDataLink value, or _TEXT with a
     * String value. The write switch casts according to that id.
     */
    private ItemList<NamedObject> items;
    /**
     * Positions 0 to 4 are attributes, and 5 and 6 are the item ids used for content.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:table-name", "text:table-type"
            , "text:database-name", "style:data-style-name", "text:column-name", "connection-resource", "_TEXT");

    public TableCell2(XmlReader xmlReader){
        this.initDefaults();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        TableCell2.this.tableName = value;
                        return true;
                    case 1:
                        // The type is stored as a SourceType code. The 0 set by initDefaults means
                        // absent.
                        TableCell2.this.tableType = SourceType.parseSourceType(value);
                        return true;
                    case 2:
                        TableCell2.this.databaseName = value;
                        return true;
                    case 3:
                        TableCell2.this.dataStyleName = value;
                        return true;
                    case 4:
                        TableCell2.this.columnName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // An empty element has no content to read, so items stays empty.
        if (!xmlReader.isEmptyElement()) {
            // qName is this element's own name. The loop therefore ends only at its matching end
            // node, not at the end of a nested element with another name.
            String qName = xmlReader.getName();
            boolean skip = false;

            // after a skip the reader already stands on the next node; stop at this element's end (node type 15)
            while ((skip && !xmlReader.isEof() || xmlReader.read())
                    && (xmlReader.getNodeType() != 15 || !StringUtil.equals(xmlReader.getName(), qName))) {
                // skip is reset on every pass, so the next pass calls read unless the skip branch
                // sets it again. The connection-resource branch leaves it false, so reading
                // resumes with read after the ImageDataLink constructor returns.
                skip = false;
                // A node of type 1 is treated as a child element, and its local name picks the
                // case.
                if (xmlReader.getNodeType() == 1) {
                    switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {
                        case 5:
                            ImageDataLink conRes = new ImageDataLink(xmlReader);
                            this.items.addItem(new NamedObject("connection-resource", conRes));
                            continue;
                        default:
                            // Any other child element is skipped whole, along with its content.
                            xmlReader.skip();
                            skip = true;
                            continue;
                    }
                }

                // A node of type 3, 13 or 14 keeps its value as a _TEXT item, so text around the
                // children stays in place. Other node types are passed over.
                if (xmlReader.getNodeType() == 3 || xmlReader.getNodeType() == 13 || xmlReader.getNodeType() == 14) {
                    String text = xmlReader.getValue();
                    this.items.addItem(new NamedObject("_TEXT", text));
                }
            }

        }
    }

    public TableCell2() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.tableType = 0;
        this.items = new ItemList();
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        // The table name and column name are written with no null check. The type, database name
        // and style name are written only when set.
        xmlWriter.writeAttribute("text:table-name", this.tableName);
        if (this.tableType != 0) {
            xmlWriter.writeAttribute("text:table-type", SourceType.formatSourceType(this.tableType));
        }

        if (this.databaseName != null) {
            xmlWriter.writeAttribute("text:database-name", this.databaseName);
        }

        if (this.dataStyleName != null) {
            xmlWriter.writeAttribute("style:data-style-name", this.dataStyleName);
        }

        xmlWriter.writeAttribute("text:column-name", this.columnName);
        Iterator iterator = this.items.iterator();

        try {
            while (iterator.hasNext()) {
                NamedObject item = (NamedObject)iterator.next();
                // Items are written in stored order. For example, content read as text, then a
                // connection-resource, then text again is written back in that same sequence.
                switch (ATTRIBUTE_NAMES.indexOf(item.getId())) {
                    case 5:
                        ImageDataLink conRes = (ImageDataLink)item.getValue();
                        conRes.writeElement("form", xmlWriter, item.getId());
                        break;
                    case 6:
                        String tx = (String)item.getValue();
                        xmlWriter.writeString(tx);
                }
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }

        xmlWriter.writeEndElement();
    }
}
