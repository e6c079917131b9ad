/*
 * Models one chart data label: its layout box, text frame, format, optional value cell and owning
 * series. Each constructor finds the series through its parent and then calls initFormatting,
 * which seeds the format from the series' default data label format. getValueText and
 * getPercentageText build text on demand from the series' data points. They find the label's point
 * by the label's position in the series' label list.
 */
package com.belvovio.comparison.internal.c.a.s;

import static com.belvovio.comparison.internal.c.a.s.internal.operators.Operators.as;
import static com.belvovio.comparison.internal.c.a.s.internal.operators.Operators.is;

import com.belvovio.comparison.internal.c.a.s.ms.System.EnumUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.IntUtils;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathF;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public class DataLabel implements IDataLabel, ParentElement {
  final String getCustomText() {
    return this.customText;
  }

  final void setCustomText(String value) {
    this.customText = value;
  }

  private String customText;

  /**
   * The argument must be both a ParentElement and a ChartDataPoint, since it is cast to each; the
   * series is reached through the point's collection.
   */
  public DataLabel(IChartDataPoint parentImmediate) {
    parent = (ParentElement) parentImmediate;
    series = ((ChartDataPoint) parentImmediate).getCollection().getSeries();
    initFormatting();
  }

  DataLabel(ChartDataPoint2 parentImmediate) {
    this.parent = parentImmediate;
    this.series = parentImmediate.getSeries();
    initFormatting();
  }

  DataLabel(ChartDataPointLevel parentImmediate) {
    this.parent = parentImmediate;
    this.series = parentImmediate.getDataPoint().getCollection().getSeries();
    initFormatting();
  }

  private ChartLayout layout;

  final ChartLayout getLayout() {
    return this.layout;
  }

  private ParentElement parent;

  @Override
  public final ParentElement getParent_Immediate() {
    return this.parent;
  }

  @Override
  public final IChart getChart() {
    return getSeries().getChart();
  }

  @Override
  public final boolean isVisible() {
    // True when any of the seven show flags is set; hide clears exactly these seven, so this
    // returns false right after hide.
    return format.getShowLegendKey() || format.getShowValue() || format.getShowCategoryName() || format.getShowSeriesName() || format.getShowPercentage() || format.getShowBubbleSize() || format.getShowLabelValueFromCell();
  }

  @Override
  public final void hide() {
    format.setShowLegendKey(false);
    format.setShowValue(false);
    format.setShowCategoryName(false);
    format.setShowSeriesName(false);
    format.setShowPercentage(false);
    format.setShowBubbleSize(false);
    format.setShowLabelValueFromCell(false);
  }

  final String getValueText() {
    // This label's position in the series' label list is used as its data point index, so the
    // label list and data point list must stay aligned.
    int index = getSeries().getLabels().indexOf(this);
    // Value-coordinate series read each point's value and Y-value-coordinate series read its Y
    // value; any other series type gives an empty string.
    if (ChartTypeCharacterizer.isSeriesUsesValueCoordinate(getSeries().getType())) {
      String formatCode = getDataLabelFormat().getNumberFormat();
      // An empty, null or General label number format falls back to the series' number format for
      // values.
      if (StringUtil.isNullOrEmpty(formatCode) || "General".equals(formatCode)) {
        formatCode = getSeries().getNumberFormatOfValues();
      }
      // With a values source type of 0 and chart data not loaded, the point's stored font
      // properties value is formatted with formatCode. Otherwise the linked cell's value is
      // returned through toString without formatting, and a missing cell or null cell value gives
      // an empty string.
      if (as(getSeries().getDataPoints(), ChartDataPointCollection.class).getDataSourceTypeForValues() == 0 && as(getSeries().getChart().getChartData(), ChartData.class).isNotLoaded()) {
        return NumberFormatter.format(as(getSeries().getDataPoints().get_Item(index), ChartDataPoint.class).getFontProperties().getValue(), formatCode, false);
      } else if (getSeries().getDataPoints().get_Item(index).getValue().getAsCell() != null && getSeries().getDataPoints().get_Item(index).getValue().getAsCell().getValue() != null) {
        return getSeries().getDataPoints().get_Item(index).getValue().getAsCell().getValue().toString();
      } else {
        return "";
      }
    } else if (ChartTypeCharacterizer.isSeriesUsesYValueCoordinate(getSeries().getType())) {
      // Same choice for Y values, except that the unloaded branch returns the glow properties
      // value through toString and applies no number format.
      if (as(getSeries().getDataPoints(), ChartDataPointCollection.class).getDataSourceTypeForYValues() == 0 && as(getSeries().getChart().getChartData(), ChartData.class).isNotLoaded()) {
        return as(getSeries().getDataPoints().get_Item(index), ChartDataPoint.class).getGlowProperties().getValue().toString();
      } else if (getSeries().getDataPoints().get_Item(index).getYValue().getAsCell() != null && getSeries().getDataPoints().get_Item(index).getYValue().getAsCell().getValue() != null) {
        return getSeries().getDataPoints().get_Item(index).getYValue().getAsCell().getValue().toString();
      } else {
        return "";
      }
    } else {
      return "";
    }
  }

  final String getPercentageText() {
    int index = getSeries().getLabels().indexOf(this);
    // Only pie-type series produce percentage text; every other type returns an empty string.
    if (ChartTypeCharacterizer.isChartTypePie(getSeries().getType())) {
      // percentage holds the number of data points and sizes the array of shares.
      int percentage = getSeries().getDataPoints().size();
      double[] dataPointsSize = new double[percentage];
      double sum = 0;
      double roundedSum = 0;

      for (int i = 0; i < percentage; i++) {
        sum += as(getSeries().getChart().getChartData(), ChartData.class).isNotLoaded() ? IntUtils.toDouble(as(getSeries().getDataPoints().get_Item(i), ChartDataPoint.class).getFontProperties().getValue()) : DoubleChartValue.toDoubleOrZero(getSeries().getDataPoints().get_Item(i).getValue());
      }

      int precision = 2;
      float maxNumber = 0.0f;
      int maxNumberIndex = -1;
      for (int i = 0; i < percentage; i++) {
        // Each share is the absolute value divided by the sum, so values 126, 127 and 747 give
        // shares 0.126, 0.127 and 0.747.
        dataPointsSize[i] = MathF.abs(as(getSeries().getChart().getChartData(), ChartData.class).isNotLoaded() ? IntUtils.toDouble(as(getSeries().getDataPoints().get_Item(i), ChartDataPoint.class).getFontProperties().getValue()) : DoubleChartValue.toDoubleOrZero(getSeries().getDataPoints().get_Item(i).getValue())) / sum;

        // The running rounded total and the index whose rounding moved furthest are recorded,
        // while the stored share itself stays unrounded.
        double valueRounded = MathF.round(dataPointsSize[i], precision, (short) 1);
        roundedSum += valueRounded;
        float difference = (float) MathF.abs(valueRounded - dataPointsSize[i]);
        if (difference > maxNumber) {
          maxNumber = difference;
          maxNumberIndex = i;
        }
      }

      // Take the rounding excess off the share with the largest rounding error so the total does not exceed 100%
      if (roundedSum > 1 && maxNumberIndex != -1) {
        // With 126, 127 and 747, the rounded shares 0.13, 0.13 and 0.75 total 1.01. Index 0 has
        // the largest error, 0.004, so its share becomes 0.13 minus 0.01, that is 0.12. The other
        // shares keep their unrounded values.
        dataPointsSize[maxNumberIndex] = MathF.round(dataPointsSize[maxNumberIndex], precision, (short) 1) - (roundedSum - 1);
      }

      // An empty label number format falls back to 0%, while a null one reaches the formatter
      // unchanged.
      String formatCode = "".equals(getDataLabelFormat().getNumberFormat()) ? "0%" : getDataLabelFormat().getNumberFormat();
      return NumberFormatter.format(dataPointsSize[index], formatCode, false);
    } else {
      return "";
    }
  }

  final ChartSeries getSeries() {
    return this.series;
  }

  private ChartSeries series;


  private TextFrame textFrame;

  @Override
  public final ITextFrame addTextFrameForOverriding(String text) {
    // Reuses the existing frame when there is one and only replaces its paragraph text, so
    // repeated calls return the same frame.
    if (this.textFrame == null) {
      this.textFrame = new TextFrame(this);
    }
    ((ParagraphCollection) this.textFrame.getParagraphs()).setText(text);
    return this.textFrame;
  }

  @Override
  public final ITextFrame getTextFrameForOverriding() {
    return this.textFrame;
  }

  @Override
  public final IChartTextFormat getTextFormat() {
    return format.getTextFormat();
  }

  /**
   * Position and size accessors delegate to the layout built in initFormatting, which every
   * constructor runs.
   */
  @Override
  public final float getX() {
    return getLayout().getX();
  }

  @Override
  public final void setX(float value) {
    getLayout().setX(value);
  }

  @Override
  public final float getY() {
    return getLayout().getY();
  }

  @Override
  public final void setY(float value) {
    getLayout().setY(value);
  }

  @Override
  public final float getWidth() {
    return getLayout().getWidth();
  }

  @Override
  public final void setWidth(float value) {
    getLayout().setWidth(value);
  }

  @Override
  public final float getHeight() {
    return getLayout().getHeight();
  }

  @Override
  public final void setHeight(float value) {
    getLayout().setHeight(value);
  }

  private DataLabelFormat format;

  @Override
  public final IDataLabelFormat getDataLabelFormat() {
    return format;
  }

  private void updateChartData() {
    // Walks up the parent chain until it reaches a ChartData or runs out of parents, then calls
    // getWorkbook on that ChartData and discards the result. Both value cell accessors run this
    // first.
    ParentElement parent = this.parent;
    while (!is(parent, ChartData.class) && parent != null) {
      parent = parent.getParent_Immediate();
    }
    if (is(parent, ChartData.class)) {
      as(parent, ChartData.class).getWorkbook();
    }
  }

  private IChartDataCell valueCell;

  @Override
  public final IChartDataCell getValueFromCell() {
    updateChartData();
    return valueCell;
  }

  @Override
  public final void setValueFromCell(IChartDataCell value) {
    updateChartData();
    valueCell = value;
  }

  /**
   * Returns an empty string when COR_value is -1 or is one of the positions allowed for the
   * series' type group. Otherwise it returns the allowed LegendDataLabelPosition names separated
   * by commas, and types outside every group get a fixed message. For example, type 1 with
   * COR_value 6 fails the check against 2, 3 and 4, so the names of positions 2, 3 and 4 are
   * returned.
   */
  static String getSupportedValuesMessage(IChartSeries series, int COR_value) {
    if (COR_value == -1) {
      return "";
    }
    if (series.getType() == 0 || series.getType() == 34 || series.getType() == 79 || series.getType() == 76) {
      if (COR_value == 2 || COR_value == 3 || COR_value == 4 || COR_value == 6) {
        return "";
      }
      return StringUtil.concat(EnumUtil.getName(LegendDataLabelPosition.class, (long) 2), ", ", EnumUtil.getName(LegendDataLabelPosition.class, (long) 3), ", ", EnumUtil.getName(LegendDataLabelPosition.class, (long) 4), ", ", EnumUtil.getName(LegendDataLabelPosition.class, (long) 6));
    } else if (series.getType() == 1 || series.getType() == 2 || series.getType() == 35 || series.getType() == 32) {
      if (COR_value == 2 || COR_value == 3 || COR_value == 4) {
        return "";
      }
      return StringUtil.concat(EnumUtil.getName(LegendDataLabelPosition.class, (long) 2), ", ", EnumUtil.getName(LegendDataLabelPosition.class, (long) 3), ", ", EnumUtil.getName(LegendDataLabelPosition.class, (long) 4));
    } else if (series.getType() == 26 || series.getType() == 27 || series.getType() == 28 || series.getType() == 31 || series.getType() == 29 || series.getType() == 30 || ((series.getType() == 66 || series.getType() == 67) && (series.getDoughnutHoleSize() & 255) == 0)) {
      if (COR_value == 2 || COR_value == 4 || COR_value == 1 || COR_value == 6) {
        return "";
      }
      return StringUtil.concat(EnumUtil.getName(LegendDataLabelPosition.class, (long) 2), ", ", EnumUtil.getName(LegendDataLabelPosition.class, (long) 4), ", ", EnumUtil.getName(LegendDataLabelPosition.class, (long) 1), ", ", EnumUtil.getName(LegendDataLabelPosition.class, (long) 6));
    } else if (series.getType() == 22 || series.getType() == 23 || series.getType() == 24 || series.getType() == 19 || series.getType() == 21 || series.getType() == 20 || series.getType() == 53 || series.getType() == 55 || series.getType() == 54 || series.getType() == 57 || series.getType() == 56 || series.getType() == 58 || series.getType() == 59 || series.getType() == 60 || series.getType() == 61 || series.getType() == 68 || series.getType() == 69) {
      if (COR_value == 2 || COR_value == 0 || COR_value == 8 || COR_value == 5 || COR_value == 7) {
        return "";
      }
      return StringUtil.concat(EnumUtil.getName(LegendDataLabelPosition.class, (long) 2), ", ", EnumUtil.getName(LegendDataLabelPosition.class, (long) 0), ", ", EnumUtil.getName(LegendDataLabelPosition.class, (long) 8), ", ", EnumUtil.getName(LegendDataLabelPosition.class, (long) 5), ", ", EnumUtil.getName(LegendDataLabelPosition.class, (long) 7));
    } else if (series.getType() == 78) {
      if (COR_value == 5 || COR_value == 7 || COR_value == 8 || COR_value == 0) {
        return "";
      }
      return StringUtil.concat(EnumUtil.getName(LegendDataLabelPosition.class, (long) 5), ", ", EnumUtil.getName(LegendDataLabelPosition.class, (long) 7), ", ", EnumUtil.getName(LegendDataLabelPosition.class, (long) 8), ", ", EnumUtil.getName(LegendDataLabelPosition.class, (long) 0));
    }
    return "supports only default value";
  }

  final void copyFormatFrom(IDataLabel dataLabelOverride) {
    format.mergeFrom(dataLabelOverride.getDataLabelFormat());
  }

  private void initFormatting() {
    // Needs series to be set first, as every step reads its chart or its default label format;
    // layout, text frame and format are all rebuilt here.
    this.layout = new ChartLayout(series.getChart());
    this.textFrame = new TextFrame(this);
    this.format = new DataLabelFormat(this);
    ((Format) format.getFormat()).mergeFrom(series.getLabels().getDefaultDataLabelFormat().getFormat());

    // After the default's Format is merged in, number format linkage, number format, position,
    // separator and six show flags are copied one at a time from the same default.
    format.setNumberFormatLinkedToSource(series.getLabels().getDefaultDataLabelFormat().isNumberFormatLinkedToSource());
    format.setNumberFormat(series.getLabels().getDefaultDataLabelFormat().getNumberFormat());
    format.setPosition(series.getLabels().getDefaultDataLabelFormat().getPosition());
    format.setSeparator(series.getLabels().getDefaultDataLabelFormat().getSeparator());
    format.setShowBubbleSize(series.getLabels().getDefaultDataLabelFormat().getShowBubbleSize());
    format.setShowCategoryName(series.getLabels().getDefaultDataLabelFormat().getShowCategoryName());
    format.setShowLegendKey(series.getLabels().getDefaultDataLabelFormat().getShowLegendKey());
    format.setShowPercentage(series.getLabels().getDefaultDataLabelFormat().getShowPercentage());
    format.setShowSeriesName(series.getLabels().getDefaultDataLabelFormat().getShowSeriesName());
    format.setShowValue(series.getLabels().getDefaultDataLabelFormat().getShowValue());

    // The default text format is first copied into a fresh TextFrame, and this label's text format
    // then copies from that frame.
    TextFrame clone = new TextFrame(this);
    ((ChartTextFormat) series.getLabels().getDefaultDataLabelFormat().getTextFormat()).copyTo(clone);
    ((ChartTextFormat) format.getTextFormat()).copyFrom(clone);
  }

  /**
   * These four setters store position and box size in their own fields, separate from the layout
   * behind getX, getY, getWidth and getHeight.
   */
  final void setPositionX(float value) {
    positionX = value;
  }

  final void setPositionY(float value) {
    positionY = value;
  }

  final void setBoxWidth(float value) {
    boxWidth = value;
  }

  final void setBoxHeight(float value) {
    boxHeight = value;
  }

  private float positionX;

  private float positionY;

  private float boxWidth;

  private float boxHeight;

  @Override
  public final IBaseSlide getSlide() {
    return series.getSlide();
  }

  @Override
  public final IPresentation getPresentation() {
    return series.getPresentation();
  }
}
