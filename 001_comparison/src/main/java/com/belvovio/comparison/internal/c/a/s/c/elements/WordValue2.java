/*
 * Stores one w:val attribute as an integer index. Reading turns the token into an index with
 * BaselineShift.indexOf, and writing turns the index back into a token with BaselineShift.nameOf;
 * any child elements are skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.shared.document.io.XmlElementWriter;
import com.belvovio.comparison.internal.core.base.shared.document.util.StringIndexMap;
import com.belvovio.comparison.internal.core.base.shared.platform.system.xml.XmlNodeReader;

/**
 * Element holding a {@code w:val} attribute.
 */
public class WordValue2 extends OdfElementBase {
    private int value;

    /**
     * Initializes a new instance of the WordValue2 class.
     */
    public WordValue2() {
        initValue();
    }

    /**
     * The default index 0 stays in place when the input has no w:val attribute.
     */
    private void initValue() {
        this.value = 0;
    }

    private static final StringIndexMap VALUE_KEY = new StringIndexMap("w:val");

    /**
     * Initializes a new instance of the WordValue2 class.
     *
     * @param reader
     *     The XML reader.
     */
    public WordValue2(XmlNodeReader reader) {
        initValue();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (VALUE_KEY.indexOf(name)) {
                    case 0:
                        // The WordValue2.this qualifier is needed here because the handler's value
                        // parameter hides the field of the same name.
                        WordValue2.this.value = BaselineShift.indexOf(value);
                        return true;
                }
                return false;
            }
        });
        skipChildren(reader);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(String prefix, XmlElementWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // This attribute is written every time, so an instance left at the default 0 still emits
        // the token that BaselineShift.nameOf returns for 0.
        writer.writeAttribute("w:val", BaselineShift.nameOf(value));
        writer.writeEndElement();
    }

}
