/*
 * Holds a single cell reference read from the r attribute and writes it back as an element with
 * that attribute and no children. Any child element found while reading is skipped.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.engine.spreadsheet.system.helpers.NameIndex;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.ElementBase;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.StringUtil;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.xml.XmlWriter;

public class CellWatch extends FormElementBase
{
    /**
     * The raw attribute text, stored without conversion; resetDefaults does not touch it.
     */
    private String reference;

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
                // The table holds only "r" and the switch has only a default, so every child, even
                // one named r, is skipped.
                switch (attributes.indexOf(xr.getName()))
                {
                    default:
                    {
                        xr.skipElement();
                        // Makes the next loop test use isAtEnd instead of hasChildren after a
                        // skipped child.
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
            switch (attributes.indexOf(getAttributeName(xr)))
            {
                case 0:
                {
                    // Stored exactly as given, with no normalization.
                    reference = xr.getValue();
                    break;
                }
            }
        }
        xr.moveToContent();
    }

    public CellWatch(XmlReader xr)
    {
        readElement(xr);
    }

    public CellWatch()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {

    }

    @Override
    protected void initChildren()
    {

    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String nsPrefix, XmlWriter xw, String elemName)
    {
        xw.writeStartElement(nsPrefix, elemName, null);

        // Written on every call, with no comparison against a default, so every written element
        // carries an r attribute.
        xw.writeAttribute("r", reference);

        xw.writeEndElement();
    }

    /**
     * A one-entry table used for both attribute and child lookups.
     */
    private final static NameIndex attributes = new NameIndex("r");

    public static abstract class CellWatchVisitor extends ElementBase
    {
    }

    public static abstract class CellWatchFactory extends ElementBase
    {
    }
}
