package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.layout5.runtime.core.EmptyValues;

/**
 * Holds two offset tables, two record maps and a per-offset resolver, and turns an
 * offset into a {@link Size2}.
 * <p>
 * {@link #resolveSpan(int)} looks the offset up in the resolver first, then in the
 * column range table; an offset found in neither raises a
 * {@link FormatArgumentException}.
 */
final class SpanResolver
{
    private IndexedRecordMap colBounds;
    private OffsetTable colRange;
    private IndexedRecordMap rowBounds;
    private OffsetTable rowRange;
    private CharCodeMap resolver;

    public SpanResolver(IndexedRecordMap colBounds, OffsetTable colRange,
            IndexedRecordMap rowBounds, OffsetTable rowRange,
            CharCodeMap resolver)
    {
        this.setColBounds(colBounds);
        this.setRowBounds(rowBounds);
        this.setColRange(colRange);
        this.setRowRange(rowRange);

        this.setResolver(resolver);
    }

    public final OffsetTable getRowRange()
    {
        return this.rowRange;
    }

    private void setRowRange(OffsetTable value)
    {
        this.rowRange = value;
    }

    public final IndexedRecordMap getRowBounds()
    {
        return this.rowBounds;
    }

    private void setRowBounds(IndexedRecordMap value)
    {
        this.rowBounds = value;
    }

    public final OffsetTable getColRange()
    {
        return this.colRange;
    }

    private void setColRange(OffsetTable value)
    {
        this.colRange = value;
    }

    /**
     * Resolves the size for the given offset.
     * A hit in the resolver yields {@link Size2#ofHeight(int)}; otherwise a hit in the
     * column range table yields {@link Size2#ofWidth(int)}.
     *
     * @param offset offset to look up
     * @return the resolved size
     * @throws FormatArgumentException if {@code offset} is found in neither store
     */
    public final Size2 resolveSpan(int offset)
    {
        Integer[] len1 = new Integer[] { 0 };
        boolean found = getResolver().tryGetValue(offset, len1);
        int val = len1[0];
        if( found )
        {
            return Size2.ofHeight(val);
        }

        len1[0] = val;

        boolean inColumns = getColRange().tryGetOffset(offset, len1);
        int rval = len1[0];
        if( inColumns )
        {
            return Size2.ofWidth(rval);
        }

        throw new FormatArgumentException(EmptyValues.join(new String[] {  })
                ,                StringDecoder2.decode(new byte[] {  }));
    }

    public final IndexedRecordMap getColBounds()
    {
        return this.colBounds;
    }

    private void setColBounds(IndexedRecordMap value)
    {
        this.colBounds = value;
    }

    public final CharCodeMap getResolver()
    {
        return this.resolver;
    }

    private void setResolver(CharCodeMap value)
    {
        this.resolver = value;
    }
}
