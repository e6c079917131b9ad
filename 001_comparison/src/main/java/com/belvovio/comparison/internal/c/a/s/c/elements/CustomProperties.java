/*
 * Holds a list of custom property entries that are read from or written to the custom-properties
 * XML part. The reading constructor turns each property child into a CustomProperty2 and appends
 * it to the list. addProperty lets callers grow the list between a read and a write. writeElement
 * emits the list under the custom-properties namespace and declares the vt prefix when it is not
 * already bound.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.office.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.office.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class CustomProperties extends ElementBase {
    private ItemList<CustomProperty2> properties;
    private static final NameIndex propertyKey;

    public CustomProperties(XmlReader reader) {
        this.initFields();
        this.parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // The child's local name is matched against the one-entry key table, where index 0
                // is property; any other name returns false and is left to parseChildren.
                switch (CustomProperties.propertyKey.indexOf(reader.getLocalName())) {
                    case 0:
                        CustomProperty2 property = new CustomProperty2(reader);
                        CustomProperties.this.properties.addItem(property);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public CustomProperties() {
        this.initFields();
    }

    private void initFields() {
        this.properties = new ItemList();
    }

    @Override
    public void writeElement(String ns, XmlWriter xw, String name) {
        // The ns argument is ignored: this element always gets an empty prefix and the
        // custom-properties namespace.
        xw.writeStartElement("", name, "http://schemas.openxmlformats.org/officeDocument/2006/custom-properties");
        // The vt prefix is declared only if no enclosing element has already bound that namespace,
        // so it is not declared twice.
        if (xw.getPrefix("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes") == null) {
            xw.writeNamespaceDeclaration("xmlns", "vt", null, "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
        }

        Iterator iterator = this.properties.itemIterator();

        try {
            while (iterator.hasNext()) {
                CustomProperty2 prop = (CustomProperty2) iterator.next();
                prop.writeElement("", xw, "property");
            }
        } finally {
            // Disposal sits in finally so that a Disposable iterator is released even if writing a
            // property throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        xw.writeEndElement();
    }

    public final CustomProperty2 addProperty() {
        CustomProperty2 property = new CustomProperty2();
        this.properties.addItem(property);
        return property;
    }

    public final CustomProperty2[] getProperties() {
        return this.properties.toArray(new CustomProperty2[0]);
    }

    static {
        propertyKey = new NameIndex(new String[]{"property"});
    }
}
