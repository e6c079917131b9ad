/*
 * Copies data-table settings between a chart and its model in both directions. applyDataTable
 * turns the chart's data table on or off and copies the border flags, legend key, border style,
 * font and style reference that are present. captureDataTable writes the chart's current settings
 * back into a snapshot's table.
 */
package com.belvovio.comparison.internal.shapes;

class DataTableApplier
{
	public static void applyDataTable(IChart chart, com.belvovio.comparison.internal.shapes.model.DataTableSpec dataTable, ChartFormatSettings themeFonts) 
	{
		// A null spec turns the chart's data table off, and nothing else is changed.
		if (dataTable == null)
		{
			chart.setDataTable(false);
			return;
		}
		chart.setDataTable(true);
		DataTableFormat dataTableFormat = chart.getDataTable();

		// Each flag is copied only when the spec has it, so a missing flag keeps whatever value
		// the chart's data table already holds.
		if (dataTable.getHorizontalBorder() != null)
			dataTableFormat.setBorderHorizontal(dataTable.getHorizontalBorder().getValue());
		if (dataTable.getVerticalBorder() != null)
			dataTableFormat.setBorderVertical(dataTable.getVerticalBorder().getValue());
		if (dataTable.getOutlineBorder() != null)
			dataTableFormat.setBorderOutline(dataTable.getOutlineBorder().getValue());
		if (dataTable.getLegendKey() != null)
			dataTableFormat.setShowLegendKey(dataTable.getLegendKey().getValue());
		StyleMapper.applyStyle(dataTableFormat.getBorderFormat(), dataTable.getBorderProperties(), themeFonts);
		FontMapper.applyFont(dataTableFormat.getFontFormat(), dataTable.getFontSettings(), themeFonts);
		((ChartDataTable) dataTableFormat).getStyleHolder().setStyle(dataTable.getStyleRef());
	}

	public static void captureDataTable(IChart chart, com.belvovio.comparison.internal.shapes.model.DataTableSpec.DataTableSnapshot originalDataTable, PresentationExportContext shapeOptions) 
	{
		// Charts without a data table leave the snapshot unchanged.
		if (!chart.hasDataTable())
			return;

		com.belvovio.comparison.internal.shapes.model.DataTableSpec dataTable = originalDataTable.getDataTable();
		DataTableFormat dataTableFormat = chart.getDataTable();
		// All four flags are always written, unlike in applyDataTable, which skips the missing
		// ones.
		dataTable.getHorizontalBorderElement().getFlag().setValue(dataTableFormat.hasBorderHorizontal());
		dataTable.getVerticalBorderElement().getFlag().setValue(dataTableFormat.hasBorderVertical());
		dataTable.getOutlineBorderElement().getFlag().setValue(dataTableFormat.hasBorderOutline());
		dataTable.getLegendKeyElement().getFlag().setValue(dataTableFormat.getShowLegendKey());
		StyleMapper.applyStyle(dataTableFormat.getBorderFormat(), dataTable.getTextProperties(), shapeOptions, null, false);
		FontMapper.applyFont(dataTableFormat.getFontFormat(), dataTable.getFontProperties(), shapeOptions);
		dataTable.getStyleHolder().setStyle(((ChartDataTable) dataTableFormat).getStyleHolder().getStyle());
	}
}
