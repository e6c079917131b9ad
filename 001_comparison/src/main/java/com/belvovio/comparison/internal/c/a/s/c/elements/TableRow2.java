/*
 * Models a table row with a height, a list of cell property objects and an optional extension
 * list. It is parsed from an XmlReader or built in code, and written back with the h attribute,
 * a:tc children and a:extLst. The height is held divided by 12700 and multiplied back when
 * written, so getHeight and setHeight work in the stored unit. Attribute and child names share the
 * rowKeys table, where index 0 is the attribute and indexes 1 and 2 are elements.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class TableRow2 extends OdfElementBase
{
    private double height;
    private ItemList<TableCellProperties> cells;
    private ExtensionList4 extList;
    
    private static final NameIndex rowKeys;
    
    public TableRow2(final XmlReader reader) {
        this.initFields();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (TableRow2.rowKeys.indexOf(name)) {
                    case 0: {
                        // stored in points, serialized in EMU
                        TableRow2.this.height = ValueConverter.parseDouble(value) / 12700.0;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                // Matched on the local name. Each tc child appends a cell, and an extLst child
                // replaces extList.
                switch (TableRow2.rowKeys.indexOf(reader.getLocalName())) {
                    case 1: {
                        final TableCellProperties cell = new TableCellProperties(reader);
                        TableRow2.this.cells.addItem(cell);
                        break;
                    }
                    case 2: {
                        TableRow2.this.extList = new ExtensionList4(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }
    
    public TableRow2() {
        this.initFields();
    }
    
    private void initFields() {
        // NaN marks a height that was never parsed or set.
        this.height = Double.NaN;
        this.cells = new ItemList<TableCellProperties>();
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // h is written on every call. For example, 30.0 × 12700.0 = 381000.0, which is rounded by
        // MathUtil.round and then passed through TypeChecks.roundTo with 14 before formatting.
        writer.writeAttribute("h", ValueConverter.formatDouble(TypeChecks.roundTo(MathUtil.round(this.height * 12700.0), 14)));
        // Cells are written as a:tc ahead of the extension list, and the iterator is disposed in
        // finally when it implements Disposable.
        final Iterator<TableCellProperties> iterator = this.cells.iterator();
        try {
            while (iterator.hasNext()) {
                final TableCellProperties item = iterator.next();
                item.writeElement("a", writer, "tc");
            }
        }
        finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        if (this.extList != null) {
            this.extList.writeElement("a", writer, "extLst");
        }
        writer.writeEndElement();
    }
    
    /**
     * Creates an empty cell, appends it to the row and returns it for the caller to fill.
     */
    public final TableCellProperties addCell() {
        final TableCellProperties cell = new TableCellProperties();
        this.cells.addItem(cell);
        return cell;
    }
    
    /**
     * The value must be an ExtensionList4 or null; any other ChildContainerElement makes the cast
     * throw ClassCastException.
     */
    public final void setExtLst(final ChildContainerElement value) {
        this.extList = (ExtensionList4)value;
    }
    
    public final double getHeight() {
        return this.height;
    }
    
    /**
     * Takes a value in the stored unit, so writing multiplies it by 12700.0.
     */
    public final void setHeight(final double value) {
        this.height = value;
    }
    
    public final TableCellProperties[] getCells() {
        return this.cells.toArray(new TableCellProperties[0]);
    }
    
    public final ChildContainerElement getExtLst() {
        return this.extList;
    }
    
    static {
        rowKeys = new NameIndex("h", "tc", "extLst");
    }
}
