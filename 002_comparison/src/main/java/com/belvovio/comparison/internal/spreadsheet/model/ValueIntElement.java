/*
 * Models an element that carries one int in its val attribute and has no children of its own.
 * readAttributes parses val with ValueConverter, ignores other attributes and returns the reader
 * to the element, and readContent then skips any child elements until this element's closing tag.
 * write emits the element and, depending on the value, a val attribute. The element starts at 0
 * through resetDefaults.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.util.BitOps;
import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.core.ElementBase;
import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.core.StringUtil;
import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.core.xml.ValueConverter;
import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.core.xml.XmlReader;
import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.core.xml.XmlWriter;

public class ValueIntElement extends FormElementBase {

    private int value;

    private static final NameIndex childNames;

    @Override
    protected void readContent(XmlReader xmlReader) {
        String name = xmlReader.getName();
        readAttributes(xmlReader);
        if (xmlReader.isEmptyElement())
            return;
        // flag is set only after skipElement has moved the reader on, so the next test checks
        // isEof instead of calling read and dropping the node that follows.
        boolean flag = false;
        // skip child elements until the end tag (node type 15) that closes this element
        while ((flag && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getName(), name)))
        {
            flag = false;
            if (xmlReader.getNodeType() == 1)
            {
                switch (childNames.indexOf(xmlReader.getName()))
                {
                    default:
                        xmlReader.skipElement();
                        flag = true;
                        break;
                }
            }
        }
    }

    /**
     * Only val is stored; other attributes match no case and leave value unchanged, so an element
     * without val keeps 0.
     */
    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            // Skip xmlns
            if ("xmlns".equals(xmlReader.getAttributeQName())) {
                continue;
            }

            switch (childNames.indexOf(getAttributeName(xmlReader))) {
                case 0: {
                    this.value = ValueConverter.parseInt(xmlReader.getValue());
                    break;
                }
            }
        }

        // Reset back to element
        xmlReader.moveToElement();
    }

    public ValueIntElement(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public ValueIntElement() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // The same 0 that a new object starts with, so a reset element reads like one that had no
        // val attribute.
        value = 0;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (BitOps.truncate(value, 8) != BitOps.truncate(0, 8)) writer.writeAttribute("val", ValueConverter.formatInt(value));

        writer.writeEndElement();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // No range check is made here; any int is stored as given.
        this.value = value;
    }

    public static abstract class Setter extends ElementBase {
    }

    public static abstract class Creator extends ElementBase {

        public abstract ValueIntElement createElement();
    }

    static {
        childNames = new NameIndex("val");
    }
}
