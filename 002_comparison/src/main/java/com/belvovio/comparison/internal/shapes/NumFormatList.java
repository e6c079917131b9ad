/*
 * Keeps an ordered list of NumFormat entries for a workbook writer and moves them to and from
 * numFmt elements in the SpreadsheetML main namespace. loadFormats appends one entry per child
 * element, and saveFormats writes one child per entry in list order. NumFormatListConverter fills
 * or drains the same list from the model's format list.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.core.office.shapes.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.office.shapes.collections.generic.SetFontFamilyOp;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.Disposable;
import com.belvovio.comparison.internal.core.office.shapes.system.util.BitOps;
import com.belvovio.comparison.internal.spreadsheet.schema.NumFmtFactory;
import com.belvovio.comparison.internal.spreadsheet.schema.XmlElement;

import java.util.Iterator;

class NumFormatList implements ElementList<NumFormat>
{
    private ItemList<NumFormat> items;
    private XlsxWorkbookWriter owner;
    
    NumFormatList(final XlsxWorkbookWriter owner) {
        this.items = new ItemList<NumFormat>();
        this.owner = owner;
    }
    
    public int count() {
        return this.items.size();
    }
    
    void add(final NumFormat item) {
        this.items.addItem(item);
    }
    
    void loadFormats(final XmlElement root) {
        if (root == null) {
            return;
        }
        // Children are matched by local name and namespace, and each must be a NumFmtFactory for
        // the cast.
        final XmlElement[] elements = root.findChildren("numFmt", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
        for (int i = 0; i < elements.length; ++i) {
            final NumFmtFactory factory = (NumFmtFactory)elements[i];
            final NumFormat item = new NumFormat();
            item.loadFrom(factory);
            // Entries are appended without clearing, so loading twice duplicates every format.
            this.items.addItem(item);
        }
    }
    
    void saveFormats(final XmlElement root) {
        final SetFontFamilyOp<NumFormat> iterator = this.items.newIterator();
        try {
            while (iterator.hasNext()) {
                final NumFormat item = iterator.next();
                final NumFmtFactory factory = (NumFmtFactory)root.createChild("numFmt", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
                // The prefix is set to empty before the values are copied onto the new child.
                factory.setPrefix("");
                item.saveTo(factory);
            }
        }
        finally {
            // The iterator is disposed in finally even if a cast or save fails partway, but only
            // when it implements Disposable.
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
    }

    @Override
    public SetFontFamilyOp<NumFormat> createIterator() {
        // Each call returns a new iterator over the list; toIterable and iterator take this same
        // path.
        return this.items.newIterator();
    }

    @Override
    public ItemIterator toIterable() { return createIterator(); }

    @Override
    public Iterator iterator() { return createIterator(); }
}
