/*
 * Groups a shape's non-visual parts: cNvPr drawing properties and cNvSpPr shape properties. Each
 * recognized child is parsed by its own class, and any other child is skipped. write emits the
 * wrapper and then both children with the cdr prefix in that fixed order. The two getters return
 * the objects this instance holds.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.lib.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.xml.XmlWriter;

public class ShapeNonVisualProps extends ShapeNonVisualBase {

    @Override
    protected void readContent(XmlReader reader) {
        final String elementName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean readNextElement = false;
        // The loop ends at this element's own closing node; readNextElement keeps it from reading
        // past the node that skip() has already moved to.
        while (((readNextElement && !reader.isEof()) || reader.read()) && !(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName))) {
            readNextElement = false;
            if (reader.getNodeType() == 1) {
                switch (NV_SHAPE_PROPS_CHILDREN.indexOf(reader.getLocalName())) {
                    // A repeated child replaces the earlier object, so the last one read is kept.
                    case 0: drawingProps = new NonVisualDrawingProps(reader); break;
                    case 1: shapeProps = new NonVisualShapeProps(reader); break;
                    default: reader.skip(); readNextElement = true; break;                    
                }
            }
        }
    }
    
    private void readAttributes(XmlReader reader)
    {
        // No attributes present.
    }

    public ShapeNonVisualProps(XmlReader reader) {
        // Both children exist before parsing, so write, which calls them without null checks, has
        // an object even when one of them is absent from the XML.
        this.initLinks();
        this.readElement(reader);
    }

    public ShapeNonVisualProps() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
        drawingProps = new NonVisualDrawingProps();
        shapeProps = new NonVisualShapeProps();
    }

    @Override
    public void write(String nsPrefix, XmlWriter writer, String name) {
        // The wrapper takes the caller's prefix, but the children are always written with cdr.
        writer.writeStartElement(nsPrefix, name, null);
        drawingProps.write("cdr", writer, "cNvPr");
        shapeProps.write("cdr", writer, "cNvSpPr");
        writer.writeEndElement();
    }

    @Override
    public NonVisualDrawingProps getDrawingProps() {
        return drawingProps;
    }

    @Override
    public NonVisualShapeProps getShapeProps() {
        return shapeProps;
    }

    private NonVisualDrawingProps drawingProps;
    private NonVisualShapeProps shapeProps;

    private static final NameIndex NV_SHAPE_PROPS_CHILDREN = new NameIndex("cNvPr", "cNvSpPr");
}
