/*
 * Holds three non-visual property parts: drawing properties, locks and application data. Both
 * constructors first fill every part with a default object, and parsing then replaces any part
 * whose child element appears. So all three are always set, and writeTo can write each one without
 * checks, always as cNvPr, cNvGrpSpPr and nvPr in that order under the p prefix. The getters
 * override ChildElement, so callers can read these parts through that base type.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.doc.core.model.media.XmlOutputWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.doc.core.platform.runtime.xml.XmlInput;

public class NonVisualProperties extends ChildElement {
    private NonVisualDrawingProps nonVisualDrawing;
    private GroupShapeLocks nonVisualGroup;
    private PictureElement applicationNv;
    private static final NameIndex childNames = new NameIndex(new String[]{"cNvPr", "cNvGrpSpPr", "nvPr"});

    public NonVisualProperties(final XmlInput r) {
        // Defaults are set before parsing so a missing child still produces a written element; if
        // a child appears twice, the later one is kept.
        this.nonVisualDrawing = new NonVisualDrawingProps();
        this.nonVisualGroup = new GroupShapeLocks();
        this.applicationNv = new PictureElement();
        parseChildren(r, new ElementHandler() {
            @Override
            public boolean handleElement(XmlInput reader) {
                switch (NonVisualProperties.childNames.indexOf(r.getLocalName())) {
                    case 0:
                        NonVisualProperties.this.nonVisualDrawing = new NonVisualDrawingProps(r);
                        break;
                    case 1:
                        NonVisualProperties.this.nonVisualGroup = new GroupShapeLocks(r);
                        break;
                    case 2:
                        NonVisualProperties.this.applicationNv = new PictureElement(r);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public NonVisualProperties() {
        this.nonVisualDrawing = new NonVisualDrawingProps();
        this.nonVisualGroup = new GroupShapeLocks();
        this.applicationNv = new PictureElement();
    }

    @Override
    public void writeTo(String prefix, XmlOutputWriter writer, String childElementName) {
        writer.writeStartElement(prefix, childElementName, null);
        this.nonVisualDrawing.writeTo("p", writer, "cNvPr");
        this.nonVisualGroup.writeTo("p", writer, "cNvGrpSpPr");
        this.applicationNv.writeTo("p", writer, "nvPr");
        writer.writeEndElement();
    }

    @Override
    public NonVisualDrawingProps getNonVisualDrawing() {
        return this.nonVisualDrawing;
    }

    @Override
    public GroupShapeLocks getNonVisualGroup() {
        return this.nonVisualGroup;
    }

    @Override
    public PictureElement getApplicationNv() {
        return this.applicationNv;
    }
}
