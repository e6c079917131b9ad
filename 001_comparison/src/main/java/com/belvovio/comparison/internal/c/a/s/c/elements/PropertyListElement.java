/*
 * Reads and writes a list of form property children of two kinds, "property" and "list-property",
 * kept in one list in document order. Each entry is a NamedObject whose id is the child's element
 * name. writeElement uses that id to choose the class to cast to and writes each entry under the
 * "form" prefix, with the id as the element name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.model.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.office.model.document.util.TypeUtil;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.model.system.runtime.xml.XmlReader;

import java.util.Iterator;

/**
 * Represent a list of forms with its properties.
 */
public class PropertyListElement extends OdfElementBase {
    /**
     * A mixed list of FormProperty2 values (id "property") and FormProperty values (id
     * "list-property").
     */
    private ItemList<NamedObject> properties;

    /**
     * Positions matter: indices 0 and 1 are the case labels used both in the constructor and in
     * writeElement.
     */
    private static final NameIndex propertyNames = new NameIndex(
        // Child element names.
        "property",
        "list-property");

    public PropertyListElement(XmlReader reader) {
        // The list must exist before parseChildren adds to it.
        initProperties();

        /* Parse the child element(s) with a common routine. */
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader parser) {
                switch (propertyNames.indexOf(reader.getLocalName())) {
                case 0:
                    FormProperty2 property1 = new FormProperty2(reader);
                    properties.addItem(new NamedObject("property", property1));
                    break;
                case 1:
                    FormProperty property2 = new FormProperty(reader);
                    properties.addItem(
                            new NamedObject("list-property", property2));
                    break;
                    default:
                        // Other children are reported as not handled and are not stored, so they
                        // are not written back.
                        return false;
                }

                return true;
            }
        });
    }

    public PropertyListElement() {
        initProperties();
    }

    private void initProperties() {
        properties = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String elementPrefix, XmlWriter writer,
            String elementName) {
        writer.writeStartElement(elementPrefix, elementName, null);

        Iterator iterator = properties.getEnumerator();
        try {
            while (iterator.hasNext()) {
                NamedObject property = (NamedObject) iterator.next();
                // Ids are only ever set to the two names above, so each entry matches one case; an
                // entry with any other id would be written as nothing.
                switch (propertyNames.indexOf(property.getId())) {
                case 0:
                    ((FormProperty2)property.getValue()).writeElement(
                            "form",
                            writer,
                            property.getId());
                    break;
                case 1:
                    ((FormProperty)property.getValue()).writeElement(
                            "form",
                            writer,
                            property.getId());
                    break;
                }
            }
        } finally {
            // Releases the iterator even if writing an entry throws.
            if (TypeUtil.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
