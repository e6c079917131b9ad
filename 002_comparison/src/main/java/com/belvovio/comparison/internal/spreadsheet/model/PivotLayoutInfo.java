/*
 * Stores the pivot layout settings of a single element: a layout mode converted by
 * LayoutModeConverter and a flag for adding empty lines, both read from attributes. Child elements
 * are skipped. write always emits both attributes and no children, so attributes missing on input
 * come back written with their default values.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.XmlWriter;

public class PivotLayoutInfo extends FormElementBase {
    private int layoutMode;
    private boolean addEmptyLines;

    @Override
    protected void readContent(XmlReader reader) {
        String element = reader.getName();

        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 1 is an element, 15 an end element.
        boolean skipped = false;
        // After skip() the reader is already past the child, so read() is not repeated; the loop
        // stops at the matching end element or at end of input.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), element))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                switch (attrNames.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private static final NameIndex attrNames = new NameIndex(
            "table:layout-mode",
            "table:add-empty-lines");

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Slot 0 is the layout mode and slot 1 the empty-line flag; other attributes are
            // dropped.
            switch (attrNames.indexOf(getAttributeName(reader))) {
                case 0:
                    layoutMode = LayoutModeConverter.parse(reader.getValue());
                    break;
                case 1:
                    addEmptyLines = ValueConverter.parseBoolean(reader.getValue());
                    break;
            }
        }

        reader.moveToElement();
    }

    public PivotLayoutInfo(XmlReader reader) {
        readElement(reader);
    }

    public PivotLayoutInfo() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // addEmptyLines is not reset here, so a new element keeps Java's default of false.
        layoutMode = 0;
    }

    @Override
    protected void initChildren() {

    }

    @Override
    protected void initLinks() {

    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        writer.writeAttributeString("table:layout-mode", LayoutModeConverter.format(layoutMode));
        // An element read without add-empty-lines is therefore written back with
        // add-empty-lines="false".
        writer.writeAttributeString("table:add-empty-lines", addEmptyLines ? "true" : "false");

        writer.writeEndElement();
    }

    public abstract static class Factory extends ElementBase {

    }

    public abstract static class Builder extends ElementBase {

    }
}
