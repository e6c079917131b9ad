/*
 * Document-level container holding a trailer dictionary and a map from ObjectId to XrefEntry.
 * dispose walks every cross-reference entry, releases the decoded buffers of values that are
 * FilteredStream instances, and then marks the document disposed.
 */
package com.belvovio.comparison.internal.pdf.objects;

import com.belvovio.comparison.internal.generic.collections.Dictionary2;
import com.belvovio.comparison.internal.generic.collections.ItemList;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class PdfDocument extends PdfObject implements Disposable
{
    private final Dictionary2<ObjectId, Long> objectOffsets = new Dictionary2<ObjectId, Long>();
    private final ItemList<FilteredStream> streams = new ItemList<FilteredStream>();
    private PdfDictionary trailer;

    public final PdfDictionary getTrailer()
    {
        return trailer;
    }

    public final void setTrailer(PdfDictionary trailer)
    {
        this.trailer = trailer;
    }

    private Dictionary2<ObjectId, XrefEntry> xrefMap;

    private boolean disposed;

    public final boolean isDisposed()
    {
        return disposed;
    }

    private void setDisposed(boolean value)
    {
        this.disposed = value;
    }

    public PdfDocument()
    {
        xrefMap = new Dictionary2<ObjectId, XrefEntry>();
    }

    @Override
    public final void dispose()
    {
        Iterator iterator = xrefMap.valueCollection().createIterator();
        try
        {
            while (iterator.hasNext())
            {
                XrefEntry entry = (XrefEntry) iterator.next();
                // Entries with a null value, such as those built from offset and generation, are
                // skipped, as are non-stream values.
                if (entry.getValue() != null && TypeChecks.isInstance(entry.getValue(), FilteredStream.class))
                {
                    ((FilteredStream) entry.getValue()).dispose();
                }
            }
        }
        finally
        {
            // The iterator is released even if a stream's dispose throws, but the disposed flag is
            // then left false.
            if (TypeChecks.isAssignable(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        setDisposed(true);
    }
}
