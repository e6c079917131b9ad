/*
 * Static helpers used across the comparison code: they render and compare colour values of several
 * colour classes, translate integer style codes to and from upper-case names, and drive reflective
 * access to methods marked with ComparisonAttribute. On the reflective path, getAnnotatedMethods
 * collects public methods with at most one parameter and strips accessor prefixes with
 * getPropertyName. It then drops those that shouldSkipMethod rejects and orders the rest by tag
 * and parameter count. invokeAccessors hands each remaining method to a caller-supplied
 * MethodInvoker until the invoker returns false, while setPropertyValue and findAnnotatedMethod
 * look a single method up by name or tag instead. The only shared state is the debugConfig flag,
 * read once from a system property when the class loads.
 */
package com.belvovio.comparison.common;

import com.belvovio.comparison.errors.BaseComparisonException;
import com.belvovio.comparison.internal.a.a.a.c.b_2;
import com.belvovio.comparison.internal.sheet.layout.aV;
import com.belvovio.comparison.internal.imaging.m_2;
import com.belvovio.comparison.internal.imaging2.ImageColor;
import com.belvovio.comparison.internal.pdf.al;
import com.belvovio.comparison.internal.css.kS;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.logging.LoggerFacade;
import com.belvovio.comparison.result.FileType;
import com.belvovio.comparison.utils.ColorValue2;
import com.belvovio.comparison.words.revision.RevisionType;

import java.awt.Color;
import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BiConsumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Every method and field of Utils itself is static and none keeps state between calls, so callers
 * can use them in any order; only the nested AnnotatedMethod holds instance data.
 */
public class Utils {
    /**
     * Boolean.toString(true) yields "true" and String.equals is case-sensitive, so only the exact
     * property value "true" turns this on; "TRUE", "yes" or an unset property (null argument to
     * equals) leave it false. It is read once during class initialisation, so setting the property
     * later has no effect on getAnnotatedMethods.
     */
    private static final boolean debugConfig = Boolean.toString(true).equals(System.getProperty("BELVOVIO_DEBUG_CONFIGURATION"));


    /**
     * Renders known colour types as "ARGB: a r g b" and anything else through toString. The
     * instanceof checks run in a fixed order and the first match wins, so an object matching
     * several types is printed by the earliest branch. Example: java.awt.Color(255, 0, 0) has
     * default alpha 255 and prints "ARGB: 255 255 0 0".
     */
    public static String toDisplayString(Object value) {
        if (value instanceof com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor) {
            return String.format("ARGB: %d %d %d %d", ((com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor) value).getA(), ((com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor) value).getR(), ((com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor) value).getG(), ((com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor) value).getB());
        } else if (value instanceof Color) {
            return String.format("ARGB: %d %d %d %d", ((Color) value).getAlpha(), ((Color) value).getRed(), ((Color) value).getGreen(), ((Color) value).getBlue());
        } else if (value instanceof ImageColor) {
            return String.format("ARGB: %d %d %d %d", ((ImageColor) value).getA(), ((ImageColor) value).getR(), ((ImageColor) value).getG(), ((ImageColor) value).getB());
        } else if (value instanceof aV) {
            return String.format("ARGB: %d %d %d %d", ((aV) value).getA(), ((aV) value).getR(), ((aV) value).getG(), ((aV) value).getB());
        } else if (value instanceof m_2) {
            return String.format("ARGB: %d %d %d %d", ((m_2) value).getA(), ((m_2) value).getR(), ((m_2) value).getG(), ((m_2) value).getB());
        } else if (value instanceof com.belvovio.comparison.internal.c.a.d.Color) {
            return String.format("ARGB: %d %d %d %d", ((com.belvovio.comparison.internal.c.a.d.Color) value).getA(), ((com.belvovio.comparison.internal.c.a.d.Color) value).getR(), ((com.belvovio.comparison.internal.c.a.d.Color) value).getG(), ((com.belvovio.comparison.internal.c.a.d.Color) value).getB());
        } else if (value instanceof al) {
            // This branch alone prints its first field with %1.2f, so a value of 0.5 from lmI()
            // appears as "0.50", followed by the red, green and blue channels of lmM().
            return String.format("ARGB: %1.2f %d %d %d", ((al) value).lmI(), ((al) value).lmM().getRed(), ((al) value).lmM().getGreen(), ((al) value).lmM().getBlue());
        }
        // A null input returns null rather than the string "null", so callers that concatenate the
        // result must handle null themselves.
        return value == null ? null : value.toString();
    }

    /**
     * The result is exactly whatever ColorValue2.areAllColors returns for the same varargs array;
     * no other check is made here.
     */
    public static boolean isAllEmpty(Object... values) {
        return ColorValue2.areAllColors(values);
    }

    /**
     * Two values are equal when both resolve to the same colour type and that type's ARGB data
     * match. When neither resolves to any colour type, the result falls back to Objects.equals.
     */
    public static boolean colorsEqual(Object value1, Object value2) {
        // Covers the same reference and also two nulls, which return true without any lookup or
        // warning.
        if (value1 == value2) {
            return true;
        }

        // Each input is passed to e.j once for each of the seven candidate types, giving fourteen
        // results. The comparison below pairs only results of the same type.
        final com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor argbColor1_ = com.belvovio.comparison.internal.c.a.b.d.e.j(value1, com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor.class);
        final com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor argbColor2_ = com.belvovio.comparison.internal.c.a.b.d.e.j(value2, com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor.class);
        final Color color1_ = com.belvovio.comparison.internal.c.a.b.d.e.j(value1, Color.class);
        final Color color2_ = com.belvovio.comparison.internal.c.a.b.d.e.j(value2, Color.class);
        final ImageColor imagingColor1_ = com.belvovio.comparison.internal.c.a.b.d.e.j(value1, ImageColor.class);
        final ImageColor imagingColor2_ = com.belvovio.comparison.internal.c.a.b.d.e.j(value2, ImageColor.class);
        final aV sheetColor1_ = com.belvovio.comparison.internal.c.a.b.d.e.j(value1, aV.class);
        final aV sheetColor2_ = com.belvovio.comparison.internal.c.a.b.d.e.j(value2, aV.class);
        final m_2 cadColor1_ = com.belvovio.comparison.internal.c.a.b.d.e.j(value1, m_2.class);
        final m_2 cadColor2_ = com.belvovio.comparison.internal.c.a.b.d.e.j(value2, m_2.class);

        final com.belvovio.comparison.internal.c.a.d.Color binaryColor1 = com.belvovio.comparison.internal.c.a.b.d.e.j(value1, com.belvovio.comparison.internal.c.a.d.Color.class);
        final com.belvovio.comparison.internal.c.a.d.Color binaryColor2 = com.belvovio.comparison.internal.c.a.b.d.e.j(value2, com.belvovio.comparison.internal.c.a.d.Color.class);
        final al solidColorBrush1 = com.belvovio.comparison.internal.c.a.b.d.e.j(value1, al.class);
        final al solidColorBrush2 = com.belvovio.comparison.internal.c.a.b.d.e.j(value2, al.class);

        // If none of them a color type
        if (Stream.of(
                argbColor1_
                , argbColor2_
                , color1_
                , color2_
                , imagingColor1_
                , imagingColor2_
                , sheetColor1_
                , sheetColor2_
                , cadColor1_
                , cadColor2_
                , binaryColor1
                , binaryColor2
                , solidColorBrush1
                , solidColorBrush2
        ).allMatch(Objects::isNull)) {
            // Reached only when all fourteen lookups came back null; the warning is logged on
            // every such call before the plain equality check.
            ComparisonLogger.warning("e7af10e97183 - Values are not colors");
            return Objects.equals(value1, value2);
        }

        // The result is true as soon as one same-type pair matches. A pair in which only one side
        // is non-null contributes nothing, so two inputs that resolve only to different types
        // compare unequal even with identical channels. The java.awt.Color pair is compared
        // channel by channel including alpha, so Color(0,0,0,0) and Color(0,0,0,255) are unequal.
        // The last pair needs both lmM().getRGB() and lmI() to agree.
        return (argbColor1_ != null && argbColor2_ != null && argbColor1_.toArgb() == argbColor2_.toArgb())
                || (color1_ != null && color2_ != null && color1_.getRed() == color2_.getRed() && color1_.getGreen() == color2_.getGreen() && color1_.getBlue() == color2_.getBlue() && color1_.getAlpha() == color2_.getAlpha())
                || (imagingColor1_ != null && imagingColor2_ != null && imagingColor1_.toArgb() == imagingColor2_.toArgb())
                || (sheetColor1_ != null && sheetColor2_ != null && sheetColor1_.toArgb() == sheetColor2_.toArgb())
                || (cadColor1_ != null && cadColor2_ != null && cadColor1_.toArgb() == cadColor2_.toArgb())
                || (binaryColor1 != null && binaryColor2 != null && binaryColor1.toArgb() == binaryColor2.toArgb())
                || (solidColorBrush1 != null && solidColorBrush2 != null && solidColorBrush1.lmM().getRGB() == solidColorBrush2.lmM().getRGB() && solidColorBrush1.lmI() == solidColorBrush2.lmI());
    }

