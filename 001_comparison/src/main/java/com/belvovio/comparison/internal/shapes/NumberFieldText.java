/*
 * Builds the text of a chart data label from the parts its label options switch on: series name,
 * title, category and value. Category text uses the label's own format code unless that code is
 * empty or a general format; otherwise it uses the category format of the series' primary or
 * secondary axis. Value text multiplies the raw value by the resolved value format's scale and
 * passes it through roundValue. It then formats the result with the source format, the label's
 * code, the axis format or a general formatter. The text colour comes from the raw value, the
 * source format and the label's fill colour.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.common.drawing.ColorRef;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.common.text.FontStyleFlags;
import com.belvovio.comparison.internal.system.array.StringUtil;

class NumberFieldText extends FieldTextBase {
   @Override
   protected String buildText() {
      // Parts are added in a fixed order: series name, title, category, value. A disabled part
      // leaves no empty slot, so with only category and value enabled and a separator of "," the
      // result reads "Cat, 12".
      ItemList parts = new ItemList();
      DataPointElement point = this.getContext().getDataLabel().getDataPoint();
      LabelOptions options = point.getLabelOptions();
      String separator = FontStyleFlags.getCurrent().getNumberFormat().getSeparator();
      if (options.isShowSeriesName()) {
         // When the series' name reference has reference type 2, the text is the name cell's
         // value. Otherwise it is the point's series name.
         if (((ChartDataSource)point.getOwnerSeries().getDataSource()).getNameReference().getReferenceType() == 2) {
            parts.addItem(point.getNameCell().getValue().toString());
         } else {
            parts.addItem(point.getSeriesName());
         }
      }

      if (options.isShowTitle()) {
         parts.addItem(this.getTitleText());
      }

      if (options.isShowCategoryName()) {
         parts.addItem(this.buildAxisLabel());
      }

      if (options.isShowValue()) {
         parts.addItem(this.buildValueLabel());
      }

      // The separator from getLabelSeparator is followed by a single space to form the joiner
      // between parts.
      String labelSeparator = this.getLabelSeparator(separator);
      return StringUtil.join(StringUtil.concat(labelSeparator, " "), (String[])parts.toArray(new String[0]));
   }

   private String buildAxisLabel() {
      ChartSeries series = this.getContext().getSeriesContext().getSeries();
      AxisData axisData = this.getContext().getSeriesContext().getAxisData();
      // Category list and category format are both taken from the same axis side (secondary or
      // primary), so they stay consistent.
      ItemList categories = series.isSecondaryAxis() ? axisData.getSecondaryCategories() : axisData.getPrimaryCategories();
      // A point index at or beyond the category count gives empty category text instead of an
      // out-of-range lookup.
      if (this.getContext().getPointIndex() >= categories.size()) {
         return StringUtil.EMPTY;
      } else {
         CategoryValue category = (CategoryValue)categories.get_Item(this.getContext().getPointIndex());
         String formatCode = this.getContext().getDataLabel().getDataPoint().getLabelOptions().getFormatCode();
         // A custom code wins only when it is non-empty and not one of the general formats.
         // Otherwise the axis category format applies.
         if (!BuiltInFormats.GENERAL_FORMATS.containsItem(formatCode) && !StringUtil.isNullOrEmpty(formatCode)) {
            return this.formatValue(category.getValue(), formatCode);
         } else {
            ValueFormat format = series.isSecondaryAxis() ? axisData.getSecondaryCategoryFormat() : axisData.getPrimaryCategoryFormat();
            return ValueFormatter.format(category.getValue(), format);
         }
      }
   }

   private String buildValueLabel() {
      LabelOptions options = this.getContext().getDataLabel().getDataPoint().getLabelOptions();
      // Labels linked to source, or showing a percentage, format the value with the context's
      // source format instead of the label's code.
      boolean useSourceFormat = options.isSourceLinked() || options.isShowPercent();
      // The grandparent counts only if it is a LayoutContext. Otherwise axisFormat stays null, and
      // only the series' own axis formats can supply a format.
      LayoutContext layout = (LayoutContext)TypeChecks.tryCast(this.getParent().getParent(), LayoutContext.class);
      ChartSeries series = this.getContext().getSeriesContext().getSeries();
      AxisData axisData = this.getContext().getSeriesContext().getAxisData();
      ValueFormat axisFormat = null;
      if (layout != null) {
         // Horizontal chart types take the horizontal axis's value format; all other types take
         // the vertical axis's.
         axisFormat = ChartTypeHelper.isHorizontalType(layout.getChartInfo().getSeries().getType()) ? layout.getAxes().horizontalAxis.getValueFormat() : layout.getAxes().verticalAxis.getValueFormat();
      }

      ValueFormat format = resolveValueFormat(series, axisData, axisFormat);
      // With no format the scale is 1. For example, a raw value of 2.5 with a scale of 1000
      // becomes 2500 before rounding.
      double value = this.getContext().getRawValue() * (double)(format == null ? 1 : format.getScale());
      value = roundValue(value);
      if (useSourceFormat) {
         String sourceFormat = this.getContext().getSourceFormat();
         // An empty or general source format falls back to the context's default format.
         if ("".equals(sourceFormat) || BuiltInFormats.GENERAL_FORMATS.containsItem(sourceFormat)) {
            sourceFormat = this.getContext().getDefaultFormat();
         }

         return this.formatValue(value, sourceFormat);
      } else {
         String formatCode = options.getFormatCode();
         if (BuiltInFormats.GENERAL_FORMATS.containsItem(formatCode)) {
            // For a general code, a resolved axis format takes precedence. Only when none was
            // found does the general formatter receive the code itself.
            return format == null ? LabelFormatter.formatGeneral(value, formatCode, false) : ValueFormatter.format(value, format);
         } else {
            return this.formatValue(value, formatCode);
         }
      }
   }

   // Prefers the value format of the series' own axis over the layout's axis format.
   private static ValueFormat resolveValueFormat(ChartSeries series, AxisData axisData, ValueFormat fallback) {
      // A null series or axis data, or a null format on the series' own axis side, returns the
      // fallback, which may itself be null.
      if (series != null && axisData != null) {
         if (series.isSecondaryAxis()) {
            if (axisData.getSecondaryValueFormat() != null) {
               return axisData.getSecondaryValueFormat();
            }
         } else if (axisData.getPrimaryValueFormat() != null) {
            return axisData.getPrimaryValueFormat();
         }
      }

      return fallback;
   }

   @Override
   protected ColorRef getTextColor() {
      // The colour is chosen from the raw value under the source format, with the label's fill
      // colour passed along as the base.
      return LabelFormatter.getFormatColor(this.getContext().getRawValue(), this.getContext().getSourceFormat(), this.getContext().getDataLabel().getTextFormat().getFillColor());
   }

   public NumberFieldText(FieldTextOwner owner) {
      super(owner);
   }
}
