/*
 * A text shape that caches its measured size. getBounds measures through the layout only while the
 * cache equals Border.EMPTY, and rewrap swaps in the wrapped text and empties the cache so the
 * next call measures again.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shapes2;

import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.c.a.cd.f.fonts.Font2;

public class TextShape extends Shape2 {
    private Font2 font;
    private String text;
    private TextLayout2 layout;

    private Border ownBounds = new Border();

    public TextShape(Font2 font, String text, TextLayout2 layout) {
        this.font = font;
        this.text = text;
        this.layout = layout;
    }

    public Font2 getFont() {
        return font;
    }

    public String getText() {
        return text;
    }

    public void rewrap(float width) {
        text = layout.wrapText(this, width);
        Border.EMPTY.copyTo(ownBounds);
    }

    @Override
    public Border getBounds() {
        // If the measured size itself equals EMPTY, for example for empty text, this measures
        // again on every call.
        if (Border.areEqual(ownBounds, Border.EMPTY)) {
            layout.measureWithFont(text, font).copyTo(ownBounds);
        }
        return ownBounds;
    }
}
