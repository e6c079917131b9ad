package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.shared.document.io.XmlElementWriter;
import com.belvovio.comparison.internal.core.base.shared.document.util.StringIndexMap;
import com.belvovio.comparison.internal.core.base.shared.platform.system.xml.XmlNodeReader;

/**
 * Integer element.
 */
public class IntValue6 extends OdfElementBase {
    private int value;

    /**
     * Initializes a new instance of the {@link IntValue6} class.
     */
    public IntValue6() {
        initValue();
    }

    private void initValue() {
        // -1 is the unset value, but write has no unset check, so -1 is still formatted and
        // written.
        value = -1;
    }

    private static final StringIndexMap VALUE_KEY = new StringIndexMap("val");

    /**
     * Initializes a new instance of the {@link IntValue6} class.
     *
     * @param reader
     *     The XML reader.
     */
    public IntValue6(XmlNodeReader reader) {
        initValue();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (VALUE_KEY.indexOf(name)) {
                    case 0:
                        // The qualifier is needed because the parameter shadows the field. The
                        // text goes through MarkerSymbols.parse and comes back through
                        // MarkerSymbols.format, so the two must stay inverse for a round trip.
                        IntValue6.this.value = MarkerSymbols.parse(value);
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
        writer.writeAttribute("val", MarkerSymbols.format(value));
        writer.writeEndElement();
    }

    /**
     * Gets the integer value.
     *
     * @return Returns the value.
     */
    public final int getValue() {
        return value;
    }

    /**
     * Sets the integer value.
     *
     * @param value
     *     The value.
     */
    public final void setValue(int value) {
        this.value = value;
    }

}
