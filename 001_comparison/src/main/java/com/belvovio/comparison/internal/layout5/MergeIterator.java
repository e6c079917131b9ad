/*
 * Yields consecutive SpanRange items over the children of a layout state. Each span runs from the
 * current start bound to an end found by findEnd, and its length comes from PathUtil. The lengths
 * add up in version, and iteration stops once that total reaches the state's offset, when the
 * source has no next item, or when the next item's range is at or past the limit.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.Bound;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.diagnostics.Assert;

final class MergeIterator extends SequenceIterator<SpanRange>
{

    private CalendarRule document;
    private LayoutState documentData;
    /**
     * Running total of the lengths of the spans emitted so far, starting at zero.
     */
    private Bound version = Bound.ZERO.getValue();

    public MergeIterator(int key, CalendarRule document, LayoutState ctx, byte groupKey)
    {
        super(key, groupKey, ctx.getBottomItems(), ctx.getTopItems());

        if (document == null)
        {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        this.document = document;
        this.documentData = ctx;

        // An empty child list is rejected here; createSource wraps this same list.
        if (ctx.ensureChildren().size() == 0)
        {
            throw new FormatArgumentException(StringDecoder.decode(new byte[]{}));
        }
    }

    @Override
    protected IndexedIterator<SpanRange> createSource()
    {
        return new IndexedIterator<SpanRange>(documentData.ensureChildren());
    }

    @Override
    protected boolean hasCurrent()
    {
        boolean hasCurrent = false;
        // Lengths of 3 and then 4 bring version to 7; if the offset is 7, the following call stops
        // here.
        if (Bound.reaches(version.getValue(), documentData.getOffset()) || getSource().next() == null)
        {
            return false;
        }
        else if (next() != null && DateTime.isAtLeast(next().getRange(), getLimit()))
        {
            return false;
        }

        DateTime d = findEnd(getStartBound(), document);
        // An unset end throws instead of emitting a span with no end.
        if (DateTime.areEqual(d.copy(), DateTime.UNSET.copy()))
        {
            throw new LicenseException(EmptyValues.format(new Object[]{}));
        }

        Bound length = PathUtil.computeSegmentSpan(documentData, document, getStartBound(), d.copy());
        SpanRange span = createSpan(getStartBound(), d.copy(), length.getValue(), (byte) 4);
        setCurrent(span);
        // The start moves to this span's end, so the next span continues where this one stopped.
        setStartBound(d.copy());
        hasCurrent = true;
        version = Bound.add(version.getValue(), length.getValue());
        return hasCurrent;

    }

    @Override
    protected void advance()
    {
        // Requires a pending source item; the end bound becomes the next peeked item's range, or
        // the limit when there is none.
        Assert.isTrue(getSource().next() != null);
        SpanRange location = getSource().peekNext();
        setEndBound(location != null ? location.getRange() : getLimit());
    }

}
