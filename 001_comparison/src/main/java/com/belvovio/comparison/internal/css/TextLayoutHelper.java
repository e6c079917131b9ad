package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.LocaleInfo;
import com.belvovio.comparison.internal.core.document.rendering.internal.FillBase;
import com.belvovio.comparison.internal.crypto.internal.Settings;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.core.document.rendering.internal.NumberHelper;
import com.belvovio.comparison.internal.crypto.internal.ShapeCollection2;
import com.belvovio.comparison.internal.core.document.rendering.internal.FrameShape;
import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.css.SurrogateUtils;
import com.belvovio.comparison.internal.css.PaintSettings;
import com.belvovio.comparison.internal.core.document.rendering.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.NumberValue;
import com.belvovio.comparison.internal.css.RegexPattern;
import com.belvovio.comparison.internal.css.RegexMatch;
import com.belvovio.comparison.internal.crypto.internal.Shape2;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.FloatBits;
import com.belvovio.comparison.internal.core.document.rendering.internal.SolidFill;
import com.belvovio.comparison.internal.core.document.rendering.internal.GradientFill;
import com.belvovio.comparison.internal.crypto.internal.ByteArrays;
import com.belvovio.comparison.internal.core.document.rendering.internal.ZeroFill;
import com.belvovio.comparison.internal.crypto.internal.ChartShape;
import com.belvovio.comparison.internal.css.FontMetrics2;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.core.document.rendering.internal.DateFormatInfo;
import com.belvovio.comparison.internal.core.document.rendering.internal.SplitOptions;
import com.belvovio.comparison.internal.core.document.rendering.internal.GradientStop;

import java.util.ArrayList;

final class TextLayoutHelper {
    // Splits text into words.
    static RegexPattern whitespacePattern = new RegexPattern("\\s");

    // Escaped character token, e.g. "_x0041_".
    private static RegexPattern escapedCharPattern = new RegexPattern("_x\\w{4}_");

    // A zero followed by commas; each comma scales the value down by a thousand.
    private static RegexPattern thousandsPattern = new RegexPattern("0,+");

    /**
     * Matches a single '-' character.
     */
    private static RegexPattern dashPattern = new RegexPattern("[\\-]");

    // Five M's stand for a month name shortened to its first letter.
    private static RegexPattern fullMonthPattern = new RegexPattern("MMMMM");

    /**
     * Returns the width metric of the measure context's font.
     */
    static float measureWidth(MeasureContext measureContext, AxisContext context) throws Exception {
        return resolveMeasurer(measureContext, context).getWidthPoints();
    }

    /**
     * Returns the ascent of the measure context's font.
     */
    static float measureAscent(MeasureContext measureContext, AxisContext context) throws Exception {
        return resolveMeasurer(measureContext, context).getAscentPoints();
    }

    /**
     * Returns the descent of the measure context's font.
     */
    static float measureDescent(MeasureContext measureContext, AxisContext context) throws Exception {
        return resolveMeasurer(measureContext, context).getDescentPoints();
    }

    /**
     * Returns the em height of the measure context's font.
     */
    static float measureEmHeight(MeasureContext measureContext, AxisContext context) throws Exception {
        return resolveMeasurer(measureContext, context).getEmHeightPoints();
    }

    /**
     * Measures the width of a text run.
     */
    static float measureTextWidth(String text, MeasureContext measureContext, AxisContext context) throws Exception {
        return resolveMeasurer(measureContext, context).measureTextPoints(text);
    }

    /**
     * Measures a text run and adds padding on both sides.
     */
    static float measurePaddedTextWidth(String text, MeasureContext measureContext, AxisContext context) throws Exception {
        // A padding of 91440 is added on each side, so the result is the text width plus 182880.
        return measureTextWidth(text, measureContext, context) + 91440.0F + 91440.0F;
    }

    /**
     * Resolves the font metrics for the chart's default font.
     */
    static FontMetrics2 resolveMeasurer(MeasureContext measureContext, AxisContext context) throws Exception {
        // Every call overwrites the font held by the measure context with the chart's default
        // font.
        return measureWithFont(measureContext, context.getChart().getTextSettings().getDefaultFont(), context);
    }

    /**
     * Copies {@code font} into the measure context and returns its metrics.
     */
    private static FontMetrics2 measureWithFont(MeasureContext measureContext, MathProperties font, AxisContext context)
            throws Exception {
        // The metrics are looked up for the context's font after the copy, not for the argument
        // itself.
        measureContext.getFont().copyFrom(font);
        return context.getMetricsProvider().getMetrics(measureContext.getFont());
    }

    /**
     * Resolves the font for the given element type, applying any override entry.
     */
    static MathProperties resolveFontStyle(AxisContext context, int type) throws Exception {
        MathProperties result = new MathProperties();
        MathProperties font;
        // Element type 24 starts from the alternate font, and every other type starts from the
        // default font.
        if (type == 24) {
            font = context.getChart().getTextSettings().getAlternateFont();
        } else {
            font = context.getChart().getTextSettings().getDefaultFont();
        }

        if (context.getFontOverrides().isEnabled()) {
            FontEntry entry = context.getFontOverrides().getEntries().getEntry(type);
            if (entry != null && entry.getFont() != null) {
                font = entry.getFont();
            }

            LabelInfo labelInfo = entry != null ? entry.getLabelInfo() : null;
            if (labelInfo != null && labelInfo.getText() != null && !labelInfo.getText().isEmpty()) {
                // The font is cloned before property 19 is set, so neither the chart's font nor
                // the override entry's font is changed.
                font = font.deepClone();
                font.setProperty(19, labelInfo.getFill());
            }
        }

        // The result is always a new instance, so callers may change it freely.
        result.copyFrom(font);
        return result;
    }

