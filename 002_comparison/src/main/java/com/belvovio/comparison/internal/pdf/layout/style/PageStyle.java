package com.belvovio.comparison.internal.pdf.layout.style;

import com.belvovio.comparison.internal.pdf.common.AnnotationException;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.FontFacade;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils;
import com.belvovio.comparison.internal.pdf.layout.table.FontStyle;
import com.belvovio.comparison.internal.shaded.core.pdf.engine.texstyle.FontSize;
import com.belvovio.comparison.internal.shaded.core.pdf.engine.texstyle.LineSpacing;
import com.belvovio.comparison.internal.pdf.model.Color;
import com.belvovio.comparison.internal.pdf.model.Font;
import com.belvovio.comparison.internal.pdf.model.Point;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents style of page items.
 */
public class PageStyle {
    /**
     * Stays public and writable; initDefaults sets it to lineHeight + 24.5, e.g. 133.633 + 24.5 =
     * 158.133.
     */
    public float baselineOffset;
    public static final float defaultFontSize = FontSize.Normalsize.getPoints();
    /**
     * lineHeight also seeds leftX and contentRight in initDefaults, so changing it moves the
     * default content area.
     */
    private float lineHeight = 133.633f;
    private float pageHeight = 842.25f;
    private float pageWidth = 595f;
    private float maxHeight = 595.5f;
    private float tableWidth = 345f;
    private float padding = 15f;
    private float contentRight;
    private String latinFontName = "Latin Modern Roman";
    private String computerFontName = "Computer Modern Roman";
    private String timesFontName = "Times New Roman";
    private float offsetY;
    private LineSpacing lineSpaceType = null;
    private float offsetX = 0.0f;
    private float contentLeft;
    private float leftPadding;
    private float cornerX;
    private float cornerY;
    /**
     * Default corner; with the default table width, the right corners land at x = 133.633 + 345 =
     * 478.633.
     */
    private float defaultX = 133.633f;
    private float defaultY = 122.2f;
    private StyleContext style;
    private float leftX;
    private float contentOffset;
    /**
     * Colors that setColorByName accepts; filled by registerDefaultColors in the constructor.
     */
    private Map<String, Color> colors = new HashMap<String, Color>();

    /**
     * Creates a new instance of page style.
     */
    public PageStyle(StyleContext style) {

        // Runs before style is assigned because it only touches plain fields. setLeftX reads
        // leftPadding, so leftPadding is set first. The result is contentLeft = 133.633 + 15 =
        // 148.633.
        initDefaults();

        FontUtils.checkNotNull(style, "style");
        this.style = style;

        // setColor writes through this.style, so it must follow the assignment above.
        this.setCorner(this.defaultX, this.defaultY);
        this.setColor(Color.BLACK);

        this.registerDefaultColors();

        // Until the text font is set, the font getters on StyleContext throw
        // IllegalStateException.
        this.style.setTextFont(new FontStyle(this.computerFontName, 0, defaultFontSize));
        this.style.setFont(new Font(this.latinFontName, defaultFontSize, 0));
        this.style.setSpecSymbolFont(new Font(this.timesFontName, defaultFontSize, 0));
    }

    /**
     * Gets the height of the page.
     *
     * @return float
     */
    public float getPageHeight() {
        return this.pageHeight;
    }

    /**
     * Sets page height.
     *
     * @param value float
     */
    public void setPageHeight(float value) {
    }

    /**
     * Gets max height.
     *
     * @return float
     */
    public float getMaxHeight() {
        return this.maxHeight;
    }

    /**
     * Sets max height.
     *
     * @param value float
     */
    public void setMaxHeight(float value) {

    }

    /**
     * Gets line height.
     *
     * @return float
     */
    public float getLineHeight() {
        return this.lineHeight;
    }

    /**
     * Sets line height.
     *
     * @param value float
     */
    public void setLineHeight(float value) {

        this.lineHeight = value;
        // contentRight follows the line height plus padding, e.g. 100 gives 115.
        this.contentRight = value + this.padding;
    }

    /**
     * Gets position of left x coordinate on page.
     *
     * @return float
     */
    public float getLeftX() {
        return this.leftX;
    }

    /**
     * Sets position of left x coordinate on page.
     *
     * @param value float
     */
    public void setLeftX(float value) {

        this.leftX = value;
        // contentLeft follows leftX plus leftPadding; setLeftXRaw moves leftX without updating it.
        this.contentLeft = value + this.leftPadding;
    }

