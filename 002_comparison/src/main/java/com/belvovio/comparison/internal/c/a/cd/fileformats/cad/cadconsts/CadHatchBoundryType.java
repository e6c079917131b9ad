/*
 * Registers hatch boundary edge kinds Line, Circle, Ellipse and Spline as 1 to 4, backed by Short;
 * the private constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.system.Enum;

/// DXF Boudry
public final class CadHatchBoundryType extends Enum
{
	static
	{
		register(new Enum.SimpleEnum(CadHatchBoundryType.class, Short.class)
		{
			{
				addConstant("Line", 1L);

				addConstant("Circle", 2L);

				addConstant("Ellipse", 3L);

				addConstant("Spline", 4L);
			}
		});
	}
	
	private CadHatchBoundryType()
	{
	}
}