    /**
     * Returns the line spacing in points for the given font.
     */
    static float measureFontLineSpacing(MathProperties font, AxisContext context) {
        try {
            return context.getMetricsProvider().getMetrics(font).getLineSpacingPoints();
        } catch (Exception e) {
            // The checked exception is wrapped, so this method does not declare throws.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the line spacing of the measure context's font.
     */
    static float measureLineSpacing(MeasureContext measureContext, AxisContext context) throws Exception {
        return resolveMeasurer(measureContext, context).getLineSpacingPoints();
    }

    /**
     * Resolves the border of a tick's line format.
     */
    static PaintSettings resolveCellBorder(AxisTick tick, ShapeFormatterBase formatter, int surface) throws Exception {
        return resolveBorderBoxWithFlag(tick.getLineFormat(), formatter, surface, false);
    }

    /**
     * Resolves the border of a line format with the flag disabled.
     */
    static PaintSettings resolveBorderBox(NodeHolder line, ShapeFormatterBase formatter, int surface) throws Exception {
        return resolveBorderBoxWithFlag(line, formatter, surface, false);
    }

    /**
     * Creates the border from a copy of the line format when it has properties, otherwise
     * uses the formatter's default border; falls back to an empty zero-width border.
     */
    private static PaintSettings resolveBorderBoxWithFlag(NodeHolder line, ShapeFormatterBase formatter, int surface, boolean flag)
            throws Exception {
        PaintSettings border;
        if (line != null && line.getPropertyCount() > 0) {
            // The line is cloned so that prepareLine works on a copy and the caller's line format
            // stays unchanged.
            NodeHolder copy = line.deepClone();
            formatter.prepareLine(copy, surface);
            // The owner of the shared render context is cleared before the border is built from
            // it.
            formatter.getRenderContext().setOwner(null);
            border = copy.createBorder(formatter.getRenderContext(), flag);
        } else {
            border = formatter.getDefaultBorder(surface);
        }

        // A border is always returned, never null.
        if (border == null) {
            border = new PaintSettings(ZeroFill.EMPTY_BORDER_COLOR, 0.0f);
        }

        return border;
    }

    /**
     * True for the group kinds whose line style is left unchanged.
     */
    private static boolean hasNoVisibleContent(ChartSeriesGroup group) {
        if (group == null) {
            return false;
        }
        if (group.isPercentStacked()
                || group.getKind() == 0
                || group.isAreaLike()) {
            return true;
        }
        if (group.isDoughnut()) {
            // A doughnut counts only when its hole size is 0.
            FractionData fraction = TypeCast.asType(group, FractionData.class);
            if (fraction.getHoleSize() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves the fill of a tick's fill format.
     */
    static FillBase resolveCellShape(AxisTick tick, ShapeFormatterBase formatter, int surface, Shape2 shape) throws Exception {
        return resolveShapeWithStyle(tick.getFillFormat(), formatter, surface, shape);
    }

    /**
     * Returns the handle's tick, or a new tick with the default fill and line colors.
     */
    static AxisTick resolveTextBox(DiagramHandle handle) {
        if (handle != null) {
            return handle.getAxisTick();
        }
        AxisTick tick = new AxisTick();
        Style fillStyle = Style.fromColor(ZeroFill.DEFAULT_TICK_FILL_COLOR);
        Style lineStyle = Style.fromColor(ZeroFill.DEFAULT_TICK_LINE_COLOR);
        tick.setFill(new ColorFill(fillStyle));
        tick.getLineFormat().setFill(new ColorFill(lineStyle));
        return tick;
    }

    /**
     * Resolves a fill: the formatter's default, replaced by the fill format's own fill
     * unless its type is 6, then offset by the render bounds.
     */
    private static FillBase resolveShapeWithStyle(BorderNode fillFormat, ShapeFormatterBase formatter, int surface, Shape2 shape)
            throws Exception {
        FillBase fill = formatter.getDefaultFill(surface, shape);
        // Fill type 6 keeps the formatter's default fill. Any other type builds the fill from the
        // fill format.
        if (fillFormat.getFillType() != 6) {
            formatter.getRenderContext().setOwner(null);
            fill = fillFormat.createFill(formatter.getRenderContext());
        }

        applyShapeOffset(fill, formatter.getRenderContext().getBounds());
        return fill;
    }

    /**
     * Offsets the transform of a kind-2 fill by the position of {@code bounds}.
     */
    private static void applyShapeOffset(FillBase fill, ByteSource bounds) {
        // Only kind 2 fills are moved. They are cast to FrameShape, and their transform is shifted
        // by the bounds' x and y.
        if (fill != null && fill.getFillKind() == 2) {
            FrameShape frame = (FrameShape) fill;
            frame.getTransform().translate(bounds.getX(),
                bounds.getY(),
                1);
        }
    }

    /**
     * Copies the shape's fill into its border when the border's fill is empty.
     */
    static void normalizeFillColor(ChartShape shape) {
        if (shape.getBorder() != null && shape.getBorder().getFill().isEmpty()) {
            // With no shape fill, the empty border is left unchanged.
            if (shape.getFill() == null) {
                return;
            }

            shape.getBorder().setFill(shape.getFill());
            shape.getBorder().setFillMode(1);
        }
    }

    /**
     * Applies the fill and border of a cell style with the fill enabled.
     */
    static void applyParagraphFill(ChartShape shape, CellStyle cellStyle, ShapeFormatterBase formatter, int surface)
            throws Exception {
        applyParagraphFillWithFlag(shape, cellStyle, formatter, true, surface);
    }

    /**
     * Applies the fill (when {@code applyFill} is set) and the border of a cell style.
     */
    private static void applyParagraphFillWithFlag(ChartShape shape, CellStyle cellStyle, ShapeFormatterBase formatter, boolean applyFill,
            int surface) throws Exception {
        if (applyFill) {
            FillBase fillWithStyle = resolveShapeWithStyle(applyTextEffect(cellStyle.getTick().getFillFormat(), cellStyle.getEffectType()), formatter, surface, shape);
            shape.setFill(fillWithStyle);
        }

        NodeHolder line = cellStyle.getTick().getLineFormat();
        if (cellStyle.getSeriesGroup().getKind() == 8) {
            NodeHolder scaledLine = cellStyle.getTick().getLineFormat().deepClone();
            // Group kind 8 scales the line width by a factor that falls with the level.
            double widthFactor = (cellStyle.getLevel() == 0) ? 0.3499999940395355D : (0.366100013256073D * Math.exp(-0.004D * (float) cellStyle.getLevel()));
            scaledLine.setWidth(scaledLine.getWidth() * widthFactor);
            PaintSettings borderBoxWithFlag = resolveBorderBoxWithFlag(scaledLine, formatter, surface, true);
            shape.setBorder(borderBoxWithFlag);
        } else {
            PaintSettings border = resolveRunBorder(line, cellStyle.getSeriesGroup(), formatter, surface);
            shape.setBorder(border);
        }
    }

    /**
     * Resolves the border of a line format, temporarily setting its style for groups
     * that do not keep their own.
     */
    static PaintSettings resolveRunBorder(NodeHolder line, ChartSeriesGroup group, ShapeFormatterBase formatter, int surface)
            throws Exception {
        // Property 3 is set to style index 0 only for the duration of the border build, and only
        // when it was absent. It is removed afterwards, so the caller's line format keeps its
        // original property set.
        boolean hadStyle = line.hasProperty(3);
        if (!hadStyle && !hasNoVisibleContent(group)) {
            line.setStyleIndex(0);
        }

        PaintSettings border = resolveBorderBoxWithFlag(line, formatter, surface, false);
        if (!hadStyle) {
            line.removeProperty(3);
        }

        return border;
    }

    /**
     * Applies the fill and border of a tick.
     */
    static void applyCellFill(ChartShape shape, AxisTick tick, EffectType effectType, ShapeFormatterBase formatter, int surface)
            throws Exception {
        FillBase fillWithStyle = resolveShapeWithStyle(applyTextEffect(tick.getFillFormat(), effectType), formatter, surface, shape);
        shape.setFill(fillWithStyle);
        PaintSettings borderBoxWithFlag = resolveBorderBoxWithFlag(tick.getLineFormat(), formatter, surface, false);
        shape.setBorder(borderBoxWithFlag);
    }

    /**
     * Applies the fill, border and text frame of a cell style with the fill enabled.
     */
    static void applyParagraphLayout(ChartShape shape, ShapeCollection2 shapes, CellStyle cellStyle, ShapeFormatterBase formatter,
            int surface) throws Exception {
        applyParagraphLayoutWithFlag(shape, shapes, cellStyle, formatter, true, surface);
    }

    /**
     * Applies the fill and border first, then the text frame.
     */
    static void applyParagraphLayoutWithFlag(ChartShape shape, ShapeCollection2 shapes, CellStyle cellStyle,
            ShapeFormatterBase formatter, boolean applyFill, int surface) throws Exception {
        applyParagraphFillWithFlag(shape, cellStyle, formatter, applyFill, surface);
        applyTextFrame(shape, shapes, cellStyle.getTick(), formatter);
    }

    /**
     * Adds a non-empty shape to {@code shapes}, through the text frame writer when there
     * are effects and the render mode is not 1.
     */
    static void applyTextFrame(ChartShape shape, ShapeCollection2 shapes, AxisTick tick, ShapeFormatterBase formatter)
            throws Exception {
        // Empty shapes are never added.
        if (shape.isEmpty()) {
            return;
        }

        SeriesList effects = resolveTextFill(tick, formatter);
        LayoutContext layoutContext = formatter.getChartContext().getLayoutContext();
        // Render mode 1 skips effects even when some exist.
        boolean simpleMode = layoutContext.getOptions().getRenderMode() == 1;
        if (effects == null || effects.size() == 0 || simpleMode) {
            shapes.add(shape);
            return;
        }

        TextFrameWriter.write(effects, shape, shapes, layoutContext, 12700, null, hasDarkText(shape));
    }

    /**
     * Returns the tick's own effects, or the formatter's defaults when the tick has none.
     */
    private static SeriesList resolveTextFill(AxisTick tick, ShapeFormatterBase formatter) throws Exception {
        SeriesList ownEffects = tick.getEffects();
        SeriesList defaultEffects = (formatter.getDefaults() != null) ? formatter.getDefaults().getEffects() : null;
        // An empty effects list counts as none.
        if (ownEffects == null || ownEffects.size() == 0) {
            return defaultEffects;
        } else {
            return ownEffects;
        }
    }

    /**
     * True when the border's fill or the shape's fill is missing or not fully opaque.
     */
    private static boolean hasDarkText(ChartShape shape) {
        if (shape.getBorder() != null && hasTransparentFill(shape.getBorder().getFill())) {
            return true;
        }
        return hasTransparentFill(shape.getFill());
    }

    /**
     * True for a null fill, or a solid or gradient fill with a color whose alpha is below 255.
     */
    private static boolean hasTransparentFill(FillBase fill) {
        if (fill == null) {
            return true;
        }

        // Kinds 0 and 3–5 check alpha. Every other kind is treated as opaque.
        switch (fill.getFillKind()) {
            case 0: {
                SolidFill solid = (SolidFill) fill;
                return solid.getColor().getAlpha() < 255;
            }
            case 3:
            case 4:
            case 5: {
                final GradientFill gradient = (GradientFill) fill;
                for (final GradientStop stop : gradient.getStops()) {
                    if (stop.getColor().getAlpha() < 255) {
                        return true;
                    }
                }
                return false;
            }
            default:
                return false;
        }
    }

    /**
     * Returns {@code true} when the shape has a non-empty fill or border.
     */
    static boolean hasVisibleContent(ChartShape shape) {
        return hasNonEmptyFill(shape.getFill())
                || hasNonEmptyBorder(shape.getBorder());
    }

    /**
     * Returns {@code true} when the fill exists and is not empty.
     */
    private static boolean hasNonEmptyFill(FillBase fill) {
        return fill != null && !fill.isEmpty();
    }

    /**
     * Returns {@code true} when the border exists and has a non-empty fill.
     */
    private static boolean hasNonEmptyBorder(PaintSettings border) {
        return border != null && hasNonEmptyFill(border.getFill());
    }

    /**
     * Returns {@code true} when there is no line, no line fill, or a line fill of type 3.
     */
    static boolean isNoBorder(NodeHolder line) {
        // Fill type 3 counts as no border.
        return line == null || line.getFill() == null
                || line.getFill().getFillType() == 3;
    }

    /**
     * Returns a copy of the fill format with a paint chosen by the effect kind, or the
     * fill format itself when there is no effect or the copy is not binary content.
     */
    private static BorderNode applyTextEffect(BorderNode fillFormat, EffectType effectType) {
        if (effectType == null) {
            return fillFormat;
        }

        // The cloned copy receives the new paint, so the caller's fill format is never changed.
        // Kinds 0 and 1 get a FillPaint, and all other kinds get a StretchFillShape.
        BinaryContent content = TypeCast.asType(fillFormat.deepClone(), BinaryContent.class);
        if (content == null) {
            return fillFormat;
        }

        switch (effectType.getKind()) {
            case 0:
            case 1:
                content.setPaint(new FillPaint());
                break;
            default:
                content.setPaint(new StretchFillShape());
                break;
        }

        return content;
    }

    /**
     * Splits {@code points} into segments given as (start, length) index pairs.
     */
    static ArrayList<long[]> splitSegments(long[] points, int[] segmentIndexes) {
        // The array must hold (start, length) pairs. For example, {0, 3, 3, 2} over five points
        // gives points 0–2 and points 3–4.
        if ((segmentIndexes.length % 2 > 0)) {
            throw new IllegalArgumentException("Length of segment indexes array must be even.");
        }

        final ArrayList<long[]> segments = new ArrayList<long[]>();
        for (int i = 0; i < segmentIndexes.length; i += 2) {
            final int start = segmentIndexes[i];
            final int length = segmentIndexes[i + 1];
            final long[] segment = new long[length];
            ByteArrays.copy(points, start, segment, 0, length);
            ListUtil.add(segments, segment);
        }

        return segments;
    }

    /**
     * Sums the absolute values of all series per point; zero sums become 1.
     */
    static double[] collectSeriesValues(final ChartSeriesGroup group) {
        // Null items count as 0, and negative values add their magnitude. For example, 3 and -2 at
        // the same point give a total of 5.
        final double[] totals = new double[group.getMaxPointCount()];
        for (final ChartSeries series : group.getSeriesCollection()) {
            for (int i = 0; i < totals.length; ++i) {
                final ContentItem item = series.getValueSource().getCategoryValues().getValueAt(i);
                final double value = ContentItem.isNull(item) ? 0.0 : item.getValue();
                totals[i] += Math.abs(value);
            }
        }

        // Zero totals become 1, so callers can divide by a total without dividing by zero.
        for (int j = 0; j < totals.length; ++j) {
            if (DoubleUtils.isZero(totals[j])) {
                totals[j] = 1.0;
            }
        }

        return totals;
    }

    /**
     * Computes the line count for {@code height} against the font ascent.
     */
    static int measureLineCount(float height, MeasureContext measureContext, AxisContext context) throws Exception {
        float ascent = resolveMeasurer(measureContext, context).getAscentPoints();
        return computeLineCount(height, ascent);
    }

    /**
     * Returns 1, or the ratio of {@code ascent} to {@code height} plus one, truncated.
     */
    static int computeLineCount(float height, float ascent) {
        // A height at least as large as the ascent gives 1 line. Otherwise the result is ascent /
        // height + 1, truncated: ascent 12 and height 5 give 3. A height of 0 with a positive
        // ascent gives Integer.MAX_VALUE, because the float division yields infinity.
        if (DoubleUtils.isGreaterOrEqual(height, ascent)) {
            return 1;
        } else {
            return (int) ((ascent / height) + 1.0f);
        }
    }

    /**
     * Formats the date with the given format code; five M's are written as the first
     * letter of the month name.
     */
    static String formatMonthText(NumberValue value, String code) {
        LocaleInfo culture = FormatUtils.getCulture(code);
        String s = FormatUtils.normalizeDateFormat(code);
        s = FormatUtils.prepareDateFormat(s);

        // The culture is cloned before its month names are replaced, so the shared culture is not
        // changed. "MMMMM" becomes "MMM", which then prints the one-letter names.
        if (fullMonthPattern.isMatch(s)) {
            culture = TypeCast.asType(culture.deepClone(), LocaleInfo.class);
            final String[] monthNames = abbreviateMonthNames(culture.getDateTimeFormat().getAbbreviatedMonthNames());
            final DateFormatInfo dfi = culture.getDateTimeFormat();
            dfi.setAbbreviatedMonthNames(monthNames);
            culture.setDateTimeFormat(dfi);
            s = fullMonthPattern.replace(s, "MMM");
        }

        return value.format(s, culture);
    }

    /**
     * Shortens each month name to its first letter.
     */
    private static String[] abbreviateMonthNames(final String[] names) {
        // The result always has 13 slots. Any slots beyond the length of the input stay null.
        final String[] shortNames = new String[13];
        for (int i = 0; i < names.length; ++i) {
            // Null or empty names are kept as they are.
            shortNames[i] = StringFormatter.isNullOrEmpty(names[i]) ? names[i] : names[i].substring(0, 1);
        }

        return shortNames;
    }

    /**
     * Formats a number with a sectioned format code, wrapping it in the code's literal
     * parts when there is a single section.
     */
    static String formatNumber(double value, String code) {
        LocaleInfo culture = FormatUtils.getCulture(code);
        String numberFormat = FormatUtils.normalizeNumberFormat(code);

        final String[] sections = StringFormatter.split(numberFormat, ';');
        final String[] literalParts = FormatUtils.splitLiteralParts(code);
        // A single section with literal parts around it is formatted as "general" and then wrapped
        // with the first two literal parts.
        boolean isEmptyPos = sections.length <= 1 && literalParts.length > 1;
        final String oneSectionFormat = FormatUtils.prepareSection(selectNumberSection(value, isEmptyPos, sections));
        // When a negative section exists, it replaces the sign, so the value is made positive. For
        // example, -5 in the code "0;(0)" is formatted with "(0)" and the value 5.
        if (value < 0 && sections.length > 1 && !FormatUtils.isGeneralFormat(oneSectionFormat)) {
            value = Math.abs(value);
        }

        final String formatted = formatNumberSection(value, oneSectionFormat, culture);
        if (isEmptyPos) {
            return StringFormatter.format("{0}{1}{2}", literalParts[0], formatted, literalParts[1]);
        }

        return formatted;
    }

    /**
     * Selects the positive, negative or zero section of a format code.
     */
    private static String selectNumberSection(final double value, final boolean useGeneral, final String[] sections) {
        if (useGeneral) {
            return "general";
        }

        int sectionIndex;
        // Negative values use the second section if there is one, and zero uses the third.
        // Otherwise the first section serves for both.
        if (value > 0) {
            sectionIndex = 0;
        } else if (value < 0) {
            sectionIndex = (sections.length > 1) ? 1 : 0;
        } else {
            sectionIndex = (sections.length > 2) ? 2 : 0;
        }

        return sections[sectionIndex];
    }

    /**
     * Formats a number for one section code, applying the thousands scaling.
     */
    private static String formatNumberSection(double value, final String section, final LocaleInfo culture) {
        // Commas after a zero divide the value by 1000 raised to (part count - 1). The matched run
        // is then replaced by a single 0 below, so the commas are not read again as group
        // separators.
        final RegexMatch match = thousandsPattern.match(section);
        if (StringChecks.hasText(match.getValue())) {
            String[] parts = StringFormatter.split(match.getValue(), ',');
            value /= Math.pow(1000.0, parts.length - 1);
        }

        String pattern = thousandsPattern.replace(section, "0");
        if (StringChecks.hasText(pattern) && FormatUtils.isGeneralFormat(pattern)) {
            return formatGeneralNumber(value);
        }

        // An empty section, as in ";;" for zero, formats to an empty string.
        if (StringFormatter.isNullOrEmpty(pattern)) {
            return "";
        }

        return NumberFormatter2.format(value, pattern, culture);
    }

    /**
     * Formats with the scientific formatter for non-zero values outside
     * [1E-7, 9.9999999999E8], otherwise with the general formatter.
     */
    static String formatGeneralNumber(double value) {
        // Zero is excluded, so 0 is never written in scientific form.
        if ((Math.abs(value) < 1.0E-07 || Math.abs(value) > 9.9999999999E08)
                && !DoubleUtils.isZero(value)) {
            return NumberFormatter2.formatScientific(value);
        } else {
            return NumberFormatter2.formatGeneral(value);
        }
    }

    /**
     * Modes 2 and 3 move the date to the first day of its year; other modes return it
     * unchanged.
     */
    static NumberValue applyPercentOrFraction(final NumberValue date, final int mode) {
        switch (mode) {
            case 2: {
                // Going back dayOfYear - 1 days lands on the first day of the year. For example,
                // day 45 moves back 44 days.
                return date.addDays(-date.getDayOfYear() + 1);
            }

            case 3: {
                return new NumberValue(date.getYear(), 1, 1);
            }

            default: {
                return date;
            }
        }
    }

    /**
     * Computes bounds from the layout's fractions of the plot size; returns
     * {@code bounds} when there is no manual layout.
     */
    static ByteSource computeShapeBounds(ByteSource bounds, final Canvas2 layout, final AxisContext context) {
        // A null or automatic layout keeps the given bounds.
        if (layout == null || layout.isAutomatic()) {
            return bounds;
        }

        // The low 32 bits of the packed plot size hold the plot width as float bits. The layout's
        // x and width are fractions of that width, and y and height are fractions of the plot
        // height.
        final float x = (float)(Float.intBitsToFloat((int)context.getPlotSize()) * (layout.hasX() ? layout.getX() : 0.0));
        final float y = (float)(NumberHelper.getHeight(context.getPlotSize()) * (layout.hasY() ? layout.getY() : 0.0));
        float width = (float)(Float.intBitsToFloat((int)context.getPlotSize()) * (layout.hasWidth() ? layout.getWidth() : 0.0));
        float height = (float)(NumberHelper.getHeight(context.getPlotSize()) * (layout.hasHeight() ? layout.getHeight() : 0.0));
        // Mode 0 treats the layout width as a right edge, so x is subtracted. For example, plot
        // width 400 with x = 0.1 and width = 0.6 gives x = 40 and width 240 - 40 = 200.
        if (layout.getWidthMode() == 0) {
            width -= x;
        }

        if (layout.getHeightMode() == 0) {
            height -= y;
        }

        // A width or height that is zero or negative falls back to the rest of the plot from x or
        // y.
        if (DoubleUtils.isLessOrEqual(width, 0.0f)) {
            width = Float.intBitsToFloat((int)context.getPlotSize()) - x;
        }

        if (DoubleUtils.isLessOrEqual(height, 0.0f)) {
            height = NumberHelper.getHeight(context.getPlotSize()) - y;
        }

        return new ByteSource(x, y, width, height);
    }

    /**
     * Builds a text frame with one paragraph per non-empty line of {@code text}.
     */
    static TextFrame parseTextLines(String text) {
        TextFrame creator = createEmptyParagraphs();
        if (StringFormatter.isNullOrEmpty(text)) {
            return creator;
        }

        // Empty lines are dropped, so consecutive separators do not create empty paragraphs.
        String[] split = StringFormatter.splitWithOptions(text, new String[] { EmailEntry.LINE_SEPARATOR }, SplitOptions.REMOVE_EMPTY_ENTRIES);
        for (String line : split) {
            appendTextLine(creator, line);
        }

        return creator;
    }

    /**
     * Builds a text frame with one paragraph per line.
     */
    static TextFrame createTextParagraphs(Iterable<String> lines) {
        TextFrame creator = createEmptyParagraphs();
        for (String line : lines) {
            appendTextLine(creator, line);
        }

        return creator;
    }

    /**
     * Creates a text frame with an empty body.
     */
    static TextFrame createEmptyParagraphs() {
        TextFrame creator = new TextFrame();
        creator.setBody(new ShapeTextBody());
        return creator;
    }

    /**
     * Appends a paragraph holding one line.
     */
    static void appendTextLine(TextFrame paragraphs, String line) {
        appendTextRuns(paragraphs, new String[] { line }, new double[] { Double.NaN });
    }

    /**
     * Appends a paragraph with one run per non-empty line, unescaping the text and
     * setting each run's size from {@code values} where it is a number.
     */
    static void appendTextRuns(TextFrame paragraphs, String[] lines, double[] values) {
        // The paragraph is added even when every line is empty. It is then left with no runs.
        TextParagraph paragraph = new TextParagraph();
        paragraphs.getParagraphs().add(paragraph);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (StringFormatter.isNullOrEmpty(line)) {
                continue;
            }

            TextRun run = new TextRun();
            run.setText(unescapeText(line));
            if (i < values.length && !Double.isNaN(values[i])) {
                run.getFormat().setSize(values[i]);
            }

            paragraph.addRun(run);
        }
    }

    /**
     * Decodes "_xHHHH_" escapes in the text.
     */
    private static String unescapeText(String s) {
        if (!escapedCharPattern.isMatch(s)) {
            return s;
        }

        for (RegexMatch match : escapedCharPattern.matches(s)) {
            String toParse = "0" + match.getValue().substring(1, 1 + (match.getValue().length() - 2));
            int parsed = TypeCast.parseInt(toParse, 16);
            String unescaped = SurrogateUtils.fromCodePoint(parsed);
            // Every occurrence of the token is replaced at once, so later matches of the same
            // token find nothing left to replace.
            s = RegexPattern.replaceAll(s, match.getValue(), unescaped);
        }

        return s;
    }

    /**
     * Returns the item's text, truncated to {@code width}, or an empty string when there
     * is none.
     */
    static String truncateCellText(final ContentItem item, final int width) {
        if (ContentItem.isMissing(item) || StringFormatter.isNullOrEmpty(item.getStringValue())) {
            return "";
        }

        return truncateText(item.getStringValue(), width);
    }

    private static String truncateText(String s, int width) {
        if (StringFormatter.isNullOrEmpty(s)) {
            return s;
        }

        s = unescapeText(s);
        // A width of zero or less turns off truncation, and text no longer than the width is kept
        // as it is.
        if (DoubleUtils.isLessOrEqual(width, 0.0F) || DoubleUtils.isLessOrEqual(s.length(), width)) {
            return s;
        }
        // A string whose longest word is shorter than the width is returned whole, even if the
        // full string is longer than the width. Otherwise it is cut at the smallest of the width,
        // the longest word and the first word. For example, "Internationalization rocks" at width
        // 10 becomes "Internatio...".
        String[] split = whitespacePattern.split(s, 0, 1);
        int longestWord = 0;
        for (String token : split) {
            longestWord = Math.max(longestWord, token.length());
        }

        int truncateLength = Math.min(width, longestWord);
        int fitToWidth = Math.min(truncateLength, split[0].length());
        if (longestWord < width) {
            return s;
        }

        return ellipsizeText(s, fitToWidth);
    }

    /**
     * Shortens the text with an ellipsis, at its last space or by one character, and
     * rebuilds the label while the width check against {@code availableWidth} holds.
     */
    static LabelShape fitTextToWidth(String text, float availableWidth, LabelShape label, RunValue run, AxisContext context, boolean verticalCenterText)
            throws Exception {
        int length = text.length();
        // Each pass cuts the text at its last space, or by one character when there is no space
        // after index 0, and then rebuilds the label. The loop stops once the label is narrower
        // than the available width, or when one character is left.
        while (DoubleUtils.isLessOrEqual(availableWidth, label.getBounds().getWidth()) && length > 1) {
            int lastSpace = text.lastIndexOf(' ');
            length = lastSpace > 0 ? lastSpace : length - 1;
            text = ellipsizeText(text, length);
            TextFrame frame = parseTextLines(text);
            label = LabelShape.create(frame, run, context, false);
        }

        return label;
    }

    /**
     * Returns the first {@code length} characters of the text followed by "...".
     */
    static String ellipsizeText(String s, int length) {
        // The length must not exceed the text's length, or substring throws.
        return StringFormatter.format("{0}...", s.substring(0, length + 0));
    }

    /**
     * Puts a space after every dash.
     */
    static String replaceDashes(final String s) {
        // For example, "2019-2020" becomes "2019- 2020".
        return dashPattern.replace(s, "- ");
    }

    /**
     * Returns the widest padded width of the whitespace-separated words.
     */
    static float measureMaxLineWidth(final String s, final MeasureContext measureContext, final AxisContext context) throws Exception {
        return measureSplitWidth(s, measureContext, context, TextLayoutHelper.whitespacePattern);
    }

    /**
     * Returns the widest padded width of the parts produced by splitting {@code s} with
     * {@code regexPattern}.
     */
    static float measureSplitWidth(final String s, final MeasureContext measureContext, final AxisContext context, final RegexPattern regexPattern) throws Exception {
        float max = 0f;
        // Null or empty text measures 0.
        if (StringFormatter.isNullOrEmpty(s)) {
            return max;
        }

        final String[] parts = regexPattern.split(s, 0, 1);
        for (final String part : parts) {
            max = Math.max(max, measurePaddedTextWidth(part, measureContext, context));
        }

        return max;
    }

    /**
     * Returns the spacing for {@code size} scaled by {@code percent}; 0 for groups that
     * are not stackable.
     */
    static float computeSpacingOffset(final ChartSeriesGroup group, final float size, final int percent) {
        if (!group.isStackable()) {
            return 0.0f;
        }

        // The result is size / (slotCount + property 11 / 100) * (percent / 100) * (1 + property
        // 10 / 100). For example, with 2 slots, property 11 = 150, property 10 = 0, size 100 and
        // percent 50, this is 100 / 3.5 * 0.5 * 1 ≈ 14.29. Both properties are cast to Integer, so
        // they must hold Integer values.
        final int slotCount = countSeriesLines(group);
        final int spacingPercent = (Integer) group.getSeriesFormat().getProperty(11);
        final int scalePercent = (Integer) group.getSeriesFormat().getProperty(10);
        return size / (slotCount + spacingPercent / 100.0f) * (percent / 100.0f) * (1.0f + scalePercent / 100.0f);
    }

    /**
     * Returns the number of slots per category: the series count, 2 or 1.
     */
    private static int countSeriesLines(final ChartSeriesGroup group) {
        final int grouping = group.getSeriesFormat().getGrouping();
        // Group kind 11 with grouping 0 uses one slot per series.
        if (group.getKind() == 11 && grouping == 0) {
            return group.getSeriesCollection().getItems().size();
        }

        // Kind 11 with grouping 3, kind 3, and kind 1 outside value mode use two slots. Every
        // other group uses one.
        boolean twoSlots = group.getKind() == 11 && grouping == 3;
        twoSlots |= (group.getKind() == 3);
        twoSlots |= (group.getKind() == 1 && !group.isValueMode());
        return twoSlots ? 2 : 1;
    }

    /**
     * Returns the packed point at {@code x} on the line through {@code start} and
     * {@code end}; when both share the same x, the y of {@code end} is used.
     */
    static long interpolateColor(final long start, final long end, final double x) {
        // The points are packed with x as float bits in the low 32 bits. When both x values are
        // equal, the end point's y is used. Otherwise y is linear in x: from (0, 10) to (4, 30), x
        // = 1 gives 15.
        if (DoubleUtils.areEqual(Float.intBitsToFloat((int)start), Float.intBitsToFloat((int)end))) {
            return FloatBits.pack((float)x, FloatBits.getY(start) + (FloatBits.getY(end) - FloatBits.getY(start)));
        }

        return FloatBits.pack((float)x, (float)((FloatBits.getY(end) - FloatBits.getY(start)) / (Float.intBitsToFloat((int)end) - Float.intBitsToFloat((int)start)) * (x - Float.intBitsToFloat((int)start)) + FloatBits.getY(start)));
    }

    /**
     * Draws the line and/or markers of one segment under settings 16.
     */
    static void drawSegments(final long[] coords, int next, final AxisContext aPainter, final ChartSeries series, final boolean isSmoothedElement, final boolean includeMarkers, final boolean includeNowForEveryPoint) throws Exception {
        // Every push of settings 16 is matched by the pop at the end.
        aPainter.pushSettings(aPainter.getSettings(16));
        if (includeNowForEveryPoint) {
            SeriesLineRenderer.drawLine(coords, true, aPainter, series, isSmoothedElement, series.ID());
        }

        if (includeMarkers) {
            drawSegmentRun(coords, next, aPainter, series);
        }

        aPainter.popSettings();
    }

    /**
     * Draws all segments of a series.
     */
    static void drawSegmentList(final ArrayList<long[]> list, final AxisContext aPainter, final ChartSeries series, final boolean isMarkerType, final boolean includeMarkers, final boolean includeNowForEveryPoint) throws Exception {
        // The next index is the running total of the lengths of the earlier segments. Markers
        // therefore look up series items by absolute position, so segments must be in point order
        // and must not overlap. For example, with lengths 3 and 2, the second segment starts at
        // item 3.
        int next = 0;
        for (final long[] segment : list) {
            drawSegments(segment, next, aPainter, series, isMarkerType, includeMarkers, includeNowForEveryPoint);
            next += segment.length;
        }
    }

    /**
     * Draws a marker for each point of the segment whose item is null or visible.
     */
    private static void drawSegmentRun(final long[] points, final int start, final AxisContext aPainter, final ChartSeries series) throws Exception {
        final Settings settings = resolveDrawStyle(aPainter, series);
        for (int i = 0; i < points.length; ++i) {
            final ContentItem item = series.getValueSource().getItem(start + i);
            // Null items still get a marker. Only non-null items that are not visible are skipped.
            if (ContentItem.isNull(item) || item.isVisible()) {
                NodeComparerHelper.drawMarker(points[i], series.getDataPoint(start + i).getMarker(), series.getMarkerSettings(), aPainter, settings);
            }
        }
    }

    /**
     * Selects settings 20 when the series' tick property applies, otherwise the current
     * settings.
     */
    static Settings resolveDrawStyle(final AxisContext aPainter, final ChartSeries series) {
        boolean useTickSettings = false;
        final AxisTick tick = (AxisTick) series.getFormat().getPropertyBag().get(5);
        // Bubble-like groups never use settings 20.
        if (!series.getGroup().isBubbleLike() && tick != null && !tick.isNone() && tick.isVisible()) {
            useTickSettings = true;
        }
        else {
            useTickSettings = false;
        }
        if (useTickSettings) {
            return aPainter.getSettings(20);
        }
        return aPainter.getCurrentSettings();
    }

    /**
     * True when the element's flag is set and the value is zero or negative.
     */
    static boolean isNegativeOrInfinite(ChartElement element, double value) {
        // Zero is tested with the tolerance of DoubleUtils.isZero, so tiny values also count.
        return element.isTypeOne() && (DoubleUtils.isZero(value) || value < 0.0);
    }

    /**
     * True when the normalized angle is 90 or 270 degrees.
     */
    static boolean isRightAngle(double rotationAngle) {
        double angle = DoubleUtils.normalizeAngle(rotationAngle);
        return DoubleUtils.areClose(angle, 90.0d) || DoubleUtils.areClose(angle, 270.0d);
    }

    /**
     * Rounds {@code coordinate} down to a multiple of 635.
     */
    static double floorToGrid(double coordinate) {
        // Coordinates are rounded toward negative infinity. For example, 1000 becomes 635 and -1
        // becomes -635.
        return Math.floor(coordinate / 635.0d) * 635.0d;
    }
}
