package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.F.aq;
import com.belvovio.comparison.internal.c.a.cd.internal.gV.a;
import com.belvovio.comparison.internal.c.a.cd.internal.gY.d;
import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

import java.util.Iterator;

/** 
 A composite curve is a concatenation of bounded curves.
 
*/
public class IfcCompositeCurve extends IfcBoundedCurve implements b
{
	//INSTANCE ATTRIBUTES
	/** 
	 List of the curve segments making up this composite curve.
	 
	*/
	private List<IfcCompositeCurveSegment> segments;
	
    /**
     * Concatenates the draw items of each segment's parent curve in segment order. An empty
     * segment list gives an empty result. A null list, or a segment with no parent curve, throws
     * NullPointerException.
     */
    @a(a = 0)
    @Override
    public List<d> getDrawItems()
    {
        List<d> result = new List<d>();
        Iterator<IfcCompositeCurveSegment> iterator = this.getSegments().iterator();
        // The finally block releases the iterator even when a parent curve throws while drawing.
        try
        {
            while (iterator.hasNext())
            {
                result.addRange(iterator.next().getParentCurve().getDrawItems());
            }
        }
        finally
        {
            // release the iterator if it holds resources
            if (com.belvovio.comparison.internal.c.a.cd.internal.eL.d.a(iterator, aq.class))
            {
                ((aq) iterator).dispose();
            }
        }
        return result;
    }    

	@a(a = 1)
	public final List<IfcCompositeCurveSegment> getSegments()
	{
		return segments;
	}
}
