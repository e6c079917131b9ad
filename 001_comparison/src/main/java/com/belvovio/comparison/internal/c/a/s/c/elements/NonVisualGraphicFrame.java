/*
 * Holds the three non-visual parts of a graphic frame: drawing properties (cNvPr), frame
 * properties (cNvGraphicFramePr) and nvPr. Both constructors start each part as an empty object,
 * and reading replaces a part only when its child element appears. Because of this, writeTo can
 * write all three under the "p" prefix with no null checks. The overridden getters expose the same
 * three objects to code that works through AbstractChartElement.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.documents.runtime.system.xml.XmlReader;

public class NonVisualGraphicFrame extends AbstractChartElement {

    private NonVisualDrawingProps nonVisualDrawingProps;
    private GraphicFrameElement3 graphicFrameProps;
    private PictureElement pictureElement;
    /**
     * Indexes match the switch cases in the reading constructor.
     */
    private static final NameIndex NAMES = new NameIndex("cNvPr", "cNvGraphicFramePr", "nvPr");

    /**
     * A child missing from the input stays empty. A repeated child name replaces the earlier one.
     */
    public NonVisualGraphicFrame(XmlReader reader) {
        this.nonVisualDrawingProps = new NonVisualDrawingProps();
        this.graphicFrameProps = new GraphicFrameElement3();
        this.pictureElement = new PictureElement();
        // Runs after the defaults are set, so a child that is present overwrites its empty
        // default.
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        NonVisualGraphicFrame.this.nonVisualDrawingProps = new NonVisualDrawingProps(reader);
                        break;
                    case 1:
                        NonVisualGraphicFrame.this.graphicFrameProps = new GraphicFrameElement3(reader);
                        break;
                    case 2:
                        NonVisualGraphicFrame.this.pictureElement = new PictureElement(reader);
                        break;
                    default:
                        // Unrecognised children are reported as not handled and leave the parts
                        // unchanged.
                        return false;
                }
                return true;
            }
        });
    }

    public NonVisualGraphicFrame() {
        this.nonVisualDrawingProps = new NonVisualDrawingProps();
        this.graphicFrameProps = new GraphicFrameElement3();
        this.pictureElement = new PictureElement();
    }

    @Override
    public void writeTo(String namespace, XmlWriter writer, String localName) {
        // The three children are written in a fixed order, whatever order they were read in.
        writer.writeStartElement(namespace, localName, null);
        this.nonVisualDrawingProps.writeTo("p", writer, "cNvPr");
        this.graphicFrameProps.writeTo("p", writer, "cNvGraphicFramePr");
        this.pictureElement.writeTo("p", writer, "nvPr");
        writer.writeEndElement();
    }

    @Override
    public NonVisualDrawingProps getVisualProps() {
        // Returns the stored object itself, so changes made through it show up in the next
        // writeTo.
        return this.nonVisualDrawingProps;
    }

    @Override
    public GraphicFrameElement3 getShapeStyle() {
        return this.graphicFrameProps;
    }

    @Override
    public PictureElement getExtension() {
        return this.pictureElement;
    }
}
