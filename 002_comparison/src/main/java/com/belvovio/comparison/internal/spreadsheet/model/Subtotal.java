/*
 * Models one data-pilot subtotal whose only data is the table:function attribute, kept as an
 * unparsed string. readContent reads the attribute and then discards any child elements up to this
 * element's closing node. write emits a childless element carrying that attribute.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.xml.XmlWriter;

public class Subtotal extends FormElementBase {
    private String function;
    private static final com.belvovio.comparison.internal.engine.office.spreadsheet.base.collections.NameIndex FUNCTION_KEY = new NameIndex("table:function");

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
                // No case exists, so even a child element named table:function is skipped; the key
                // applies only to attributes.
                switch (FUNCTION_KEY.indexOf(xmlReader.getName())) {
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
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            // Each table:function attribute met overwrites the field, so the last one read is the
            // value kept.
            switch (FUNCTION_KEY.indexOf(getAttributeName(xmlReader))) {
                case 0:
                    this.function = xmlReader.getValue();
                    break;
            }
        }
        // Moves the reader back to the element so readContent can test isEmptyElement and compare
        // the closing name.
        xmlReader.moveToElement();
    }

    public Subtotal(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public Subtotal() {
        init();
    }

    @Override
    protected void resetDefaults() {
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
        // The function text is written back exactly as read, with no parsing or checking.
        xmlWriter.writeAttribute(
                "table:function",
                this.function);
        xmlWriter.writeEndElement();
    }

    public static abstract class SubtotalHandler extends ElementBase {
    }

    public static abstract class SubtotalFactory extends ElementBase {
    }
}
