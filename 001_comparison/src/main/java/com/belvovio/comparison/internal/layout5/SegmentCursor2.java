/*
 * Steps through the children of a PathBuilder as LinkShape segments and exposes the current one as
 * a ValueRange. Each isEmpty call moves to the next child and recomputes both bounds by combining
 * the child's page settings and end point with those of the child just before it; getDelta gives
 * the child's date.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.layout5.runtime.types.Bound;
import com.belvovio.comparison.internal.layout5.runtime.types.DateTime;

final class SegmentCursor2 implements ValueRange
{
	
	
	private Bound left = new Bound();
	private Bound getLowerBound0()
	{
		return left.copy();
	}
	private void setLeft(Bound value)
	{
		left = value.copy();
	}
	@Override
	public final Bound getLowerBound()
	{ return getLowerBound0(); }
	
	private DateTime right = new DateTime();
	private DateTime getDelta0()
	{
		return right.copy();
	}
	private void setRight(DateTime value)
	{
		right = value.copy();
	}
	@Override
	public final DateTime getDelta()
	{ return getDelta0(); }
	
	private Bound offset = new Bound();
	private Bound getUpperBound0()
	{
		return offset.copy();
	}
	private void setOffset(Bound value)
	{
		offset = value.copy();
	}
	@Override
	public final Bound getUpperBound()
	{ return getUpperBound0(); }
	

    private LinkShape current;

    private final PathBuilder source;
    /**
     * Starts at -1 so that the first isEmpty call lands on child 0.
     */
    private int index = -1;
    public SegmentCursor2(PathBuilder sequence)
    {
        if (sequence == null) throw new ArgumentNullException(StringDecoder2.decode(new byte[]{}));

        source = sequence;
    }

    @Override
    public final boolean isEmpty() {
	    index++;
        // Past the last child it returns false and keeps the previous bounds; index keeps growing
        // on later calls.
        if (index >= source.childCount() ) return false;

        LinkShape lastSegment = current;
        current = (LinkShape) source.getChildren().get((int) index);

        // The first child has no predecessor, so Bound.EMPTY is combined with it instead.
        Bound prevPos = (lastSegment != null ? lastSegment.getPageSettings() : Bound.EMPTY).copy();
        Bound prevOfs = (lastSegment != null ? lastSegment.getEndPoint() : Bound.EMPTY).copy();

        setLeft(Bound.plusInt(current.getPageSettings(), prevPos.copy()));
        setOffset(Bound.plusInt(current.getEndPoint(), prevOfs).copy());
        setRight(current.getDate().copy());
        return true;
    }
}
