/*
 * Maps up-down bar settings between a chart group and its UpDownBars model. Reading sets the
 * group's flag, gap width, both line styles and a line format; writing creates the element only
 * when that flag is set.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.api.shapes.model.UpDownBars;

class UpDownBarsHelper
{
    public static void readUpDownBars(ChartGroupSettings chart, UpDownBars from, ChartFormatSettings state)
    {
        if (from == null)
        {
            // A missing element clears the flag, so writeUpDownBars later writes nothing for this
            // group.
            chart.setUpDownBars(false);
            return;
        }

        if (from.getGapWidthValue() != null)
        {
            chart.setGapWidth(from.getGapWidthValue().getValue());
        }

        if (from.getFirstLinesValue() != null)
        {
            StyleMapper.readStyle(chart.getFirstLines(), from.getFirstLinesValue().getStyleSettings(), state);
        }

        if (from.getSecondLinesValue() != null)
        {
            StyleMapper.readStyle(chart.getSecondLines(), from.getSecondLinesValue().getStyleSettings(), state);
        }

        // The cast requires the group to be a BarChartSettings. The line format is kept in its
        // data-labels settings, where writeUpDownBars reads it back.
        chart.setUpDownBars(true);
        ((BarChartSettings)chart).getDataLabelsSettings().setLineFormat(from.getLineFormat());
    }

    public static void writeUpDownBars(ChartGroupSettings chart, UpDownBars.UpDownBarsFactory creator, PresentationExportContext state)
    {
        if (!chart.hasUpDownBars())
            return;

        UpDownBars to = creator.create();
        to.getGapWidthBuilder().getValueHolder().setValue(BitOps.clamp(chart.getGapWidth(), 9));
        // Each line style is written only when StyleMapper reports it present; otherwise its
        // builder is never touched.
        if (StyleMapper.isPresent(chart.getFirstLines(), null))
        {
            StyleMapper.writeStyle(chart.getFirstLines(), to.getFirstLinesBuilder().getStyleBuilder().buildStyleSettings(), state, null, false);
        }

        if (StyleMapper.isPresent(chart.getSecondLines(), null))
        {
            StyleMapper.writeStyle(chart.getSecondLines(), to.getSecondLinesBuilder().getStyleBuilder().buildStyleSettings(), state, null, false);
        }

        UpDownBarsProperties upDownBarsProperties = ((BarChartSettings)chart).getDataLabelsSettings();
        to.getLineFormatBuilder().setLineFormat(upDownBarsProperties.getLineFormat());
    }
}