    /**
     * Inverse of parseCompoundLineType for codes 0 to 2; any other code returns null instead of a
     * name.
     */
    public static String getCompoundLineName(int compoundLineType) {
        switch (compoundLineType) {
            case 0:
                return "SINGLE";
            case 1:
                return "DOUBLE";
            case 2:
                return "NONE";
            default:
                return null;
        }
    }

    /**
     * Codes 0, 1 and 3 have names; 2 and every other unlisted code fall to "NONE". parseFillType
     * maps "NONE" back to 2, so 2 → "NONE" → 2 round-trips, but 5 → "NONE" → 2 does not return the
     * original code.
     */
    public static String getFillTypeName(int fillFormatType_) {
        switch (fillFormatType_) {
            case 0:
                return "AUTOMATIC";
            case 1:
                return "SOLID";
            case 3:
                return "GRADIENT";
            default:
                return "NONE";
        }
    }

    /**
     * Inverse of parseDisplayBlanksAs for 0 to 2; other codes return null, whereas the parser maps
     * unknown text to 1.
     */
    public static String getDisplayBlanksAsName(int displayBlanksAsType) {
        switch (displayBlanksAsType) {
            case 0:
                return "NOT_PLOTTED";
            case 1:
                return "ZERO";
            case 2:
                return "INTERPOLATED";
            default:
                return null;
        }
    }

    /**
     * Covers the contiguous codes 0 to 80, one name each; any code outside that range returns
     * null.
     */
    public static String getChartTypeName(int chartType) {
        switch (chartType) {
            case 0:
                return "AREA";
            case 1:
                return "AREA_STACKED";
            case 2:
                return "AREA_100_PERCENT_STACKED";
            case 3:
                return "AREA_3_D";
            case 4:
                return "AREA_3_D_STACKED";
            case 5:
                return "AREA_3_D_100_PERCENT_STACKED";
            case 6:
                return "BAR";
            case 7:
                return "BAR_STACKED";
            case 8:
                return "BAR_100_PERCENT_STACKED";
            case 9:
                return "BAR_3_D_CLUSTERED";
            case 10:
                return "BAR_3_D_STACKED";
            case 11:
                return "BAR_3_D_100_PERCENT_STACKED";
            case 12:
                return "BUBBLE";
            case 13:
                return "BUBBLE_3_D";
            case 14:
                return "COLUMN";
            case 15:
                return "COLUMN_STACKED";
            case 16:
                return "COLUMN_100_PERCENT_STACKED";
            case 17:
                return "COLUMN_3_D";
            case 18:
                return "COLUMN_3_D_CLUSTERED";
            case 19:
                return "COLUMN_3_D_STACKED";
            case 20:
                return "COLUMN_3_D_100_PERCENT_STACKED";
            case 21:
                return "CONE";
            case 22:
                return "CONE_STACKED";
            case 23:
                return "CONE_100_PERCENT_STACKED";
            case 24:
                return "CONICAL_BAR";
            case 25:
                return "CONICAL_BAR_STACKED";
            case 26:
                return "CONICAL_BAR_100_PERCENT_STACKED";
            case 27:
                return "CONICAL_COLUMN_3_D";
            case 28:
                return "CYLINDER";
            case 29:
                return "CYLINDER_STACKED";
            case 30:
                return "CYLINDER_100_PERCENT_STACKED";
            case 31:
                return "CYLINDRICAL_BAR";
            case 32:
                return "CYLINDRICAL_BAR_STACKED";
            case 33:
                return "CYLINDRICAL_BAR_100_PERCENT_STACKED";
            case 34:
                return "CYLINDRICAL_COLUMN_3_D";
            case 35:
                return "DOUGHNUT";
            case 36:
                return "DOUGHNUT_EXPLODED";
            case 37:
                return "LINE";
            case 38:
                return "LINE_STACKED";
            case 39:
                return "LINE_100_PERCENT_STACKED";
            case 40:
                return "LINE_WITH_DATA_MARKERS";
            case 41:
                return "LINE_STACKED_WITH_DATA_MARKERS";
            case 42:
                return "LINE_100_PERCENT_STACKED_WITH_DATA_MARKERS";
            case 43:
                return "LINE_3_D";
            case 44:
                return "PIE";
            case 45:
                return "PIE_3_D";
            case 46:
                return "PIE_PIE";
            case 47:
                return "PIE_EXPLODED";
            case 48:
                return "PIE_3_D_EXPLODED";
            case 49:
                return "PIE_BAR";
            case 50:
                return "PYRAMID";
            case 51:
                return "PYRAMID_STACKED";
            case 52:
                return "PYRAMID_100_PERCENT_STACKED";
            case 53:
                return "PYRAMID_BAR";
            case 54:
                return "PYRAMID_BAR_STACKED";
            case 55:
                return "PYRAMID_BAR_100_PERCENT_STACKED";
            case 56:
                return "PYRAMID_COLUMN_3_D";
            case 57:
                return "RADAR";
            case 58:
                return "RADAR_WITH_DATA_MARKERS";
            case 59:
                return "RADAR_FILLED";
            case 60:
                return "SCATTER";
            case 61:
                return "SCATTER_CONNECTED_BY_CURVES_WITH_DATA_MARKER";
            case 62:
                return "SCATTER_CONNECTED_BY_CURVES_WITHOUT_DATA_MARKER";
            case 63:
                return "SCATTER_CONNECTED_BY_LINES_WITH_DATA_MARKER";
            case 64:
                return "SCATTER_CONNECTED_BY_LINES_WITHOUT_DATA_MARKER";
            case 65:
                return "STOCK_HIGH_LOW_CLOSE";
            case 66:
                return "STOCK_OPEN_HIGH_LOW_CLOSE";
            case 67:
                return "STOCK_VOLUME_HIGH_LOW_CLOSE";
            case 68:
                return "STOCK_VOLUME_OPEN_HIGH_LOW_CLOSE";
            case 69:
                return "SURFACE_3_D";
            case 70:
                return "SURFACE_WIREFRAME_3_D";
            case 71:
                return "SURFACE_CONTOUR";
            case 72:
                return "SURFACE_CONTOUR_WIREFRAME";
            case 73:
                return "BOX_WHISKER";
            case 74:
                return "FUNNEL";
            case 75:
                return "PARETO_LINE";
            case 76:
                return "SUNBURST";
            case 77:
                return "TREEMAP";
            case 78:
                return "WATERFALL";
            case 79:
                return "HISTOGRAM";
            case 80:
                return "MAP";
            default:
                return null;
        }
    }

    /**
     * Compares with case-sensitive equals, so "single" is not recognised. Every unrecognised
     * string returns 2, the same code as "NONE"; for example "TRIPLE" → 2. A null argument throws
     * NullPointerException at the first equals call.
     */
    public static int parseCompoundLineType(String str) {
        if (str.equals("SINGLE"))
            return 0;
        else if (str.equals("DOUBLE"))
            return 1;
        else if (str.equals("NONE"))
            return 2;
        else
            return 2;
    }

    /**
     * Names codes 0 to 19 in the same order that parseUnderlineType uses; other codes return null.
     */
    public static String getUnderlineTypeName(int type) {
        switch (type) {
            case 0:
                return "NONE";
            case 1:
                return "SINGLE";
            case 2:
                return "DOUBLE";
            case 3:
                return "ACCOUNTING";
            case 4:
                return "DOUBLE_ACCOUNTING";
            case 5:
                return "DASH";
            case 6:
                return "DASH_DOT_DOT_HEAVY";
            case 7:
                return "DASH_DOT_HEAVY";
            case 8:
                return "DASHED_HEAVY";
            case 9:
                return "DASH_LONG";
            case 10:
                return "DASH_LONG_HEAVY";
            case 11:
                return "DOT_DASH";
            case 12:
                return "DOT_DOT_DASH";
            case 13:
                return "DOTTED";
            case 14:
                return "DOTTED_HEAVY";
            case 15:
                return "HEAVY";
            case 16:
                return "WAVE";
            case 17:
                return "WAVY_DOUBLE";
            case 18:
                return "WAVY_HEAVY";
            case 19:
                return "WORDS";
            default:
                return null;
        }
    }

