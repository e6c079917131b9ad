/*
 * Top-level chart contract combining the formatted text, graphical object and theme override
 * roles. Title, data table, legend and rounded corners are switched through has/set flag pairs,
 * and the chart exposes its plot area, walls, floor, 3D rotation, axes, user shapes and data
 * object. Type is read-only while style is read-write.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IChart extends IFormattedTextContainer, IGraphicalObject, IOverrideThemeable
{
	boolean getPlotVisibleCellsOnly();
	void setPlotVisibleCellsOnly(boolean plotVisibleCellsOnly);

	int getDisplayBlanksAs();
	void setDisplayBlanksAs(int displayBlanksAs);

	IChartData getChartData();

	boolean hasTitle();
	/**
	 * Takes a flag, not title text; the title's content is reached through getChartTitle.
	 */
	void setTitle(boolean title);

	IChartTitle getChartTitle();

	boolean hasDataTable();
	void setDataTable(boolean dataTable);

	boolean hasLegend();
	void setLegend(boolean legend);

	ILegend getLegend();

	IDataTable getChartDataTable();

	int getStyle();
	void setStyle(int style);

	int getType();

	/**
	 * Chart plot area. Can be used for manual layout of plot area.
	 */
	IChartPlotArea getPlotArea();
	IRotation3D getRotation3D();
	IChartWall getBackWall();
	IChartWall getSideWall();
	IChartWall getFloor();
	IGroupShape getUserShapes();
	IAxesManager getAxes();
	boolean getShowDataLabelsOverMaximum();
	void setShowDataLabelsOverMaximum(boolean value);
	boolean hasRoundedCorners();
	void setRoundedCorners(boolean value);
}
