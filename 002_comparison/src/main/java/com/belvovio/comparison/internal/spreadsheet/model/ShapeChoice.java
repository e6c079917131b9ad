/*
 * Anchors one drawing object between from and to markers. Reading fills the markers and wraps
 * whichever of sp, grpSp, graphicFrame, cxnSp or pic appears in a ChildElement tagged with that
 * element's name. write emits from and to, then casts the wrapped element back by its tag and
 * writes it under the same name. Code that builds a shape instead of parsing one goes through the
 * factory returned by getShapeResolver; that factory calls createShape, which allows only a single
 * shape.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.lib.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.xml.XmlWriter;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.InvalidElementException;

public class ShapeChoice extends FormElementBase {

    @Override
    protected void readContent(XmlReader reader) {
        final String elementName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean readNextElement = false;
        while (((readNextElement && !reader.isEof()) || reader.read()) && !(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName))) {
            readNextElement = false;
            if (reader.getNodeType() == 1) {
                switch (SHAPE_CHOICE_CHILDREN.indexOf(reader.getLocalName())) {
                    case 0: from = new ShapeMarker(reader); break;
                    case 1: to = new ShapeMarker(reader); break;
                    // Each shape kind overwrites shape, so if several appear only the last one
                    // read is kept.
                    case 2: shape = ChildElement.wrap("sp", new Shape3(reader)); break;
                    case 3: shape = ChildElement.wrap("grpSp", new GroupShape(reader)); break;
                    case 4: shape = ChildElement.wrap("graphicFrame", new GraphicFrame(reader)); break;
                    case 5: shape = ChildElement.wrap("cxnSp", new ConnectorShape(reader)); break;
                    case 6: shape = ChildElement.wrap("pic", new PictureShape2(reader)); break;
                    default: reader.skip(); readNextElement = true; break;
                }
            }
        }
    }
    
    private void readAttributes(XmlReader reader)
    {
        // No attributes present.
    }

    public ShapeChoice(XmlReader reader) {
        this.readElement(reader);
    }

    public ShapeChoice() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initChildren() {
        shapeResolver = new ChildElement.ActionFactory() {
            @Override
            public ChildElement create(String name) {
                return createShape(name);
            }
        };
    }

    @Override
    protected void initLinks() {
        // The markers are created up front so write can use them without null checks.
        from = new ShapeMarker();
        to = new ShapeMarker();
    }

    @Override
    public void write(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);
        from.write("cdr", writer, "from");
        to.write("cdr", writer, "to");
        // A choice without a shape writes only the two markers.
        if (shape != null) {
            // The tag given to wrap decides the cast. shape is only ever stored under the names at
            // positions 2 to 6, each paired with its class, so every case casts to the class
            // stored under that tag.
            switch (SHAPE_CHOICE_CHILDREN.indexOf(shape.getElementName())) {
                case 2: ((Shape3)shape.getElement()).write("cdr", writer, shape.getElementName()); break;
                case 3: ((GroupShape)shape.getElement()).write("cdr", writer, shape.getElementName()); break;
                case 4: ((GraphicFrame)shape.getElement()).write("cdr", writer, shape.getElementName()); break;
                case 5: ((ConnectorShape)shape.getElement()).write("cdr", writer, shape.getElementName()); break;
                case 6: ((PictureShape2)shape.getElement()).write("cdr", writer, shape.getElementName()); break;
            }
        }
        writer.writeEndElement();
    }

    public ChildElement.ActionFactory getShapeResolver() {
        return shapeResolver;
    }

    /**
     * Creates and returns the inner element according to the inner element name.
     */
    private ChildElement createShape(String name) {
        // A shape read from XML also counts, so createShape throws after parsing has set one.
        if (shape != null)
            throw new InvalidElementException("Shape already is initialized.");

        // For example, "pic" sits at position 6 and yields an empty PictureShape2 tagged "pic".
        // "from" sits at position 0, reaches default and throws "Wrong element: from", as does any
        // name not listed.
        switch (SHAPE_CHOICE_CHILDREN.indexOf(name)) {
            case 2: shape = ChildElement.wrap("sp", new Shape3()); break;
            case 3: shape = ChildElement.wrap("grpSp", new GroupShape()); break;
            case 4: shape = ChildElement.wrap("graphicFrame", new GraphicFrame()); break;
            case 5: shape = ChildElement.wrap("cxnSp", new ConnectorShape()); break;
            case 6: shape = ChildElement.wrap("pic", new PictureShape2()); break;
            default: throw new InvalidElementException(StringUtil.concat("Wrong element: ", name));
        }

        return shape;
    }

    public ShapeMarker getFrom() {
        return from;
    }

    public ShapeMarker getTo() {
        return to;
    }

    public ChildElement getShape() {
        return shape;
    }

    private ShapeMarker from;
    private ShapeMarker to;
    private ChildElement shape;

    // Factories and holders.
    private ChildElement.ActionFactory shapeResolver;

    private static final NameIndex SHAPE_CHOICE_CHILDREN = new NameIndex("from", "to", "sp", "grpSp", "graphicFrame", "cxnSp", "pic");
}