    /**
     * Exact inverse of getUnderlineTypeName for the twenty listed names, for example "WAVE" → 16 →
     * "WAVE". Any other string, including lower-case forms, returns 0, the same as "NONE". A
     * switch on a null String throws NullPointerException.
     */
    public static int parseUnderlineType(String str) {
        switch (str) {
            case "NONE":
                return 0;
            case "SINGLE":
                return 1;
            case "DOUBLE":
                return 2;
            case "ACCOUNTING":
                return 3;
            case "DOUBLE_ACCOUNTING":
                return 4;
            case "DASH":
                return 5;
            case "DASH_DOT_DOT_HEAVY":
                return 6;
            case "DASH_DOT_HEAVY":
                return 7;
            case "DASHED_HEAVY":
                return 8;
            case "DASH_LONG":
                return 9;
            case "DASH_LONG_HEAVY":
                return 10;
            case "DOT_DASH":
                return 11;
            case "DOT_DOT_DASH":
                return 12;
            case "DOTTED":
                return 13;
            case "DOTTED_HEAVY":
                return 14;
            case "HEAVY":
                return 15;
            case "WAVE":
                return 16;
            case "WAVY_DOUBLE":
                return 17;
            case "WAVY_HEAVY":
                return 18;
            case "WORDS":
                return 19;
            default:
                return 0;
        }
    }

    /**
     * Codes fall in two ranges, 0 to 202 (14 has no case) and 2049 to 2106 (2065 and 2085 to 2096
     * have no case), plus 4095 for "UNKNOWN". Any code without a case returns null.
     */
    public static String getAutoShapeTypeName(int msoAutoShapeType) {
        switch (msoAutoShapeType) {
            case 0:
                return "NOT_PRIMITIVE";
            case 1:
                return "RECTANGLE";
            case 2:
                return "ROUNDED_RECTANGLE";
            case 3:
                return "OVAL";
            case 4:
                return "DIAMOND";
            case 5:
                return "ISOSCELES_TRIANGLE";
            case 6:
                return "RIGHT_TRIANGLE";
            case 7:
                return "PARALLELOGRAM";
            case 8:
                return "TRAPEZOID";
            case 9:
                return "HEXAGON";
            case 10:
                return "OCTAGON";
            case 11:
                return "CROSS";
            case 12:
                return "STAR_5";
            case 13:
                return "RIGHT_ARROW";
            case 15:
                return "HOME_PLATE";
            case 16:
                return "CUBE";
            case 17:
                return "BALLOON";
            case 18:
                return "SEAL";
            case 19:
                return "ARC";
            case 20:
                return "LINE";
            case 21:
                return "PLAQUE";
            case 22:
                return "CAN";
            case 23:
                return "DONUT";
            case 24:
                return "TEXT_SIMPLE";
            case 25:
                return "TEXT_OCTAGON";
            case 26:
                return "TEXT_HEXAGON";
            case 27:
                return "TEXT_CURVE";
            case 28:
                return "TEXT_WAVE";
            case 29:
                return "TEXT_RING";
            case 30:
                return "TEXT_ON_CURVE";
            case 31:
                return "MSOSPT_TEXT_ON_RING";
            case 32:
                return "STRAIGHT_CONNECTOR";
            case 33:
                return "BENT_CONNECTOR_2";
            case 34:
                return "ELBOW_CONNECTOR";
            case 35:
                return "BENT_CONNECTOR_4";
            case 36:
                return "BENT_CONNECTOR_5";
            case 37:
                return "CURVED_CONNECTOR_2";
            case 38:
                return "CURVED_CONNECTOR";
            case 39:
                return "CURVED_CONNECTOR_4";
            case 40:
                return "CURVED_CONNECTOR_5";
            case 41:
                return "LINE_CALLOUT_NO_BORDER_2";
            case 42:
                return "LINE_CALLOUT_NO_BORDER_3";
            case 43:
                return "LINE_CALLOUT_NO_BORDER_4";
            case 44:
                return "LINE_CALLOUT_WITH_ACCENT_BAR_2";
            case 45:
                return "LINE_CALLOUT_WITH_ACCENT_BAR_3";
            case 46:
                return "LINE_CALLOUT_WITH_ACCENT_BAR_4";
            case 47:
                return "LINE_CALLOUT_WITH_BORDER_2";
            case 48:
                return "LINE_CALLOUT_WITH_BORDER_3";
            case 49:
                return "LINE_CALLOUT_WITH_BORDER_4";
            case 50:
                return "LINE_CALLOUT_WITH_BORDER_AND_ACCENT_BAR_2";
            case 51:
                return "LINE_CALLOUT_WITH_BORDER_AND_ACCENT_BAR_3";
            case 52:
                return "LINE_CALLOUT_WITH_BORDER_AND_ACCENT_BAR_4";
            case 53:
                return "DOWN_RIBBON";
            case 54:
                return "UP_RIBBON";
            case 55:
                return "CHEVRON";
            case 56:
                return "REGULAR_PENTAGON";
            case 57:
                return "NO_SYMBOL";
            case 58:
                return "STAR_8";
            case 59:
                return "STAR_16";
            case 60:
                return "STAR_32";
            case 61:
                return "RECTANGULAR_CALLOUT";
            case 62:
                return "ROUNDED_RECTANGULAR_CALLOUT";
            case 63:
                return "OVAL_CALLOUT";
            case 64:
                return "WAVE";
            case 65:
                return "FOLDED_CORNER";
            case 66:
                return "LEFT_ARROW";
            case 67:
                return "DOWN_ARROW";
            case 68:
                return "UP_ARROW";
            case 69:
                return "LEFT_RIGHT_ARROW";
            case 70:
                return "UP_DOWN_ARROW";
            case 71:
                return "EXPLOSION_1";
            case 72:
                return "EXPLOSION_2";
            case 73:
                return "LIGHTNING_BOLT";
            case 74:
                return "HEART";
            case 75:
                return "PICTURE_FRAME";
            case 76:
                return "QUAD_ARROW";
            case 77:
                return "LEFT_ARROW_CALLOUT";
            case 78:
                return "RIGHT_ARROW_CALLOUT";
            case 79:
                return "UP_ARROW_CALLOUT";
            case 80:
                return "DOWN_ARROW_CALLOUT";
            case 81:
                return "LEFT_RIGHT_ARROW_CALLOUT";
            case 82:
                return "UP_DOWN_ARROW_CALLOUT";
            case 83:
                return "QUAD_ARROW_CALLOUT";
            case 84:
                return "BEVEL";
            case 85:
                return "LEFT_BRACKET";
            case 86:
                return "RIGHT_BRACKET";
            case 87:
                return "LEFT_BRACE";
            case 88:
                return "RIGHT_BRACE";
            case 89:
                return "LEFT_UP_ARROW";
            case 90:
                return "BENT_UP_ARROW";
            case 91:
                return "BENT_ARROW";
            case 92:
                return "STAR_24";
            case 93:
                return "STRIPED_RIGHT_ARROW";
            case 94:
                return "NOTCHED_RIGHT_ARROW";
            case 95:
                return "BLOCK_ARC";
            case 96:
                return "SMILEY_FACE";
            case 97:
                return "VERTICAL_SCROLL";
            case 98:
                return "HORIZONTAL_SCROLL";
            case 99:
                return "CIRCULAR_ARROW";
            case 100:
                return "NOTCHED_CIRCULAR_ARROW";
            case 101:
                return "U_TURN_ARROW";
            case 102:
                return "CURVED_RIGHT_ARROW";
            case 103:
                return "CURVED_LEFT_ARROW";
            case 104:
                return "CURVED_UP_ARROW";
            case 105:
                return "CURVED_DOWN_ARROW";
            case 106:
                return "CLOUD_CALLOUT";
            case 107:
                return "CURVED_DOWN_RIBBON";
            case 108:
                return "CURVED_UP_RIBBON";
            case 109:
                return "FLOW_CHART_PROCESS";
            case 110:
                return "FLOW_CHART_DECISION";
            case 111:
                return "FLOW_CHART_DATA";
            case 112:
                return "FLOW_CHART_PREDEFINED_PROCESS";
            case 113:
                return "FLOW_CHART_INTERNAL_STORAGE";
            case 114:
                return "FLOW_CHART_DOCUMENT";
            case 115:
                return "FLOW_CHART_MULTIDOCUMENT";
            case 116:
                return "FLOW_CHART_TERMINATOR";
            case 117:
                return "FLOW_CHART_PREPARATION";
            case 118:
                return "FLOW_CHART_MANUAL_INPUT";
            case 119:
                return "FLOW_CHART_MANUAL_OPERATION";
            case 120:
                return "FLOW_CHART_CONNECTOR";
            case 121:
                return "FLOW_CHART_CARD";
            case 122:
                return "FLOW_CHART_PUNCHED_TAPE";
            case 123:
                return "FLOW_CHART_SUMMING_JUNCTION";
            case 124:
                return "FLOW_CHART_OR";
            case 125:
                return "FLOW_CHART_COLLATE";
            case 126:
                return "FLOW_CHART_SORT";
            case 127:
                return "FLOW_CHART_EXTRACT";
            case 128:
                return "FLOW_CHART_MERGE";
            case 129:
                return "FLOW_CHART_OFFLINE_STORAGE";
            case 130:
                return "FLOW_CHART_STORED_DATA";
            case 131:
                return "FLOW_CHART_SEQUENTIAL_ACCESS_STORAGE";
            case 132:
                return "FLOW_CHART_MAGNETIC_DISK";
            case 133:
                return "FLOW_CHART_DIRECT_ACCESS_STORAGE";
            case 134:
                return "FLOW_CHART_DISPLAY";
            case 135:
                return "FLOW_CHART_DELAY";
            case 136:
                return "TEXT_PLAIN_TEXT";
            case 137:
                return "TEXT_STOP";
            case 138:
                return "TEXT_TRIANGLE";
            case 139:
                return "TEXT_TRIANGLE_INVERTED";
            case 140:
                return "TEXT_CHEVRON";
            case 141:
                return "TEXT_CHEVRON_INVERTED";
            case 142:
                return "TEXT_RING_INSIDE";
            case 143:
                return "TEXT_RING_OUTSIDE";
            case 144:
                return "TEXT_ARCH_UP_CURVE";
            case 145:
                return "TEXT_ARCH_DOWN_CURVE";
            case 146:
                return "TEXT_CIRCLE_CURVE";
            case 147:
                return "TEXT_BUTTON_CURVE";
            case 148:
                return "TEXT_ARCH_UP_POUR";
            case 149:
                return "TEXT_ARCH_DOWN_POUR";
            case 150:
                return "TEXT_CIRCLE_POUR";
            case 151:
                return "TEXT_BUTTON_POUR";
            case 152:
                return "TEXT_CURVE_UP";
            case 153:
                return "TEXT_CURVE_DOWN";
            case 154:
                return "TEXT_CASCADE_UP";
            case 155:
                return "TEXT_CASCADE_DOWN";
            case 156:
                return "TEXT_WAVE_1";
            case 157:
                return "TEXT_WAVE_2";
            case 158:
                return "TEXT_DOUBLE_WAVE_1";
            case 159:
                return "TEXT_DOUBLE_WAVE_2";
            case 160:
                return "TEXT_INFLATE";
            case 161:
                return "TEXT_DEFLATE";
            case 162:
                return "TEXT_INFLATE_BOTTOM";
            case 163:
                return "TEXT_DEFLATE_BOTTOM";
            case 164:
                return "TEXT_INFLATE_TOP";
            case 165:
                return "TEXT_DEFLATE_TOP";
            case 166:
                return "TEXT_DEFLATE_INFLATE";
            case 167:
                return "TEXT_DEFLATE_INFLATE_DEFLATE";
            case 168:
                return "TEXT_FADE_RIGHT";
            case 169:
                return "TEXT_FADE_LEFT";
            case 170:
                return "TEXT_FADE_UP";
            case 171:
                return "TEXT_FADE_DOWN";
            case 172:
                return "TEXT_SLANT_UP";
            case 173:
                return "TEXT_SLANT_DOWN";
            case 174:
                return "TEXT_CAN_UP";
            case 175:
                return "TEXT_CAN_DOWN";
            case 176:
                return "FLOW_CHART_ALTERNATE_PROCESS";
            case 177:
                return "FLOW_CHART_OFFPAGE_CONNECTOR";
            case 178:
                return "LINE_CALLOUT_NO_BORDER_1";
            case 179:
                return "LINE_CALLOUT_WITH_ACCENT_BAR_1";
            case 180:
                return "LINE_CALLOUT_WITH_BORDER_1";
            case 181:
                return "LINE_CALLOUT_WITH_BORDER_AND_ACCENT_BAR_1";
            case 182:
                return "LEFT_RIGHT_UP_ARROW";
            case 183:
                return "SUN";
            case 184:
                return "MOON";
            case 185:
                return "DOUBLE_BRACKET";
            case 186:
                return "DOUBLE_BRACE";
            case 187:
                return "STAR_4";
            case 188:
                return "DOUBLE_WAVE";
            case 189:
                return "BLANK_ACTION_BUTTON";
            case 190:
                return "HOME_ACTION_BUTTON";
            case 191:
                return "HELP_ACTION_BUTTON";
            case 192:
                return "INFORMATION_ACTION_BUTTON";
            case 193:
                return "FORWARD_NEXT_ACTION_BUTTON";
            case 194:
                return "BACK_PREVIOUS_ACTION_BUTTON";
            case 195:
                return "END_ACTION_BUTTON";
            case 196:
                return "BEGINNING_ACTION_BUTTON";
            case 197:
                return "RETURN_ACTION_BUTTON";
            case 198:
                return "DOCUMENT_ACTION_BUTTON";
            case 199:
                return "SOUND_ACTION_BUTTON";
            case 200:
                return "MOVIE_ACTION_BUTTON";
            case 201:
                return "HOST_CONTROL";
            case 202:
                return "TEXT_BOX";
            case 2049:
                return "HEPTAGON";
            case 2050:
                return "DECAGON";
            case 2051:
                return "DODECAGON";
            case 2052:
                return "STAR_6";
            case 2053:
                return "STAR_7";
            case 2054:
                return "STAR_10";
            case 2055:
                return "STAR_12";
            case 2056:
                return "ROUND_SINGLE_CORNER_RECTANGLE";
            case 2057:
                return "ROUND_SAME_SIDE_CORNER_RECTANGLE";
            case 2058:
                return "ROUND_DIAGONAL_CORNER_RECTANGLE";
            case 2059:
                return "SNIP_ROUND_SINGLE_CORNER_RECTANGLE";
            case 2060:
                return "SNIP_SINGLE_CORNER_RECTANGLE";
            case 2061:
                return "SNIP_SAME_SIDE_CORNER_RECTANGLE";
            case 2062:
                return "SNIP_DIAGONAL_CORNER_RECTANGLE";
            case 2063:
                return "TEARDROP";
            case 2064:
                return "PIE";
            case 2066:
                return "HALF_FRAME";
            case 2067:
                return "L_SHAPE";
            case 2068:
                return "DIAGONAL_STRIPE";
            case 2069:
                return "CHORD";
            case 2070:
                return "CLOUD";
            case 2071:
                return "MATH_PLUS";
            case 2072:
                return "MATH_MINUS";
            case 2073:
                return "MATH_MULTIPLY";
            case 2074:
                return "MATH_DIVIDE";
            case 2075:
                return "MATH_EQUAL";
            case 2076:
                return "MATH_NOT_EQUAL";
            case 2077:
                return "LINE_INV";
            case 2078:
                return "NON_ISOSCELES_TRAPEZOID";
            case 2079:
                return "PIE_WEDGE";
            case 2080:
                return "LEFT_CIRCULAR_ARROW";
            case 2081:
                return "LEFT_RIGHT_CIRCULAR_ARROW";
            case 2082:
                return "SWOOSH_ARROW";
            case 2083:
                return "LEFT_RIGHT_RIBBON";
            case 2084:
                return "TEXT_NO_SHAPE";
            case 2097:
                return "GEAR_6";
            case 2098:
                return "GEAR_9";
            case 2099:
                return "FUNNEL";
            case 2100:
                return "CORNER_TABS";
            case 2101:
                return "SQUARE_TABS";
            case 2102:
                return "PLAQUE_TABS";
            case 2103:
                return "CHART_X";
            case 2104:
                return "CHART_STAR";
            case 2105:
                return "CHART_PLUS";
            case 2106:
                return "FRAME";
            case 4095:
                return "UNKNOWN";
            default:
                return null;
        }
    }

