/*
 * Holds an element with one integer val attribute, where -1 marks the value as absent. The reading
 * constructor reads val through XmlConvert.toInt and skips any children, and writeElement writes
 * val only when it is not -1.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.runtime.system.xml.XmlConvert;
import com.belvovio.comparison.internal.core.office.common.runtime.system.xml.XmlReader;

/// <summary>
/// This class represents an element with an integer &quot;val&quot; attribute.
/// </summary>
public class ValueElement23 extends OdfElementBase {
    private int value;


    public ValueElement23(XmlReader reader) {
        super();
        initDefaults();

        // Parse all attributes
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                    case 0: {
                        // An explicit val of -1 is read in, but it is then treated as absent and
                        // dropped on write.
                        value = XmlConvert.toInt(attrValue);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Skip any child elements
        skipChildren(reader);
    }


    private static final NameIndex attributeNames = new NameIndex(
            "val");


    public ValueElement23() {
        initDefaults();
    }


    /**
     * Both constructors start from -1, so a missing attribute reads as absent.
     */
    private void initDefaults() {
        value = -1;
    }


    @Override
    public void writeElement(String elementName, XmlWriter writer, String prefix) {
        // Only the sentinel is left out: for example, a value of 0 is still written as val="0".
        writer.writeStartElement(elementName, prefix, null);

        // Save all attributes
        if (value != -1)
            writer.writeAttribute("val", XmlConvert.intToString(value));

        writer.writeEndElement();
    }


}
