/*
 * Base for a chart axis's layout element. It keeps the axis's tick elements and series, plus a
 * link to the crossing axis element, and works out where tick labels sit relative to that crossing
 * axis. updateCrossPosition, calcCrossPosition and updateCrossValue each set labelPosition (0 to
 * 3) from the axis's tick-label position, the crossing axis's cross type and whether its plot
 * order is reversed; updateCrossValue also writes the crossing element's crossValue. calcLabelArea
 * and calcTickLabelArea size the label band, trimming it against the crossing element in
 * tick-label mode 2. Text is measured by adding a throwaway tick element, measuring it and
 * removing it again. Subclasses supply layout, measurement and tick data.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.PointF;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.RoundedPoint;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.SizeF2;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathF;

/**
 * Layout state shared by subclasses. crossElement must be set through setCrossElement before the
 * cross-position or area methods read it, except where they check it for null.
 */
abstract class AxisElementBase extends ChartElement {
    /**
     * Integer-backed named constants registered with ConstantEnumBase; the private constructor
     * keeps it from being instantiated.
     */
    public static final class TickLabelsPositionEnum extends ConstantEnumBase {
        static {
            ConstantEnumBase.register(new ConstantEnumDescriptor(TickLabelsPositionEnum.class, Integer.class) {
                {
                    addConstant("None", 0L);
                    addConstant("Left", 1L);
                    addConstant("Right", 2L);
                    addConstant("Bottom", 3L);
                    addConstant("Top", 4L);
                    addConstant("NextTo", 5L);
                }
            });
        }

        private TickLabelsPositionEnum() {
        }
    }

    /**
     * Tick elements in insertion order. addElement and removeElement keep it in step with the
     * added and removed hooks, and layoutLabels walks it by the context's label step.
     */
    List<AxisTickElement> elements = new List<AxisTickElement>();
    /**
     * Series plotted on this axis. calcCrossPosition and calcTickLabelArea read index 0, so it
     * must not be empty when they reach that read.
     */
    List<Series> seriesList = new List<Series>();
    float horizontalOffset = 0.0f;
    float verticalOffset = 0.0f;
    /**
     * Element of the axis that crosses this one; its context, height and label sizes drive label
     * placement here.
     */
    private AxisElementBase crossElement;
    private AxisContext context;
    /**
     * Side code 0 to 3 chosen by the cross-position methods and read back through
     * getLabelPosition.
     */
    private int labelPosition;
    /**
     * Written by the axis this one crosses through its crossElement reference, not only by this
     * instance.
     */
    protected double crossValue = 0.0;
    /**
     * Sizes measured by measureText, keyed by the text alone.
     */
    private Dictionary<String, SizeF2> textSizeCache = new Dictionary<String, SizeF2>();

    protected AxisElementBase(AxisContext context) {
        this.context = context;
        // Tick-label position 3 or a hidden axis leaves the element invisible from the start.
        if (getContext().getAxis().getTickLabelPosition() == 3 || !getContext().getAxis().isVisible()) {
            setVisible(false);
        }

    }

    final AxisContext getContext() {
        return this.context;
    }

    /**
     * Creates the tick, appends it and then fires onElementAdded, so the hook sees the tick
     * already in the list.
     */
    protected final AxisTickElement addElement(Object value) {
        AxisTickElement tick = new AxisTickElement(value, this);
        this.elements.addItem(tick);
        this.onElementAdded(tick);
        return tick;
    }

    protected final void removeElement(AxisTickElement tick) {
        this.elements.removeItem(tick);
        this.onElementRemoved(tick);
    }

