/*
 * Read-only gradient stop view that exposes only its float position.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface IGradientStopEffectiveData
{

	public abstract float getPosition();

}
