/*
 * Models an element holding an ordered list of PathGeometry children named "path". Parsing appends
 * one PathGeometry for each "path" child in document order and skips any other child element.
 * write replays the list in the same order, so the order survives a round trip. Code that builds a
 * list without XML gets new empty entries through the factory from getItemFactory, and each one is
 * appended to that same list. No attributes are read or written.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.office.shapes.base.text.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.util.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.util.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.util.xml.XmlWriter;

import java.util.Iterator;

public class PathList extends FormElementBase {


    private ItemList<PathGeometry> items;
    private PathGeometry.PathFactory itemFactory;
    private PathGeometry.PathElementType itemListener;

    private static final NameIndex pathTokens = new NameIndex("path");


    @Override
    protected void resetDefaults() {
        // Starts an empty list; readContent and createItem both append to whichever list is stored
        // here.
        items = new ItemList<PathGeometry>();
    }

    @Override
    protected void initChildren() {
        itemFactory = new PathGeometry.PathFactory() {
            public PathGeometry createPath() {
                return createItem();
            }
        };
        itemListener = new PathGeometry.PathElementType() {
        };
    }

    @Override
    protected void initLinks() {
    }


    @Override
    public void write(String namespace, XmlWriter writer, String elementName) {
        writer.writeStartElement(namespace, elementName, null);
        Iterator iterator = items.iterator();
        // Each item is written under the fixed prefix "a" and the name "path", whatever namespace
        // was given for the outer element.
        while (iterator.hasNext())
            ((PathGeometry) iterator.next()).write("a", writer, "path");
        writer.writeEndElement();
    }


    private void readAttributes(XmlReader reader) {
    }

    @Override
    protected void readContent(XmlReader reader) {
        boolean localIsEmptyElement = false;


        String elementName = reader.getLocalName();

        readAttributes(reader);
        if (reader.isEmptyElement())
            return;
        localIsEmptyElement = false;
        // after skip() the reader already stands on the next node, so read() only when nothing was skipped
        while (
                ((localIsEmptyElement) && (!reader.isEof())) || (reader.read()))
            if (!((reader.getNodeType() == 15) && (StringUtil.areEqual(reader.getLocalName(),
                    elementName)))) {
                localIsEmptyElement = false;
                switch (reader.getNodeType()) {
                    case 1:
                        switch (pathTokens.indexOf(reader.getLocalName())) {
                            case 0:
                                PathGeometry item;
                                item = new PathGeometry(reader);
                                // Repeats are kept: every "path" child becomes its own entry, so
                                // three children give three items in that order.
                                items.addItem(item);
                                break;
                            default:
                                reader.skip();
                                localIsEmptyElement = true;
                        }
                        break;
                }
            } else
                break;
    }

    public PathGeometry.PathFactory getItemFactory() {
        return itemFactory;
    }

    /**
     * No limit applies, unlike the single-child elements in this package; each call appends one
     * more empty item and returns it for the caller to fill.
     */
    private PathGeometry createItem() {
        PathGeometry item;
        item = new PathGeometry();
        items.addItem(item);
        return item;
    }

    /**
     * Returns the items in list order as an array.
     */
    public PathGeometry[] getItems() {
        return items.toArray(new PathGeometry[0]);
    }

    public PathList(XmlReader reader) {
        readElement(reader);
    }

    public PathList() {
        init();
    }
}
