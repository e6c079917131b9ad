/*
 * Reads and writes a row element: its attributes (r, spans, s, ht, outlineLevel and several
 * flags), its "c" cells and an optional extLst. Reading goes through readAttributes and then a
 * child loop that builds a Cell for each "c" element and an ExtensionList for "extLst", skipping
 * unknown children. write reverses this, emitting each attribute only when it differs from the
 * default that resetDefaults sets, then the cells in list order, then extLst. Cells can also be
 * added after reading through the factory from getCellFactory, which appends to the same list that
 * write walks.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.lib.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.lib.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.lib.office.shapes.base.common.DoubleUtil;
import com.belvovio.comparison.internal.lib.office.shapes.base.common.ElementBase;
import com.belvovio.comparison.internal.lib.office.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.lib.office.shapes.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.shapes.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.lib.office.shapes.base.common.xml.XmlWriter;

import java.util.Iterator;

public class Row extends FormElementBase {
    /**
     * Element names sit at indices 0 and 1 and attribute names at 2 to 13. readContent switches
     * only on the first two and readAttributes only on the rest, so a name found in the wrong
     * place is skipped or ignored.
     */
    private static final NameIndex attributeNames;
    private long rowIndex;
    private String spans;
    private long styleIndex;
    private boolean customFormat;
    private double height;
    private boolean hidden;
    private boolean customHeight;
    private byte outlineLevel;
    private boolean collapsed;
    private boolean thickTop;
    private boolean thickBot;
    private boolean showPhonetic;
    private ItemList<Cell> cells;
    private ExtensionList extLst;
    private Cell.CellFactory cellFactory;
    private Cell.CellListener cellHandler;
    private ExtensionList.ExtensionProvider extListFactory;
    private ExtensionList.ExtensionVisitor extListHandler;

    @Override
    protected void readContent(final XmlReader reader) {
        // Kept before the attributes are read, so the loop can recognise the matching end tag by
        // name.
        final String name = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // After a child is skipped, read() is not called on the next test unless the reader is at
        // end input, so the node skip() left the reader on is tested directly. A nested end tag
        // with another name passes the first check and is ignored as a non-start node.
        boolean skipped = false;
        // Node type 1 is a start element, 15 an end element
        while (skipped && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), name)) {
                return;
            }
            skipped = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (Row.attributeNames.indexOf(reader.getLocalName())) {
                case 0: {
                    final Cell element = new Cell(reader);
                    this.cells.addItem(element);
                    break;
                }
                case 1: {
                    // A second extLst child replaces the first, so only the last one read is kept
                    // and written.
                    this.extLst = new ExtensionList(reader);
                    break;
                }
                default: {
                    reader.skip();
                    skipped = true;
                    break;
                }
            }
        }
    }

    private void readAttributes(final XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (Row.attributeNames.indexOf(this.getAttributeName(reader))) {
                case 2: {
                    this.rowIndex = BitOps.toLong(ValueConverter.parseUInt(reader.getValue()), 11);
                    break;
                }
                case 3: {
                    this.spans = reader.getValue();
                    break;
                }
                case 4: {
                    this.styleIndex = BitOps.toLong(ValueConverter.parseUInt(reader.getValue()), 11);
                    break;
                }
                case 5: {
                    this.customFormat = ValueConverter.parseBoolean(reader.getValue());
                    break;
                }
                case 6: {
                    this.height = parseDouble(reader.getValue());
                    break;
                }
                case 7: {
                    this.hidden = ValueConverter.parseBoolean(reader.getValue());
                    break;
                }
                case 8: {
                    this.customHeight = ValueConverter.parseBoolean(reader.getValue());
                    break;
                }
                case 9: {
                    this.outlineLevel = ValueConverter.parseByte(reader.getValue());
                    break;
                }
                case 10: {
                    this.collapsed = ValueConverter.parseBoolean(reader.getValue());
                    break;
                }
                case 11: {
                    this.thickTop = ValueConverter.parseBoolean(reader.getValue());
                    break;
                }
                case 12: {
                    this.thickBot = ValueConverter.parseBoolean(reader.getValue());
                    break;
                }
                case 13: {
                    this.showPhonetic = ValueConverter.parseBoolean(reader.getValue());
                    break;
                }
            }
        }
        // Moves the reader off the last attribute and back to the element before readContent
        // checks isEmptyElement.
        reader.moveToElement();
    }

    public Row(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public Row() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // These defaults double as the omit markers for write: rowIndex 4294967295, styleIndex 0,
        // height NaN, outlineLevel 0 and false flags are not written. For example, a row with
        // rowIndex 5, a height of 20 and nothing else set writes only r="5" and ht. spans has no
        // default here and is written only when non-null.
        this.rowIndex = 4294967295L;
        this.styleIndex = 0L;
        this.customFormat = false;
        this.height = Double.NaN;
        this.hidden = false;
        this.customHeight = false;
        this.outlineLevel = 0;
        this.collapsed = false;
        this.thickTop = false;
        this.thickBot = false;
        this.showPhonetic = false;
        this.cells = new ItemList<Cell>();
    }

    @Override
    protected void initChildren() {
        // createCell routes to addCell, so every Cell made through this factory lands in cells and
        // is written with the row.
        this.cellFactory = new Cell.CellFactory() {
            @Override
            public Cell createCell() {
                return Row.this.addCell();
            }
        };
        this.cellHandler = new Cell.CellListener() {};
        this.extListFactory = new ExtensionList.ExtensionProvider() {};
        // Applying the visitor installs the given list as extLst, replacing any earlier one.
        this.extListHandler = new ExtensionList.ExtensionVisitor() {
            @Override
            public void apply(final ExtensionList extensionList) {
                Row.this.setExtLst(extensionList);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // The field and the default both pass through the same BitOps.toLong conversion before
        // they are compared, and r is emitted only when they differ.
        if (BitOps.toLong(this.rowIndex, 10) != BitOps.toLong(4294967295L, 10)) {
            xmlWriter.writeAttributeString("r", ValueConverter.formatLong(this.rowIndex));
        }
        if (this.spans != null) {
            xmlWriter.writeAttributeString("spans", this.spans);
        }
        if (BitOps.toLong(this.styleIndex, 10) != BitOps.toLong(0L, 10)) {
            xmlWriter.writeAttributeString("s", ValueConverter.formatLong(this.styleIndex));
        }
        if (this.customFormat) {
            // This line is reached only when the flag is true, so "1" is written, and a false flag
            // writes no attribute. The same holds for every boolean attribute below.
            xmlWriter.writeAttributeString("customFormat", this.customFormat ? "1" : "0");
        }
        // NaN marks an unset height; any real number, zero included, is written.
        if (!DoubleUtil.isNaN(this.height)) {
            xmlWriter.writeAttributeString("ht", ValueConverter.formatDouble(this.height));
        }
        if (this.hidden) {
            xmlWriter.writeAttributeString("hidden", this.hidden ? "1" : "0");
        }
        if (this.customHeight) {
            xmlWriter.writeAttributeString("customHeight", this.customHeight ? "1" : "0");
        }
        if (BitOps.toByte(this.outlineLevel, 6) != BitOps.toByte((byte) 0, 6)) {
            xmlWriter.writeAttributeString("outlineLevel", ValueConverter.formatByte(this.outlineLevel));
        }
        if (this.collapsed) {
            xmlWriter.writeAttributeString("collapsed", this.collapsed ? "1" : "0");
        }
        if (this.thickTop) {
            xmlWriter.writeAttributeString("thickTop", this.thickTop ? "1" : "0");
        }
        if (this.thickBot) {
            xmlWriter.writeAttributeString("thickBot", this.thickBot ? "1" : "0");
        }
        if (this.showPhonetic) {
            xmlWriter.writeAttributeString("ph", this.showPhonetic ? "1" : "0");
        }
        // Children follow the attributes: every cell as "c" with the "ssml" prefix, whatever
        // prefix the row itself was given, then extLst.
        final Iterator<Cell> iterator = this.cells.iterator();
        while (iterator.hasNext()) {
            iterator.next().write("ssml", xmlWriter, "c");
        }
        if (this.extLst != null) {
            this.extLst.write("ssml", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }

    public Cell.CellFactory getCellFactory() {
        return this.cellFactory;
    }

    /**
     * Appends a fresh default Cell and returns it, so the caller can fill it in place.
     */
    private Cell addCell() {
        final Cell element = new Cell();
        this.cells.addItem(element);
        return element;
    }

    private void setExtLst(final ExtensionList extLst) {
        this.extLst = extLst;
    }

    public long getRowIndex() {
        return this.rowIndex;
    }

    public void setRowIndex(final long rowIndex) {
        this.rowIndex = rowIndex;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Returns the cells in list order as an array.
     */
    public Cell[] getCells() {
        return this.cells.toArray(new Cell[0]);
    }

    static {
        attributeNames = new NameIndex(new String[] { "c", "extLst", "r", "spans", "s", "customFormat", "ht", "hidden", "customHeight", "outlineLevel", "collapsed", "thickTop", "thickBot", "ph" });
    }

    public abstract static class RowFactory extends ElementBase
    {
        public abstract Row createRow();
    }

    public abstract static class RowHandler extends ElementBase
    {
    }
}
