/*
 * Reads a bibliography field element's style name and data-field attribute from an XmlReader,
 * discards any child content, and writes the element back through writeTo. The data field is kept
 * as an index into BibliographyField's names, so reading converts a name to an index and writing
 * converts the index back to a name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class BibliographyField3 extends OdfElementBase {
    private String styleName;
    private int dataField;
    private static final NameIndex BIBLIOGRAPHY_KEYS = new NameIndex("text:style-name", "text:bibliography-data-field");

    public BibliographyField3(XmlReader reader) {
        // The default of 0 is assigned before parsing so that only a data-field attribute actually
        // present on the element overrides it.
        initFields();
        parseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String name, String value) {
                switch (BibliographyField3.BIBLIOGRAPHY_KEYS.indexOf(name)) {
                    case 0:
                        styleName = value;
                        return true;
                    case 1:
                        dataField = BibliographyField.indexOf(value);
                        return true;
                }
                return false;
            }
        });
        skipChildren(reader);
    }

    public BibliographyField3() {
        initFields();
    }

    private void initFields() {
        dataField = 0;
    }

    @Override
    public void writeTo(String elementPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(elementPrefix, localName, null);
        if (styleName != null) {
            writer.writeAttribute("text:style-name", styleName);
        }
        // The data field is written on every call, even when the attribute was absent on read; in
        // that case the name for index 0 is emitted.
        writer.writeAttribute("text:bibliography-data-field", BibliographyField.nameOf(dataField));
        writer.writeEndElement();
    }


}
