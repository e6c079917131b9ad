/*
 * Holds the two optional parts of a table style region, a text style and a cell style, and moves
 * them between XML and objects. readContent hands tcTxStyle to TableTextStyle and tcStyle to
 * TableCellStyle and skips other children. write always emits the text style before the cell
 * style, whatever order they were read in. For building in code, each part has a provider whose
 * create call ends in createTextStyle or createCellStyle, and each of these allows only one
 * instance.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.ElementBase;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.InvalidElementException;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.xml.XmlWriter;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.util.NameIndex;

public class TablePartStyle extends FormElementBase {
    private TableTextStyle textStyle;
    private TableCellStyle cellStyle;
    private TableTextStyle.Provider textStyleProvider;
    private TableTextStyle.Slot textStyleSlot;
    private TableCellStyle.Provider cellStyleProvider;
    private TableCellStyle.Slot cellStyleSlot;

    /**
     * Index 0 selects the text style and index 1 the cell style in the switch of readContent.
     */
    private static final NameIndex NAMES = new NameIndex("tcTxStyle", "tcStyle");

    @Override
    protected void readContent(XmlReader reader) {
        String name;
        name = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // set after skip(), which already moved the reader to the next node
        boolean flag;
        flag = false;
        while ((flag && !reader.isEof()) || reader.read()) {
            // node type 15 is an end element, 1 a start element
            if ((reader.getNodeType() == 15) &&
                    (StringUtil.areEqual(reader.getLocalName(), name))) {
                break;
            }
            flag = false;
            if (reader.getNodeType() == 1) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    // Here break only leaves the switch; the while loop then reads the next node
                    // exactly as continue would.
                    case 0: {
                        // A second tcTxStyle in the input replaces the first rather than raising
                        // the error createTextStyle would.
                        textStyle = new TableTextStyle(reader);
                        break;
                    }
                    case 1: {
                        cellStyle = new TableCellStyle(reader);
                        break;
                    }
                    default: {
                        reader.skip();
                        flag = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * No attributes are read, so the reader is never moved off the element node.
     */
    private void readAttributes(XmlReader reader) {}

    public TablePartStyle(XmlReader reader) {
        readElement(reader);
    }

    public TablePartStyle() {
        init();
    }

    @Override
    protected void resetDefaults() {}

    @Override
    protected void initChildren() {
        textStyleProvider = new TableTextStyle.Provider() {
            @Override
            public TableTextStyle create() {
                return createTextStyle();
            }
        };
        // The slots are empty subclasses with no behavior of their own.
        textStyleSlot = new TableTextStyle.Slot() {
        };

        cellStyleProvider = new TableCellStyle.Provider() {
            @Override
            public TableCellStyle create() {
                return createCellStyle();
            }
        };
        cellStyleSlot = new TableCellStyle.Slot() {
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix,
                      XmlWriter writer,
                      String tagName) {
        writer.writeStartElement(prefix, tagName, null);

        if (textStyle != null) {
            // Each part is written only when present; an absent part produces no child element.
            textStyle.write("a", writer, "tcTxStyle");
        }
        if (cellStyle != null) {
            cellStyle.write("a", writer, "tcStyle");
        }

        writer.writeEndElement();
    }

    public TableTextStyle.Provider getTextStyleProvider() {
        return textStyleProvider;
    }

    private TableTextStyle createTextStyle() {
        // Throws if a text style already exists from XML or an earlier create call; otherwise the
        // new empty style becomes the one write emits.
        if (textStyle != null) {
            throw new InvalidElementException("Only one <tcTxStyle> element can be added.");
        }
        textStyle = new TableTextStyle();
        return textStyle;
    }

    public TableCellStyle.Provider getCellStyleProvider() {
        return cellStyleProvider;
    }

    private TableCellStyle createCellStyle() {
        // Same rule for the cell style: at most one tcStyle through this path.
        if (cellStyle != null) {
            throw new InvalidElementException("Only one <tcStyle> element can be added.");
        }
        cellStyle = new TableCellStyle();
        return cellStyle;
    }

    public TableTextStyle getTextStyle() {
        return textStyle;
    }

    public TableCellStyle getCellStyle() {
        return cellStyle;
    }

    public static abstract class Provider extends ElementBase {
        public abstract TablePartStyle create();
    }

    public static abstract class Slot extends ElementBase {
    }
}
