/*
 * Classifies integer chart-type codes: it groups them into families, maps each code to a
 * series-group type, and answers feature questions such as stacking, markers, error bars and trend
 * lines. Some predicates switch on the raw code, so unknown codes simply give false. Others first
 * pass the code through toInternalType, which throws IndexOutOfRangeException for 73 and for any
 * code outside 0–80, so those predicates throw too. isSameSeriesGroup and requiresPerspective
 * build on that mapping. is3DChart is the only caller that checks for 73 before mapping.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.IndexOutOfRangeException;

public class ChartTypeCharacterizer {

    /**
     * Returns the index of the chart series group corresponded to the chart type
     *
     */
    static int getChartGroupIndex(int chartType) {
        // Every accepted code lands in one of nine group indexes, 0 through 8. For example, 77
        // gives 8, 80 gives 1 and 50 gives 6.
        int chartGroup;

        switch (chartType) {

            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
            case 15:
            case 16:
            case 17:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 47:
            case 48:
            case 49:
            case 51:
            case 52:
            case 58:
            case 59:
            case 60:
            case 61:
                chartGroup = 2;
                break;

            case 6:
            case 10:
            case 14:
            case 18:
            case 25:
            case 50:
            case 62:
            case 63:
            case 64:
            case 65:
                chartGroup = 6;
                break;

            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 66:
            case 67:
            case 74:
            case 75:
                chartGroup = 0;
                break;

            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
                chartGroup = 4;
                break;

            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 68:
            case 69:
                chartGroup = 5;
                break;

            case 70:
            case 71:
            case 72:
                chartGroup = 3;
                break;
            case 76:
            case 78:
            case 79:
                chartGroup = 7;
                break;
            case 77:
                chartGroup = 8;
                break;
            case 80:
                chartGroup = 1;
                break;
            // Codes without a case, such as 73, 81 or any negative value, throw instead of falling
            // back to a default group.
            default:
                throw new IndexOutOfRangeException();
        }
        return chartGroup;
    }

    /**
     * Accepts exactly the contiguous codes 74–80. These are also the only codes that
     * toInternalType maps to values of 53 and above. The switch is on the raw code, so unknown
     * codes return false and do not throw.
     */
    static boolean isExtendedChartType(int chartType) {
        switch (chartType) {
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
                return true;

            default:
                return false;
        }
    }

    /**
     * Tests the raw code, so it never throws. The set spans two other families: codes 3–18 also
     * satisfy isChartTypeColumn, and 33 and 36–46 also satisfy isChartTypeBar.
     */
    public static boolean isBar3DChart(int chartType) {
        switch (chartType) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 33:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
                return true;
        }
        return false;
    }

    public static boolean is3DChart(int chartType) {
        // type 73 has no internal type mapping
        if (chartType == 73) {
            return false;
        }
        // For 3D, the mapped type must fall in 24–51. Code 4 maps to 35 and returns true, code 50
        // maps to 24 and returns true, and code 47 maps to 4 and returns false. Any unmapped code
        // other than 73 throws here.
        switch (toInternalType(chartType)) {
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
                return true;
            default:
                return false;
        }
    }

    /**
     * True for the contiguous codes 0–18.
     */
    public static boolean isChartTypeColumn(int chartType) {
        switch (chartType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                return true;
            default:
                return false;
        }
    }

    /**
     * True for the contiguous codes 19–25.
     */
    public static boolean isChartTypeLine(int chartType) {
        switch (chartType) {
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                return true;
            default:
                return false;
        }
    }

    /**
     * Differs from hasSmoothLine only by codes 58–61, which get markers but no smooth line.
     */
    static boolean isMarkerChartType(int charttype) {
        switch (charttype) {
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 70:
            case 71:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only 49 and 52 qualify. These are the two area codes (47–52) that isPercentStackedType also
     * accepts.
     */
    static boolean isAreaSubtype(int charttype) {
        switch (charttype) {
            case 49:
            case 52:
                return true;
            default:
                return false;
        }
    }

    /**
     * Uses the same codes as isMarkerChartType minus 58–61. For example, 58 returns false here but
     * true there.
     */
    static boolean hasSmoothLine(int charttype) {
        switch (charttype) {
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 70:
            case 71:
                return true;
            default:
                return false;
        }
    }

    /**
     * The codes come from several families. For example, 20 and 23 fall in isChartTypeLine's
     * range, 35 in the bar range, and 48 and 51 in the area range. No code is in both this set and
     * isPercentStackedType's set.
     */
    static boolean isStackedColumnType(int chartType) {
        switch (chartType) {
            case 1:
            case 4:
            case 8:
            case 12:
            case 16:
            case 20:
            case 23:
            case 35:
            case 36:
            case 39:
            case 42:
            case 45:
            case 48:
            case 51:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only 48 and 51 qualify. These are the two area codes that isStackedColumnType also accepts.
     */
    static boolean isStackedAreaType(int chartType) {
        switch (chartType) {
            case 48:
            case 51:
                return true;
            default:
                return false;
        }
    }

    /**
     * There is one percent code per stacked code across the same families. For example, 2 pairs
     * with 1 and 49 pairs with 48. The only bar-range exception is 32, which sits below the
     * stacked bar codes 35 and 36.
     */
    static boolean isPercentStackedType(int chartType) {
        switch (chartType) {
            case 2:
            case 5:
            case 9:
            case 13:
            case 17:
            case 21:
            case 24:
            case 32:
            case 37:
            case 40:
            case 43:
            case 46:
            case 49:
            case 52:
                return true;
            default:
                return false;
        }
    }

    /**
     * The pie codes 26–31 are all in getChartGroupIndex's group 0, together with 66, 67, 74 and
     * 75.
     */
    public static boolean isChartTypePie(int chartType) {
        switch (chartType) {
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
                return true;
            default:
                return false;
        }
    }

    /**
     * The codes 32–46 match getChartGroupIndex's group 4 exactly.
     */
    public static boolean isChartTypeBar(int chartType) {
        switch (chartType) {
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
                return true;
            default:
                return false;
        }
    }

    /**
     * The area codes fall into two groups: 47, 48, 49, 51 and 52 go to group 2, while 50 goes to
     * group 6.
     */
    public static boolean isChartTypeArea(int chartType) {
        switch (chartType) {
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
                return true;
            default:
                return false;
        }
    }

    /**
     * The scatter codes 53–57 share group 5 with 68 and 69, and toInternalType gives them types 22
     * or 23.
     */
    public static boolean isChartTypeScatter(int chartType) {
        switch (chartType) {
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                return true;
            default:
                return false;
        }
    }

    /**
     * Codes 58–61 map one-to-one to internal types 18–21.
     */
    public static boolean isChartTypeStock(int chartType) {
        switch (chartType) {
            case 58:
            case 59:
            case 60:
            case 61:
                return true;
            default:
                return false;
        }
    }

    /**
     * Both doughnut codes map to the same internal type, 2.
     */
    public static boolean isChartTypeDoughnut(int chartType) {
        switch (chartType) {
            case 66:
            case 67:
                return true;
            default:
                return false;
        }
    }

    /**
     * Both codes map to internal type 52. The coordinate predicates treat that type like scatter's
     * 22 and 23.
     */
    public static boolean isChartTypeBubble(int chartType) {
        switch (chartType) {
            case 68:
            case 69:
                return true;
            default:
                return false;
        }
    }

    /**
     * These are the same three codes that requiresPerspective accepts by raw value.
     */
    public static boolean isChartTypeRadar(int chartType) {
        switch (chartType) {
            case 70:
            case 71:
            case 72:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only 76–78 qualify. Code 79 shares group 7 with 76 and 78 but returns false here, and 77 is
     * in group 8.
     */
    static boolean isSurfaceType(int t) {
        switch (t) {
            case 76:
            case 77:
            case 78:
                return true;
            default:
                return false;
        }
    }

    /**
     * Maps a chart type to the type of its series group.
     */
    static int toInternalType(int t) {
        // The mapping is many-to-one. For example, 3, 7, 11 and 15 all give 30, and 33, 38, 41 and
        // 44 all give 39. Code 73 and any value outside 0–80 reach the default case and throw.
        switch (t) {
            case 0:
                return 10;
            case 1:
                return 11;
            case 2:
                return 12;
            case 3:
            case 7:
            case 11:
            case 15:
                return 30;
            case 4:
                return 35;
            case 5:
                return 31;
            case 6:
            case 10:
            case 14:
            case 18:
                return 29;
            case 8:
                return 37;
            case 9:
                return 33;
            case 12:
                return 36;
            case 13:
                return 32;
            case 16:
                return 38;
            case 17:
                return 34;
            case 19:
            case 22:
                return 13;
            case 20:
            case 23:
                return 14;
            case 21:
            case 24:
                return 15;
            case 25:
                return 27;
            case 26:
            case 29:
                return 3;
            case 27:
            case 30:
                return 28;
            case 28:
                return 1;
            case 31:
                return 0;
            case 32:
                return 9;
            case 33:
            case 38:
            case 41:
            case 44:
                return 39;
            case 34:
                return 7;
            case 35:
                return 8;
            case 36:
                return 40;
            case 37:
                return 44;
            case 39:
                return 42;
            case 40:
                return 46;
            case 42:
                return 41;
            case 43:
                return 45;
            case 45:
                return 43;
            case 46:
                return 47;
            case 47:
                return 4;
            case 48:
                return 6;
            case 49:
                return 5;
            case 50:
                return 24;
            case 51:
                return 25;
            case 52:
                return 26;
            case 53:
            case 56:
            case 57:
                return 22;
            case 54:
            case 55:
                return 23;
            case 58:
                return 18;
            case 59:
                return 19;
            case 60:
                return 20;
            case 61:
                return 21;
            case 62:
                return 50;
            case 63:
                return 51;
            case 64:
                return 48;
            case 65:
                return 49;
            case 66:
            case 67:
                return 2;
            case 68:
            case 69:
                return 52;
            case 70:
            case 71:
                return 16;
            case 72:
                return 17;
            case 74:
                return 58;
            case 75:
                return 60;
            case 76:
                return 53;
            case 77:
                return 54;
            case 78:
                return 55;
            case 79:
                return 56;
            case 80:
                return 57;
            default:
                throw new IndexOutOfRangeException();
        }
    }

    /**
     * The series' code is mapped first, so a series of type 7 (mapped to 30) matches only a group
     * of type 30 on the same axis. An unmapped series type throws.
     */
    static boolean isSameSeriesGroup(IChartSeries series, IChartSeriesGroup group) {
        return toInternalType(series.getType()) == group.getType()
                && series.getPlotOnSecondAxis() == group.getPlotOnSecondAxis();
    }

    /**
     * True only for mapped types 22, 23 and 52, which means raw codes 53–57, 68 and 69.
     */
    public static boolean isSeriesUsesXValueCoordinate(int seriesType) {
        switch (toInternalType(seriesType)) {
            case 22:
            case 23:
            case 52:
                return true;
        }

        return false;
    }

    /**
     * Accepts the same mapped types as isSeriesUsesXValueCoordinate.
     */
    public static boolean isSeriesUsesYValueCoordinate(int seriesType) {
        switch (toInternalType(seriesType)) {
            case 22:
            case 23:
            case 52:
                return true;
        }

        return false;
    }

    /**
     * Mapped types 22, 23, 52, 54 and 58 fall through to false. So the scatter and bubble codes
     * 53–57 and 68–69 return false, as do 74 (→58), 75 (→60) and 77 (→54). Codes 76, 78, 79 and 80
     * return true.
     */
    public static boolean isSeriesUsesValueCoordinate(int seriesType) {
        switch (toInternalType(seriesType)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 53:
            case 55:
            case 56:
            case 57:
                return true;
        }

        return false;
    }

    /**
     * Tests the raw code, so unknown codes return false and do not throw.
     */
    public static boolean hasSeriesTrendLines(int seriesType) {
        switch (seriesType) {
            case 0:
            case 19:
            case 22:
            case 34:
            case 47:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 68:
            case 69:
                return true;
            default:
                return false;
        }
    }

    /**
     * Mapped types 4–9 correspond to raw codes 47, 48, 49, 34, 35 and 32. Types 22, 23 and 52
     * cover 53–57, 68 and 69.
     */
    public static boolean isErrorBarsXAllowed(int seriesType) {
        switch (toInternalType(seriesType)) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 22:
            case 23:
            case 52:
                return true;
            default:
                return false;
        }
    }

    /**
     * Code 0 maps to 10 and is allowed here. Code 32 maps to 9, so it is allowed for X error bars
     * but not for Y.
     */
    public static boolean isErrorBarsYAllowed(int seriesType) {
        switch (toInternalType(seriesType)) {
            case 4:
            case 5:
            case 6:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 52:
                return true;
            default:
                return false;
        }
    }

    /**
     * Radar codes 70–72 are tested by raw value after the 3D check. Because is3DChart maps the
     * code, an unmapped chart type other than 73 throws here.
     */
    static boolean requiresPerspective(Chart chart) {
        if (ChartTypeCharacterizer.is3DChart(chart.getType()) || chart.getType() == 70 || chart.getType() == 72 || chart.getType() == 71) {
            return true;
        }
        return false;
    }


}
