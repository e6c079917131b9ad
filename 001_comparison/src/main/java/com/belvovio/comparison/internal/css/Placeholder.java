/*
 * Represents one chart data point and its label. Settings live in a Pair property store keyed by
 * small integers, built over default attributes and the series group. Border, axis tick, text body
 * and style set are cached in fields the first time they are resolved. Label text comes from the
 * owning series in one of two ways: buildText joins the shown parts with the separator, and
 * fillRuns fills the field runs of an existing text body. The formatting methods read the index
 * field, not the stored index under key 3; getText copies one into the other, while setLabelText
 * uses whatever setIndexValue last set.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.crypto.internal.NumberValue;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.crypto.internal.KeywordTable;

public class Placeholder implements SeriesPoint, PointAttributes, PointLabel, Cloneable {

    private Pair props;
    private int index;
    private Canvas2 border;
    private AxisTick axisTick;
    private TextBody textBody;
    private StyleSet styleSet;
    private ChartSeries series;

    Placeholder(Pair defaultAttrs, ChartSeries seriesObj) {
        // The series may be null; the store is then built without a series group, and
        // getChartGroup returns null.
        this.props = new Pair(defaultAttrs, seriesObj != null ? seriesObj.getSeriesGroup() : null);
        this.series = seriesObj;
    }

    public void reset() {
        // The point index is saved and written back, so reset clears the other settings but keeps
        // which point this is.
        int index = getIndex();
        props.reset();
        setIndexRaw(index);
    }

    final Placeholder copy() {
        // Object.clone copies fields one by one, so props and textBody are copied explicitly. The
        // cached border, axis tick, style set and the series stay shared with the original.
        Placeholder lc = (Placeholder)this.memberwiseClone();
        if (this.props != null) {
            lc.props = this.props.copy();
        }
        if (this.textBody != null) {
            lc.textBody = this.textBody.copy();
        }
        return lc;
    }

    final void setSeries(ChartSeries value) {
        this.series = value;
    }

    final void setLabelText(ChartSeries series) {
        // With no cached or stored text body, plain label text is built and parsed into lines.
        // Otherwise only the field runs of the existing body are refreshed, and its other runs are
        // kept as they are.
        if (this.getTextBody() == null) {
            this.textBody = TextLayoutHelper.parseTextLines(this.buildText(series));
        } else {
            this.fillRuns(this.getTextBody(), series);
        }
    }

    private void fillRuns(TextBody value, ChartSeries series) {
        // A null series or a body-less text source leaves the runs untouched.
        if ((value == null) || (value.getBody() == null) || (series == null)) {
            return;
        }

        for (TextParagraph para : (Iterable<TextParagraph>) value.getBody().getParagraphs()) {
            for (TextRun run : para.getRuns()) {
                FieldNode field;
                if ((field = TypeCast.cast(run, FieldNode.class)) != null) {
                    // Cases follow FIELD_KEYWORDS order, so "XVALUE" at position 4 shares the
                    // category formatting with "CATEGORYNAME". A field code not in the table
                    // matches no case, and its result is left as is. Runs that are not FieldNode
                    // are skipped.
                    switch (FIELD_KEYWORDS.indexOf(field.getFieldCode())) {
                        case 0:
                            field.setResult(series.getValues().getItem(this.index).getStringValue());
                            continue;
                        case 1:
                        case 2:
                            field.setResult(this.formatAsValue(series));
                            continue;
                        case 3:
                        case 4:
                            field.setResult(this.formatValue(series));
                            continue;
                        case 5:
                            field.setResult(series.getName());
                            continue;
                        case 6:
                            field.setResult(this.formatPercent(series));
                            continue;
                        case 7:
                            field.setResult(this.formatItem(series.getLabelValues().getItem(this.index)));
                            continue;
                    }
                }
            }
        }
    }

    private Canvas2 buildBorder() {
        // When both a resolved raw border and an own border exist, the raw one is copied and only
        // its start and end are taken from the own border. Otherwise the normal lookup under key 4
        // decides.
        Canvas2 border1 = (Canvas2)this.props.getRaw(4);
        Canvas2 border2 = (Canvas2)this.props.getOwn(4);
        if (border1 != null
            && border2 != null) {
            border1 = border1.copy();
            border1.setStart(border2.getStart());
            border1.setEnd(border2.getEnd());
        } else {
            border1 = (Canvas2)this.props.get(4);
        }
        return border1;
    }

    private String buildText(ChartSeries series) {
        // Parts are appended in a fixed order: cell-range value, series name, category, value,
        // percentage, bubble size. Percentage appears only for area-like groups and bubble size
        // only for box-like groups, whatever their flags say.
        StringBuilder text = new StringBuilder();
        if (this.isCellRangeShown()) {
            SeriesValues x_Values = series.getValues();
            this.appendPart(text, x_Values.getItem(this.index).getStringValue());
        }
        if (this.isNameShown()) {
            this.appendPart(text, series.getName());
        }
        // Area-like and bubble-like groups take categories from this series; other groups take
        // them from the group's primary series.
        boolean isCompositeShown = this.getChartGroup().isAreaLike() || this.getChartGroup().isBubbleLike();
        if (this.isCategoryShown()) {
            this.appendPart(text, this.formatValue(isCompositeShown ? series : this.getChartGroup().getPrimarySeries()));
        }
        if (this.isValueShown()) {
            this.appendPart(text, this.formatAsValue(series));
        }
        if (this.isPercentShown() && this.getChartGroup().isAreaLike()) {
            this.appendPart(text, this.formatPercent(series));
        }
        if (this.isBubbleShown() && this.getChartGroup().isBoxLike()) {
            this.appendPart(text, this.formatItem(series.getLabelValues().getItem(this.index)));
        }
        return text.toString();
    }

    private void appendPart(StringBuilder text, String part) {
        // Example: with "Sales" already in the text and a separator of ",", adding "12" yields
        // "Sales, 12".
        this.appendSeparator(text);
        TypeCast.append(text, part);
    }

    private String formatPercent(ChartSeries series) {
        // The text setting's RGB text serves as the number format when it is non-empty; otherwise
        // "0%" is used.
        String fmt = this.getTextSetting() != null && !Strings.isNullOrEmpty(this.getTextSetting().getRgbText())
                ? this.getTextSetting().getRgbText() : "0%";
        return NumberFormatter2.format(series.getSourceTable().getCache().valueAt(this.index, fmt), fmt);
    }

    private String formatValue(ChartSeries series) {
        // Returns "" for a null series, empty category values, a zero-length sequence, a missing
        // item or an "#N/A" item.
        if (series == null) {
            return "";
        }
        SeriesValues x_Values = series.getCategoryValues();
        if (!x_Values.isEmpty() && !DoubleUtils.isZero(x_Values.getSequence().getLength())) {
            ContentItem item = x_Values.getSequence().getNode(this.index);
            String fmt;
            if (ContentItem.isMissing(item) || "#N/A".equals(item.getStringValue())) {
                return "";
            }
            DoubleValueNode nd1 = TypeCast.cast(item, DoubleValueNode.class);
            // Format precedence is the custom text format, then the item's own custom format, then
            // the cache's default format.
            if (this.hasCustomText()) {
                fmt = this.getTextSetting().getRgbText();
            } else if (nd1 != null && nd1.getCustomFormat() != null) {
                fmt = nd1.getCustomFormat();
            } else {
                fmt = series.getCategoryValues().getCache().getDefaultFormat();
            }
            // Items that are not DoubleValueNode are returned as their plain string, and the
            // chosen format is not applied.
            if (nd1 == null) {
                return item.getStringValue();
            }
            // Dates are turned into a NumberValue, adjusted for connector-edge groups, and
            // formatted with formatMonthText.
            if (item.isDateValue()) {
                NumberValue fvt = this.toNumberValue(item);
                return TextLayoutHelper.formatMonthText(fvt, fmt);
            }
            return formatWithPattern(item, fmt);
        }
        return "";
    }

    private void applyColor(String key, ContentItem item) {
        // Only DoubleValueNode items can carry a color format.
        DoubleValueNode nd = TypeCast.cast(item, DoubleValueNode.class);
        if (nd == null) {
            return;
        }
        String v;
        // The color format comes from the custom text setting's alt text, else the item's alt
        // format, else key. A null or empty choice, or an empty parse result, leaves the style set
        // untouched.
        if (Strings.isNullOrEmpty(v = this.hasCustomText() ? this.getTextSetting().getAltText() : (nd.getAltFormat() == null ? key : nd.getAltFormat()))) {
            return;
        }
        ClockSource p;
        if ((p = ColorParser.parse(item.getValue(), v)).isEmpty()) {
            return;
        }

        // A style set shared through the attributes is copied before it is changed.
        if (this.hasStyleSet()) {
            this.styleSet = this.getStyleSet().copy();
        }

        // The parsed color is stored as a fill under property 19 of the set returned by
        // getStyleSet, which creates a new set when none is inherited.
        MathProperties properties = this.getStyleSet().getProperties();
        properties.setProperty(19, new FillHolder(Style.fromParts(p)));
    }

    private String formatAsValue(ChartSeries series) {
        // The color is applied before the text is formatted, with the source sequence label as the
        // fallback color format.
        ContentItem item = series.getSourceTable().getCache().itemAt(this.index);
        this.applyColor(series.getSourceTable().getSequence().getLabel(), item);
        return this.formatItem(item);
    }

    private String formatItem(ContentItem item) {
        // A missing item yields its string only when its value is NaN; otherwise it yields "".
        if (ContentItem.isMissing(item)) {
            if (Double.isNaN(item.getValue())) {
                return item.getStringValue();
            }
            return "";
        }
        String fmt = "";
        if (this.hasCustomText()) {
            fmt = this.getTextSetting().getRgbText();
        }
        // Labels that show a percentage drop any format; null and "" both make formatWithPattern
        // return the raw string.
        if (this.isPercentShown()) {
            fmt = null;
        }
        return formatWithPattern(item, fmt);
    }

    private NumberValue toNumberValue(ContentItem item) {
        // The serial number becomes a date. Connector-edge chart groups also pass it through
        // applyPercentOrFraction with the axis default index.
        NumberValue dt = ChartHelper.serialToDate(item.getValue());
        ConnectorEdge axis;
        if ((axis = TypeCast.cast(this.getChartGroup(), ConnectorEdge.class)) == null) {
            return dt;
        }
        return TextLayoutHelper.applyPercentOrFraction(dt, axis.getEdgeSettings().getDefaults().getRgbIndex());
    }

    private static String formatWithPattern(ContentItem item, String fmt) {
        // A null or empty format returns the item's string, or "" for a null item. Otherwise the
        // numeric value is formatted. Either result then goes through StringFormatter.normalize.
        String s = Strings.isNullOrEmpty(fmt) ? (item == null ? "" : item.getStringValue())
                : TextLayoutHelper.formatNumber(toDouble(item), fmt);
        return StringFormatter.normalize(s);
    }

    private static double toDouble(ContentItem item) {
        // Null items count as 0.0, and DoubleValueNode items use getNumericValue rather than
        // getValue.
        if (item == null) {
            return 0.0d;
        }
        DoubleValueNode dNum;
        if ((dNum = TypeCast.cast(item, DoubleValueNode.class)) != null) {
            return dNum.getNumericValue();
        }
        return item.getValue();
    }

    private void appendSeparator(StringBuilder text) {
        // No separator is added before the first part, so the text never starts with one.
        if (text.length() != 0) {
            TypeCast.append(text, this.getPrefix());
            TypeCast.append(text, " ");
        }
    }

    /**
     * Stores a snapshot of the axis tick properties unless own ones are set already.
     */
    @Override @RuntimeAnnotation @Deprecated
    public void ensureAxisTick() {
        // get(15) can still return an inherited tick, whose snapshot is stored. When it returns
        // null, getAxisTickValue supplies the local tick, which is stored as is.
        if (!props.has(15)) {
            AxisTick tick = (AxisTick)props.get(15);
            tick = tick != null ? tick.getSnapshot() : this.getAxisTickValue();
            props.set(15, tick);
        }
    }

    @Override @RuntimeAnnotation @Deprecated
    public boolean isLegacy() {
        return true;
    }

    @Override @RuntimeAnnotation @Deprecated
    public BorderNode getBorderLine() {
        return this.getAxisTickValue().getLine();
    }

    @Override @RuntimeAnnotation @Deprecated
    public void setBorderLine(BorderNode value) {
        this.getAxisTickValue().setBorder(value);
    }

    @Override @RuntimeAnnotation @Deprecated
    public NodeHolder getBorderFill() {
        return this.getAxisTickValue().getFill();
    }

    @Override @RuntimeAnnotation @Deprecated
    public int getIconIndex() {
        // Key 21 holds a series color reference; without one, or without its color, the index is
        // 0.
        SeriesColorRef colorRef;
        if (((colorRef = (SeriesColorRef)props.get(21)) != null) && (colorRef.getColor() != null)) {
            return ColorIndexer.toIndex(colorRef.getColor().getRgb());
        }
        return 0;
    }

    @Override @RuntimeAnnotation @Deprecated
    public ShapeAttributeSource getShapeAttributes() { return this.getChartGroup().getChartStyle().getAttributes(); }

    /**
     * Gets the point index.
     */
    public int getIndex() {
        // Key 3 holds the stored index, which is separate from the index field the formatting
        // methods read; getText copies this value into that field.
        return (Integer) props.get(3);
    }

    final void setIndexRaw(int value) {
        props.set(3, value);
    }

    /**
     * Gets a value indicating whether the category name is shown in a point label.
     */
    public boolean isCategoryShown() {
        return (Boolean) props.get(8);
    }

    /**
     * Gets a value indicating whether the bubble size is shown in a point label.
     */
    public boolean isBubbleShown() {
        return (Boolean) props.get(7);
    }

    public boolean isLegendKeyShown() {
        return (Boolean) props.get(9);
    }

    /**
     * Gets a value indicating whether the percentage value is shown in a point label.
     */
    public boolean isPercentShown() {
        return (Boolean) props.get(10);
    }

    /**
     * Gets a value indicating whether the series name is shown in a point label.
     */
    public boolean isNameShown() {
        return (Boolean) props.get(11);
    }

    /**
     * Gets a value indicating whether the value is shown in a point label.
     */
    public boolean isValueShown() {
        return (Boolean) props.get(12);
    }

    public boolean isDataShown() {
        return (Boolean) props.get(13);
    }

    /**
     * Gets a value indicating whether the values of the cell range are shown in a point label.
     */
    public boolean isCellRangeShown() {
        return (Boolean) props.get(14);
    }

    /**
     * Sets a value indicating whether the values of the cell range are shown in a point label.
     * @param value The new value.
     */
    public void setCellRangeShown(boolean value) {
        // Unlike setHidden, this setter invalidates the property store after writing.
        props.setFlag(14, value);
        props.invalidate();
    }

    /**
     * Gets the separator.
     */
    public String getPrefix() {
        return props.getPrefix(this.getChartGroup().isAreaLike());
    }

    /**
     * Gets a value indicating whether the point label is visible.
     */
    public boolean isVisible() {
        // isDataShown (key 13) is not part of this check, so that flag alone does not make a label
        // visible.
        return this.isBubbleShown() || this.isCategoryShown() || this.isLegendKeyShown() || this.isPercentShown()
                || this.isNameShown() || this.isValueShown() || this.isCellRangeShown();
    }

    /**
     * Gets a value indicating whether the point is hidden.
     */
    public boolean isHidden() {
        // A detached store ignores inherited values. Only an own value under key 1 counts, and if
        // there is none the point is not hidden.
        return props.isDetached() ? ((Boolean)((props.getOwn(1)) != null ? props.getOwn(1) : false)).booleanValue()
                : (Boolean) props.get(1);
    }

    /**
     * Sets a value indicating whether the point is hidden.
     */
    public void setHidden(boolean value) {
        props.set(1, value);
    }

    final int getSeriesIndex() {
        return (Integer) props.get(2);
    }

    final Canvas2 getBorder() {
        // The field is assigned only here, so once the border is built, later changes under key 4
        // do not reach this instance.
        return border != null ? border : (border = this.buildBorder());
    }

    final boolean hasBorder() {
        if (this.getBorder() != null) {
            return true;
        }
        return false;
    }

    final boolean hasStartLine() {
        // hasBorder guards the border calls, because getBorder can return null.
        return this.hasBorder() && (this.getBorder().hasStartStyle() || this.getBorder().hasStartWidth());
    }

    final boolean hasEndLine() {
        return this.hasBorder() && (this.getBorder().hasEndStyle() || this.getBorder().hasEndWidth());
    }

    final AxisTick getAxisTickValue() {
        AxisTick tick;
        // The tick under key 15 wins; without it, a local tick is created once and reused.
        return (tick = (AxisTick) props.get(15)) != null ? tick : (this.axisTick != null ? this.axisTick : (this.axisTick = new AxisTick()));
    }

    final TextBody getTextBody() {
        // A null result is not cached, so a text body stored later under key 16 is picked up on
        // the next call.
        return this.textBody != null ? this.textBody : (this.textBody = (TextBody)props.get(16));
    }

    final boolean hasLabelContent() {
        // True as soon as one condition holds: has(15) is false, the tick is default, has(16) is
        // false, or the text body has extra content. getTextBody is reached only when has(16) is
        // true.
        return !this.props.has(15) || this.getAxisTickValue().isDefault() || !this.props.has(16) || this.getTextBody().getExtra() != null;
    }

    private boolean hasStyleSet() {
        return props.get(17) != null && this.hasLabelContent();
    }

    final StyleSet getStyleSet() {
        // The first call fixes the choice: the set from key 17 when hasStyleSet is true, else a
        // new StyleSet.
        return this.styleSet != null ? this.styleSet : (this.styleSet = this.hasStyleSet() ? (StyleSet)props.get(17) : new StyleSet());
    }

    final AxisTick getTickOrCreate() {
        // A tick is created and stored under key 18 on first use, so later calls find it there.
        if (props.get(18) == null) {
            props.set(18, new AxisTick());
        }
        return (AxisTick)props.get(18);
    }

    final Pair getPair() {
        return props;
    }

    private NamedSetting getTextSetting() {
        return (NamedSetting)props.get(5);
    }

    private void setTextSetting(NamedSetting value) {
        props.set(5, value);
    }

    final boolean hasRawFlag() {
        Object value = props.getRaw(20);
        // A null raw value, or any value that is not a Boolean, counts as false.
        return value instanceof Boolean && (Boolean) value;
    }

    final ChartSeriesGroup getChartGroup() {
        return this.series != null ? this.series.getSeriesGroup() : null;
    }

    final int getIndexValue() {
        return this.index;
    }

    final void setIndexValue(int value) {
        this.index = value;
    }

    final boolean isDetached() {
        return props.isDetached();
    }

    final ChartSeries getSeries() {
        return this.series;
    }

    private boolean hasCustomText() {
        // True only when a text setting exists and reports itself not enabled; the formatting
        // methods then use its RGB and alt texts as formats.
        if (this.getTextSetting() != null && !this.getTextSetting().isEnabled()) {
            return true;
        }
        return false;
    }

    @Override @RuntimeAnnotation @Deprecated
    public NamedSetting getTextSettingValue() {
        return this.getTextSetting();
    }

    @Override @RuntimeAnnotation @Deprecated
    public void setTextSettingValue(NamedSetting value) {
        this.setTextSetting(value);
    }

    @Override @RuntimeAnnotation @Deprecated
    public boolean hasNoText()
    {
        // Looks only at an own value under key 5, so an inherited text setting still counts as no
        // text.
        return props.getOwn(5) == null;
    }

    @Override @RuntimeAnnotation @Deprecated
    public String getText() {
        // A chart group of kind 16 gets no text. Otherwise the stored index is copied into index,
        // so buildText and its helpers work on this point.
        if (this.getChartGroup().getKind() == 16) {
            return null;
        }
        this.index = this.getIndex();
        return this.buildText(this.series);
    }

    @Override @RuntimeAnnotation @Deprecated
    public Object getAttribute(int keyword) {
        // Every keyword reads as null.
        return null;
    }

    @Override @RuntimeAnnotation @Deprecated
    public Object applyAttribute(int keyword, Object value) {
        // The value is returned unchanged, and nothing is stored.
        return value;
    }

    @Override @RuntimeAnnotation @Deprecated
    public TextBody getTextSource() {
        return (TextBody) this.props.getOwn(16);
    }

    @Override @RuntimeAnnotation @Deprecated
    public StyleSet getFormatSet() {
        return (StyleSet) this.props.getOwn(17);
    }

    @Override @RuntimeAnnotation @Deprecated
    public void setFormatSet(StyleSet value) {
        // Writing both the store and the cache makes getStyleSet return this set right away,
        // without consulting hasStyleSet.
        this.props.set(17, this.styleSet = value);
    }

    @Override @RuntimeAnnotation @Deprecated
    public AxisTick getTickRaw() {
        return (AxisTick) this.props.getOwn(15);
    }

    @Override @RuntimeAnnotation @Deprecated
    public StyleSet getParagraphStyle() {
        // Returns null without a series; otherwise the default style of the series' table info.
        return this.series != null ? this.series.getTableInfo().getDefaultStyle() : null;
    }

    /**
     * Positions 0 to 7 are the case labels in fillRuns, so reordering this list changes which
     * field gets which value.
     */
    private final static KeywordTable FIELD_KEYWORDS = new KeywordTable("CELLRANGE", "VALUE", "YVALUE", "CATEGORYNAME",
            "XVALUE", "SERIESNAME", "PERCENTAGE", "BUBBLESIZE");

    protected Object memberwiseClone() {
        // Placeholder implements Cloneable, so Object.clone makes the field-by-field copy; the
        // checked exception is only rethrown unchecked.
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
