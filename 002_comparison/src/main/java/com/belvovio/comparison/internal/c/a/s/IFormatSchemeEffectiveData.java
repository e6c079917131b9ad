/*
 * Read-only scheme view whose line styles are requested with a java.awt.Color argument.
 */
package com.belvovio.comparison.internal.c.a.s;

import java.awt.Color;

public abstract interface IFormatSchemeEffectiveData
{

	public abstract ILineFormatCollectionEffectiveData getLineStyles(Color color);

}
