package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.vendor.office.slides.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.vendor.office.slides.internal.equality.EqualityHelper;
import com.belvovio.comparison.internal.vendor.office.slides.internal.util.TypeChecks;
import com.belvovio.comparison.internal.vendor.office.slides.ms.System.ObjectEquals;

/** 
 Represents the effective data of a <see cref="T:SoftEdge" /> 
 object.
*/
public class SoftEdgeEffectiveData extends EffectEffectiveData implements ISoftEdgeEffectiveData
{
	/**
	 * Fixed at construction, so the data is an immutable snapshot of the radius.
	 */
	private final double radius;

	/** 
	 Initializes a new instance of the <see cref="T:SoftEdgeEffectiveData" />
	 class.
	 
	 @param radius The radius.
	*/
	SoftEdgeEffectiveData(double radius)
	{
		this.radius = radius;
	}

	/** 
	 Gets the radius.
	 
	 @return The radius.
	*/
	@Override
	public final double getRadius()
	{
		return radius;
	}

	/** 
	 Not supported for a soft edge; always throws.
	*/
	@Override
	EffectArea applyTo(EffectArea source)
	{
		// Callers must not apply this effect data to an area; the call always throws.
		throw new InvalidOperationException();
	}

	/** 
	 Determines whether the specified <see cref="T:System.Object" /> is equal to this instance.
	 
	 @param obj The <see cref="T:System.Object" /> to compare with this instance.
	 @return
	   <c>true</c> if the specified <see cref="T:System.Object" /> is equal to this instance;
	 otherwise, <c>false</c>.
	*/
	@Override
	public boolean equals(Object obj)
	{
		// Null or another type gives false. Otherwise the instances are equal when their radii are
		// equal.
		SoftEdgeEffectiveData o = TypeChecks.<SoftEdgeEffectiveData>asType(obj, SoftEdgeEffectiveData.class);
		if (o == null)
		{
			return false;
		}

		if (ObjectEquals.referenceEquals(this, obj))
		{
			return true;
		}

		return EqualityHelper.areEqual(radius, o.radius);
	}

	@Override
	public int hashCode()
	{
		return Double.valueOf(radius).hashCode();
	}
}
