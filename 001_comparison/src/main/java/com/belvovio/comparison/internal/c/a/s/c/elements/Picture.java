/*
 * Holds one entry that is either a plain picture shape or one of four extended forms: graphic
 * frames under three namespaces, or a content part. The reader constructor sets exactly one field,
 * based on the reader's prefix and a namespace check. writeElement wraps any extended form in
 * mc:AlternateContent, with one mc:Choice per set form carrying its own namespace and Requires
 * value, and puts the plain shape in mc:Fallback. createPictureShape adds the plain shape once,
 * for example as the fallback after an extended form was read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.office.model.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.vendor.office.model.formats.media.EncodingHelper;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.model.platform.system.xml.XmlReader;

public final class Picture extends OdfElementBase {

    private PictureShape4 pictureShape;
    private GraphicFrameElement cx1Graphic;
    private GraphicFrameElement cx2Graphic;
    private GraphicFrameElement cx4Graphic;
    private ContentPart contentPart;

    Picture(XmlReader reader) {
        // Each branch needs the matcher to accept that namespace and the prefix to equal the
        // matching short name, such as cx2 with its namespace. Anything else is parsed as a plain
        // PictureShape4.
        if (EncodingHelper.namespaceMatcher.isNamespace("http://schemas.microsoft.com/office/drawing/2015/9/8/chartex")
                && "cx1".equals(reader.getPrefix())) {
            this.cx1Graphic = new GraphicFrameElement(reader);
        } else if (EncodingHelper.namespaceMatcher.isNamespace("http://schemas.microsoft.com/office/drawing/2015/10/21/chartex")
                && "cx2".equals(reader.getPrefix())) {
            this.cx2Graphic = new GraphicFrameElement(reader);
        } else if (EncodingHelper.namespaceMatcher.isNamespace("http://schemas.microsoft.com/office/drawing/2016/5/10/chartex")
                && "cx4".equals(reader.getPrefix())) {
            this.cx4Graphic = new GraphicFrameElement(reader);
        } else if (EncodingHelper.namespaceMatcher.isNamespace("http://schemas.microsoft.com/office/powerpoint/2010/main")
                && "p14".equals(reader.getPrefix())) {
            this.contentPart = new ContentPart(reader);
        } else {
            this.pictureShape = new PictureShape4(reader);
        }
    }

    /**
     * Leaves every field null, so writing produces no output until createPictureShape is called.
     */
    Picture() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        // Extended content is wrapped in mc:AlternateContent, with the plain picture as the fallback.
        if (this.cx1Graphic != null || this.cx2Graphic != null || this.cx4Graphic != null || this.contentPart != null) {
            // Choices are written in the fixed order cx1, cx2, cx4, p14. A Picture read from an
            // extended element holds one form and no shape, so it writes a single Choice and no
            // Fallback unless createPictureShape adds one.
            writer.writeStartElement("mc", "AlternateContent", "http://schemas.openxmlformats.org/markup-compatibility/2006");
            if (this.cx1Graphic != null) {
                writer.writeStartElement("mc", "Choice", null);
                writer.writeNamespace("xmlns", "cx1", null, "http://schemas.microsoft.com/office/drawing/2015/9/8/chartex");
                writer.writeAttribute("Requires", "cx1");
                // Extended forms are written under the p prefix, while the fallback and the plain
                // shape use the caller's prefix.
                this.cx1Graphic.writeElement("p", writer, "graphicFrame");
                writer.writeEndElement();
            }
            if (this.cx2Graphic != null) {
                writer.writeStartElement("mc", "Choice", null);
                writer.writeNamespace("xmlns", "cx2", null, "http://schemas.microsoft.com/office/drawing/2015/10/21/chartex");
                writer.writeAttribute("Requires", "cx2");
                this.cx2Graphic.writeElement("p", writer, "graphicFrame");
                writer.writeEndElement();
            }
            if (this.cx4Graphic != null) {
                writer.writeStartElement("mc", "Choice", null);
                writer.writeNamespace("xmlns", "cx4", null, "http://schemas.microsoft.com/office/drawing/2016/5/10/chartex");
                writer.writeAttribute("Requires", "cx4");
                this.cx4Graphic.writeElement("p", writer, "graphicFrame");
                writer.writeEndElement();
            }
            if (this.contentPart != null) {
                writer.writeStartElement("mc", "Choice", null);
                writer.writeNamespace("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
                writer.writeAttribute("Requires", "p14");
                this.contentPart.writeElement("p", writer, "contentPart");
                writer.writeEndElement();
            }
            if (this.pictureShape != null) {
                writer.writeStartElement("mc", "Fallback", null);
                this.pictureShape.writeElement(prefix, writer, "pic");
                writer.writeEndElement();
            }
            writer.writeEndElement();
        } else if (this.pictureShape != null) {
            // Without extended content the shape is written directly as pic, with no wrapper.
            this.pictureShape.writeElement(prefix, writer, "pic");
        }
    }

    public final PictureShape4 createPictureShape() {
        // Only one plain shape is allowed, so this throws for a Picture read as a plain picture or
        // after an earlier call.
        if (this.pictureShape != null) {
            throw new InvalidOperationException("Only one <pic> element can be added.");
        }
        this.pictureShape = new PictureShape4();
        return this.pictureShape;
    }

    /**
     * Returns null when the entry holds only an extended form and no shape was created.
     */
    public final PictureShape4 getPictureShape() {
        return this.pictureShape;
    }
}
