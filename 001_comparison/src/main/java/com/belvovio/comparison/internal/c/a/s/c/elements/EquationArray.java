/*
 * Models an equation array made of an optional eqArrPr properties child and a list of e children.
 * The reading constructor dispatches each child by local name through the shared NameIndex. It
 * replaces the properties on each eqArrPr and appends an OMathContainer for each e. writeTo emits
 * the properties first and then every element, all with the "m" prefix, so properties precede
 * elements in the output whatever their input order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.format.model.shapes.collections.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.format.model.system.array.xml.XmlReader;

import java.util.Iterator;

public class EquationArray extends OdfElementBase {
    private MathEquationPropertiesElement properties;
    private ItemList<OMathContainer> elements;
    private static final NameIndex attributeNames = new NameIndex("eqArrPr", "e");

    public EquationArray(XmlReader reader) {
        initDefaults();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (EquationArray.attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // A repeated eqArrPr replaces the earlier one; only the last is kept.
                        properties = new MathEquationPropertiesElement(reader);
                        break;
                    case 1: {
                        OMathContainer element = new OMathContainer(reader);
                        elements.addItem(element);
                        break;
                    }
                    default:
                        // Returning false leaves an unmatched child for parseChildren to deal
                        // with.
                        return false;
                }
                return true;
            }
        });
    }

    public EquationArray() {
        initDefaults();
    }

    private void initDefaults() {
        // Both constructors create the list, so addElement, writeTo and getElements can use it
        // without a null check.
        elements = new ItemList<OMathContainer>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (properties != null) {
            properties.writeTo("m", writer, "eqArrPr");
        }
        Iterator iterator = this.elements.getItemIterator();
        try {
            while (iterator.hasNext()) {
                OMathContainer element = (OMathContainer) iterator.next();
                element.writeTo("m", writer, "e");
            }
        } finally {
            // The finally block disposes the iterator when it implements Disposable, also when an
            // element's writeTo throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    public final void setProperties(MathEquationPropertiesElement value) {
        this.properties = value;
    }

    public final void addElement(OMathContainer element) {
        elements.addItem(element);
    }

    public final MathEquationPropertiesElement getProperties() {
        return properties;
    }

    public final OMathContainer[] getElements() {
        // Returns an array built from the list; it has length zero when no e child was read or
        // added.
        return elements.toArray(new OMathContainer[0]);
    }
}
