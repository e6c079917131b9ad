/*
 * Registers every chart type name with a numeric code for the shared enum support; the class holds
 * only this static block and cannot be instantiated from outside.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * Available charts type.
 */
public final class ChartType extends EnumBase
{
    static
    {
        // The anonymous EnumValue subclass fills itself in its instance initializer, so all names
        // are added before the object reaches register, with Integer as the value type.
        EnumBase.register(new EnumValue(ChartType.class, Integer.class)
        {{
                // Entries are grouped by chart family, not by code; taken together the 61 names
                // use each code from 0 to 60 exactly once, so adding a name with a code already
                // listed would give two names one code.
                addValue("AreaChart_Area", 4L);
                addValue("AreaChart_PercentsStackedArea", 5L);
                addValue("AreaChart_StackedArea", 6L);
                // The 3D area variants take 24 to 26, apart from the 4 to 6 of the flat area
                // types.
                addValue("AreaChart_Area3D", 24L);
                addValue("AreaChart_StackedArea3D", 25L);
                addValue("AreaChart_PercentsStackedArea3D", 26L);
                addValue("LineChart_Line", 13L);
                addValue("LineChart_StackedLine", 14L);
                addValue("LineChart_PercentsStackedLine", 15L);
                addValue("Line3DChart", 27L);
                // The four stock variants use the contiguous codes 18 to 21.
                addValue("StockHighLowClose", 18L);
                addValue("StockOpenHighLowClose", 19L);
                addValue("StockVolumeHighLowClose", 20L);
                addValue("StockVolumeOpenHighLowClose", 21L);
                addValue("RadarChart", 16L);
                addValue("FilledRadarChart", 17L);
                addValue("ScatterStraightMarker", 22L);
                addValue("ScatterSmoothMarker", 23L);
                addValue("PieChart", 3L);
                addValue("Pie3DChart", 28L);
                addValue("DoughnutChart", 2L);
                // Flat bar codes run 7 to 12, with the horizontal trio 7 to 9 listed after the
                // vertical trio 10 to 12.
                addValue("BarChart_VertClustered", 10L);
                addValue("BarChart_VertStacked", 11L);
                addValue("BarChart_VertPercentsStacked", 12L);
                addValue("BarChart_HorizClustered", 7L);
                addValue("BarChart_HorizStacked", 8L);
                addValue("BarChart_HorizPercentsStacked", 9L);
                // The 3D bar variants fill the contiguous range 29 to 47.
                addValue("Bar3DChart_Vert", 29L);
                addValue("Bar3DChart_VertClustered", 30L);
                addValue("Bar3DChart_VertPercentsStackedColumn3D", 31L);
                addValue("Bar3DChart_VertPercentsStackedCone", 32L);
                addValue("Bar3DChart_VertPercentsStackedCylinder", 33L);
                addValue("Bar3DChart_VertPercentsStackedPyramid", 34L);
                addValue("Bar3DChart_VertStackedColumn3D", 35L);
                addValue("Bar3DChart_VertStackedCone", 36L);
                addValue("Bar3DChart_VertStackedCylinder", 37L);
                addValue("Bar3DChart_VertStackedPyramid", 38L);
                addValue("Bar3DChart_HorizClustered", 39L);
                addValue("Bar3DChart_HorizStackedBar3D", 40L);
                addValue("Bar3DChart_HorizStackedCone", 41L);
                addValue("Bar3DChart_HorizStackedCylinder", 42L);
                addValue("Bar3DChart_HorizStackedPyramid", 43L);
                addValue("Bar3DChart_HorizPercentsStackedBar3D", 44L);
                addValue("Bar3DChart_HorizPercentsStackedCone", 45L);
                addValue("Bar3DChart_HorizPercentsStackedCylinder", 46L);
                addValue("Bar3DChart_HorizPercentsStackedPyramid", 47L);
                // These two take the lowest codes, 0 and 1, though they appear late in the list.
                addValue("BarOfPieChart", 0L);
                addValue("PieOfPieChart", 1L);
                addValue("SurfaceChart_Contour", 48L);
                addValue("SurfaceChart_WireframeContour", 49L);
                addValue("SurfaceChart_Surface3D", 50L);
                addValue("SurfaceChart_WireframeSurface3D", 51L);
                // From here on the codes rise by one per line, ending at 60.
                addValue("BubbleChart", 52L);
                addValue("HistogramChart", 53L);
                addValue("ParetoLineChart", 54L);
                addValue("BoxAndWhiskerChart", 55L);
                addValue("WaterfallChart", 56L);
                addValue("FunnelChart", 57L);
                addValue("TreemapChart", 58L);
                addValue("MapChart", 59L);
                addValue("SunburstChart", 60L);
        }});
    }

    /**
     * Private constructor: only the static registration matters for this type.
     */
    private ChartType()
    {
    }
}
