/*
 * Reads and writes a color-map element. Reading walks the children of the current element, hands
 * any clrMap child to the inherited ColorMap reader and skips every other child. Writing emits the
 * twelve theme-color slots from the inherited getters as color elements. Both constructors pass
 * false to the base constructor, then fill the values either from XML or through init.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.core.api.shapes.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.api.shapes.base.common.xml.XmlWriter;
import com.belvovio.comparison.internal.core.api.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.api.shapes.model.ColorHex;
import com.belvovio.comparison.internal.spreadsheet.model.ColorMap;

class ColorMapping extends ColorMap
{
    /**
     * Child names that readContent recognises; index 0 is clrMap, and any other name falls to the
     * default branch.
     */
    private static final NameIndex elementNames = new NameIndex("clrMap");

    public ColorMapping(XmlReader reader)
    {
        super(false);
        readElement(reader);
    }

    public ColorMapping()
    {
        super(false);
        init();
    }

    @Override
    protected void readContent(XmlReader reader)
    {
        // Kept so the loop can tell its own closing event apart from the closing event of a nested
        // child.
        String ownerName = reader.getLocalName();
        // An empty element has no children, so the values set up by the base constructor stay as
        // they are.
        if (reader.isEmptyElement())
            return;

        // After a skip the reader already stands on the next node, so no read is needed
        boolean skipReading = false;
        while ((skipReading && !reader.isEndOfElement()) || reader.hasNext())
        {
            skipReading = false;
            // Only event type 15 that carries the owner's own name ends the loop; the same event
            // for a nested element of another name does not.
            if ((reader.getEventType() == 15) && StringUtil.isSame(reader.getLocalName(), ownerName))
                return;

            if (reader.getEventType() == 1)
            {
                switch (elementNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        super.readContent(reader);
                        break;
                    default:
                        reader.skip();
                        skipReading = true;
                        break;
                }
            }
        }
    }

    @Override
    public void write(String ns, XmlWriter writer, String name)
    {
        // Children are written in this fixed order, bg1 first and folHlink last, and each color
        // goes through ColorHex.toHex.
        writer.writeStartElement(ns, name, null);
        // Declares the a prefix on this element itself, so the output carries its own namespace
        // binding.
        writer.writeAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        writer.writeColorElement("bg1", ColorHex.toHex(getBackground1()));
        writer.writeColorElement("tx1", ColorHex.toHex(getText1()));
        writer.writeColorElement("bg2", ColorHex.toHex(getBackground2()));
        writer.writeColorElement("tx2", ColorHex.toHex(getText2()));
        writer.writeColorElement("accent1", ColorHex.toHex(getAccent1()));
        writer.writeColorElement("accent2", ColorHex.toHex(getAccent2()));
        writer.writeColorElement("accent3", ColorHex.toHex(getAccent3()));
        writer.writeColorElement("accent4", ColorHex.toHex(getAccent4()));
        writer.writeColorElement("accent5", ColorHex.toHex(getAccent5()));
        writer.writeColorElement("accent6", ColorHex.toHex(getAccent6()));
        writer.writeColorElement("hlink", ColorHex.toHex(getHyperlink()));
        writer.writeColorElement("folHlink", ColorHex.toHex(getFollowedHyperlink()));
        writer.writeEndElement();
    }
}
