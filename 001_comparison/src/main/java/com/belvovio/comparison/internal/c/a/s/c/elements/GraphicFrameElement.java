/*
 * Reads and writes a presentation graphic frame made of four children: non-visual properties, a
 * transform, the graphic data and an optional extension list. It reads no attributes, and the
 * reader constructor only assigns child elements matched by local name. writeTo declares the
 * presentation namespace on the start element when the writer does not already map it to "p", then
 * writes the children with the "p" and "a" prefixes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.docs.system.array.xml.XmlReader;

public class GraphicFrameElement extends AbstractContainerElement2
{
    private NonVisualGraphicFrameProperties nvGraphicFramePr;
    private Transform2D2 xfrm;
    private GraphicDataElement2 graphic;
    private ModifiableExtensionList extLst;
    /**
     * Holds only child local names, and the position of each name is its case number in the child
     * handler.
     */
    private static final NameIndex ATTRIBUTE_NAMES;

    public GraphicFrameElement(final XmlReader reader) {
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        GraphicFrameElement.this.nvGraphicFramePr = new NonVisualGraphicFrameProperties(reader);
                        break;
                    }
                    case 1: {
                        GraphicFrameElement.this.xfrm = new Transform2D2(reader);
                        break;
                    }
                    case 2: {
                        GraphicFrameElement.this.graphic = new GraphicDataElement2(reader);
                        break;
                    }
                    case 3: {
                        GraphicFrameElement.this.extLst = new ModifiableExtensionList(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Creates the three children that writeTo writes without null checks, while extLst stays null
     * until set.
     */
    public GraphicFrameElement() {
        this.nvGraphicFramePr = new NonVisualGraphicFrameProperties();
        this.xfrm = new Transform2D2();
        this.graphic = new GraphicDataElement2();
    }

    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String localName) {
        // If "p" is not already bound to the presentation namespace, the start element carries
        // that namespace URI. Otherwise null is passed and the existing binding is reused, so the
        // "p" prefix used for the children below keeps resolving to this namespace.
        if (!"p".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/presentationml/2006/main"))) {
            writer.writeStartElement(prefix, localName, "http://schemas.openxmlformats.org/presentationml/2006/main");
        }
        else {
            writer.writeStartElement(prefix, localName, null);
        }
        this.nvGraphicFramePr.writeTo("p", writer, "nvGraphicFramePr");
        this.xfrm.writeTo("p", writer, "xfrm");
        this.graphic.writeTo("a", writer, "graphic");
        if (this.extLst != null) {
            this.extLst.writeTo("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    @Override
    public void setExtensionList(final ChildContainerElement extensionList) {
        // The cast throws ClassCastException if the argument is any other ChildContainerElement
        // type.
        this.extLst = (ModifiableExtensionList)extensionList;
    }

    /**
     * Returns the stored child itself, so callers edit the same object that writeTo later writes.
     */
    @Override
    public AbstractChartElement getFillChild() {
        return this.nvGraphicFramePr;
    }

    @Override
    public Transform2D2 getLineChild() {
        return this.xfrm;
    }

    @Override
    public GraphicDataElement2 getEffectChild() {
        return this.graphic;
    }

    @Override
    public ChildContainerElement getExtensionList() {
        return this.extLst;
    }

    static {
        ATTRIBUTE_NAMES = new NameIndex("nvGraphicFramePr", "xfrm", "graphic", "extLst");
    }
}
