/*
 * Walks the change entries of a RevisionList and splits the span from head to tail into
 * consecutive pieces, one per hasNext call. Each piece becomes a fresh ShapeState whose origin and
 * anchor bound the piece, whose owner is the entry it lies in and whose line style comes from the
 * subclass's computeBridge. lastKey marks where the next piece starts and moves forward after each
 * piece; the walk ends when it reaches endKey or the entries run out.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.layout5.runtime.collections.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.types.Bound;
import com.belvovio.comparison.internal.layout5.runtime.types.DateTime;

abstract class PairingIterator extends Cursor2<ShapeState>
{
	
	private DateTime lastKey = new DateTime();
	private DateTime getLastKey()
	{
		return lastKey;
	}
	private void setLastKey(DateTime value)
	{
		lastKey = value;
	}
	
	private final DateTime endKey = new DateTime();
	private DateTime getEndKey()
	{
		return endKey;
	}
	
	private final int mode;

    private final boolean fixed;
    private CloseableIterator<ValueWrapper> cursor;
    private final DateTime startKey = new DateTime();

    private final RevisionList source;
    protected PairingIterator(RevisionList changes, DateTime head, DateTime tail, int mode)
    {
        if (changes == null) throw new ArgumentNullException(StringDecoder2.decode(new byte[]{}));
        setValue(new ShapeState());
        source = changes;

        // Copy segment boundaries
        head.copyTo(startKey);
        head.copyTo(getLastKey());
        tail.copyTo(getEndKey());

        this.mode = mode;
        // fixed is true when no entry ends after head, and it makes isDone report completion at
        // once.
        fixed = !initCursor();
    }
    @Override
    protected final void onClose(boolean closing)
    {
        super.onClose(closing);

        // The change cursor is disposed only on a real close, not when closing is false.
        if (closing == true && cursor != null) cursor.dispose();
    }
    protected abstract Bound computeBridge(DateTime from, DateTime to, int mode);

    @Override
    public final boolean hasNext()
    {
    	ValueWrapper next;
        // Terminal states
        if (DateTime.areEqual(startKey, ValueWrapper.minDate) || DateTime.isAfter(startKey, ValueWrapper.maxDate))
        {
            setValue(new ShapeState());
            return false;
        }

        next = cursor.next();

        if (DateTime.notBefore(getLastKey(), getEndKey()) || next == null)
        {
            setValue(new ShapeState());
            return false;
        }

        // The current entry reaches past the tail, so the piece is clipped at endKey and lastKey
        // becomes endKey, which ends the walk on the next call.
        if (DateTime.notAfter(getEndKey(), next.getEndDate()))
        {
            Bound link = computeBridge(getLastKey().copy(), getEndKey().copy(), mode);
            setValue(new ShapeState());

            next().setOrigin(getLastKey().copy());
            next().setAnchor(getEndKey().copy());
            next().setOwner(next);
            next().setLineStyle(link.copy());

            setLastKey(getEndKey().copy());
        }

        else
        {
            // The entry ends before the tail, so the piece stops at the entry's end and the cursor
            // moves on. With times as plain numbers, head 10, tail 30 and entries ending 15 and 40
            // give 10–15, then 15–30, then false.
            Bound link =computeBridge(getLastKey().copy(), next.getEndDate().copy(), mode).copy();
            setValue(new ShapeState());
            
        
            next().setOrigin(getLastKey().copy());
            next().setAnchor(next.getEndDate().copy());
            next().setOwner(next);
            next().setLineStyle(link.copy());

            setLastKey(next.getEndDate());
            cursor.hasNext();
        }
        return true;
    }
    private boolean initCursor()
    {
        cursor = source.getContent().getChanges().createIterator();
        if (!seekTo(cursor, startKey.copy())) return false;

        return true;
    }
    public final boolean isDone()
    {
       return fixed || DateTime.notBefore(getLastKey(),getEndKey());
    }

    private static boolean seekTo(CloseableIterator<ValueWrapper> cursor, DateTime offset)
    {
        // Calls hasNext to advance and next to read the current entry, the same pairing that
        // hasNext above relies on.
        if (!cursor.hasNext() || cursor.next() == null )
            return false;

        // Skip entries that end at or before the offset
        while (DateTime.notBefore(offset, cursor.next().getEndDate()))
            if (!cursor.hasNext() || cursor.next() == null) return false;

        return cursor.next() != null;
    }
}
