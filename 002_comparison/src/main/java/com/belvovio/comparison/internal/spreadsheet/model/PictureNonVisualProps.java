/*
 * Groups the non-visual parts of a picture: cNvPr drawing properties and cNvPicPr picture
 * properties. Each of these children is parsed by its own class when it appears, and any other
 * child is skipped. write emits the wrapper and then both children with the cdr prefix in that
 * order, whatever order they were read in. The getters return the two objects this instance holds.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.lib.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.xml.XmlWriter;

public class PictureNonVisualProps extends PictureNonVisualBase {

    @Override
    protected void readContent(XmlReader reader) {
        final String elementName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean readNextElement = false;
        // As in the other readers, readNextElement keeps the loop from reading past the node that
        // skip() has already moved to.
        while (((readNextElement && !reader.isEof()) || reader.read()) && !(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName))) {
            readNextElement = false;
            if (reader.getNodeType() == 1) {
                switch (NV_PIC_PROPS_CHILDREN.indexOf(reader.getLocalName())) {
                    // A repeated cNvPr replaces the earlier object, so the last one read is kept.
                    case 0: drawingProps = new NonVisualDrawingProps(reader); break;
                    case 1: pictureProps = new NonVisualPictureProps(reader); break;
                    default: reader.skip(); readNextElement = true; break;                    
                }
            }
        }
    }
    
    private void readAttributes(XmlReader reader)
    {
        // No attributes present.
    }

    public PictureNonVisualProps(XmlReader reader) {
        // Creating both children before parsing means write, which uses them without null checks,
        // has an object even when the XML lacks cNvPr or cNvPicPr.
        this.initLinks();
        this.readElement(reader);
    }

    public PictureNonVisualProps() {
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
        pictureProps = new NonVisualPictureProps();
    }

    @Override
    public void write(String nsPrefix, XmlWriter writer, String name) {
        // The wrapper takes the caller's prefix, but the children are always written with cdr.
        writer.writeStartElement(nsPrefix, name, null);
        drawingProps.write("cdr", writer, "cNvPr");
        pictureProps.write("cdr", writer, "cNvPicPr");
        writer.writeEndElement();
    }

    @Override
    public NonVisualDrawingProps getDrawingProps() {
        return drawingProps;
    }

    @Override
    public NonVisualPictureProps getPictureProps() {
        return pictureProps;
    }

    private NonVisualDrawingProps drawingProps;
    private NonVisualPictureProps pictureProps;

    private static final NameIndex NV_PIC_PROPS_CHILDREN = new NameIndex("cNvPr", "cNvPicPr");
}
