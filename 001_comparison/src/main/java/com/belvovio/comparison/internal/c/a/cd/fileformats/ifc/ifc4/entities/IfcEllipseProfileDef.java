/*
 * Ellipse profile definition that stores its two semi-axis lengths as measures and, through the
 * ProfileEllipseAxes methods, exposes them as plain doubles read from those fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.model.ProfileEllipseAxes;
import com.belvovio.comparison.internal.shaded.lib.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcEllipseProfileDef extends IfcParameterizedProfileDef implements ProfileEllipseAxes
{
	// Constructors
	public IfcEllipseProfileDef()
	{
	}
	
	
	// Properties
	@Override
	@AttributeOrder(0) @ExposedName("getSemiAxis1FromInterface_internalized") public final double getSemiAxis1Value()
	{
		// Reads the measure, then its value, then the double inside it; an unset semiAxis1 makes
		// this throw NullPointerException.
		return this.getSemiAxis1().getValue().getValue();
	}
	
	@Override
	@AttributeOrder(1) @ExposedName("getSemiAxis2FromInterface_internalized") public final double getSemiAxis2Value()
	{
		// Mirrors getSemiAxis1Value for the second axis and needs semiAxis2 to be set first.
		return this.getSemiAxis2().getValue().getValue();
	}
	
	
	/**
	 * Order values jump from 1 to 3 here, so order 2 has no member in this class.
	 */
	private IfcPositiveLengthMeasure semiAxis1;
	
	public final @AttributeOrder(3) @Attribute @ExposedName("getSemiAxis1") IfcPositiveLengthMeasure getSemiAxis1()
	{
		return this.semiAxis1;
	}
	
	public final @AttributeOrder(4) @Attribute @ExposedName("setSemiAxis1") void setSemiAxis1(IfcPositiveLengthMeasure value)
	{
		// Accepted as given, null included, so the double getter depends on a non-null value
		// having been set.
		this.semiAxis1 = value;
	}
	
	private IfcPositiveLengthMeasure semiAxis2;
	
	public final @AttributeOrder(5) @Attribute @ExposedName("getSemiAxis2") IfcPositiveLengthMeasure getSemiAxis2()
	{
		return this.semiAxis2;
	}
	
	public final @AttributeOrder(6) @Attribute @ExposedName("setSemiAxis2") void setSemiAxis2(IfcPositiveLengthMeasure value)
	{
		// Same unchecked assignment as setSemiAxis1, feeding getSemiAxis2Value.
		this.semiAxis2 = value;
	}
}
