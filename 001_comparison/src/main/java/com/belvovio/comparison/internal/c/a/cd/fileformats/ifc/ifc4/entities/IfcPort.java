/*
 * Derives a port's connections from its inverse references instead of storing them. Each getter
 * filters getInverses by relationship class and keeps the entries whose port attribute equals this
 * port, so results reflect the relationships present at the time of the call. getConnectedFrom and
 * getConnectedTo read the same relationship class but test opposite ends, so a connection lands in
 * one list or the other depending on which side this port sits.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Derived;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;

/** 
 IfcPort is a connection point of a product. 
*/
public abstract class IfcPort extends IfcProduct
{
/** 
 Relationships connecting this port to the element that contains it. 
*/
	@AttributeOrder(0)
	@Derived
	@ExposedName("getContainedIn")
	public final IfcCollection<IfcRelConnectsPortToElement> getContainedIn()
	{
		return getInverses().filter(IfcRelConnectsPortToElement.class,
			new IfcPredicate() 
			{
				@ExposedName("invoke")
				public boolean matches(IfcRelConnectsPortToElement relating) 
				{
					// Compares from the relationship's side, so a relationship with no relating
					// port throws NullPointerException here rather than being skipped.
					return relating.getRelatingPort().equals(IfcPort.this);
				};

				@Override
				@ExposedName("invoke")
				public boolean invoke(Object o)
				{
					return matches((IfcRelConnectsPortToElement) o);
				}
			}
		);
	}
/** 
 Port connections in which this port is the related port. 
*/
	@AttributeOrder(1)
	@Derived
	@ExposedName("getConnectedFrom")
	public final IfcCollection<IfcRelConnectsPorts> getConnectedFrom()
	{
		return getInverses().filter(IfcRelConnectsPorts.class,
			new IfcPredicate() 
			{
				@ExposedName("invoke")
				public boolean matches(IfcRelConnectsPorts relating) 
				{
					// Uses the related end; a relationship linking this port to itself would match
					// both here and in getConnectedTo.
					return relating.getRelatedPort().equals(IfcPort.this);
				};

				@Override
				@ExposedName("invoke")
				public boolean invoke(Object o)
				{
					return matches((IfcRelConnectsPorts) o);
				}
			}
		);
	}
/** 
 Port connections in which this port is the relating port. 
*/
	@AttributeOrder(2)
	@Derived
	@ExposedName("getConnectedTo")
	public final IfcCollection<IfcRelConnectsPorts> getConnectedTo()
	{
		return getInverses().filter(IfcRelConnectsPorts.class,
			new IfcPredicate() 
			{
				@ExposedName("invoke")
				public boolean matches(IfcRelConnectsPorts relating) 
				{
					return relating.getRelatingPort().equals(IfcPort.this);
				};

				@Override
				@ExposedName("invoke")
				public boolean invoke(Object o)
				{
					return matches((IfcRelConnectsPorts) o);
				}
			}
		);
	}
}
