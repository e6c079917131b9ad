/*
 * Represents a form property element with three parts: a name attribute, a value type held as an
 * int code through ValueTypes3, and a list of list-value children. The reader constructor sets the
 * defaults first, then reads the attributes and then the child elements. writeElement emits both
 * attributes and then each child in the order it was added.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.shared.components.documents.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.shared.components.documents.system.array.io.XmlReader;

import java.util.Iterator;

public class FormProperty extends OdfElementBase {

    /**
     * Null until it is read from the form:property-name attribute. writeElement passes it to
     * writeAttribute without a null check.
     */
    private String propertyName;
    /**
     * Code 0 is the default that initDefaults assigns. Later it is turned back into a name with
     * ValueTypes3.valueTypeName.
     */
    private int valueType;
    private ItemList<OfficeValueElement> items;

    public FormProperty(final XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Unknown attributes return false so that parseAttributes can deal with them.
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        propertyName = value;
                        return true;
                    case 1:
                        valueType = ValueTypes3.valueTypeFromName(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Child names are looked up in the same attributeNames index. Only "list-value",
                // at position 2, is accepted. Each one is appended, so repeated children are kept
                // in document order.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 2:
                        OfficeValueElement listValue = new OfficeValueElement(reader);
                        items.addItem(listValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public FormProperty() {
        initDefaults();
    }

    /**
     * Both constructors call this, so items is set before parsing starts and before writeElement
     * iterates over it.
     */
    private void initDefaults() {
        valueType = 0;
        items = new ItemList<OfficeValueElement>();
    }

    @Override
    public void writeElement(String localName, XmlWriter writer, String prefix) {
        writer.writeStartElement(localName, prefix, null);
        writer.writeAttribute("form:property-name", propertyName);
        writer.writeAttribute("office:value-type", ValueTypes3.valueTypeName(valueType));

        Iterator iterator = items.getIterator();
        try {
            while(iterator.hasNext()) {
                OfficeValueElement officeValueElement = (OfficeValueElement) iterator.next();
                // Each child is written with "" and "list-value" as its name arguments.
                officeValueElement.writeElement("", writer, "list-value");
            }
        } finally {
            // The finally block disposes the iterator when it implements Disposable, even if
            // writing a child throws.
            if(TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    private static final NameIndex attributeNames = new NameIndex("form:property-name",
            "office:value-type", "list-value");
}
