/*
 * Supplies a series' plus and minus error bar data in the X and Y directions and turns it into
 * plain doubles. The X bars exist only when the style's front shape has value type 0, and the Y
 * bars only when its back shape does; otherwise the getters return null. Each bar is built lazily
 * from the ErrorBarSource in the series format and cached in its field. The four value methods
 * choose, in the same order, between the bar's literal, the series' raw data and zero.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.system.array.NumberUtil;

public class ErrorBarsDescriptor extends ParentHolder<SeriesValue> implements ErrorBarsProvider {
    private ChartDataValue plusXErrorBar;
    private ChartDataValue minusXErrorBar;
    private ChartDataValue plusYErrorBar;
    private ChartDataValue minusYErrorBar;
    /**
     * Taken from the series once at construction; the getters read style and data through it on
     * every call.
     */
    private final ChartFormat format;

    ErrorBarsDescriptor(SeriesValue series) {
        super(series);
        this.format = series.getFormat();
    }

    @Override
    public final ChartValue getPlusXErrorBar() {
        // The gate is checked on every call, so a cached bar is hidden again as soon as the front
        // shape is removed or changes value type.
        if (format.getStyle().getFrontShape() == null ||
                format.getStyle().getFrontShape().getValueType() != 0) {
            return null;
        }

        if (plusXErrorBar == null) {
            // format.getData() must be an ErrorBarSource here, or the cast throws; the true flag
            // is passed unchanged to ChartDataValue.
            ErrorBarSource errorBarSource = (ErrorBarSource) format.getData();
            plusXErrorBar = new ChartDataValue(this, errorBarSource.getPlusX(), true);
        }

        return plusXErrorBar;
    }

    @Override
    public final ChartValue getPlusYErrorBar() {
        // The Y bars are gated on the back shape rather than the front one.
        if (format.getStyle().getBackShape() == null ||
                format.getStyle().getBackShape().getValueType() != 0) {
            return null;
        }

        if (plusYErrorBar == null) {
            ErrorBarSource errorBarSource = (ErrorBarSource) format.getData();
            plusYErrorBar = new ChartDataValue(this, errorBarSource.getPlusY(), true);
        }

        return plusYErrorBar;
    }

    @Override
    public final ChartValue getMinusXErrorBar() {
        if (format.getStyle().getFrontShape() == null ||
                format.getStyle().getFrontShape().getValueType() != 0) {
            return null;
        }

        if (minusXErrorBar == null) {
            ErrorBarSource errorBarSource = (ErrorBarSource) format.getData();
            minusXErrorBar = new ChartDataValue(this, errorBarSource.getMinusX(), true);
        }
        return minusXErrorBar;
    }

    @Override
    public final ChartValue getMinusYErrorBar() {
        if (format.getStyle().getBackShape() == null ||
                format.getStyle().getBackShape().getValueType() != 0) {
            return null;
        }

        if (minusYErrorBar == null) {
            ErrorBarSource errorBarSource = (ErrorBarSource) format.getData();
            minusYErrorBar = new ChartDataValue(this, errorBarSource.getMinusY(), true);
        }
        return minusYErrorBar;
    }

    final double getPlusXValue() {
        // First choice: when the plus-X type is 2 and the bar has a non-NaN literal, that literal
        // wins. Example: type 2 with literal 1.5 gives 1.5.
        if (parentValue.getFormat().getData().getPlusXType() == 2 && getPlusXErrorBar() != null &&
                !NumberUtil.isNaN(getPlusXErrorBar().getDoubleLiteral())) {
            return getPlusXErrorBar().getDoubleLiteral();
        } else if ((((ChartStyleData) parentValue.getFormat().getStyle().getChart().getData()).getOptions()
                .getMode() != 2)) {
            return (parentValue.getPlusXData().getRawValue() == null)
                    ? 0
                    : TypeChecks.castTo(parentValue.getPlusXData().getRawValue(), double.class).doubleValue();
        } else {
            // In mode 2 the value comes from the bar itself through getDoubleOrZero.
            return ChartDataValue.getDoubleOrZero(getPlusXErrorBar());
        }
    }

    final double getMinusXValue() {
        // The same three-step choice as getPlusXValue, using the minus-X type, bar and raw data.
        if (parentValue.getFormat().getData().getMinusXType() == 2 && getMinusXErrorBar() != null &&
                !NumberUtil.isNaN(getMinusXErrorBar().getDoubleLiteral())) {
            return getMinusXErrorBar().getDoubleLiteral();
        } else if ((((ChartStyleData) parentValue.getFormat().getStyle().getChart().getData()).getOptions()
                .getMode() != 2)) {
            return (parentValue.getMinusXData().getRawValue() == null)
                    ? 0
                    : TypeChecks.castTo(parentValue.getMinusXData().getRawValue(), double.class).doubleValue();
        } else {
            return ChartDataValue.getDoubleOrZero(getMinusXErrorBar());
        }
    }

    final double getPlusYValue() {
        // The same choice for plus Y; while the back-shape gate is closed the bar is null, so the
        // first step is skipped.
        if (parentValue.getFormat().getData().getPlusYType() == 2 && getPlusYErrorBar() != null &&
                !NumberUtil.isNaN(getPlusYErrorBar().getDoubleLiteral())) {
            return getPlusYErrorBar().getDoubleLiteral();
        } else if ((((ChartStyleData) parentValue.getFormat().getStyle().getChart().getData()).getOptions()
                .getMode() != 2)) {
            return (parentValue.getPlusYData().getRawValue() == null)
                    ? 0
                    : TypeChecks.castTo(parentValue.getPlusYData().getRawValue(), double.class).doubleValue();
        } else {
            return ChartDataValue.getDoubleOrZero(getPlusYErrorBar());
        }
    }

    final double getMinusYValue() {
        // The same choice for minus Y, using the minus-Y type, bar and raw data.
        if (parentValue.getFormat().getData().getMinusYType() == 2 && getMinusYErrorBar() != null &&
                !NumberUtil.isNaN(getMinusYErrorBar().getDoubleLiteral())) {
            return getMinusYErrorBar().getDoubleLiteral();
        } else if ((((ChartStyleData) parentValue.getFormat().getStyle().getChart().getData()).getOptions()
                .getMode() != 2)) {
            return (parentValue.getMinusYData().getRawValue() == null)
                    ? 0
                    : TypeChecks.castTo(parentValue.getMinusYData().getRawValue(), double.class).doubleValue();
        } else {
            return ChartDataValue.getDoubleOrZero(getMinusYErrorBar());
        }
    }
}
