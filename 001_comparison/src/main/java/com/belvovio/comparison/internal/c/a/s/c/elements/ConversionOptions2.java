/*
 * Reads an element's meta:name and meta:value-type attributes and its text content, then writes
 * the three back. The value type is kept as a ValueTypes index, and text is gathered up to the
 * element's own end tag while nested elements are skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.common.lib.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class ConversionOptions2 extends ElementBase {

    private String metaName;
    /**
     * 0 is the default and is never written, so a type that maps to index 0 is dropped on output.
     */
    private int valueType;
    private String content;

    private static final NameIndex META_ATTRIBUTE_KEYS = new NameIndex(
            "meta:name",
            "meta:value-type"
    );

    public ConversionOptions2(XmlReader reader) {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (META_ATTRIBUTE_KEYS.indexOf(name)) {
                    case 0:
                        metaName = value;
                        return true;
                    case 1:
                        // ValueTypes.typeIndex here and ValueTypes.typeName on write convert
                        // between the attribute text and the stored index.
                        valueType = ValueTypes.typeIndex(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // An empty element has no content and no end tag to stop at, so content stays null.
        if (reader.isEmptyElement()) {
            return;
        }

        // Kept so the loop can recognise this element's own closing node (type 15 with the same
        // name) and stop there.
        String elementName = reader.getName();
        boolean shouldSkip = false;

        // Concatenate the element's text content; child elements are skipped.
        while ((shouldSkip && !reader.isEof()) || reader.read()) {
            if (reader.getNodeType() == 15 &&
                    StringUtil.areEqual(reader.getName(), elementName)) {
                break;
            }

            shouldSkip = false;

            if (reader.getNodeType() == 1) {
                // The switch has no cases, so every nested element, even one named like a meta
                // attribute, is skipped.
                switch (META_ATTRIBUTE_KEYS.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        shouldSkip = true;
                        break;
                }
            }
            else if (reader.getNodeType() == 3 ||
                    reader.getNodeType() == 13 ||
                    reader.getNodeType() == 14) {
                // Pieces are appended in document order, so text broken by a skipped child element
                // is joined without a separator.
                content = StringUtil.concat(content, reader.getValue());
            }
        }
    }

    public ConversionOptions2() {
        initDefaults();
    }

    private void initDefaults() {
        valueType = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        xmlWriter.writeAttribute("meta:name", metaName);
        if (valueType != 0) {
            xmlWriter.writeAttribute("meta:value-type", ValueTypes.typeName(valueType));
        }

        if (content != null) {
            xmlWriter.writeString(content);
        }

        xmlWriter.writeEndElement();
    }

    public final String getMetaName() {
        return metaName;
    }

    public final void setMetaName(String value) {
        metaName = value;
    }

    public final int getValueType() {
        return valueType;
    }

    public final void setValueType(int value) {
        valueType = value;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String value) {
        content = value;
    }
}
