/*
 * Holds the list of CellStyleXf entries and reads them from XML and writes them back. readContent
 * parses the count attribute and then appends one CellStyleXf for each cellStyle child in document
 * order, skipping any other child. write emits count only when it converts to a value different
 * from the default, then writes each entry as cellStyle in list order. count is stored as read and
 * never recomputed from the number of entries.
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

public class CellStyles extends FormElementBase
{
    /**
     * Defaults to 0xFFFFFFFFL, the value at which write omits the attribute.
     */
    private long count;
    private ItemList<CellStyleXf> cellStyles;
    private CellStyleXf.CellStyleXfFactory factory;
    private CellStyleXf.CellStyleXfHandler itemHandler;

    @Override
    protected void readContent(XmlReader xr)
    {
        String elemName = xr.getName();

        parseAttributes(xr);

        if (xr.isEmptyElement())
            return;

        boolean skipRead = false;
        // skipRead makes the test after a skipped child use isAtEnd rather than hasChildren.
        while ((skipRead && !xr.isAtEnd()) || xr.hasChildren())
        {
            skipRead = false;

            // node type 15: end element
            if (xr.getNodeType() == 15 && StringUtil.isSameName(xr.getName(), elemName))
                break;
            // node type 1: start element
            if (xr.getNodeType() == 1)
            {
                // "cellStyle" at index 0 is the only child name handled; "count" shares the table
                // but is matched only in parseAttributes, so a child named count is skipped.
                switch (attributes.indexOf(xr.getName()))
                {
                    case 0:
                    {
                        CellStyleXf val = new CellStyleXf(xr);
                        // Entries are appended in the order they appear, and that order is kept
                        // when they are written.
                        cellStyles.addItem(val);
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
                    // The value is normalized and converted through BitOps; any other attribute
                    // name has no case and is ignored.
                    count = BitOps.convert(ValueConverter.normalize(xr.getValue()), 11);
                    break;
                }
            }
        }
        xr.moveToContent();
    }

    public CellStyles(XmlReader xr)
    {
        readElement(xr);
    }

    public CellStyles()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        count = 0xFFFFFFFFL;
        // Replaces the list with an empty one, dropping any entries held before the reset.
        cellStyles = new ItemList<CellStyleXf>();
    }

    @Override
    protected void initChildren()
    {
        this.factory = new CellStyleXf.CellStyleXfFactory()
        {
        };
        this.itemHandler = new CellStyleXf.CellStyleXfHandler()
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

        // The field and 0xFFFFFFFFL go through the same conversion, so only a count that converts
        // differently from the default is written.
        if (BitOps.convert(count, 10) != BitOps.convert(0xFFFFFFFFL, 10)) xw.writeAttribute("count", ValueConverter.formatLong(count));

        for (CellStyleXf elem : cellStyles)
        {
            // Each entry is written with the fixed ssml prefix and the name cellStyle.
            elem.write("ssml", xw, "cellStyle");
        }

        xw.writeEndElement();
    }

    private final static NameIndex attributes = new NameIndex("cellStyle", "count");

    public static abstract class CellStyleVisitor extends ElementBase
    {
        public abstract void visit(CellStyles item);
    }

    public static abstract class CellStyleFactory extends ElementBase
    {
    }
}
