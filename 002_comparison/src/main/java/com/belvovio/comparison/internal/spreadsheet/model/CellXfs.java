/*
 * Holds the list of CellFormat entries and reads and writes them as xf elements with an optional
 * count attribute. Reading appends one CellFormat per xf child in document order and skips any
 * other child. Callers can also add entries through the factory returned by getFactory, whose
 * create appends a new CellFormat to the same list, and can set count with setCount. write emits
 * count only when it converts to a value other than the default, then each entry as xf in list
 * order.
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

public class CellXfs extends FormElementBase
{
    /**
     * Defaults to 0xFFFFFFFFL; it is changed only by the attribute or by setCount, never by the
     * list size.
     */
    private long count;
    private ItemList<CellFormat> xfs;
    private CellFormat.Factory factory;
    private CellFormat.Handler itemHandler;

    @Override
    protected void readContent(XmlReader xr)
    {
        String elemName = xr.getName();

        parseAttributes(xr);

        if (xr.isEmptyElement())
            return;

        boolean skipRead = false;
        // skipRead makes the test after a skipped child check isAtEnd instead of calling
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
                        CellFormat val = new CellFormat(xr);
                        // A CellFormat's position in xfs is its position in the written output.
                        xfs.addItem(val);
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
                    // The attribute text is normalized and converted through BitOps; other names
                    // have no case and are ignored.
                    count = BitOps.convert(ValueConverter.normalize(xr.getValue()), 11);
                    break;
                }
            }
        }
        xr.moveToContent();
    }

    public CellXfs(XmlReader xr)
    {
        readElement(xr);
    }

    public CellXfs()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        count = 0xFFFFFFFFL;
        xfs = new ItemList<CellFormat>();
    }

    @Override
    protected void initChildren()
    {
        // create goes through CellXfs.this to newXf, so every format made by this factory is added
        // to this instance's list.
        this.factory = new CellFormat.Factory()
        {
            @Override
            public CellFormat create()
            {
                return CellXfs.this.newXf();
            }
        };
        this.itemHandler = new CellFormat.Handler()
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

        // Example: setCount(0xFFFFFFFFL) leaves the attribute out, while any value that converts
        // differently from the default is written through formatLong.
        if (BitOps.convert(count, 10) != BitOps.convert(0xFFFFFFFFL, 10)) xw.writeAttribute("count", ValueConverter.formatLong(count));

        for (CellFormat elem : xfs)
        {
            // Each entry is written with the fixed ssml prefix and the name xf.
            elem.write("ssml", xw, "xf");
        }

        xw.writeEndElement();
    }

    public CellFormat.Factory getFactory()
    {
        return this.factory;
    }

    private CellFormat newXf()
    {
        // Built with the no-argument constructor and appended at the end, after any entries
        // already read or created.
        CellFormat val = new CellFormat();
        xfs.addItem(val);
        return val;
    }

    public void setCount(long count)
    {
        // Stores the value as given; write emits it unless it matches the default after
        // conversion.
        this.count = count;
    }

    private final static NameIndex attributes = new NameIndex("xf", "count");

    public static abstract class XfVisitor extends ElementBase
    {
        public abstract void visit(CellXfs item);
    }

    public static abstract class XfFactory extends ElementBase
    {
    }
}
