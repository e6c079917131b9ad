/*
 * Holds the formatting of a piece of text: font style, point size, font family, foreground and
 * background line settings, and a background pattern. A new style starts at 8 points with pattern
 * 1, the default font family and default foreground and background values. createFont turns the
 * current family name, size and style into a font taken from the FontCache singleton, and every
 * style also shares one lazily created default font.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.formats.tasks.private_.drawing.Font;
import com.belvovio.comparison.internal.core.formats.tasks.private_.drawing.FontFamily;
import com.belvovio.comparison.internal.core.formats.tasks.private_.drawing.LineBounds;
import com.belvovio.comparison.internal.core.formats.tasks.private_.imaging.Brush;
import com.belvovio.comparison.internal.core.formats.tasks.private_.imaging.GraphicsFont;

public class TextStyle {
    private int fontStyle;
    private float sizeInPoints;
    private boolean autoSized;

    /**
     * Set once in the constructor from getSharedFont, so every instance refers to the same Font
     * object.
     */
    private final Font defaultFont;
    private FontFamily fontData;

    private LineBounds background;

    private int backgroundPattern;
    private LineBounds foreground;

    public TextStyle() {
        this.foreground = new LineBounds();
        this.setForeground(LineBounds.defaultForeground().copy());
        this.setBackgroundPattern(1);
        this.background = new LineBounds();
        this.setBackground(LineBounds.defaultBackground().copy());
        this.setSizeInPoints(8.0F);
        this.setFontData(FontDefaults.getFamily());

        this.defaultFont = TextStyle.getSharedFont();
    }

    void setForeground(LineBounds value) {
        this.foreground = value.copy();
    }

    public final void setBackgroundPattern(int value) {
        this.backgroundPattern = value;
    }

    LineBounds getBackground() {
        return background.copy();
    }

    void setBackground( LineBounds value) {
        this.background = value.copy();
    }

    private static Font sharedFont = null;

    // Lazily created font shared by all styles.
    static Font getSharedFont() {
        // The first call builds the font at 8 points, matching the constructor's default size, and
        // stores it; later calls return that stored instance.
        Font font = null;
        if ((font = sharedFont) == null)
            font = sharedFont = new Font(FontDefaults.getFamily(), 8.0F, 0, 3);

        return font;
    }

    /**
     * Besides repeating the constructor's background and 8-point size, this marks the style
     * auto-sized, which a plain new TextStyle leaves false.
     */
    static TextStyle createDefaultStyle() {
        TextStyle style = new TextStyle();
        style.setBackground( LineBounds.defaultBackground().copy());
        style.setSizeInPoints(8.0F);
        style.autoSized = true;
        return style;
    }

    final Brush toBackgroundBrush() {
        return Brush.create(getBackground().copy());
    }

    final GraphicsFont createFont() {
        // Reads the settings at call time, so changes made through the setters affect later calls;
        // a null font family would raise NullPointerException here.
        return FontCache.getInstance().getFont(getFontData().getName(), this.getSizeInPoints(), this.getFontStyle());
    }

    final FontFamily getFontData() {
        return fontData;
    }

    final void setFontData(FontFamily value) {
        this.fontData = value;
    }

    public final int getFontStyle() {
        return fontStyle;
    }

    public final void setFontStyle(int value) {
        fontStyle = value;
    }

    public final float getSizeInPoints() {
        return sizeInPoints;
    }

    public final void setSizeInPoints(float value) {
        sizeInPoints = value;
    }
}
