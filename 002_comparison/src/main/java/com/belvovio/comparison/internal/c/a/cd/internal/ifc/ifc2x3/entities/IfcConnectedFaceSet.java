/*
 * Flattens a face set into one list of draw items. getDrawItems walks cfsFaces in order and
 * appends each IfcFace's own draw items. It disposes the iterator in a finally block when the
 * iterator is an aq, so disposal happens even if a face throws.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.F.aq;
import com.belvovio.comparison.internal.c.a.cd.internal.gV.a;
import com.belvovio.comparison.internal.c.a.cd.internal.gY.d;
import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

import java.util.Iterator;

/** 
 A collection of connected faces.
 
*/
public class IfcConnectedFaceSet extends IfcTopologicalRepresentationItem implements b
{
	//INSTANCE ATTRIBUTES
	/** 
	 A list of faces which make up the face set.
	 
	*/
	private List<IfcFace> cfsFaces;
    
    @a(a = 0)
    @Override
    public List<d> getDrawItems()
    {
        List<d> result = new List<d>();
        // An empty face list skips the loop and returns an empty list.
        Iterator<IfcFace> iterator = this.getCfsFaces().iterator();
        try
        {
            while (iterator.hasNext())
            {
                // Faces returning 2 and 3 items give 5 in total, with the first face's items
                // first.
                result.addRange(iterator.next().getDrawItems());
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
	public final List<IfcFace> getCfsFaces()
	{
		return cfsFaces;
	}
}