    /**
     * Uses its own numbering: SOLID is 2 here but 1 in getFillTypeName, and code 1 has no case, so
     * it comes back as "NONE" together with every other unlisted value.
     */
    public static String getBackgroundTypeName(int fillFormatType_) {
        switch (fillFormatType_) {
            case 0:
                return "AUTOMATIC";
            case 2:
                return "SOLID";
            case 3:
                return "GRADIENT";
            case 4:
                return "TEXTURE";
            case 5:
                return "PATTERN";
            case 6:
                return "GROUP";
            default:
                return "NONE";
        }
    }

    /**
     * Maps mixed-case style names to 0 to 5. Null and any unrecognised or differently cased text
     * such as "solid" both yield -1, so callers cannot tell a missing value from an unknown one.
     * The numbering is separate from getBackgroundTypeName, for example "Solid" → 1 here while
     * that method names 2 as SOLID.
     */
    public static int parseFillStyle(String str) {
        if (str == null) {
            return -1;
        } else {
            switch (str) {
                case "NoFill":
                    return 0;
                case "Solid":
                    return 1;
                case "Gradient":
                    return 2;
                case "Pattern":
                    return 3;
                case "Picture":
                    return 4;
                case "Group":
                    return 5;
                default:
                    return -1;
            }
        }
    }

