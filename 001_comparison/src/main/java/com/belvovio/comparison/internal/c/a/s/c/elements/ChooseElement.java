/*
 * Models an element with an optional name attribute, any number of if children kept in order, and
 * at most one else child, and writes it back to XML. The reading constructor fills the fields from
 * attributes first and then from child elements. The no-argument constructor starts empty. Both
 * constructors call resetChoose first, so name is never null and the if list exists before any
 * child is added. writeElement emits the name, then every if in stored order, then the else, all
 * under the dgm prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

public class ChooseElement extends OdfElementBase {
    /**
     * Empty string means absent, and writeElement skips the attribute in that case.
     */
    private String name;
    private ItemList<LayoutDefinition2> ifElements;
    private CellRange elseElement;
    /**
     * One lookup serves both passes: index 0 is matched only against attribute names, and indexes
     * 1 and 2 only against child element names.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("name", "if", "else");

    public ChooseElement(final XmlReader reader) {
        resetChoose();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                case 0:
                    ChooseElement.this.name = value;
                    return true;
                default:
                    return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // A repeated if child appends another entry, while a repeated else child replaces
                // the earlier one, so only the last else read is kept.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 1:
                    LayoutDefinition2 ifElement = new LayoutDefinition2(reader);
                    ifElements.addItem(ifElement);
                    return true;
                case 2:
                    elseElement = new CellRange(reader);
                    return true;
                default:
                    return false;
                }
            }
        });
    }

    public ChooseElement() {
        resetChoose();
    }

    private void resetChoose() {
        name = "";
        ifElements = new ItemList<LayoutDefinition2>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (!"".equals(name)) {
            writer.writeAttribute("name", name);
        }
        // The iterator is disposed in the finally block when it implements Disposable, even if
        // writing one of the if elements throws.
        Iterator<LayoutDefinition2> iterator = ifElements.createIterator();
        try {
            while (iterator.hasNext()) {
                LayoutDefinition2 ifElement = iterator.next();
                ifElement.writeElement("dgm", writer, "if");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        if (elseElement != null) {
            elseElement.writeElement("dgm", writer, "else");
        }
        writer.writeEndElement();
    }

    public final String getName() {
        return name;
    }

    /**
     * Returns the if children as an array in the order they were read or added.
     */
    public final LayoutDefinition2[] getIfElements() {
        return ifElements.toArray(new LayoutDefinition2[0]);
    }

    public final CellRange getElseElement() {
        return elseElement;
    }
}
