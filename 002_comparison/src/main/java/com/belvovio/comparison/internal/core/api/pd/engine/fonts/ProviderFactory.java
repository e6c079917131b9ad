/*
 * Picks a GraphicsRenderer for a font request: a NodeImpl wrapping the target when it is a Canvas,
 * otherwise an AlwaysTrueCheck that always reports enabled.
 */
package com.belvovio.comparison.internal.core.api.pd.engine.fonts;

import com.belvovio.comparison.internal.core.api.pd.engine.truetype.Canvas;
import com.belvovio.comparison.internal.core.api.pd.engine.utils.CssUtils;

class ProviderFactory
{
	public static GraphicsRenderer createProvider(FontRequest fontRequest)
	{
		if (CssUtils.isInstance(fontRequest.getTarget(), Canvas.class))
		{
			Canvas canvas = (Canvas)CssUtils.castTo(fontRequest.getTarget(), Canvas.class);
			return new NodeImpl(canvas);
		}
		return new AlwaysTrueCheck();
	}
}
