/*
 * Parses the FR command into a list of point values and uses them to enlarge the page metrics and
 * the offsets of the first LayerBase found on the plotter. A layer whose index is -1 takes the
 * values through the plotter's start and end fields. Any other layer compares the values directly
 * with the page height and width. Metrics only grow. When anything grew, the metrics are rescaled
 * by the device scale and stored back in the Context, and the layer is marked dirty.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.rendering.plotting.hpgl.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.PageMetrics;
import com.belvovio.comparison.internal.core.rendering.plotting.hpgl.bitmapcodec.PageMetricsResult;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.LayerBase;
import com.belvovio.comparison.internal.core.rendering.plotting.hpgl.util.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.MeasureUnits;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class FrameRelativeCommand extends Value
{
    /**
     * Values are in points, and apply converts each one with pointsToCm before comparing.
     */
    private float values[];

    @Override public String getCode() { return "FR"; }

    @Override
    public int parse(String data)
    {
    if (data.length() > 2)
    {
    TokenReader st = new TokenReader(StringUtils.substringFrom(data, 2),
        ", +");

    // The array size comes from the token count, so the loop fills every slot.
    values = new float[st.countTokens()];

    for (int i = 0; st.hasNext(); i++)
    values[i] = FloatParser.parse(st.nextToken(), Value.longFormat);

    // An FR with a code but no tokens leaves isTerminal unset, so apply does nothing.
    if (values.length > 0)
    isTerminal = true;
    }
    return 0;
}

    @Override
    public void apply(Context cx)
    {
        if (isTerminal)
        {
        // With no LayerBase on the plotter, the command has no effect.
        LayerBase layer = TypeUtils.findOfType(cx.getPlotter(), LayerBase.class);

            if (layer != null)
            {
        PageMetrics metrics = cx.getPageMetrics();
            boolean changed = false;

            // Index -1 takes the path that goes through the plotter's stored start and end values.
            if (layer.layerIndex == -1)
            {
            // A non-positive first value keeps the plotter's current end.
            if (values[0] > 0)
            {
            cx.getPlotter().setEnd(MeasureUnits.pointsToCm(values[0]));
        }
            // Without a positive second value the method returns here, so neither metrics, dirty
            // state nor layer index change.
            if (values.length <= 1 || !(values[1] > 0))
            {
            return;
        }
            cx.getPlotter().setStart(MeasureUnits.pointsToCm(values[1]));

            // Keeps start at least as large as end. For example, start 3 and end 5 swap to start 5
            // and end 3.
            if (values.length > 1 && cx.getPlotter().getStart() < cx.getPlotter().getEnd())
            {
        float v = cx.getPlotter().getStart();

            cx.getPlotter().setStart(cx.getPlotter().getEnd());
            cx.getPlotter().setEnd(v);
        }
            if (cx.getPlotter().getEnd() > 0)
            {
        // Only the growth past the offset already applied is added. For example, an end of 5 with
        // endOffset 2 adds 3 to height, top and endOffset.
        float size = cx.getPlotter().getEnd() - layer.getEndOffset();
            if (size > 0)
            {
            metrics.setHeight(metrics.getHeight() + size);
            metrics.setTop(metrics.getTop() + size);
            layer.setEndOffset(layer.getEndOffset() + size);
            changed = true;
        }

        }
            // Start extends width and left the same way that end extends height and top.
            if (cx.getPlotter().getStart() > 0)
            {
        float size = cx.getPlotter().getStart() - layer.getStartOffset();
            if (size > 0)
            {
            metrics.setWidth(metrics.getWidth() + size);
            metrics.setLeft(metrics.getLeft() + size);
            layer.setStartOffset(layer.getStartOffset() + size);
            changed = true;
        }
        }
        }
            else
            {
            // In portrait the larger value is moved to values[0], and the stored array is changed
            // in place, so toString shows the swapped order. For example, {10, 20} becomes {20,
            // 10}.
            if ((!metrics.isLandscape()) && values.length > 1)
            {
            if (values[0] < values[1])
            {
        float s = values[0];

            values[0] = values[1];
            values[1] = s;
        }
        }
            if (values[0] > 0)
            {
        // The target height in centimetres minus the current height; a smaller target changes
        // nothing.
        float size = MeasureUnits.pointsToCm(values[0]) - metrics.getHeight();
            if (size > 0)
            {
            metrics.setHeight(metrics.getHeight() + size);
            metrics.setTop(metrics.getTop() + size);
            layer.setEndOffset(layer.getEndOffset() + size);
            changed = true;
        }
        }
            if (values.length > 1 && values[1] > 0)
            {
        float size = MeasureUnits.pointsToCm(values[1]) - metrics.getWidth();
            if (size > 0)
            {
            metrics.setWidth(metrics.getWidth() + size);
            metrics.setLeft(metrics.getLeft() + size);
            layer.setStartOffset(layer.getStartOffset() + size);
            changed = true;
        }
        }
        }

            // Rescaling happens only when some dimension grew, using the device scale converted to
            // an int.
            if (changed)
        {
        PageMetricsResult pageMetricsResult = (PageMetricsResult) metrics.withScale(TypeUtils.toInt(cx.getDevice().getScale()));
            cx.setPageMetrics(pageMetricsResult);
        }
            // Runs whenever a layer was found and the early return was not taken, even when
            // nothing grew.
            layer.setDirty(1);
            layer.setLayer(layer.layerIndex);
        }
        }
    }

    @Override
    public java.lang.String toString()
    {
        TextBuilder sb = new TextBuilder("FR");

        if (isTerminal && values != null)
        {
        for (float v : values)
        {
        sb.append(formatNumber(v, null));
        sb.append(',');
        }
        // Drops the comma left after the last value.
        if (sb.charAt(sb.length() - 1) == ',')
        sb.deleteRange(sb.length() - 1, 1);
        }
        sb.append(';');

        return sb.toString();
}
}
