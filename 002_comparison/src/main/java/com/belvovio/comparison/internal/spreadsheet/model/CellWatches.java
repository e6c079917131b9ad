/*
 * Collects cell watch entries. Each cellWatch child is read into a CellWatch and appended in
 * document order, and any other child is skipped. write emits the wrapper element followed by each
 * entry as cellWatch, and no attributes are read or written.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.engine.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.helpers.NameIndex;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.ElementBase;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.StringUtil;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.xml.XmlWriter;

public class CellWatches extends FormElementBase
{
    /**
     * Created empty by resetDefaults; readContent appends to it.
     */
    private ItemList<CellWatch> watches;
    private CellWatch.CellWatchFactory factory;
    private CellWatch.CellWatchVisitor itemHandler;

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
                // Index 0 is "cellWatch", the only name in the table; any other child falls into
                // default.
                switch (attributes.indexOf(xr.getName()))
                {
                    case 0:
                    {
                        CellWatch val = new CellWatch(xr);
                        // Appended in document order; entries with the same reference are all
                        // kept.
                        watches.addItem(val);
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

    // this element has no attributes to read
    private void parseAttributes(XmlReader xr)
    {
    }

    public CellWatches(XmlReader xr)
    {
        readElement(xr);
    }

    public CellWatches()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // Replaces any earlier list, so a reset forgets entries read before it.
        watches = new ItemList<CellWatch>();
    }

    @Override
    protected void initChildren()
    {
        this.factory = new CellWatch.CellWatchFactory()
        {
        };
        // The handler field is typed as CellWatch.CellWatchVisitor and is given an empty anonymous
        // subclass here.
        this.itemHandler = new CellWatch.CellWatchVisitor()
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
        // The element is written even when the list is empty, and is then an element with no
        // children.
        xw.writeStartElement(nsPrefix, elemName, null);

        for (CellWatch elem : watches)
        {
            // Each entry gets the fixed ssml prefix, whatever nsPrefix the wrapper uses.
            elem.write("ssml", xw, "cellWatch");
        }

        xw.writeEndElement();
    }

    private final static NameIndex attributes = new NameIndex("cellWatch");

    public static abstract class CellWatchesVisitor extends ElementBase
    {
        public abstract void visit(CellWatches item);
    }

    public static abstract class CellWatchesFactory extends ElementBase
    {
    }
}
