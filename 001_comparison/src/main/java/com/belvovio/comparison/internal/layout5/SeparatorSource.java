/*
 * Chooses the am or pm string for a date-time's hour: variants 1 and 2 use fixed strings, any
 * other variant takes the current culture's designators, and the decorate flag upper-cases the
 * choice.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.layout.text.base.Defaults;
import com.belvovio.comparison.internal.core.layout.text.base.globalization.Locales;

class SeparatorSource extends AbstractFormatter
{
	private final boolean decorate;
	private final int variant;

	SeparatorSource(int variant, boolean decorate)
	{
		this.variant = variant;
		this.decorate = decorate;
	}

	@Override
	String selectSeparator(Defaults.DateTime dt)
	{
		String am, pm;
		switch (variant)
		{
			case 1:
				am = StringDecoder.decode(new byte[]{-76, 73});
				pm = StringDecoder.decode(new byte[]{-91, 73});
				break;
			case 2:
				am = StringDecoder.decode(new byte[]{-76});
				pm = StringDecoder.decode(new byte[]{-91});
				break;
			default:
				am = Locales.getCurrentCulture().getDateTimeFormat().getAmDesignator();
				pm = Locales.getCurrentCulture().getDateTimeFormat().getPmDesignator();
				break;
		}

		String sep = dt.getHour() <= 12 ? am : pm;
		// Upper-casing applies after selection, so it affects the culture designators as well as
		// the fixed ones.
		return decorate ? Defaults.EmptyValues.toUpper(sep) : sep;
	}
}
