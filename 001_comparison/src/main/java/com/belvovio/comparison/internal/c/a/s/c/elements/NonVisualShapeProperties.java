/*
 * Groups the three non-visual parts of a presentation shape and writes them in the PresentationML
 * namespace. The container overrides createChild, getBody and getExtension return the instances
 * already held instead of building new ones. Changes made through them therefore show up in the
 * next writeTo.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Both constructors create all three parts, so an instance always writes cNvPr, cNvSpPr and
 * nvPr. The reading constructor replaces the parts present in the input.
 */
public class NonVisualShapeProperties extends AbstractContainerElement {
    private NonVisualDrawingProps nonVisualProps;
    private ShapeProperties4 nonVisualShapeProps;
    private PictureElement applicationProps;

    /**
     * Indices 0, 1 and 2 line up with the switch cases in the reading constructor.
     */
    private static final NameIndex nvKeys = new NameIndex(new String[]{"cNvPr", "cNvSpPr", "nvPr"});

    public NonVisualShapeProperties(XmlReader reader) {
        nonVisualProps = new NonVisualDrawingProps();
        nonVisualShapeProps = new ShapeProperties4();
        applicationProps = new PictureElement();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // An unrecognised child returns false, and the default part created just before
                // parsing stays in place.
                switch (nvKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        nonVisualProps = new NonVisualDrawingProps(reader);
                        return true;

                    case 1:
                        nonVisualShapeProps = new ShapeProperties4(reader);
                        return true;

                    case 2:
                        applicationProps = new PictureElement(reader);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public NonVisualShapeProperties() {
        nonVisualProps = new NonVisualDrawingProps();
        nonVisualShapeProps = new ShapeProperties4();
        applicationProps = new PictureElement();
    }

    /**
     * Repeated calls to createChild return the same NonVisualDrawingProps object, not a new child.
     */
    @Override
    public NonVisualDrawingProps createChild() {
        return nonVisualProps;
    }

    @Override
    public ShapeProperties4 getBody() {
        return nonVisualShapeProps;
    }

    @Override
    public PictureElement getExtension() {
        return applicationProps;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String elemName) {
        // The namespace URI is passed to startElement only when the writer does not already map p
        // to it, so an enclosing declaration is reused rather than repeated.
        if (!"p".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/presentationml/2006/main")))
            writer.startElement(prefix, elemName, "http://schemas.openxmlformats.org/presentationml/2006/main");
        else
            writer.startElement(prefix, elemName, null);

        // The parts are always written in the order cNvPr, cNvSpPr, nvPr, with no null checks.
        nonVisualProps.writeTo("p", writer, "cNvPr");
        nonVisualShapeProps.writeTo("p", writer, "cNvSpPr");
        applicationProps.writeTo("p", writer, "nvPr");

        writer.endElement();
    }
}
