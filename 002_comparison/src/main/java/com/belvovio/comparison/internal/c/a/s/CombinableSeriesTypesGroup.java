/*
 * Registers the combinable chart type groups as Integer-backed constants with ConstantEnumBase.
 * The list is ordered by chart family, but the codes are not in declaration order: BarOfPieChart
 * is 0, AreaChart_Area is 4 and SunburstChart is 60. Code that stores or compares these groups
 * must go by the numbers, not by list position.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/** 
 Represents combinable chart types groups.

*/
public final class CombinableSeriesTypesGroup extends ConstantEnumBase
{
	static
	{
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(CombinableSeriesTypesGroup.class, Integer.class)
		{
			{
				// Area groups take 4 to 6 for the flat forms and 24 to 26 for the 3D forms.
				addConstant("AreaChart_Area", (long)4);
				addConstant("AreaChart_PercentsStackedArea", (long)5);
				addConstant("AreaChart_StackedArea", (long)6);
				addConstant("AreaChart_Area3D", (long)24);
				addConstant("AreaChart_StackedArea3D", (long)25);
				addConstant("AreaChart_PercentsStackedArea3D", (long)26);
				// Line groups use 13 to 15, with the 3D line at 27.
				addConstant("LineChart_Line", (long)13);
				addConstant("LineChart_StackedLine", (long)14);
				addConstant("LineChart_PercentsStackedLine", (long)15);
				addConstant("Line3DChart", (long)27);
				// The four stock variants take 18 to 21, right after the radar pair at 16 and 17.
				addConstant("StockHighLowClose", (long)18);
				addConstant("StockOpenHighLowClose", (long)19);
				addConstant("StockVolumeHighLowClose", (long)20);
				addConstant("StockVolumeOpenHighLowClose", (long)21);
				addConstant("RadarChart", (long)16);
				addConstant("FilledRadarChart", (long)17);
				addConstant("ScatterStraightMarker", (long)22);
				addConstant("ScatterSmoothMarker", (long)23);
				addConstant("PieChart", (long)3);
				addConstant("Pie3DChart", (long)28);
				addConstant("DoughnutChart", (long)2);
				// Flat bar groups: vertical forms take 10 to 12 and horizontal forms 7 to 9.
				addConstant("BarChart_VertClustered", (long)10);
				addConstant("BarChart_VertStacked", (long)11);
				addConstant("BarChart_VertPercentsStacked", (long)12);
				addConstant("BarChart_HorizClustered", (long)7);
				addConstant("BarChart_HorizStacked", (long)8);
				addConstant("BarChart_HorizPercentsStacked", (long)9);
				// 3D bar groups fill 29 to 47: vertical forms 29 to 38, horizontal forms 39 to 47.
				addConstant("Bar3DChart_Vert", (long)29);
				addConstant("Bar3DChart_VertClustered", (long)30);
				addConstant("Bar3DChart_VertPercentsStackedColumn3D", (long)31);
				addConstant("Bar3DChart_VertPercentsStackedCone", (long)32);
				addConstant("Bar3DChart_VertPercentsStackedCylinder", (long)33);
				addConstant("Bar3DChart_VertPercentsStackedPyramid", (long)34);
				addConstant("Bar3DChart_VertStackedColumn3D", (long)35);
				addConstant("Bar3DChart_VertStackedCone", (long)36);
				addConstant("Bar3DChart_VertStackedCylinder", (long)37);
				addConstant("Bar3DChart_VertStackedPyramid", (long)38);
				addConstant("Bar3DChart_HorizClustered", (long)39);
				addConstant("Bar3DChart_HorizStackedBar3D", (long)40);
				addConstant("Bar3DChart_HorizStackedCone", (long)41);
				addConstant("Bar3DChart_HorizStackedCylinder", (long)42);
				addConstant("Bar3DChart_HorizStackedPyramid", (long)43);
				addConstant("Bar3DChart_HorizPercentsStackedBar3D", (long)44);
				addConstant("Bar3DChart_HorizPercentsStackedCone", (long)45);
				addConstant("Bar3DChart_HorizPercentsStackedCylinder", (long)46);
				addConstant("Bar3DChart_HorizPercentsStackedPyramid", (long)47);
				addConstant("BarOfPieChart", (long)0);
				addConstant("PieOfPieChart", (long)1);
				// Surface groups take 48 to 51; the single groups after them run from 52 to 58,
				// then 60.
				addConstant("SurfaceChart_Contour", (long)48);
				addConstant("SurfaceChart_WireframeContour", (long)49);
				addConstant("SurfaceChart_Surface3D", (long)50);
				addConstant("SurfaceChart_WireframeSurface3D", (long)51);
				addConstant("BubbleChart", (long)52);
				addConstant("HistogramChart", (long)53);
				addConstant("ParetoLineChart", (long)54);
				addConstant("BoxAndWhiskerChart", (long)55);
				addConstant("WaterfallChart", (long)56);
				addConstant("FunnelChart", (long)57);
				addConstant("TreemapChart", (long)58);
				addConstant("SunburstChart", (long)60);
			}
		});
	}

	private CombinableSeriesTypesGroup()
	{
	}
}
