/*
 * Renders one fixed text string for a connector shape. appendText lays the string out at the run's
 * x and y and appends the result, while visitRun and visitEnd do nothing. Font, color and spacing
 * are read from the context shape.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

class TextRunRenderer extends TextRendererBase
{
    private String text;

    protected ConnectorShapeBase context;

    TextRunRenderer(ConnectorShapeBase shape, String text)
    {
        this.context = shape;
        this.text = text;
    }

    @Override
    protected void appendText(RunInfo run)
    {
        String text = getRunText();

        append(layoutText(text, run.getX(), run.getY()).getResult());
    }

    @Override
    protected void visitRun(RunInfo run)
    {
    }

    final String getRunText()
    {
        return text;
    }

    @Override
    protected com.belvovio.comparison.internal.shapes.common.drawing.Font2 getFillStyle()
    {
        return context.getShape().getFont();
    }

    @Override
    protected com.belvovio.comparison.internal.shapes.common.drawing.ColorRef getLineStyle()
    {
        return context.getShape().getColor();
    }

    @Override
    protected float getSpacing()
    {
        return context.getShape().getSpacing();
    }

    @Override
    protected void addLabel(SlideShape slide)
    {
        // The label is added to the slide's transition data only when it exists and its text is
        // neither null nor empty.
        if (context.getShape().getTextSettings().getLabel() != null
                && !StringUtil.isNullOrEmpty(context.getShape().getTextSettings().getLabel().getText()))
        {
            slide.getTransitionData().add(context.getShape().getTextSettings().getLabel());
        }
    }

    @Override
    protected void visitEnd(RunInfo portion)
    {
    }
}
