/*
 * Lays out the chart title as a text shape, pulling its font, fill and rotation from the title
 * style of the ChartLayout passed in, and its visibility from the chart's hasTitle flag.
 * attachShape copies the title's rich text, fixed margins, and line and fill formats onto the
 * shape. onBoundsChanged measures the title text within the available width and height and takes
 * that measured size as its own.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.system.BoundsChecker;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StyledFont;

class ChartTitleRenderer extends TextShapeBase {
    private final ChartLayout chartSource;

    @Override
    public int getDepth() {
        return 9;
    }

    @Override
    public boolean isVisible2() {
        return chartSource.getChart().hasTitle(); 
    }

    public final boolean maxLevel() {
        // Reports the title element's overlay flag.
        return getTitleElement().getOverlay(); 
    }

    public ChartTitleRenderer(ChartLayout chartSource) {
        this.chartSource = chartSource;
    }

    @Override
    protected StyledFont getFontSettings() {
        return chartSource.getTitleStyle().getFont();
    }

    @Override
    protected StrokeFactory getFillStyle() {
        return chartSource.getTitleStyle().getFill();
    }

    @Override
    protected float isEffectivelyVisible() {
        // Despite the method name, this returns the title style's rotation angle.
        return chartSource.getTitleStyle().getRotationAngle(); 
    }

    @Override
    protected void attachShape(AutoFitShape shape) {
        PageInfo b = getTitleElement();
        ICellFormat y1 = b.getNamedSelection();
        // Text is copied only when the named selection exists and has non-empty text; otherwise
        // the shape keeps the text it already has.
        if (y1 != null && !StringUtil.isNullOrEmpty(y1.getText())) shape.getTextBody().copyFrom(y1);

        // Margins come out as 3 on the left and right and 1.5 on the top and bottom.
        float f = 3.0f;
        TextFrameFormat z = shape.getTextBody().getFrameFormat();
        z.setMarginLeft(f);
        z.setMarginRight(f);
        z.setMarginTop(f / 2.0f);
        z.setMarginBottom(f / 2.0f);
        ((LineFormatImpl) shape.getLineFormat()).assign((LineFormatImpl) b.getAccessor().getLineFormat());
        ((ElementListener) shape.getFillFormat()).assign((ElementListener) b.getAccessor().getFillFormat());
    }

    @Override
    protected void onBoundsChanged(ChartContext ee) {
        // The title text is measured against the context's width and height, and a copy of the
        // resulting size is used.
        SizeF y1 = addTextShape(getTitleText(), ee.getWidth(), ee.getHeight()).copy();
        // A NaN width or height from measurement becomes 0, so the layout never gets a NaN size.
        setWidth(BoundsChecker.isNaN(y1.getWidth()) ? 0.0f : y1.getWidth());
        setHeight(BoundsChecker.isNaN(y1.getHeight()) ? 0.0f : y1.getHeight());
    }

    private String getTitleText() {
        // Uses the text of the first title run when any runs exist; with an empty run list the
        // fixed text "Chart Title" is measured instead.
        if (0 == 0 && chartSource.getTitleRuns().size() > 0) return ((ChartGroup) chartSource.getTitleRuns().get_Item(0)).getText();
        return "Chart Title";
    }

    private FillFormat2 getTitleElement() {
        return (FillFormat2) chartSource.getChart().getTitle();
    }
}
