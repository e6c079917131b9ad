/*
 * Finds the theme source for a chart: the owning chart's slide, reached through the parent passed
 * at construction.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents a theme manager for charts.
*/
public class ChartThemeManager extends BaseOverrideThemeManager
{
	@Override
	IThemeable getThemeable()
	{
		return ((Chart)this.getThemeableFromParent()).getSlide();
	}
	
	ChartThemeManager(Chart parentImmediate)
	{
		super(parentImmediate);
	}
}
