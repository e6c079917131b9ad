package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.GeometryBase;

public interface RadiusProvider extends GeometryBase
{
	/**
	 * Read-only through this type. RadiusShape adds the setter.
	 */
	double getRadius();
}
