/*
 * Holds a key/value pair read from the key and val attributes. readContent skips any child
 * elements, and write emits both attributes on an otherwise empty element.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.ElementBase;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.util.NameIndex;

/// <summary>
/// Smart tag property: a key/value pair.
/// </summary>
public class SmartTagProperty extends FormElementBase {
    private String key;
    /**
     * Taken from the val attribute; the field name and the XML name differ.
     */
    private String value;


    @Override
    protected void readContent(XmlReader reader) {
        String localName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        {
            // set after a skip, when the reader already stands on the next node
            boolean b = false;
            // The loop stops at a node of type 15 named like this element, or when read() fails.
            while ((b && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), localName))) {
                b = false;
                if (reader.getNodeType() == 1) {
                    // No case is named, so every child element is skipped and nothing inside it is
                    // kept.
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        default:
                            reader.skip();
                            b = true;
                            continue;
                    }
                }
            }
        }
    }


    private void parseAttributes(XmlReader reader) {

        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            } else {
                // Index 0 is key and index 1 is val; other names and xmlns-prefixed declarations
                // are ignored.
                int index = attributeNames.indexOf(getAttributeName(reader));
                switch (index) {
                    case 0 /*key*/:
                        key = reader.getValue();
                        break;
                    case 1 /*val*/:
                        value = reader.getValue();
                        break;
                    default:
                        break;
                }

            }

        }
        reader.moveToElement();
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

    public SmartTagProperty(XmlReader reader) {
        readElement(reader);
    }

    public SmartTagProperty() {
        init();
    }

    @Override
    public void write(String defaultNsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(defaultNsPrefix, elementName, null);
        // Both attributes are written with no presence check, even when none was read.
        writer.writeAttributeString("key", key);
        writer.writeAttributeString("val", value);
        writer.writeEndElement();
    }

    private static final NameIndex attributeNames = new NameIndex( //
            "key", "val");

    public abstract static class SmartTagPropertyFactory extends ElementBase {
    }

    public abstract static class SmartTagPropertyHandler extends ElementBase {
    }

}
