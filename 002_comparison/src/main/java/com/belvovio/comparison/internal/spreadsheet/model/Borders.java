/*
 * Holds the list of border entries and reads them from XML and writes them back. readContent
 * parses the count attribute and then appends a new Border for every border child in document
 * order, skipping any other child. write emits count only when it differs from its default, then
 * each border in list order, so the read order survives a round trip. count is kept as read and is
 * not derived from the list size.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.engine.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.helpers.BitOps;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.helpers.NameIndex;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.ElementBase;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.StringUtil;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.xml.ValueConverter;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.xml.XmlWriter;

public class Borders extends FormElementBase
{
    /**
     * Defaults to 0xFFFFFFFFL in resetDefaults; write leaves the attribute out while it still has
     * that value.
     */
    private long count;
    private ItemList<Border> borders;
    private Border.Factory factory;
    private Border.Handler itemHandler;

    @Override
    protected void readContent(XmlReader xr)
    {
        String elemName = xr.getName();

        parseAttributes(xr);

        if (xr.isEmptyElement())
            return;

        boolean skipRead = false;
        // After a skipped child, skipRead makes this test check isAtEnd instead of calling
        // hasChildren.
        while ((skipRead && !xr.isAtEnd()) || xr.hasChildren())
        {
            skipRead = false;

            // node type 15: end element
            if (xr.getNodeType() == 15 && StringUtil.isSameName(xr.getName(), elemName))
                break;
            // node type 1: start element
            if (xr.getNodeType() == 1)
            {
                switch (attributes.indexOf(xr.getName()))
                {
                    case 0:
                    {
                        Border val = new Border(xr);
                        // Relies on resetDefaults having created the list; every border child is
                        // appended, so repeated entries are all kept.
                        borders.addItem(val);
                        break;
                    }
                    default:
                    {
                        xr.skipElement();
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
                case 1:
                {
                    // The attribute text is normalized and then converted through BitOps before it
                    // is stored.
                    count = BitOps.convert(ValueConverter.normalize(xr.getValue()), 11);
                    break;
                }
            }
        }
        xr.moveToContent();
    }

    public Borders(XmlReader xr)
    {
        readElement(xr);
    }

    public Borders()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        count = 0xFFFFFFFFL;
        // A fresh empty list, so any borders held before a reset are dropped.
        borders = new ItemList<Border>();
    }

    @Override
    protected void initChildren()
    {
        this.factory = new Border.Factory()
        {
        };
        this.itemHandler = new Border.Handler()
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

        // Both the field and the default pass through the same BitOps conversion, so a count that
        // converts to the same value as 0xFFFFFFFFL is not written.
        if (BitOps.convert(count, 10) != BitOps.convert(0xFFFFFFFFL, 10)) xw.writeAttribute("count", ValueConverter.formatLong(count));

        for (Border elem : borders)
        {
            // Children always get the ssml prefix, whatever nsPrefix this element is written with.
            elem.write("ssml", xw, "border");
        }

        xw.writeEndElement();
    }

    private final static NameIndex attributes = new NameIndex("border", "count");

    public static abstract class BordersVisitor extends ElementBase
    {
        public abstract void visit(Borders item);
    }

    public static abstract class BordersFactory extends ElementBase
    {
    }
}
