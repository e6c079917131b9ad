/*
 * Holds one boolean calculation setting read from a spreadsheet XML element and written back to
 * it. readContent reads the attributes first. It then walks the child nodes until it meets event
 * type 15 with the element's own local name, and it skips every child because the name table has
 * no child entry. resetDefaults sets the flag to false, and write emits the attribute only when
 * the flag is true. An element read with the flag off or absent therefore writes back with no
 * attributes.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.base.common.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.ElementBase;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.xml.XmlWriter;

public class CalcProperties2 extends FormElementBase {
    /**
     * Set from the fullCalcOnLoad attribute; it stays false unless that attribute parses as true.
     */
    private boolean fullCalcOnLoad;

    @Override
    protected void readContent(XmlReader reader) {
        String name = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skipped element the reader already stands on the next node, so it is not advanced again.
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.hasNext())
                && (reader.getEventType() != 15 || !StringUtil.isSameName(reader.getLocalName(), name))) {
            skipped = false;
            if (reader.getEventType() == 1) {
                // The name table holds only an attribute name, so any child element falls to the
                // default branch and is skipped together with its content.
                switch (attrNames.indexOf(reader.getLocalName())) {
                    default:
                        reader.skipUnknownElement();
                        skipped = true;
                        break;
                }
            }
        }
    }

    /**
     * Index 0 is the fullCalcOnLoad attribute; readContent also looks up child names in this
     * table.
     */
    private static final NameIndex attrNames = new NameIndex("fullCalcOnLoad");

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // Namespace declarations are passed over before the name lookup.
            if ("xmlns".equals(reader.getAttributeRawName())) {
                continue;
            }
            switch (attrNames.indexOf(getAttributeName(reader))) {
                case 0:
                    this.fullCalcOnLoad = ValueConverter.parseBoolean(reader.getAttributeValue());
                    break;
                default:
                    break;
            }
        }

        // Runs once all attributes are consumed, before readContent checks isEmptyElement and
        // walks the children.
        reader.finishAttributes();
    }

    public CalcProperties2(XmlReader reader) {
        this.readElement(reader);
    }

    public CalcProperties2() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        this.fullCalcOnLoad = false;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, (String)null);
        // Example: a true flag is written as fullCalcOnLoad="1", while false is the reset value
        // and writes nothing.
        if (this.fullCalcOnLoad) {
            writer.writeAttribute("fullCalcOnLoad", this.fullCalcOnLoad ? "1" : "0");
        }

        writer.writeEndElement();
    }

    public abstract static class Listener extends ElementBase {
        public abstract void visit(CalcProperties2 properties);
    }

    public abstract static class Factory extends ElementBase {
    }
}
