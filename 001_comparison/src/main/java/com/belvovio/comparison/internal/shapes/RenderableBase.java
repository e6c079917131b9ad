/*
 * Base type for objects that render themselves through a parameterless draw.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.office.slides.shapes.system.array.RuntimeObject;

abstract class RenderableBase extends RuntimeObject
{
	public abstract void draw();
}
