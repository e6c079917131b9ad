package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.gV.a;
import com.belvovio.comparison.internal.c.a.cd.internal.gY.d;
import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

/** 
 NOTE   The coordinate system is taken from the parent class IfcParameterizedProfileDef.
 
*/
public class IfcCircleProfileDef extends IfcParameterizedProfileDef implements b
{
	//INSTANCE ATTRIBUTES
	/** 
	 The radius of the circular profile.
	 
	*/
	private IfcPositiveLengthMeasure radius;
	
    
    /**
     * Always returns exactly one draw item. A null radius throws NullPointerException before
     * anything is added, so no partly filled list escapes. IfcCircleHollowProfileDef inherits this
     * unchanged.
     */
    @a(a = 0)
    @Override
    public List<d> getDrawItems()
    {
        List<d> result = new List<d>();
        // full circle: arc from 0 to 360 degrees around the profile's position
        result.addItem(new com.belvovio.comparison.internal.c.a.cd.internal.gY.a(this.getXPos(), this.getYPos(), this.getRadius().getValue().getValue(), 0.0, 360.0));
        return result;
    }    
	@a(a = 1)
	public final IfcPositiveLengthMeasure getRadius()
	{
		return radius;
	}
}
