/*
 * Reads a list of attrName child elements into an ordered list of strings and writes them back out
 * as the same list. The reading constructor walks the children and joins each element's text into
 * one string, while the no-argument constructor starts empty so names can be added with
 * addAttrName. writeContent emits the outer element under the caller's prefix, then each stored
 * name as a p:attrName text element in insertion order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.xml.XmlReader;

import java.util.Iterator;

public class AttributeNameList extends OdfElementBase {
    /**
     * Names are kept in document or insertion order, and duplicates are kept as well.
     */
    private ItemList<String> attrNames;

    public AttributeNameList(XmlReader reader) {
        initAttrNames();

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                // Only attrName children match case 0; any other name falls through and returns
                // false, reporting it as not handled here.
                switch (ATTR_NAME_CHILD.indexOf(reader.getLocalName())) {
                    case 0:
                        String value = reader.getValue();
                        // Starting from the start element's value, each following node's value is
                        // appended until the end tag, so text split over several nodes becomes one
                        // name; an empty element adds nothing to the list.
                        if (!reader.isEmptyElement()) {
                            // 15: end-element node type.
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                value = StringUtil.append(value, reader.getValue());
                            }
                            attrNames.addItem(value);
                        }
                        return true;
                }

                return false;
            }
        });
    }

    public AttributeNameList() {
        initAttrNames();
    }

    private void initAttrNames() {
        attrNames = new ItemList<String>();
    }

    @Override
    public void writeContent(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        //&lt;attrName&gt;
        Iterator<String> enumerator = attrNames.getIterator();
        // The finally block disposes the iterator when it is Disposable, even if writing a name
        // throws.
        try {
            while (enumerator.hasNext()) {
                String name = enumerator.next();
                writeText("p", writer, "attrName", name, false);
            }
        } finally {
            if (TypeChecks.isInstanceOf(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }

        writer.writeEndElement();
    }

    public final void addAttrName(String value) {
        attrNames.addItem(value);
    }

    /**
     * The array holds the names in list order.
     */
    public final String[] getAttrNames() {
        return attrNames.toArray(new String[0]);
    }

    /**
     * holder for element name. @see NameIndex
     */
    private static final NameIndex ATTR_NAME_CHILD = new NameIndex(
        "attrName" // Attribute name.
    );

}
