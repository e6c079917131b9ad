/*
 * Models a sort setting with three attributes: the sort mode and the order are decoded into
 * integers by their codecs, and the data field is kept as text. readContent reads only the
 * attributes and skips any child elements. write turns the integers back into text through the
 * same codecs, so a value that is read and then written passes through parse and then format.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.xml.XmlWriter;

public class TableSort extends FormElementBase {
    private int sortMode;
    private String dataField;
    private int order;
    /**
     * Indexes 0, 1 and 2 select the sort mode, data field and order cases in readAttributes.
     */
    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex("table:sort-mode", "table:data-field", "table:order");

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
                // There is no case here, so every child element is skipped with its subtree; the
                // keys are used only for attributes.
                switch (ATTRIBUTE_KEYS.indexOf(xmlReader.getName())) {
                    default:
                        xmlReader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            // Namespace declarations are skipped so they never reach the key lookup.
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            switch (ATTRIBUTE_KEYS.indexOf(getAttributeName(xmlReader))) {
                case 0:
                    this.sortMode = SortModeCodec.parse(xmlReader.getValue());
                    break;
                case 1:
                    this.dataField = xmlReader.getValue();
                    break;
                case 2:
                    this.order = OrderCodec.parse(xmlReader.getValue());
                    break;
            }
        }
        // Moves the reader back to the element so readContent's isEmptyElement call and
        // closing-name check refer to the element itself.
        xmlReader.moveToElement();
    }

    public TableSort(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public TableSort() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // 0 is also the value kept when sort-mode or order is missing, and write still emits both
        // by formatting 0 through each codec.
        this.sortMode = 0;
        this.order = 0;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // Sort mode and order are always written; the data field is written only when an attribute
        // supplied it.
        xmlWriter.writeAttribute(
                "table:sort-mode",
                SortModeCodec.format(this.sortMode));
        if (this.dataField != null) {
            xmlWriter.writeAttribute("table:data-field", this.dataField);
        }
        xmlWriter.writeAttribute("table:order",
                OrderCodec.format(this.order));
        xmlWriter.writeEndElement();
    }

    public static abstract class TableSortHandler extends ElementBase {
    }

    public static abstract class TableSortFactory extends ElementBase {
    }
}
