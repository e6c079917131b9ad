/*
 * Models a graphic frame with two attributes (a macro string and a published flag) and three child
 * parts: non-visual properties, a 2D transform and graphic data. One NameIndex serves both passes.
 * The attribute handler answers only positions 0 and 1 and the child handler only 2 to 4, so a
 * name is claimed only in the role it is listed for. writeElement emits the children in a fixed
 * order whatever order they were read in.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class GraphicFrame extends OdfElementBase {
    private String macro;
    private boolean published;
    private NonVisualProps nonVisualProps;
    private Transform2D2 transform;
    private GraphicDataElement2 graphicData;
    /**
     * Positions 0 and 1 are attribute names and 2 to 4 are child element names; the switch cases
     * depend on this order.
     */
    private static final NameIndex NAMES = new NameIndex("macro", "fPublished", "nvGraphicFramePr", "xfrm", "graphic");

    /**
     * The default constructor builds empty instances of all three children, since writeElement
     * writes each of them unconditionally.
     */
    public GraphicFrame() {
        this.resetFields();
        this.nonVisualProps = new NonVisualProps();
        this.transform = new Transform2D2();
        this.graphicData = new GraphicDataElement2();
    }

    public GraphicFrame(final XmlReader reader) {
        this.resetFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (GraphicFrame.NAMES.indexOf(name)) {
                    case 0: {
                        GraphicFrame.this.macro = value;
                        return true;
                    }
                    case 1: {
                        // ValueConverter.parseBoolean turns the attribute text into the flag; when
                        // the attribute is absent, resetFields leaves it false.
                        GraphicFrame.this.published = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader current) {
                switch (GraphicFrame.NAMES.indexOf(reader.getLocalName())) {
                    case 2: {
                        GraphicFrame.this.nonVisualProps = new NonVisualProps(reader);
                        return true;
                    }
                    case 3: {
                        GraphicFrame.this.transform = new Transform2D2(reader);
                        return true;
                    }
                    case 4: {
                        GraphicFrame.this.graphicData = new GraphicDataElement2(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    private void resetFields() {
        this.published = false;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.macro != null) {
            writer.writeAttribute("macro", this.macro);
        }
        // Only true is written, so the value written here is always "1"; false is left to the
        // default.
        if (this.published) {
            writer.writeAttribute("fPublished", this.published ? "1" : "0");
        }
        // Children go out as nvGraphicFramePr, then xfrm (both with prefix "xdr"), then graphic
        // with prefix "a".
        this.nonVisualProps.writeElement("xdr", writer, "nvGraphicFramePr");
        this.transform.writeElement("xdr", writer, "xfrm");
        this.graphicData.writeElement("a", writer, "graphic");
        writer.writeEndElement();
    }

    public final Transform2D2 getTransform() {
        return this.transform;
    }
}
