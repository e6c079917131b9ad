/*
 * Builds a table of bit-mask patterns keyed by integer ids. For a byte slice, it adds a frame
 * reference to the session bounds for every id whose pattern matches. The constructor fills the
 * table once from the record map of the predicate's first slot, and dispatch can then run any
 * number of times against that table.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;
import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.system.collections.KeyValuePair;
import com.belvovio.comparison.internal.layout5.system.defaults.Disposable;

final class HandlerRegistry
{
    private IntegerMap<Integer, BitMaskPattern> handlers;

    public HandlerRegistry(FourSlotHolder predicate)
    {
        if (predicate == null)
        {
            throw new ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        }
        IndexedRecordMap dict = predicate.getFirst().getRecordMap();
        ListAdapter ids = IntegerTables.getQuinaryTable();
        this.setHandlers(new CacheMap<Integer, BitMaskPattern>(ids.size()));
        // Each id is reverse-coded to find its pattern in the record map, but the stored key stays
        // the original id, which dispatch later uses as the frame index.
        for (int i = 0; i < ids.size(); ++i)
        {
            int item = (Integer) ids.get(i);
            int idx = LookupTable2.getInstance().reverseCode(item);
            BitMaskPattern value = dict.getEntryOrThrow(idx);
            this.getHandlers().addItem(Integer.valueOf(item), value.copy());
        }
    }

    // Uses the existing frame for the index or creates an attached one.
    private CellTarget frameAt(ComparisonSession session, int index)
    {
        Element2 frame = session.getOptions().getFrames().getFrame(index);
        if (frame == null)
        {
            frame = Element2.createAttached(session.getOptions(), index);
        }
        return frame.createRefChecked(true);
    }

    private IntegerMap<Integer, BitMaskPattern> getHandlers()
    {
        return this.handlers;
    }

    private void setHandlers(IntegerMap<Integer, BitMaskPattern> value)
    {
        this.handlers = value;
    }

    public final void dispatch(ComparisonSession session, ByteSlice data)
    {
        Iterator enumerator = getHandlers().nativeIterator();
        try
        {
            while (enumerator.hasNext())
            {
                KeyValuePair entry = (KeyValuePair) enumerator.next();
                // Every matching entry adds one frame, in the map's iteration order, so a slice
                // that matches three patterns adds three references.
                if (((BitMaskPattern) entry.getValue()).matches(data.copy()))
                {
                    int id = (Integer) entry.getKey();
                    session.getBounds().addItem(frameAt(session, id));
                }
            }
        }
        finally
        {
            // The iterator is disposed even when matching or frame creation throws.
            if (enumerator != null)
            {
                ((Disposable) enumerator).dispose();
            }
        }
    }
}
