/*
 * Base for point records: both byteSize and toPoint throw NotImplementedException here, so any
 * subclass that is sized or turned into a point must override them.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.core.engine.shapes.drawing.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.core.engine.shapes.drawing.geometry.PointF;

public class CoordinateBase extends ObjectDataBase
{
	@Override
	public int byteSize()
	{
		throw new NotImplementedException("Should be overrided in inheritors");
	}

	public PointF toPoint()
	{
		throw new NotImplementedException("Should be overrided in inheritors");
	}
}
