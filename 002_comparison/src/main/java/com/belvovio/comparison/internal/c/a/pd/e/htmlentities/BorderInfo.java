/*
 * Reports whether an element's start and end borders are drawn, and gives their values, by reading
 * the computed style of the wrapped FontSource on every call. A border counts as drawn only when
 * it exists and its value is neither none nor hidden. In that case the value methods return the
 * border value; otherwise they return the empty string.
 */
package com.belvovio.comparison.internal.c.a.pd.e.htmlentities;

import com.belvovio.comparison.internal.c.a.pd.e.model.FontSource;
import com.belvovio.comparison.internal.c.a.pd.e.util.system.StringUtils;

class BorderInfo
{
	public BorderInfo(FontSource imageProps)
	{
		this.imageProps = imageProps;
	}

	private FontSource imageProps;

	public boolean hasStartBorder()
	{
		return imageProps.getStyle().getStartBorder() != null
			&& !imageProps.getStyle().getStartBorder().getBorderValue().isNone()
			&& !imageProps.getStyle().getStartBorder().getBorderValue().isHidden();
	}

	public boolean hasEndBorder()
	{
		return imageProps.getStyle().getEndBorder() != null
			&& !imageProps.getStyle().getEndBorder().getBorderValue().isNone()
			&& !imageProps.getStyle().getEndBorder().getBorderValue().isHidden();
	}

	/**
	 * Unlike hasStartBorder, this does not check for a missing border, so the start border must be
	 * non-null when it is called.
	 */
	public String startBorderValue()
	{
		return (!imageProps.getStyle().getStartBorder().getBorderValue().isNone()
			&& !imageProps.getStyle().getStartBorder().getBorderValue().isHidden())
				? imageProps.getStyle().getStartBorder().getBorderValue().getValue()
				: StringUtils.EMPTY;
	}

	public String endBorderValue()
	{
		return (!imageProps.getStyle().getEndBorder().getBorderValue().isNone()
			&& !imageProps.getStyle().getEndBorder().getBorderValue().isHidden())
				? imageProps.getStyle().getEndBorder().getBorderValue().getValue()
				: StringUtils.EMPTY;
	}

}