    /**
     * Code 0 has no case of its own and, like every unlisted value, returns "NONE".
     */
    public static String getGradientColorsName(int gradientKind) {
        switch (gradientKind) {
            case 1:
                return "ONE_COLOR";
            case 2:
                return "PRESET_COLORS";
            case 3:
                return "TWO_COLORS";
            default:
                return "NONE";
        }
    }

    /**
     * Names codes 0 to 8 in upper case and returns null otherwise. parseDashType uses different
     * mixed-case names and a different numbering, for example SOLID is 6 here but "Solid" parses
     * to 0, so the two are not inverses.
     */
    public static String getLineDashStyleName(int lineDashType_) {
        switch (lineDashType_) {
            case 0:
                return "DASH";
            case 1:
                return "DASH_DOT";
            case 2:
                return "DASH_DOT_DOT";
            case 3:
                return "DASH_LONG_DASH";
            case 4:
                return "DASH_LONG_DASH_DOT";
            case 5:
                return "ROUND_DOT";
            case 6:
                return "SOLID";
            case 7:
                return "SQUARE_DOT";
            case 8:
                return "CUSTOM";
            default:
                return null;
        }
    }

    /**
     * Only 0, 1 and 2 have names; every other value returns null.
     */
    public static String getContentTypeName(int dimension) {
        switch (dimension) {
            case 0:
                return "TEXT_RUN";
            case 1:
                return "TEXT_PARAGRAPH";
            case 2:
                return "EQUATION";
            default:
                return null;
        }
    }

    /**
     * The case order inside a switch does not affect lookup. Codes 0 to 61 are all covered: 1–21
     * light, 22–49 medium, 50–60 dark, 61 custom. Only values outside 0 to 61 return null.
     */
    public static String getTableStyleName(int tableStyleType) {
        switch (tableStyleType) {
            case 0:
                return "NONE";
            case 61:
                return "CUSTOM";
            case 50:
                return "TABLE_STYLE_DARK_1";
            case 51:
                return "TABLE_STYLE_DARK_2";
            case 52:
                return "TABLE_STYLE_DARK_3";
            case 53:
                return "TABLE_STYLE_DARK_4";
            case 54:
                return "TABLE_STYLE_DARK_5";
            case 55:
                return "TABLE_STYLE_DARK_6";
            case 56:
                return "TABLE_STYLE_DARK_7";
            case 57:
                return "TABLE_STYLE_DARK_8";
            case 58:
                return "TABLE_STYLE_DARK_9";
            case 59:
                return "TABLE_STYLE_DARK_10";
            case 60:
                return "TABLE_STYLE_DARK_11";
            case 1:
                return "TABLE_STYLE_LIGHT_1";
            case 2:
                return "TABLE_STYLE_LIGHT_2";
            case 3:
                return "TABLE_STYLE_LIGHT_3";
            case 4:
                return "TABLE_STYLE_LIGHT_4";
            case 5:
                return "TABLE_STYLE_LIGHT_5";
            case 6:
                return "TABLE_STYLE_LIGHT_6";
            case 7:
                return "TABLE_STYLE_LIGHT_7";
            case 8:
                return "TABLE_STYLE_LIGHT_8";
            case 9:
                return "TABLE_STYLE_LIGHT_9";
            case 10:
                return "TABLE_STYLE_LIGHT_10";
            case 11:
                return "TABLE_STYLE_LIGHT_11";
            case 12:
                return "TABLE_STYLE_LIGHT_12";
            case 13:
                return "TABLE_STYLE_LIGHT_13";
            case 14:
                return "TABLE_STYLE_LIGHT_14";
            case 15:
                return "TABLE_STYLE_LIGHT_15";
            case 16:
                return "TABLE_STYLE_LIGHT_16";
            case 17:
                return "TABLE_STYLE_LIGHT_17";
            case 18:
                return "TABLE_STYLE_LIGHT_18";
            case 19:
                return "TABLE_STYLE_LIGHT_19";
            case 20:
                return "TABLE_STYLE_LIGHT_20";
            case 21:
                return "TABLE_STYLE_LIGHT_21";
            case 22:
                return "TABLE_STYLE_MEDIUM_1";
            case 23:
                return "TABLE_STYLE_MEDIUM_2";
            case 24:
                return "TABLE_STYLE_MEDIUM_3";
            case 25:
                return "TABLE_STYLE_MEDIUM_4";
            case 26:
                return "TABLE_STYLE_MEDIUM_5";
            case 27:
                return "TABLE_STYLE_MEDIUM_6";
            case 28:
                return "TABLE_STYLE_MEDIUM_7";
            case 29:
                return "TABLE_STYLE_MEDIUM_8";
            case 30:
                return "TABLE_STYLE_MEDIUM_9";
            case 31:
                return "TABLE_STYLE_MEDIUM_10";
            case 32:
                return "TABLE_STYLE_MEDIUM_11";
            case 33:
                return "TABLE_STYLE_MEDIUM_12";
            case 34:
                return "TABLE_STYLE_MEDIUM_13";
            case 35:
                return "TABLE_STYLE_MEDIUM_14";
            case 36:
                return "TABLE_STYLE_MEDIUM_15";
            case 37:
                return "TABLE_STYLE_MEDIUM_16";
            case 38:
                return "TABLE_STYLE_MEDIUM_17";
            case 39:
                return "TABLE_STYLE_MEDIUM_18";
            case 40:
                return "TABLE_STYLE_MEDIUM_19";
            case 41:
                return "TABLE_STYLE_MEDIUM_20";
            case 42:
                return "TABLE_STYLE_MEDIUM_21";
            case 43:
                return "TABLE_STYLE_MEDIUM_22";
            case 44:
                return "TABLE_STYLE_MEDIUM_23";
            case 45:
                return "TABLE_STYLE_MEDIUM_24";
            case 46:
                return "TABLE_STYLE_MEDIUM_25";
            case 47:
                return "TABLE_STYLE_MEDIUM_26";
            case 48:
                return "TABLE_STYLE_MEDIUM_27";
            case 49:
                return "TABLE_STYLE_MEDIUM_28";
            default:
                return null;
        }
    }

    /**
     * Inverse of getTableStyleName for 1 to 61, for example "TABLE_STYLE_MEDIUM_1" → 22 →
     * "TABLE_STYLE_MEDIUM_1". "NONE" has no case but falls to the default 0, which
     * getTableStyleName maps back to "NONE", as does any unrecognised name. A null argument throws
     * NullPointerException.
     */
    public static int parseTableStyle(String str) {
        switch (str) {
            case "TABLE_STYLE_LIGHT_1":
                return 1;
            case "TABLE_STYLE_LIGHT_2":
                return 2;
            case "TABLE_STYLE_LIGHT_3":
                return 3;
            case "TABLE_STYLE_LIGHT_4":
                return 4;
            case "TABLE_STYLE_LIGHT_5":
                return 5;
            case "TABLE_STYLE_LIGHT_6":
                return 6;
            case "TABLE_STYLE_LIGHT_7":
                return 7;
            case "TABLE_STYLE_LIGHT_8":
                return 8;
            case "TABLE_STYLE_LIGHT_9":
                return 9;
            case "TABLE_STYLE_LIGHT_10":
                return 10;
            case "TABLE_STYLE_LIGHT_11":
                return 11;
            case "TABLE_STYLE_LIGHT_12":
                return 12;
            case "TABLE_STYLE_LIGHT_13":
                return 13;
            case "TABLE_STYLE_LIGHT_14":
                return 14;
            case "TABLE_STYLE_LIGHT_15":
                return 15;
            case "TABLE_STYLE_LIGHT_16":
                return 16;
            case "TABLE_STYLE_LIGHT_17":
                return 17;
            case "TABLE_STYLE_LIGHT_18":
                return 18;
            case "TABLE_STYLE_LIGHT_19":
                return 19;
            case "TABLE_STYLE_LIGHT_20":
                return 20;
            case "TABLE_STYLE_LIGHT_21":
                return 21;
            case "TABLE_STYLE_MEDIUM_1":
                return 22;
            case "TABLE_STYLE_MEDIUM_2":
                return 23;
            case "TABLE_STYLE_MEDIUM_3":
                return 24;
            case "TABLE_STYLE_MEDIUM_4":
                return 25;
            case "TABLE_STYLE_MEDIUM_5":
                return 26;
            case "TABLE_STYLE_MEDIUM_6":
                return 27;
            case "TABLE_STYLE_MEDIUM_7":
                return 28;
            case "TABLE_STYLE_MEDIUM_8":
                return 29;
            case "TABLE_STYLE_MEDIUM_9":
                return 30;
            case "TABLE_STYLE_MEDIUM_10":
                return 31;
            case "TABLE_STYLE_MEDIUM_11":
                return 32;
            case "TABLE_STYLE_MEDIUM_12":
                return 33;
            case "TABLE_STYLE_MEDIUM_13":
                return 34;
            case "TABLE_STYLE_MEDIUM_14":
                return 35;
            case "TABLE_STYLE_MEDIUM_15":
                return 36;
            case "TABLE_STYLE_MEDIUM_16":
                return 37;
            case "TABLE_STYLE_MEDIUM_17":
                return 38;
            case "TABLE_STYLE_MEDIUM_18":
                return 39;
            case "TABLE_STYLE_MEDIUM_19":
                return 40;
            case "TABLE_STYLE_MEDIUM_20":
                return 41;
            case "TABLE_STYLE_MEDIUM_21":
                return 42;
            case "TABLE_STYLE_MEDIUM_22":
                return 43;
            case "TABLE_STYLE_MEDIUM_23":
                return 44;
            case "TABLE_STYLE_MEDIUM_24":
                return 45;
            case "TABLE_STYLE_MEDIUM_25":
                return 46;
            case "TABLE_STYLE_MEDIUM_26":
                return 47;
            case "TABLE_STYLE_MEDIUM_27":
                return 48;
            case "TABLE_STYLE_MEDIUM_28":
                return 49;
            case "TABLE_STYLE_DARK_1":
                return 50;
            case "TABLE_STYLE_DARK_2":
                return 51;
            case "TABLE_STYLE_DARK_3":
                return 52;
            case "TABLE_STYLE_DARK_4":
                return 53;
            case "TABLE_STYLE_DARK_5":
                return 54;
            case "TABLE_STYLE_DARK_6":
                return 55;
            case "TABLE_STYLE_DARK_7":
                return 56;
            case "TABLE_STYLE_DARK_8":
                return 57;
            case "TABLE_STYLE_DARK_9":
                return 58;
            case "TABLE_STYLE_DARK_10":
                return 59;
            case "TABLE_STYLE_DARK_11":
                return 60;
            case "CUSTOM":
                return 61;
            default:
                return 0;
        }
    }

