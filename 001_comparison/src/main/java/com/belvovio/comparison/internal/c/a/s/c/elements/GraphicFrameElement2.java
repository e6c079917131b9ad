/*
 * Reads a frame element with two attributes, a macro string and a published flag, and three child
 * elements: non-visual properties, a 2D transform and graphic data. One name table serves both
 * steps: the attribute handler answers positions 0 and 1, and the child handler answers positions
 * 2 to 4. writeElement emits each attribute when set and then the three children in a fixed order.
 * The three overrides hand those same child objects to the base class.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.support.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.core.api.support.system.array.xml.ValueConverter;

public class GraphicFrameElement2 extends AbstractContainerElement2
{
    private String macro;
    private boolean published;
    private NonVisualProperties4 nonVisualGraphicFrameProps;
    private Transform2D2 transform;
    private GraphicDataElement2 graphic;

    /**
     * Positions 0 and 1 are attribute names, and 2 to 4 are child element names. An attribute
     * called "xfrm" or a child called "macro" matches the table but falls to the default, so it is
     * not handled.
     */
    private final static NameIndex GRAPHIC_FRAME_ATTRIBUTES = new NameIndex(
            "macro",
            "fPublished",
            "nvGraphicFramePr",
            "xfrm",
            "graphic");

    public GraphicFrameElement2(XmlReader reader)
    {
        this.initFields();
        this.parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (GRAPHIC_FRAME_ATTRIBUTES.indexOf(name))
                {
                case 0:
                    macro = value;
                    return true;

                case 1:
                    // Text conversion is left to ValueConverter.parseBoolean; the result replaces
                    // the default false set by initFields.
                    published = ValueConverter.parseBoolean(value);
                    return true;
                }

                return false;
            }
        });

        // Children are read after attributes, and a repeated child replaces the object read before
        // it.
        this.parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                switch (GRAPHIC_FRAME_ATTRIBUTES.indexOf(reader.getLocalName()))
                {
                case 2:
                    nonVisualGraphicFrameProps = new NonVisualProperties4(reader);
                    break;

                case 3:
                    transform = new Transform2D2(reader);
                    break;

                case 4:
                    graphic = new GraphicDataElement2(reader);
                    break;


                default:
                    return false;
                }

                return true;
            }
        });
    }

    /**
     * Creates empty children, so a frame built in code has all three ready for writeElement.
     */
    public GraphicFrameElement2()
    {
        this.initFields();
        nonVisualGraphicFrameProps = new NonVisualProperties4();
        transform = new Transform2D2();
        graphic = new GraphicDataElement2();
    }

    private void initFields()
    {
        published = false;
    }

    @Override
    public void writeElement(String name, XmlWriter w, String defaultNs)
    {
        w.writeStartElement(name, defaultNs, null);
        if (macro != null)
            w.writeAttributeString("macro", macro);
        // Only true reaches this write, so the attribute always comes out as "1"; false and absent
        // both leave it off.
        if (published)
            w.writeAttributeString("fPublished", published ? "1" : "0");
        // Children are written in a fixed order whatever order they were read in. Each call passes
        // "cdr" or "a" as the first argument and the child's element name as the third.
        nonVisualGraphicFrameProps.writeElement("cdr", w, "nvGraphicFramePr");
        transform.writeElement("cdr", w, "xfrm");
        graphic.writeElement("a", w, "graphic");
        w.writeEndElement();
    }

    /**
     * getFillChild, getLineChild and getEffectChild return the stored non-visual properties,
     * transform and graphic data objects themselves.
     */
    @Override
    public AbstractChartElement getFillChild()
    {
        return nonVisualGraphicFrameProps;
    }

    @Override
    public Transform2D2 getLineChild()
    {
        return transform;
    }

    @Override
    public GraphicDataElement2 getEffectChild()
    {
        return graphic;
    }
}
