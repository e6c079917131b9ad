/*
 * Reads layout options from an AlgorithmNode's coded parameters, and ShapeLayoutEngine reads them
 * back through the getters. Codes that are not recognised are ignored, and a repeated code
 * overwrites the earlier value.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.AlgorithmNode;
import com.belvovio.comparison.internal.shapes.model.AlgorithmParameter;
import com.belvovio.comparison.internal.shapes.runtime.helpers.NameIndex;

class ShapeOptions2 extends LayoutInfo
{
	/**
	 * parseDirection maps index 0 ("1D") to 0 and index 1 ("2D") to 1. ShapeLayoutEngine treats
	 * direction 1 as uniform scaling.
	 */
	private static final NameIndex DIRECTION_NAMES = new NameIndex("1D", "2D");
	public int getHorizontalMode()
	{
		return horizontalMode;
	}
	public int getVerticalMode()
	{
		return verticalMode;
	}
	public int getSpacingMode()
	{
		return spacingMode;
	}
	public int getDirection()
	{
		return direction;
	}
	private int horizontalMode = 2;
	private int verticalMode = 2;
	private int spacingMode = 2;
	private int direction;

	/**
	 * Horizontal, vertical and spacing modes default to 2, both alignments to 2, and direction to
	 * 0. Code 22 sets horizontal mode, 27 vertical mode, 28 spacing mode, 21 horizontal alignment,
	 * 54 vertical alignment and 17 direction.
	 */
	public ShapeOptions2(AlgorithmNode sourceLayout)
	{
		this.setHorizontalAlignment(2);
		this.setVerticalAlignment(2);
		this.direction = 0;
		for (AlgorithmParameter parameter : (Iterable<AlgorithmParameter>)sourceLayout.getEntries())
		{
			if (parameter.getCode() == 22)
			{
				this.horizontalMode = this.parseHorizontalAlignment(parameter.getValue());
			}
			else if (parameter.getCode() == 27)
			{
				this.verticalMode = this.parseAlignment(parameter.getValue());
			}
			else if (parameter.getCode() == 28)
			{
				this.spacingMode = this.parseSpacing(parameter.getValue());
			}
			else if (parameter.getCode() == 21)
			{
				this.setHorizontalAlignment(this.parseAlignment(parameter.getValue()));
			}
			else if (parameter.getCode() == 54)
			{
				this.setVerticalAlignment(this.parseSpacing(parameter.getValue()));
			}
			else if (parameter.getCode() == 17)
			{
				this.direction = this.parseDirection(parameter.getValue());
			}
		}
	}

	/**
	 * Any name not found in DIRECTION_NAMES falls through the switch to the default of 0.
	 */
	private int parseDirection(String name)
	{
		int i = ShapeOptions2.DIRECTION_NAMES.indexOf(name);
		switch (i)
		{
			case 0:
			{
				return 0;
			}
			case 1:
			{
				return 1;
			}
		}
		;
		return 0;
	}
}
