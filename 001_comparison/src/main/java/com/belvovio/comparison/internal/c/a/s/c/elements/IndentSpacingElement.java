package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/// <summary>
/// Element with the in and out attributes, both "0" by default.
/// </summary>
public class IndentSpacingElement extends OdfElementBase {
    // members 
    private static final NameIndex attributeNames;
    /**
     * Both values default to "0" and are kept as strings, not numbers.
     */
    private String inValue;
    private String outValue;

    // constructors 
    /**
     * Creates object from XML node.
     * @param reader XML reader.
     */
    public IndentSpacingElement(XmlReader reader) {
        initValues();
        parseAttributes(reader,
                new AttributeValueHandler() {
                    @Override
                    public boolean handleAttribute(String name, String value) {
                        switch (IndentSpacingElement.attributeNames.indexOf(name)) {
                            case 0:
                            {
                                IndentSpacingElement.this.inValue = value;
                                return true;
                            }

                            case 1:
                            {
                                IndentSpacingElement.this.outValue = value;
                                return true;
                            }
                        }

                        return false;
                    }
                });
        // Child elements are not read.
        skipChildren(reader);
    }

    /**
     * Creates an empty object.
     */
    public IndentSpacingElement() {
        initValues();
    }

    // private initialization 
    private void initValues() {
        inValue = "0";
        outValue = "0";
    }

    // Element as XML Writer 
    /**
     * Writes object into XML stream.
     * @param ns0 The namespace prefix.
     * @param writer XML writer.
     * @param root The root element name.
     */
    @Override
    public void writeElement(String ns0, XmlWriter writer, String root) {
        writer.writeStartElement(ns0, root, null);
        // This is an exact string match, so "0" is omitted on write but "0.0" or "00" is written
        // as given. An explicit in="0" in the input reads back the same as an absent one.
        if (!("0").equals(inValue)) {
            writer.writeAttribute("in", inValue);
        }

        if (!("0").equals(outValue)) {
            writer.writeAttribute("out", outValue);
        }

        writer.writeEndElement();
    }

    public final String getInValue() {
        return inValue;
    }

    /**
     * Any string is accepted; setting "0" makes the attribute disappear on the next write.
     */
    public final void setInValue(String value) {
        inValue = value;
    }

    public final String getOutValue() {
        return outValue;
    }

    public final void setOutValue(String value) {
        outValue = value;
    }

    static {
        attributeNames = new NameIndex("in", "out");
    }
}
