/*
 * Reads and writes a table column group. The table:display attribute sets display. Each recognised
 * child (a nested group, a columns block, a single column or header columns) is parsed into its
 * element class and appended to one children list as a NamedObject with its tag name. Keeping all
 * kinds in one list preserves their document order, which writeTo reproduces by casting each value
 * back to the class its tag name selects. Nested groups are read and written by this same class.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.core.formats.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.lib.core.formats.runtime.system.xml.XmlReader;

import java.util.Iterator;

/**
 * Table column group with a display flag and nested column groups, column lists and columns.
 */
public class TableColumnGroupElement extends OdfElementBase {

    /**
     * True by default; only a false value is written back.
     */
    private boolean display;
    /**
     * All child kinds in the order read, each paired with the tag name used to pick its class and
     * its element name when written.
     */
    private ItemList<NamedObject> children;

    /**
     * Loads instance from given reader.
     */
    public TableColumnGroupElement(final XmlReader reader) {
        /*	Default values	*/
        initDefaults();
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (NAMES.indexOf(name)) {
                    case 0:
                        display = XmlValues.parseBoolean(value);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                // Cases 1 to 4 are the child tag names that follow table:display in NAMES. A
                // table-column-group child recurses into this constructor.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        TableColumnGroupElement group = new TableColumnGroupElement(reader);
                        children.addItem(new NamedObject("table-column-group", group));
                        break;
                    case 2:
                        TableGrid columns = new TableGrid(reader);
                        children.addItem(new NamedObject("table-columns", columns));
                        break;
                    case 3:
                        TableColumnElement column = new TableColumnElement(reader);
                        children.addItem(new NamedObject("table-column", column));
                        break;

                    case 4:
                        TableColumnList headerColumns = new TableColumnList(reader);
                        children.addItem(new NamedObject("table-header-columns", headerColumns));
                        break;

                    // Other child names return false and are not stored.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Initializes new instance
     */
    public TableColumnGroupElement() {
        /*	Default values	*/
        initDefaults();
    }

    /**
     * Initializes default values
     */
    private void initDefaults() {
        // Set before parsing, so the list exists before children are added. A missing
        // table:display leaves the group displayed.
        display = true;
        children = new ItemList<NamedObject>();
    }

    /**
     * Writes element to given writer.
     *
     * @param writer    Writer
     * @param namespace Namespace
     * @param leadTag   Tag to use
     */
    @Override
    public void writeTo(final String namespace, final XmlWriter writer, final String leadTag) {
        writer.writeStartElement(namespace, leadTag, null);
        // Written only when false, so the emitted value is always "false" and a displayed group
        // leaves the attribute out.
        if (!display) {
            writer.writeAttribute("table:display", display ? "true" : "false");
        }
        // Children are written with the table prefix in list order. For example, a group read as
        // column, nested group, column is written back in that same order. The iterator is
        // disposed in finally if it implements Disposable.
        Iterator iterator = children.getIterator();
        try {
            while (iterator.hasNext()) {
                NamedObject child = (NamedObject) iterator.next();
                // An id outside cases 1 to 4 writes nothing for that entry. A value of the wrong
                // class for its id fails at the cast.
                switch (NAMES.indexOf(child.getId())) {
                    case 1:
                        ((TableColumnGroupElement) child.getValue()).writeTo("table", writer, child.getId());
                        break;
                    case 2:
                        ((TableGrid) child.getValue()).writeTo("table", writer, child.getId());
                        break;
                    case 3:
                        ((TableColumnElement) child.getValue()).writeTo("table", writer, child.getId());
                        break;
                    case 4:
                        ((TableColumnList) child.getValue()).writeTo("table", writer, child.getId());
                        break;
                }
            }
        } finally {
            // Release the iterator if it holds resources
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Names of attributes and child elements
     */
    private static final NameIndex NAMES = new NameIndex("table:display", "table-column-group", "table-columns", "table-column", "table-header-columns");
}
