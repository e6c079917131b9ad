/*
 * Reads one border edge element from XML into a style number and an optional Color2 child, and
 * writes it back out. readContent first parses the attributes and then walks the child elements
 * until the matching end tag. write emits the style attribute only when it differs from NONE, and
 * the color only when one was read.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.engine.spreadsheet.system.helpers.NameIndex;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.ElementBase;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.StringUtil;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.xml.XmlWriter;

public class BorderEdge extends FormElementBase
{
    /**
     * Holds the position of the style name in BorderStyles; resetDefaults sets it to NONE.
     */
    private int style;
    private Color2 color;
    private Color2.ColorBaseAlt2 factory;
    private Color2.ColorBase itemHandler;

    @Override
    protected void readContent(XmlReader xr)
    {
        String elemName = xr.getName();

        parseAttributes(xr);

        if (xr.isEmptyElement())
            return;

        boolean skipRead = false;
        while ((skipRead && !xr.isAtEnd()) || xr.hasChildren())
        {
            skipRead = false;

            // node type 15: end element
            if (xr.getNodeType() == 15 && StringUtil.isSameName(xr.getName(), elemName))
                break;
            // node type 1: start element
            if (xr.getNodeType() == 1)
            {
                // The same attributes table serves child names here and attribute names in
                // parseAttributes, so "color" at index 0 is the only child that is read; a child
                // element named "style" maps to 1, falls into default and is skipped.
                switch (attributes.indexOf(xr.getName()))
                {
                    case 0:
                    {
                        color = new Color2(xr);
                        break;
                    }
                    default:
                    {
                        xr.skipElement();
                        // Makes the next loop test check isAtEnd instead of calling hasChildren,
                        // so the node that is current after skipElement is examined as it is.
                        skipRead = true;
                        break;
                    }
                }
            }
        }
    }

    private void parseAttributes(XmlReader xr)
    {
        while (xr.moveToNextAttribute())
        {
            if ("xmlns".equals(xr.getCurrentAttributeName()))
            {
                continue;
            }
            // Only "style" at index 1 is read; an attribute named "color" maps to 0, which has no
            // case, and is ignored like any unknown name.
            switch (attributes.indexOf(getAttributeName(xr)))
            {
                case 1:
                {
                    style = BorderStyles.indexOf(xr.getValue());
                    break;
                }
            }
        }
        xr.moveToContent();
    }

    public BorderEdge(XmlReader xr)
    {
        readElement(xr);
    }

    public BorderEdge()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        style = NONE;
    }

    @Override
    protected void initChildren()
    {
        this.factory = new Color2.ColorBaseAlt2()
        {
        };
        this.itemHandler = new Color2.ColorBase()
        {
        };
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String nsPrefix, XmlWriter xw, String elemName)
    {
        xw.writeStartElement(nsPrefix, elemName, null);

        // Example: a style equal to NONE, as after resetDefaults, produces an element with no
        // style attribute at all.
        if (style != NONE) xw.writeAttribute("style", BorderStyles.nameOf(style));

        // The child is always written with the ssml prefix, whatever nsPrefix this element uses.
        if (color != null)
            color.write("ssml", xw, "color");

        xw.writeEndElement();
    }

    private final static NameIndex attributes = new NameIndex("color", "style");
    public static final int NONE = BorderStyles.indexOf("none");

    public static abstract class BorderEdgeVisitor extends ElementBase
    {
    }

    public static abstract class BorderEdgeFactory extends ElementBase
    {
    }
}
