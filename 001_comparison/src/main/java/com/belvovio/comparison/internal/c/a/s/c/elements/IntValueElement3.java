package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlConverter;
import com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/// <summary>
/// Defines an element with an integer value.
/// <para>Attributes</para>
/// val: the integer value of this element.
/// <para>Elements</para>
/// None
/// </summary>
public class IntValueElement3 extends OdfElementBase {
    // members 
    private static final NameIndex attributeNames;
    /**
     * No default is set, so val is 0 both after the empty constructor and when the val attribute
     * is absent.
     */
    private int val;

    // constructors 
    /**
     * Creates object from XML node.
     * @param reader XML reader.
     */
    public IntValueElement3(XmlReader reader) {
        parseAttributes(reader,
                new AttributeValueHandler() {
                    @Override
                    public boolean handleAttribute(String name, String value) {
                        switch (IntValueElement3.attributeNames.indexOf(name)) {
                            case 0:
                            {
                                IntValueElement3.this.val = XmlConverter.parseInt(value);
                                return true;
                            }
                        }

                        return false;
                    }
                });
        // Child elements are skipped, so only the val attribute survives a read and write.
        skipChildren(reader);
    }

    /**
     * Creates an empty object.
     */
    public IntValueElement3() {}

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
        // val is always written, even when 0, so input without val comes out as val="0".
        writer.writeAttribute("val", XmlConverter.formatInt(val));
        writer.writeEndElement();
    }

    public final int getVal() {
        return val;
    }

    public final void setVal(int value) {
        val = value;
    }

    static {
        attributeNames = new NameIndex("val");
    }
}
