/*
 * Read-only inner shadow view whose color is a plain java.awt.Color rather than a color format.
 */
package com.belvovio.comparison.internal.c.a.s;

import java.awt.Color;

public abstract interface IInnerShadowEffectiveData
{

	public abstract double getBlurRadius();

	public abstract float getDirection();

	public abstract double getDistance();

	public abstract Color getShadowColor();
}
