package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.F.aq;
import com.belvovio.comparison.internal.c.a.cd.internal.gV.a;
import com.belvovio.comparison.internal.c.a.cd.internal.gY.d;
import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

import java.util.Iterator;

/** 
 A composite profile is a profile constructed by a set of IfcProfileDef.
 
*/
public class IfcCompositeProfileDef extends IfcProfileDef implements b
{
	//INSTANCE ATTRIBUTES
	/** 
	 List of profiles stored in this composite profile definition.
	 
	*/
	private List<IfcProfileDef> profiles;
    
    /**
     * Flattens the draw items of the sub-profiles in list order. A nested composite profile
     * recurses through this same override. An empty list yields an empty result, and a null list
     * throws NullPointerException.
     */
    @a(a = 0)
    @Override
    public List<d> getDrawItems()
    {
        List<d> result = new List<d>();
        Iterator<IfcProfileDef> iterator = this.getProfiles().iterator();
        // The finally block releases the iterator on the exceptional path too, when a sub-profile
        // fails to draw.
        try
        {
            while (iterator.hasNext())
            {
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
	public final List<IfcProfileDef> getProfiles()
	{
		return profiles;
	}
}
