/*
 * Exposes a table element's resolved fill and its four side borders as read-only effective data,
 * with no setters.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IBaseTableFormatEffectiveData
{
	IFillFormatEffectiveData getFillFormat();
	ILineFormatEffectiveData getBorderLeft();
	ILineFormatEffectiveData getBorderTop();
	ILineFormatEffectiveData getBorderRight();
	ILineFormatEffectiveData getBorderBottom();
}
