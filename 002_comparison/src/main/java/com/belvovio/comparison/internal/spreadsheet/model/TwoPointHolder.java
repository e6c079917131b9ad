/*
 * Models an element holding two PathPoint children, each named "pt", kept in a list where position
 * 0 is the first point and position 1 the second. initLinks seeds the list with two default
 * points, readContent appends each "pt" child it finds, and write emits the points at positions 0
 * and 1. Other child elements are skipped and no attributes are read.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.office.shapes.base.text.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.util.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.util.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.util.xml.XmlWriter;

public class TwoPointHolder extends FormElementBase {


    private ItemList<PathPoint> points;

    private static final NameIndex ptTokens = new NameIndex("pt");


    @Override
    protected void resetDefaults() {
        // Starts an empty list that initLinks and readContent both add to.
        points = new ItemList<PathPoint>();
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
        // Relies on resetDefaults having already created points; these two defaults fill positions
        // 0 and 1 for write and the getters.
        points.addItem(new PathPoint());
        points.addItem(new PathPoint());
    }


    @Override
    public void write(String namespace, XmlWriter writer, String elementName) {
        writer.writeStartElement(namespace, elementName, null);
        // Exactly two "pt" children are written, from positions 0 and 1; any further items in the
        // list are not written.
        getFirstPoint().write("a", writer, "pt");
        getSecondPoint().write("a", writer, "pt");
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
                        switch (ptTokens.indexOf(reader.getLocalName())) {
                            case 0:
                                PathPoint item;
                                item = new PathPoint(reader);
                                // Appends rather than replaces: each point that is read goes after
                                // any already in the list, and the getters look only at positions
                                // 0 and 1.
                                points.addItem(item);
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

    /**
     * Returns whatever point sits at position 0 of the list, the first one added.
     */
    public PathPoint getFirstPoint() {
        return points.get_Item(0);
    }

    public PathPoint getSecondPoint() {
        return points.get_Item(1);
    }

    public TwoPointHolder(XmlReader reader) {
        readElement(reader);
    }

    public TwoPointHolder() {
        init();
    }
}
