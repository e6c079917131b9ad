/*
 * Reads and writes a one-flag chart element whose only data is a byte held in the val attribute.
 * Parsing goes through readAttributes, which stores val, and then skips every child element, since
 * the child switch has only a default branch. Writing ignores the nsPrefix argument and always
 * uses the fixed c14 prefix and namespace URI, with val formatted from the current byte. getValue
 * and setValue read and change that byte between parsing and writing.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.lib.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.ElementBase;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.xml.XmlWriter;

/**
 * Chart flag element
 *
 */
public class Chart14Flag extends FormElementBase {

    @Override
    protected void readContent(XmlReader reader) {
        final String elementName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Set after skip(), which already leaves the reader on the following node; the loop then
        // checks for end of input instead of calling read() again, so that node is not passed
        // over.
        boolean readNextElement = false;
        // The loop stops at a node of type 15 that carries this element's own local name.
        while (((readNextElement && !reader.isEof()) || reader.read()) && !(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName))) {
            readNextElement = false;
            if (reader.getNodeType() == 1) {
                switch (CHART14_CHILDREN.indexOf(reader.getLocalName())) {
                    default: reader.skip(); readNextElement = true; break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations appear in the attribute list but carry no data, so they are
            // passed over.
            if ("xmlns".equals(reader.getPrefix())) continue;
            switch (CHART14_CHILDREN.indexOf(getAttributeName(reader)))
            {
                case 0: value = ValueConverter.parseByte(reader.getValue()); break;
            }
        }
        // Returns the reader to the element node after the attribute walk, so the isEmptyElement
        // check in readContent looks at the element itself.
        reader.moveToElement();
    }

    public Chart14Flag(XmlReader reader) {
        this.readElement(reader);
    }

    public Chart14Flag() {
        this.init();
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
    public void write(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement("c14", name, "http://schemas.microsoft.com/office/drawing/2007/8/2/chart");
        // val is written even when it is zero.
        writer.writeAttribute("val", ValueConverter.formatByte(value));
        writer.writeEndElement();
    }

    public byte getValue() {
        return this.value;
    }

    public void setValue(byte value) {
        this.value = value;
    }

    /**
     * Value creator.
     *
     */
    public static abstract class ValueCreator extends ElementBase
    {
        public abstract Chart14Flag create();
    }

    public static abstract class ValueBase extends ElementBase
    {
    
    }

    private byte value;

    private static final NameIndex CHART14_CHILDREN = new NameIndex("val");
}