    /**
     * Gets color of text.
     *
     * @return Color color of text.
     */
    public Color getColor() {
        return this.style.getColor();
    }

    /**
     * Sets color of text.
     *
     * @param value Color
     */
    public void setColor(Color value) {

        this.style.setColor(value);
    }

    /**
     * Checks whether style is enabled.
     *
     * @return boolean
     */
    public boolean isEnabled() {
        return this.style.isEnabled();
    }

    /**
     * Sets a value indicating whether style is enabled.
     *
     * @param value boolean
     */
    public void setEnabled(boolean value) {

        this.style.setEnabled(value);
    }

    /**
     * Gets factor of line spacing.
     *
     * @return float
     */
    public float getLineSpacingFactor() {
        // Fixed factor; applyLineSpace uses it as the offset for single spacing.
        return 1.5f;
    }

    /**
     * Gets the name of the main font.
     *
     * @return String
     */
    public String getLatinFontName() {
        return this.latinFontName;
    }

    /**
     * Sets the name of the main font.
     *
     * @param value String
     */
    public void setLatinFontName(String value) {

        FontUtils.checkNotNull(value, "fontName");

        this.latinFontName = value;
    }

    /**
     * Sets the name of the text font.
     *
     * @param value String
     */
    public void setComputerFontName(String value) {

        FontUtils.checkNotNull(value, "fontName");

        this.computerFontName = value;
    }

    /**
     * Gets computer font style.
     *
     * @return FontStyle
     */
    public FontStyle getComputerFontStyle() {
        // Returns a new instance on each call, always at defaultFontSize, whatever the current
        // text size is.
        return new FontStyle(this.computerFontName, 0, defaultFontSize);
    }

    /**
     * Gets vertical offset.
     *
     * @return float
     */
    public float getOffsetY() {
        return this.offsetY;
    }

    /**
     * Sets vertical offset.
     *
     * @param value
     */
    public void setOffsetY(float value) {
        // Goes through checkNotNegative, which applyLineSpace also reaches.
        FontUtils.checkNotNegative(value, "offsetY");

        this.offsetY = value;
    }

    /**
     * Gets horizontal offset.
     *
     * @return float
     */
    public float getOffsetX() {
        return offsetX;
    }

    /**
     * Sets horizontal offset.
     *
     * @param value
     */
    public void setOffsetX(float value) {
        this.offsetX = value;
    }

    /**
     * Sets the value of line space.
     *
     * @param value
     */
    public void setLineSpaceType(LineSpacing value) {
        this.lineSpaceType = value;
    }

    /**
     * Sets font name.
     *
     * @param value font name.
     */
    public void setFontName(String value) {

        // Keeps the current size and style and swaps only the name.
        Font font = this.style.getFont();
        Font result = new Font(value, font.getSize(),font.getStyle());

        this.style.setFont(result);
    }

    /**
     * Gets the width of the page.
     *
     * @return float
     */
    public float getPageWidth() {
        return this.pageWidth;
    }

    /**
     * Gets table width in points.
     *
     * @return float
     */
    public float getTableWidth() {
        return this.tableWidth;
    }

    /**
     * Gets left basis x for content.
     *
     * @return float
     */
    public float getContentLeft() {
        return this.contentLeft;
    }

    /**
     * Gets left padding in points.
     *
     * @return float
     */
    public float getLeftPadding() {
        return this.leftPadding;
    }

    /**
     * Sets left padding in points.
     *
     * @param value float
     */
    public void setLeftPadding(float value) {

        this.leftPadding = value;
        // Keeps contentLeft equal to leftX + padding, e.g. 148.633 + 15 = 163.633.
        this.contentLeft = this.leftX + value;
    }

    /**
     * Gets font size for special symbols.
     *
     * @return int
     */
    public int getSpecSymbolFontSize() {

        return this.style.getSpecSymbolFontSize();
    }

    /**
     * Sets font size for special symbols.
     *
     * @param value
     */
    public void setSpecSymbolFontSize(int value) {

        Font font = this.style.getSpecSymbolFont();
        Font result = new Font(font.getName(), value, font.getStyle());

        this.style.setSpecSymbolFont(result);
    }

    /**
     * Gets offset for content left x.
     *
     * @return float
     */
    public float getContentOffset() {
        return this.contentOffset;
    }

    /**
     * Gets x coordinate of corner.
     *
     * @return float
     */
    public float getCornerX() {
        return this.cornerX;
    }

