/*
 * Keeps an ordered list of CellFormatEntry objects for a workbook's cell formats. readFrom appends
 * one entry per xf child of the given element, and writeTo emits one xf child per entry in list
 * order. add, get and the iterators give direct access to the same list.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.shapes.collections.generic.ElementList;
import com.belvovio.comparison.internal.shapes.collections.generic.GenericIterator;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.schema.CellFormat;
import com.belvovio.comparison.internal.spreadsheet.schema.XmlElement;
import com.belvovio.comparison.internal.shapes.system.lang.BitOps;
import com.belvovio.comparison.internal.shapes.system.util.Disposable;

import java.util.Iterator;

class CellFormatCollection implements ElementList<CellFormatEntry>
{
    /**
     * Backing list; its order sets the indexes used by get and returned by add.
     */
    private ItemList<CellFormatEntry> items = new ItemList<CellFormatEntry>();
    private XlsxWorkbookWriter workbook;
    
    CellFormatCollection(XlsxWorkbookWriter workbook)
    {
        this.workbook = workbook;
    }
    
    public int size()
    {
        return items.size();
    }
    
    public CellFormatEntry get(int i)
    {
        return items.get_Item(i);
    }

    /**
     * Appends the item, then returns the position that indexOf reports for it.
     */
    int add(CellFormatEntry item)
    {
        items.addItem(item);
        return items.indexOf(item);
    }

    void readFrom(XmlElement cellStyles)
    {
        // A null element leaves the collection unchanged.
        if (cellStyles == null)
            return;
        
        // Selects the xf children in the SpreadsheetML main namespace, and each must be a
        // CellFormat or the cast below throws. Entries are appended after any already present;
        // nothing is cleared first.
        XmlElement[] formats = cellStyles.selectElements("xf", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
        
        for (int i = 0; i < formats.length; i++)
        {
            CellFormat element = (CellFormat)formats[i];
            
            CellFormatEntry entry = new CellFormatEntry();
            entry.readFrom(element);
            items.addItem(entry);
        }
    }

    void writeTo(XmlElement cellFormatSet)
    {
        GenericIterator<CellFormatEntry> enumerator = items.getIterator();
        try
        {
            while (enumerator.hasNext())
            {
            	CellFormatEntry entry = enumerator.next();

                XmlElement element = cellFormatSet.addElement("xf", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
                // An empty prefix writes the element in the default namespace instead of under a
                // prefix.
                element.setPrefix("");
                entry.writeTo((CellFormat)element);
            }
        }
        finally
        {
            // Runs in finally, so the iterator is disposed even when writing an entry throws;
            // dispose is called only if the iterator implements Disposable.
            if (BitOps.isInstance(enumerator, Disposable.class))
            {
                ((Disposable)enumerator).dispose();
            }
        }
    }

    @Override
    public GenericIterator<CellFormatEntry> elements()
    {
        return items.getIterator();
    }

	/**
	 * Both views return a fresh iterator over the same list as elements().
	 */
	@Override
	public ItemIterator itemIterator() {
		return elements();
	}
	
	@Override
	public Iterator iterator() {
		return elements();
	}
}
