/*
 * Holds the two children of a picture shape, a non-visual drawing properties block and a picture
 * properties block, parsing them from a reader and writing them back. Both fields start as empty
 * default objects and parsing only replaces them, so writeElement always writes both children. The
 * overridden getFill and getStroke return these two blocks and never return null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.types.XmlReader;

public class PictureShape extends ShapeFillBase {
    private NonVisualDrawingProps nonVisualProps;
    private PicturePropertiesElement pictureProps;
    private static final NameIndex attributes = new NameIndex("cNvPr", "cNvPicPr");

    public PictureShape(XmlReader xmlReader) {
        this.nonVisualProps = new NonVisualDrawingProps();
        this.pictureProps = new PicturePropertiesElement();
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Names other than cNvPr and cNvPicPr return false as not handled; a repeated
                // child replaces the one read earlier.
                switch (attributes.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        nonVisualProps = new NonVisualDrawingProps(xmlReader);
                        break;
                    }
                    case 1: {
                        pictureProps = new PicturePropertiesElement(xmlReader);
                        break;
                    }
                    default:{
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public PictureShape() {
        this.nonVisualProps = new NonVisualDrawingProps();
        this.pictureProps = new PicturePropertiesElement();
    }

    /**
     * Both children are written under the cdr prefix in fixed order, cNvPr then cNvPicPr.
     */
    @Override
    public void  writeElement (String string, XmlWriter xmlWriter, String string2) {
        xmlWriter.writeStartElement(string, string2, null);
        this.nonVisualProps.writeElement("cdr", xmlWriter, "cNvPr");
        this.pictureProps.writeElement("cdr", xmlWriter, "cNvPicPr");
        xmlWriter.writeEndElement();
    }

    @Override
    public NonVisualDrawingProps getFill() {
        return this.nonVisualProps;
    }

    @Override
    public PicturePropertiesElement getStroke() {
        return this.pictureProps;
    }
}
