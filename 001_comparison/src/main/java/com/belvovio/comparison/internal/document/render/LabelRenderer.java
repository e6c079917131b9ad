/*
 * Draws one text string on every item of a Document2. The text is measured once in the default
 * font at size 12 and painted horizontally centred, 10 units from the top of each item. Each
 * item's bounds are then enlarged to at least the text size. The cloned brush is disposed in
 * finally even if measuring or painting throws.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.core.render.base.drawing.Brush;
import com.belvovio.comparison.internal.document.core.render.base.drawing.Brushes;
import com.belvovio.comparison.internal.document.core.render.base.drawing.Offset;
import com.belvovio.comparison.internal.document.core.render.base.drawing.Size2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Document2;
import com.belvovio.comparison.internal.document.core.render.base.paging.RenderedItem;
import com.belvovio.comparison.internal.document.core.render.base.util.MathUtil;

class LabelRenderer implements Renderable {
    private final String text;
    private final FontResolver font;

    public LabelRenderer(String message, FontResolver nativeFont) {
        text = message;
        font = nativeFont;
    }

    public void render(Document2 sender) {
        TextMetrics metrics = font.resolveFontPlain(
                DefaultStyles.getDefaultFontName(), (float) 12, 1);

        Brush brush = (Brush) Brushes.defaultBrush().deepClone();
        try {
            Size2 bounds = CellsFormatLoader.measureText(text, metrics);
            float y = 10;

            for (RenderedItem item : sender.getItems()) {
                // Text wider than the item starts at 0. An item width of 200 and a text width of
                // 80 give startX 60.
                float startX = MathUtil.max((float) 0, item.getWidth() - bounds.getWidth()) / 2;
                ItemPainter itemPainter = new ItemPainter(item, font);
                itemPainter.paint(text, metrics, brush, new Offset(startX, y), bounds);

                float width = item.getBounds().getWidth();
                float height = item.getBounds().getHeight();

                // Each dimension grows on its own: bounds of 100×50 with text of 150×20 become
                // 150×50.
                if (item.getBounds().getWidth() < bounds.getWidth()) {
                    width = bounds.getWidth();
                }
                if (item.getBounds().getHeight() < bounds.getHeight()) {
                    height = bounds.getHeight();
                }
                item.setBounds(new Size2(width, height));
            }
        } finally {
            if (brush != null)
                brush.dispose();
        }
    }
}
