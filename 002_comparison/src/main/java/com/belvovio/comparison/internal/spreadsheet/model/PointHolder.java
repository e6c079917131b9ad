/*
 * Wraps exactly one PathPoint that is written as a child named "pt". initLinks supplies a default
 * point so that write always has something to emit, and reading a "pt" child replaces that point.
 * Other child elements are skipped and no attributes are read.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.text.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.util.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.util.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.util.xml.XmlWriter;

public class PointHolder extends FormElementBase {
    public PointHolder(XmlReader reader) {
        readElement(reader);
    }

    public PointHolder() {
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
        // Always emits one child with prefix "a" and name "pt", even when no point was read.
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
                                // With several "pt" children the last one wins, because each one
                                // replaces the point before it.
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
