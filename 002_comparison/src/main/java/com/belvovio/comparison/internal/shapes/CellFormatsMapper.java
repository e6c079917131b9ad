/*
 * Converts between a CellFormatCollection and a spreadsheet model CellFormats through
 * CellFormatConverter. Despite the parameter names, read fills the collection from the model, and
 * write builds model entries from the collection.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.GenericIterator;
import com.belvovio.comparison.internal.shapes.model.CellFormat;
import com.belvovio.comparison.internal.spreadsheet.model.CellFormats;
import com.belvovio.comparison.internal.shapes.system.lang.BitOps;
import com.belvovio.comparison.internal.shapes.system.util.Disposable;

class CellFormatsMapper
{
    public static void read(CellFormatCollection source, CellFormats target)
    {
        // A null model adds nothing; otherwise each model format becomes a new entry appended to
        // source.
        if (target==null) return;
        for (CellFormat format : target.getFormats())
        {
            CellFormatEntry entry = new CellFormatEntry();
            CellFormatConverter.load(entry, format);
            source.add(entry);
        }
    }
    
    public static void write(CellFormatCollection source, CellFormats target)
    {
        if (source==null) return;
        // The count comes from the collection's size and is set before any format is added; target
        // must not be null.
        target.setCount(BitOps.convert(source.size(), 9));
        GenericIterator<CellFormatEntry> enumerator = source.elements();
        try
        {
            while (enumerator.hasNext())
            {
                CellFormatEntry item = enumerator.next();
                // Each entry gets a new model format from the target's factory, which
                // CellFormatConverter.store then fills.
                CellFormat format = target.getFactory().addNew();
                CellFormatConverter.store(item, format);
            }
            
        }
        finally
        {
            if (BitOps.isInstance(enumerator, Disposable.class))
            {
                ((Disposable)enumerator).dispose();
            }
        }
    }
}
