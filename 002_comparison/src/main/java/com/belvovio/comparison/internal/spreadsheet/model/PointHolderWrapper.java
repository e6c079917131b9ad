/*
 * Has the same structure and behavior as PointHolder in this package. It keeps one PathPoint child
 * named "pt", defaulted in initLinks and replaced by a "pt" child that is read, while other child
 * elements are skipped.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.text.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.util.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.util.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.util.xml.XmlWriter;

public class PointHolderWrapper extends FormElementBase {
    public PointHolderWrapper(XmlReader reader) {
        readElement(reader);
    }

    public PointHolderWrapper() {
        init();
    }

    private PathPoint point;

    private static final NameIndex ptTokens = new NameIndex("pt");


    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
        // write uses point without a null check, so this default must be in place unless a "pt"
        // child was read.
        point = new PathPoint();
    }


    @Override
    public void write(String namespace, XmlWriter writer, String elementName) {
        writer.writeStartElement(namespace, elementName, null);
        // Always emits exactly one child with prefix "a" and name "pt".
        point.write("a", writer, "pt");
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
                                // Several "pt" children leave only the last one stored.
                                point = new PathPoint(reader);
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

    public PathPoint getPoint() {
        return point;
    }
}
