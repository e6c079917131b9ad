/*
 * Holds an ordered list of segments plus a closed flag, and derives whole-path data from them.
 * toGeometry merges the bounds of every segment. drawTo applies a matrix to each segment in turn.
 * getBoundaries collects each segment's line spans and adds straight lines that join open sections
 * end to start, wrapping around the list when the path is closed. equals and hashCode compare the
 * closed flag and the segments in order.
 */
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.core.libs.imaging2.common.Disposable;
import com.belvovio.comparison.internal.core.libs.imaging2.common.Marker;
import com.belvovio.comparison.internal.core.libs.imaging2.common.collections.generic.ObjectList;
import com.belvovio.comparison.internal.imaging.effects.BoundsCalc;
import com.belvovio.comparison.internal.core.libs.imaging2.internal.lang.TypeCaster;
import com.belvovio.comparison.internal.core.libs.imaging2.internal.util.ArrayHelper;
import com.belvovio.comparison.internal.core.libs.imaging2.internal.util.ByteStringConverter;
import com.belvovio.comparison.internal.c.a.i.segments.LineSegment;

import java.util.Iterator;

/**
 * Represents a series of connected {@link Segment} objects.
 */
@Marker
public class GraphicsPath extends StringAlignment {

    /**
     * Segments in insertion order; equals and hashCode depend on this order, and getBoundaries
     * walks it with wrap-around.
     */
    private final ObjectList<Segment> items = new ObjectList<Segment>();
    /**
     * When set, getBoundaries adds lines that join the last open section back to the first, or a
     * section's last end back to its first start; also part of equality.
     */
    private boolean closed;

    /**
     * Returns array of Segment instances.
     * 
     * @return Segment array.
     */
    public Segment[] getItemsArray()
	{
		return items.toArray(new Segment[0]);
	}
    
    /**
     * Returns container envelope for path segments.
     * 
     * @return {@code Bounds} instance.
     */
    @Override
    public Bounds toGeometry()
    {
        // Each segment's bounds are gathered first so BoundsCalc can combine them in one call.
        final int l = items.size();
        ObjectList<Bounds> tempList = new ObjectList<Bounds>(l);
        for (int i = 0; i < l; i++)
            tempList.add(items.get_Item(i).toGeometry());        
        return BoundsCalc.combine(tempList);
    }

    public boolean isClosed()
	{
		return closed;
	}
	
    public void setClosed(boolean value)
	{
		closed = value;
	}


    /**
     * Returns collection which represents the boundaries of the shape.
     * 
     * @return {@code LineSpan} array.
     */
    public LineSpan[] getBoundaries()
    {
        ObjectList<LineSpan> tempList = new ObjectList<LineSpan>();
        // Index of the first open section seen and of the latest one after it; used to close the
        // loop when no direct neighbour can be joined, and reset to -1 after that.
        int open0 = -1, open1 = -1;
        final int l = items.size();
        for (int i = 0 ; i < l; i++)
        {
            Segment item = items.get_Item(i);
            if (item.hasSegments() && item.getBoundaries() != null)
            {
            	LineSpan[] citems = item.getBoundaries(); 
                tempList.addRange(citems);

                GeometrySection sec = TypeCaster.castAs(item, GeometrySection.class);
                // Closed sections, and segments that are not sections, contribute only their own
                // spans.
                if (sec == null || sec.isClosed())
                    continue;


                if (open0 < 0)
                    open0 = i;
                else 
                    open1 = i;

                boolean full = false;
                boolean close = false;
                int start = i;
				Cursor cursor = new Cursor();
                cursor.setIndex(start);
                // Find the next segment that has content, wrapping around once
                while ((cursor.getCurrent()) == null)
                {
                	// The index wraps from the end to 0; reaching start again means no other
                	// segment has content, which leaves current null.
                	cursor.setIndex(cursor.getIndex()+1);
                	if (cursor.getIndex() == items.size()) cursor.setIndex(0);
                    if (cursor.getIndex() == start) break;
                    Segment nextItem = items.get_Item(cursor.getIndex());

                    if (nextItem.hasSegments())
                    {
                    	cursor.setCurrent(nextItem);
                    }
                }

                if (cursor.getCurrent() != null)
                {
                    GeometrySection sec2 = TypeCaster.castAs(cursor.getCurrent(), GeometrySection.class);
                    // Join directly when the next open section lies ahead, or when the search
                    // wrapped back to the first open section of a closed path. Example: a closed
                    // path with open sections at 0, 1 and 2; at i=2 the search wraps to 0, which
                    // equals open0, so a line from section 2's end to section 0's start is added.
                    if (sec2 != null && !sec2.isClosed() && (cursor.getIndex() > i || (cursor.getIndex() < i && cursor.getIndex() == open0 && this.closed)))
                    {
                        tempList.addItem(new LineSegment(sec.getEnd(), sec2.getStart()));
                        close = true;
                    }
                    else
                    {
                        // open1 > 0 requires a second open section; its end is joined to the first
                        // open section's start.
                        if (this.closed && open0 >= 0 && open1 > 0)
                        {
                            tempList.addItem(new LineSegment(((GeometrySection)items.get_Item(open1)).getEnd(), ((GeometrySection)items.get_Item(open0)).getStart()));
                            close = true;
                        }
                        open0 = -1;
                        open1 = -1;
                    }

                    if (cursor.getIndex() > i)
                    {
                        // Minus one because the for loop increments i, so the next pass lands on
                        // the found segment; the indices in between have no content.
                        i = cursor.getIndex() - 1;
                    }
                    else
                    {
                        // The search wrapped, so every later segment was already visited and the
                        // loop stops after this pass.
                        full = true;
                    }
                }
                else
                {
                    full = true;
                }

                // Fallback closing: when no joining line was added, a section whose first start
                // and last end differ is closed with a line of its own.
                if (this.closed && !close && citems.length > 1)
                {
                    if (Curve2.differ(citems[0].getStart(), citems[citems.length - 1].getEnd()))
                    {
                        tempList.addItem(new LineSegment(citems[citems.length - 1].getEnd(),
                            citems[0].getStart()));
                    }
                }

                if (full) 
                	break;
            }
        }
        return tempList.toArray(new LineSpan[0]);
    }

