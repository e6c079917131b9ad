/*
 * Declares a render node that exposes layout, priority, readiness, metrics and style set, with
 * operations to measure against a Dimension and to render with a cache.
 */
package com.belvovio.comparison.internal.shapes;

import java.awt.Dimension;

public interface RenderableNode extends RenderContext2, RenderBase
{
	Layout getLayout();
	int getPriority();
	boolean isReady();
	
	Document2 measure(Dimension id);

	Drawable getMetrics();

	StyleSet getStyleSet();

	Comparable2[] render(Comment3 cache);
}
