/*
 * Floating layout that lays out every item of its layout state as a float. createFloat attaches to
 * the line a frame clipped to the spacing's height, and returns another frame for the remaining
 * height, so a tall item is split across lines.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.engine.notes.model.core.geometry.Rect;
import com.belvovio.comparison.internal.engine.notes.model.core.geometry.Size2;
import com.belvovio.comparison.internal.engine.notes.model.core.layout.LayoutItem;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutLine;
import com.belvovio.comparison.internal.engine.notes.model.core.spacing.Padding;
import com.belvovio.comparison.internal.engine.notes.model.system.collections.Generic.List;

class LineSplitter extends FloatingLayout
{
    public LineSplitter(Size2 size, Padding padding, float spacing)
    {
        // Size and padding are converted to the base layout's own types.
        super(size.toLayoutSize(), padding.toLayoutPadding(), spacing);
    }

    public LineSplitter(List<LayoutLine> paragraphs, Size2 size, Padding padding)
    {
        super(paragraphs, size.toLayoutSize(), padding.toLayoutPadding());
    }

    @Override
    public Iterable<LayoutLine> getItems()
    {
        // The float layout runs over every item on each call, before the lines are returned.
        for (LayoutItem item : getLayoutState().getItems())
        {
            layoutFloat(item);
        }

        return getLines();
    }

    /**
     * Attaches the first part of the item to the line and returns the remaining part.
     */
    @Override
    protected LayoutItem createFloat(float spacing, LayoutLine line, LayoutItem item)
    {
        // The attached part keeps the item's full width and takes spacing as its height; for
        // example, spacing 10 on an item 30 high gives a part 10 high here and a remainder 20
        // high.
        Rect unclippedRect =
            new Rect(item.getOrigin().getX(), item.getWidth(), item.getSize().getWidth(), spacing);

        attachFloat(line, new TranslatedFrame(item.copy(), unclippedRect.toBounds()));

        // The remainder starts spacing further along the second coordinate and is spacing shorter;
        // an item no taller than spacing leaves a height of zero or less.
        Rect remainingRect = new Rect(item.getOrigin().getX(), item
            .getWidth() + spacing, unclippedRect.getWidth(), item.getSize().getHeight() - spacing);
        return new TranslatedFrame(item.copy(), remainingRect.toBounds());
    }
}