    /**
     * Rejects any point with a zero coordinate, then requires the point to reach at least the size
     * of the text "0". At rotation 0, x is checked against the width and y against the height; at
     * other rotations the two are swapped. Example: if "0" measures 6 by 10 at rotation 0, (5, 20)
     * fails on x and (7, 12) passes.
     */
    protected final boolean isInBounds(PointF2 point) {
        if (point.getX() != 0.0F && point.getY() != 0.0F) {
            // copy() keeps the size returned from the cache from being shared with this local.
            SizeF2 size = this.measureText("0").copy();
            float min = this.getContext().getRotation() == 0 ? size.getWidth() : size.getHeight();
            float max = this.getContext().getRotation() == 0 ? size.getHeight() : size.getWidth();
            boolean condition = point.getY() < max;
            boolean condition2 = point.getX() < min;
            if (condition || condition2) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onElementUpdated(PointF2 point) {
    }

    final int getPosition2() {
        return this.context.getAxis().getPosition();
    }

    /**
     * True for the category, date, series and text axis elements. These use label positions 1 and
     * 2 where other elements use 0 and 3, and they get a smaller spacing divisor.
     */
    final boolean hasSpecialType() {
        return TypeChecks.isInstance(this, CategoryAxisElement.class) || TypeChecks.isInstance(this, DateAxisElement.class) || TypeChecks.isInstance(this, SeriesAxisElement.class) || TypeChecks.isInstance(this, TextAxisElement.class);
    }

    /**
     * Picks labelPosition from the tick-label position code. Codes 0 and 1 read the crossing
     * element without a null check, so it must be set for them. Example: code 0 on an element that
     * is not a special type gives 3, switched to 0 when the crossing axis plots in reverse.
     */
    protected final void updateCrossPosition() {
        switch (this.getContext().getAxis().getTickLabelPosition()) {
            case 0:
                this.labelPosition = this.hasSpecialType() ? 2 : 3;
                if (this.getCrossElement().getContext().getAxis().isPlotOrderReversed()) {
                    this.labelPosition = this.hasSpecialType() ? 1 : 0;
                }
                break;
            case 1:
                this.labelPosition = this.hasSpecialType() ? 1 : 0;
                if (this.getCrossElement().getContext().getAxis().isPlotOrderReversed()) {
                    this.labelPosition = this.hasSpecialType() ? 2 : 3;
                }
                break;
            // Only this code handles a missing crossing element (position 1), and only this code
            // asks the subclass to compute label alignment afterwards.
            case 2:
                if (this.getCrossElement() == null) {
                    this.labelPosition = 1;
                } else {
                    this.labelPosition = this.hasSpecialType() ? 1 : 0;
                    // Cross type 1 switches to 2 or 3 unless the crossing axis is reversed, in
                    // which case the position stays 1 or 0.
                    if (this.getCrossElement().getContext().getAxis().getCrossType() == 1) {
                        if (!this.getCrossElement().getContext().getAxis().isPlotOrderReversed()) {
                            this.labelPosition = this.hasSpecialType() ? 2 : 3;
                        } else {
                            this.labelPosition = this.hasSpecialType() ? 1 : 0;
                        }
                    }
                }

                this.computeLabelAlignment();
                break;
            case 3:
                this.labelPosition = this.hasSpecialType() ? 1 : 0;
                break;
            default:
                break;
        }
    }

    protected abstract void computeLabelAlignment();

    /**
     * Does nothing without a crossing element. A first series whose format type is 77 forces
     * position 2 before the cross type is looked at.
     */
    protected final void calcCrossPosition() {
        if (this.getCrossElement() == null) {
            return;
        }

        if (this.seriesList.get_Item(0).getFormat().getType() == 77) {
            this.labelPosition = 2;
            return;
        }

        boolean isCrossValueAxisContext = false;

        // Cross type 0 resets the crossing element's crossValue to 0 and leaves labelPosition
        // alone. Cross type 2 sets 1 or 2 only when that crossValue does not exceed the crossing
        // axis's maximum.
        if (this.getCrossElement().getContext().getAxis().getCrossType() == 0) {
            this.getCrossElement().crossValue = 0.0D;
        } else if (this.getCrossElement().getContext().getAxis().getCrossType() == 2 || isCrossValueAxisContext) {
            double maxValue = this.getCrossElement().getContext().getMaxValue();
            if (this.getCrossElement().crossValue <= maxValue) {
                if (!this.getCrossElement().getContext().getAxis().isPlotOrderReversed()) {
                    this.labelPosition = 1;
                } else {
                    this.labelPosition = 2;
                }
            }
        }
    }

    /**
     * Requires a crossing element. Cross type 0 first fixes its crossValue (0 for a value axis,
     * the axis maximum otherwise) and is then handled like type 2. The value is clamped to
     * 1..count, and landing on 1 sets labelPosition to 0, or to 3 when the crossing axis is
     * reversed. Example: a count of 3 with no extra slot or data table clamps crossValue 0.5 to 1,
     * giving 0.
     */
    protected final void updateCrossValue() {
        boolean isCrossValueAxisContext = false;

        if (this.getCrossElement().getContext().getAxis().getCrossType() == 0) {
            if (TypeChecks.isInstance(this.getCrossElement(), ValueAxisBase.class)) {
                this.getCrossElement().crossValue = 0.0D;
            } else {
                this.getCrossElement().crossValue = this.getCrossElement().getContext().getMaxValue();
            }

            isCrossValueAxisContext = true;
        }

        if (this.getCrossElement().getContext().getAxis().getCrossType() == 2 || isCrossValueAxisContext) {
            int countOf = SeriesHelper.countOf(this.seriesList);
            // An extra slot or a data table adds one to the count. The count is then raised to at
            // least 2, so the clamp range is never empty.
            if (this.getCrossElement().getContext().hasExtraSlot() || this.getCrossElement().getContext().getChart().getDataTable().hasDataTable()) {
                ++countOf;
            }

            if (countOf <= 1) {
                countOf = 2;
            }

            double doubleValue = this.getCrossElement().crossValue;
            if (this.getCrossElement().getContext().getAxis().getCrossType() == 1) {
                doubleValue = (double) countOf;
            }

            if (doubleValue > (double) countOf) {
                doubleValue = (double) countOf;
            } else if (doubleValue < 1.0D) {
                doubleValue = 1.0D;
            }

            if (!this.getCrossElement().getContext().getAxis().isPlotOrderReversed()) {
                if (doubleValue == 1.0D) {
                    this.labelPosition = 0;
                }
            } else if (doubleValue == 1.0D) {
                this.labelPosition = 3;
            }
        }
    }

    /**
     * Rotates point about origin by rotation, which is passed straight to cos and sin: x' = dx·cos
     * − dy·sin + ox and y' = dx·sin + dy·cos + oy. Each coordinate goes through TypeChecks.roundTo
     * with 13 before becoming a PointF.
     */
    protected final PointF rotatePoint(PointF origin, PointF point, double rotation) {
        float x =
                (float) (((point.getX() - origin.getX()) * MathF.cos(rotation)) - ((point.getY() - origin.getY()) * MathF.sin(rotation)) + origin
                        .getX());
        float y =
                (float) (((point.getX() - origin.getX()) * MathF.sin(rotation)) + ((point.getY() - origin.getY()) * MathF.cos(rotation)) + origin
                        .getY());
        return RoundedPoint.toPointF(
                new RoundedPoint(TypeChecks.roundTo(Float.valueOf(x), 13), TypeChecks.roundTo(Float.valueOf(y), 13)));
    }

    /**
     * Scales half the frame width by rotation/90 and takes the absolute value: rotation 45 with
     * width 100 gives 25, and rotation -90 gives 50.
     */
    protected final float getRotatedHeight() {
        return MathF
                .abs((((float) this.getContext().getRotation() / 90.0F) * (this.getContext().getFrame().getWidth() / 2.0F)));
    }

    final AxisElementBase getCrossElement() {
        return this.crossElement;
    }

    final void setCrossElement(AxisElementBase value) {
        this.crossElement = value;
    }

    protected abstract void layoutElement(PointF2 position);

    public abstract float getHeight();

    public abstract double getMaxLength();

    public abstract SizeF2 getBounds();

    /**
     * Without visible labels only the width is kept. In tick-label mode 2, the height is cut to
     * how far the labels reach past the crossing element; other cases return the full label size.
     */
    protected final SizeF2 calcLabelArea() {
        if (!this.hasVisibleLabels()) {
            return new SizeF2(this.getLabelWidth(), 0.0F);
        } else {
            if (this.getContext().getAxis().getTickLabelPosition() == 2) {
                float labelHeight = this.getCrossElement().getLabelHeight();
                float height1 = this.getCrossElement().getHeight();
                if (!this.getCrossElement().getContext().getAxis().isPlotOrderReversed()) {
                    // Position 0: crossing height plus own label height minus crossing label
                    // height, floored at 0. Example: 30 + 12 − 20 gives a height of 22.
                    if (this.getContext().getAxis().getPosition() == 0) {
                        float value = height1 + this.getLabelHeight() - labelHeight;
                        if (value > 0.0F) {
                            return new SizeF2(this.getLabelWidth(), value);
                        }

                        return new SizeF2(this.getLabelWidth(), 0.0F);
                    }

                    // Other positions: own label height minus crossing height when positive, else
                    // 0. For example, a label of 12 against a height of 8 gives 4.
                    float value1 = -(this.getLabelHeight() - height1);
                    if (value1 < 0.0F) {
                        return new SizeF2(this.getLabelWidth(), -1.0F * value1);
                    }

                    return new SizeF2(this.getLabelWidth(), 0.0F);
                } else {
                    // With a reversed crossing axis only position 3 is trimmed, by the same rule;
                    // other positions fall through to the full size.
                    if (this.getContext().getAxis().getPosition() == 3) {
                        float value2 = -this.getLabelHeight() + height1;
                        if (value2 < 0.0F) {
                            return new SizeF2(this.getLabelWidth(), -value2);
                        }

                        return new SizeF2(this.getLabelWidth(), 0.0F);
                    }
                }
            }

            return new SizeF2(this.getLabelWidth(), this.getLabelHeight());
        }
    }

    /**
     * Width-side counterpart of calcLabelArea: it keeps the height and trims only the width, and
     * only in tick-label mode 2 with a crossing element and a first series whose format type is
     * not 77. A missing crossing element returns the full size before seriesList is read.
     */
    protected final SizeF2 calcTickLabelArea() {
        if (!this.hasVisibleLabels()) {
            return new SizeF2(0.0F, this.getLabelHeight());
        } else if (this.getCrossElement() == null) {
            return new SizeF2(this.getLabelWidth(), this.getLabelHeight());
        } else if (this.seriesList.get_Item(0).getFormat().getType() == 77) {
            return new SizeF2(this.getLabelWidth(), this.getLabelHeight());
        } else {
            if (this.getContext().getAxis().getTickLabelPosition() == 2) {
                float labelWidth = this.getCrossElement().getLabelWidth();
                float height = this.getCrossElement().getHeight();
                if (this.getCrossElement().getContext().getAxis().isPlotOrderReversed()) {
                    // Reversed, position 2: width is crossing height plus own label width minus
                    // crossing label width, floored at 0; for example 20 + 15 − 30 gives 5.
                    if (this.getContext().getAxis().getPosition() == 2) {
                        float value = height + this.getLabelWidth();
                        if (value <= labelWidth) {
                            return new SizeF2(0.0F, this.getLabelHeight());
                        }

                        return new SizeF2(value - labelWidth, this.getLabelHeight());
                    }
                } else {
                    // Not reversed, position 1: width is how far own label width exceeds crossing
                    // height, so 15 against 10 gives 5; otherwise it is 0.
                    if (this.getContext().getAxis().getPosition() == 1) {
                        float value1 = height - this.getLabelWidth();
                        if (value1 >= 0.0F) {
                            return new SizeF2(0.0F, this.getLabelHeight());
                        }

                        return new SizeF2(-value1, this.getLabelHeight());
                    }

                    float value2 = labelWidth - height - this.getLabelWidth();
                    if (value2 < 0.0F) {
                        return new SizeF2(this.getLabelWidth(), this.getLabelHeight());
                    }
                }
            }

            return new SizeF2(this.getLabelWidth(), this.getLabelHeight());
        }
    }

    /**
     * Divides the frame width by 2.8 for the special axis types or by 4 otherwise. It then grows
     * that step by the label offset as a percentage, read as an unsigned 16-bit value. Example:
     * width 280 on a special type gives 100, and offset 50 makes it 150.
     */
    final float getLabelSpacing() {
        if (!this.hasVisibleLabels()) {
            return 0.0F;
        } else {
            float coef = this.hasSpecialType() ? 2.8F : 4.0F;
            float step = this.getContext().getFrame().getWidth() / coef;
            step = step + (float) ((this.getContext().getAxis().getLabelOffset() & 0xffff) / 100.0) * step;
            return step;
        }
    }

    protected final void layoutLabels(SizeF2 maxSingleSize) {
        // Steps by the context's label step, which must be positive for the loop to advance; ticks
        // that are skipped keep their position.
        for (int i = 0; i < this.elements.size(); i += this.getContext().getLabelStep()) {
            // Right-angle rotations, 0 included, place labels at maxSingleSize. Log-axis labels of
            // at most two characters are the exception: they get (1000, 1000), as every label does
            // at other angles.
            if (this.getContext().getRotation() == 0 || this.getContext().getRotation() % 90 == 0) {
                if (TypeChecks.isInstance(this, LogAxisElement.class) && this.elements.get_Item(i).getText().length() <= 2) {
                    this.elements.get_Item(i).setPosition(new PointF2(1000.0F, 1000.0F));
                } else {
                    this.elements.get_Item(i).setPosition(new PointF2(maxSingleSize.getWidth(), maxSingleSize.getHeight()));
                }
            } else {
                this.elements.get_Item(i).setPosition(new PointF2(1000.0F, 1000.0F));
            }
        }
    }

    protected abstract SizeF2 measureElement(PointF2 offset);

    public final int getLabelPosition() {
        return this.labelPosition;
    }

    /**
     * On a miss, the text is measured with a temporary tick at (500, 500), which fires the add and
     * remove hooks, and a copy is cached. A hit returns the cached instance itself, so callers
     * must not change it.
     */
    protected final SizeF2 measureText(String text) {
        if (this.textSizeCache.containsKey(text)) {
            return this.textSizeCache.get_Item(text);
        } else {
            AxisTickElement tick = this.addElement(text);
            SizeF2 size = tick.measure(new PointF2(500.0F, 500.0F)).getSize();
            this.removeElement(tick);
            this.textSizeCache.addItem(text, (SizeF2) (size.copy()));
            return size;
        }
    }

    /**
     * Measures one character at rotation 0 and restores the context's rotation afterwards; results
     * are not cached.
     */
    final SizeF2 measureChar(char value) {
        int rotation = this.getContext().getRotation();
        this.getContext().setRotation(0);
        AxisTickElement tick = this.addElement(value);
        SizeF2 size = tick.measure(new PointF2(500.0F, 500.0F)).getSize();
        this.removeElement(tick);
        this.getContext().setRotation(rotation);
        return size;
    }

    public abstract List<Float> getTickValues();

    public abstract List<Float> getTickPositions();

    abstract float calcTickOffset(double position);
}
