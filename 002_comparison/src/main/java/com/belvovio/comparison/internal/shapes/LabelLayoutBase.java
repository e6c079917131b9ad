/*
 * Base for chart label shapes that takes every setting from its SeriesPointFormat context, mainly
 * the object returned by getPointFill(). measure gets the label text, which is the point's own
 * text or else the subclass's createAutoText result, and sizes the shape to it within the
 * constraints. attachShape copies the point's text content into the shape, fills any shape margins
 * left unset, and assigns the resolved fill and text format. Margins default to 3 on the sides and
 * 1.5 on top and bottom when the point leaves them unset.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.support.util.DoubleUtil;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.shapes.support.util.diagnostics.Check;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StyledFont;

/**
 * Coordinates building of a label shape; subclasses supply the automatic text
 * used when the label has no text of its own.
 */
abstract class LabelLayoutBase extends TextShapeBase {
    /**
     * Never null; the constructor asserts this through Check.
     */
    private final SeriesPointFormat context;

    protected abstract String createAutoText();

    @Override
    protected StrokeFactory getFillStyle() {
        return context.getPointFill().getMeasure();
    }



    @Override
    protected StyledFont getFontSettings() {
        return context.getPointFill().getFont();
    }

    @Override
    protected float getTextRotation() {
        return context.getPointFill().getRotation();
    }


    private String cachedText;

    /**
     * Returns the label's own text, or the automatic text when it has none.
     */
    public final String getLabelText() {
        // The text is fixed by the first call, so later changes to the point's text are not seen.
        // A null from createAutoText is not cached, so it is called again on the next call.
        if (cachedText == null) {
            String liveText = context.getPointFill().getText();
            if (!StringUtil.isNullOrEmpty(liveText)) {
                cachedText = liveText;
            } else {
                cachedText = createAutoText();
            }
        }
        return cachedText;
    }

    @Override
    public boolean isEffectivelyVisible() {
        return context.getPointFill().isLabelVisible();
    }


    /**
     * Runs the full margin computation and keeps only the top, so an unset top margin yields 1.5.
     */
    public final float getTopMargin() {
        float left[] = {0.0f};
        float right[] = {0.0f};
        float top[] = {0.0f};
        float bottom[] = {0.0f};
        computeMargins(left, right, top, bottom);
        return top[0];
    }


    protected final SeriesPointFormat getContext() {
        return this.context;
    }

    protected LabelLayoutBase(SeriesPointFormat context) {
        Check.assertTrue(context != null);

        this.context = context;
    }


    /**
     * Separator precedence is the point's own format, then the series default label format, then
     * defaultValue; null and empty count as unset at each step.
     */
    protected final String resolveSeparator(String defaultValue) {
        DataLabel point = context.getPointFill().getDataPoint();
        LabelFormat point2 = point.getFormat();
        String sep = point2.getSeparator();
        if (StringUtil.isNullOrEmpty(sep)) {
            LabelFormat point3 = point.getSeries().getLabels().getDefaultFormat();
            sep = point3.getSeparator();
        }
        if (StringUtil.isNullOrEmpty(sep)) {
            sep = defaultValue;
        }
        return sep;
    }


    protected final String getBreakText() {
        return context.getChartContext().getLineBreak();
    }

    @Override
    protected void attachShape(AutoFitShape shape) {

        PathSegment labelData = (PathSegment) context.getPointFill().getDataPoint().getTextContent();
        if (labelData != null && !StringUtil.isNullOrEmpty(labelData.getText())) {
            shape.getTextBody().copyText(labelData);
        }

        // Margins that are not set on the shape take the label's margins.
        float left = 0;
        float right = 0;
        float top = 0;
        float bottom = 0;
        // One-element arrays serve as out-parameters for computeMargins.
        float left_i[] = {left};
        float right_i[] = {right};
        float top_i[] = {top};
        float bottom_i[] = {bottom};
        computeMargins(left_i, right_i, top_i, bottom_i);
        left = left_i[0];
        right = right_i[0];
        top = top_i[0];
        bottom = bottom_i[0];
        // NaN marks a margin as unset on the shape, and margins already set there are kept. For
        // example, a left margin of 5 on the shape stays 5 even when the label supplies 3.
        TextFrameFormat tf2 = shape.getTextBody().getFrameFormat();
        if (DoubleUtil.isNaN(tf2.getMarginLeft())) tf2.setMarginLeft (left);
        if (DoubleUtil.isNaN(tf2.getMarginRight())) tf2.setMarginRight (right);
        if (DoubleUtil.isNaN(tf2.getMarginTop())) tf2.setMarginTop(top);
        if (DoubleUtil.isNaN(tf2.getMarginBottom())) tf2.setMarginBottom(bottom);
        ((FillFormat)shape.getShapeFill()).assign(context.getPointFill().resolveFill());
        ((TextFormat)shape.getShapeTextFormat()).assign(context.getPointFill().resolveTextFormat());
    }

    /**
     * Sizes the label to its text within the given constraints.
     */
    @Override
    protected void measure(LayoutConstraints constraints) {
        // Goes through getLabelText, so measuring also fixes the cached text.
        String text = getLabelText();
        SizeF size = addTextShape(text, constraints.getMaxWidth(), constraints.getMaxHeight()).copy();
        setWidth(size.getWidth());
        setHeight(size.getHeight());
    }

    private void computeMargins(float left[], float right[], float top[], float bottom[]) {
        // Margins are read from the point's own text block. A NaN side takes stubInset: 3 for left
        // and right, and 3 / 2 = 1.5 for top and bottom.
        DocumentVisitable tp = context.getPointFill().getDataPoint().getTextBlock().getProperties();
        // Default inset used where a margin is not set; top and bottom take half of it.
        float stubInset = 3;
        left[0] = DoubleUtil.isNaN(tp.getMarginLeft()) ? stubInset : (float)tp.getMarginLeft();
        right[0] = DoubleUtil.isNaN(tp.getMarginRight()) ? stubInset : (float)tp.getMarginRight();
        top[0] = DoubleUtil.isNaN(tp.getMarginTop()) ? ((float)((float)stubInset / 2.0f)) : (float)tp.getMarginTop();
        bottom[0] = DoubleUtil.isNaN(tp.getMarginBottom()) ? ((float)((float)stubInset / 2.0f)) : (float)tp.getMarginBottom();
    }
}
