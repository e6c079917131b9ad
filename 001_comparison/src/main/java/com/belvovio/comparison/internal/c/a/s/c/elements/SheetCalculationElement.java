/*
 * Reads and writes a calculation settings element whose handler accepts only the fullCalcOnLoad
 * flag, which defaults to false; children are skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.document.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.engine.document.system.array.xml.XmlReader;

public class SheetCalculationElement extends ElementBase
{
    private boolean fullCalcOnLoad;
    private static final NameIndex attributeNames;

    public SheetCalculationElement(final XmlReader reader) {
        this.initFields();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (SheetCalculationElement.attributeNames.indexOf(name)) {
                    case 0: {
                        SheetCalculationElement.this.fullCalcOnLoad = ValueConverter.parseBool(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.skipChildren(reader);
    }

    public SheetCalculationElement() {
        this.initFields();
    }

    /**
     * False is the default, so a new element, or one read without the attribute, writes no
     * attribute.
     */
    private void initFields() {
        this.fullCalcOnLoad = false;
    }

    @Override
    public void writeElement(final String namespacePrefix, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(namespacePrefix, elementName, null);
        // The guard admits only true, so the attribute is always written as "1".
        if (this.fullCalcOnLoad) {
            writer.writeAttribute("fullCalcOnLoad", this.fullCalcOnLoad ? "1" : "0");
        }
        writer.writeEndElement();
    }

    static {
        // There is a single name, so only case 0 in the handler can match.
        attributeNames = new NameIndex("fullCalcOnLoad");
    }
}
