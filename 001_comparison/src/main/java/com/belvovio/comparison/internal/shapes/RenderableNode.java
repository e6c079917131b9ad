package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.layout5.StyleSet;

import com.belvovio.comparison.internal.c.a.cd.f.cadrender.RenderBase;

import com.belvovio.comparison.internal.c.a.cd.f.typography.Drawable;

import java.awt.Dimension;

/**
 * Layout, metrics and style set are read-only through this type.
 */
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
