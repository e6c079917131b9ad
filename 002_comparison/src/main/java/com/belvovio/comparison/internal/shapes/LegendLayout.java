/*
 * Lays out one legend entry as an optional key followed by its text. The constructor always adds
 * the text child, and adds a LegendKey child only when the plot's series styles show legend keys.
 * onLayout sizes the key inside a keySize square, gives the text the remaining width, and sets
 * this node's width to key plus text plus two paddings and its height to the text height.
 * onArrange then places the key at the left padding, centred on the first text line, and puts the
 * text right after it.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;

class LegendLayout extends LayoutNode3
{
    private LegendKey legendKeyLayout;
    private SeriesTextItem legendEntriesLayout;
    private ChartModel chartModel;

    LegendLayout(ChartGroup legendGroup)
    {
        chartModel = legendGroup.getChart().getChartModel();
        legendEntriesLayout = new SeriesTextItem(legendGroup.getIndex(), chartModel);
        addChild(legendEntriesLayout);
        if (chartModel.getChart().getPlot().getSeriesStyles().getShowLegendKey())
        {
            legendKeyLayout = (new LegendKey(legendGroup));
            addChild(legendKeyLayout);
        }
    }

    @Override
    protected void onLayout(ChartContext parent)
    {
        // Stays 0 without a key, so the text then gets the full parent width.
        float keyWidth = 0;
        if (legendKeyLayout != null)
        {
            // Example: font size 10 gives a 7 by 7 key box.
            ChartContext childContext = new ChartContext(keySize(), keySize());
            legendKeyLayout.update(childContext);
            keyWidth = legendKeyLayout.getWidth2();
            legendKeyLayout.markDirty();
        }
        ChartContext childContext = new ChartContext(parent.getWidth() - keyWidth, parent.getHeight());
        SizeF entrySize = legendEntriesLayout.createTextItem(childContext).copy();
        legendEntriesLayout.update(new ChartContext(entrySize.copy()));
        legendEntriesLayout.markDirty();
        // Example: key 7, text 40 and font size 10 (padding 1.5) give a width of 7 + 40 + 3 = 50.
        setWidth(keyWidth + legendEntriesLayout.getWidth2() + (padding() * 2));
        setHeight(legendEntriesLayout.getHeight2());
    }

    @Override
    protected void onArrange(ChartContext parent)
    {
        float keyLeft = padding();
        if (legendKeyLayout != null)
        {
            legendKeyLayout.setOffsetX(keyLeft);
            // Centres the key on the first entry line: half that line's height minus half the key
            // height.
            legendKeyLayout.setOffsetY((legendEntriesLayout.getLayoutStyles()[0].getHeight() / 2) - (legendKeyLayout.getHeight2() / 2));
            keyLeft += legendKeyLayout.getWidth2();
        }
        // The text starts at the padding plus the key width, or at the padding alone when there is
        // no key.
        legendEntriesLayout.setOffsetX(keyLeft);
    }

    @Override
    protected void onBoundsChanged(ChartContext parent)
    {
    }

    /**
     * Both sizes scale with the chart's default font size: 70% for the key and 15% for the
     * padding.
     */
    final float keySize()
    {
        return chartModel.getDefaultStyle().getFontSize() * 0.7f;
    }

    final float padding()
    {
        return chartModel.getDefaultStyle().getFontSize() * 0.15f;
    }

}