    /**
     * Adds a Segment to the current instance.
     * 
     * @param segment Segment to add.
     */
    public void addSegment(Segment segment) 
    {
        items.addItem(segment);
    }

    /**
     * Adds a collection of segments to the current instance.
     * 
     * @param segments Segment array.
     */
    public void addSegments(Segment[] segments) 
    {
        items.addRange(ArrayHelper.toIterable(segments));
        
    }

    /**
     * Applies transform to each segment.
     */    
    @Override
    public void drawTo(Matrix2 value)
    {
    	Iterator<Segment> iterator = items.iterator();
    	try
    	{
	        while (iterator.hasNext())
	            iterator.next().drawTo(value);
    	}
    	finally
    	{
    		// The iterator is disposed in finally when it implements Disposable, even if a
    		// segment's drawTo throws.
    		if (TypeCaster.isInstanceOf(iterator , Disposable.class))
    			((Disposable) iterator).dispose();
    	}
    }

    /**
     * Determines whether the specified object is equal to the current object.
     * 
     * @param obj The object to compare with the current instance.
     * @return {@code boolean} value.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GraphicsPath)) {
            return false;
        }
        GraphicsPath p = (GraphicsPath) obj;
        final boolean same;
        {
	        // Paths are equal only when they have the same closed flag and pairwise-equal segments
	        // in the same order.
	        boolean res = items.size() == p.items.size();
	        for (int i = 0; res && i < items.size(); i++)
	        {
	            if (!items.get_Item(i).equals(p.items.get_Item(i)))
	            {
	                res = false;
	                break;
	            }
	        }
	        same = res;
        }
        return closed == p.closed && same;
    }

    /**
     * Returns hash code for the GraphicsPath instance.
     * 
     * @return Hash code value of {@code int} type.
     */
    @Override
    public int hashCode() {
        // Order-sensitive: each segment's hash is folded in by multiplying the running code by 7,
        // so the same segments in another order usually hash differently.
        int code = 13 * 7 + ByteStringConverter.getHashCode(closed);
        Iterator<Segment> i = items.iterator();
        while (i.hasNext())
            code = code * 7 + i.next().hashCode();
        return code;
    }

	/**
	 * Holds the index being probed and the segment with content found there during the wrap-around
	 * search in getBoundaries.
	 */
	private static class Cursor 
	{
		private Segment current;
		private int index;

		public Segment getCurrent() {
			return current;
		}

		public void setCurrent(Segment current) {
			this.current = current;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}
	}

}
