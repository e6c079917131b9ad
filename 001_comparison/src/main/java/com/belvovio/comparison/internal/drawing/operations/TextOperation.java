/*
 * Draws a string into a layout box on the metafile. drawText builds a FontCache from the style,
 * with a clip provider that asks the page for its clip region, and converts the bounds and format.
 * Only when the text mode is 0 and the format has flag 0x8000 set does it measure the text and
 * shift the box's X by alignment before drawString. The metafile state is saved first and restored
 * after drawString, and the font cache is disposed in finally.
 */
package com.belvovio.comparison.internal.drawing.operations;

import com.belvovio.comparison.internal.core.graphics.imaging.RectangleF;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.CharacterRange;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.CharacterRegion;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.DrawingTarget;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.FontCache;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.Metafile;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.PageCache;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.TextFormat;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.converters.FormatConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.converters.RectangleConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.fonts.FontCacheFactory;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ClipProvider;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.StringFormat;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.imaging3.TextStyle;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.rendering.Region;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.rendering.RenderingOptions;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class TextOperation extends TextOperationBase {
    private RectangleF bounds = new RectangleF();
    private TextStyle style;
    private StringFormat format;
    private String text;

    public final RectangleF getBounds() {
        return this.bounds;
    }

    public final void setBounds(RectangleF value) {
        value.cloneTo(bounds);
    }

    public final TextStyle getStyle() {
        return this.style;
    }

    public final void setStyle(TextStyle value) {

        this.style = value;
    }

    public final StringFormat getFormat() {
        return this.format;
    }

    public final void setFormat(StringFormat value) {

        this.format = value;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String value) {

        this.text = value;
    }

    @Override
    protected void drawText(final ImageBase page, PageCache pageCache, final Metafile metafile, DrawingTarget parentRecord) {
        // The ClipProvider calls page.getClipRegion() each time it is asked, rather than capturing
        // the region now.
        FontCache cacheItem = FontCacheFactory.create(style, new ClipProvider() {
            @Override
            public Region getClipRegion() {
                return page.getClipRegion();
            }
        });

        try {

            // This local shadows the field. All X shifts below act on this converted Box, and
            // this.bounds is only read here.
            Box bounds = RectangleConverter.fromRectangleF(this.bounds);
            TextFormat state = FormatConverter.fromStringFormat(format);

            // Saved so the setState(4) in the measuring branch can be undone. The restore after
            // drawString runs on every path that reaches it.
            int startingState = metafile.getState();
            // with format flag 0x8000 the layout box is shifted by the measured text extent
            if ((RenderingOptions.getTextMode() == 0)
                    && ((format != null)
                    && ((format.getFormatFlags() & 0x8000) != 0))) {
                metafile.setState(4);

                // For null or empty text, size is a zero box. Near then keeps X, Center moves X to
                // the box's midpoint, and Far moves X to the right edge.
                Box size = measureString(text, cacheItem, bounds.getWidth(), bounds.getHeight(), metafile);
                switch (format.getAlignment()) {
                    // Near subtracts the measured left offset; for example, a first character
                    // measured at X 3 moves the box 3 units left.
                    case Near: {
                        bounds.setX(bounds.getX() - size.getX());
                    }
                    break;
                    case Center: {
                        // Center and Far set the converted format's alignment to 0 once X itself
                        // has been moved; Near leaves the converted alignment unchanged.
                        state.setAlignment(0);
                        // Center keeps the original X. X 0, width 100, measured width 40 and
                        // measured X 4 give 0 + 50 - 20 = 30, then 30 - 2 = 28.
                        bounds.setX(bounds.getX() + (bounds.getWidth() / 2F) - (size.getWidth() / 2F));
                        bounds.setX(bounds.getX() - (size.getX() / 2F));
                    }
                    break;
                    case Far: {
                        state.setAlignment(0);
                        // Right edge 100, measured width 40 and measured X 4 give X = 100 - 40 - 4
                        // = 56.
                        bounds.setX(bounds.getRight() - size.getWidth() - size.getX());
                    }
                    break;
                    default:
                        // Any other alignment value throws ArgumentOutOfRangeException2 before
                        // anything is drawn.
                        throw new ArgumentOutOfRangeException2();
                }
            }

            metafile.drawString(text, cacheItem, parentRecord, bounds.toRectangle(), state);
            metafile.setState(startingState);
        } finally {
            if ((cacheItem != null)) {

                cacheItem.dispose();
            }
        }
    }

    // measures the first and the last character and merges their regions
    private static Box measureString(String text, FontCache fontCache, float width, float height, Metafile metafile) {
        Box result;
        // Returns a zero box without calling the metafile, since the ranges at 0 and length - 1
        // would not exist.
        if (StringUtils.isNullOrEmpty(text)) {
            result = new Box(0.0F, 0.0F, 0.0F, 0.0F);
        } else {

            // "abc" gives ranges (0, 1) and (2, 1). A one-character string gives (0, 1) twice, so
            // the union is that character's region alone.
            TextFormat state = new TextFormat(16384);
            state.setCharacterRanges(new CharacterRange[]{
                    new CharacterRange(0, 1),
                    new CharacterRange((text.length() - 1), 1)});
            CharacterRegion[] ranges = metafile.measureCharacterRanges(text, fontCache, new Box(0.0F, 0.0F, width, height), state);
            // Expects two regions, in range order. The second is merged into the first, and
            // getBounds then returns the box spanning both.
            ranges[0].union(ranges[1]);
            result = ranges[0].getBounds(metafile);
        }

        return result;
    }
}
