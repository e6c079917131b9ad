/*
 * Builds a chart data label's text by collecting, in a fixed order, the parts that the label
 * options mark visible: category name, series name, primary value, secondary value and, only for
 * time-data chart types, a time value. The parts are joined with a separator made from
 * formatPrefix, applied to the current culture's number format pattern, followed by a space. Both
 * value formatters pick a format by the same rule. A format other than General wins outright.
 * Under General, percent or bubble-size labels use the linked format, built-in cell format codes
 * fall back to the layout's default number settings, and any other code is used directly.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.core.culture.FontStyleFlags;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Builds the text of a chart data label from its visible parts.
 */
class ChartLabelBuilder extends ChartLabelBase {
    public ChartLabelBuilder(ChartLabelContext context) {
        super(context);
    }

    @Override
    protected String buildLabelText() {
        ItemList<String> labelNames = new ItemList<String>();
        
        
        PropertyKey propertyKey = getLabelData().getDataPoint().getPropertyKey();
        LabelOptions labelOptions = propertyKey.getOptions();
        
        String format = FontStyleFlags.getCurrent().getNumberFormat().getPattern();
        
        if (labelOptions.isCategoryNameVisible()) {
            AxisType primaryValAxis = (AxisType) propertyKey.getOwner().getPrimaryAxis();
            // When the primary axis reports value type 2, the category's raw value is printed
            // through toString instead of the stored category name.
            if (primaryValAxis.getAxisData().getValueType() == 2) {
                labelNames.addItem(propertyKey.getCategory().getValue().toString());
            } else {
                labelNames.addItem(propertyKey.getCategoryName());
            }
        }
        
        if (labelOptions.isSeriesNameVisible()) {
            labelNames.addItem(getSeriesName());
        }
        
        if (labelOptions.isValueVisible()) {
            labelNames.addItem(formatPrimaryValue());
        }
        
        if (labelOptions.isSecondValueVisible()) {
            labelNames.addItem(formatSecondaryValue());
        }
        
        // The time value is considered only for time-data chart types; for any other type its
        // visibility flag is ignored.
        if (ChartTypeHelper.isTimeDataChartType(getLabelData().getChart().getChartData().getType())) {
            if (labelOptions.isTimeValueVisible()) {
                labelNames.addItem(formatTimeLabel());
            }
        }
        
        String result = formatPrefix(format);
        // The separator goes between the parts, so with a prefix of "," and parts A and B the text
        // is "A, B".
        return StringUtil.join(StringUtil.concat(result, " "), labelNames.toArray(new String[0]));
    }

    private String formatTimeLabel() {
        PropertyKey propertyKey2 = getLabelData().getDataPoint().getPropertyKey();
        return formatValue(
            getLabelData().getTimeValue(),
            getLabelData().getTimeFormat()
        );
    }

    private String formatPrimaryValue() {
        LabelOptions labelOptions3 = getLabelData().getDataPoint().getPropertyKey().getOptions();
        // Set to 1 when the label shows a percentage or a bubble size, which routes General
        // formatting to the linked format.
        int isPercentOrValue = labelOptions3.isPercentVisible() || labelOptions3.isBubbleSizeVisible() ? 1 : 0;
        // The grandparent context is expected to be a LayoutContext; its primary settings are used
        // only by the built-in-code branch below.
        NumberFormatSettings defaultFormat = TypeChecks.castOrNull(getParent().getParent(), LayoutContext.class).getFormats().primary.getSettings();

        double primaryValue = getLabelData().getPrimaryValue();

        if ("General".equals(getLabelData().getPrimaryFormat())) {
            if (isPercentOrValue != 0) {
                return formatValue(
                    primaryValue,
                    getLabelData().getLinkedFormat()
                );
            }

            String primaryCellFormat = labelOptions3.getFormatCode();
            if (FormatCodes.BUILT_IN.containsItem(primaryCellFormat)) {
                return TextFormatter.formatNumber(Double.valueOf(primaryValue), defaultFormat);
            }

            return formatValue(primaryValue, primaryCellFormat);
        }

        return formatValue(primaryValue, getLabelData().getPrimaryFormat());
    }

    private String formatSecondaryValue() {
        LabelOptions labelOptions4 = getLabelData().getDataPoint().getPropertyKey().getOptions();
        int isPercentOrValue = labelOptions4.isPercentVisible() || labelOptions4.isBubbleSizeVisible() ? 1 : 0;
        // Mirrors formatPrimaryValue but reads the secondary value, the secondary format and the
        // layout's secondary settings.
        NumberFormatSettings defaultFormat = TypeChecks.castOrNull(getParent().getParent(), LayoutContext.class).getFormats().secondary.getSettings();

        double secondaryValue = getLabelData().getSecondaryValue();

        if ("General".equals(getLabelData().getSecondaryFormat())) {
            if (isPercentOrValue != 0) {
                return formatValue(
                    secondaryValue,
                    getLabelData().getLinkedFormat()
                );
            }

            String secondCellFormat = labelOptions4.getFormatCode();
            if (FormatCodes.BUILT_IN.containsItem(secondCellFormat)) {
                return TextFormatter.formatNumber(Double.valueOf(secondaryValue), defaultFormat);
            }

            return formatValue(secondaryValue, secondCellFormat);
        }

        return formatValue(secondaryValue, getLabelData().getSecondaryFormat());
    }
}