    /**
     * Gets y coordinate of corner.
     *
     * @return float
     */
    public float getCornerY() {
        return this.cornerY;
    }

    /**
     * Gets font.
     *
     * @return Font
     */
    public Font getFont() {
        return this.style.getFontFromStyle();
    }

    /**
     * Gets name of font family.
     *
     * @return String
     */
    public String getFontName() {
        return this.style.getFontName();
    }
 
    /**
     * Gets value in Points that determines the size of this Font.
     *
     * @return the size of this Font
     */
    public float getFontSize() {
        return this.style.getFontSize();
    }

    /**
     * Gets  style of the Font.
     *
     * @return int
     */
    public int getFontStyle() {
        return this.style.getFontStyle();
    }

    /**
     * gets font for special symbols.
     *
     * @return Font
     */
    public Font getSpecSymbolFont() {
        return this.style.getSpecSymbolFont();
    }

    /**
     * Gets the style context that describes page style.
     *
     * @return StyleContext
     */
    StyleContext getStyleContext() {
        return this.style;
    }

    /**
     * Gets style of text font.
     *
     * @return FontStyle
     */
    FontStyle getTextFont() {
        return this.style.getTextFont();
    }

    /**
     * Gets the name of the font for special symbols.
     *
     * @return String
     */
    public String getTimesFontName() {
        return this.timesFontName;
    }

    /**
     * Allows to associate color name with specified color.
     *
     * @param name String.
     * @param color Color.
     */
    public void registerColor(String name, Color color) {
        FontUtils.checkNotNull(name, "name");
        FontUtils.checkNotNull(color, "color");

        // A name registered again replaces its earlier color.
        this.colors.put(name, color);
    }

    /**
     * Gets colors that are supported by this page style.
     *
     * @return Map of color names to colors.
     */
    public Map<String, Color> getColors() {
        // Returns a copy, so changes to the returned map don't change the registered colors.
        return new HashMap<String, Color>(this.colors);
    }

    /**
     * Specifies a point at page in which corner is placed.
     *
     */
    public enum Corner {
        UpRight,
        UpLeft,
        DownRight,
        DownLeft,;

        /**
         * values() gives a new array on each call; the clone gives callers one more copy.
         */
        public static Corner[] copyValues() {
            return values().clone();
        }
    }


    /**
     * Obtains a point at specified page.
     *
     * @param cPosition Corner
     * @return Point
     */
    public Point pointAtCorner(Corner cPosition) {
        // Right corners add the table width to cornerX. Down corners add the page width to
        // cornerY.
        FontUtils.checkNotNull(cPosition, "cPosition");

        switch (cPosition) {
            case DownLeft:
                return new Point(this.cornerX, this.cornerY + this.getPageWidth());
            case DownRight:
                return new Point(this.cornerX + this.getTableWidth(), this.cornerY + this.getPageWidth());
            case UpLeft:
                return new Point(this.cornerX, this.cornerY);
            case UpRight:
                return new Point(this.cornerX + this.getTableWidth(), this.cornerY);
            default:
                throw new IllegalArgumentException("Specified corner can't be processed: " + cPosition);
        }
    }

    /**
     * Checks whether specified point corresponds with top-left corner x,y.
     *
     * @param point Point
     * @return boolean
     */
    public boolean isAtPosition(Point point) {
        FontUtils.checkNotNull(point, "point");

        // Exact float comparison, so a point that differs by rounding does not match.
        return point.x == this.cornerX && point.y == this.cornerY;
    }

    /**
     * Directly sets the position of LeftX.
     *
     * @param value
     */
    public void setLeftXRaw(float value) {

        // Leaves contentLeft unchanged, unlike setLeftX.
        this.leftX = value;
    }

    /**
     * Sets the page style
     *
     * @param contextStyle
     */
    public void setStyle(StyleContext contextStyle) {
        FontUtils.checkNotNull(contextStyle, "contextStyle");

        // Later color and font calls go to the new context. The color map held here is kept.
        this.style = contextStyle;
    }

    /**
     * Directly sets the position of ContentLeft.
     *
     * @param value
     */
    public void setContentLeftRaw(float value) {

        this.contentLeft = value;
    }

    /**
     * Sets offset for content left x.
     *
     * @param value float.
     */
    public void setContentOffset(float value) {

        this.contentOffset = value;
    }

