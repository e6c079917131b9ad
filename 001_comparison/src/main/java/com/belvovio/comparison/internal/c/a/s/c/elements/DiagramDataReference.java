/*
 * Reads an optional boolean "useDef" attribute, false by default, and an optional "dataModel"
 * child parsed into a DataModel; on output the child is written under the "dgm" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.office.engine.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.engine.runtime.system.xml.XmlReader;

public class DiagramDataReference extends OdfElementBase {
    private boolean useDefault;
    private DataModel dataModel;
    /**
     * Index 0 is matched against attribute names and index 1 against child element names, so the
     * two switches below depend on this order.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("useDef", "dataModel");

    public DiagramDataReference(XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(localName)) {
                    case 0:
                        useDefault = ValueConverter.toBoolean(value);
                        return true;
                }
                return false;
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        dataModel = new DataModel(reader);
                        return true;
                }
                return false;
            }
        });
    }

    public DiagramDataReference() {
        resetDefaults();
    }

    private void resetDefaults() {
        useDefault = false;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Only a true flag is written, so the attribute can only appear as "1". A false value,
        // whether explicit or default, is left out and reads back as false.
        if (useDefault)
            writer.writeAttribute("useDef", useDefault ? "1" : "0");
        // When no dataModel child was read, the element is written with no content.
        if (dataModel != null)
            dataModel.writeElement("dgm", writer, "dataModel");
        writer.writeEndElement();
    }
}
