/*
 * Keeps the deletion entries of a change record as one ordered list of named wrappers, so two
 * payload kinds can share the list and keep their input order. Each ChildElement pairs an element
 * name with a ChangeTrackCell or a ChangeIdentifier. readContent fills the list from the reader,
 * createItem adds empty entries on demand, and write uses the stored name to choose both the cast
 * and the tag. CONTENT_KEYS ties these three together, so a new kind needs a case in each of them.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.shared.collections.ItemList;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.InvalidElementException;

public class Deletions extends FormElementBase {
    /**
     * This is a mixed list: the name stored in each wrapper is the only record of which type its
     * value holds.
     */
    private ItemList<ChildElement> items;
    private ChildElement.ActionFactory itemFactory;
    private static final com.belvovio.comparison.internal.engine.office.spreadsheet.base.collections.NameIndex CONTENT_KEYS = new NameIndex("cell-content-deletion", "change-deletion");

    @Override
    protected void readContent(XmlReader xmlReader) {
        String elementName = xmlReader.getName();
        readAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // after skip() the reader already stands on the next node, so it is not read again
        while ((skipped && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getName(), elementName))) {
            skipped = false;
            if (xmlReader.getNodeType() == 1) {
                switch (CONTENT_KEYS.indexOf(xmlReader.getName())) {
                    case 0:
                        // The wrapper name is fixed here and later drives the cast in write, so a
                        // cell-content-deletion entry always carries a ChangeTrackCell.
                        this.items.addItem(ChildElement.create("cell-content-deletion", new ChangeTrackCell(xmlReader)));
                        break;
                    case 1:
                        this.items.addItem(ChildElement.create("change-deletion", new ChangeIdentifier(xmlReader)));
                        break;
                    default:
                        xmlReader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
    }

    public Deletions(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public Deletions() {
        init();
    }

    @Override
    protected void resetDefaults() {
        this.items = new ItemList<>();
    }

    @Override
    protected void initChildren() {
        this.itemFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement createItem(String name) {
                // Routes factory requests to createItem, so items made through the factory land in
                // this object's list.
                return Deletions.this.createItem(name);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        for (ChildElement table : this.items) {
            // An entry whose name is not in CONTENT_KEYS matches no case and produces no output.
            switch (CONTENT_KEYS.indexOf(table.getName())) {
                case 0:
                    ((ChangeTrackCell) table.getValue()).write(
                            "table",
                            xmlWriter,
                            table.getName());
                    break;
                case 1:
                    ((ChangeIdentifier) table.getValue()).write(
                            "table",
                            xmlWriter,
                            table.getName());
                    break;
            }
        }
        xmlWriter.writeEndElement();
    }

    private ChildElement createItem(String name) {
        ChildElement item;
        switch (CONTENT_KEYS.indexOf(name)) {
            case 0:
                item = ChildElement.create("cell-content-deletion", new ChangeTrackCell());
                break;
            case 1:
                item = ChildElement.create("change-deletion", new ChangeIdentifier());
                break;
            default:
                // An unknown name fails before anything is added, so createItem never puts into
                // the list an entry that write cannot cast.
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", name));
        }
        // The item is appended as well as returned, so the next write puts it after every existing
        // entry.
        this.items.addItem(item);
        return item;
    }

    public static abstract class DeletionHandler extends ElementBase {
    }

    public static abstract class DeletionFactory extends ElementBase {
    }
}
