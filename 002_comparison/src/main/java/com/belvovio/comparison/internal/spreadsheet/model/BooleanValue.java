/*
 * Holds one boolean read from the val attribute of an XML element and writes it back. readContent
 * reads the attributes first and then passes over any child elements, since none are recognised.
 * write emits the attribute only when the value is true.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.libs.office.shapes.common.util.NameIndex;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.ElementBase;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.StringUtil;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.xml.ValueConverter;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.xml.XmlWriter;

public class BooleanValue extends FormElementBase {
    private boolean value;
    /**
     * Only one name is known, so index 0 is the val attribute and no child element name matches;
     * every child goes to the skip branch.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("val");

    @Override
    protected void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Reads child elements up to the matching end element; after a skip the reader already stands on the next node.
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() != 1)
                continue;

            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                default:
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (ELEMENT_NAMES.indexOf(getAttributeName(reader))) {
                case 0:
                    this.value = ValueConverter.parseBoolean(reader.getValue());
                    break;
            }
        }
        // Returns the reader from the last attribute to the element itself, so the isEmptyElement
        // check in readContent and the following read start from the element.
        reader.moveToElement();
    }

    public BooleanValue(XmlReader reader) {
        this.readElement(reader);
    }

    public BooleanValue() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // False is both the default and the value that write leaves out, so an element with no val
        // attribute round-trips unchanged.
        this.value = false;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, (String) null);
        // A false value writes no val attribute. Inside this branch the value is true, so the
        // attribute text is always "1".
        if (this.value) {
            writer.writeAttributeString("val", this.value ? "1":"0");
        }
        writer.writeEndElement();
    }

    public boolean getValue() {
        return this.value;
    }

    public abstract static class BooleanValueFactory extends ElementBase {
    }

    public abstract static class BooleanValueSetter extends ElementBase {
    }
}