    /**
     * Turns an accessor name into a bare property name by removing one leading prefix. A null
     * method yields null, and the trace line records the declaring class and return type of each
     * method seen.
     */
    public static String getPropertyName(Method method) {
        if (method == null) {
            return null;
        }

        Class clazz_ = method.getDeclaringClass();
        String name_ = method.getName();

        // Prefixes are tried in the order get, is, set, Is, and only the first match is removed.
        // "getColor" → "Color", "IsHidden" → "Hidden", and "toString" is returned unchanged. A
        // name such as "settle" also loses its "set" and becomes "tle", because only the prefix
        // text is checked.
        if (name_.startsWith("get")) {
            name_ = name_.substring("get".length());
        } else if (name_.startsWith("is")) {
            name_ = name_.substring("is".length());
        } else if (name_.startsWith("set")) {
            name_ = name_.substring("set".length());
        } else if (name_.startsWith("Is")) {
            name_ = name_.substring("Is".length());
        }

        ComparisonLogger.trace("Property name that was got is '{}' ({}) while return type is '{}' (It can be important for number of changes)", name_, clazz_.getName(), method.getReturnType());
        return name_;
    }

    /**
     * Accepts both the boxed Void class and the primitive void type, since Method.getReturnType
     * reports void methods with the primitive form.
     */
    public static boolean isVoidType(Class<?> clazz) {
        return Void.class.equals(clazz) || void.class.equals(clazz);
    }

    /**
     * Finds a one-argument call for the property and invokes it on obj with value. A leading "is"
     * is dropped first, so "isBold" and "Bold" both search for the names setBold, SetBold, isBold
     * and IsBold. It returns after the first successful invocation and throws
     * BaseComparisonException if nothing matches or the call fails.
     */
    public static void setPropertyValue(Object obj, String normalizedMethodName, Object value) {
        final String propertyName = normalizedMethodName.startsWith("is")
                ? normalizedMethodName.substring("is".length())
                : normalizedMethodName;

        // getDeclaredMethods lists only methods declared on the runtime class itself, of any
        // visibility, so setters inherited from a superclass are not found. Its order is
        // unspecified, so when two of the prefixed names exist, which one runs is not fixed.
        for (Method method : obj.getClass().getDeclaredMethods()) {
            for (String prefix : new String[]{"set", "Set", "is", "Is"}) {
                if ((prefix + propertyName).equals(method.getName())) {
                    // Valid method
                    try {
                        // Exactly one argument is passed; a matching method with a different
                        // parameter count or type makes invoke throw, which the catch below wraps.
                        method.invoke(obj, value);
                        return;
                    } catch (Exception e) {
                        // Reflection failures such as IllegalArgumentException,
                        // IllegalAccessException or InvocationTargetException are all logged and
                        // rethrown wrapped, so callers see only BaseComparisonException.
                        ComparisonLogger.error(e, "Can't get value of normalized method");
                        throw new BaseComparisonException("3f2c6429f852", e);
                    }
                }
            }
        }

        // Reached when no declared method carries any of the four prefixed names; the message
        // includes the name as passed in, before the "is" was stripped.
        throw new BaseComparisonException("3387f22b581a - Can't set new value using normalized method name: " + normalizedMethodName);
    }

    /**
     * Inverse of getFillTypeName for the three named codes. Any other string, "NONE" included,
     * returns 2, which getFillTypeName prints as "NONE". A null argument throws
     * NullPointerException.
     */
    public static int parseFillType(String str) {
        switch (str) {
            case "AUTOMATIC":
                return 0;
            case "SOLID":
                return 1;
            case "GRADIENT":
                return 3;
            default:
                return 2;
        }
    }