    /**
     * Sets font size for special symbols.
     *
     * @param value float
     */
    public void setSpecSymbolFontSize(float value) {

        Font font = this.style.getSpecSymbolFont();
        Font result = new Font(font.getName(), value, font.getStyle());

        this.style.setSpecSymbolFont(result);
    }

    /**
     * Sets a font name for text style.
     *
     * @param value
     * @param apply
     */
    public void setTextFontName(String value, boolean apply) {
        FontUtils.checkNotNull(value, "textFontName");
        FontStyle currentStyle = this.style.getTextFont();
        // Changes the FontStyle held by the context in place, so every holder of that object sees
        // the new name.
        currentStyle.setName(value);

        if (apply) {
            currentStyle.apply();
        }
    }

    /**
     * Sets a font size for text style.
     *
     * @param value float font size.
     * @param use boolean.
     */
    public void setFontSize(float value, boolean use) {

        FontStyle currentStyle = this.style.getTextFont();
        // Must run before setSize: it compares the new size with the old one, and after setSize
        // they would always match.
        this.applyFontSize(value, currentStyle, use);
        currentStyle.setSize(value);

        if (use) {
            currentStyle.apply();
        }
    }

    /**
     * Sets style of font.
     *
     * @param value int
     * @param aplly boolean
     */
    public void setFontStyle(int value, boolean aplly) {

        FontStyle currentStyle = this.style.getTextFont();
        currentStyle.setStyle(value);

        if (aplly) {
            currentStyle.apply();
        }
    }

    /**
     * Sets color.
     *
     * @param name String
     */
    public void setColorByName(String name) {
        FontUtils.checkNotNull(name, "colorName");

        // Only names in the color map are accepted, the eight defaults or any added with
        // registerColor.
        if (!this.colors.containsKey(name)) {
            throw new IllegalStateException("Document can't use specified color: " + name);
        }

        this.setColor(this.colors.get(name));
    }

    /**
     * Set default properties.
     */
    private void initDefaults() {

        this.contentRight = this.lineHeight + this.padding;
        this.leftPadding = this.padding;
        this.baselineOffset = this.lineHeight + 24.5f;
        this.offsetY = 1.5f;

        this.setLeftX(this.lineHeight);
        this.setLeftPadding(this.padding);
    }

    /**
     * Registers default set of colors.
     */
    private void registerDefaultColors() {

        this.registerColor("black", Color.BLACK);
        this.registerColor("red", Color.RED);
        this.registerColor("blue", Color.BLUE);
        this.registerColor("white", Color.WHITE);
        this.registerColor("green", Color.GREEN);
        this.registerColor("cyan", Color.CYAN);
        this.registerColor("magenta", Color.MAGENTA);
        this.registerColor("yellow", Color.YELLOW);
    }

    /**
     * Sets start coordinates on page.
     *
     * @param x float
     * @param y float
     */
    protected void setCorner(float x, float y) {

        this.cornerX = x;
        this.cornerY = y;
    }

    /**
     * Sets the current value of line space.
     */
    public void applyLineSpace() {

        // One-shot: a null type does nothing, and the type is cleared after it is applied.
        if (lineSpaceType == null) {
            return;
        }

        float percent = this.getLineSpacingFactor();

        if (lineSpaceType == (LineSpacing.SingleSpace)) {
            setOffsetY(percent);
        } else if (lineSpaceType == (LineSpacing.DoubleSpace)) {
            // Double spacing uses the full computer-font size as the offset; one-and-a-half
            // spacing uses half of it, e.g. 10 gives 5.
            setOffsetY(this.getComputerFontStyle().getSize());
        } else if (lineSpaceType == (LineSpacing.OneHalfSpace)) {
            setOffsetY(this.getComputerFontStyle().getSize() / 2);
        } else {
            throw new AnnotationException("LineSpace type is not maintained!");
        }
        // Cleared, so a repeated call does nothing until setLineSpaceType is called again.
        lineSpaceType = null;
    }

    /**
     * Applies the changes of font size to its family.
     *
     * @param newSize float
     * @param sFont FontStyle
     * @param use boolean
     */
    private void applyFontSize(float newSize, FontStyle sFont, boolean use) {

        if (sFont.getSize() != newSize) {

            // The size is truncated to an int for the font name lookup, e.g. 10.5 becomes 10.
            int newStyle = (int) newSize;
            String newName = FontFacade.findFontName(sFont.getName(), newStyle);
            // Passes use on, so the renamed font is applied straight away when use is true.
            this.setTextFontName(newName, use);
        }
    }

}
