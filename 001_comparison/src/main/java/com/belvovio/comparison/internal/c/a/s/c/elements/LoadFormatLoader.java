/*
 * Models a drawing frame's non-visual part, made of a cNvPr child and a cNvGraphicFramePr child.
 * The reader constructor parses whichever of the two appear and fills any missing one with a fresh
 * empty instance, as the no-argument constructor does for both. As a result, writeElement and both
 * getters find non-null values after either constructor. Output always contains both children in a
 * fixed order under the cdr prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.a.XmlReader;

public class LoadFormatLoader
        extends AbstractChartElement {
    private NonVisualDrawingProps nonVisualProps;
    private GraphicFrameElement3 graphicFrameProps;
    private static final NameIndex ATTRIBUTES = new NameIndex("cNvPr", "cNvGraphicFramePr");

    public LoadFormatLoader(final XmlReader reader) {
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Children are matched by local name; a repeated child replaces the earlier one,
                // and unknown children return false.
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 0: {
                        nonVisualProps = new NonVisualDrawingProps(reader);
                        break;
                    }
                    case 1: {
                        graphicFrameProps = new GraphicFrameElement3(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
        if (this.nonVisualProps == null) {
            this.nonVisualProps = new NonVisualDrawingProps();
        }
        if (this.graphicFrameProps == null) {
            this.graphicFrameProps = new GraphicFrameElement3();
        }
    }

    public LoadFormatLoader() {
        this.nonVisualProps = new NonVisualDrawingProps();
        this.graphicFrameProps = new GraphicFrameElement3();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elemName) {
        writer.writeStartElement(prefix, elemName, null);
        // Both children are written even when they were absent on input, in which case they come
        // out as empty defaults.
        this.nonVisualProps.writeElement("cdr", writer, "cNvPr");
        this.graphicFrameProps.writeElement("cdr", writer, "cNvGraphicFramePr");
        writer.writeEndElement();
    }

    @Override
    public NonVisualDrawingProps getVisualProps() {
        return this.nonVisualProps;
    }

    @Override
    public GraphicFrameElement3 getShapeStyle() {
        return this.graphicFrameProps;
    }
}