    /**
     * Unrecognised names return 1, the code for "ZERO", rather than an error value. A null
     * argument throws NullPointerException.
     */
    public static int parseDisplayBlanksAs(String str) {
        switch (str) {
            case "NOT_PLOTTED":
                return 0;
            case "ZERO":
                return 1;
            case "INTERPOLATED":
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Case-sensitive mixed-case names map to 0 to 11 and anything else to -1; upper-case names
     * from getLineDashStyleName, such as "DASH", therefore give -1.
     */
    public static int parseDashType(String str) {
        switch (str) {
            case "Solid":
                return 0;
            case "Dot":
                return 1;
            case "Dash":
                return 2;
            case "LargeDash":
                return 3;
            case "DashDot":
                return 4;
            case "LargeDashDot":
                return 5;
            case "LargeDashDotDot":
                return 6;
            case "SystemDash":
                return 7;
            case "SystemDot":
                return 8;
            case "SystemDashDot":
                return 9;
            case "SystemDashDotDot":
                return 10;
            case "Custom":
                return 11;
            default:
                return -1;
        }
    }

    /**
     * Matches the enum constant's name() case-insensitively against the name of each supported
     * internal file-type code. The first match is converted with getSaveFormatCode. A null
     * saveFileFormat throws NullPointerException before the loop starts.
     */
    public static int getWordsSaveFormat(FileType saveFileFormat) {
        final String saveFileFormat_ = saveFileFormat.name();
        for (Long fileTypeCode_ : com.belvovio.comparison.internal.c.g.f.domain.FileType.getSupportedFileTypes())
            if (com.belvovio.comparison.internal.c.g.f.domain.FileType.getName(fileTypeCode_).equalsIgnoreCase(saveFileFormat_))
                return getSaveFormatCode(fileTypeCode_);

        // Reached only when no supported code's name matches. The fallback 20 is the same value
        // getSaveFormatCode returns for code 2.
        ComparisonLogger.debug("5b38f15f3276 - Words save format might be incorrect.");

        // Default value
        return 20;
    }

    // Maps a file type code to a Words save format code
    public static int getSaveFormatCode(long fileType) {
        // The long is narrowed to int first, so a value outside the int range wraps before the
        // lookup. Several inputs share a result, for example 25 and 26 both give 50, and 29 and 30
        // both give 100. Unlisted codes give 0, the same as -1.
        switch ((int) fileType) {
            case -1:
                return 0;
            case 0:
                return 10;
            case 1:
                return 21;
            case 2:
                return 20;
            case 3:
                return 11;
            case 4:
                return 23;
            case 5:
                return 22;
            case 6:
                return 30;
            case 8:
                return 60;
            case 10:
                return 61;
            case 22:
                return 40;
            case 24:
                return 45;
            case 25:
                return 50;
            case 26:
                return 50;
            case 27:
                return 52;
            case 28:
                return 41;
            case 29:
                return 100;
            case 30:
                return 100;
            case 31:
                return 104;
            case 32:
                return 104;
            case 33:
                return 101;
            case 34:
                return 105;
            case 35:
                return 102;
            case 46:
                return 51;
            case 55:
                return 44;
            case 61:
                return 103;
            case 92:
                return 47;
            default:
                return 0;
        }
    }

    /**
     * Walks the annotated methods of source's runtime class and passes each selected one, with its
     * tag, to methodInvoker. getterOrSetter = true selects methods whose annotation has enabled()
     * true, and false selects those with enabled() false. The walk ends early when the invoker
     * returns false.
     */
    public static void invokeAccessors(boolean getterOrSetter, Object source, MethodInvoker methodInvoker) throws InvocationTargetException, IllegalAccessException {
        final Class sourceClass = source.getClass();

        // The iteration order is the TreeSet order built by getAnnotatedMethods, that is sorted by
        // tag followed by parameter count, so callers see the same order on every run.
        for (AnnotatedMethod annotatedMethod : getAnnotatedMethods(sourceClass)) {
            final Method m = annotatedMethod.method;
            boolean continueComparison = true;
            // The name passed on is the annotation's tag, not the Java method name, so invokers
            // key their work by tag.
            final String methodName = annotatedMethod.annotation.value();

            try {
                // A method whose enabled() flag does not match the requested side is skipped
                // without invocation, and continueComparison stays true so the loop moves on.
                if (annotatedMethod.annotation.enabled() && getterOrSetter) { // Getter
                    ComparisonLogger.trace("The method was detected as GETTER");
                    continueComparison = methodInvoker.invoke(m, methodName);
                } else if (!annotatedMethod.annotation.enabled() && !getterOrSetter) { // Setter
                    continueComparison = methodInvoker.invoke(m, methodName);
                    ComparisonLogger.trace("The method was detected as SETTER");
                }
            } catch (Exception e) {
                // The exception is logged with the class and tag and then rethrown unchanged,
                // which ends the walk; because e is effectively final, the checked types declared
                // by the method still apply.
                ComparisonLogger.error(e, "Class = {}, method = {}", sourceClass.getCanonicalName(), methodName);
                throw e;
            }

            // Any false from the invoker stops the walk at once, and the remaining methods in sort
            // order are not visited.
            if (!continueComparison) {
                // break the comparison
                return;
            }
        }
    }

    /**
     * Callback for invokeAccessors: it receives the reflected method and its tag, and returning
     * false stops further methods from being visited.
     */
    public interface MethodInvoker {
        boolean invoke(Method method, String methodName) throws InvocationTargetException, IllegalAccessException;
    }

    /**
     * Searches all public methods, inherited ones included, for the first whose annotation tag
     * equals tag and whose enabled() equals enabled. getMethods has no defined order, so with
     * several matches the result is not fixed. No match returns Optional.empty().
     */
    public static Optional<Method> findAnnotatedMethod(Class<?> clazz, String tag, boolean enabled) {
        return Arrays.stream(clazz.getMethods())
                .filter(Objects::nonNull)
                .filter(method -> {
                    final ComparisonAttribute annotation = method.getAnnotation(ComparisonAttribute.class);
                    return (annotation != null)
                            && tag.equals(annotation.value())
                            && annotation.enabled() == enabled;
                })
                .findFirst();
    }

    /**
     * Pairs a method with its annotation and parameter count. Ordering uses only sortKey, so
     * inside a TreeSet two entries with the same tag and parameter count count as one.
     */
    private static class AnnotatedMethod implements Comparable {
        final Method method;
        final ComparisonAttribute annotation;
        final int paramCount;
        final String sortKey;
        final int keyHash;

        AnnotatedMethod(Method method, ComparisonAttribute annotation, int paramCount) {
            this.method = method;
            this.annotation = annotation;
            this.paramCount = paramCount;
            // The tag with the parameter count appended as text, for example tag "Color" with 0
            // parameters gives "Color0" and with 1 gives "Color1".
            this.sortKey = annotation.value() + paramCount;
            // Computed once here so that hashCode does not rehash on each call; it uses the same
            // three fields that equals compares.
            this.keyHash = Objects.hash(method, annotation, paramCount);
        }

        /**
         * Uses String.compareTo, which is case-sensitive and lexicographic: "Color0" < "Color1" <
         * "color0", because upper-case letters sort before lower-case.
         */
        public int compareKey(AnnotatedMethod o) {
            return sortKey.compareTo(o.sortKey);
        }

        /**
         * Equality needs the same method, annotation and parameter count. TreeSet does not call
         * this; it relies on compareTo alone.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AnnotatedMethod that = (AnnotatedMethod) o;
            return paramCount == that.paramCount &&
                    Objects.equals(method, that.method) &&
                    Objects.equals(annotation, that.annotation);
        }

        @Override
        public int hashCode() {
            return keyHash;
        }

        /**
         * Casts without a check, so comparing with any other type throws ClassCastException.
         */
        @Override
        public int compareTo(Object o) {
            return compareKey((AnnotatedMethod) o);
        }
    }

    /**
     * Builds the ordered set that invokeAccessors walks. Methods are filtered by parameter count
     * and annotation, then inserted into a TreeSet keyed by tag and parameter count.
     */
    private static Set<AnnotatedMethod> getAnnotatedMethods(Class<?> clazz) {
        final Set<AnnotatedMethod> methods = new TreeSet<AnnotatedMethod>();

        // getMethods returns public methods, inherited ones included, such as those from Object,
        // which is why shouldSkipMethod must handle names like "hashCode".
        final Method[] declaredMethods = clazz.getMethods();
        final String className = clazz.getName();
        // Sorting by Java name fixes the insertion order. On a sortKey tie TreeSet.add keeps the
        // entry already present, so getColor and getColorValue both tagged "Color" with no
        // parameters keep getColor and drop getColorValue.
        for (final Method method : Arrays.stream(declaredMethods).sorted(Comparator.comparing(Method::getName)).collect(Collectors.toCollection(ArrayList::new))) {

            if (method == null) {
                ComparisonLogger.warning("The method is null");
                continue;
            }

            final int paramCount = method.getParameterTypes().length;
            // Methods with two or more parameters are excluded, so paramCount is 0 or 1 from here
            // on.
            if (paramCount > 1) continue;

            // The stripped name is computed before the annotation check so that the skip list and
            // the log lines work with names like "Class" rather than "getClass".
            final String methodName = getPropertyName(method);

            final ComparisonAttribute annotation = method.getAnnotation(ComparisonAttribute.class);
            if (shouldSkipMethod(className, methodName, annotation)) continue;

            final String annotatedName = annotation.value();
            // Index of the last dot in the class name, used to take the simple name; it is -1 for
            // a class in the default package.
            int p = className.lastIndexOf('.');
            // Only runs when BELVOVIO_DEBUG_CONFIGURATION is set. It is skipped for an empty tag,
            // for classes in the default package, and for classes whose simple name is a single
            // character.
            if (debugConfig && !annotatedName.isEmpty() && !methodName.contains(annotatedName) && p != -1 && className.substring(p + 1).length() > 1)
                ComparisonLogger.warning("Method '{}' in class '{}' does not contain it's tag '{}' (if the library is obfuscated, you can skip this warning)", methodName, className, annotatedName);

            // A method that survives every check is added here, subject to the sortKey tie rule
            // above.
            methods.add(new AnnotatedMethod(method, annotation, paramCount));
        }
        return methods;
    }

    /**
     * Returns true when the method has no ComparisonAttribute or the annotation has verbose() set;
     * className is used only in the log text.
     */
    private static boolean shouldSkipMethod(String className, String methodName, ComparisonAttribute annotation) {
        // Check by annotation
        if (annotation == null || annotation.verbose()) {
            // These are stripped property names, so "Class" stands for getClass. Methods in this
            // list, or marked verbose, are logged at trace level, and any other unannotated method
            // is logged as a warning.
            final List<String> verboseMethods = Arrays.asList("Class", "equals", "hashCode", "notify", "notifyAll", "wait", "toString", "deepClone", "spliterator", "forEach");
            final boolean verboseMethod = (annotation != null && annotation.verbose()) || verboseMethods.contains(methodName);
            if (verboseMethod)
                ComparisonLogger.trace("Method '{}' in class '{}' does not have 'Comparable' annotation so that it would be skipped", methodName, className);
            else
                ComparisonLogger.warning("Method '{}' in class '{}' does not have 'Comparable' annotation so that it would be skipped", methodName, className);
            // Both branches skip the method, so the log level is the only thing the list and the
            // verbose flag change.
            return true;
        }

        return false;
    }

    /**
     * Same as the two-argument form with no handler, so each close failure is logged through
     * LoggerFacade.
     */
    public static boolean closeStreams(Closeable... streams) {
        return closeStreams(null, streams);
    }

    /**
     * Tries to close every stream even after one fails, and returns false if any close threw
     * IOException. Null entries are skipped.
     */
    public static boolean closeStreams(BiConsumer<Closeable, IOException> handler, Closeable... streams) {
        boolean streamClosed = true;
        for (Closeable stream : streams)
            try {
                // A RuntimeException from close is not caught; it leaves the loop and the later
                // streams stay open.
                if (stream != null)
                    stream.close();
            } catch (IOException e) {
                // With a handler, the failing stream and its exception go to the handler and
                // nothing is logged here; without one, a generic error line is logged that names
                // no stream.
                streamClosed = false;
                if (handler == null)
                    LoggerFacade.error("bdfbb157a2c7 - Can't close closeable");
                else
                    handler.accept(stream, e);
            }

        // True also for an empty argument list or a list holding only nulls.
        return streamClosed;
    }

    // Maps a format name to a spreadsheet save format code
    public static int parseSpreadsheetFormat(String str) {
        // Matching is case-sensitive and exact. "XLS" and "XLSX" share code 6, and "TSV" and
        // "TAB_DELIMITED" share 11. A null argument throws NullPointerException.
        switch (str) {
            case "CSV":
                return 1;
            case "XLS":
            case "XLSX":
                return 6;
            case "XLSM":
                return 7;
            case "XLTX":
                return 8;
            case "XLTM":
                return 9;
            case "XLAM":
                return 10;
            case "TSV":
                return 11;
            case "TAB_DELIMITED":
                return 11;
            case "HTML":
                return 12;
            case "M_HTML":
                return 17;
            case "ODS":
                return 14;
            case "EXCEL_97_TO_2003":
                return 5;
            case "SPREADSHEET_ML":
                return 15;
            case "XLSB":
                return 16;
            case "AUTO":
                return 0;
            case "UNKNOWN":
                return 255;
            case "PDF":
                return 13;
            case "XPS":
                return 20;
            case "TIFF":
                return 21;
            case "SVG":
                return 28;
            case "DIF":
                return 30;
            case "NUMBERS":
                return 56;
            case "MARKDOWN":
                return 57;
            case "FODS":
                return 59;
            case "SXC":
                return 60;
            default:
                // Unknown names are logged as errors and return 255, the same code as "UNKNOWN",
                // so callers cannot tell the two apart from the return value.
                ComparisonLogger.error("Can't detect save format! Value: {}", str);
                return 255;
        }
    }

    /**
     * Supplier of successive elements for toList; it is called once per slot, in index order.
     */
    public interface ElementEnumerator<T> {
        T nextElement();
    }

    /**
     * Callback that executeIfVisible runs with a colour that passed its check.
     */
    public interface ColorConsumer {
        void exec(Color color);
    }

    /**
     * Both inputs go through roundToTen before Double.compare, so values that round to the same
     * double compare as 0. Otherwise the sign follows Double.compare, which orders -0.0 before 0.0
     * and places NaN after every other value.
     */
    public static int compareRounded(double d1, double d2) {
        return Double.compare(roundToTen(d1), roundToTen(d2));
    }

    /**
     * Delegates to CollectionUtils.roundTo with 10 as its second argument; the rounding rule
     * itself lives there.
     */
    public static double roundToTen(double d) {
        return com.belvovio.comparison.utils.common.CollectionUtils.roundTo(d, 10);
    }

    /**
     * Builds a list of exactly length_ elements by calling nextElement length_ times in order. A
     * null enumerator yields length_ nulls, length 0 yields an empty list, and a negative length
     * makes the ArrayList constructor throw IllegalArgumentException.
     */
    public static <T> List<T> toList(int length_, ElementEnumerator<T> elementEnumerator) {
        final List<T> result_ = new ArrayList<>(length_);
        for (int i = 0; i < length_; i++) {
            // i always equals the current size, so add(i, ...) appends.
            result_.add(i, elementEnumerator == null ? null : elementEnumerator.nextElement());
        }
        return result_;
    }

    /**
     * Writes the low byte first. Example: 0x12345678 with length 4 gives 0x78, 0x56, 0x34, 0x12,
     * while length 2 writes only 0x78, 0x56 and drops the high bytes.
     */
    public static void writeIntLittleEndian(int length, int value, byte[] array, int offset) {
        int valueInternal = value;
        for (int i = 0; i < length; ++i) {
            array[offset + i] = (byte) (valueInternal & 0xFF);
            // The unsigned shift fills with zeros, so after four bytes the value is 0 even for
            // negatives; -1 with length 6 writes FF FF FF FF 00 00. Writing past the array end
            // throws ArrayIndexOutOfBoundsException after the earlier bytes are already stored.
            valueInternal = valueInternal >>> 8;
        }
    }

    /**
     * Returns true as soon as one element is not a String, Integer, Double or Float. A null
     * element counts, since instanceof is false for null, and so do Long or Boolean. An empty
     * argument list returns false.
     */
    public static boolean containsNonPrimitive(Object... arr) {
        for (Object o : arr) {
            if (!(o instanceof String) && !(o instanceof Integer) && !(o instanceof Double) && !(o instanceof Float))
                return true;
        }
        return false;
    }

    /**
     * Null parts are skipped rather than appended as "null", so concat(null, "a", null) gives "a"
     * and all-null input gives "".
     */
    public static String concat(String... strings) {
        final StringBuilder sb_ = new StringBuilder();
        for (String s : strings)
            if (s != null)
                sb_.append(s);
        return sb_.toString();
    }

    /**
     * Codes 0 to 3 have names; any other value gives "UNDEFINED" rather than null.
     */
    public static String getPartTypeName(int partTypeValue) {
        switch (partTypeValue) {
            case 0:
                return "GROUP";
            case 1:
                return "SHAPE";
            case 2:
                return "GUIDE";
            case 3:
                return "FOREIGN";
            default:
                return "UNDEFINED";
        }
    }

    /**
     * Widening a float to double is exact, so 2.5f becomes 2.5 and rounds to 2 under the half-down
     * rule of roundToInt.
     */
    public static int roundFloatToInt(float value) {
        return roundToInt(Float.valueOf(value).doubleValue());
    }

    /**
     * BigDecimal.valueOf uses the double's shortest decimal form, and ROUND_HALF_DOWN sends exact
     * halves toward zero: 2.5 → 2, -2.5 → -2, 2.51 → 3. A null argument fails on unboxing, NaN or
     * an infinity makes BigDecimal.valueOf throw NumberFormatException, and intValue keeps only
     * the low 32 bits of results too large for an int.
     */
    public static int roundToInt(Double val) {
        return BigDecimal.valueOf(val).setScale(0, BigDecimal.ROUND_HALF_DOWN).intValue();
    }

    /**
     * Runs the consumer unless the colour is null or all four channels are 0. A colour with alpha
     * 0 and red 255 still runs it, so the check is against all-zero, not against transparency.
     */
    public static void executeIfVisible(Color fillColor, ColorConsumer colorConsumer) {
        if (fillColor != null && (fillColor.getAlpha() != 0 || fillColor.getRed() != 0 || fillColor.getGreen() != 0 || fillColor.getBlue() != 0))
            colorConsumer.exec(fillColor);
    }

    /**
     * Packs val into four little-endian bytes, converts them with b_2.yn and wraps the result with
     * Arrays.asList. Arrays.asList returns a fixed-size list, so add and remove throw
     * UnsupportedOperationException.
     */
    public static List<Byte> toByteList(int val) {
        final byte[] byteArray_ = new byte[4];
        writeIntLittleEndian(4, val, byteArray_, 0);
        return Arrays.asList(b_2.yn(byteArray_));
    }

    /**
     * Linear search for the first RevisionType whose toInt() equals type. An unmatched value
     * throws IllegalStateException whose message text comes from kS.getName(type).
     */
    public static RevisionType getRevisionType(int type) {
        for (RevisionType revisionType : RevisionType.values())
            if (revisionType.toInt() == type)
                return revisionType;

        throw new IllegalStateException("Can't convert revision type: " + kS.getName(type));
    }

    /**
     * No-argument boolean check evaluated lazily by isNotNullAnd.
     */
    @FunctionalInterface
    public interface Condition {
        boolean execute();
    }

    /**
     * The && short-circuits, so condition is not executed when object is null; this lets the
     * condition dereference object safely.
     */
    public static boolean isNotNullAnd(Object object, Condition condition) {
        return object != null && condition.execute();
    }

    /**
     * Returns the first element that is an instance of clazz, or, when none is, whatever
     * defSupplier produces; the supplied value is not added to list. Null elements never match,
     * because isInstance(null) is false.
     */
    public static <S, R extends S> R findOrCreate(List<S> list, Supplier<R> defSupplier, Class<R> clazz) {
        for (S s : list)
            if (clazz.isInstance(s))
                //noinspection unchecked
                return (R) s;

        return defSupplier.get();
    }


    /**
     * Because && binds tighter than ||, each char must be in 32–126 or 128–255. Control characters
     * below 32, 127 and anything above 255 fail: "é" (233) passes, while "€" (U+20AC) and a tab
     * fail. chars() gives UTF-16 units, so characters outside the Basic Multilingual Plane fail on
     * their surrogates, an empty string returns true, and a null string throws
     * NullPointerException.
     */
    public static boolean isPrintableAscii(String s) {
        return s.chars().allMatch(ch -> ch >= 32 && ch <= 126 || ch >= 128 && ch <= 255);
    }

}
